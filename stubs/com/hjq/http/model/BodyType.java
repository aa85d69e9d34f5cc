// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.model;

/**
 * 请求体类型：FORM 为表单（multipart），JSON 为 JSON 文本
 */
public enum BodyType {
    FORM, JSON
}
