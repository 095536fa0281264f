/*
 * Wrappers for Log.i and Log.e; String.valueOf writes a null message as the word null.
 */
package com.talvivio.boss.utils.log;

import android.util.Log;

/**
 * 日志；msg 可以为 null
 */
public class Logc {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
