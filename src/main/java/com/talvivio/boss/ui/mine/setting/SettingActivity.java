package com.talvivio.boss.ui.mine.setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventBusUtils;
import com.talvivio.boss.Event.EventCode;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.bean.BaseBean;
import com.talvivio.boss.net.ApiFactory;
import com.talvivio.boss.net.ApiSubscriber;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.rx.RxSchedulers;
import com.talvivio.boss.ui.web.WebActivity;
import com.talvivio.boss.utils.ToastUtil;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity<SettingPresenter> implements SettingView.View {

    private ImageView mBackIv;
    private TextView mAboutTv;
    private TextView mPrivateTv;
    private TextView mRuleTv;
    private TextView mLogoutTv;
    private TextView tvUnRegister;
    private ImageView back_iv;

    @Override
    protected SettingPresenter createPresenter() {
        return new SettingPresenter(mContext, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mAboutTv = findViewById(R.id.about_tv);
        mPrivateTv = findViewById(R.id.private_tv);
        mRuleTv = findViewById(R.id.rule_tv);
        mLogoutTv = findViewById(R.id.logout_tv);
        tvUnRegister = findViewById(R.id.tv_un_register);
        back_iv = findViewById(R.id.back_iv);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mBackIv.setOnClickListener(this);
        mAboutTv.setOnClickListener(this);
        mRuleTv.setOnClickListener(this);
        mLogoutTv.setOnClickListener(this);
        mPrivateTv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        tvUnRegister.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.about_tv:
                startActivity(new Intent(mContext, AboutActivity.class));
                break;
            case R.id.rule_tv:
                // The rules and privacy entries open the same WebActivity and differ only in the
                // "title" and "url" extras.
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "示例平台相关规则");
                intent.putExtra("url", "https://www.company.example/agreement/boss_introduction.html");
                startActivity(intent);
                break;
            case R.id.private_tv:
                Intent privacyIntent = new Intent(mContext, WebActivity.class);
                privacyIntent.putExtra("title", "隐私协议");
                privacyIntent.putExtra("url", "https://www.company.example/agreement/boss_user_privacy.html");
                startActivity(privacyIntent);
                break;
            // Logout goes through the presenter, which shows loading and reports back through
            // onLogout or onError.
            case R.id.logout_tv:
                mPresenter.logOut();
                break;
            case R.id.tv_un_register:
                unRegister();
                break;

            case R.id.back_iv:
                finish();
                break;
        }
    }

    /**
     * Deletes the account with an empty JSON body. On success it posts LOG_OUT, the same event a
     * normal logout sends, so NavigationActivity clears the stored login and opens LoginActivity.
     * This screen then closes.
     */
    private void unRegister() {
        JSONObject object = new JSONObject();
        ApiFactory.getInstance().unRegisterAccount(object)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<BaseBean>(mContext) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        EventBusUtils.sendEvent(new Event<>(EventCode.LOG_OUT));
                        finish();
                    }

                    @Override
                    protected void onError(String errorMessage) {
                        SettingActivity.this.onError(errorMessage);
                    }

                    @Override
                    protected void register(Disposable disposable) {

                    }

                });
    }

    /**
     * No local session data is cleared here. The LOG_OUT subscriber in NavigationActivity removes
     * the stored login keys and opens the login screen.
     */
    @Override
    public void onLogout(BaseData data) {
        EventBusUtils.sendEvent(new Event<>(EventCode.LOG_OUT));
        finish();
    }

    /**
     * Shows the message from a failed logout or delete-account request.
     */
    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(mContext, errorMsg);
    }
}
