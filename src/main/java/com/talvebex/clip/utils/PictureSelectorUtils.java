package com.talvebex.clip.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

/**
 * Opens PictureSelector's gallery for one media type; the picks come back to the activity's
 * onActivityResult with the request code.
 */
public class PictureSelectorUtils {
    public static void initMultiConfig(Activity activity, int maxSelectNum, int mimeType, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(mimeType)
                .imageEngine(GlideEngine.getInstance())
                .maxSelectNum(maxSelectNum)
                .selectionMode(maxSelectNum > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .isCamera(false)
                .forResult(requestCode);
    }
}
