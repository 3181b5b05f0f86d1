package com.talvebex.clip.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Overlay permission for the recording window. The result comes back to the activity with request
 * code 5004, and ToolFragment stores it in CanShowFloat.
 */
public class FloatTool {
    public static boolean CanShowFloat = false;

    public static void RequestOverlayPermission(Activity activity) {
        if (!Settings.canDrawOverlays(activity)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 5004);
        } else {
            CanShowFloat = true;
        }
    }
}
