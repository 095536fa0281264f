package com.talvivio.boss.ui.navigation;

import android.content.Intent;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.Gson;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.talvivio.boss.Event.Event;
import com.talvivio.boss.Event.EventCode;
import com.talvivio.boss.R;
import com.talvivio.boss.application.ApplicationActivityManager;
import com.talvivio.boss.application.Constant;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.net.model.ConfigData;
import com.talvivio.boss.ui.login.LoginActivity;
import com.talvivio.boss.ui.main.MainFragment;
import com.talvivio.boss.ui.mine.MineFragment;
import com.talvivio.boss.ui.release.ReleaseFragment;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.SoundUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部导航主页
 */
public class NavigationActivity extends BaseActivity<NavigationPresenter> implements NavigationView.View {

    private ViewPager2 mViewPager;

    private RelativeLayout mMainRl;
    private ImageView mMainIv;
    private TextView mMainTv;

    private RelativeLayout mReleaseRl;
    private ImageView mReleaseIv;
    private TextView mReleaseTv;

    private ImageView mMessageIv;
    private TextView mMessageTv;

    private RelativeLayout mMineRl;
    private ImageView mMineIv;
    private TextView mMineTv;

    private TextView tvMsgNum;


    private MainFragment mMainFragment;
    private ReleaseFragment mReleaseFragment;
    private ReleaseFragment mMessageFragment;
    private MineFragment mMineFragment;

    private Vibrator vibrator;
    private SoundUtils soundPool;
    /**
     * Vibration timing in milliseconds: wait 50, vibrate 150, wait 50, vibrate 150. It is used
     * with repeat index -1, so it plays once.
     */
    private long[] pattern = {50, 150, 50, 150};


    @Override
    protected NavigationPresenter createPresenter() {
        return new NavigationPresenter(this, this);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_navigation;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.view_pager);

        mMainRl = findViewById(R.id.tab_main);
        mMainIv = findViewById(R.id.tab_main_iv);
        mMainTv = findViewById(R.id.tab_main_tv);

        mReleaseRl = findViewById(R.id.tab_release);
        mReleaseIv = findViewById(R.id.tab_release_iv);
        mReleaseTv = findViewById(R.id.tab_release_tv);

        mMessageIv = findViewById(R.id.tab_message_iv);
        mMessageTv = findViewById(R.id.tab_message_tv);

        mMineRl = findViewById(R.id.tab_mine);
        mMineIv = findViewById(R.id.tab_mine_iv);
        mMineTv = findViewById(R.id.tab_mine_tv);

        tvMsgNum = findViewById(R.id.tv_meg_num);

        // Fills shared lookup tables in Constant on each initView. put replaces entries with the
        // same key, so running this again on recreate leaves the same contents.
        Constant.carModle.put(1, "2吨");
        Constant.carModle.put(2, "4吨");
        Constant.carModle.put(3, "厢式货车");

        Constant.carLength.put(4, "6.8米");
        Constant.carLength.put(5, "7米");
        Constant.carLength.put(6, "7.2米");
        Constant.carLength.put(7, "8米");

