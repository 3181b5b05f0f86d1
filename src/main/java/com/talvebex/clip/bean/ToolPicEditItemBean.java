package com.talvebex.clip.bean;

import android.graphics.Bitmap;

/**
 * One picture of ToolPicEditActivity's grid. The bitmap is never set: ImageLoader loads each row
 * from the path.
 */
public class ToolPicEditItemBean {
    private String path;
    private Bitmap bitmap;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
