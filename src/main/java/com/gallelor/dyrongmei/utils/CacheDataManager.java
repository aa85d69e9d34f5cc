/*
 * Measures and clears the app's cache directories while leaving the html folder at the top of
 * external cache untouched. getTotalCacheSize sums file lengths recursively through getFolderSize
 * and formats the total with getFormatSize; clearAllCache empties both cache roots through
 * deleteChildren, which hands each entry to the recursive deleteFile.
 */
package com.gallelor.dyrongmei.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @describe 缓存管理：计算与清除缓存
 * 外部缓存下的 html 文件夹是正在运行的本地网站，不算缓存，也不清除
 */
public class CacheDataManager {

    // 本地网站部署目录名（外部缓存下）
    private static final String H5_DIR_NAME = "html";

    /**
     * 获取缓存大小，如 "0MB"、"300KB"、"1.2MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // Internal cache is counted in full; only top-level entries of external cache are
        // filtered, so an html folder nested deeper is still counted.
        long size = getFolderSize(context.getCacheDir());
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            File[] files = externalCacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!H5_DIR_NAME.equals(file.getName())) {
                        size += getFolderSize(file);
                    }
                }
            }
        }
        return getFormatSize(size);
    }

    /**
     * 清除内部缓存和外部缓存（保留 html 本地网站）
     */
    public static void clearAllCache(Context context) {
        // keepH5 is false here, so an html folder inside internal cache is deleted; the two roots
        // themselves stay, only their contents go.
        deleteChildren(context.getCacheDir(), false);
        deleteChildren(context.getExternalCacheDir(), true);
    }

    private static void deleteChildren(File dir, boolean keepH5) {
        if (dir == null) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (keepH5 && H5_DIR_NAME.equals(file.getName())) {
                continue;
            }
            deleteFile(file);
        }
    }

    private static void deleteFile(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory; the
        // result of delete is not checked, so files that cannot be removed are passed over.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    // 格式化大小，空时为 "0MB"
    private static String getFormatSize(long size) {
        if (size <= 0) {
            return "0MB";
        }
        // Divides by 1024 until below 1024 or at GB, then rounds to two decimals and drops
        // trailing zeros: 1258291 bytes gives 1228.8 KB, then 1.19999 MB, rounded to 1.2MB; 307200
        // bytes gives 300KB.
        String[] units = {"B", "KB", "MB", "GB"};
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
        return text + units[unit];
    }
}
