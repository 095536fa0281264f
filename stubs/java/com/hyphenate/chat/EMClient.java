// Stand-in for the Hyphenate IM client (a chat server): an in-process chat service for the signed-in account.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient sInstance = new EMClient();

    private EMChatManager mChatManager = new EMChatManager();
    private String mCurrentUser;

    public static EMClient getInstance() {
        return sInstance;
    }

    // 消息只存在内存里：初始化即新的进程，会话和登录状态从空开始
    public void init(Context context, EMOptions options) {
        mChatManager = new EMChatManager();
        mCurrentUser = null;
    }

    // 进程内的服务不校验密码/令牌，登录即切换到该账号
    public void login(String username, String password, EMCallBack callback) {
        mCurrentUser = username;
        callback.onSuccess();
    }

    /** 未登录时为 null */
    public String getCurrentUser() {
        return mCurrentUser;
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }
}
