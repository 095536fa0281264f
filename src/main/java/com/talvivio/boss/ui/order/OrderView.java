/*
 * Pairs an abstract presenter, built from a context and view, with a View that declares nothing of
 * its own.
 */
package com.talvivio.boss.ui.order;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;

/**
 * Contract between the order screen and its presenter.
 */
public interface OrderView {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }
    }

    interface View extends BaseView {
    }
}
