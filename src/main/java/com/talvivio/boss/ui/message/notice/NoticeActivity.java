/*
 * Notification list screen. It sets up a pull-to-refresh container with a header and footer, a
 * RecyclerView backed by NoticeAdapter, and a back button that finishes the activity. The lookups
 * in initView must run before initListener, which uses mBackIv.
 */
package com.talvivio.boss.ui.message.notice;

import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.widget.recyclerview.SpacesItemDecoration;

public class NoticeActivity extends BaseActivity<NoticePresenter> implements NoticeView.View {

    private ImageView mBackIv;
    private SmartRefreshLayout mRefresh;
    private RecyclerView mRv;
    private NoticeAdapter mAdapter;

    @Override
    protected NoticePresenter createPresenter() {
        // Passes the activity as both the Context and the NoticeView.View that the presenter
        // reports to.
        return new NoticePresenter(this, this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mRefresh = findViewById(R.id.refresh);
        //开启刷新
        mRefresh.setEnableRefresh(true);
        // Load more is enabled alongside refresh. ClassicsHeader and ClassicsFooter give the
        // pull-down and pull-up gestures their visible indicators.
        mRefresh.setEnableLoadMore(true);
        ClassicsHeader header = new ClassicsHeader(mContext);
        mRefresh.setRefreshHeader(header);
        ClassicsFooter footer = new ClassicsFooter(mContext);
        mRefresh.setRefreshFooter(footer);

        //RecyclerView
        mRv = findViewById(R.id.rv);
        // LinearLayoutManager defaults to a vertical list, so notices stack top to bottom.
        mRv.setLayoutManager(new LinearLayoutManager(mContext));
        SpacesItemDecoration vSpace = new SpacesItemDecoration(14);
        mRv.addItemDecoration(vSpace);
        mAdapter = new NoticeAdapter(mContext);
        mRv.setAdapter(mAdapter);

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initListener() {
        mBackIv.setOnClickListener(view -> {
            finish();
        });

    }
}
