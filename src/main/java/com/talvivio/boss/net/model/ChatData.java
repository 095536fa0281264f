/*
 * Chat list response: paged records under data.data with a has_more flag, plus rec_chat.
 */
package com.talvivio.boss.net.model;

import java.util.List;

public class ChatData extends BaseImData {

    public ChatBean data;

    public List<ChatRecordBean> rec_chat;

    public static class ChatBean {

        public boolean has_more;
        public List<ChatRecordBean> data;
    }

}
