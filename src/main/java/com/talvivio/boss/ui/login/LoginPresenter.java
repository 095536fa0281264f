/*
 * Sends the two login requests for LoginActivity: one asks for a verification code for a phone
 * number, and the other logs in with the number and that code. Each request builds a JSON body,
 * shows the view's loading state and subscribes through ApiSubscriber. On success or on error it
 * hides the loading state and passes the result or the message back to the view. Every view call
 * is guarded against a null mView, and each subscription's Disposable is handed to
 * registerDisposable.
 */
package com.talvivio.boss.ui.login;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.LoginCodeData;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter extends LoginView.Presenter {

    public LoginPresenter(Context context, LoginView.View view) {
        super(context, view);
    }

    @Override
    public void login(String mobile, String code) {
        if (mView != null) {
            mView.showLoading();
        }
        // The body carries the phone, the code and a fixed role of 1. A JSONException is only
        // printed, and the request is still sent with whatever was put.
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("code", code);
            object.put("role", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance()
                .login(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<LoginData>(mContext) {
                    @Override
                    protected void onSuccess(LoginData data) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onLogin(data);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(msg);
                        }
                    }

                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }
                });
    }

    @Override
    public void loginCode(String mobile) {
        if (mView != null) {
            mView.showLoading();
        }
        // The code request carries only the phone number.
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance()
                .login_code(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<LoginCodeData>(mContext) {
                    @Override
                    protected void onSuccess(LoginCodeData data) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Passes only the code field of the response on to the view's onCode.
                            mView.onCode(data.getData().getCode());
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(msg);
                        }
                    }

                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }
                });
    }
}
