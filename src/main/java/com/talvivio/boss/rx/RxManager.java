/*
 * Collects one screen's RxBus subscriptions so that a single clear call ends them all at once.
 */
package com.talvivio.boss.rx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

/**
 * 管理页面的 RxBus 订阅，页面销毁时 clear
 */
public class RxManager {

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    //在主线程接收事件
    public void on(String eventName, Consumer<Object> action) {
        // Each call adds a new subscription, so calling twice with the same name runs the action
        // twice per event.
        mCompositeDisposable.add(RxBus.getInstance().toObservable(eventName)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action));
    }

    /**
     * Disposes every held subscription but leaves the container usable for later on calls.
     */
    public void clear() {
        mCompositeDisposable.clear();
    }
}
