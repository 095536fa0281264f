package com.talvivio.boss.ui.release.item3;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;

/**
 * Contract of the 货源 publish tab; the fragment itself uses ReleaseView.
 */
public interface ReleaseItem3View {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }
    }

    interface View extends BaseView {
    }
}
