// Stand-in for the Hyphenate DateUtils: the time label of a chat message.
package com.hyphenate.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    // 今天只显示时分，今年显示月日，更早的显示年月日
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern = then.get(Calendar.YEAR) != now.get(Calendar.YEAR) ? "yyyy年M月d日 HH:mm"
                : then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR) ? "M月d日 HH:mm" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
