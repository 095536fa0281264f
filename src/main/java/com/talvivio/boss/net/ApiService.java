/*
 * Declares the backend endpoints as Retrofit methods returning RxJava Observables of ResultData,
 * resolved against the ApiManager base URL. Each response first passes through the converter,
 * which wraps the whole server JSON as data on code 0, so every result type must model the full
 * server object. ApiResultFunction can then unwrap it, and an ApiSubscriber receives the outcome.
 * Most calls POST a prebuilt JSON RequestBody, and the token header comes from the client
 * interceptor rather than from these declarations.
 */
package com.talvivio.boss.net;

import com.talvivio.boss.bean.BaseBean;
import com.talvivio.boss.bean.DriverBean;
import com.talvivio.boss.bean.HistoryBean;
import com.talvivio.boss.bean.UserInfoBean;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.net.model.EnterpriseData;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.net.model.LoginCodeData;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.net.model.PayInfoData;
import com.talvivio.boss.net.model.RechargeData;
import com.talvivio.boss.net.model.UploadData;
import com.talvivio.boss.net.model.UsersInfoRes;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiService {

    @POST("user/login_or_register")
    Observable<ResultData<LoginData>> login(@Body RequestBody body);

    @POST("user/send_login_code")
    Observable<ResultData<LoginCodeData>> login_code(@Body RequestBody body);

    @POST("user/get_users_info")
    Observable<ResultData<UserInfoBean>> getUserInfo(@Body RequestBody body);

    /**
     * Plain GET with no parameters or body.
     */
    @GET("main/get_config")
    Observable<ResultData<ConfigData>> get_config();

    /**
     * Multipart upload: each map entry becomes a named text part sent beside the single file part.
     */
    @Multipart
    @POST("file/upload")
    Observable<ResultData<UploadData>> upload(@PartMap Map<String, RequestBody> params,
                                              @Part MultipartBody.Part file);

    @POST("user/save_employer_profile")
    Observable<ResultData<BaseData>> update_driver_profile(@Body RequestBody body);

    @POST("user/get_employer_profile")
    Observable<ResultData<InfoData>> get_info(@Body RequestBody body);

    /**
     * Sends an empty POST, so the user is identified only by the token header the interceptor
     * adds.
     */
    @POST("user/logout")
    Observable<ResultData<BaseData>> logout();

    @POST("company/get_company_info")
    Observable<ResultData<EnterpriseData>> get_enterprise(@Body RequestBody body);

    @POST("task/create")
    Observable<ResultData<BaseData>> taskCreate(@Body RequestBody body);

    /**
     * Boss and driver task lists share the HistoryBean result but use different paths.
     */
    @POST("task/get_boss_task_list")
    Observable<ResultData<HistoryBean>> getTaskList(@Body RequestBody body);

    @POST("task/get_driver_task_list")
    Observable<ResultData<HistoryBean>> getDTaskList(@Body RequestBody body);

    @POST("company/submit")
    Observable<ResultData<BaseData>> submit(@Body RequestBody body);

    @POST("user/switch_online")
    Observable<ResultData<BaseData>> switch_online(@Body RequestBody body);

    @POST("user/get_driver_list")
    Observable<ResultData<DriverBean>> getDriverList(@Body RequestBody body);

    @POST("invoice/set")
    Observable<ResultData<BaseData>> setInvoice(@Body RequestBody body);

    @POST("report/submit")
    Observable<ResultData<BaseBean>> report(@Body RequestBody body);

    //反馈
    @POST("feedback/submit")
    Observable<ResultData<BaseData>> feedback(@Body RequestBody body);

    /**
     * 注销账号接口
     */
    @POST("user/close_account")
    Observable<ResultData<BaseBean>> unRegisterAccount(@Body RequestBody body);

    //充值下单
    @POST("recharge/create")
    Observable<ResultData<RechargeData>> setRecharge(@Body RequestBody body);

    //支付
    @POST("pay/go_pay")
    Observable<ResultData<PayInfoData>> setGoPay(@Body RequestBody body);

    /**
     * Same path as getUserInfo but form-encoded, with caller-supplied headers added alongside the
     * interceptor's, and parsed into UsersInfoRes instead.
     */
    @FormUrlEncoded
    @POST("user/get_users_info")
    Observable<ResultData<UsersInfoRes>> get_users_info(@HeaderMap Map<String, String> header,
                                                        @FieldMap HashMap<String, Object> params);
}