        // Task status code to badge icon. Codes 305 and 501 share the same icon.
        Constant.task_status.put(2011, R.mipmap.ic_yfd);
        Constant.task_status.put(101, R.mipmap.ic_djd);
        Constant.task_status.put(103, R.mipmap.ic_yjj);
        Constant.task_status.put(201, R.mipmap.ic_yjd);
        Constant.task_status.put(203, R.mipmap.ic_yqx);
        Constant.task_status.put(401, R.mipmap.ic_djs);
        Constant.task_status.put(301, R.mipmap.ic_dcf);
        Constant.task_status.put(305, R.mipmap.ic_ywc);
        Constant.task_status.put(501, R.mipmap.ic_ywc);



    }

    @Override
    protected void initData() {
        // 禁止滑动
        mViewPager.setUserInputEnabled(false);
        // Four fixed pages: 0 main, 1 release, 2 message, 3 mine. This order must match the
        // indices used in onPageSelected, onClick, onKeyDown and OnReceiveMsg.
        mViewPager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return 4;
            }

            @Override
            public Fragment createFragment(int position) {
                // Fragments are cached in fields, so repeated calls for the same position return
                // the same instance.
                switch (position) {
                    case 0:
                        if (mMainFragment == null) {
                            mMainFragment = new MainFragment();
                        }
                        return mMainFragment;
                    case 1:
                        if (mReleaseFragment == null) {
                            mReleaseFragment = new ReleaseFragment();
                        }
                        return mReleaseFragment;
                    case 2:
                        if (mMessageFragment == null) {
                            mMessageFragment = new ReleaseFragment();
                        }
                        return mMessageFragment;
                    case 3:
                        if (mMineFragment == null) {
                            mMineFragment = new MineFragment();
                        }
                        return mMineFragment;
                    default:
                        // Not reached while getItemCount returns 4.
                        return null;
                }
            }
        });

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // All four tabs are reset to the unselected icon and text colour first. Only the
                // selected one is then highlighted, so exactly one tab shows as active.
                super.onPageSelected(position);
                mMainIv.setImageResource(R.mipmap.ic_nav_home_false);
                mReleaseIv.setImageResource(R.mipmap.ic_nav_release_false);
                mMessageIv.setImageResource(R.mipmap.ic_nav_message_false);
                mMineIv.setImageResource(R.mipmap.ic_nav_mine_false);
                mMainTv.setTextColor(getColor(R.color.text_color));
                mReleaseTv.setTextColor(getColor(R.color.text_color));
                mMessageTv.setTextColor(getColor(R.color.text_color));
                mMineTv.setTextColor(getColor(R.color.text_color));
                switch (position) {
                    case 0:
                        mMainIv.setImageResource(R.mipmap.ic_nav_home_true);
                        mMainTv.setTextColor(getColor(R.color.theme));
                        break;
                    case 1:
                        mReleaseIv.setImageResource(R.mipmap.ic_nav_release_true);
                        mReleaseTv.setTextColor(getColor(R.color.theme));
                        break;
                    case 2:
                        mMessageIv.setImageResource(R.mipmap.ic_nav_message_true);
                        mMessageTv.setTextColor(getColor(R.color.theme));
                        break;
                    case 3:
                        mMineIv.setImageResource(R.mipmap.ic_nav_mine_true);
                        mMineTv.setTextColor(getColor(R.color.theme));
                        break;
                    default:
                        break;
                }
            }
        });

        // A limit of 4 covers every page, so pages stay alive once created and switching tabs does
        // not rebuild them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setCurrentItem(0, false);

        // 新消息提醒：震动、提示音和未读数
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        soundPool = new SoundUtils(this);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

    }

    @Override
    protected void initListener() {
        mMainRl.setOnClickListener(this);
        mReleaseRl.setOnClickListener(this);
        findViewById(R.id.tab_message).setOnClickListener(this);
        mMineRl.setOnClickListener(this);

    }


    /**
     * While ChatActivity is the foreground activity, the unread count update and vibration are
     * skipped. That activity is recognised by its simple class name, so renaming it changes this
     * check. The sound plays in either case.
     */
    private EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            boolean isInPage = ApplicationActivityManager.getInstance().currentActivity().getClass().getSimpleName()
                    .equals("ChatActivity");
            if (!isInPage) {
                // The SDK calls this off the main thread, so the badge is updated on it.
                runOnUiThread(() -> mPresenter.updateUnReadNum(tvMsgNum));
                //震动提醒
                vibrator.vibrate(pattern, -1);
            }

            soundPool.play();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
        }
    };

    /**
     * Tab clicks switch pages without the slide animation. The indices follow the adapter order.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tab_main:
                mViewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_release:
                mViewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_message:
                mViewPager.setCurrentItem(2, false);
                break;
            case R.id.tab_mine:
                mViewPager.setCurrentItem(3, false);
                break;
            default:
                break;
        }
    }

    /**
     * Back on the main tab sends the app to the home screen instead of finishing this activity. On
     * any other tab it returns to the main tab. Returning true consumes the key in both cases.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mViewPager.getCurrentItem() == 0) {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            } else {
                mViewPager.setCurrentItem(0, false);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the config as JSON under "carConfig".
     */
    @Override
    public void onGet_config(ConfigData data) {
        MMKVUtils.setString("carConfig", new Gson().toJson(data));
    }

    @Override
    public void onError(String errorMsg) {

    }

    /**
     * Opts in to EventBus so OnReceiveMsg receives LOG_OUT and ASSIGN.
     */
    @Override
    protected boolean isRegisteredEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because it changes pages and starts activities. LOG_OUT removes the
     * stored login, login time and IM credentials before opening LoginActivity and finishing.
     * ASSIGN with non-null data switches to page 1, here with animation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReceiveMsg(Event event) {
        if (event.getCode() == EventCode.MSG_NUM) {
            mPresenter.updateUnReadNum(tvMsgNum);
        } else if (event.getCode() == EventCode.LOG_OUT) {
            MMKVUtils.removeKey("login");
            MMKVUtils.removeKey("login_time");
            MMKVUtils.removeKey("im_account");
            MMKVUtils.removeKey("im_token");
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
        } else if (event.getCode() == EventCode.ASSIGN && event.getData() != null) {
            mViewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }
}
