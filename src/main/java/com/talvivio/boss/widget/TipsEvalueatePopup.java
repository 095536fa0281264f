/*
 * Shows a centred rating dialog from the popup_evaluate_tips layout, holding a message, an
 * optional tips line, a StarBarView and confirm/cancel buttons. The constructors only store texts
 * and a callback; onCreate applies the non-empty texts and wires the buttons. Cancel calls
 * onClickNo. Confirm reads the star bar at the moment of the tap and passes a whole-number rating
 * to onClickOk. Both buttons then dismiss.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gcode.widget.StarBarView;
import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsEvalueatePopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private String content;
    private String tipsText;
    private String yesText;
    private String noText;

    /**
     * Without texts or a callback, the layout's defaults show and the buttons only dismiss.
     */
    public TipsEvalueatePopup(Context context) {
        super(context);
    }

    public TipsEvalueatePopup(Context context, String mContent, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.content = mContent;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;

    }

    public TipsEvalueatePopup(Context context, String mContent, String tipsText, String yseText, String noText, OnClickTipsPopup popup) {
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
        // Looked up once here and captured by the confirm listener, which reads its rating only
        // when tapped.
        StarBarView sbvStarbar = this.getPopupImplView().findViewById(R.id.sbv_starbar);
        // Null or empty texts keep the layout's own.
        if(!TextUtils.isEmpty(yesText)){
            mTxtConfirm.setText(yesText);
        }
        if(!TextUtils.isEmpty(noText)){
           mTxtCancel.setText(noText);
        }
        if (!TextUtils.isEmpty(content)){
            mTvContent.setText(content);
        }
        // The tips line is only ever made visible, so with no tips text the layout's visibility
        // stands.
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
                TipsEvalueatePopup.this.dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    // Math.ceil rounds any fraction up before the int cast: 3.5 becomes 4, and 3.0
                    // stays 3.
                    clickTipsPopup.onClickOk((int) Math.ceil(sbvStarbar.getStarRating()));
                }
                TipsEvalueatePopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_evaluate_tips;
    }

    public interface OnClickTipsPopup {

        void onClickNo();

        /**
         * stars receives the rounded-up star count from the star bar.
         */
        void onClickOk(int stars);
    }
}
