// Stand-in for EasyPhotos' picture entry (EasyPhotos is not served).
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
