/*
 * As lifecycle callbacks, it keeps two lists: every Activity that has been created and not yet
 * destroyed, newest first, and the Activities currently between resume and stop.
 */
package com.talvivio.boss.ui.chat.interfaceOrImplement;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪页面：记录已打开和处于前台的 Activity
 */
public class UserActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activityList = new ArrayList<>();
    private final List<Activity> resumeActivity = new ArrayList<>();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Inserting at index 0 keeps the newest Activity at the head, so get(0) is the one created
        // most recently.
        activityList.add(0, activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The check avoids a duplicate entry when an Activity resumes again without having
        // stopped, for example after only a pause.
        if (!resumeActivity.contains(activity)) {
            resumeActivity.add(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removed on stop rather than pause, so an Activity that is paused but still visible stays
        // in the list.
        resumeActivity.remove(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityList.remove(activity);
    }
}
