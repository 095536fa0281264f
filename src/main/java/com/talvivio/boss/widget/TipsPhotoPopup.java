/*
 * Shows a centred confirm/cancel dialog from the popup_photo_tips layout on XPopup's
 * CenterPopupView. The constructors only keep a message, an optional tips line, button labels and
 * a callback. onCreate then fills the layout's views with whichever of these are non-empty and
 * wires the two buttons. Each button notifies the callback, if one was passed, and closes the
 * dialog afterwards.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsPhotoPopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private String content;
    private String tipsText;
    private String yesText;
    private String noText;

    /**
     * With no texts or callback, the layout's defaults stay and both buttons only close the
     * dialog.
     */
    public TipsPhotoPopup(Context context) {
        super(context);
    }

    public TipsPhotoPopup(Context context, String mContent, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.content = mContent;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;

    }

    /**
     * The extra tipsText feeds tv_tips, which onCreate shows only when that text is non-empty.
     */
    public TipsPhotoPopup(Context context, String mContent, String tipsText, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.content = mContent;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;
        this.tipsText = tipsText;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView  mTxtConfirm= this.getPopupImplView().findViewById(R.id.tv_confirm);
        TextView  mTvTips= this.getPopupImplView().findViewById(R.id.tv_tips);
        TextView  mTxtCancel= this.getPopupImplView().findViewById(R.id.tv_cancel);
        TextView  mTvContent = this.getPopupImplView().findViewById(R.id.tv_content);
        // Null or empty labels leave the layout's own text in place.
        if(!TextUtils.isEmpty(yesText)){
            mTxtConfirm.setText(yesText);
        }
        if(!TextUtils.isEmpty(noText)){
           mTxtCancel.setText(noText);
        }
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(tipsText)){
            // Visibility is only switched on, never off, so an empty tipsText leaves tv_tips as
            // the layout declares it.
            mTvTips.setVisibility(VISIBLE);
            mTvTips.setText(tipsText);
        }

        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickNo();
                }
                // Called after onClickNo, so the callback runs while the popup is still shown.
                TipsPhotoPopup.this.dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickOk();
                }
                TipsPhotoPopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_photo_tips;
    }

    public interface OnClickTipsPopup {

        void onClickNo();

        void onClickOk();
    }
}
