package com.talvebex.clip.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * A new file for an edited picture, in the EditImage folder of external storage.
     */
    public static File genEditFile() {
        File dir = new File(Environment.getExternalStorageDirectory(), "EditImage");
        dir.mkdirs();
        return new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
