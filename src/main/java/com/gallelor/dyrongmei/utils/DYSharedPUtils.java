/*
 * Wraps one private preferences file behind static getters and setters; init must run first,
 * because every other method dereferences sp and throws NullPointerException while it is null.
 */
package com.gallelor.dyrongmei.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @describe sp 存储工具类，使用前先在 Application 中 init
 * 写入用 commit 同步落盘：站点包更新后 App 会立即结束进程重启
 */
public class DYSharedPUtils {

    private static final String SP_NAME = "dy_sp";

    private static SharedPreferences sp;

    public static void init(Context context) {
        // The application context is used so the static field holds no Activity.
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    // 未存时返回 ""
    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        // commit writes synchronously on the calling thread; its success flag is not checked.
        sp.edit().putString(key, value).commit();
    }

    // 未存时返回 false
    public static boolean getBoolean(String key) {
        return sp.getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).commit();
    }

    // 未存时返回 0
    public static int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).commit();
    }

    // 删除一个 key
    public static void clear(String key) {
        sp.edit().remove(key).commit();
    }
}
