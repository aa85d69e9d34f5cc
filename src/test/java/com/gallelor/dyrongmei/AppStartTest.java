/*
 * Robolectric tests of app start-up: deploying the built-in site into the external cache, the
 * splash countdown and user-protocol flow, the start-image service, and the main screen with its
 * local site server, tabs and back handling. Each test gets a fresh AppHost in setUp and quits it
 * in tearDown. State passes between the app and the tests through DYSharedPUtils keys
 * ("h5_version", "app_start_img", "agree_agreement") and through files in the external cache
 * directory. The helpers read views by id name and poll for deployment through host.waitUntil.
 */
package com.gallelor.dyrongmei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gallelor.dyrongmei.apistub.ApiStandInServer;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.service.GetAppStartImgService;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.views.UserProtocolActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/** 启动：部署内置站点、启动页、用户协议、启动图服务、首页 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.quit();
    }

    /**
     * Resolves a path relative to the app's external cache directory, where the site is deployed.
     */
    private File cache(String path) {
        return new File(app.getExternalCacheDir(), path);
    }

    private static byte[] indexHtml() throws Exception {
        // Relative path, resolved against the working directory, so the tests expect to run from
        // the module directory.
        return Files.readAllBytes(Paths.get("src/main/h5/H5-0.1.0/index.html"));
    }

    /**
     * True only when the deployed index.html matches the source byte for byte and the deployed
     * font has the same length as the bundled asset. Any I/O error, such as a file not written
     * yet, counts as not deployed, so waitUntil can keep polling.
     */
    private boolean deployed() {
        try {
            return Arrays.equals(indexHtml(), Files.readAllBytes(cache("html/H5-0.1.0/index.html").toPath()))
                    && cache("html/H5-0.1.0/assets/fonts/SourceHanSerifCN-Regular.otf").length()
                    == app.getAssets().open("fonts/SourceHanSerifCN-Regular.otf").readAllBytes().length;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns 0 for a null drawable so comparisons fail cleanly; otherwise it returns the resource
     * id the shadow records for the drawable.
     */
    private static int resId(Drawable d) {
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private String startImg() {
        return DYSharedPUtils.getString("app_start_img");
    }

    @Test
    public void appStartDeploysBuiltInSiteAndFallsBackFromMissingNewerZip() throws Exception {
        assertTrue(host.waitUntil(this::deployed));
        assertEquals("0.1.0", DYSharedPUtils.getString("h5_version"));
        // Reverse order deletes the deepest paths first, so each directory is empty when it is
        // deleted.
        Files.walk(cache("html").toPath()).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        // Records a newer version whose zip does not exist; the rerun onCreate must fall back to
        // redeploying the built-in 0.1.0.
        DYSharedPUtils.putString("h5_version", "0.2.0");
        app.onCreate();
        assertTrue(host.waitUntil(this::deployed));
    }

    @Test
    public void splashFirstRunAgreeCountsDownAndLaterStartSkipsProtocol() {
        Activity splash = host.launch();
        // With no cached start image, the splash shows bg_splash1.
        assertEquals(R.drawable.bg_splash1, resId(((ImageView) splash.findViewById(R.id.iv_splash)).getDrawable()));
        // On first run the protocol screen opens on top of the splash.
        assertTrue(host.activity() instanceof UserProtocolActivity);
        host.tap("tv_agree");
        assertSame(splash, host.activity());
        // After agreeing, the label reads 2 at 1.1 s and drops by one each second; the main screen
        // follows at about three seconds.
        host.waitFor(1.1);
        assertEquals("跳过(2)", text("stv_interval"));
        host.waitFor(1);
        assertEquals("跳过(1)", text("stv_interval"));
        host.waitFor(1);
        assertTrue(host.activity() instanceof MainActivity);
        // 再次启动：显示缓存的启动图，不弹协议，点跳过立即进入首页
        assertTrue(host.waitUntil(() -> !startImg().isEmpty()));
        ImageView iv = host.launch().findViewById(R.id.iv_splash);
        assertTrue(host.activity() instanceof SplashActivity);
        // A drawable other than bg_splash1 shows the cached start image was loaded.
        assertTrue(host.waitUntil(() -> iv.getDrawable() != null && resId(iv.getDrawable()) != R.drawable.bg_splash1));
        host.tap("stv_interval");
        assertTrue(host.activity() instanceof MainActivity);
    }

    @Test
    public void userProtocolDisagreeLeavesAppAgreeReturnsOk() {
        host.launch();
        host.tap("tv_disagree");
        // Disagreeing leaves no activity running.
        assertNull(host.activity());
        host.launch();
        Activity protocol = host.activity();
        host.tap("tv_agree");
        assertEquals(Activity.RESULT_OK, shadowOf(protocol).getResultCode());
        assertTrue(host.activity() instanceof SplashActivity);
    }

    @Test
    public void startImageServiceStoresFirstAdvertOnceLoaded() throws Exception {
        // Of two adverts, only the first URL is expected under app_start_img.
        String first = host.api.putFile("png", ApiStandInServer.samplePng());
        host.api.setAdverts(Arrays.asList(first, host.api.putFile("png", ApiStandInServer.samplePng())));
        host.launch();
        assertTrue(host.waitUntil(() -> first.equals(startImg())));
    }

    @Test
    public void startImageKeptWhenImageOrAnswerFails() throws Exception {
        // Seeds a value that each of the three failing runs below must leave untouched.
        DYSharedPUtils.putString("app_start_img", "old");
        host.api.setAdverts(Arrays.asList(host.api.getBaseUrl() + "files/none.png", host.api.putFile("png", ApiStandInServer.samplePng())));
        startImageService(2);
        host.api.setAdverts(Collections.emptyList());
        startImageService(1);
        System.setProperty("dyrongmei.api.host", "http://127.0.0.1:1/");
        startImageService(3);
        System.setProperty("dyrongmei.api.host", host.api.getBaseUrl());
        assertEquals("old", startImg());
    }

    /**
     * Starts the service directly, without launching any screen, and lets it run for the given
     * seconds.
     */
    private void startImageService(double seconds) {
        app.startService(new Intent(app, GetAppStartImgService.class));
        host.waitFor(seconds);
    }

    @Test
    public void mainScreenServesSiteOnNextPortAndHandlesTabsAndBack() throws Exception {
        MainActivity main;
        ViewPager vp;
        // Holds a free port open and configures it as the site port, so the server has to move to
        // a higher one.
        try (ServerSocket taken = new ServerSocket(0)) {
            DYConfig.H5_WEBSITE_PORT = taken.getLocalPort();
            // Skips the protocol screen so the splash goes straight to its countdown.
            DYSharedPUtils.putBoolean("agree_agreement", true);
            host.launch();
            host.tap("stv_interval");
            main = (MainActivity) host.activity();
            vp = (ViewPager) host.find("vp_main");
            assertTrue(host.waitUntil(() -> vp.getAdapter() != null));
            assertTrue(DYConfig.H5_WEBSITE_PORT > taken.getLocalPort());
        }
        String base = "http://localhost:" + DYConfig.H5_WEBSITE_PORT + "/index.html#/";
        // The expected URL for each of the five pager pages in order; the third page is an
        // external address.
        String[] urls = {base + "main", base + "serve", "http://newspaper.example:8389/", base + "video", base + "user"};
        for (int i = 0; i < 5; i++) {
            // Under Robolectric the X5 WebView wraps a platform WebView, whose shadow records the
            // last loaded URL.
            com.tencent.smtt.sdk.WebView x5 = ((FragmentStatePagerAdapter) vp.getAdapter()).getItem(i).getView().findViewById(R.id.wv_main);
            android.webkit.WebView web = (android.webkit.WebView) x5.getView();
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            // 文件地址的页面不能跨源、不能读其他本地文件
            assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs() || web.getSettings().getAllowFileAccessFromFileURLs());
        }
        assertTrue(host.waitUntil(this::deployed));
        assertArrayEquals(indexHtml(), new URL(base.substring(0, base.length() - 2)).openStream().readAllBytes());

        host.tap("ll_video");
        // The video tab is page 3 of the pager.
        assertEquals(3, vp.getCurrentItem());
        assertEquals(base + "video", AppHost.pageUrl(host.currentWebView()));
        assertEquals(app.getColor(R.color.white), ((TextView) host.find("tv_tab_video")).getCurrentTextColor());
        assertEquals(app.getColor(R.color.color_C8C8C8), ((TextView) host.find("tv_tab_home")).getCurrentTextColor());
        assertEquals(R.drawable.ic_video_pressed, resId(((ImageView) host.find("iv_tab_video")).getDrawable()));
        assertEquals(R.drawable.ic_home_normal, resId(((ImageView) host.find("iv_tab_home")).getDrawable()));

        // 页面进入二级页：隐藏 Tab；返回键先在页面内返回，回到一级页时显示 Tab
        host.page("{\"fcName\":\"changePageLevel\",\"data\":{\"pageLevel\":2}}");
        shadowOf(host.currentWebView()).pushEntryToHistory(base + "video");
        shadowOf(host.currentWebView()).pushEntryToHistory(base + "video/detail");
        for (String id : new String[]{"tab_layout_ll", "bottom_nave_line_tv", "tab_layout_view"}) {
            assertEquals(View.GONE, host.find(id).getVisibility());
        }
        // Back navigates inside the page; returning to the level-1 URL shows the tab bar again.
        host.back();
        assertEquals(base + "video", AppHost.pageUrl(host.currentWebView()));
        for (String id : new String[]{"tab_layout_ll", "bottom_nave_line_tv", "tab_layout_view"}) {
            assertEquals(View.VISIBLE, host.find(id).getVisibility());
        }
        assertNull(ShadowToast.getTextOfLatestToast());

        // 单次返回只提示，两秒内再按才退出
        host.back();
        host.waitFor(2.1);
        host.back();
        assertSame(main, host.activity());
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
        host.back();
        assertNull(host.activity());
    }
}
