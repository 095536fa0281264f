/*
 * A loading dialog with the shared dialog style and the loading layout; outside taps don't close
 * it, and the back key keeps Dialog's default behavior.
 */
package com.talvivio.boss.widget.loadingview;

import android.app.Dialog;
import android.content.Context;

import com.talvivio.boss.R;

/**
 * 加载中弹窗：一个小转圈加“加载中...”文字，点外部不关闭
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.dialog_style);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
