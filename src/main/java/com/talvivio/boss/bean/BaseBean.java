package com.talvivio.boss.bean;

/**
 * Reply envelope. It declares no data field, so subclasses can declare their own.
 */
public class BaseBean {
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
