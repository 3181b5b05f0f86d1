package com.talvebex.clip.utils;

import android.app.Activity;
import android.graphics.Color;

/**
 * Sets a screen's window up the same way everywhere: a status bar in the title bars' colour.
 */
public class getWindows {
    public getWindows(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.parseColor("#333333"));
    }
}
