// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.config;

/**
 * 服务器配置：主机地址（以 / 结尾）
 */
public interface IRequestServer {

    String getHost();
}
