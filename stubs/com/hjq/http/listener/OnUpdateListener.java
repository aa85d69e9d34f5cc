// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.listener;

/**
 * 带上传进度的请求回调
 */
public interface OnUpdateListener<T> extends OnHttpListener<T> {

    // 上传进度（0~100，主线程）
    void onProgress(int progress);
}
