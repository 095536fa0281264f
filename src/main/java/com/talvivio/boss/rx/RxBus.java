/*
 * Process-wide tag bus: post pushes a tag to every current subscriber, and toObservable passes on
 * only the tags equal to the one asked for.
 */
package com.talvivio.boss.rx;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按标签（事件名）收发的事件总线。事件不带数据，发出的值就是标签本身（RxJava 不能发送 null）
 */
public class RxBus {

    private static final RxBus mInstance = new RxBus();

    /**
     * Serialized so posts from several threads are delivered one at a time; a subscriber that
     * joins late misses tags posted before it.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();

    public static RxBus getInstance() {
        return mInstance;
    }

    public void post(Object tag) {
        mBus.onNext(tag);
    }

    //订阅某个标签的事件
    public Observable<Object> toObservable(Object tag) {
        return mBus.filter(tag::equals);
    }
}
