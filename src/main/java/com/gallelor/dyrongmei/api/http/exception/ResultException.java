/*
 * Wraps a request failure together with the parsed HttpData it came from, so failure handlers can
 * read the server payload as well as the message.
 */
package com.gallelor.dyrongmei.api.http.exception;

import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.hjq.http.exception.HttpException;

/**
 * 请求结果异常
 */
public final class ResultException extends HttpException {

    /** 请求数据 */
    private final HttpData<?> mData;

    public ResultException(String message, HttpData<?> data) {
        super(message);
        this.mData = data;
    }

    public ResultException(String message, Throwable throwable, HttpData<?> data) {
        super(message, throwable);
        this.mData = data;
    }

    /**
     * Returns whatever the constructor received, which may be null.
     */
    public HttpData<?> getHttpData() {
        return mData;
    }
}
