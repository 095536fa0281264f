/*
 * Sends profile changes to the server for MineInfoActivity. uploadAvatar uploads the image file
 * and, only after that succeeds, sends the returned full URL as the avatar field of a profile
 * update. updateInfo sends the form fields as one profile update. Each request runs through
 * RxSchedulers.io_main, registers its Disposable with registerDisposable, and hides the view's
 * loading state on both success and error. On success it posts "event_mine_info" on RxBus.
 */
package com.talvivio.boss.ui.mine.info;

import android.content.Context;

import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.UploadData;
import com.talvivio.boss.rx.RxBus;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

public class MineInfoPresenter extends MineInfoView.Presenter {
    public MineInfoPresenter(Context context, MineInfoView.View view) {
        super(context, view);
    }

    @Override
    public void uploadAvatar(String path) {
        // The loading state stays up across both requests and is hidden only by the last success
        // or by the first error.
        if (mView != null) {
            mView.showLoading();
        }
        // Uploads the file at path with the tag "avatar". The profile update below starts only
        // inside this upload's onSuccess.
        ApiFactory.getInstance()
                .uploadFile(path, "avatar")
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<UploadData>(mContext) {
                    @Override
                    protected void onSuccess(UploadData uploadData) {
                        // If the put fails, the exception is only printed, and the update is still
                        // sent with whatever the object holds.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("avatar",uploadData.getData().getFull_url());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ApiFactory.getInstance()
                                .update_driver_profile(jsonObject)
                                .compose(RxSchedulers.io_main())
                                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                                    @Override
                                    protected void onSuccess(BaseData baseData) {
                                        // The RxBus event and the toast also sit behind this null
                                        // check, so with no view attached neither is sent.
                                        if (mView != null) {
                                            mView.hideLoading();
                                            RxBus.getInstance().post("event_mine_info");
                                            ToastUtil.show(mContext,"头像已修改");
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
                    protected void onError(String errorMessage) {
                        // An upload failure ends the chain here, and no profile update is
                        // attempted.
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
    public void updateInfo(String name, int sex, String age, String idcard, String number,int carModel) {
        // The activity has usually shown loading already; this call repeats it for the request.
        if (mView != null) {
            mView.showLoading();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name",name);
            jsonObject.put("sex",sex);
            // Age and vehicle count arrive as text and are sent as JSON integers: "35" becomes 35.
            jsonObject.put("age",Integer.parseInt(age));
            jsonObject.put("id_card_no",idcard);
            jsonObject.put("car_num",Integer.parseInt(number));
            jsonObject.put("car_model",carModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiFactory.getInstance()
                .update_driver_profile(jsonObject)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseData>(mContext) {
                    @Override
                    protected void onSuccess(BaseData baseData) {
                        if (mView != null) {
                            mView.hideLoading();
                            RxBus.getInstance().post("event_mine_info");
                            // Unlike the avatar path, which shows a fixed message, this success
                            // toast shows the server's message from BaseData.
                            ToastUtil.show(mContext,baseData.getMsg());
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
