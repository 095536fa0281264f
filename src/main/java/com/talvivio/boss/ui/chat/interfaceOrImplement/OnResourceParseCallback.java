/*
 * Callback for a parsed result: only onSuccess must be overridden, and the other hooks do nothing
 * by default.
 */
package com.talvivio.boss.ui.chat.interfaceOrImplement;

/**
 * parseResource 的回调；hideErrorMsg 为 true 时出错不弹提示
 */
public abstract class OnResourceParseCallback<T> {

    public boolean hideErrorMsg;

    public abstract void onSuccess(T data);

    public void onError(int code, String message) {
    }

    public void onLoading(T data) {
    }

    public void hideLoading() {
    }
}
