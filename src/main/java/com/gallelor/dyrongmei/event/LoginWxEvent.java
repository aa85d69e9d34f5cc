/*
 * Carries the authorization code from a successful WeChat sign-in.
 */
package com.gallelor.dyrongmei.event;

// 微信授权成功事件
public class LoginWxEvent {
    // 微信授权码
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
