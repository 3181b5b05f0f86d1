// Stand-in for com.zhy's base-imageloader (not served): shows a picture file, decoded at about the
// view's size.
package com.zhy.base.imageloader;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader with(Context context) {
        return INSTANCE;
    }

    /**
     * Decodes on the calling thread and keeps no cache, unlike base-imageloader, which loads in
     * the background.
     */
    public void load(String path, ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int target = Math.max(imageView.getContext().getResources().getDisplayMetrics().widthPixels / 3, 1);
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
