/*
 * Shows a one-to-one chat with a single peer. The peer's IM account arrives in the "im_account"
 * intent extra and is stored in the static mSenderId, which ChatAdapter also reads to decide which
 * side each row goes on. initView builds the list and adapter, initData loads the peer profile and
 * stored history into them, and initListener wires the input row, the extension panel and the
 * long-press actions. Text, image and location messages are sent through the Hyphenate chat
 * manager and appended to the adapter at once, then the list scrolls to the bottom. Messages from
 * the peer arrive through msgListener, which is registered in onCreate and removed in onDestroy;
 * on leaving, the conversation is marked read and events are posted to refresh the message count
 * and the conversation list.
 */
package com.talvivio.boss.ui.message.chat;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.lxj.xpopup.XPopup;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventBusUtils;
import com.talvivio.boss.Event.EventCode;
import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.base.BasePresenter;
import com.talvivio.boss.db.UserInfo;
import com.talvivio.boss.listener.MsgClick;
import com.talvivio.boss.ui.common.map.MapActivity;
import com.talvivio.boss.ui.message.chat.view.BigImagePopup;
import com.talvivio.boss.utils.GlideEngine;
import com.talvivio.boss.utils.KeyBoardUtil;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.ReportPopup;
import com.sjzj.greenDao.db.UserInfoDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatActivity extends BaseActivity {
    private ImageView mBackIv;
    private TextView tvTitle;
    private RecyclerView mRv;
    private EditText mInputEt;
    private ImageView mExtendIv;
    private TextView mSendTv;
    private LinearLayout mExtendLl;

    private ChatAdapter mAdapter;
    /**
     * Holds the peer's IM account once initData reads the intent. It is static so ChatAdapter can
     * read it while binding rows. It also serves as the conversation id, the recipient of every
     * sent message and the filter for incoming ones.
     */
    public static String mSenderId = "right";
    public static String mTargetId = "left";

    /**
     * Set in initData. When it stays null, onDestroy skips marking messages read.
     */
    private EMConversation mConversation;
    private CardView cvOne;
    private CardView cvTwo;
    private CardView cvThree;
    /**
     * First stored UserInfo row matching the peer's account. It stays null when none is stored,
     * and then the title text is left unset.
     */
    private UserInfo mUserInfo;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so incoming messages reach this screen only
        // while it exists.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

    }

    private EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {//收到消息
            //循环遍历当前收到的消息
            for (EMMessage message : messages) {
                // Only messages sent by the current peer are added; messages from other senders
                // are ignored here.
                if (message.getFrom().equals(mSenderId)) {
                    // The adapter and RecyclerView are changed only on the main thread, so each
                    // message is posted there before it is appended and scrolled to.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addData(message);
                            updateMsg(message);
                        }
                    });
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {//收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {//收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {//收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {//消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {//消息状态变动
        }
    };

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mRv = findViewById(R.id.rv);
        tvTitle = findViewById(R.id.user_tv);

        // The adapter starts with an empty list that initData fills later, so initView has to run
        // before initData.
        mAdapter = new ChatAdapter(this, new ArrayList<EMMessage>());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        mInputEt = findViewById(R.id.input_et);
        mExtendIv = findViewById(R.id.extend_iv);
        mSendTv = findViewById(R.id.send_tv);
        mExtendLl = findViewById(R.id.extend_ll);
        cvOne = findViewById(R.id.cv_one);
        cvTwo = findViewById(R.id.cv_two);
        cvThree = findViewById(R.id.cv_three);



    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen calls the chat SDK and the local database directly.
        return null;
    }

    @Override
    protected void initData() {
        requestPermissions();
        // Must be set before the database query, the conversation lookup and adapter binding
        // below, because each of them reads mSenderId.
        mSenderId = getIntent().getStringExtra("im_account");

        List<UserInfo> list = App.mSession.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Im_account.eq(mSenderId)).list();
        if (list.size()>0){
            mUserInfo = list.get(0);
        }

        List<EMMessage> messages = new ArrayList<>();
        // The conversation id is the peer's account, for example "u42", which is the same value
        // used as recipient when sending.
        mConversation = EMClient.getInstance().chatManager().getConversation(mSenderId);
        if (mConversation != null) {
            // With no last message the conversation is empty and messages stays empty. Otherwise up
            // to 200 older messages are pulled into memory, and getAllMessages then returns
            // everything loaded.
            if (mConversation.getLastMessage() != null) {
                //加载更多消息
                mConversation.loadMoreMsgFromDB(mConversation.getLastMessage().getMsgId(), 200);
                messages =  mConversation.getAllMessages();
            }
        }

        if (mUserInfo!=null){
            tvTitle.setText(mUserInfo.getName());
        }
        // Called even when mUserInfo is null, because setUserInfo also loads this user's own
        // profile for the outgoing avatars.
        mAdapter.setUserInfo(mUserInfo);

        // ChatAdapter reads mSenderId, already set above, while binding these rows to pick the
        // left or right layouts.
        mAdapter.addData(messages);

        // Posted so the scroll runs after the loaded rows are laid out. An empty list is skipped
        // because position -1 is not valid.
        mRv.post(() -> {
            if (mAdapter.getItemCount() > 0) {
                mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only location and image rows react to a tap. Text rows do nothing here; their
                // long press is handled in initListener.
                EMMessage message = mAdapter.getData().get(position);
                if (message.getType() == EMMessage.Type.LOCATION){
                    Intent intent = new Intent(ChatActivity.this, MapActivity.class);
                    intent.putExtra("msgId", message.getMsgId());
                    startActivity(intent);
                }else if ( message.getType() == EMMessage.Type.IMAGE){
                    new XPopup.Builder(mContext)
                            .isDestroyOnDismiss(true)
                            .asCustom(new BigImagePopup(mContext, message))
                            .show();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mBackIv.setOnClickListener(this);
        mSendTv.setOnClickListener(this);
        mExtendIv.setOnClickListener(this);
        cvOne.setOnClickListener(this);
        cvThree.setOnClickListener(this);
        cvTwo.setOnClickListener(this);

        //当rv发生可见位置变化的时候，如果底边位置发生变化的时候，如果变化值比原底边位置小即代表键盘弹出了
        mRv.addOnLayoutChangeListener((view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // A new bottom smaller than the old one means the list got shorter.
            if (bottom < oldBottom) {
                // Posting waits for the new layout, so the scroll targets the resized list and
                // keeps the newest message in view.
                mRv.post(() -> {
                    if (mAdapter.getItemCount() > 0) {
                        mRv.smoothScrollToPosition(mAdapter.getItemCount() - 1);
                    }
                });
            }
        });

        // Touching the list hides the extension panel and the keyboard. Returning false lets the
        // RecyclerView still scroll and deliver clicks.
        mRv.setOnTouchListener((view, motionEvent) -> {
            if (mExtendLl.getVisibility() == View.VISIBLE) {
                mExtendLl.setVisibility(View.GONE);
            }
            if (mInputEt.hasFocus()) {
                KeyBoardUtil.closeKeyboard(view);
                // Clearing focus makes the next tap on the input a fresh focus change, which hides
                // the panel again through the focus listener.
                mInputEt.clearFocus();
            }
            return false;
        });

        // Acts only on gaining focus. It hides the panel and applies the same empty-text rule as
        // afterTextChanged, so the icon and the send button stay in step.
        mInputEt.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                if (mExtendLl.getVisibility() == View.VISIBLE) {
                    mExtendLl.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(mInputEt.getText().toString())) {
                    mExtendIv.setVisibility(View.VISIBLE);
                    mSendTv.setVisibility(View.GONE);
                } else {
                    mExtendIv.setVisibility(View.GONE);
                    mSendTv.setVisibility(View.VISIBLE);
                }
            }
        });

        mInputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the extend icon and any text shows the send button, so exactly
                // one of the two is visible after each edit.
                if (TextUtils.isEmpty(mInputEt.getText().toString())) {
                    mExtendIv.setVisibility(View.VISIBLE);
                    mSendTv.setVisibility(View.GONE);
                } else {
                    mExtendIv.setVisibility(View.GONE);
                    mSendTv.setVisibility(View.VISIBLE);
                }
            }
        });
        mAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // ChatAdapter registers long clicks only on the text content view, so the body of
                // the pressed message is a text body.
                final EMMessage data = (EMMessage) adapter.getData().get(position);
                final EMTextMessageBody msgBody = (EMTextMessageBody) data.getBody();

                // The popup is shown before its click handler is set. Each action works on the
                // message and position captured when the press happened.
                MsgPopup msgPopup = new MsgPopup(mContext);
                new XPopup.Builder(mContext)
                        .isDestroyOnDismiss(true)
                        .hasShadowBg(false)
                        .atView(view)
                        .asCustom(msgPopup)
                        .show();

                msgPopup.setClick(new MsgClick() {
                    @Override
                    public void OnCopyClick() {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboardManager.setText(msgBody.getMessage());
                    }

                    @Override
                    public void OnDelClick() {
                        // Removes the message from the SDK's local conversation first, then from
                        // the adapter list. notifyDataSetChanged rebinds every row, which also
                        // recalculates the time labels that depend on the previous message.
                        EMClient.getInstance().chatManager().getConversation(mSenderId).removeMessage(data.getMsgId());
                        adapter.getData().remove(position);
                        adapter.notifyDataSetChanged();
                        // Only this message is removed from the server; the rest of the
                        // conversation stays.
                        EMClient.getInstance().chatManager().getConversation(mSenderId).removeMessagesFromServer(Collections.singletonList(data.getMsgId()), new EMCallBack() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(int code, String error) {

                            }
                        });
                    }

                    @Override
                    public void OnReport() {
                        new XPopup.Builder(mContext)
                                .isDestroyOnDismiss(true)
                                .asCustom(new ReportPopup(mContext,data.getMsgId(),2))
                                .show();
                    }
                });
                return false;
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.send_tv:
                // Clearing the text fires afterTextChanged, which hides send and shows the extend
                // icon again.
                sendTextMsg(mInputEt.getText().toString());
                mInputEt.setText(null);
                break;
            case R.id.extend_iv:
                // A tap while the panel is already open does nothing.
                if (mExtendLl.getVisibility() == View.VISIBLE) {
                    return;
                }
                if (mInputEt.hasFocus()) {
                    KeyBoardUtil.closeKeyboard(v);
                    closeKeyboard();
                    mInputEt.clearFocus();
                }
                mExtendLl.setVisibility(View.VISIBLE);
                break;
            case R.id.cv_one:
                mExtendLl.setVisibility(View.GONE);
                showImagePicker();
                break;
            case R.id.cv_two:
                showCamera();
                break;
            case R.id.cv_three:
                Intent intent = new Intent(mContext, MapActivity.class);
                // Request code 1000 is the value onActivityResult matches to build a location
                // message.
                startActivityForResult(intent, 1000);
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored, so nothing is sent.
        if (data == null) {
            return;
        }
        if (requestCode == 1000){
            // The two extras are read by these keys. A point of interest, when present, takes
            // precedence over the raw location for both the address text and the coordinates.
            PoiItem poiItem = data.getParcelableExtra("poiItemx");
            AMapLocation aMapLocation = data.getParcelableExtra("amapLocationx");

            if (poiItem == null && aMapLocation == null){
                return;
            }

            String location = "";
            if (poiItem != null){
                // Null parts become empty and are joined without a separator. For example, snippet
                // "No. 5 Main St" and title "Park" give "No. 5 Main StPark".
                location = (poiItem.getSnippet() == null ? "" : poiItem.getSnippet()) +  (poiItem.getTitle() != null ? poiItem.getTitle() : "");
            }else{
                // For example, street "Main St", number "12" and a null area name give "Main
                // St12".
                location = (aMapLocation.getStreet() == null ? "" :aMapLocation.getStreet()) + (aMapLocation.getStreetNum() == null ? "" :aMapLocation.getStreetNum()) + (aMapLocation.getAoiName() != null ? aMapLocation.getAoiName() : "") ;
            }
            //创建一个位置的消息体对象
            EMMessage message = EMMessage.createLocationSendMessage(poiItem != null ? poiItem.getLatLonPoint().getLatitude() : aMapLocation.getLatitude(),
                    poiItem != null ? poiItem.getLatLonPoint().getLongitude() : aMapLocation.getLongitude(), location, mSenderId);
            //发送消息
            EMClient.getInstance().chatManager().sendMessage(message);

            // Appended locally right after sendMessage, without waiting for the send result.
            mAdapter.addData(message);
            updateMsg(message);
        }
    }

    /**
     * Requests camera and both location permissions. Any denial shows a toast and asks again, so
     * this repeats until all three are granted or one is denied for good.
     */
    private void requestPermissions() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (!allGranted) {
                            ToastUtil.show(mContext, "未获取到必要权限");
                            // One denied for good is refused at once, so asking again would never end.
                            for (String permission : deniedList) {
                                if (!shouldShowRequestPermissionRationale(permission)) return;
                            }
                            requestPermissions();
                        }
                    }
                });
    }


    private void showImagePicker() {
        // Opens the album for a single still photo, with GIFs and videos off. The FileProvider
        // authority is built from the app's package name.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority(App.mContext.getPackageName() + ".fileprovider")
                .setCount(1)
                .setGif(false)
                .setVideo(false)
                .setPuzzleMenu(false)
                .setCameraLocation(0)
                .setCleanMenu(false)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // With the count set to 1, the first entry is the chosen photo. Cancelling
                        // sends nothing.
                        sendImageMessage(photos.get(0));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    private void showCamera() {
        // A camera capture is sent the same way as an album pick; cancelling sends nothing.
        EasyPhotos.createCamera(this, true)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        sendImageMessage(photos.get(0));
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void sendTextMsg(String msg) {
        //创建一条文本消息
        EMMessage message = EMMessage.createTxtSendMessage(msg, mSenderId);
        message.setChatType(EMMessage.ChatType.Chat);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // Checked before addData, so the event fires only when this is the first message in the
        // list.
        if (mAdapter.getData().size() == 0) {
            //通知会话列表更新数据
            EventBusUtils.sendEvent(new Event<String>(EventCode.REFRESH_CONVERSITION));
        }
        mAdapter.addData(message);
        updateMsg(message);
    }

    private void sendImageMessage(Photo img) {
        //创建图片消息体对象，第二个参数为是否发送原图
        EMMessage message = EMMessage.createImageSendMessage(img.uri, false, mSenderId);
        // Stores the local file path on the message. ChatAdapter reads this attribute to show the
        // local file instead of the thumbnail URL.
        message.setAttribute("img_path", img.path);
        message.setChatType(EMMessage.ChatType.Chat);
        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        if (mAdapter.getData().size() == 0) {
            //通知会话列表更新数据
            EventBusUtils.sendEvent(new Event<String>(EventCode.REFRESH_CONVERSITION));
        }
        mAdapter.addData(message);
        updateMsg(message);
    }

    private void updateMsg(EMMessage message) {
        // Jumps without animation to the newest row, at position itemCount - 1.
        mRv.scrollToPosition(mAdapter.getItemCount() -1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The window's view tree gets the event first, and the activity's onTouchEvent runs only
        // if nothing consumed it. Unlike the default Activity implementation, onUserInteraction is
        // not called.
        return getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mConversation!=null){
            // Done before the count and list events are posted, so the read state is already
            // updated when they go out.
            mConversation.markAllMessagesAsRead();
        }
        //更新消息数目
        EventBusUtils.sendEvent(new Event<String>(EventCode.MSG_NUM));
        //刷新会话列表页面
        EventBusUtils.sendEvent(new Event<String>(EventCode.REFRESH_CONVERSITION));
        // Paired with the registration in onCreate; after this the SDK no longer calls into this
        // activity.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }

}
