/*
 * Reads the screen size from a context's display metrics, and the system navigation bar height.
 */
package com.talvivio.boss.utils;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    //导航栏高度（px）
    public static int navBarHeight = getNavBarHeight();

    public static int getScreenWidth(Context context) {
        // Uses the current metrics, so width and height follow the present orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getNavBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Runs once, at class load, against the system resources; if the dimen is not found, the
        // id is 0 and the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
