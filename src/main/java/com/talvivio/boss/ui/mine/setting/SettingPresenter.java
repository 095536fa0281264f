package com.talvivio.boss.ui.mine.setting;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

public class SettingPresenter extends SettingView.Presenter {

    public SettingPresenter(Context context, SettingView.View view) {
        super(context, view);
    }


    /**
     * Every callback checks mView because the screen may be gone by the time the response arrives.
     * hideLoading runs on both outcomes to pair with the showLoading above.
     */
    @Override
    public void logOut() {
        if (mView != null) {
            mView.showLoading();
        }
        ApiFactory.getInstance().logout()
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void onSuccess(BaseData data) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onLogout(data);
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(errorMsg);
                        }
                    }

                    // The subscription is passed to the base presenter through registerDisposable.
                    @Override
                    protected void register(Disposable disposable) {
                        registerDisposable(disposable);
                    }
                });
    }
}
