/*
 * Provides one lazily created IM networking instance: an OkHttp client that adds the stored login
 * token to requests, a Retrofit ApiImService built on that client, and a separately built
 * WebSocket. The three HTTP init steps must run in order because each reads the field the previous
 * one set. Incoming socket text is parsed and reposted on the default EventBus, and the socket
 * field is cleared on close, failure or closeWebSocket so initWebSocket can connect again.
 */
package com.talvivio.boss.net;

import android.text.TextUtils;
import android.util.Log;

import com.talvivio.boss.Event.Event;
import com.talvivio.boss.net.model.ChatNewBean;
import com.talvivio.boss.net.model.ChatRecordBean;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.log.Logc;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiImManager {
    private static final String TAG = "ApiImManager";
    public static final String IM_API = "https://im.example/addons/imchat/";

    public WebSocket mWebSocket = null;
    private Retrofit mRetrofit;
    private OkHttpClient mOkHttpClient;

    /**
     * 基础网络请求接口
     */
    private ApiImService mApiImService;

    /**
     * 当前用户ID
     */
    private int currentUserId;

    /**
     * 网络超时时间
     */
    public static final int CONNECT_TIME_OUT = 15;
    /**
     * 读取操作超时时间
     */
    public static final int READ_TIME_OUT = 15;

    /**
     * Private, so the holder's single instance is the only one; all HTTP setup finishes before
     * getInstance first returns.
     */
    private ApiImManager() {
        init();
    }

    public static ApiImManager getInstance() {
        return ApiImManagerHolder.mInstance;
    }

    private void init() {
        initOkHttp();
        initRetrofit();
        initApiService();
    }

    /**
     * http初始化
     */
    private void initOkHttp() {
        // The interceptor runs per request and rereads the stored login each time, so a token
        // saved after startup is sent from the next call on.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder requestBuilder = chain.request().newBuilder();
                    // With no "login" entry the request goes out without the token header.
                    if (MMKVUtils.contains("login")) {
                        String s = MMKVUtils.getString("login");
                        LoginData loginData = GsonUtil.toBean(s, LoginData.class);
                        String token = loginData.getData().getToken();
                        requestBuilder.addHeader("SJZJ-TOKEN", token);
                        Log.d(TAG, "initOkHttp: token header added");
                    }
                    return chain.proceed(requestBuilder.build());
                });
        builder.retryOnConnectionFailure(true);
        builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
        builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
        mOkHttpClient = builder.build();
    }

    private static void logOkHttp(String msg) {
        Logc.i("okHttp", "OkHttp:\u3000" + msg);
    }

    /**
     * 初始化Retrofit
     */
    private void initRetrofit() {
        // ApiImService paths resolve against IM_API; bodies are parsed by Gson and wrapped as
        // RxJava 2 Observables.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(IM_API)
                .client(mOkHttpClient);
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        mRetrofit = builder.build();
    }

    /**
     * 初始化API
     */
    private void initApiService() {
        mApiImService = mRetrofit.create(ApiImService.class);
    }

    public ApiImService getApiImService() {
        return mApiImService;
    }

    /**
     * 初始化 websocket
     */
    public void initWebSocket() {
        // Does nothing while a socket is held, so repeated calls open no second connection; a new
        // client is built each time since its executor gets shut down below.
        if (mWebSocket == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
            builder.readTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
            builder.writeTimeout(READ_TIME_OUT, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            Request request = new Request.Builder().url("wss://im.example:7887/")
                    .build();
            mWebSocket = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, final Response response) {
                    // currentUserId stays 0 until a socket opens and the stored login parses to
                    // non-null; sendMessage compares senders against it.
                    String s = MMKVUtils.getString("login");
                    LoginData loginData = GsonUtil.toBean(s, LoginData.class);
                    if (loginData != null) currentUserId = loginData.getData().getId();
                }

                @Override
                public void onMessage(final WebSocket webSocket, String text) {
                    sendMessage(text);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    super.onClosed(webSocket, code, reason);
                    // A closed socket is let go, so the next initWebSocket connects again.
                    if (mWebSocket == webSocket) mWebSocket = null;
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    super.onFailure(webSocket, t, response);
                    Log.d(TAG, "onFailure:" + t);
                    // The identity check stops a late failure from an old socket, such as one
                    // closeWebSocket already cancelled, from clearing a newer socket.
                    if (mWebSocket == webSocket) mWebSocket = null;
                }
            });
            // shutdown() refuses new tasks but lets already submitted work, such as the connection
            // just started, run to completion.
            client.dispatcher().executorService().shutdown();
        }
    }

    private static void logWebSocket(String msg) {
        Logc.i("websocket_log", "websocket_log:\u3000" + msg);
    }

    /**
     * 消息处理
     */
    private void sendMessage(String text) {
        Log.d(TAG, "sendMessage:" + text);
        // Malformed text or a message without data is dropped, as is any type other than
        // "register" or "html".
        ChatNewBean chatNewBean = GsonUtil.toBean(text, ChatNewBean.class);
        if (chatNewBean == null || chatNewBean.data == null) return;
        String type = chatNewBean.type;
        // 连接注册成功
        if ("register".equals(type)) {
            EventBus.getDefault().post(new Event<>(12, chatNewBean.data));
        } else if ("html".equals(type)) {
            ChatRecordBean data = chatNewBean.data;
            // Example: with currentUserId 7 and from_uid 7, senderId becomes "right"; for other
            // senders it keeps the parsed value.
            if (currentUserId == data.from_uid) {
                data.senderId = "right";
            }
            String content = data.content;
            // Content "/uploads/a.png" becomes type "image" with the server host put in front;
            // other content, empty included, passes unchanged.
            if (!TextUtils.isEmpty(content) && content.contains("/uploads")) {
                data.type = "image";
                data.content = "https://im.example" + content;
            }
            EventBus.getDefault().post(new Event<>(11, data));
        }
    }

    /**
     * 关闭webSocket
     */
    public void closeWebSocket() {
        if (mWebSocket != null) {
            // cancel() drops the connection at once without a closing handshake; clearing the
            // field lets initWebSocket connect again.
            mWebSocket.cancel();
            mWebSocket = null;
        }
    }

    private static class ApiImManagerHolder {

        private static final ApiImManager mInstance = new ApiImManager();

    }
}
