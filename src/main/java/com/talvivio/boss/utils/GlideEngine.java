/*
 * A single shared image engine for the photo picker that hands each load to Glide, tied to the
 * given context.
 */
package com.talvivio.boss.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * EasyPhotos 的图片加载引擎，用 Glide 加载
 */
public class GlideEngine implements ImageEngine {

    /**
     * Created eagerly when the class loads, so getInstance returns the same object on every call.
     */
    private static final GlideEngine mInstance = new GlideEngine();

    public static GlideEngine getInstance() {
        return mInstance;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
