/*
 * Overrides the host with a fixed address and ignores the system property that the parent reads.
 */
package com.gallelor.dyrongmei.api.http.server;

/**
 * 测试环境
 */
public class TestServer extends ReleaseServer {

    @Override
    public String getHost() {
        return "https://api.app-host.example/";
    }
}
