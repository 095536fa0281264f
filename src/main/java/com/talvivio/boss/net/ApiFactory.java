/*
 * Lazily created singleton that wraps each JSONObject parameter set as a JSON body, calls the
 * matching ApiService method, and maps the ResultData reply to its payload through
 * ApiResultFunction. Each call also passes its parameters and a stack trace, taken when the
 * request is built, for error logs. The service is fetched from ApiManager once, when the instance
 * is created.
 */
package com.talvivio.boss.net;

import android.util.Log;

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

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * describe：接口调用入口，把参数转成 JSON 请求体，并取出 ResultData 中的结果
 */
public class ApiFactory {

    /**
     * Holder idiom: the JVM creates the instance once, thread-safely and without locks, the first
     * time getInstance touches this class.
     */
    private static class ApiFactoryHolder {
        private static ApiFactory mInstance = new ApiFactory();
    }

    public static ApiFactory getInstance() {
        return ApiFactoryHolder.mInstance;
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Every call below shares this one service instance.
     */
    private final ApiService mApiService = ApiManager.getInstance().getApiService();

    private ApiFactory() {
    }

    private static RequestBody toBody(JSONObject object) {
        // Serialises the object as it stands at build time, so later changes to it are not sent;
        // an empty object goes out as {}.
        return RequestBody.create(JSON, object.toString());
    }

    /**
     * 检测结果；出错时日志带上参数和调用处的堆栈
     */
    private static <T> Observable<T> result(Observable<ResultData<T>> observable, Object params) {
        // result runs when the Observable is assembled, so the captured trace shows the code that
        // built the request, not the thread that subscribes later; String.valueOf turns a null
        // params into the text null.
        return observable.map(new ApiResultFunction<>(String.valueOf(params), Log.getStackTraceString(new Throwable())));
    }

    //登录/注册
    public Observable<LoginData> login(JSONObject object) {
        // The same JSONObject serves as both the body and the parameters recorded for errors.
        return result(mApiService.login(toBody(object)), object);
    }

    //发送验证码
    public Observable<LoginCodeData> login_code(JSONObject object) {
        return result(mApiService.login_code(toBody(object)), object);
    }

    //聊天对象的用户信息
    public Observable<UserInfoBean> getUserInfo(JSONObject object) {
        return result(mApiService.getUserInfo(toBody(object)), object);
    }

    //配置信息
    public Observable<ConfigData> get_config() {
        // The service call takes no body; an empty string is what error logs show as parameters,
        // as with logout.
        return result(mApiService.get_config(), "");
    }

    /**
     * 上传文件：文本参数 kind（task、avatar、user）和文件 file
     */
    public Observable<UploadData> uploadFile(String path, String kind) {
        // A missing or unreadable path does not fail here; the file body reads the file only when
        // the request is written.
        File file = new File(path);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("kind", RequestBody.create(MediaType.parse("text/plain"), kind));
        // The file part is named file and carries only the base name, so /sdcard/a.jpg is sent as
        // a.jpg with the octet-stream type.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        // The logged parameters join path and kind with a space, e.g. /sdcard/a.jpg avatar.
        return result(mApiService.upload(params, part), path + " " + kind);
    }

    //修改个人资料
    public Observable<BaseData> update_driver_profile(JSONObject object) {
        return result(mApiService.update_driver_profile(toBody(object)), object);
    }

    //个人资料
    public Observable<InfoData> get_info(JSONObject object) {
        return result(mApiService.get_info(toBody(object)), object);
    }

    //退出登录
    public Observable<BaseData> logout() {
        return result(mApiService.logout(), "");
    }

    //企业信息
    public Observable<EnterpriseData> get_enterprise(JSONObject object) {
        return result(mApiService.get_enterprise(toBody(object)), object);
    }

    //发布任务
    public Observable<BaseData> taskCreate(JSONObject object) {
        return result(mApiService.taskCreate(toBody(object)), object);
    }

    //我发布的任务
    public Observable<HistoryBean> getTaskList(JSONObject object) {
        return result(mApiService.getTaskList(toBody(object)), object);
    }

    //司机的任务
    public Observable<HistoryBean> getDTaskList(JSONObject object) {
        return result(mApiService.getDTaskList(toBody(object)), object);
    }

    //提交企业认证
    public Observable<BaseData> submit(JSONObject object) {
        return result(mApiService.submit(toBody(object)), object);
    }

    //上线/下线
    public Observable<BaseData> switch_online(JSONObject object) {
        return result(mApiService.switch_online(toBody(object)), object);
    }

    //司机列表
    public Observable<DriverBean> getDriverList(JSONObject object) {
        // The filter values go in the JSONObject; the reply maps to DriverBean, whose getData
        // lists the drivers.
        return result(mApiService.getDriverList(toBody(object)), object);
    }

    //开票信息
    public Observable<BaseData> setInvoice(JSONObject object) {
        return result(mApiService.setInvoice(toBody(object)), object);
    }

    //举报
    public Observable<BaseBean> report(JSONObject object) {
        // report and unRegisterAccount resolve to BaseBean, the other envelope type, rather than
        // BaseData.
        return result(mApiService.report(toBody(object)), object);
    }

    //反馈
    public Observable<BaseData> feedback(JSONObject object) {
        return result(mApiService.feedback(toBody(object)), object);
    }

    //注销账号
    public Observable<BaseBean> unRegisterAccount(JSONObject object) {
        return result(mApiService.unRegisterAccount(toBody(object)), object);
    }

    //充值下单
    public Observable<RechargeData> setRecharge(JSONObject object) {
        return result(mApiService.setRecharge(toBody(object)), object);
    }

    //支付
    public Observable<PayInfoData> setGoPay(JSONObject object) {
        return result(mApiService.setGoPay(toBody(object)), object);
    }
}
