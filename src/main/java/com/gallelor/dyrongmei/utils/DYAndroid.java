/*
 * Reads the app version and display metrics, and compares dotted version strings numerically.
 */
package com.gallelor.dyrongmei.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

/**
 * @describe 应用与设备信息
 */
public class DYAndroid {

    // 获取 App 版本名，失败返回 ""
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    // 按段比较版本号（0.10.0 比 0.9.0 新），v1 较新返回正数，相同返回 0
    public static int compareVersion(String v1, String v2) {
        // Shorter versions are padded with 0, so 1.0 equals 1.0.0; 0.10.0 against 0.9.0 ties at 0,
        // then 10 > 9 returns 1. Each segment must be a plain integer or parseInt throws
        // NumberFormatException; results are Integer.compare's -1, 0 or 1.
        String[] a = v1.split("\\."), b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i]) : 0;
            int y = i < b.length ? Integer.parseInt(b[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }

    // 获取屏幕尺寸信息
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
