/*
 * Shows a centred payment confirmation from the popup_pay_tips layout, with the order amount, the
 * wallet balance and a notice. The constructors only store strings and a callback. onCreate writes
 * them into the views and wires the two buttons. Each button calls its callback method, when a
 * callback exists, and then dismisses.
 */
package com.talvivio.boss.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.talvivio.boss.R;

public class TipsPayPopup extends CenterPopupView {

    private OnClickTipsPopup clickTipsPopup;
    private String money;
    private String balance;
    private String yesText;
    private String noText;

    public TipsPayPopup(Context context) {
        super(context);
    }

    public TipsPayPopup(Context context, String money, String balance,
                        String yseText, String noText, OnClickTipsPopup popup) {
        super(context);
        this.money = money;
        this.clickTipsPopup = popup;
        this.yesText = yseText;
        this.noText  = noText;
        this.balance  = balance;

    }
    @Override
    protected void onCreate() {
        super.onCreate();
        TextView  mTxtConfirm= this.getPopupImplView().findViewById(R.id.tv_confirm);
        TextView  mTvMoeny= this.getPopupImplView().findViewById(R.id.tv_money111);
        TextView  mTxtCancel= this.getPopupImplView().findViewById(R.id.tv_cancel);
        TextView  mTvbalance = this.getPopupImplView().findViewById(R.id.tv_balance11);
        TextView  mTvExtro = this.getPopupImplView().findViewById(R.id.tv_extro);

            // Written without an empty check, so these strings always replace the layout's button
            // texts.
            mTxtConfirm.setText(yesText);
           mTxtCancel.setText(noText);

            // Amounts get a ¥ prefix as given; for example, money "50" shows "¥50", with no
            // formatting or rounding applied.
            mTvMoeny.setText("¥"+money);
            mTvbalance.setText("¥"+balance);
            // Splices the same money string into fixed text. The text says the amount is held by
            // the platform and paid to the driver after the order ends and is reviewed, or
            // refunded to the wallet if the order is cancelled.
            mTvExtro.setText("温馨提示，您的订单金额"+money+"元将被平台冻结，订单结束，评价完成后，" +
                    "平台将直接代付给司机。撤销订单的话订单金额将直接退到钱包账户。选择线下支付直接点击发布即可...");


        mTxtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickNo();
                }
                TipsPayPopup.this.dismiss();
            }
        });

        mTxtConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickTipsPopup != null){
                    clickTipsPopup.onClickOk();
                }
                TipsPayPopup.this.dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pay_tips;
    }

    public interface OnClickTipsPopup {

        void onClickNo();

        void onClickOk();
    }
}
