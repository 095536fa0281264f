/*
 * Carries one request's state, payload and error details; status, data and errorCode are public
 * and mutable, while message is only read through getMessage.
 */
package com.talvivio.boss.ui.chat.net;

import com.talvivio.boss.ui.chat.enums.Status;

/**
 * 请求结果：状态、数据、错误码和错误信息
 */
public class Resource<T> {

    public Status status;
    public T data;
    public int errorCode;
    private String message;

    public Resource(Status status, T data, int errorCode, String message) {
        this.status = status;
        this.data = data;
        this.errorCode = errorCode;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
