/*
 * Defines the login screen's contract. The abstract Presenter declares the two requests the screen
 * can make, and View declares the callbacks the presenter uses for a login result, a sent code and
 * an error message.
 */
package com.talvivio.boss.ui.login;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.LoginData;

public interface LoginView {

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(Context context, View view) {
            super(context, view);
        }

        public abstract void login(String mobile, String code);

        public abstract void loginCode(String mobile);

    }

    interface View extends BaseView {

        void onLogin(LoginData data);

        void onCode(int code);

        void onError(String msg);

    }

}
