// Stands in for EasyPhotos' EasyPhotos.
package com.huantansheng.easyphotos;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, imageEngine, false);
    }

    public static AlbumBuilder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(fragment.requireActivity(), imageEngine, false);
    }

    public static AlbumBuilder createCamera(FragmentActivity activity, boolean useWidth) {
        return new AlbumBuilder(activity, null, true);
    }

    /**
     * The album reads the pictures folder when it opens, so there is nothing to load ahead.
     */
    public static void preLoad(Context context) {
    }
}
