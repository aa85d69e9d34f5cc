/*
 * Read-only description of an available update, for either the static resource package or the app
 * itself; the fields have no setters, so values must be filled by reflection, for example by Gson.
 */
package com.gallelor.dyrongmei.bean;

// 版本更新信息（静态资源包或App）
public class StaticResourceBean {
    // 下载地址
    private String url;
    // 新版本号
    private String version;
    // 更新类型：1 静态资源，2 App
    private int updateType;
    // 更新说明
    private String updateDesc;
    // 是否强制更新：1 强制
    private int force;

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public int getUpdateType() {
        return updateType;
    }

    public String getUpdateDesc() {
        return updateDesc;
    }

    public int getForce() {
        return force;
    }
}
