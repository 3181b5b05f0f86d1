/*
 * Reads the default display's real metrics anew on each call, so width and height match the
 * display's orientation at the moment of the call.
 */
package com.talvebex.clip.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * The display's real size in pixels, system bars included.
 */
public class ScreenUtil {
    /**
     * Fills a fresh DisplayMetrics from the WindowManager obtained through the given context.
     */
    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenRealWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getScreenRealHeight(Context context) {
        return realMetrics(context).heightPixels;
    }
}
