/*
 * Contract between the driver details screen and its presenter. The view receives task slices,
 * errors and the user-info signal, and the presenter must implement task-list loading.
 */
package com.talvivio.boss.ui.main.details;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.bean.HistoryBean;

public interface MainDetailsView {
    interface View extends BaseView {
        void onDTaskList(HistoryBean data);
        void onError(String errorMsg);
        void onGetUserInfo();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context ct, MainDetailsView.View view) {
            super(ct, view);
        }
        public abstract void getDTaskList(String driver_user_no, int tab, int page, int pageSize);
    }
}
