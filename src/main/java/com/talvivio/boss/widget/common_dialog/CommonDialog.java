/*
 * Builds a two-button prompt over an AlertDialog that uses a custom layout with a title, a content
 * line, a cancel button and a confirm button. Each setter changes one of the inflated views and
 * returns the same instance, so the calls chain until show(). Both buttons close the dialog first
 * and then call their listener if one is set. The listener fields are read only at click time, so
 * listeners may be set before or after show().
 */
package com.talvivio.boss.widget.common_dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvivio.boss.R;

/**
 * 通用提示弹窗（标题、内容、取消/确定两个按钮），链式设置后 show
 */
public class CommonDialog {

    /**
     * Created once in the constructor; every setter and show() act on this same dialog.
     */
    private AlertDialog dialog;
    private TextView title_tv;
    private TextView content_tv;
    private TextView cancel_tv;
    private TextView confirm_tv;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;

    /**
     * This is the only way to get an instance, because the constructor is private.
     */
    public static CommonDialog Build(Context context) {
        return new CommonDialog(context);
    }

    private CommonDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        // The layout is inflated with no parent and handed to the dialog as its view; the four
        // text views are looked up once and kept for the setters.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common, null, false);
        dialog.setView(view);
        title_tv = view.findViewById(R.id.title_tv);
        content_tv = view.findViewById(R.id.content_tv);
        cancel_tv = view.findViewById(R.id.cancel_tv);
        confirm_tv = view.findViewById(R.id.confirm_tv);

        // 先关闭再回调，回调里可以再弹新的弹窗
        cancel_tv.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        confirm_tv.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    /**
     * 是否可以通过返回键和点击外部关闭
     */
    public CommonDialog setCancel(boolean cancel) {
        // One flag drives both the back key and outside taps; with false, the two buttons are the
        // only way to close the dialog.
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 取消按钮文字
     */
    public CommonDialog setCancel(String text) {
        cancel_tv.setText(text);
        return this;
    }

    /**
     * 标题，传 null 时隐藏
     */
    public CommonDialog setTitle(String title) {
        // Only null hides the title; an empty string keeps the title row visible but blank.
        title_tv.setVisibility(title == null ? View.GONE : View.VISIBLE);
        title_tv.setText(title);
        return this;
    }

    public CommonDialog setContent(String content) {
        content_tv.setText(content);
        return this;
    }

    /**
     * 内容对齐方式
     */
    public CommonDialog setGravity(int gravity) {
        content_tv.setGravity(gravity);
        return this;
    }

    public CommonDialog setCancelColor(int color) {
        cancel_tv.setTextColor(color);
        return this;
    }

    public CommonDialog setConfirmColor(int color) {
        confirm_tv.setTextColor(color);
        return this;
    }

    /**
     * 确定按钮文字
     */
    public CommonDialog setConfirm(String text) {
        confirm_tv.setText(text);
        return this;
    }

    public CommonDialog setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
