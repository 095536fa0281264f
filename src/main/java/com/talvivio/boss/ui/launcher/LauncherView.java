/*
 * Pairs an abstract presenter, bound to its View through BasePresenter, with a View that adds
 * nothing beyond BaseView.
 */
package com.talvivio.boss.ui.launcher;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;

/**
 * Contract between the launcher screen and its presenter.
 */
public interface LauncherView {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }
    }

    interface View extends BaseView {
    }
}
