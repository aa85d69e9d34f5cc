/*
 * An HttpException subtype for an expired token, so handlers can tell this case apart from other
 * failures by its type.
 */
package com.gallelor.dyrongmei.api.http.exception;

import com.hjq.http.exception.HttpException;

/**
 * 令牌过期异常
 */
public final class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }

    public TokenException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
