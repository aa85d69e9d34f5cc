/*
 * Sets up process-wide services when the app starts and prepares the bundled H5 site in external
 * cache storage. Preferences and toasts are initialized before the web steps, because those steps
 * read and write preferences and may show a toast. initAppWebSite compares the stored h5_version
 * with the built-in version to choose a zip. initWebSite copies or reuses that zip and falls back
 * to the built-in one when a downloaded zip is missing. decompressZipFiles unpacks it, adds fonts
 * and sets an h5_is_copy_<version> flag, which lets a later built-in start skip the copy.
 */
package com.gallelor.dyrongmei.app;

import android.app.Application;
import android.text.TextUtils;

import com.gallelor.dyrongmei.api.http.model.RequestHandler;
import com.gallelor.dyrongmei.api.http.server.ReleaseServer;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.utils.DYAndroid;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.utils.FileUtils;
import com.gallelor.dyrongmei.utils.FontsUtils;
import com.gallelor.dyrongmei.utils.ZipUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestInterceptor;
import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.HttpRequest;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;

import okhttp3.OkHttpClient;

/**
 * @describe 应用管理器
 */
public class DYApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 设置 App 初始化默认字体为思源宋体，也可以通过在 styles 配置默认字体
        FontsUtils.setDefaultFont(this,
                "MONOSPACE", "fonts/SourceHanSerifCN-Regular.otf");
        // sp 存储工具类初始化
        DYSharedPUtils.init(this);
        // Toast 框架初始化
        ToastUtils.init(this);
        //初始化网络请求框架
        initApiManager();

        //初始化 x5 WebView 内核
        initX5WebView(this);
        // 初始化本地网站部署文件夹
        initAppWebSite();
    }

    //初始化本地网站部署文件夹
    private void initAppWebSite() {
        String h5_version_sp = DYSharedPUtils.getString("h5_version");
        boolean buildIn;
        String h5ZipFileName = "";
        // Example: with built-in version 1.1.0 and stored 1.2.0, if compareVersion returns above 0
        // the downloaded 1.2.0 zip is used. A stored 1.0.0, the same version, or an empty value on
        // first launch resets the record to 1.1.0 and uses the built-in zip.
        if (!TextUtils.isEmpty(h5_version_sp) && !h5_version_sp.equals(DYConfig.H5_APP_VERSION)) {
            if (DYAndroid.compareVersion(h5_version_sp, DYConfig.H5_APP_VERSION) > 0) {
                buildIn = false;
                h5ZipFileName = DYConfig.getH5ZipFileName(h5_version_sp);
                //记录版本号
                DYSharedPUtils.putString("h5_version", h5_version_sp);
            } else {
                //已经存在内置版本
                buildIn = true;
                DYSharedPUtils.putString("h5_version", DYConfig.H5_APP_VERSION);
                h5ZipFileName = DYConfig.getH5ZipFileName(DYConfig.H5_APP_VERSION);
            }
        } else {
            //初始化加载内置版本文件
            buildIn = true;
            DYSharedPUtils.putString("h5_version", DYConfig.H5_APP_VERSION);
            h5ZipFileName = DYConfig.getH5ZipFileName(DYConfig.H5_APP_VERSION);
        }

        // In the downloaded case the stored version names the flag and the unzip folder; in every
        // other case the built-in version does.
        initWebSite(buildIn, h5ZipFileName, buildIn ? DYConfig.H5_APP_VERSION : h5_version_sp);
    }

    /**
     * 初始化网络请求框架
     */
    private void initApiManager() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();
        // The interceptor stamps a millisecond timestamp header on each request, and a failed
        // request is retried once after 2000 ms.
        EasyConfig.with(okHttpClient)
                // 设置服务器配置
                .setServer(new ReleaseServer())
                // 设置请求处理策略
                .setHandler(new RequestHandler(this))
                // 设置请求参数拦截器
                .setInterceptor(new IRequestInterceptor() {
                    @Override
                    public void interceptArguments(HttpRequest<?> httpRequest, HttpParams params, HttpHeaders headers) {
                        //时间
                        headers.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    }
                })
                // 设置请求重试次数
                .setRetryCount(1)
                // 设置请求重试时间
                .setRetryTime(2000)
                .into();
    }

    //初始化 x5 WebView 内核
    private void initX5WebView(Application app) {
        // Allows the X5 core download over mobile data, and passes the two loader settings before
        // initX5Environment is called.
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // Both callbacks are empty, so start-up neither waits for nor reacts to the core loading
        // result.
        QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            //x5内核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
            @Override
            public void onViewInitFinished(boolean isX5Core) {
            }
        });
    }

    private void initWebSite(boolean buildIn, String h5ZipFileName, String version) {
        // The html folder in external cache is both where this zip path points and where the asset
        // copy below writes.
        String h5ZipFilePath = getExternalCacheDir().getAbsolutePath() + "/html/" + h5ZipFileName;
        if (buildIn) {
            // The copy is skipped only when this version's flag is set and the zip is still on
            // disk. A cleared cache fails the file check and forces a fresh copy and unzip.
            if (DYSharedPUtils.getBoolean("h5_is_copy_" + version) && new File(h5ZipFilePath).exists()) {
                //不需要拷贝
                return;
            } else {
                // The callback is registered on the shared FileUtils instance before the copy
                // starts, so the unzip runs from onSuccess after the html assets are copied. A
                // failed copy does nothing, and the flag stays unset.
                FileUtils.getInstance(this).setFileOperateCallback(new FileUtils.FileOperateCallback() {
                    @Override
                    public void onSuccess() {
                        decompressZipFiles(h5ZipFilePath, getExternalCacheDir().getAbsolutePath() + DYConfig.getH5WebSiteName(DYConfig.H5_APP_VERSION)
                                , DYConfig.H5_APP_VERSION);

                    }

                    @Override
                    public void onFailed(String error) {
                    }
                });
                FileUtils.getInstance(this).copyAssetsToSD("html", getExternalCacheDir().getPath() + "/html/");
            }
        } else {
            // 压缩包不存在时回退到内置版本
            if (!new File(h5ZipFilePath).exists()) {
                // Clears both flags so the built-in pass below cannot skip on a stale flag. That
                // call takes the built-in branch, which never recurses, so the fallback ends
                // there.
                DYSharedPUtils.putBoolean("h5_is_copy_" + version, false);
                DYSharedPUtils.putBoolean("h5_is_copy_" + DYConfig.H5_APP_VERSION, false);
                initWebSite(true, DYConfig.getH5ZipFileName(DYConfig.H5_APP_VERSION),
                        DYConfig.H5_APP_VERSION);
                return;
            }
            // A downloaded zip is unzipped straight into the folder named for its own version,
            // with no asset copy first.
            decompressZipFiles(h5ZipFilePath, getExternalCacheDir().getAbsolutePath() + DYConfig.getH5WebSiteName(version)
                    , version);
        }
    }

    private void decompressZipFiles(String h5ZipFilePath, String toDir, String version) {
        try {
            ZipUtils.UnZipFolder(h5ZipFilePath, toDir);
            // Clears the callback before the font copy, so that if copyAssetsToSD reports through
            // it, this copy does not start a second unzip.
            FileUtils.getInstance(this).setFileOperateCallback(null);
            //复制字体包
            FileUtils.getInstance(this).copyAssetsToSD("fonts", toDir + "/assets/fonts/");
            // Reached only if the unzip and the font copy return without throwing. On an exception
            // the flag is not set, and the toast reports the failure.
            DYSharedPUtils.putBoolean("h5_is_copy_" + version, true);
        } catch (Exception e) {
            ToastUtils.show("解压失败");
        }

    }

}
