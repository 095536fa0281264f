// Stands in for XPopup's BasePopupView.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A full-screen layer added over the activity's content (android.R.id.content). The first show
 * inflates getImplLayoutId() (a LinearLayout when it is 0) and runs onCreate once; every show
 * then runs onShow, every dismiss removes the layer and runs onDismiss. The same instance can be
 * shown again after a dismiss. A tap on the layer outside the content and the back key dismiss it
 * unless the options say otherwise; onBackPressed() returning true keeps it open.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View mImplView;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Places the content view inside the layer; each popup kind has its own place.
     */
    protected void initPopupContent() {
    }

    public View getPopupImplView() {
        return mImplView;
    }

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (mImplView == null) {
            mImplView = getImplLayoutId() == 0 ? new LinearLayout(getContext())
                    : LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            mImplView.setClickable(true);
            addView(mImplView);
            onCreate();
        }
        initPopupContent();
        setBackgroundColor(popupInfo.hasShadowBg ? 0x80000000 : Color.TRANSPARENT);
        ViewGroup content = findActivity(getContext()).findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setFocusableInTouchMode(true);
        requestFocus();
        onShow();
        return this;
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        ((ViewGroup) getParent()).removeView(this);
        onDismiss();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEvent(event);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && !onBackPressed() && popupInfo.dismissOnBackPressed) {
            dismiss();
        }
        return true;
    }

    /**
     * Caps the content height at getMaxHeight() when that is above 0.
     */
    @Override
    protected void measureChildWithMargins(View child, int widthMeasureSpec, int widthUsed, int heightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, widthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
        int maxHeight = getMaxHeight();
        if (maxHeight > 0 && child.getMeasuredHeight() > maxHeight) {
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
