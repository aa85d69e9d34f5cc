/*
 * One default-configured Gson shared across the app; Gson instances are thread-safe.
 */
package com.gallelor.dyrongmei.utils;

import com.google.gson.Gson;

/**
 * @describe 全局共用的 Gson
 */
public class GsonUtil {

    public static final Gson gson = new Gson();
}
