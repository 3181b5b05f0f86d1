// Stand-in for imageeditlibrary's editor (not served): shows the picture, turns it by 90 degrees per
// tap on "旋转", and "保存" writes it to the output path and returns RESULT_OK with
// "save_file_path" and "image_is_edit" (true only when the picture was turned).
package com.yjing.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;

/**
 * Offers only turning the picture in 90-degree steps and saving it as JPEG at quality 90, unlike
 * the library's editor, which has further editing tools; the result extras it sets are the only
 * output callers can read.
 */
public class EditImageActivity extends Activity {
    private Bitmap bitmap;
    private int rotation;

    public static void start(Activity context, String editImagePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("file_path", editImagePath);
        intent.putExtra("extra_output", outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("file_path"));
        final ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        Button rotate = new Button(this);
        rotate.setText("旋转");
        rotate.setOnClickListener(v -> {
            rotation = (rotation + 90) % 360;
            image.setRotation(rotation);
        });
        Button save = new Button(this);
        save.setText("保存");
        save.setOnClickListener(v -> save());
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(rotate);
        layout.addView(save);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
    }

    private void save() {
        String out = getIntent().getStringExtra("extra_output");
        if (bitmap == null) {
            Toast.makeText(this, "图片无法打开", Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap edited = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            edited.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("save_file_path", out).putExtra("image_is_edit", rotation != 0));
        finish();
    }
}
