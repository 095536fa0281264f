/*
 * Backs the release screen with three network calls: publishing a task from thirty form values,
 * loading configuration, and fetching drivers. Each call shows the view's loading state, sends its
 * request through ApiFactory and subscribes with an ApiSubscriber whose onSuccess and onError both
 * hide loading before reporting back. Each subscription's Disposable is handed to
 * registerDisposable, inherited from ReleaseView.Presenter. The configuration call also stores its
 * result in App.mConfigData and announces it on RxBus.
 */
package com.talvivio.boss.ui.release;

import android.content.Context;

import com.talvivio.boss.application.App;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.rx.RxBus;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class ReleasePresenter extends ReleaseView.Presenter {

    public ReleasePresenter(Context context, ReleaseView.View v) {
        super(context, v);
    }

    /**
     * Copies each of the thirty arguments into one JSON object under a key equal to its parameter
     * name. All values go as strings, prices and counts included, and nothing is checked or
     * trimmed here. Because JSONObject.put with a null value removes the key, a null argument
     * leaves that field out of the body entirely.
     */
    @Override
    public void taskCreate(String delivery_province,String delivery_city,String delivery_area,String delivery_address,
                                   String delivery_coordinate,String shipping_province,String shipping_city,String shipping_area,String shipping_address,
                                   String shipping_coordinate,String delivery_date,String shipping_date,String pay_online,String one_price,String price,
                                   String quasi_driving_model,String driving_experience,String task_type,String pics,String goods_name,String goods_weight,
                                   String goods_volume,String car_model,String car_length,String consign_car_category,String consign_car_num,String consign_car_brand,
                                   String consign_car_valuation,String assign_user_no,String remark) {
        // mView is checked here and in every callback; when it is null, loading is neither shown
        // nor hidden, and the request still runs.
        if (mView != null)
            mView.showLoading();

        JSONObject object = new JSONObject();
        try {

            object.put("delivery_province", delivery_province);
            object.put("delivery_city", delivery_city);
            object.put("delivery_area", delivery_area);
            object.put("delivery_address", delivery_address);
            object.put("delivery_coordinate", delivery_coordinate);
            object.put("shipping_province", shipping_province);
            object.put("shipping_city", shipping_city);
            object.put("shipping_area", shipping_area);
            object.put("shipping_address", shipping_address);
            object.put("shipping_coordinate", shipping_coordinate);
            object.put("delivery_date", delivery_date);
            object.put("shipping_date", shipping_date);
            object.put("pay_online", pay_online);
            object.put("one_price", one_price);
            object.put("price", price);
            object.put("quasi_driving_model", quasi_driving_model);
            object.put("driving_experience", driving_experience);
            object.put("task_type", task_type);
            object.put("pics", pics);
            object.put("goods_name", goods_name);
            object.put("goods_weight", goods_weight);
            object.put("goods_volume", goods_volume);
            object.put("car_model", car_model);
            object.put("car_length", car_length);
            object.put("consign_car_category", consign_car_category);
            object.put("consign_car_num", consign_car_num);
            object.put("consign_car_brand", consign_car_brand);
            object.put("consign_car_valuation", consign_car_valuation);
            object.put("assign_user_no", assign_user_no);
            object.put("remark", remark);

        } catch (JSONException e) {
            // A JSONException is only printed, and the request below still goes out with the keys
            // that were put before the failure.
            e.printStackTrace();
        }
        // The JSON object built above is the request body, and the response arrives as BaseData.
        ApiFactory
                .getInstance()
                .taskCreate(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>( mContext) {

                    @Override
                    protected void onSuccess(BaseData baseData) {
                        if (mView != null) {
                            mView.hideLoading();
                            // hideLoading runs before the result is delivered, so the view handles
                            // the raw BaseData with loading already cleared and decides itself
                            // what counts as success.
                            mView.onTaskCreate(baseData);
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Unlike the other two calls, a failed task creation is passed to the
                            // view's onError rather than shown as a toast here.
                            mView.onError(error);
                        }
                    }

                    @Override
                    protected void register(Disposable d) {
                        // Hands this subscription's Disposable to registerDisposable from the
                        // parent presenter; the other two calls do the same.
                        registerDisposable(d);
                    }
                });
    }

    @Override
    public void get_config() {
        if (mView != null)
            mView.showLoading();
        ApiFactory
                .getInstance()
                .get_config()
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<ConfigData>( mContext) {

                    @Override
                    protected void onSuccess(ConfigData data) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onGet_config(data);
                            // Storing the data in App.mConfigData before posting "event_config"
                            // lets any RxBus subscriber reacting to that string read the new
                            // config from App at once. Both steps sit inside the mView check, so
                            // with no view attached the config is neither stored nor announced.
                            App.mConfigData = data;
                            RxBus.getInstance().post("event_config");
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Errors here go straight to a toast through mContext, not to the
                            // view.
                            ToastUtil.show(mContext, error);
                        }
                    }

                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }
                });
    }

    @Override
    public void getDriverList(String offset,String limit,String search) {
        if (mView != null)
            mView.showLoading();

        JSONObject object = new JSONObject();
        try {
            object.put("offset", offset);
            object.put("limit", limit);
            object.put("search", search);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory
                .getInstance()
                .getDriverList(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<DriverBean>( mContext) {

                    @Override
                    protected void onSuccess(DriverBean t) {
                        if (mView != null) {
                            mView.hideLoading();
                            // The whole DriverBean goes to the view unchanged.
                            mView.onGetDriverList(t);
                        }
                    }

                    @Override
                    protected void onError(String error) {
                        if (mView != null) {
                            mView.hideLoading();
                            // As with configuration, a failure only produces a toast and the view
                            // gets no error callback.
                            ToastUtil.show(mContext, error);
                        }
                    }

                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }
                });
    }

}
