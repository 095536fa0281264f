/*
 * Decides what the startup screen does by reading persisted flags from MMKV storage. If the user
 * has already accepted the privacy terms, it initialises the app and schedules navigation.
 * Otherwise it shows the privacy dialog. Accepting stores the "agree" flag, then shows a one-time
 * permission notice guarded by the "permissions" flag before navigating. Declining offers a second
 * prompt that either exits the process or reopens the privacy dialog. Navigation waits one second,
 * chooses the login or main screen from the stored login keys, and then finishes this activity.
 */
package com.talvivio.boss.ui.launcher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.talvivio.boss.R;
import com.talvivio.boss.application.App;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.ui.login.LoginActivity;
import com.talvivio.boss.ui.navigation.NavigationActivity;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.widget.common_dialog.CommonDialog;

/**
 * 启动/引导页
 */
public class LauncherActivity extends BaseActivity<LauncherPresenter> implements LauncherView.View {

    /**
     * Agreement is persisted, so on every later launch App.agreeInit runs and routing starts
     * without showing any dialog.
     */
    @Override
    protected void initData() {
        // 是否同意协议
        if (MMKVUtils.getBoolean("agree", false)) {
            App.agreeInit();
            intent();
        } else {
            systemDialog();
        }
    }

    /**
     * The reminder's confirm button calls this method again through this::systemDialog, so the
     * user cycles between the privacy dialog and the reminder until they accept or exit.
     */
    private void systemDialog() {
        SystemDialog.Build(mContext)
                .setCancelListener(() -> CommonDialog.Build(mContext)
                        .setCancel(false)
                        .setTitle(null)
                        .setContent("你需要同意《个人信息保护指引》，才能使用示例应用")
                        .setCancel("退出应用")
                        .setCancelColor(getColor(R.color.text_color))
                        .setCancelListener(() -> System.exit(0))
                        .setConfirm("查看")
                        .setConfirmColor(getColor(R.color.text_color))
                        .setConfirmListener(this::systemDialog)
                        .show())
                .setConfirmListener(() -> {
                    // 同意协议和隐私
                    App.agreeInit();
                    // The flag is stored after agreeInit so that the next launch takes the fast
                    // path in initData.
                    MMKVUtils.setBoolean("agree", true);

                    // 判断是否弹出权限提示
                    if (!MMKVUtils.getBoolean("permissions", false)) {
                        // Both buttons do the same thing. Either choice marks the notice as shown
                        // and continues, so after one tap it is never displayed again.
                        CommonDialog.Build(mContext)
                                .setCancelListener(() -> {
                                    MMKVUtils.setBoolean("permissions", true);
                                    intent();
                                })
                                .setConfirmListener(() -> {
                                    MMKVUtils.setBoolean("permissions", true);
                                    intent();
                                })
                                .setCancel("拒绝")
                                .setCancelColor(getColor(R.color.text_color))
                                .setConfirm("同意")
                                .setConfirmColor(getColor(R.color.text_color))
                                .setCancel(false)
                                .setTitle("权限申请")
                                .setGravity(Gravity.LEFT)
                                .setContent("1. 我们可能会申请您的存储权限，用于提供访问相册及其他本地文件、缓存或下载数据到本地等服务。\n" +
                                        "2. 我们可能会申请访问通讯录权限，用于帮助您快速查找添加联系人。\n" +
                                        "3. 我们可能会申请您的地理位置权限，用于提供定位等能力。\n" +
                                        "4. 我们可能会申请您的相机和录音权限，用于拍摄照片和录制视频。\n" +
                                        "如果您拒绝上述权限其中一项或多项，不会影响功能正常使用，但有可能造成数据错误。")
                                .show();
                    } else {
                        intent();
                    }
                })
                .show();
    }

    /**
     * The routing check is posted on the logo view with a 1000 ms delay, so it runs on the main
     * thread one second after this call.
     */
    private void intent() {
        // 延时一秒，跳转页面
        findViewById(R.id.logo_iv).postDelayed(() -> {
            // Without a "login" key the user goes to login. With it, the check compares now minus
            // login_time against 604800000 ms (7 × 24 × 3600 × 1000, seven days). For example, a
            // login_time saved eight days ago exceeds the limit and takes the expiry branch.
            if (!MMKVUtils.contains("login")) {
                // 未登录
                startActivity(new Intent(mContext, LoginActivity.class));
            } else if (MMKVUtils.contains("login")) {
                // 是否超过七天免登陆时限
                if ((System.currentTimeMillis() - MMKVUtils.getLong("login_time")) > 604800000) {
                    // 超过七天
                    MMKVUtils.removeKey("login");
                    // All four session keys are removed, so the next launch finds no "login" key
                    // and goes straight to login.
                    MMKVUtils.removeKey("login_time");
                    MMKVUtils.removeKey("im_account");
                    MMKVUtils.removeKey("im_token");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // 判断是否已经登录IM账号，有则直接进入应用
                    String account = MMKVUtils.getString("im_account");
                    String token = MMKVUtils.getString("im_token");
                    // Login opens only when both IM values are empty. If either the account or the
                    // token is stored, NavigationActivity opens.
                    if (TextUtils.isEmpty(account) && TextUtils.isEmpty(token)) {
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        startActivity(new Intent(mContext, NavigationActivity.class));
                    }
                }
            }
            // finish runs in every branch, so the launcher is removed from the back stack once the
            // next screen has started.
            finish();
        }, 1000);
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain logo_iv, because intent() posts its delayed routing on that
        // view.
        return R.layout.activity_launcher;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected LauncherPresenter createPresenter() {
        // The activity passes itself both as the Context and as the view callback.
        return new LauncherPresenter(this, this);
    }
}
