/*
 * Immutable carrier of an int code and an optional typed payload for EventBus posts; the
 * one-argument constructor leaves data null.
 */
package com.talvivio.boss.Event;

/**
 * EventBus 事件：code 见 EventCode，data 为附带的数据
 */
public class Event<T> {

    private int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
