// Stand-in for EasyPhotos' puzzle callback (EasyPhotos is not served).
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

public interface PuzzleCallback {
    void onResult(Photo photo);

    void onCancel();
}
