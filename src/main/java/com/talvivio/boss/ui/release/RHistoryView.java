/*
 * Contract between the history screen and its presenter. The presenter takes offset, limit, a my
 * flag and the boss user number, all as strings, and the view receives either onTaskList or
 * onError.
 */
package com.talvivio.boss.ui.release;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.bean.HistoryBean;

public interface RHistoryView {

    interface View extends BaseView {

        void onTaskList(HistoryBean bean);

        void onError(String errorMsg);

    }

    abstract class Presenter extends BasePresenter<RHistoryView.View> {


        public Presenter(Context mContext, View mView) {
            super(mContext, mView);
        }

        public abstract void getTaskList(String offset, String limit, String my, String boss_user_no);

    }

}
