/*
 * Retrofit declaration of the IM HTTP endpoints reached through ApiImManager.getApiImService();
 * each method POSTs to a path under the base URL and emits the Gson-parsed response through an
 * RxJava Observable.
 */
package com.talvivio.boss.net;

import com.talvivio.boss.net.model.BaseImData;
import com.talvivio.boss.net.model.ChatData;
import com.talvivio.boss.net.model.UserSocketBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Callers build each RequestBody themselves; uploadFile instead sends a multipart form of named
 * text parts plus one file part.
 */
public interface ApiImService {

    /**
     * 获取用户信息
     */
    @POST("im/cert")
    Observable<UserSocketBean> getUserInfoAndCertificate(@Body RequestBody body);

    /**
     * 绑定websocket
     */
    @POST("im/bindWSUser")
    Observable<BaseImData> bindWebSocket(@Body RequestBody body);

    /**
     * 获取聊天列表
     */
    @POST("im/chatList")
    Observable<ChatData> getChatRecordList(@Body RequestBody body);

    /**
     * 获取单个会话的历史聊天记录
     */
    @POST("im/getHistoryChatRecord")
    Observable<ChatData> getSingleChatRecordList(@Body RequestBody body);

    /**
     * 发送文本消息
     */
    @POST("im/sendTxtMsg")
    Observable<BaseImData> sendTextMessage(@Body RequestBody body);

    /**
     * 上传文件
     */
    @Multipart
    @POST("im/upload_file")
    Observable<BaseImData> uploadFile(@PartMap Map<String, RequestBody> param,
                                      @Part MultipartBody.Part part);
}
