// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求头
 */
public final class HttpHeaders {

    private final Map<String, String> mHeaders = new LinkedHashMap<>();

    public void put(String key, String value) {
        mHeaders.put(key, value);
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }
}
