/*
 * Changes an Activity's status bar: its background color, and whether its icons are drawn dark.
 */
package com.talvivio.boss.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class StatusBarUtil {

    //设置状态栏颜色
    public static void setStatusBarColor(Activity activity, @ColorRes int colorId) {
        // This flag is required for setStatusBarColor to have any effect.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorId));
    }

    //深色状态栏：白色图标和文字
    public static void statusBarNightMode(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Clears only the light-bar bit and keeps the other UI flags, so the icons turn white
        // without resetting anything else.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
