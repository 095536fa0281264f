package com.talvivio.boss.ui.navigation;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.talvivio.boss.application.App;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.rx.RxBus;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

/**
 * Presenter for the bottom navigation screen.
 */
public class NavigationPresenter extends NavigationView.Presenter {

    public NavigationPresenter(Context context, NavigationView.View view) {
        super(context, view);
    }

    /**
     * Loads the car config into App.mConfigData and posts "event_config" on RxBus so listeners can
     * reload. Both happen only while the view is attached; a response that arrives after the view
     * is gone is dropped.
     */
    @Override
    public void get_config() {
        if (mView != null) {
            mView.showLoading();
        }
        ApiFactory.getInstance().get_config()
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ConfigData>(mContext) {
                    @Override
                    protected void onSuccess(ConfigData data) {
                        if (mView != null) {
                            mView.hideLoading();
                            App.mConfigData = data;
                            RxBus.getInstance().post("event_config");
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                            ToastUtil.show(mContext, errorMsg);
                        }
                    }

                    // The subscription is passed to the base presenter through registerDisposable.
                    @Override
                    protected void register(Disposable disposable) {
                        registerDisposable(disposable);
                    }
                });
    }


    public void updateUnReadNum(TextView tvUnReadMsg) {
        int count = EMClient.getInstance().chatManager().getUnreadMessageCount();
        tvUnReadMsg.setText(String.valueOf(count));
        tvUnReadMsg.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
