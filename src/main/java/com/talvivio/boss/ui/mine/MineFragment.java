/*
 * Drives the profile ("mine") screen. On first load, and whenever the "event_mine_info" event
 * arrives, it asks MinePresenter for the profile. The presenter answers through onInfo, which
 * caches the response and fills the avatar, age, name, certification badge, online switch and the
 * car and order counts. Toggling the online switch sends the new state through the presenter, but
 * only after the first onInfo has set the switch's starting position. The menu rows open other
 * activities, or show a notice for item_0.
 */
package com.talvivio.boss.ui.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseFragment;
import com.talvivio.boss.net.model.InfoData;
import com.talvivio.boss.ui.mine.enterprise.MineEnterpriseActivity;
import com.talvivio.boss.ui.mine.info.MineInfoActivity;
import com.talvivio.boss.ui.mine.invoice.InvoiceActivity;
import com.talvivio.boss.ui.mine.opinion.OpinionActivity;
import com.talvivio.boss.ui.mine.setting.SettingActivity;
import com.talvivio.boss.utils.GsonUtil;
import com.talvivio.boss.utils.MMKVUtils;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.switch_button.SwitchButton;

/**
 * 我的
 */
public class MineFragment extends BaseFragment<MinePresenter> implements MineView.View {

    private ImageView mAvatarIv;
    private TextView mAgeTv;
    private TextView mNameTv;
    private ImageView mAuthIv;
    private TextView mInfoTv;
    private TextView mEnterpriseTv;
    private TextView mSwitchTv;
    private RelativeLayout mDestinationRl;
    private TextView mStartTv;
    private TextView mEndTv;
    private TextView mDanTv;
    private TextView mCarTv;
    private TextView mLiangTv;
    private SwitchButton mStateSb;
    private TextView mPriceTv;
    private ImageView mLookTv;
    private TextView mOptionTv;
    private TextView mItem1Tv;
    private TextView mItem2Tv;
    private TextView mItem3Tv;
    private LinearLayout mStatusBar;

    /**
     * Stays false until the first onInfo has applied the server's online state to the switch. The
     * switch listener checks it, so toggles that happen before the profile loads are not sent.
     */
    private boolean mStateInit = false;

    private TextView tvCar;
    private TextView tvCarType;
    private TextView tvFdNum;
    private TextView item0;

    /**
     * The presenter gets this fragment as its view, so results from getInfo and switchOnline come
     * back through onInfo and onError.
     */
    @Override
    protected MinePresenter createPresenter() {
        return new MinePresenter(mContext, this);
    }

    @Override
    protected void initView() {
        // initListener and onInfo both dereference these fields, so the views must be bound here
        // first.
        mAvatarIv = findViewById(R.id.avatar_iv);
        mAgeTv = findViewById(R.id.age_tv);
        mNameTv = findViewById(R.id.name_tv);
        mAuthIv = findViewById(R.id.auth_iv);
        mInfoTv = findViewById(R.id.info_tv);
        mEnterpriseTv = findViewById(R.id.enterprise_tv);
        mSwitchTv = findViewById(R.id.switch_tv);
        mDestinationRl = findViewById(R.id.destination_rl);
        mStartTv = findViewById(R.id.start_tv);
        mEndTv = findViewById(R.id.end_tv);
        mDanTv = findViewById(R.id.dan_tv);
        mCarTv = findViewById(R.id.car_tv);
        mLiangTv = findViewById(R.id.liang_tv);
        mStateSb = findViewById(R.id.state_sb);
        mPriceTv = findViewById(R.id.price_tv);
        mLookTv = findViewById(R.id.look_tv);
        mOptionTv = findViewById(R.id.option_tv);
        mItem1Tv = findViewById(R.id.item_1);
        mItem2Tv = findViewById(R.id.item_2);
        mItem3Tv = findViewById(R.id.item_3);

        tvCar = findViewById(R.id.tv_car);
        tvCarType = findViewById(R.id.tv_car_type);
        tvFdNum = findViewById(R.id.tv_fd_num);

        item0 = findViewById(R.id.item_0);

    }

