package com.talvivio.boss.net.model;

public class BaseImData {

    /**
     * msg : 验证成功
     * errno : 0
     */
    public String msg;
    public int errno;
}
