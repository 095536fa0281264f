/*
 * Plays the device's default notification sound using the context given at construction.
 */
package com.talvivio.boss.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;

/**
 * 新消息提示音（系统默认通知铃声）
 */
public class SoundUtils {

    private Context mContext;

    public SoundUtils(Context context) {
        this.mContext = context;
    }

    public void play() {
        Ringtone ringtone = RingtoneManager.getRingtone(mContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // getRingtone can return null when no sound resolves, and then nothing plays.
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
