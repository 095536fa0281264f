/*
 * Shows one web page: initView finds the views and sets a WebViewClient, initData reads the title
 * and url extras from the starting Intent, and the back button finishes the Activity.
 */
package com.talvivio.boss.ui.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvivio.boss.R;
import com.talvivio.boss.base.BaseActivity;
import com.talvivio.boss.base.BasePresenter;

/**
 * Shows the page of the "url" extra under the title of the "title" extra (agreements, rules,
 * privacy).
 */
public class WebActivity extends BaseActivity<BasePresenter> {

    private ImageView mBackIv;
    private TextView mTitleTv;
    private WebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mTitleTv = findViewById(R.id.title_tv);
        mWebView = findViewById(R.id.web_view);
        //链接在本页内打开
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void initData() {
        mTitleTv.setText(getIntent().getStringExtra("title"));
        // The page loads only once, when initData runs; nothing reloads it later.
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initListener() {
        // Back closes the whole screen; pages visited inside the WebView are not stepped back
        // through first.
        mBackIv.setOnClickListener(view -> finish());
    }
}
