/*
 * Hosts the app's five-tab main screen and its startup work: binding registers for bus events,
 * checks for updates, fetches the user profile and starts an embedded web server whose onStarted
 * callback builds the pages. Each tab is a MainFragment given a loadUrl argument, paged by a
 * ViewPager and switched by the bottom tab views. Update checks go through doCheckNewVersion,
 * which can show an UpdateDialog and then download either a zipped static resource bundle
 * (followed by a process restart) or an APK to install. An App check that finds nothing newer
 * chains into a static resource check. The back key is first offered to fragments implementing
 * BackPressedListener, then needs a second press within two seconds to exit.
 */
package com.gallelor.dyrongmei;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gallelor.dyrongmei.api.StaticResourceApi;
import com.gallelor.dyrongmei.api.UserApi;
import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.gallelor.dyrongmei.base.DYBindingActivity;
import com.gallelor.dyrongmei.bean.StaticResourceBean;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.databinding.ActivityMainBinding;
import com.gallelor.dyrongmei.event.ChangeTabEvent;
import com.gallelor.dyrongmei.event.CheckAppNewVersionEvent;
import com.gallelor.dyrongmei.fragment.MainFragment;
import com.gallelor.dyrongmei.inf.BackPressedListener;
import com.gallelor.dyrongmei.utils.DYAndroid;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.utils.GsonUtil;
import com.gallelor.dyrongmei.widget.UpdateDialog;
import com.google.gson.JsonObject;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.toast.ToastUtils;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面
 */
public class MainActivity extends DYBindingActivity<ActivityMainBinding> {
    /** 上次按返回键的时间 */
    private long lastExitTime = 0;
    /* 服务器 */
    private Server server;
    /* Fragment集合 */
    private final List<MainFragment> fragmentList = new ArrayList<>();

