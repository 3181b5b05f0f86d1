/*
 * Holds the data of one video row. The list code fills it through the setters and reads it back.
 * No field is checked, converted or loaded here, and each one stays null until it is set.
 */
package com.talvebex.clip.bean;

import android.graphics.Bitmap;

/**
 * One row of the home list: thumbnail, path, file name, modified time and duration.
 */
public class HomeVideoBean {
    private Bitmap bitmap;
    private String path;
    private String name;
    /**
     * fileTime is the file's modified time and time is the duration, both kept as display text.
     */
    private String fileTime;
    private String time;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileTime() {
        return fileTime;
    }

    public void setFileTime(String fileTime) {
        this.fileTime = fileTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
