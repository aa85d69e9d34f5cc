/*
 * Read-only holder for the launch-screen image address; the field has no setter.
 */
package com.gallelor.dyrongmei.bean;

// 启动页图片
public class AppStartImgBean {
    // 图片地址
    private String icon;

    public String getIcon() {
        return icon;
    }
}
