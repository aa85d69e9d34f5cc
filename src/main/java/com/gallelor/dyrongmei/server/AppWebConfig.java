/*
 * Chooses which locally stored H5 site the embedded AndServer web server serves. The version saved
 * under h5_version selects a site directory in the external cache folder. An empty value, or one
 * equal to DYConfig.H5_APP_VERSION, selects the built-in version.
 */
package com.gallelor.dyrongmei.server;

import android.content.Context;
import android.text.TextUtils;

import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.yanzhenjie.andserver.framework.config.WebConfig;
import com.yanzhenjie.andserver.framework.website.StorageWebsite;

import java.io.File;

public class AppWebConfig implements WebConfig {

    @Override
    public void onConfig(Context context, Delegate delegate) {
        // 从缓存目录下查找当前版本的H5包，没有则使用默认版本
        String h5WebVersion = DYSharedPUtils.getString("h5_version");
        String h5WebSiteName;
        // 兼容本地没有下载H5包的情况
        if (TextUtils.isEmpty(h5WebVersion) || h5WebVersion.equals(DYConfig.H5_APP_VERSION)) {
            h5WebSiteName = DYConfig.getH5WebSiteName(DYConfig.H5_APP_VERSION);
        } else {
            h5WebSiteName = DYConfig.getH5WebSiteName(h5WebVersion);
        }
        // The site name is joined to the external cache directory's path by plain string
        // concatenation.
        String h5WebSitePath = context.getExternalCacheDir() + h5WebSiteName;
        File h5WebFile = new File(h5WebSitePath);
        // If that directory does not exist, the path switches to the built-in version's directory.
        if (!h5WebFile.exists()) {
            // 回退到默认版本
            h5WebSiteName = DYConfig.getH5WebSiteName(DYConfig.H5_APP_VERSION);
            h5WebSitePath = context.getExternalCacheDir() + h5WebSiteName;
        }
        // 设置运行目录对应的 URL 路径
        delegate.addWebsite(new StorageWebsite(h5WebSitePath));
    }
}
