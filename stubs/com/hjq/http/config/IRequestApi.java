// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.config;

/**
 * 请求接口：服务器主机之后的路径（可带查询串）
 */
public interface IRequestApi {

    String getApi();
}
