/*
 * Feedback screen that sends the text in content_et through OpinionPresenter when commit_tv is
 * tapped. iv_1 and iv_2 form a two-icon toggle: tapping one shows it checked and shows the other
 * unchecked. A successful submit shows a toast and closes the screen, while an error only shows
 * the message.
 */
package com.talvivio.boss.ui.mine.opinion;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.net.model.BaseData;
import com.talvivio.boss.utils.ToastUtil;

public class OpinionActivity extends BaseActivity<OpinionPresenter> implements OpinionView.View {

    private EditText content_et;
    private TextView commit_tv;
    private ImageView back_iv;
    private ImageView iv_1, iv_2;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_opinion;
    }

    @Override
    protected OpinionPresenter createPresenter() {
        return new OpinionPresenter(this, this);
    }

    @Override
    protected void initView() {
        content_et = findViewById(R.id.content_et);
        commit_tv = findViewById(R.id.commit_tv);
        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        back_iv = findViewById(R.id.back_iv);
    }

    @Override
    protected void initListener() {
        // Listeners are attached here through method references to onClick, while initData stays
        // empty.
        commit_tv.setOnClickListener(this::onClick);
        iv_2.setOnClickListener(this::onClick);
        iv_1.setOnClickListener(this::onClick);
        back_iv.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.commit_tv:
                // The text is passed as it is, with no empty or length check before the request.
                mPresenter.feedback(content_et.getText().toString());
                break;
            case R.id.iv_2:
                // Each tap sets both icons, so at most one of the pair shows as checked. Before
                // any tap, the icons are whatever the layout sets.
                iv_2.setImageResource(R.mipmap.ic_check_true);
                iv_1.setImageResource(R.mipmap.ic_check_false);
                break;
            case R.id.iv_1:
                iv_1.setImageResource(R.mipmap.ic_check_true);
                iv_2.setImageResource(R.mipmap.ic_check_false);
                break;
        }
    }

    @Override
    public void onFeedback(BaseData data) {
        ToastUtil.show(this, "提交成功");
        finish();
    }

    @Override
    public void onError(String errorMsg) {
        ToastUtil.show(mContext, errorMsg);
    }
}
