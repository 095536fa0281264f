// Stand-in for a Hyphenate conversation: the messages exchanged with one peer, oldest first.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    final List<EMMessage> mMessages = new ArrayList<>();

    EMConversation() {
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (message.mUnread) count++;
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : mMessages) message.mUnread = false;
    }

    public EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    /** 取 startMsgId 之前（更早）的至多 pageSize 条；全部消息本就在内存里，getAllMessages 总是返回全部 */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = 0;
        while (end < mMessages.size() && !mMessages.get(end).getMsgId().equals(startMsgId)) end++;
        return new ArrayList<>(mMessages.subList(Math.max(0, end - pageSize), end));
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    public void removeMessage(String msgId) {
        mMessages.removeIf(message -> message.getMsgId().equals(msgId));
    }

    // 只删服务端漫游的这些消息，本地会话保留（与SDK一致）；替身不另存服务端副本，所以只回报成功
    public void removeMessagesFromServer(List<String> msgIdList, EMCallBack callBack) {
        callBack.onSuccess();
    }
}
