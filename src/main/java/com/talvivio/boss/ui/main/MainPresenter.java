/*
 * Fetches the driver list for the main screen. getDriverList packs sixteen filter and paging
 * strings into one JSON body and sends it through ApiFactory on the IO scheduler. The DriverBean
 * or the error message comes back to MainView.View on the main thread. The loading indicator is
 * shown before the request and hidden on both outcomes, and each callback checks mView for null so
 * a detached view is skipped.
 */
package com.talvivio.boss.ui.main;

import android.content.Context;

import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter extends MainView.Presenter{
    public MainPresenter(Context ct, MainView.View view) {
        super(ct, view);
    }

    /**
     * Every argument is sent as a string, including offset and limit, under exactly the key names
     * shown. On Android's org.json a null value removes the key, so a caller can leave a filter
     * out by passing null.
     */
    @Override
    public void getDriverList(String offset, String limit, String search, String user_no, String distance,
                              String driving_experience, String order_num, String quasi_driving_model,
                              String car_model, String car_length, String work_start_province, String work_start_city,
                              String work_end_province, String work_end_city, String sex, String license_certification) {
        if (mView != null) mView.showLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("offset", offset);
            jsonObject.put("limit", limit);
            jsonObject.put("search", search);
            jsonObject.put("user_no", user_no);
            jsonObject.put("distance", distance);
            jsonObject.put("driving_experience", driving_experience);
            jsonObject.put("order_num", order_num);
            jsonObject.put("quasi_driving_model", quasi_driving_model);
            jsonObject.put("car_model", car_model);
            jsonObject.put("car_length", car_length);
            jsonObject.put("work_start_province", work_start_province);
            jsonObject.put("work_start_city", work_start_city);
            jsonObject.put("work_end_province", work_end_province);
            jsonObject.put("work_end_city", work_end_city);
            jsonObject.put("sex", sex);
            jsonObject.put("license_certification", license_certification);
        } catch (JSONException e) {
            // A JSONException is only printed here, and the request is still sent with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        ApiFactory.getInstance().getDriverList(jsonObject)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<DriverBean>(mContext) {
                    @Override
                    protected void onSuccess(DriverBean data) {
                        if (mView != null){
                            mView.hideLoading();
                            mView.onGetDriverList(data);
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        if (mView != null){
                            mView.hideLoading();
                            mView.onError(errorMessage);
                        }
                    }

                    @Override
                    protected void register(Disposable disposable) {
                        // The subscription's Disposable is handed to registerDisposable from the
                        // base presenter.
                        registerDisposable(disposable);
                    }
                });
    }
}
