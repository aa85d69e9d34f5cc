// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.model;

/**
 * 请求方式
 */
public enum HttpMethod {
    GET, POST
}
