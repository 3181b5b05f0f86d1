// Stand-in for EasyPhotos (not served): the album is a dialog listing the device's pictures from
// MediaStore, shown through the given ImageEngine, where up to `count` are picked; the puzzle stacks
// the pictures into one JPEG under saveDir.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.huantansheng.easyphotos.callback.PuzzleCallback;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class EasyPhotos {

    /**
     * showCamera and useWidth are ignored, so the album never offers a camera entry, unlike
     * EasyPhotos, whose album can start with a camera button.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine engine) {
        return new AlbumBuilder(activity, engine);
    }

    public static class AlbumBuilder {
        private final Activity activity;
        private final ImageEngine engine;
        private int count = 1;

        AlbumBuilder(Activity activity, ImageEngine engine) {
            this.activity = activity;
            this.engine = engine;
        }

        public AlbumBuilder setCount(int count) {
            this.count = count;
            return this;
        }

        /**
         * Does nothing here, whereas in EasyPhotos this turns the puzzle entry in the album on or
         * off.
         */
        public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
            return this;
        }

        /**
         * Ignored here, since this album never takes a photo; EasyPhotos uses this authority for
         * the files its camera writes.
         */
        public AlbumBuilder setFileProviderAuthority(String authority) {
            return this;
        }

        public void start(final SelectCallback callback) {
            final List<String> paths = new ArrayList<>();
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    paths.add(cursor.getString(0));
                }
            }
            final ArrayList<Photo> picked = new ArrayList<>();
            final int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
            GridView grid = new GridView(activity);
            grid.setNumColumns(3);
            grid.setAdapter(new ArrayAdapter<String>(activity, 0, paths) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
                    image.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    image.setPadding(8, 8, 8, 8);
                    image.setBackgroundColor(isPicked(picked, paths.get(position)) ? Color.rgb(0x19, 0x76, 0xD2) : Color.TRANSPARENT);
                    engine.loadPhoto(activity, paths.get(position), image);
                    return image;
                }
            });
            grid.setOnItemClickListener((parent, view, position, id) -> {
                String path = paths.get(position);
                if (isPicked(picked, path)) {
                    picked.removeIf(p -> p.path.equals(path));
                } else if (picked.size() < count) {
                    picked.add(new Photo(path));
                }
                ((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
            });
            new AlertDialog.Builder(activity)
                    .setTitle("最多选择" + count + "张")
                    .setView(grid)
                    .setCancelable(false)
                    .setPositiveButton("完成", (d, w) -> callback.onResult(picked, false))
                    .setNegativeButton("取消", (d, w) -> callback.onCancel())
                    .show();
        }

        private static boolean isPicked(List<Photo> picked, String path) {
            for (Photo p : picked) {
                if (p.path.equals(path)) {
                    return true;
                }
            }
            return false;
        }
    }

    /** Stacks the pictures, scaled to the first one's width, into saveDir/namePrefix<millis>.jpg. */
    public static void startPuzzleWithPhotos(Activity activity, ArrayList<Photo> photos, String saveDir, String namePrefix,
                                             boolean replaceCustom, ImageEngine engine, PuzzleCallback callback) {
        // No puzzle screen opens here: the pictures are stacked at once and replaceCustom and
        // engine are ignored, unlike EasyPhotos, which starts its puzzle screen for the user to
        // lay out.
        List<Bitmap> bitmaps = new ArrayList<>();
        for (Photo photo : photos) {
            bitmaps.add(BitmapFactory.decodeFile(photo.path));
        }
        if (bitmaps.isEmpty()) {
            callback.onCancel();
            return;
        }
        int width = bitmaps.get(0).getWidth();
        int height = 0;
        for (Bitmap b : bitmaps) {
            height += b.getHeight() * width / b.getWidth();
        }
        Bitmap puzzle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(puzzle);
        int top = 0;
        for (Bitmap b : bitmaps) {
            int h = b.getHeight() * width / b.getWidth();
            canvas.drawBitmap(Bitmap.createScaledBitmap(b, width, h, true), 0, top, null);
            top += h;
        }
        File dir = new File(saveDir);
        dir.mkdirs();
        File out = new File(dir, namePrefix + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            puzzle.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            callback.onCancel();
            return;
        }
        callback.onResult(new Photo(out.getAbsolutePath()));
    }
}
