/*
 * One shared Gson instance converts JSON to objects and lists, and objects back to JSON.
 */
package com.talvivio.boss.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {

    private static final Gson gson = new Gson();

    //json 为空时返回 null
    public static <T> T toBean(String json, Class<T> clazz) {
        // Covers both null and an empty string; a string made only of spaces still goes to Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static <T> List<T> toList(String json, Class<T> clazz) {
        // getParameterized builds List of clazz at runtime; with a plain List type, Gson would
        // produce untyped maps for the elements.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
