/*
 * Request descriptor naming the phone login endpoint; it has no fields.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.config.IRequestApi;

/**
 * 登录接口
 */
public class LoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return ApiConfig.PHONE_LOGIN;
    }

}
