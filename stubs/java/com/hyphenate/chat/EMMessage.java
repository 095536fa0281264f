// Stand-in for a Hyphenate chat message: type, body, sender, recipient, time, id, read mark and string attributes.
package com.hyphenate.chat;

import android.net.Uri;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Type { TXT, IMAGE, LOCATION }

    public enum ChatType { Chat }

    private static final AtomicLong sLastMsgId = new AtomicLong(System.currentTimeMillis());

    private final Type mType;
    private final EMMessageBody mBody;
    private final String mFrom;
    private final String mTo;
    private final String mMsgId = String.valueOf(sLastMsgId.incrementAndGet());
    private final long mMsgTime = System.currentTimeMillis();
    private final Map<String, String> mAttributes = new HashMap<>();
    private ChatType mChatType = ChatType.Chat;
    boolean mUnread;

    EMMessage(Type type, EMMessageBody body, String from, String to) {
        mType = type;
        mBody = body;
        mFrom = from;
        mTo = to;
    }

    /** 由已登录账号发给 to 的消息 */
    private static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        return new EMMessage(type, body, EMClient.getInstance().getCurrentUser(), to);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(Uri imageUri, boolean sendOriginalImage, String to) {
        // sendOriginalImage is ignored here, whereas the Hyphenate SDK uses it to choose between
        // sending the original image and a compressed one.
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(imageUri), to);
    }

    public static EMMessage createLocationSendMessage(double latitude, double longitude, String locationAddress, String to) {
        return createSendMessage(Type.LOCATION, new EMLocationMessageBody(locationAddress, latitude, longitude), to);
    }

    public Type getType() {
        return mType;
    }

    public EMMessageBody getBody() {
        return mBody;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public void setAttribute(String attribute, String value) {
        mAttributes.put(attribute, value);
    }

    public String getStringAttribute(String attribute) throws HyphenateException {
        String value = mAttributes.get(attribute);
        if (value == null) throw new HyphenateException("attribute " + attribute + " not found");
        return value;
    }
}
