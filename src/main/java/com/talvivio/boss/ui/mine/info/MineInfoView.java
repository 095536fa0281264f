/*
 * Declares the contract between the profile screen and its presenter: the activity calls the two
 * abstract request methods, and the presenter reports failures back through View.onError.
 */
package com.talvivio.boss.ui.mine.info;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;

public interface MineInfoView {
    abstract class Presenter extends BasePresenter<MineInfoView.View> {
        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void uploadAvatar(String path);

        public abstract void updateInfo(String name,int sex,String age,String idcard,String number,int carModel);
    }

    interface View extends BaseView {
        void onError(String errorMsg);
    }
}
