/*
 * Holds the server base addresses and the endpoint paths used by the request classes and
 * ApiService. The paths have no leading slash, so they append directly to BASE_URL, which ends in
 * one.
 */
package com.gallelor.dyrongmei.api;

public class ApiConfig {

    /**
     * 线上域名
     */
    public static final String BASE_URL = "https://api.app.example/";

    //-------------H5相关
    public static final String H5_BASE_URL = "http://h5.web.example:31001/";

    /**
     * 登录
     */
    public static final String PHONE_LOGIN = "user-auth/auth/phoneLogin";



    /**
     * 获取验证码
     */
    public static final String SEND_SMS = "sms/sms/sendSms";

    /**
     * QQ登录
     */
    public static final String QQ_LOGIN = "user-auth/auth/qqLogin";

    /**
     * 微信登录
     */
    public static final String WX_LOGIN = "user-auth/auth/wxLogin";

    /**
     * The path carries its own query string, so every start image request already has
     * mark=app_start fixed.
     */
    public static final String GET_APP_START_IMG = "cms-api/advert/list?mark=app_start";

    /**
     * 获取用户信息
     */
    public static final String GET_USER_INFO = "user-center/personalCenter/userInfo";

    /**
     * 上传图片
     */
    public static final String UPLOAD_PIC = "user-center/personalCenter/uploadPic";

    /**
     * 获取静态资源
     */
    public static final String GET_STATIC_RESOURCE = "public/staticResource/detail";

}
