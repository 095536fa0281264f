/*
 * Shows a centred confirm dialog from the popup_tips_confirm layout, with confirm, cancel and
 * close controls. The constructors store an optional message, button texts and a callback.
 * onCreate applies the non-empty texts, hides the message view when there is no message, and wires
 * the controls. Confirm and cancel report to the callback, when present, before dismissing; the
 * close icon only dismisses.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsConfigPopup extends CenterPopupView {
    private OnClickTipsPopup clickTipsPopup;
    private String content;
    private String yesText;
    private String noText;

    public TipsConfigPopup(Context context) {
        super(context);
    }

    /**
     * Keeps the layout's own button texts and hides the message view, but still reports button
     * taps.
     */
    public TipsConfigPopup(Context context, OnClickTipsPopup popup) {
        super(context);
        this.clickTipsPopup = popup;
    }

    public TipsConfigPopup(Context context, String mContent, String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.clickTipsPopup = popup;
        this.content  = mContent;
        this.yesText = yseText;
        this.noText  = noText;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tv_content = getPopupImplView().findViewById(R.id.tv_content);
        TextView tv_confirm = getPopupImplView().findViewById(R.id.tv_confirm);
        TextView tvCancel = getPopupImplView().findViewById(R.id.tv_cancel);
        ImageView ivClose = getPopupImplView().findViewById(R.id.iv_close);
        if(!TextUtils.isEmpty(yesText)){
            tv_confirm.setText(yesText);
        }
        if(!TextUtils.isEmpty(noText)){
            tvCancel.setText(noText);
        }
        if (!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }

        // Unlike the button texts, a missing message hides the view instead of keeping the
        // layout's text; for example, a null content sets tv_content to GONE.
        if(!TextUtils.isEmpty(content)){
            tv_content.setVisibility(VISIBLE);
            tv_content.setText(content);
        }else {
            tv_content.setVisibility(GONE);
        }

        tv_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickOk();
                }
                // The callback runs before dismiss, while the dialog is still on screen.
                TipsConfigPopup.this.dismiss();
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickNo();
                }
                TipsConfigPopup.this.dismiss();
            }
        });

        // Closing this way calls neither onClickOk nor onClickNo, so a caller waiting for one of
        // them hears nothing.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsConfigPopup.this.dismiss();
            }
        });

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_tips_confirm;
    }
    public interface OnClickTipsPopup {
        void onClickNo();

        void onClickOk();
    }
}