    @Override
    protected void initData() {
        // Initial profile load. The same call is repeated in initListener on "event_mine_info", so
        // posting that event elsewhere makes this screen reload the profile.
        mPresenter.getInfo("");
    }

    @Override
    protected void initListener() {

        //消息刷新用户信息
        mRxManager.on("event_mine_info", o -> {
            mPresenter.getInfo("");
        });

        mInfoTv.setOnClickListener(this);
        mEnterpriseTv.setOnClickListener(this);
        mSwitchTv.setOnClickListener(this);
        mItem1Tv.setOnClickListener(this);
        mItem2Tv.setOnClickListener(this);
        mItem3Tv.setOnClickListener(this);
        item0.setOnClickListener(this);
        // A checked switch is sent as state 1 and an unchecked one as 2. This matches onInfo,
        // which checks the switch when switch_online is 1.
        mStateSb.setOnCheckedChangeListener((button, isChecked) -> {
            if (!mStateInit) {
                return;
            }
            mPresenter.switchOnline(isChecked ? 1 : 2);
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.info_tv://个人信息
                startActivity(new Intent(mContext, MineInfoActivity.class));
                break;

            case R.id.enterprise_tv://企业信息
                startActivity(new Intent(mContext, MineEnterpriseActivity.class));
                break;

            case R.id.item_1://开发票
                startActivity(new Intent(mContext, InvoiceActivity.class));
                break;

            case R.id.item_2://问题反馈
                startActivity(new Intent(mContext, OpinionActivity.class));
                break;

            case R.id.item_3://设置
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
            // item_0 has no target screen and only shows a notice.
            case R.id.item_0:
                ToastUtil.show(mContext, "改功能目前暂未开放，敬请期待");
                break;
        }
    }

    /**
     * Runs after each successful getInfo. The whole response is written to MMKV as JSON under the
     * key "info" before any view is touched.
     */
    @Override
    public void onInfo(InfoData data) {

        //缓存数据
        MMKVUtils.setString("info", GsonUtil.toJson(data));

        // The avatar is circle-cropped, and the default mipmap is shown both while it loads and
        // when loading fails. DiskCacheStrategy.ALL caches both the source image and the
        // transformed image.
        Glide.with(mContext).load(data.getData().getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.mipmap.ic_avatar_default)
                .error(R.mipmap.ic_avatar_default)
                .into(mAvatarIv);

        if (String.valueOf(data.getData().getAge()).length() > 0) {
            mAgeTv.setText(String.valueOf(data.getData().getAge()));
        } else {
            mAgeTv.setVisibility(View.GONE);
        }
        mNameTv.setText(data.getData().getName());

        // Certification 0 hides the badge, 1 shows it, and 2 swaps the badge image without
        // changing its visibility. Any other value leaves the badge as it was.
        if (data.getData().getEnterprise_certification() == 0) {
            mAuthIv.setVisibility(View.GONE);
        } else if (data.getData().getEnterprise_certification() == 1) {
            mAuthIv.setVisibility(View.VISIBLE);
        } else if (data.getData().getEnterprise_certification() == 2) {
            mAuthIv.setImageResource(R.mipmap.ic_auth);
        }
        // setChecked fires the change listener. On the first call mStateInit is still false, so
        // the server's own state is not sent straight back as a switch request.
        mStateSb.setChecked(data.getData().getSwitch_online() == 1);
        mStateInit = true;

        // When there is no car model info, tvCar keeps whatever text it already had.
        if (data.getData().getCar_model_info() != null) {
            tvCar.setText(data.getData().getCar_model_info().getTitle());
        }
        // Concatenating with a string turns the count into text before it is set.
        tvCarType.setText("" + data.getData().getCar_num());
        tvFdNum.setText("" + data.getData().getOrder_num());

    }

    @Override
    public void onError(String errorMsg) {
        // Shows the error message as a toast, for failures of both getInfo and switchOnline.
        ToastUtil.show(mContext, errorMsg);
    }
}
