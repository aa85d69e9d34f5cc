/*
 * Request for the static resource detail endpoint, the same path ApiService queries. Platform and
 * version are filled by chained setters, and either one stays null if it is never set.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取静态资源
 */
public class StaticResourceApi implements IRequestApi {

    private String platform;
    private String version;

    public StaticResourceApi setVersion(String version) {
        this.version = version;
        return this;
    }

    public StaticResourceApi setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    @Override
    public String getApi() {
        return ApiConfig.GET_STATIC_RESOURCE;
    }
}
