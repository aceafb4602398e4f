/*
 * Static helpers over one private preferences file named "config". Each call opens the file
 * through the Context it is given and reads or writes a single key.
 */
package com.dawan.mobileshop.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用配置(SharedPreferences)的读写工具: 登录信息(uid、ID、tel、name ...)、首次启动标记、屏幕尺寸等。
 * 未保存过的字符串读出为 "", 布尔值读出为 false。
 */
public class SharePreferenceUtil {

    private static final String PREFS_NAME = "config";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedStringData(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void setSharedStringData(Context context, String key, String value) {
        // commit writes to storage before returning, so a later read from any screen sees the
        // value. Its boolean result is ignored here and in the other setters.
        prefs(context).edit().putString(key, value).commit();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void setSharedIntData(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }
}
