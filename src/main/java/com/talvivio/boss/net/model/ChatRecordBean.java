/*
 * One chat message or conversation entry as parsed from JSON, with sender and recipient ids and an
 * optional nested user profile.
 */
package com.talvivio.boss.net.model;

public class ChatRecordBean {

    public int id;
    public String content;
    public long timestamp;
    /**
     * ApiImManager sets "right" when from_uid equals the current user id.
     */
    public String senderId;
    public long createtime;
    public String username;
    public String nickname;
    public String avatar;
    public String client_id;
    public String last_msg;
    public String unread_count;

    public UserInfoBean userInfo;

    /**
     * 发送消息类型，html，text就是文字（文字和图片一起发为html）
     */
    public String type = "";
    public int from_uid;
    public int to_uid;
    public String msg_id;

    public static class UserInfoBean {

        public String username;
        public String nickname;
        public String bio;
        public String avatar;
        public int uid;
    }
}
