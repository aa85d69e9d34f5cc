package com.gallelor.dyrongmei.api.http.server;

import com.hjq.http.config.IRequestServer;

/**
 * 正式环境
 */
public class ReleaseServer implements IRequestServer {

    @Override
    public String getHost() {
        return "https://api.app-host.example/";
    }
}
