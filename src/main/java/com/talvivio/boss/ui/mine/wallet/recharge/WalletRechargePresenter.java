/*
 * Sends the two recharge requests for the recharge screen. setRecharge posts money and user_no;
 * setGoPay posts order_no and pay_method. Each call shows loading, builds a JSON body and runs the
 * ApiFactory call through io_main. On success or error it hides loading and reports back to the
 * view. Each mView use is guarded by a null check, and each subscription goes to
 * registerDisposable.
 */
package com.talvivio.boss.ui.mine.wallet.recharge;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.PayInfoData;
import com.talvivio.boss.net.model.RechargeData;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletRechargePresenter extends WalletRechargeView.Presenter {

    public WalletRechargePresenter(Context mContext, WalletRechargeView.View mView) {
        super(mContext, mView);
    }

    @Override
    public void setRecharge(String money, String user_no) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the stack trace is printed and the request still goes out with the
        // fields added so far.
        try {
            jsonObject.put("money", money);
            jsonObject.put("user_no", user_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The view's onRecharge receives the whole RechargeData; the activity reads the order
        // number from it.
        ApiFactory.getInstance().setRecharge(jsonObject).compose(RxSchedulers.<RechargeData>io_main()).subscribe(new ApiSubscriber<RechargeData>(mContext) {
            @Override
            protected void onSuccess(RechargeData rechargeData) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onRecharge(rechargeData);
                }
            }

            @Override
            protected void onError(String errorMessage) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(errorMessage);
                }
            }

            @Override
            protected void register(Disposable disposable) {
                registerDisposable(disposable);
            }
        });
    }

    @Override
    public void setGoPay(String order_no, int pay_method) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_no", order_no);
            jsonObject.put("pay_method", pay_method);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same pattern as setRecharge. Success hands PayInfoData to onPay, which starts the SDK
        // payment.
        ApiFactory.getInstance().setGoPay(jsonObject).compose(RxSchedulers.<PayInfoData>io_main()).subscribe(new ApiSubscriber<PayInfoData>(mContext) {
            @Override
            protected void onSuccess(PayInfoData payInfoData) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onPay(payInfoData);
                }
            }

            @Override
            protected void onError(String errorMessage) {
                if (mView != null) {
                    mView.hideLoading();
                    mView.onError(errorMessage);
                }
            }

            @Override
            protected void register(Disposable disposable) {
                registerDisposable(disposable);
            }
        });
    }
}
