/*
 * Initialises the Hyphenate client with default options, then logs in with the account and token
 * saved in MMKV; login relies on init having set up EMClient.
 */
package com.talvivio.boss.handler.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.log.Logc;

/**
 * 环信IM帮助类：初始化IM客户端，并用本地保存的IM账号登录
 */
public class ImHelper {

    private static final ImHelper mInstance = new ImHelper();

    public static ImHelper getInstance() {
        return mInstance;
    }

    public void init(Context context) {
        EMClient.getInstance().init(context, new EMOptions());
        login();
    }

    /**
     * 用MMKV中保存的 im_account / im_token 登录IM，没有保存账号时不登录。
     * 启动时由 init 调用，登录成功后由 LoginActivity 调用，新登录的用户无需重启即可发消息。
     */
    public void login() {
        String account = MMKVUtils.getString("im_account");
        if (TextUtils.isEmpty(account)) {
            return;
        }
        // The token is sent as read, without an empty check of its own; the result arrives
        // asynchronously through the callback.
        EMClient.getInstance().login(account, MMKVUtils.getString("im_token"), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                // Failures are only logged; callers get no signal, and nothing retries.
                Logc.e("ImHelper", "IM登录失败 " + code + ": " + error);
            }
        });
    }
}
