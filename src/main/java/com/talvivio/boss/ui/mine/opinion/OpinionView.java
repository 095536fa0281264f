/*
 * Contract for the feedback screen. View gets the success result or an error message, and
 * Presenter, bound to that View through BasePresenter, offers one feedback call that takes the
 * text.
 */
package com.talvivio.boss.ui.mine.opinion;

import android.content.Context;

import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.base.BaseView;
import com.talvivio.boss.net.model.BaseData;

public interface OpinionView {
        interface View extends BaseView{
            void onFeedback(BaseData data);
            void onError(String errorMsg);
        }

        abstract class Presenter extends BasePresenter<OpinionView.View>{
            public Presenter(Context context, View mView) {
                super(context, mView);
            }
            public abstract void feedback(String content);
        }
}
