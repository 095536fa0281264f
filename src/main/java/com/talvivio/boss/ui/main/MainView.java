/*
 * Declares how the driver list asks for drivers and hears back: the presenter's getDriverList
 * takes every filter, paging and sorting value as a string, and the View is answered either with a
 * DriverBean or with an error message.
 */
package com.talvivio.boss.ui.main;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.bean.DriverBean;

/**
 * Contract between the driver list and its presenter.
 */
public interface MainView {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        /**
         * Null arguments are left out of the request.
         */
        public abstract void getDriverList(String offset, String limit, String search, String user_no, String distance,
                                           String driving_experience, String order_num, String quasi_driving_model,
                                           String car_model, String car_length, String work_start_province, String work_start_city,
                                           String work_end_province, String work_end_city, String sex, String license_certification);
    }

    interface View extends BaseView {

        /**
         * The View's success callback for getDriverList, carrying the whole DriverBean reply.
         */
        void onGetDriverList(DriverBean data);

        /**
         * The other outcome: the View gets a message in place of DriverBean data.
         */
        void onError(String errorMsg);
    }
}
