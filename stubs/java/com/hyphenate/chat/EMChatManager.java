// Stand-in for the Hyphenate chat manager: keeps each account's conversations in memory and notifies message listeners.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

    /** 账号 → (对方账号 → 会话) */
    private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<>();
    private final List<EMMessageListener> mListeners = new CopyOnWriteArrayList<>();

    private Map<String, EMConversation> conversations() {
        return mConversations.computeIfAbsent(EMClient.getInstance().getCurrentUser(), account -> new HashMap<>());
    }

    private EMConversation conversationWith(String username) {
        return conversations().computeIfAbsent(username, peer -> new EMConversation());
    }

    /** 没有与该账号的会话时返回 null */
    public EMConversation getConversation(String username) {
        return conversations().get(username);
    }

    /** 已登录账号全部会话的未读消息数 */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) count += conversation.getUnreadMsgCount();
        return count;
    }

    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations().values()) {
            for (EMMessage message : conversation.getAllMessages()) {
                if (message.getMsgId().equals(msgId)) return message;
            }
        }
        return null;
    }

    // 存入与接收方的会话；未登录时不存
    public void sendMessage(EMMessage message) {
        if (EMClient.getInstance().getCurrentUser() != null) {
            // Unlike the Hyphenate SDK, nothing goes over the network: the message is only added
            // to the local conversation, and no status callback or peer delivery follows.
            conversationWith(message.getTo()).mMessages.add(message);
        }
    }

    public void addMessageListener(EMMessageListener listener) {
        mListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mListeners.remove(listener);
    }

    /**
     * 替身自有入口（SDK里没有）：对方 from 给已登录账号发来一条文本消息。消息存为未读，
     * 然后在主线程调用各消息监听的 onMessageReceived。
     */
    public EMMessage standInReceiveText(String from, String text) {
        EMMessage message = new EMMessage(EMMessage.Type.TXT, new EMTextMessageBody(text), from, EMClient.getInstance().getCurrentUser());
        message.mUnread = true;
        conversationWith(from).mMessages.add(message);
        List<EMMessage> messages = Collections.singletonList(message);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (EMMessageListener listener : mListeners) listener.onMessageReceived(messages);
        });
        return message;
    }
}
