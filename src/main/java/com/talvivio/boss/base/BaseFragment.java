/*
 * Base for fragments that spreads setup over the lifecycle. onCreate handles EventBus
 * registration, onCreateView inflates the layout and calls initView and initListener, and
 * onViewCreated creates the presenter and calls initData. The presenter and loading dialog follow
 * the view: both are released in onDestroyView and replaced when the view is rebuilt. The
 * RxManager and the EventBus registration last until onDestroy. Resource parsing is delegated to
 * the host activity.
 */
package com.talvivio.boss.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvivio.boss.Event.EventBusUtils;
import com.talvivio.boss.rx.RxManager;
import com.talvivio.boss.ui.chat.interfaceOrImplement.OnResourceParseCallback;
import com.talvivio.boss.ui.chat.net.Resource;
import com.talvivio.boss.widget.loadingview.LoadingDialog;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements View.OnClickListener, BaseView {

    protected Context mContext;

    /**
     * Created with the fragment; onDestroy clears and nulls it, and onCreateView makes a new one
     * when it is null.
     */
    protected RxManager mRxManager = new RxManager();

    protected Bundle mOnCreateSavedInstanceState;

    protected View mRootView;

    protected P mPresenter;

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract int getContentViewId();

    protected abstract P createPresenter();

    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept after detach as well; the loading dialog and parseResource both depend on it.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getContentViewId(), container, false);
        // mContext is set in onAttach, which runs before onCreateView.
        mLoadingDialog = new LoadingDialog(mContext);
        // mPresenter has not been created for this view yet, so initView and initListener must not
        // rely on it.
        initView();
        if (mRxManager == null) {
            mRxManager = new RxManager();
        }
        initListener();
        return mRootView;
    }

    /**
     * Valid only after onCreateView has inflated mRootView; before that mRootView is null.
     */
    protected final <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created here, after the hooks in onCreateView, so initData is the first hook that sees
        // this view's presenter.
        mPresenter = createPresenter();
        mOnCreateSavedInstanceState = savedInstanceState;
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the root view from its parent container if it is still attached.
        if (mRootView != null && mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        // A recreated view gets a new presenter and loading dialog, so this view's are released.
        if (mPresenter != null && !mPresenter.isDestroyed()) {
            mPresenter.onDestroy();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRxManager != null) {
            mRxManager.clear();
            mRxManager = null;
        }
        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }
        // The isDestroyed check keeps the presenter from being destroyed a second time after
        // onDestroyView has already released it.
        if (mPresenter != null && !mPresenter.isDestroyed()) {
            mPresenter.onDestroy();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * Unlike BaseActivity, this does not switch threads, so call it from the UI thread.
     */
    @Override
    public void showLoading() {
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // hide keeps the dialog for reuse; onDestroyView and onDestroy dismiss it.
            mLoadingDialog.hide();
        }
    }

    protected boolean isRegisteredEventBus() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        // Does nothing before onAttach; the host must be a BaseActivity, otherwise the cast throws
        // ClassCastException.
        if (mContext != null) {
            BaseActivity act = (BaseActivity) mContext;
            act.parseResource(response, callback);
        }
    }
}
