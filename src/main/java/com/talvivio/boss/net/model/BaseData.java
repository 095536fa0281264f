package com.talvivio.boss.net.model;

/**
 * Reply envelope without a payload; the other replies extend it and add their own data.
 */
public class BaseData {

    /**
     * code : 0
     * msg : 操作成功
     */
    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }
}
