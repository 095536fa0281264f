/*
 * Gives each presenter its page's Context and view, and gathers Rx subscriptions in one
 * CompositeDisposable that onDestroy disposes.
 */
package com.talvivio.boss.base;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有页面的 Context 和 View；页面销毁时取消所有请求并释放 View
 */
public class BasePresenter<V extends BaseView> {

    protected Context mContext;
    protected V mView;
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BasePresenter(Context context, V view) {
        this.mContext = context;
        this.mView = view;
    }

    public void registerDisposable(Disposable disposable) {
        // After onDestroy the container is disposed, and it disposes any subscription added to it
        // at once.
        mCompositeDisposable.add(disposable);
    }

    public void onDestroy() {
        mCompositeDisposable.dispose();
        // Callbacks arriving after this see a null mView; isDestroyed tells them so.
        mView = null;
    }

    public boolean isDestroyed() {
        return mCompositeDisposable.isDisposed();
    }
}
