/*
 * Fetches the task history for the history screen and reports it back through RHistoryView.View.
 * getTaskList first shows loading, then packs its four string arguments into a JSON body. It sends
 * that body through ApiFactory, composed with RxSchedulers.io_main. Success hides loading and
 * forwards the bean, failure hides loading and forwards the message, and the subscription is
 * handed to registerDisposable.
 */
package com.talvivio.boss.ui.release;

import android.content.Context;

import com.talvivio.boss.bean.HistoryBean;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class RHistoryPresenter extends RHistoryView.Presenter{
    public RHistoryPresenter(Context mContext, RHistoryView.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getTaskList(String offset, String limit, String my, String boss_user_no) {
        // mView may be null, so every call on it is guarded, both here and in each callback.
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject params = new JSONObject();
        try {
            params.put("offset", offset);
            params.put("limit", limit);
            params.put("my", my);
            params.put("boss_user_no", boss_user_no);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance().getTaskList(params)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<HistoryBean>(mContext) {

                    @Override
                    protected void onSuccess(HistoryBean bean) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onTaskList(bean);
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
                    protected void register(Disposable d) {
                        RHistoryPresenter.this.registerDisposable(d);
                    }

                });
    }
}
