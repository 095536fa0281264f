/*
 * Sends the two profile requests for the mine screen. getInfo posts a JSON body with im_account
 * and passes the InfoData result to the view's onInfo. switchOnline posts switch_online and shows
 * a loading indicator until the reply arrives. Both requests subscribe through ApiSubscriber, hand
 * their Disposable to registerDisposable of the base presenter, and report failures to the view's
 * onError as a message string.
 */
package com.talvivio.boss.ui.mine;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends MineView.Presenter {

    public MinePresenter(Context mContext, MineView.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getInfo(String user_no) {
        JSONObject object = new JSONObject();
        try {
            // A JSONException here is only printed, and the request is still sent with whatever
            // the body holds.
            object.put("im_account", user_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance().get_info(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<InfoData>(mContext) {
                    @Override
                    protected void onSuccess(InfoData data) {
                        // Each callback checks mView for null before using it.
                        if (null != mView) {
                            mView.onInfo(data);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (null != mView) {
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
    public void switchOnline(int state) {
        if (null != mView) {
            // The loading indicator is shown before the request and hidden on both the success and
            // the error path, so it does not stay on screen after a failure.
            mView.showLoading();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("switch_online", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance().switch_online(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        if (null != mView) {
                            mView.hideLoading();
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        if (null != mView) {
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
