/*
 * Builds a modal privacy-consent dialog. Its text ends with two tappable links, each of which
 * opens WebActivity with a title and a page address. Build creates the instance and inflates the
 * view immediately. The setters store callbacks and return the same object for chaining, and show
 * displays the dialog. Each button first dismisses the dialog and then calls its listener if one
 * is set, so listeners stored at any point before a tap take effect.
 */
package com.talvivio.boss.ui.launcher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.talvivio.boss.R;
import com.talvivio.boss.ui.web.WebActivity;

import java.util.Objects;

/**
 * 隐私协议弹窗
 */
public class SystemDialog {

    private Context mContext;
    private AlertDialog dialog;
    private TextView content_tv;
    private TextView dialog_cancel_tv;
    private TextView dialog_confirm_tv;
    private OnCancelListener cancelListener;
    private OnConfirmListener confirmListener;

    /**
     * The text stops mid-sentence. init appends the two link spans, a joining word and a full stop
     * to complete it.
     */
    private static final String CONTENT = "感谢您信任并使用示例应用！\n" +
            "1.我们会遵循用户协议与隐私政策收集、使用信息，但不会仅因同意本隐私协议而采取强制捆绑的方式收集信息；\n" +
            "2.为保障服务所必需，我们会收集设备信息、操作日志等信息用于分析、优化应用性能。\n" +
            "3.GPS、摄像头、麦克风、相册权限均不会默认开启，只有经过明示授权才会在为实现功能或服务时使用，不会在功能或服务不需要时而通过您授权的权限收集信息。\n" +
            "4.未经您同意，我们不会从第三方处获取、共享或向其提供您的信息。\n" +
            "您可以查看完整的";

    /**
     * This is the only way to get an instance because the constructor is private. init runs in the
     * constructor, so the views exist before any setter is called.
     */
    public static SystemDialog Build(Context context) {
        return new SystemDialog(context);
    }

    private SystemDialog(Context context) {
        mContext = context;
        init();
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public SystemDialog setCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public SystemDialog setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    private void init() {
        dialog = new AlertDialog.Builder(mContext).create();
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_system, null, false);
        dialog.setView(view);
        // Both back-press and outside touches are disabled, so the dialog closes only through its
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // requireNonNull throws if the dialog has no window. Otherwise the default dialog
        // background is replaced with a transparent one.
        Objects.requireNonNull(window).setBackgroundDrawableResource(android.R.color.transparent);

        content_tv = view.findViewById(R.id.content_tv);
        dialog_cancel_tv = view.findViewById(R.id.dialog_cancel_tv);
        dialog_confirm_tv = view.findViewById(R.id.dialog_confirm_tv);

        SpannableString userPrivacy = new SpannableString("《用户协议》");
        // The span range 0 to 6 covers all six characters of the bracketed label, so the whole
        // label is clickable.
        userPrivacy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://www.app.example/agreement/register.html");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The super call keeps the default link paint, and the colour and underline are
                // overridden afterwards. This gives a theme-coloured link with no underline.
                ds.setColor(mContext.getColor(R.color.theme));
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://www.app.example/agreement/boss_user_privacy.html");
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getColor(R.color.theme));
                ds.setUnderlineText(false);
            }
        }, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText sets the base text and each append adds to the end, so the spans keep their
        // order and their click behaviour.
        content_tv.setText(CONTENT);
        content_tv.append(userPrivacy);
        content_tv.append("和");
        content_tv.append(privacyPolicy);
        content_tv.append("。");
        // ClickableSpan.onClick fires only with LinkMovementMethod set. The transparent highlight
        // hides the tap background, and long clicks are disabled on the text.
        content_tv.setMovementMethod(LinkMovementMethod.getInstance());
        content_tv.setHighlightColor(mContext.getColor(android.R.color.transparent));
        content_tv.setLongClickable(false);

        dialog_cancel_tv.setOnClickListener(v -> {
            // The dialog is dismissed before the callback runs, so a listener that opens another
            // dialog, as the activity's decline path does, shows it on a clear screen.
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });
        dialog_confirm_tv.setOnClickListener(v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    public void show() {
        dialog.show();
    }

}
