/*
 * Request descriptor naming the QQ login endpoint, with no request fields.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.config.IRequestApi;

/**
 * QQ登录接口
 */
public class QQLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return ApiConfig.QQ_LOGIN;
    }

}
