// Stand-in for the Hyphenate IM result callback.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);
}
