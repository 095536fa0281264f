// Stands in for EasyPhotos' AlbumBuilder.
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * start opens AlbumActivity, which hands the chosen photos to the callback; the camera is a
 * device, so taking a photo writes a plain image file into the app's files dir and returns it at
 * once. Only setCount changes anything (the most photos the album lets you choose).
 */
public class AlbumBuilder {
    /**
     * The album that is open; AlbumActivity answers its callback.
     */
    static AlbumBuilder sPending;
    private final Activity activity;
    final ImageEngine imageEngine;
    private final boolean camera;
    int count = 1;
    SelectCallback callback;

    AlbumBuilder(Activity activity, ImageEngine imageEngine, boolean camera) {
        this.activity = activity;
        this.imageEngine = imageEngine;
        this.camera = camera;
    }

    public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
        return this;
    }

    public AlbumBuilder setCount(int selectorMaxCount) {
        count = selectorMaxCount;
        return this;
    }

    public AlbumBuilder setGif(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setVideo(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean shouldShow) {
        return this;
    }

    public AlbumBuilder setCameraLocation(int cLocation) {
        return this;
    }

    public AlbumBuilder setCleanMenu(boolean shouldShow) {
        return this;
    }

    public void start(SelectCallback callback) {
        if (camera) {
            ArrayList<Photo> photos = new ArrayList<>();
            photos.add(takePhoto());
            callback.onResult(photos, false);
            return;
        }
        this.callback = callback;
        sPending = this;
        activity.startActivity(new Intent(activity, AlbumActivity.class));
    }

    private Photo takePhoto() {
        File directory = new File(activity.getFilesDir(), "camera");
        directory.mkdirs();
        File file = new File(directory, "IMG_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(0x4C, 0xAF, 0x50));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new Photo(Uri.fromFile(file), file.getAbsolutePath(), "image/jpeg");
    }
}
