// Stands in for EasyPhotos' Photo.
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

/**
 * A chosen image file: its file Uri, absolute path and MIME type (e.g. "image/jpeg").
 */
public class Photo {
    public Uri uri;
    public String path;
    public String type;

    public Photo(Uri uri, String path, String type) {
        this.uri = uri;
        this.path = path;
        this.type = type;
    }
}
