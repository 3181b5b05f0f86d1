/*
 * Groups the permission helpers in a nested class. isGrantExternalRW checks each listed
 * permission, asks the system only for those still denied, and reports whether none were missing.
 * The system's answer arrives later in the activity's onRequestPermissionsResult with the same
 * request code.
 */
package com.talvebex.clip.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission helpers.
 */
public class qx {
    public static class PermissionUtils {
        private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

        /**
         * Asks for the storage and record-audio permissions that are not granted yet; true when all
         * are granted already.
         */
        public static boolean isGrantExternalRW(Activity activity, int requestCode) {
            List<String> missing = new ArrayList<>();
            for (String permission : PERMISSIONS) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return true;
            }
            // A false return means a system dialog is pending, so the caller must wait for the
            // result before going on.
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
            return false;
        }
    }
}
