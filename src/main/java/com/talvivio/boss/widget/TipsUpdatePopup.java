/*
 * Shows a centred update prompt from the popup_update_tips layout, with a message, an optional
 * tips line, a confirm text button and a cancel image. The constructors only store texts and a
 * callback. onCreate applies the non-empty message, tips and confirm texts and wires both
 * controls. Tapping either control calls onClickOk or onClickNo, when a callback is set, and then
 * dismisses the popup.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsUpdatePopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private String content;
    private String tipsText;
    private String yesText;
    private String noText;

    /**
     * With no texts or callback, the layout's defaults show and taps only dismiss.
     */
    public TipsUpdatePopup(Context context) {
        super(context);
    }

    public TipsUpdatePopup(Context context, String mContent, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.content = mContent;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;

    }

    public TipsUpdatePopup(Context context, String mContent, String tipsText, String yseText, String noText, OnClickTipsPopup popup) {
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
       // The cancel control is an ImageView, so it gets a click listener but no text.
       ImageView  mTxtCancel= this.getPopupImplView().findViewById(R.id.tv_cancel);
        TextView  mTvContent = this.getPopupImplView().findViewById(R.id.tv_content);
        // A null or empty confirm label keeps the layout's text.
        if(!TextUtils.isEmpty(yesText)){
            mTxtConfirm.setText(yesText);
        }
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(tipsText)){
            // Only ever shown here, so without tips text tv_tips keeps its layout visibility.
            mTvTips.setVisibility(VISIBLE);
            mTvTips.setText(tipsText);
        }

        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickNo();
                }
                // Dismissal follows the callback, so the caller acts while the prompt is still on
                // screen.
                TipsUpdatePopup.this.dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickOk();
                }
                TipsUpdatePopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_update_tips;
    }

    public interface OnClickTipsPopup {

        void onClickNo();

        void onClickOk();
    }
}
