/*
 * Converts dp to pixels by screen density, rounding to nearest: 10 dp at density 2.75 is 27.5,
 * giving 28 px.
 */
package com.gallelor.dyrongmei.utils;

import android.content.Context;

/**
 * @describe 尺寸换算
 */
public class DYDensity {

    // dp 转 px
    public static int dipToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dip * density);
    }
}
