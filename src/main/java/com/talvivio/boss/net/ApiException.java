/*
 * Checked exception that carries the server's error code beside its message; getErrorMessage
 * returns the same text as getMessage.
 */
package com.talvivio.boss.net;

/**
 * describe：接口返回错误（state 为 error），携带服务器的 code 与 msg
 */
public class ApiException extends Exception {

    private int code;

    public ApiException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
