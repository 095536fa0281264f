/*
 * Binds an abstract presenter to a View, and the View declares nothing beyond what BaseView
 * already has.
 */
package com.talvivio.boss.ui.message.notice;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;

/**
 * Contract between the notice screen and its presenter.
 */
public interface NoticeView {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }
    }

    interface View extends BaseView {
    }
}
