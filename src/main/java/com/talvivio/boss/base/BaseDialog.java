/*
 * Full-screen dialog base. The constructor applies dialog_style, sets the subclass layout, and
 * stretches the window to the screen width and to the screen height minus ScreenUtil.navBarHeight.
 * It then calls initView, initData and initListener in that order. These hooks run inside the
 * superclass constructor, so a subclass's own field initializers have not run yet.
 */
package com.talvivio.boss.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.talvivio.boss.R;
import com.talvivio.boss.utils.ScreenUtil;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(getLayoutId());

        initParas();
        initView();
        initData();
        initListener();
    }

    public abstract void initView();
    public abstract void initData();
    public abstract int getLayoutId();
    public abstract void initListener();


    /**
     * 初始化一些数据
     */
    private void initParas(){
        //dialog参数
        WindowManager.LayoutParams params = getWindow().getAttributes();

        //宽度导致padding无效
        params.width = ScreenUtil.getScreenWidth(getContext());
        params.height = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.navBarHeight;
        getWindow().setAttributes(params);
    }


    @Override
    public void onClick(View v) {

    }

}
