// Stands in for SmartRefreshLayout 1.x SmartRefreshLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Holds its content view. Dragging down while the content is at its top refreshes, dragging up
 * while it is at its end loads more (autoRefresh / autoLoadMore do the same). Load-more is off
 * until setEnableLoadMore(true) or, if that was never called, a load-more listener is set. The
 * header shows while refreshing and the footer while loading or after no more data.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private View mHeader;
    private View mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private float mDownY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        mManualLoadMore = true;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        removeView(mHeader);
        mHeader = (View) header;
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        removeView(mFooter);
        mFooter = (View) footer;
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        footer.setNoMoreData(mNoMoreData);
        mFooter.setVisibility(mLoading || mNoMoreData ? VISIBLE : GONE);
        return this;
    }

    /**
     * Ignores the color ids and returns at once, while the library tints its header and footer
     * with these colors.
     */
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // 未手动设置时，设置了加载监听即开启加载更多
        mEnableLoadMore = mEnableLoadMore || !mManualLoadMore;
        return this;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Calls onRefresh synchronously before returning, while the library first animates the header
     * open and calls the listener only when that animation ends.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        showState();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    /**
     * As in autoRefresh here, the listener runs at once, without the footer animation the library
     * plays first.
     */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        showState();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        showState();
        return this;
    }

    public RefreshLayout finishLoadMore() {
        mLoading = false;
        showState();
        return this;
    }

    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
        if (mFooter != null) {
            ((RefreshFooter) mFooter).setNoMoreData(true);
        }
        showState();
        return this;
    }

    private void showState() {
        if (mHeader != null) {
            mHeader.setVisibility(mRefreshing ? VISIBLE : GONE);
        }
        if (mFooter != null) {
            mFooter.setVisibility(mLoading || mNoMoreData ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getY() - mDownY;
            float pull = 60 * getResources().getDisplayMetrics().density;
            View content = getChildAt(0);
            if (distance > pull && !content.canScrollVertically(-1)) {
                autoRefresh();
            } else if (distance < -pull && !content.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
