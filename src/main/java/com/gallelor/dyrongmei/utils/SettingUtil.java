/*
 * Holds a single shared instance whose only job is tagging the WebView user agent.
 */
package com.gallelor.dyrongmei.utils;

import android.app.Activity;

import com.tencent.smtt.sdk.WebSettings;

/**
 * @describe WebView 设置工具
 */
public class SettingUtil {

    private static final SettingUtil instance = new SettingUtil();

    private SettingUtil() {
    }

    public static SettingUtil getInstance() {
        return instance;
    }

    // 在默认 UserAgent 后加上 App 标识和版本号
    public void setUserAgent(Activity activity, WebSettings settings) {
        String userAgent = settings.getUserAgentString();
        // Appends on each call, so calling twice repeats the tag; a failed version lookup leaves a
        // bare "DYRongMei/" at the end.
        settings.setUserAgentString(userAgent + " DYRongMei/" + DYAndroid.getVersionName(activity));
    }
}
