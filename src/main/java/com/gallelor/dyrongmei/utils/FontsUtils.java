/*
 * Swaps one of Typeface's static fonts, such as MONOSPACE, for a font from assets by writing the
 * static field through reflection.
 */
package com.gallelor.dyrongmei.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * @describe 字体工具：用 assets 中的字体替换 Typeface 的静态字体
 */
public class FontsUtils {

    private static final String TAG = FontsUtils.class.getSimpleName();

    /**
     * @param staticTypefaceFieldName Typeface 的静态字段名，如 "MONOSPACE"
     * @param fontAssetName           assets 中的字体路径
     */
    public static void setDefaultFont(Context context, String staticTypefaceFieldName, String fontAssetName) {
        try {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontAssetName);
            Field field = Typeface.class.getDeclaredField(staticTypefaceFieldName);
            field.setAccessible(true);
            // set with a null target writes the static field; only code that reads the field
            // afterwards sees the new font. Any failure, such as an unknown field name or a
            // missing asset, is only logged.
            field.set(null, typeface);
        } catch (Exception e) {
            Log.e(TAG, "setDefaultFont failed", e);
        }
    }
}
