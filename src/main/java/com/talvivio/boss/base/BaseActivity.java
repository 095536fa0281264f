/*
 * Base for screens that follow a fixed startup sequence. onCreate applies the themed status bar,
 * records the activity with ApplicationActivityManager, optionally registers with EventBus, and
 * sets the layout. It then creates the presenter, RxManager and loading dialog before calling the
 * subclass hooks initView, initData and initListener in that order. onDestroy undoes each piece,
 * including the presenter, the subscriptions and the EventBus registration. The loading-dialog
 * methods may be called from any thread because they hop to the UI thread, and parseResource turns
 * a Resource status into callback calls plus an error toast.
 */
package com.talvivio.boss.base;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talvivio.boss.Event.EventBusUtils;
import com.talvivio.boss.R;
import com.talvivio.boss.application.ApplicationActivityManager;
import com.talvivio.boss.rx.RxManager;
import com.talvivio.boss.ui.chat.enums.Status;
import com.talvivio.boss.ui.chat.interfaceOrImplement.OnResourceParseCallback;
import com.talvivio.boss.ui.chat.net.Resource;
import com.talvivio.boss.utils.KeyBoardUtil;
import com.talvivio.boss.utils.StatusBarUtil;
import com.talvivio.boss.utils.ToastUtil;
import com.talvivio.boss.widget.loadingview.LoadingDialog;

/**
 * createPresenter may return null; every later use of mPresenter in this class checks for null
 * first.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements View.OnClickListener, BaseView {
    protected Context mContext;
    protected RxManager mRxManager;
    protected Bundle mOnCreateSavedInstanceState;
    private LoadingDialog mLoadingDialog;
    protected P mPresenter;

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    protected abstract int getContentViewId();

    protected abstract P createPresenter();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //缓存，如果系统要释放Activity，也能恢复原来状态。savedInstanceState这个值，在oncreate方法中有传递过来，保存当前activity的状态数据
        mOnCreateSavedInstanceState = savedInstanceState;
        //设置状态栏
        StatusBarUtil.setStatusBarColor(this, R.color.theme);
        StatusBarUtil.statusBarNightMode(this);

        ApplicationActivityManager.getInstance().patrol();
        ApplicationActivityManager.getInstance().addActivity(this);

        //注册EventBus
        if (isRegisteredEventBus()) {
            EventBusUtils.register(this);
        }
        //设置布局
        super.setContentView(getContentViewId());
        mContext = this;
        //mPresenter 父类BaseActivity 子类来具体实现
        mPresenter = createPresenter();
        //获取Rx对象
        mRxManager = new RxManager();
        //初始化加载框
        mLoadingDialog = new LoadingDialog(this);
        //初始化Views
        initView();
        //初始化data
        initData();
        //设置监听
        initListener();
    }
    //设置沉浸式
    protected void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    //取消沉浸式
    protected void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onDestroy nulls mRxManager; this recreates one whenever it is missing at resume.
        if(null == mRxManager){
            mRxManager = new  RxManager();
        }
    }

    @Override
    public void finish() {
        // onDestroy also calls finishActivity, which covers destruction that never goes through
        // finish, such as a configuration change.
        ApplicationActivityManager.getInstance().removeActivity(this);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // onDestroy runs on the UI thread, so this executes at once and the dialog's window is
        // gone before the activity is.
        runOnUiThread(() -> {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        });

        if (isRegisteredEventBus()) {
            EventBusUtils.unregister(this);
        }

        ApplicationActivityManager.getInstance().finishActivity(this);
        if (mRxManager != null) {
            mRxManager.clear();
            mRxManager = null;
        }

        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // runOnUiThread lets presenters call this from worker threads; the isDestroyed check skips
        // showing a dialog on an activity that is already destroyed.
        runOnUiThread(() -> {
            if (mLoadingDialog != null && !mLoadingDialog.isShowing() && !isDestroyed()) {
                mLoadingDialog.show();
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing() && !isDestroyed()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    /**
     * 按下时若点击在输入框之外则收起软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each press, the soft keyboard is closed if KeyBoardUtil judges the touch to be
        // outside the focused view, and then closeKeyboard lets subclasses react.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyBoardUtil.isShouldHideInput(v, ev)) {
                KeyBoardUtil.closeKeyboard(v);
                closeKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions skip Activity.dispatchTouchEvent but do what it does anyway, window first
        // and then onTouchEvent; the only step left out is onUserInteraction, which that method
        // calls just for press events.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }


    /**
     * Defaults to no EventBus registration.
     */
    protected boolean isRegisteredEventBus() {
        return false;
    }

    /**
     * 子类可重写
     */
    protected void closeKeyboard() {

    }

    //再次封装了Observer的解析回调方法
    public <T> void parseResource(Resource<T> response, OnResourceParseCallback<T> callback) {
        // A null response is ignored, and the callback is not called.
        if (response == null) {
            return;
        }
        // Success hides the loading indicator before passing data on, so onSuccess may safely show
        // a new one.
        if (response.status == Status.SUCCESS) {
            callback.hideLoading();
            callback.onSuccess(response.data);
        } else if (response.status == Status.ERROR) {
            callback.hideLoading();
            // The error text is toasted unless the callback sets hideErrorMsg; onError is called
            // in both cases with the code and message.
            if (!callback.hideErrorMsg) {
                ToastUtil.show(this, response.getMessage());
            }
            callback.onError(response.errorCode, response.getMessage());
        } else if (response.status == Status.LOADING) {
            callback.onLoading(response.data);
        }
    }

}
