/*
 * Base Rx observer for API calls. Results go to onSuccess, and failures are turned into one
 * user-facing message for onError(String). The subscription's Disposable is handed to register so
 * the subclass can dispose it later. The Context is kept only for the connectivity check.
 */
package com.talvivio.boss.net;

import android.content.Context;

import com.talvivio.boss.utils.NetworkUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * describe：最终的事件处理者
 */

public abstract class ApiSubscriber<T> implements Observer<T> {

    private Context mContext;

    public ApiSubscriber(Context context) {
        this.mContext = context;
    }


    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {

        // Exactly one message is reported; no network comes first.
        if (!NetworkUtil.isConnected(mContext)) {
            onError("网络异常，请检查您的网络");
        } else if (e instanceof UnknownHostException) {
            onError("服务器异常，请稍后再试");
        } else if (e instanceof SocketTimeoutException) {
            onError("服务器连接超时，请稍后再试");
        } else if (e instanceof ApiException) {
            onError(((ApiException) e).getErrorMessage());
        } else {
            // Covers remaining failures, including the wrapped parse error from the converter;
            // Throwable.getMessage may be null here.
            onError(e.getMessage());
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        register(d);
    }

    /**
     * Retrofit observables emit a single item, which has already reached onSuccess, so completion
     * needs no handling.
     */
    @Override
    public void onComplete() {

    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(String msg);

    protected abstract void register(Disposable d);
}
