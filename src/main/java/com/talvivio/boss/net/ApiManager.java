/*
 * Builds the single Retrofit-backed ApiService for the app. It makes one OkHttpClient with a
 * token-adding interceptor, retries and 15-second timeouts, then a Retrofit instance using the
 * project's response converter and the RxJava2 call adapter, and finally the service proxy created
 * from it. Construction runs once, lazily, on the first getInstance call, and callers then reach
 * every endpoint through getApiService.
 */
package com.talvivio.boss.net;

import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.log.Logc;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * describe：网络请求客户端
 */

public class ApiManager {

    /**
     * The holder class is loaded only when getInstance first reads it, so the JVM builds the
     * instance exactly once and thread-safely without any locking.
     */
    private static class ApiManagerHolder {
        private static ApiManager mInstance = new ApiManager();
    }

    public static ApiManager getInstance() {
        return ApiManagerHolder.mInstance;
    }

    /**
     * Read from the boss.base_url system property, falling back to the built-in default; Retrofit
     * rejects a base URL that does not end with a slash.
     */
    public final static String BASE_URL = System.getProperty("boss.base_url", "https://api.boss-app.example/");
    public static final int READ_TIME_OUT = 15;  //读取数据超时时间
    public static final int CONNECT_TIME_OUT = 15;  //请求超时时间

    private OkHttpClient mOkHttpClient;
    private Retrofit mRetrofit;
    private ApiService mApiService;

    private ApiManager() {
        init();
    }

    /**
     * Order matters: Retrofit needs the built client and the service needs the built Retrofit, so
     * reordering these steps would read null fields.
     */
    private void init() {
        initOkHttp();
        initRetrofit();
        initApiService();
    }


    private void initOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //拦截器
        builder.addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            // The stored login JSON is re-read on every request, so a new or cleared login takes
            // effect without rebuilding the client; with no stored login no token header is sent.
            if (MMKVUtils.contains("login")) {
                LoginData user = GsonUtil.toBean(MMKVUtils.getString("login"), LoginData.class);
                request.addHeader("SJZJ-TOKEN", user.getData().getToken());
            }
            return chain.proceed(request.build());
        });

        //是否重试连接
        builder.retryOnConnectionFailure(true);

        //设置网络超时
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    private static void logOkHttpMessage(String message) {
        Logc.i("okHttp", "OkHttp:　" + message);
    }

    private void initRetrofit() {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(BASE_URL);
        builder.client(mOkHttpClient);
        builder.addConverterFactory(ResponseConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        mRetrofit = builder.build();
    }

    private void initApiService() {
        mApiService = mRetrofit.create(ApiService.class);
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
