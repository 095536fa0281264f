/*
 * Renders chat messages as list rows, choosing one of six layouts by message type (text, image,
 * location) and direction. Direction comes from comparing a message's addresses with the static
 * ChatActivity.mSenderId, so that value must be set before rows bind. setUserInfo supplies the
 * peer profile and loads this user's own info for avatars. For each row, convert fills the avatar,
 * the time label and the type-specific body, comparing against the previous message in the shared
 * list to decide whether to show the time.
 */
package com.talvivio.boss.ui.message.chat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.DateUtils;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.db.UserInfo;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.sjzj.greenDao.db.UserInfoDao;

import java.io.File;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<EMMessage,BaseViewHolder> {
    /**
     * Item type ids for MultiTypeDelegate; each one is registered to one of the layouts below.
     */
    private static final int MESSAGE_TYPE_SEND_TEXT = 0;
    private static final int MESSAGE_TYPE_RECEIVE_TEXT = 1;
    private static final int MESSAGE_TYPE_SEND_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECEIVE_IMAGE = 3;
    private static final int MESSAGE_TYPE_SEND_LOCATION = 4;
    private static final int MESSAGE_TYPE_RECEIVE_LOCATION = 5;

    private static final int SEND_TEXT = R.layout.item_text_send;
    private static final int RECEIVE_TEXT = R.layout.item_text_receive;
    private static final int SEND_IMAGE = R.layout.item_image_send;
    private static final int RECEIVE_IMAGE = R.layout.item_image_receive;
    private static final int SEND_LOCATION = R.layout.item_location_send;
    private static final int RECEIVE_LOCATION = R.layout.item_location_receive;

    /**
     * The same list object handed to super, so it reflects addData and removals. setContent reads
     * the previous row from it.
     */
    private List<EMMessage> data;

    public ChatAdapter(Context activity, List<EMMessage> data) {
        super(data);
        this.data = data ;
        setMultiTypeDelegate(new MultiTypeDelegate<EMMessage>() {
            @Override
            protected int getItemType(EMMessage entity) {
                // A message addressed to the peer counts as sent. For example, with mSenderId
                // "u42", a message to "u42" gets a sent layout and one from "u42" gets a received
                // layout.
                boolean isSend = entity.getTo().equals(ChatActivity.mSenderId);
                if (EMMessage.Type.TXT == entity.getType()) {
                    return isSend ? MESSAGE_TYPE_SEND_TEXT : MESSAGE_TYPE_RECEIVE_TEXT;
                } else if (EMMessage.Type.IMAGE == entity.getType()) {
                    return isSend ? MESSAGE_TYPE_SEND_IMAGE : MESSAGE_TYPE_RECEIVE_IMAGE;
                } else if (EMMessage.Type.LOCATION == entity.getType()) {
                    return isSend ? MESSAGE_TYPE_SEND_LOCATION : MESSAGE_TYPE_RECEIVE_LOCATION;
                }
                // Any other message type uses the sent-text layout, and setContent fills nothing
                // type-specific for it.
                return MESSAGE_TYPE_SEND_TEXT;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(MESSAGE_TYPE_RECEIVE_LOCATION, RECEIVE_LOCATION)  //接收的位置
                .registerItemType(MESSAGE_TYPE_SEND_LOCATION, SEND_LOCATION)    //发送的位置
                .registerItemType(MESSAGE_TYPE_SEND_TEXT, SEND_TEXT)    //发送的文本
                .registerItemType(MESSAGE_TYPE_RECEIVE_TEXT, RECEIVE_TEXT)  //接收的文本
                .registerItemType(MESSAGE_TYPE_SEND_IMAGE, SEND_IMAGE)  //发送的图片
                .registerItemType(MESSAGE_TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE);   //接收的图片
    }

    private UserInfo mUserInfo;
    private UserInfo mineUserInfo;
    private InfoData.DataBean mineInfo;

    /**
     * ChatActivity calls this before adding rows. Besides storing the peer profile, it parses this
     * user's info JSON saved under "info" for the own avatar. It also looks up the first UserInfo
     * row for the stored "im_account".
     */
    public void setUserInfo(UserInfo userInfo){
        this.mUserInfo = userInfo;
        mineInfo = GsonUtil.toBean(MMKVUtils.getString("info"), InfoData.class).getData();
        List<UserInfo> list = App.mSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Im_account.eq(MMKVUtils.getString("im_account"))).list();
        if (list.size()>0){
            mineUserInfo = list.get(0);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, EMMessage item) {
        setContent(helper, item);
        setStatus(helper, item);
    }

    private void setContent(BaseViewHolder helper, EMMessage item) {
        //加载头像
        boolean isReceived = item.getFrom().equals(ChatActivity.mSenderId) ;
        if (isReceived){
            if (mUserInfo!=null){
                // Glide's later load call replaces the first one, so the avatar URL is what is
                // shown. The default image serves as placeholder and on error, and the result is
                // cropped to a circle.
                Glide.with(mContext)
                        .load(R.mipmap.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.ic_avatar_default)
                        .error(R.mipmap.ic_avatar_default)
                        .load(mUserInfo.getAvatar())
                        .into((ImageView) helper.getView(R.id.chat_item_header));
            }
        }else {
            if (mineInfo!=null){
                Glide.with(mContext)
                        .load(R.mipmap.ic_avatar_default)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.ic_avatar_default)
                        .error(R.mipmap.ic_avatar_default)
                        .load(mineInfo.getAvatar())
                        .into((ImageView) helper.getView(R.id.chat_item_header));
            }

        }

        // Row 0 has no previous message to compare with, so it always shows its own time.
        if (helper.getPosition() > 0) {
            // 与上一条消息相隔超过5分钟时显示时间
            long timeDiff = item.getMsgTime() - data.get(helper.getPosition() - 1).getMsgTime();
            // For example, a previous message at 10:00:00 and this one at 10:06:00 differ by
            // 360000 ms, which is more than 300000, so the time shows. At 10:03:00 the difference
            // is 180000 ms and the label stays hidden.
            helper.setGone(R.id.item_tv_time, timeDiff > 5 * 60 * 1000L);
        } else {
            helper.setGone(R.id.item_tv_time, true);
        }
        // The text is set whether or not the label is visible.
        helper.setText(R.id.item_tv_time, DateUtils.getTimestampString(new Date(item.getMsgTime())));

        if (item.getType() == EMMessage.Type.TXT) {
            helper.setText(R.id.chat_item_content_text, ((EMTextMessageBody) item.getBody()).getMessage());
            // Only text content gets a long-click listener; ChatActivity uses it for copy, delete
            // and report.
            helper.addOnLongClickListener(R.id.chat_item_content_text);
        } else if (item.getType() == EMMessage.Type.IMAGE) {
            // 展示图片
            EMImageMessageBody body = (EMImageMessageBody) item.getBody();
            try {
                // 读取发送时保存的本地图片路径
                String originalPath = item.getStringAttribute("img_path");
                if (!TextUtils.isEmpty(originalPath)) {
                    File file = new File(originalPath);
                    if (file.exists()) {
                        Glide.with(mContext)
                                .load(file)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into((ImageView) helper.getView(R.id.bivPic));
                    } else {
                        Glide.with(mContext)
                                .load(body.getThumbnailUrl())
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .centerCrop()
                                .into((ImageView) helper.getView(R.id.bivPic));
                    }
                }
            } catch (HyphenateException e) {
                // Reached when reading the attribute fails. The body's local file is then tried
                // before the thumbnail URL.
                e.printStackTrace();
                File file = new File(body.getLocalUrl());
                if (file.exists()) {
                    Glide.with(mContext)
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into((ImageView) helper.getView(R.id.bivPic));
                } else {
                    Glide.with(mContext)
                            .load(body.getThumbnailUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .centerCrop()
                            .into((ImageView) helper.getView(R.id.bivPic));
                }
            }
        } else if (item.getType() == EMMessage.Type.LOCATION){
            // Shows the address text and the raw latitude and longitude values, each with its
            // label.
            EMLocationMessageBody body = (EMLocationMessageBody) item.getBody();
            helper.setText(R.id.tv_location_name,body.getAddress());
            helper.setText(R.id.tv_lat,"纬度:"+body.getLatitude());
            helper.setText(R.id.tv_lng,"经度:"+body.getLongitude());
        }
    }

    /**
     * Called for every bound row after setContent; it leaves the row unchanged.
     */
    private void setStatus(BaseViewHolder helper, EMMessage item){

    }
}
