/*
 * Stores string and boolean values in one private SharedPreferences file shared by the whole app,
 * opening it afresh on each call.
 */
package com.ixsara.deayouonline.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，全应用共用一个配置文件
 */
public class PreferenceUtil {

    /**
     * 配置文件名
     */
    private static final String PREFERENCE_NAME = "deayouonline";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as an empty string, so an absent key and a stored empty value look the
     * same.
     */
    public static String getString(String key, Context context) {
        return getPreferences(context).getString(key, "");
    }

    public static boolean getBoolean(String key, Context context) {
        return getPreferences(context).getBoolean(key, false);
    }

    /**
     * commit writes to disk synchronously on the calling thread, and its success flag is dropped.
     */
    public static void putString(String key, String value, Context context) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(String key, boolean value, Context context) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

}
