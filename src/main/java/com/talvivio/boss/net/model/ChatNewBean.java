/*
 * Socket message envelope; ApiImManager dispatches on type and uses data.
 */
package com.talvivio.boss.net.model;

public class ChatNewBean {

    public String type;
    public ChatRecordBean data;
    public int msg_id;

}
