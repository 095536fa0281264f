/*
 * String helpers: today's date as text, and joining strings together.
 */
package com.talvivio.boss.utils;

import java.util.Date;

public class StringUtils {

    //今天的日期，格式同 AppUtils.getTime
    public static String getDate() {
        return AppUtils.getTime(new Date());
    }

    public static String concat(String... strings) {
        StringBuilder builder = new StringBuilder();
        for (String string : strings) {
            // append writes a null element as the text null.
            builder.append(string);
        }
        return builder.toString();
    }
}
