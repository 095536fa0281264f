/*
 * Contract between the mine screen and its presenter. The view receives profile data or an error
 * message, and the presenter loads the profile and changes the online state.
 */
package com.talvivio.boss.ui.mine;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.InfoData;

public interface MineView {
    interface View extends BaseView {
        void onInfo(InfoData data);
        void onError(String msg);
    }
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(Context mContext, View mView) {
            super(mContext, mView);
        }
        public abstract void getInfo(String user_no);
        /**
         * MineFragment passes 1 when its switch is checked and 2 when it is not.
         */
        public abstract void switchOnline(int state);
    }
}
