/*
 * Request for the current user's info. The Authorization value is set by a chained setter and is
 * sent as a header because the field is marked @HttpHeader.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;

/**
 * 获取用户信息
 */
public class UserApi implements IRequestApi {

    @HttpHeader
    private String Authorization;

    public UserApi setAuthorization(String authorization) {
        Authorization = authorization;
        return this;
    }

    @Override
    public String getApi() {
        return ApiConfig.GET_USER_INFO;
    }
}
