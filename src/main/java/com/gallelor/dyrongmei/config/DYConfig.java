/*
 * Collects the app's constants: local H5 asset and cache paths, third-party app IDs, the key
 * strings prefixed SP_, and helpers that build local page addresses. The version helpers build
 * names only from their argument. The page helpers read the mutable port field on every call, so
 * each returned address reflects whatever port is set at that moment.
 */
package com.gallelor.dyrongmei.config;

public class DYConfig {

    public static final String H5_ASSETS_PATH = "html";
    public static final String H5_FONTS_PATH = "fonts";
    public static final String H5_CACHE_PATH = "/html/";
    public static final String H5_VERSION_NAME = "H5-0.1.0";
    /**
     * Resolves to "/html/H5-0.1.0/assets/fonts/". That is the same prefix
     * getH5WebSiteName("0.1.0") returns, followed by the fonts subfolder.
     */
    public static final String H5_ASSETS_FONTS_PATH = H5_CACHE_PATH + H5_VERSION_NAME + "/assets/fonts/";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String H5_NEWSPAPER_PATH = "http://newspaper.example:8389/";//云报纸

    public static final String SP_H5_VERSION = "h5_version";
    public static final String SP_AGREE_AGREEMENT = "agree_agreement";// 是否同意协议 true 同意
    public static final String SP_H5_IS_COPY = "h5_is_copy";//h5资源文件是否拷贝
    public static final String SP_APP_LOGO = "app_logo";//APP 图标
    public static final String SP_APP_VERSION = "app_version";//APP 版本号
    public static final String SP_APP_TOKEN = "app_token";//APP token
    public static final String SP_APP_START_IMG = "app_start_img";//APP 闪屏广告图
    public static final String SP_FONT_SIZE = "font_size";//字体大小
    public static final String SP_USER_INFO = "user_info";//用户信息
    public static final String H5_APP_VERSION = "0.1.0";

    /**
     * Joins the cache path, the "H5-" prefix and the version. For example, "0.1.0" gives
     * "/html/H5-0.1.0".
     */
    public static String getH5WebSiteName(String version) {
        return H5_CACHE_PATH + "H5-" + version;
    }

    /**
     * Builds only the archive name, with no cache path in front. For example, "0.1.0" gives
     * "H5-0.1.0.zip".
     */
    public static String getH5ZipFileName(String version) {
        return "H5-" + version + ".zip";
    }

    public static final int MAX_COUNT_TIME = 60;
    //动态端口
    public static int H5_WEBSITE_PORT = 32173;
    // 页面地址按当前端口生成：端口被占用时 MainActivity 会换用下一个端口
    public static String getH5MainPath() { return "http://localhost:" + H5_WEBSITE_PORT + "/index.html#/main"; }//首页
    /**
     * Concatenates the current value of H5_WEBSITE_PORT with a hash route. With the default 32173,
     * the host part is localhost:32173.
     */
    public static String getH5ServicePath() { return "http://localhost:" + H5_WEBSITE_PORT + "/index.html#/serve"; }//服务
    public static String getH5VideoPath() { return "http://localhost:" + H5_WEBSITE_PORT + "/index.html#/video"; }//视频
    public static String getH5UserPath() { return "http://localhost:" + H5_WEBSITE_PORT + "/index.html#/user"; }//我的
    /**
     * The title query value is non-ASCII text appended as-is; no URL encoding is applied here.
     */
    public static String getH5ServiceAgreement() { return "http://localhost:" + H5_WEBSITE_PORT +"/index.html/#/single?tag=agree&title=服务协议"; }
    public static String getH5PrivacyPolicy() { return "http://localhost:" + H5_WEBSITE_PORT +"/index.html#/single?tag=privacy&title=隐私政策"; }
}
