/*
 * Tracks live activities on one eagerly created stack. Callers add each activity and later remove
 * or finish it, patrol sweeps out those already finishing or destroyed, and currentActivity reads
 * the most recently added one.
 */
package com.talvivio.boss.application;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class ApplicationActivityManager {

    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static final ApplicationActivityManager mInstance = new ApplicationActivityManager();

    private final Stack<Activity> mActivityStack = new Stack<>();

    public static ApplicationActivityManager getInstance() {
        return mInstance;
    }

    /**
     * 巡查：移除已结束或已销毁的 Activity
     */
    public void patrol() {
        // An explicit iterator lets entries be removed mid-loop; removing through the stack inside
        // a for-each would throw ConcurrentModificationException.
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.isFinishing() || activity.isDestroyed()) {
                iterator.remove();
            }
        }
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 结束并移除指定的 Activity
     */
    public void finishActivity(Activity activity) {
        if (!activity.isFinishing()) {
            activity.finish();
        }
        // Removed even when the activity was already finishing; Stack.remove drops only the first
        // matching entry, so an activity added twice leaves one copy behind.
        mActivityStack.remove(activity);
    }

    /**
     * 当前（最后加入的）Activity，栈为空时返回 null
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }
}
