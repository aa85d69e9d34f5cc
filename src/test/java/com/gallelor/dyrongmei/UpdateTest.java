package com.gallelor.dyrongmei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.widget.UpdateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Page message that asks the app to run a manual update check.
     */
    private static final String CHECK = "{\"fcName\":\"checkAppNewVersion\"}";
    private AppHost host;
    private final File cache = RuntimeEnvironment.getApplication().getExternalCacheDir();

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
        DYSharedPUtils.putBoolean("agree_agreement", true);
    }

    @After
    public void tearDown() {
        host.quit();
    }

    private void start() {
        host.launch();
        // Four seconds covers the splash countdown before the main screen opens.
        host.waitFor(4);
        assertTrue(host.activity() instanceof MainActivity);
    }

    private UpdateDialog dialog() {
        // Polls until an UpdateDialog is showing, then returns the first one.
        assertTrue(host.waitUntil(() -> !dialogs(UpdateDialog.class).isEmpty()));
        return (UpdateDialog) dialogs(UpdateDialog.class).get(0);
    }

    private static java.util.List<Dialog> dialogs(Class<?> type) {
        java.util.List<Dialog> list = AppHost.shownDialogs();
        // Keeps only dialogs that are instances of the given type.
        list.removeIf(d -> !type.isInstance(d));
        return list;
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private boolean toast(String text) {
        return host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Builds a zip with a single index.html naming the version, so the served page shows which
     * package is deployed.
     */
    private static byte[] site(String version) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("index.html"));
            zip.write(("<html>H5-" + version + "</html>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    @Test
    public void sitePackageDownloadsWithProgressAndStoresVersion() throws Exception {
        byte[] zip = site("0.2.0");
        host.api.addSitePackage("0.2.0", "新首页", false, zip);
        start();
        dialog();
        assertEquals("发现新版本", text("tv_update_title"));
        assertEquals("V0.2.0", text("tv_update_version"));
        assertEquals("新首页", text("tv_update_content"));
        host.tap("stv_go_update");
        // Tapping update closes the update dialog before the download starts.
        assertTrue(dialogs(UpdateDialog.class).isEmpty());
        // 到 Toast 即停：500 毫秒后的重启会结束进程
        assertTrue(toast("更新完成，App即将重启"));
        ProgressDialog progress = null;
        // The last ProgressDialog in the shown list is the one checked.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog) progress = (ProgressDialog) d;
        }
        assertNotNull(progress);
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        // Downloaded packages are stored as html/H5-<version>.zip under the external cache.
        assertArrayEquals(zip, Files.readAllBytes(new File(cache, "html/H5-0.2.0.zip").toPath()));
        assertEquals("0.2.0", DYSharedPUtils.getString("h5_version"));
    }

    // 版本号按段比较：0.10 比内置的 0.1.0 新，1.0 又比 0.10 新
    @Test
    public void nextStartDeploysDownloadedPackageAndVersionsCompareByPart() throws Exception {
        // Places a package as if downloaded on an earlier run and records its version. Rerunning
        // onCreate must then deploy it instead of the built-in site.
        File zip = new File(cache, "html/H5-0.10.zip");
        zip.getParentFile().mkdirs();
        Files.write(zip.toPath(), site("0.10"));
        DYSharedPUtils.putString("h5_version", "0.10");
        RuntimeEnvironment.getApplication().onCreate();
        // 1.0 is newer than 0.10, so an update must still be offered after the deploy.
        host.api.addSitePackage("1.0", "", false, site("1.0"));
        start();
        assertTrue(host.waitUntil(() -> host.currentWebView() != null));
        assertEquals("0.10", DYSharedPUtils.getString("h5_version"));
        // Serving the 0.10 page shows 0.10 beat the built-in 0.1.0: the second part is compared as
        // 10 > 1, not as text.
        try (InputStream in = new URL("http://127.0.0.1:" + DYConfig.H5_WEBSITE_PORT + "/index.html").openStream()) {
            assertEquals("<html>H5-0.10</html>", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        dialog();
        assertEquals("V1.0", text("tv_update_version"));
    }

    @Test
    public void appUpdateInstallsThroughFileProviderThenFromCache() throws Exception {
        byte[] apk = "apk-1.1.0".getBytes(StandardCharsets.UTF_8);
        host.api.setAppRelease("1.1.0", "新功能", false, apk);
        start();
        dialog();
        assertEquals("V1.1.0", text("tv_update_version"));
        host.tap("stv_go_update");
        assertTrue(host.waitUntil(() -> !host.outside.isEmpty()));
        Intent install = host.outside.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The APK lands in cache app/app-<version>.apk and is exposed under the provider
        // authority.
        assertEquals("content://com.gallelor.dyrongmei.provider/app/app-1.1.0.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File file = new File(cache, "app/app-1.1.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("1.1.0", DYSharedPUtils.getString("app_version"));

        // 再次更新：直接安装缓存里的文件，不再下载
        Files.write(file.toPath(), "cached".getBytes(StandardCharsets.UTF_8));
        int shown = ShadowDialog.getShownDialogs().size();
        host.page(CHECK);
        dialog();
        host.tap("stv_go_update");
        // The second install Intent is sent at once, with the same URI.
        assertEquals(2, host.outside.size());
        assertEquals(install.getData(), host.outside.get(1).getData());
        // Only the update dialog was added; no progress dialog appeared.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        host.waitFor(0.5);
        // Half a second later the file still holds "cached", so no download replaced it.
        assertEquals("cached", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void onlyForcedUpdateCannotBeCancelled() throws Exception {
        host.api.addSitePackage("0.2.0", "可选", false, site("0.2.0"));
        start();
        UpdateDialog optional = dialog();
        assertTrue(shadowOf(optional).isCancelable());
        assertEquals(View.VISIBLE, host.find("tv_cancel").getVisibility());
        host.tap("tv_cancel");
        assertFalse(optional.isShowing());

        // A forced app release, offered by the manual check below.
        host.api.setAppRelease("2.0.0", "必须", true, new byte[1]);
        host.page(CHECK);
        UpdateDialog forced = dialog();
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(shadowOf(forced).isCancelableOnTouchOutside());
        assertEquals(View.GONE, host.find("tv_cancel").getVisibility());
        // Back does not close a forced dialog.
        host.back();
        assertTrue(forced.isShowing());
    }

    @Test
    public void onlyManualCheckSaysNothingNewer() throws Exception {
        start();
        // The automatic check at start shows no toast when nothing is newer.
        host.waitFor(1);
        assertNull(ShadowToast.getTextOfLatestToast());
        host.page(CHECK);
        assertTrue(toast("已经是最新版本了"));
        // 有发布但都不比当前新（站点包 0.1.0，App 1.0.0）
        host.api.addSitePackage("0.1.0", "", false, site("0.1.0"));
        host.api.setAppRelease("1.0.0", "", false, new byte[1]);
        // Clears earlier toasts so toast() cannot match the previous message.
        ShadowToast.reset();
        host.page(CHECK);
        assertTrue(toast("已经是最新版本了"));
        assertTrue(dialogs(UpdateDialog.class).isEmpty());
    }

    // 去更新后下载失败：进度框关闭，显示原因
    private void downloadFails() {
        start();
        dialog();
        // Stopped after the dialog is showing, so the check succeeded and only the download fails.
        host.api.stop();
        host.tap("stv_go_update");
        assertTrue(toast("更新失败：网络请求异常，请检查网络"));
        assertTrue(dialogs(ProgressDialog.class).isEmpty());
    }

    @Test
    public void failedDownloadShowsReason() throws Exception {
        host.api.addSitePackage("0.2.0", "", false, site("0.2.0"));
        downloadFails();
        // The recorded site version stays at the built-in 0.1.0.
        assertEquals("0.1.0", DYSharedPUtils.getString("h5_version"));
    }

    @Test
    public void failedAppDownloadClosesProgress() throws Exception {
        host.api.setAppRelease("1.1.0", "", false, new byte[1]);
        downloadFails();
        // No install Intent is sent after a failed APK download.
        assertTrue(host.outside.isEmpty());
    }
}
