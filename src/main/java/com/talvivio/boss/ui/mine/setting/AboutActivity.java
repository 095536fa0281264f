/*
 * Static screen filled through BaseActivity's hooks: it sets the layout, finds the back button and
 * the version label, writes the version text, and makes back finish the Activity.
 */
package com.talvivio.boss.ui.mine.setting;

import android.widget.ImageView;
import android.widget.TextView;

import com.talvivio.boss.BuildConfig;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.base.BasePresenter;

/**
 * 关于我们: the app's name and its version.
 */
public class AboutActivity extends BaseActivity<BasePresenter> {

    private ImageView mBackIv;
    private TextView mVersionTv;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_about;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, since this screen sends no requests.
        return null;
    }

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mVersionTv = findViewById(R.id.version_tv);
    }

    @Override
    protected void initData() {
        // Needs mVersionTv from initView. VERSION_NAME comes from the build configuration, so the
        // label follows the app's own version without any edit here.
        mVersionTv.setText("版本号 v" + BuildConfig.VERSION_NAME);
    }

    @Override
    protected void initListener() {
        mBackIv.setOnClickListener(view -> finish());
    }
}
