package com.talvivio.boss.ui.navigation;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.ConfigData;

/**
 * Contract between the bottom navigation screen and its presenter.
 */
public interface NavigationView {
    interface View extends BaseView {
        void onGet_config(ConfigData data);

        void onError(String msg);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Requests the car configuration from the server.
         */
        public abstract void get_config();
    }
}
