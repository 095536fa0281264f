/*
 * Formats dates with fixed Chinese-locale patterns, one for request fields and one for text on
 * screen.
 */
package com.talvivio.boss.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    //提交给接口的日期
    public static String getTime(Date date) {
        // A new formatter is made on each call, since a shared SimpleDateFormat is not
        // thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    //界面显示的日期
    public static String getTimeX(Date date) {
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }
}
