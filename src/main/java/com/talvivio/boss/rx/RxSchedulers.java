/*
 * Helpers that choose the threads an Rx chain runs on.
 */
package com.talvivio.boss.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程调度
 */
public class RxSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }

    //子线程请求，主线程回调
    public static <T> ObservableTransformer<T, T> io_main() {
        // Apply with compose: subscription happens on the IO pool, and results and errors both
        // arrive on the main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
