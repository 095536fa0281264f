/*
 * Decides whether a touch falls outside a text field, and hides the soft keyboard for a view's
 * window.
 */
package com.talvivio.boss.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtil {

    /**
     * 焦点在输入框上，且点击位置在输入框之外时返回 true
     */
    public static boolean isShouldHideInput(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = new int[2];
            // The window coordinates of the field's top-left corner, compared below with the
            // event's getX and getY.
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            // The bounds are strict, so a touch exactly on an edge counts as outside: with left 0
            // and width 100, x 50 is inside and x 100 is outside.
            return !(event.getX() > left && event.getX() < left + view.getWidth()
                    && event.getY() > top && event.getY() < top + view.getHeight());
        }
        return false;
    }

    //收起软键盘
    public static void closeKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
