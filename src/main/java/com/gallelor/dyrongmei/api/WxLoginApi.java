/*
 * Request descriptor naming the WeChat login endpoint, with no request fields.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.config.IRequestApi;

/**
 * 微信登录接口
 */
public class WxLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return ApiConfig.WX_LOGIN;
    }

}
