/*
 * Shows a centred confirm/cancel dialog from the popup_cash_tips layout on top of XPopup's
 * CenterPopupView. The constructors only store the texts and a callback. onCreate runs with the
 * layout already reachable through getPopupImplView; it copies each non-empty text into its view
 * and wires both buttons. Either button first calls the matching callback method, when one was
 * given, and then dismisses the dialog.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsCashPopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private String content;
    private String tipsText;
    private String yesText;
    private String noText;

    /**
     * Leaves every text and the callback null, so the layout's own texts show and both buttons
     * just dismiss.
     */
    public TipsCashPopup(Context context) {
        super(context);
    }

    public TipsCashPopup(Context context, String mContent, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.content = mContent;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;

    }

    /**
     * Adds a tips line to the five-argument form; onCreate reveals it only when it is non-empty.
     */
    public TipsCashPopup(Context context, String mContent, String tipsText, String yseText, String noText, OnClickTipsPopup popup) {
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
        // A null or empty text keeps whatever the layout defines for that view.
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
            // The tips view is only ever made visible here, never hidden, so without tips text its
            // layout visibility stays.
            mTvTips.setVisibility(VISIBLE);
            mTvTips.setText(tipsText);
        }

        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickNo();
                }
                // Dismiss comes after the callback, so the caller reacts while the dialog is still
                // showing.
                TipsCashPopup.this.dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickOk();
                }
                TipsCashPopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_cash_tips;
    }

    public interface OnClickTipsPopup {

        void onClickNo();

        void onClickOk();
    }
}
