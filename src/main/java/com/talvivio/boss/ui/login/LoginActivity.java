/*
 * Runs the phone-and-code login screen: one button asks LoginPresenter to send a verification
 * code, and another sends the phone number and code to log in. A login is sent only when the
 * agreement checkbox is ticked. The presenter answers through onCode, onLogin and onError. A
 * successful code request starts a one-second countdown driven by handler messages that keeps the
 * code button disabled. A successful login stores the session in MMKV, starts the IM login and
 * opens the navigation screen. The timer field and the handler carry the countdown state, and
 * onDestroy stops the handler.
 */
package com.talvivio.boss.ui.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.handler.chat.ImHelper;
import com.talvivio.boss.net.model.LoginData;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.ui.web.WebActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.StatusBarUtil;
import com.talvivio.boss.utils.ToastUtil;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView.View {

    private EditText mPhoneEt, mCodeEt;
    private TextView mCodeTv, mLoginTv, mMobileLoginTv, mUserTv, mPrivacyTv;
    private RelativeLayout mWechatRl;
    private ImageView mAgreeIv;

    /**
     * Seconds left on the resend countdown. onCode shows this value, each handler tick lowers it
     * by one, and it goes back to 60 once a tick finds it at 0.
     */
    private int timer = 60;

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this, this);
    }

    /**
     * Besides returning the layout, sets a white status bar with the light-status-bar flag so the
     * status bar icons draw dark on the white background.
     */
    @Override
    protected int getContentViewId() {
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        mPhoneEt = findViewById(R.id.phone_et);
        mCodeEt = findViewById(R.id.code_et);
        mCodeTv = findViewById(R.id.code_tv);
        mLoginTv = findViewById(R.id.login_tv);
        mMobileLoginTv = findViewById(R.id.mobile_login_tv);
        mWechatRl = findViewById(R.id.wechat_rl);
        mAgreeIv = findViewById(R.id.agree_iv);
        mUserTv = findViewById(R.id.user_tv);
        mPrivacyTv = findViewById(R.id.privacy_tv);
    }

    @Override
    protected void initData() {
    }

    /**
     * Every clickable view routes to this activity's onClick, which tells them apart by view id.
     */
    @Override
    protected void initListener() {
        mCodeTv.setOnClickListener(this);
        mLoginTv.setOnClickListener(this);
        mMobileLoginTv.setOnClickListener(this);
        mWechatRl.setOnClickListener(this);
        mAgreeIv.setOnClickListener(this);
        mUserTv.setOnClickListener(this);
        mPrivacyTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.agree_iv:
                // The agreement state lives in the image's tag as a Boolean. A null tag means the
                // box was never tapped and counts as not agreed, so the first tap sets it to true.
                if (mAgreeIv.getTag() == null || !(boolean) mAgreeIv.getTag()) {
                    mAgreeIv.setTag(true);
                    mAgreeIv.setImageResource(R.mipmap.ic_check_true);
                } else {
                    mAgreeIv.setTag(false);
                    mAgreeIv.setImageResource(R.mipmap.ic_check_false);
                }
                break;
            case R.id.code_tv:
                // Only checks that the phone field is not empty; the text is passed to the
                // presenter as typed.
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    ToastUtil.show(mContext, "请输入手机号");
                    return;
                }
                mPresenter.loginCode(mPhoneEt.getText().toString());
                break;
            case R.id.login_tv:
                if (TextUtils.isEmpty(mPhoneEt.getText().toString())) {
                    ToastUtil.show(mContext, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mCodeEt.getText().toString())) {
                    ToastUtil.show(mContext, "请输入验证码");
                    return;
                }
                // Uses the same tag test as the checkbox toggle, so a login is sent only when both
                // fields are filled and the tag is true.
                if (mAgreeIv.getTag() == null || !(boolean) mAgreeIv.getTag()) {
                    ToastUtil.show(mContext, "请勾选并同意相关协议");
                    return;
                }
                mPresenter.login(mPhoneEt.getText().toString(), mCodeEt.getText().toString());
                break;
            case R.id.privacy_tv: {
                //隐私协议
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://www.app-host.example/agreement/boss_user_privacy.html");
                startActivity(intent);
                break;
            }
            case R.id.user_tv: {
                //用户注册协议
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.app-host.example/agreement/register.html");
                startActivity(intent);
                break;
            }
        }
    }

    /**
     * Called after a code request succeeds. The code value is not used here; only the countdown
     * starts. The button shows 60, is greyed and disabled, and the first tick is queued one second
     * later.
     */
    @Override
    public void onCode(int code) {
        mCodeTv.setText(timer + "秒后重发");
        mCodeTv.setTextColor(getColor(R.color.text_999));
        mCodeTv.setEnabled(false);
        mCodeTv.setFocusable(false);
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    public void onLogin(LoginData data) {
        // Stores the whole response as JSON, the login time in milliseconds, and the IM account
        // and token, all before ImHelper's login is called.
        MMKVUtils.setString("login", GsonUtil.toJson(data));
        MMKVUtils.setLong("login_time", System.currentTimeMillis());
        MMKVUtils.setString("im_account", data.getData().getIm_account());
        MMKVUtils.setString("im_token", data.getData().getIm_token());
        ImHelper.getInstance().login();
        ToastUtil.show(mContext, "登录成功");
        startActivity(new Intent(mContext, NavigationActivity.class));
        // Finishing removes the login screen from the back stack, so Back from the navigation
        // screen does not return here.
        finish();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(mContext, errorMsg);
    }

    /**
     * Each message with what == 1 is one second of countdown. Tracing from onCode: ticks 1 to 60
     * lower the text from 59 to 0. Tick 61 finds 0, restores 60 and re-enables the button, so the
     * button stays disabled for about 61 seconds.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (timer == 0) {
                    timer = 60;
                    mCodeTv.setText("获取验证码");
                    mCodeTv.setTextColor(getColor(R.color.theme));
                    mCodeTv.setEnabled(true);
                    mCodeTv.setFocusable(true);
                } else {
                    timer--;
                    mCodeTv.setText(timer + "秒后重发");
                    // The null check stops rescheduling once onDestroy has cleared the handler
                    // field.
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(1, 1000);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Dropping the queued ticks and nulling the field ends the countdown chain, because both
        // onCode and the tick handler post only while the field is not null.
        if (handler != null) {
            handler.removeMessages(1);
            handler = null;
        }
        super.onDestroy();
    }
}
