/*
 * Read-only holder for the token returned by a login request.
 */
package com.gallelor.dyrongmei.bean;

// 登录结果
public class LoginResultBean {
    // 登录令牌
    private String token;

    public String getToken() {
        return token;
    }
}
