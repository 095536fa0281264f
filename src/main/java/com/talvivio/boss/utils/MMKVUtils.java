/*
 * Static wrappers over MMKV's default instance for string, boolean and long values, plus checking
 * for a key and removing it.
 */
package com.talvivio.boss.utils;

import com.tencent.mmkv.MMKV;

/**
 * 本地键值存储（MMKV 在 App.onCreate 中初始化）
 */
public class MMKVUtils {

    public static boolean contains(String key) {
        // Every method fetches defaultMMKV again, so MMKV must already be initialized before the
        // first call here.
        return MMKV.defaultMMKV().containsKey(key);
    }

    //不存在时返回 null
    public static String getString(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }

    public static void setString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // defaultValue is returned when the key is absent.
        return MMKV.defaultMMKV().decodeBool(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    //不存在时返回 0
    public static long getLong(String key) {
        // A stored 0 and a missing key look the same here; call contains to tell them apart.
        return MMKV.defaultMMKV().decodeLong(key);
    }

    public static void setLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void removeKey(String key) {
        MMKV.defaultMMKV().removeValueForKey(key);
    }
}
