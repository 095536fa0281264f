/*
 * Wraps the feedback text in a JSON object under the key content and posts it through ApiFactory.
 * It shows loading first, then hides loading and reports onFeedback or onError to the view when
 * mView is not null. The subscription's Disposable goes to registerDisposable.
 */
package com.talvivio.boss.ui.mine.opinion;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpinionPresenter extends OpinionView.Presenter{
    public OpinionPresenter(Context context, OpinionView.View mView) {
        super(context, mView);
    }

    @Override
    public void feedback(String content) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject object = new JSONObject();
        // A JSONException from put is only printed, so the request still goes out, possibly with
        // an empty object.
        try {
            object.put("content",content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance().feedback(object)
                .compose(RxSchedulers.<BaseData>io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        // The null check skips every view call when mView is null by the time the
                        // response arrives.
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onFeedback(data);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(errorMsg);
                        }
                    }

                    @Override
                    protected void register(Disposable register) {
                        registerDisposable(register);
                    }
                });
    }
}
