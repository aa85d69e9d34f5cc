/*
 * Turns raw HTTP results into typed objects or localized errors for the request library.
 * requestSucceed checks the status, reads the body as text and parses it with the shared Gson into
 * the listener's type. Every failure becomes an HttpException whose message comes from string
 * resources, and requestFail maps any other exception onto one of those messages.
 */
package com.gallelor.dyrongmei.api.http.model;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.utils.GsonUtil;
import com.google.gson.JsonParseException;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHandler;
import com.hjq.http.exception.HttpException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 请求处理策略：响应体用 Gson 转成监听器的类型，失败转成带提示文字的异常
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(LifecycleOwner lifecycle, IRequestApi api, Response response, Type type) throws Exception {
        // A non-2xx status fails with the code appended, e.g. a 404 gives the response-error text
        // followed by （404）.
        if (!response.isSuccessful()) {
            // 返回响应异常
            throw new HttpException(mApplication.getString(R.string.http_response_error)
                    + "（" + response.code() + "）");
        }
        ResponseBody body = response.body();
        // A missing body is treated like an empty one, so both end in the null-body error below;
        // string() reads the whole body into memory.
        String text = body == null ? "" : body.string();
        if (text.isEmpty()) {
            throw new HttpException(mApplication.getString(R.string.http_response_null_body));
        }
        try {
            return GsonUtil.gson.fromJson(text, type);
        } catch (JsonParseException e) {
            // 数据解析异常
            throw new HttpException(mApplication.getString(R.string.http_data_explain_error), e);
        }
    }

    @Override
    public Exception requestFail(LifecycleOwner lifecycle, IRequestApi api, Exception e) {
        // Order matters: HttpExceptions, including those thrown by requestSucceed, pass through
        // unchanged, and the timeout and cancel checks must come before the generic IOException
        // case because both are IOExceptions.
        if (e instanceof HttpException) {
            return e;
        }
        if (e instanceof SocketTimeoutException) {
            return new HttpException(mApplication.getString(R.string.http_server_out_time), e);
        }
        // OkHttp 取消的请求抛出 "Canceled"
        if (e instanceof IOException && "Canceled".equals(e.getMessage())) {
            return new HttpException(mApplication.getString(R.string.http_request_cancel), e);
        }
        if (e instanceof IOException) {
            return new HttpException(mApplication.getString(R.string.http_network_error), e);
        }
        return new HttpException(mApplication.getString(R.string.http_unknown_error), e);
    }
}
