/*
 * Pairs the recharge screen's view callbacks with the abstract presenter that issues the order and
 * payment requests.
 */
package com.talvivio.boss.ui.mine.wallet.recharge;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.PayInfoData;
import com.talvivio.boss.net.model.RechargeData;

public interface WalletRechargeView {
    interface View extends BaseView {
        /**
         * Called once the recharge order is created, before payment is requested.
         */
        void onRecharge(RechargeData dataBean);

        void onPay(PayInfoData payInfoData);

        void onError(String msg);
    }

    abstract class Presenter extends BasePresenter<WalletRechargeView.View> {
        public Presenter(Context mContext, WalletRechargeView.View mView) {
            super(mContext, mView);
        }

        public abstract void setRecharge(String money, String user_no);

        /**
         * Requests payment info for an order created by setRecharge.
         */
        public abstract void setGoPay(String order_no, int pay_method);
    }
}
