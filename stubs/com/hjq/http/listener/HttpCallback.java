// 说明：EasyHttp 库（com.hjq.http）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，建在 OkHttp 与 Gson 之上。
package com.hjq.http.listener;

import okhttp3.Call;

/**
 * 请求回调包装：开始、失败、结束转给被包装的监听器，成功由子类自己处理
 * （子类写明的泛型实参就是返回数据的类型）
 */
public abstract class HttpCallback<T> implements OnHttpListener<T> {

    private final OnHttpListener<?> mListener;

    public HttpCallback(OnHttpListener<?> listener) {
        mListener = listener;
    }

    @Override
    public void onStart(Call call) {
        // Calls the wrapped listener without a null check, unlike EasyHttp's HttpCallback, which
        // skips a null listener.
        mListener.onStart(call);
    }

    @Override
    public void onFail(Exception e) {
        mListener.onFail(e);
    }

    @Override
    public void onEnd(Call call) {
        mListener.onEnd(call);
    }
}
