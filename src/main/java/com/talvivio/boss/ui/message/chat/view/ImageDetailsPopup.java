/*
 * Full-screen popup that loads one image URL into the popup_big_image layout, center-cropped.
 * Glide caches both the fetched data and the decoded result on disk.
 */
package com.talvivio.boss.ui.message.chat.view;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.talvivio.boss.R;

public class ImageDetailsPopup extends FullScreenPopupView {
    private String url;

    /**
     * The url is only read in onCreate, so it has to be supplied here before the popup is created.
     */
    public ImageDetailsPopup(@NonNull Context context, String url) {
        super(context);
        this.url = url;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        ImageView iv = getPopupImplView().findViewById(R.id.iv);
        Glide.with(getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(iv);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_big_image;
    }
}
