// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数（取自接口对象的字段，空值不放入）
 */
public final class HttpParams {

    private final Map<String, Object> mParams = new LinkedHashMap<>();

    public Map<String, Object> getParams() {
        return mParams;
    }
}
