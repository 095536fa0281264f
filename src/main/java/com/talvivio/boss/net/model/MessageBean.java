/*
 * Holds an EMConversation with a message time, subject and content; the one-argument constructor
 * sets only the conversation.
 */
package com.talvivio.boss.net.model;

import com.hyphenate.chat.EMConversation;

/**
 * 环信会话类型
 */
public class MessageBean {
    public long message_time;
    public String subject;
    public String content;
    public EMConversation emConversation;

    public MessageBean() {
    }

    public MessageBean(EMConversation emConversation) {
        this.emConversation = emConversation;
    }
}