    @Override
    protected ActivityMainBinding getBinding(LayoutInflater inflater) {
        return ActivityMainBinding.inflate(inflater);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Registration is guarded so a repeated bind does not register twice. The startup update check
     * passes false, so an up-to-date result stays silent, unlike the manual check started from the
     * bus event.
     */
    @Override
    protected void onBindView() {
        // 注册事件总线
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // 检查App是否需要更新
        checkAppNewVersion(false);

        // 获取用户信息
        getUserInfo();

        // 创建服务器
        createServer();
    }

    @Override
    public void onBackPressed() {
        // 拦截返回事件
        if (interceptBackPressed()) {
            return;
        }

        // A press more than 2000 ms after the last recorded one only shows the hint and records
        // its time. For example, presses at 10,000 and 11,500 ms exit, while a second press at
        // 12,500 ms shows the hint again.
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastExitTime) > 2000) {
            ToastUtils.show("再按一次退出程序");
            lastExitTime = currentTime;
        } else {
            // 退出App
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread when a CheckAppNewVersionEvent is posted; it starts the same chain
     * as startup but passes true, so the user is told when nothing newer exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkAppNewVersionEvent(CheckAppNewVersionEvent event) {
        // 用户手动检查App版本
        checkAppNewVersion(true);
    }

    /**
     * 检查App是否需要更新
     * @param isShowCurrentNewestVersion 如果检查的是最新版本，是否需要提示用户已经是最新版本了
     */
    private void checkAppNewVersion(boolean isShowCurrentNewestVersion) {
        // App当前版本
        String appVersion = DYAndroid.getVersionName(this);

        // 检查App更新
        doCheckNewVersion(appVersion, isShowCurrentNewestVersion);
    }

    /**
     * 检查静态资源是否需要更新
     * @param isShowCurrentNewestVersion 如果检查的是最新版本，是否需要提示用户已经是最新版本了
     */
    private void checkStaticResourceNewVersion(boolean isShowCurrentNewestVersion) {
        // 静态资源当前版本
        String version = DYSharedPUtils.getString("h5_version");
        // The stored bundle version is used only if it is non-empty, differs from the built-in one
        // and compares higher than it. For example, stored 1.3.0 against built-in 1.2.0 keeps
        // 1.3.0, while stored 1.1.0 is reset to the built-in 1.2.0. Either way h5_version is
        // written before the request, because doCheckNewVersion reads it back for its comparison.
        if (!TextUtils.isEmpty(version) && !version.equals(DYConfig.H5_APP_VERSION) && DYAndroid.compareVersion(version, DYConfig.H5_APP_VERSION) > 0) {
            // 优先读取保存的版本号
            DYSharedPUtils.putString("h5_version", version);
            // 检查静态资源更新
            doCheckNewVersion(version, isShowCurrentNewestVersion);
        } else {
            // 读取App里面内置的版本号
            DYSharedPUtils.putString("h5_version", DYConfig.H5_APP_VERSION);
            // 检查静态资源更新
            doCheckNewVersion(DYConfig.H5_APP_VERSION, isShowCurrentNewestVersion);
        }
    }

    /**
     * 创建服务器
     */
    private void createServer() {
        // Builds a server on the current DYConfig.H5_WEBSITE_PORT with a 10 second timeout. The
        // pages are only created once it reports started, so the ViewPager has no adapter until
        // then.
        server = AndServer.webServer(this)
                .port(DYConfig.H5_WEBSITE_PORT)
                .timeout(10, TimeUnit.SECONDS)
                .listener(new Server.ServerListener() {

                    @Override
                    public void onStarted() {
                        // 初始化Fragment
                        initFragments();
                    }

                    @Override
                    public void onStopped() {
                    }

                    @Override
                    public void onException(Exception e) {
                        // 端口启动失败时换下一个端口重试
                        DYConfig.H5_WEBSITE_PORT++;
                        createServer();
                    }
                })
                .build();
        server.startup();
    }

    /**
     * 拦截点击返回事件
     */
    private boolean interceptBackPressed() {
        // Asks each fragment held by the support manager in turn. The first one whose
        // handleBackPressed returns true consumes the event, and the rest are not asked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // 判断 Fragment 是否实现 Fragment 返回键监听接口
            if (fragment instanceof BackPressedListener) {
                // 判断 Fragment 是否处理了返回事件
                if (((BackPressedListener) fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册事件总线
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // 停止服务器
        if (server != null) {
            server.shutdown();
        }
    }
    
    /**
     * 刷新tab
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeTab(ChangeTabEvent changeTabEvent) {
        // One event flag drives all three bottom-bar views: isHide true sets them to GONE, and
        // false makes them visible again.
        binding.tabLayoutLl.setVisibility(changeTabEvent.isHide() ? View.GONE:View.VISIBLE);
        binding.bottomNaveLineTv.setVisibility(changeTabEvent.isHide() ? View.GONE:View.VISIBLE);
        binding.tabLayoutView.setVisibility(changeTabEvent.isHide() ? View.GONE:View.VISIBLE);
    }

    /**
     * fragment初始化
     */
    private void initFragments(){
        // 首页
        Bundle HomePageBundle = new Bundle();
        // The list order defines the tab indexes 0 to 4 used by the click listeners below, so
        // adding or reordering a page means updating those indexes too.
        HomePageBundle.putString("loadUrl", DYConfig.getH5MainPath());
        MainFragment HomePageFragment = new MainFragment();
        HomePageFragment.setArguments(HomePageBundle);
        fragmentList.add(HomePageFragment);

        // 服务
        Bundle ServiceBundle = new Bundle();
        ServiceBundle.putString("loadUrl", DYConfig.getH5ServicePath());
        MainFragment ServiceFragment = new MainFragment();
        ServiceFragment.setArguments(ServiceBundle);
        fragmentList.add(ServiceFragment);

        // 读报
        Bundle NewspapersBundle = new Bundle();
        // Only this page uses a constant path rather than a getter. It is also given showTitleBar
        // and a title, which the other four pages don't receive.
        NewspapersBundle.putString("loadUrl", DYConfig.H5_NEWSPAPER_PATH);
        NewspapersBundle.putBoolean("showTitleBar", true);
        NewspapersBundle.putString("title", "读报");
        MainFragment NewspapersFragment = new MainFragment();
        NewspapersFragment.setArguments(NewspapersBundle);
        fragmentList.add(NewspapersFragment);

        // 视频
        Bundle VideoBundle = new Bundle();
        VideoBundle.putString("loadUrl", DYConfig.getH5VideoPath());
        MainFragment VideoFragment = new MainFragment();
        VideoFragment.setArguments(VideoBundle);
        fragmentList.add(VideoFragment);

        // 我的
        Bundle UserBundle = new Bundle();
        UserBundle.putString("loadUrl", DYConfig.getH5UserPath());
        MainFragment UserFragment = new MainFragment();
        UserFragment.setArguments(UserBundle);
        fragmentList.add(UserFragment);

        // getItem hands back the prebuilt instances from fragmentList, and with
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
        FragmentStatePagerAdapter mainPagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fragmentList.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }
        };
        
        binding.vpMain.setAdapter(mainPagerAdapter);
        // The offscreen limit equals the page count, so all five pages are kept once created and
        // switching tabs does not rebuild them.
        binding.vpMain.setOffscreenPageLimit(fragmentList.size());
        binding.vpMain.setCurrentItem(0);
        // Index 0 and llHome are passed together because changeTab pages by the index but
        // highlights by the view's id, independently.
        changeTab(0, binding.llHome);
        binding.llHome.setOnClickListener(v -> changeTab(0, v));
        binding.llService.setOnClickListener(v -> changeTab(1, v));
        binding.llNewspapers.setOnClickListener(v -> changeTab(2, v));
        binding.llVideo.setOnClickListener(v -> changeTab(3, v));
        binding.llUser.setOnClickListener(v -> changeTab(4, v));
    }

    /**
     * 切换tab
     * @param index
     * @param view
     */
    private void changeTab(int index, View view) {
        // Every icon and label is first reset to its normal drawable and grey color, then only the
        // one matching the view's id is switched to the pressed drawable and white. A view with
        // none of the five ids pages to the index but leaves all five tabs unselected.
        binding.vpMain.setCurrentItem(index);

        binding.ivTabHome.setImageResource(R.drawable.ic_home_normal);
        binding.ivTabService.setImageResource(R.drawable.ic_service_normal);
        binding.ivTabNewspapers.setImageResource(R.drawable.ic_newspapers_normal);
        binding.ivTabVideo.setImageResource(R.drawable.ic_video_normal);
        binding.ivTabUser.setImageResource(R.drawable.ic_user_normal);
        binding.tvTabHome.setTextColor(getResources().getColor(R.color.color_C8C8C8));
        binding.tvTabService.setTextColor(getResources().getColor(R.color.color_C8C8C8));
        binding.tvTabNewspapers.setTextColor(getResources().getColor(R.color.color_C8C8C8));
        binding.tvTabVideo.setTextColor(getResources().getColor(R.color.color_C8C8C8));
        binding.tvTabUser.setTextColor(getResources().getColor(R.color.color_C8C8C8));

        if (view.getId() == R.id.ll_home) {
            binding.ivTabHome.setImageResource(R.drawable.ic_home_pressed);
            binding.tvTabHome.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.ll_service) {
            binding.ivTabService.setImageResource(R.drawable.ic_service_pressed);
            binding.tvTabService.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.ll_newspapers) {
            binding.ivTabNewspapers.setImageResource(R.drawable.ic_newspapers_pressed);
            binding.tvTabNewspapers.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.ll_video) {
            binding.ivTabVideo.setImageResource(R.drawable.ic_video_pressed);
            binding.tvTabVideo.setTextColor(getResources().getColor(R.color.white));
        } else if (view.getId() == R.id.ll_user) {
            binding.ivTabUser.setImageResource(R.drawable.ic_user_pressed);
            binding.tvTabUser.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        String app_token = DYSharedPUtils.getString("app_token");
        // Without a stored token no request is made, and user_info keeps whatever it already held.
        if (TextUtils.isEmpty(app_token)) return;

        EasyHttp.post(this)
                .api(new UserApi().setAuthorization(app_token))
                .request(new HttpCallback<HttpData<JsonObject>>(this) {

                    @Override
                    public void onSucceed(HttpData<JsonObject> result) {
                        hideLoadingDialog();
                        // The profile is cached as JSON under user_info only when the result is
                        // non-null, code is 1, status is 200 and data is present; any other
                        // success response is ignored.
                        if (result != null && result.getCode() == 1 && (result.getStatus() == 200 && result.getData() != null)) {
                            DYSharedPUtils.putString("user_info", GsonUtil.gson.toJson(result.getData()));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoadingDialog();
                        // Failures show the exception message as a toast after the base callback
                        // has run.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 执行检查是否需要更新
     * @param version 当前版本
     * @param isShowCurrentNewestVersion 如果检查的是最新版本，是否需要提示用户已经是最新版本了
     */
    private void doCheckNewVersion(String version, final boolean isShowCurrentNewestVersion) {
        // Sends the platform and the given version. The same call serves both App and static
        // resource checks, and the response's updateType decides which local version it is
        // compared with.
        EasyHttp.get(this)
                .api(new StaticResourceApi()
                        .setPlatform("android")
                        .setVersion(version))
                .request(new HttpCallback<HttpData<StaticResourceBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<StaticResourceBean> result) {
                        // A missing data object or an empty url counts as no update, which is only
                        // reported when the check was manual.
                        if (result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getUrl())) {
                            String packurl = result.getData().getUrl();
                            String newversion = result.getData().getVersion();
                            int updateType = result.getData().getUpdateType();   // 1 静态资源，2 App
                            String currentVersion =  DYAndroid.getVersionName(MainActivity.this);
                            String staticVersion = DYSharedPUtils.getString("h5_version");
                            // Type 1 compares against the stored h5_version, and any other type
                            // against the App's version name. A positive compareVersion result is
                            // treated as newer, so an offered 2.1.0 against an installed 2.0.3
                            // opens the dialog.
                            if (DYAndroid.compareVersion(newversion, updateType == 1 ? staticVersion : currentVersion) > 0) {
                                final StaticResourceBean update = result.getData();
                                // The dialog is told whether force equals 1. The same flag below
                                // also blocks dismissal by the back key and by outside touches.
                                final UpdateDialog updateDialog = new UpdateDialog(MainActivity.this, "发现新版本", update.getVersion(), update.getUpdateDesc(), update.getForce() == 1);
                                updateDialog.setSelectedListener(new UpdateDialog.OnSelectedListener() {
                                    @Override
                                    public void onGoto() {
                                        updateDialog.dismiss();
                                        // Types other than 1 or 2 just close the dialog without
                                        // downloading.
                                        if (updateType == 1) {
                                            // 去更新静态资源
                                            downloadStaticResource(packurl, newversion);
                                        } else if (updateType == 2) {
                                            // 去更新app
                                            downloadApp(packurl, newversion);
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        updateDialog.dismiss();
                                    }
                                });
                                // 如果是强制更新的
                                if (update.getForce() == 1) {
                                    updateDialog.setCancelable(false);
                                    updateDialog.setCanceledOnTouchOutside(false);
                                }
                                updateDialog.show();
                            } else {
                                // When nothing newer exists, a type 1 reply ends the chain with an
                                // optional toast. A type 2 reply moves on to the static resource
                                // check, which calls back here with the bundle version.
                                if (updateType == 1 && isShowCurrentNewestVersion) {
                                    ToastUtils.show("已经是最新版本了");
                                } else if (updateType == 2) {
                                    // 检查是否需要更新静态资源
                                    checkStaticResourceNewVersion(isShowCurrentNewestVersion);
                                }
                            }
                        } else if (isShowCurrentNewestVersion) {
                            ToastUtils.show("已经是最新版本了");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Network errors only reach the base callback; no toast is shown here,
                        // even for a manual check.
                        super.onFail(e);
                    }
                });
    }

    /**
     * 下载新的静态资源包
     * @param downloadUrl 下载地址
     * @param version 版本
     */
    private void downloadStaticResource(String downloadUrl, final String version) {
        // A non-cancelable horizontal progress dialog covers the screen during the download, and
        // its max of 100 treats the reported progress as a percentage.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The zip is saved under the html folder of the external cache, named from the version, so
        // version 1.4.0 gives H5-1.4.0.zip.
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(new File(getExternalCacheDir() + "/html/", "H5-" + version +".zip"))
                .url(downloadUrl)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onStart(File file) {

                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onComplete(File file) {
                        // The new version is recorded before the restart, so the next launch's
                        // static resource check starts from it.
                        DYSharedPUtils.putString("h5_version", version);
                        progressDialog.dismiss();
                        ToastUtils.show("更新完成，App即将重启");
                        // After 500 ms the launcher intent is started with clear-task flags and
                        // the current process is killed, so the app comes back up as a fresh
                        // process.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            getApplicationContext().startActivity(intent);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(0);
                        }, 500);
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        progressDialog.dismiss();
                        ToastUtils.show("更新失败：" + e.getMessage());
                    }

                    @Override
                    public void onEnd(File file) {

                    }
                })
                .start();
    }

    /**
     * 下载新的App安装包
     * @param downloadUrl 下载地址
     * @param version 版本
     */
    private void downloadApp(String downloadUrl, final String version) {
        // The APK path is derived from the version alone, so 3.0.1 gives app-3.0.1.apk under the
        // app folder of the external cache.
        File apkFile = new File(getExternalCacheDir() + "/app/", "app-" + version + ".apk");
        String apk_version = DYSharedPUtils.getString("app_version");

        // 缓存中存在
        if (apkFile.exists() && !TextUtils.isEmpty(apk_version)) {
            // When that file exists and some app_version has been recorded, installation starts
            // from the cached file without downloading again.
            installAPK(apkFile);
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(apkFile)
                .url(downloadUrl)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onStart(File file) {

                    }

                    @Override
                    public void onProgress(File file, int progress) {
                        progressDialog.setProgress(progress);
                    }

                    @Override
                    public void onComplete(File file) {
                        // app_version is written only after a completed download, which is what
                        // lets the cache check above skip the download later.
                        DYSharedPUtils.putString("app_version", version);
                        progressDialog.dismiss();
                        installAPK(apkFile);
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        // On failure the dialog is closed and the message is shown; no install is
                        // attempted.
                        progressDialog.dismiss();
                        ToastUtils.show("更新失败：" + e.getMessage());
                    }

                    @Override
                    public void onEnd(File file) {

                    }
                })
                .start();
    }

    /**
     * 安装App
     * @param file
     */
    private void installAPK(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer activity start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判读版本是否在7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            startActivity(intent);
        } else {
            // Older versions accept the plain file URI directly.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            startActivity(intent);
        }
    }
}
