/*
 * Full-screen popup that shows the image of a chat message. It first reads a local file path from
 * the message's img_path attribute and uses the body's thumbnail URL when that file no longer
 * exists. If reading the attribute throws, it tries the body's local file instead, again falling
 * back to the thumbnail.
 */
package com.talvivio.boss.ui.message.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.talvivio.boss.R;

import java.io.File;

public class BigImagePopup extends FullScreenPopupView {
    private EMImageMessageBody msgBody;
    private EMMessage message;

    /**
     * The message must carry an image body, because onCreate casts its body to EMImageMessageBody.
     */
    public BigImagePopup(@NonNull Context context, EMMessage message) {
        super(context);
        this.message = message;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        msgBody = (EMImageMessageBody) message.getBody();
        ImageView iv = getPopupImplView().findViewById(R.id.iv);
        try {
            String path = message.getStringAttribute("img_path");
            // An empty img_path value skips loading entirely, so the ImageView stays blank.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    Glide.with(getContext()).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
                } else {
                    Glide.with(getContext()).load(msgBody.getThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(iv);
                }
            }
        } catch (HyphenateException e) {
            // Unlike the img_path branch, which sets no transformation, this fallback center-crops
            // whichever image it loads.
            e.printStackTrace();
            File file = new File(msgBody.getLocalUrl());
            if (file.exists()) {
                Glide.with(getContext()).load(file).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(iv);
            } else {
                Glide.with(getContext()).load(msgBody.getThumbnailUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into(iv);
            }
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_big_image;
    }
}
