/*
 * Shows the general centred confirm/cancel dialog from the popup_tips layout, built on XPopup's
 * CenterPopupView. Construction only records a message, an optional tips line, button labels and a
 * callback. onCreate looks up the four text views, applies each value that is non-empty and
 * attaches the button listeners. A tap on either button calls onClickOk or onClickNo, when a
 * callback is set, and then dismisses.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsPopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private String content;
    private String tipsText;
    private String yesText;
    private String noText;

    /**
     * Nothing is stored, so the dialog shows the layout's defaults and taps only dismiss.
     */
    public TipsPopup(Context context) {
        super(context);
    }

    public TipsPopup(Context context, String mContent, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.content = mContent;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;

    }

    /**
     * Extends the five-argument form with tipsText, which is revealed in tv_tips only when
     * non-empty.
     */
    public TipsPopup(Context context, String mContent, String tipsText, String yseText, String noText, OnClickTipsPopup popup) {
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
        // Empty or null values are skipped, keeping the layout's text for that view.
        if(!TextUtils.isEmpty(yesText)){
            mTxtConfirm.setText(yesText);
        }
        if(!TextUtils.isEmpty(noText)){
           mTxtCancel.setText(noText);
        }
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
        // tv_tips is never hidden here, so its default visibility in the layout applies when there
        // is no tips text.
        if (!TextUtils.isEmpty(tipsText)){
            mTvTips.setVisibility(VISIBLE);
            mTvTips.setText(tipsText);
        }

        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickNo();
                }
                TipsPopup.this.dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    // Confirm is reported before the dialog is dismissed.
                    clickTipsPopup.onClickOk();
                }
                TipsPopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tips;
    }

    public interface OnClickTipsPopup {

        void onClickNo();

        void onClickOk();
    }
}
