/*
 * Runs the three network calls behind the enterprise screen: loading the existing record by the
 * company_no in the cached login info, uploading a license file, and submitting the form as JSON.
 * Each call subscribes through RxSchedulers.io_main and hands its disposable to
 * registerDisposable. Every callback checks mView for null before touching the view. A successful
 * submit posts "event_mine_info" on RxBus and toasts the server message.
 */
package com.talvivio.boss.ui.mine.enterprise;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.EnterpriseData;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.net.model.UploadData;
import com.talvivio.boss.rx.RxBus;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class MineEnterprisePresenter extends MineEnterpriseView.Presenter {

    public MineEnterprisePresenter(Context context, MineEnterpriseView.View view) {
        super(context, view);
    }

    @Override
    public void getInfo() {
        JSONObject jsonObject = new JSONObject();
        InfoData infoData = GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class);
        // Returns silently when nothing is cached or the user has no company_info. No loading
        // indicator is shown and onInfo is never called, so the form starts blank.
        if (infoData == null || infoData.getData().getCompany_info() == null) {
            return;
        }

        try {
            jsonObject.put("company_no", infoData.getData().getCompany_info().getCompany_no());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mView != null) {
            mView.showLoading();
        }

        ApiFactory.getInstance().get_enterprise(jsonObject).compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<EnterpriseData>(mContext) {
                    @Override
                    protected void onSuccess(EnterpriseData enterpriseData) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onInfo(enterpriseData);
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        // Errors from this load only hide the loading indicator and show no
                        // message, unlike the other two calls.
                        if (mView != null) {
                            mView.hideLoading();
                        }
                    }


                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }


                });
    }

    @Override
    public void uploadLicense(String path) {
        if (mView != null) {
            mView.showLoading();
        }
        // The second argument here is "user", while the activity's avatar upload passes "avatar".
        ApiFactory.getInstance().uploadFile(path, "user").compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<UploadData>(mContext) {
                    @Override
                    protected void onSuccess(UploadData uploadData) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onUploadLicense(uploadData.getData().getFull_url());
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(errorMessage);
                        }
                    }


                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }


                });
    }

    @Override
    public void updateInfo(String enterpriseName, String code, String name, int province, int city, int area, String location, String number, int carModel, String fileUrl, String avatar) {
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("company_name", enterpriseName);
            jsonObject.put("credit_code", code);
            jsonObject.put("legal_person", name);
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("avatar", avatar);
            jsonObject.put("address", location);
            jsonObject.put("car_num", Integer.parseInt(number));
            jsonObject.put("car_model", carModel);
            jsonObject.put("business_license", fileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ApiFactory.getInstance().submit(jsonObject).compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void onSuccess(BaseData baseData) {
                        if (mView != null) {
                            mView.hideLoading();
                            // Posting this string lets RxBus subscribers elsewhere react to the
                            // changed profile. The screen stays open afterward.
                            RxBus.getInstance().post("event_mine_info");
                            // The toast uses the presenter's context directly because the view
                            // contract has no success-message callback.
                            ToastUtil.show(MineEnterprisePresenter.this.mContext, baseData.getMsg());
                        }
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        if (mView != null) {
                            mView.hideLoading();
                            mView.onError(errorMessage);
                        }
                    }


                    @Override
                    protected void register(Disposable d) {
                        registerDisposable(d);
                    }


                });
    }
}
