/*
 * Supplies the base host that the HTTP framework uses for every request.
 */
package com.gallelor.dyrongmei.api.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * 正式环境
 */
public class ReleaseServer implements IRequestServer {

    /** 系统属性 dyrongmei.api.host 可指向本地的替身接口服务器，未设置时仍用正式域名 */
    @Override
    public String getHost() {
        return System.getProperty("dyrongmei.api.host", "https://api.app-host.example/");
    }
}
