/*
 * Request descriptor whose only job is to name the app start image endpoint.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.config.IRequestApi;

/**
 * APP启动图片接口
 */
public class AppStartImgApi implements IRequestApi {

    @Override
    public String getApi() {
        return ApiConfig.GET_APP_START_IMG;
    }

}
