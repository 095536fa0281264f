package com.talvivio.boss.ui.mine.setting;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.BaseData;

/**
 * Contract between the settings screen and its presenter.
 */
public interface SettingView {
    interface View extends BaseView {
        /**
         * Called only after the logout request succeeds.
         */
        void onLogout(BaseData data);

        void onError(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void logOut();
    }
}
