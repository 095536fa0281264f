/*
 * Issues the two requests behind the driver details screen. getDTaskList posts the driver number,
 * tab, offset and limit, then hands the HistoryBean to onDTaskList or the message to onError.
 * getUserInfo looks up users by IM account and writes the returned records into the local UserInfo
 * table through App.mSession. Both of its paths then call onGetUserInfo, so the view stops waiting
 * on success or failure. Both requests run on the IO scheduler and report back on the main thread.
 */
package com.talvivio.boss.ui.main.details;

import android.app.Activity;
import android.content.Context;

import com.talvivio.boss.application.App;
import com.talvivio.boss.bean.HistoryBean;
import com.talvivio.boss.bean.UserInfoBean;
import com.talvivio.boss.db.UserInfo;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainDetailsPresenter extends MainDetailsView.Presenter{
    public MainDetailsPresenter(Context ct, MainDetailsView.View view) {
        super(ct, view);
    }

    @Override
    public void getDTaskList(String driver_user_no, int tab, int page, int pageSize) {
        if (mView != null) mView.showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driver_user_no", driver_user_no);
            jsonObject.put("tab", tab);
            jsonObject.put("offset", page);
            jsonObject.put("limit", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiFactory.getInstance().getDTaskList(jsonObject)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<HistoryBean>(mContext) {
                    @Override
                    protected void onSuccess(HistoryBean data) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onDTaskList(data);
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

    public void getUserInfo(String im_account) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.showLoading();
            }
        });
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("im_account", im_account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance().getUserInfo(jsonObject)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<UserInfoBean>(mContext) {
                    @Override
                    protected void onSuccess(UserInfoBean userInfoBean) {
                        // Each record's id is set to its IM account parsed as a long, so the same
                        // account always maps to the same id. The whole loop sits inside one try
                        // block. If an account is not numeric, the loop stops at that record and
                        // the records after it keep their existing ids.
                        List<UserInfo> data = userInfoBean.getData();
                        try {
                            for (UserInfo userInfo : data) {
                                userInfo.setId(Long.parseLong(userInfo.getIm_account()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // All records are written in one transaction, and only then is the view
                        // told that chat can proceed.
                        App.mSession.getUserInfoDao().insertOrReplaceInTx(userInfoBean.getData()); // 保存用户信息
                        mView.onGetUserInfo();
                        mView.hideLoading();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        // onGetUserInfo is called on failure as well, so the chat button does not
                        // stay blocked.
                        mView.onError(errorMessage);
                        mView.onGetUserInfo();
                        mView.hideLoading();
                    }

                    @Override
                    protected void register(Disposable disposable) {
                    }
                });
    }
}
