/*
 * Adds nothing to LauncherView.Presenter; it only passes the context and view up.
 */
package com.talvivio.boss.ui.launcher;

import android.content.Context;

/**
 * 启动/引导页
 */
public class LauncherPresenter extends LauncherView.Presenter {
    public LauncherPresenter(Context context, LauncherView.View view) {
        super(context, view);
    }


}
