// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/**
 * 请求体类型（POST 时有效）
 */
public interface IRequestType {

    BodyType getBodyType();
}
