// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.config;

import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理策略：把响应转成监听器要的类型，把失败转成给用户看的异常（在后台线程调用）
 */
public interface IRequestHandler {

    Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception;

    // 下载请求没有接口对象，api 为 null
    Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e);
}
