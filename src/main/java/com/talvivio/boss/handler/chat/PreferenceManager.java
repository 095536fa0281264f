/*
 * Keeps a static handle to the private saveInfo preferences file; the field stays null until init
 * runs.
 */
package com.talvivio.boss.handler.chat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信相关的本地偏好设置
 */
public class PreferenceManager {

    private static SharedPreferences mSharedPreferences;

    public static void init(Context context) {
        mSharedPreferences = context.getSharedPreferences("saveInfo", Context.MODE_PRIVATE);
    }
}
