/*
 * Drives the web bridge through AppHost. Each test builds a JSON message with fcName and optional
 * data, hands it to host.page, and decodes the last javascript: URL loaded into the web view as an
 * answer object with code and msg. The helpers call, answer and assertAnswer share the host, which
 * is created in setUp and quit in tearDown. Tests also check side effects: text zoom, cache files,
 * toasts, stored user fields, view visibility, opened activities, permission requests and gallery
 * images.
 */
package com.gallelor.dyrongmei.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.gallelor.dyrongmei.AppHost;
import com.gallelor.dyrongmei.MainActivity;
import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.apistub.ApiStandInServer;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.utils.CacheDataManager;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.utils.FileUtils;
import com.gallelor.dyrongmei.views.DYWebActivity;
import com.gallelor.dyrongmei.views.user.LoginActivity;
import com.gallelor.dyrongmei.widget.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

// 页面桥接：页面 postMessage → BaseWebContainerFunction → <fcName>Callback('<json>')
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // FileUtils 单例会留着上一个测试的 Application
        ReflectionHelpers.setStaticField(FileUtils.class, "instance", null);
        host = new AppHost();
        // Every helper reads the current activity or web view, so the main screen must open before
        // any test runs.
        assertTrue(host.openMain());
    }

    @After
    public void tearDown() {
        host.quit();
    }

    private JsonObject call(String fc, String data) {
        // With null data the key is left out, so call("setFontSize", null) sends
        // {"fcName":"setFontSize"}. Otherwise data is spliced in raw and must already be valid
        // JSON.
        host.page("{\"fcName\":\"" + fc + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        return answer(fc, host.lastJs());
    }

    // 像页面那样读回答：JS 单引号字符串，再 JSON.parse
    private static JsonObject answer(String fc, String js) {
        String head = "javascript:" + fc + "Callback('";
        // The script must have exactly the shape javascript:<fc>Callback('...'), so an answer for
        // another function fails here with the whole script in the message.
        assertTrue(js, js.startsWith(head) && js.endsWith("')"));
        String s = js.substring(head.length(), js.length() - 2);
        // No raw single quote may remain, since it would end the JS string early. No percent sign
        // may remain either, since a javascript: URL treats it as an escape. So the bridge must
        // escape both.
        assertFalse(js, s.contains("'") || s.contains("%"));
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && s.charAt(++i) == 'u') {
                b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                // Any other escape keeps only the escaped char, so \" becomes a quote and \\
                // becomes a backslash.
                b.append(c == '\\' ? s.charAt(i) : c);
            }
        }
        // The unescaped text is then parsed as JSON, as JSON.parse would parse it in the page.
        return JsonParser.parseString(b.toString()).getAsJsonObject();
    }

    private static void assertAnswer(JsonObject a, int code, String msg) {
        assertEquals(a.toString(), code, a.get("code").getAsInt());
        assertEquals(msg, a.get("msg").getAsString());
    }

    @Test
    public void appInfoAndSettings() throws Exception {
        // The zoom checked below is read from whichever web view is current after this tap.
        host.tap("ll_user");
        // The index is the saved font size: 1 maps to text zoom 110, 2 to 100 and 3 to 90. Index 0
        // is unused padding.
        int[] zoom = {0, 110, 100, 90};
        // Each size is saved and then applied with setFontSize, so the zoom check proves
        // setFontSize reads the stored value.
        for (int size = 1; size <= 3; size++) {
            assertAnswer(call("saveFontSize", "{\"fontSize\":" + size + "}"), 200, "保存成功");
            assertAnswer(call("setFontSize", null), 200, "设置成功");
            assertEquals(zoom[size], host.currentWebView().getSettings().getTextZoom());
        }
        Activity a = host.activity();
        File junk = new File(a.getCacheDir(), "junk");
        // A 4096-byte file in the internal cache gives clearCache something to delete.
        new FileOutputStream(junk).write(new byte[4096]);
        assertAnswer(call("clearCache", null), 200, "清除成功");
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        // Clearing the cache must leave the H5 main page reachable with status 200.
        HttpURLConnection c = (HttpURLConnection) new URL(DYConfig.getH5MainPath()).openConnection();
        assertEquals(200, c.getResponseCode());
        // Only this 2048-byte file is written after the clear, so cacheSize reads 2KB. The last
        // assertion ties that text to CacheDataManager's own total.
        new FileOutputStream(new File(a.getExternalCacheDir(), "x")).write(new byte[2048]);
        JsonObject info = call("getAppInfo", null);
        assertAnswer(info, 200, "获取成功");
        JsonObject d = info.getAsJsonObject("data");
        assertEquals("0.1.0", d.get("versionCode").getAsString());
        // fontSize is 3 because the loop last saved size 3.
        assertEquals(3, d.get("fontSize").getAsInt());
        assertEquals("2KB", d.get("cacheSize").getAsString());
        assertEquals(CacheDataManager.getTotalCacheSize(a), d.get("cacheSize").getAsString());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void user() {
        // No token is stored yet, so checkLogin answers 300.
        host.tap("ll_service");
        assertAnswer(call("checkLogin", null), 300, "未登录");
        // The Java literal holds O'B \"小张\" 100%, so the JSON sent carries escaped double quotes
        // plus a single quote and a percent sign. These are the characters the answer parser
        // forbids raw, and the check after getUserInfo proves they round-trip.
        String name = "O'B \\\"小张\\\" 100%";
        assertAnswer(call("saveUserInfo", "{\"nickname\":\"" + name + "\"}"), 200, "保存成功");
        // The token is written straight to preferences, and getUserInfo must report it alongside
        // the saved nickname.
        DYSharedPUtils.putString("app_token", "tk1");
        JsonObject info = call("getUserInfo", null);
        assertAnswer(info, 200, "获取成功");
        assertEquals("O'B \"小张\" 100%", info.getAsJsonObject("data").get("nickname").getAsString());
        assertEquals("tk1", info.getAsJsonObject("data").get("token").getAsString());
        assertAnswer(call("logout", null), 200, "退出登录成功");
        // Concatenating the two values asserts that both are empty strings after logout.
        assertEquals("", DYSharedPUtils.getString("app_token") + DYSharedPUtils.getString("user_info"));

        Resources r = host.activity().getResources();
        // The platform status_bar_height dimension is the expected source of all three head
        // values.
        int px = r.getDimensionPixelSize(r.getIdentifier("status_bar_height", "dimen", "android"));
        JsonObject head = call("getHeadInfo", null).getAsJsonObject("data");
        // The xhdpi qualifier fixes density at 2, so the dp height is px / 2; for example, 48 px
        // gives 24.
        assertEquals(px / 2f, head.get("statusBarHeight").getAsFloat(), 0.01);
        assertEquals(px, head.get("statusBarHeightPx").getAsInt());
        // The percent is px divided by the screen width in pixels, compared within 1e-4.
        assertEquals(px / (float) r.getDisplayMetrics().widthPixels, head.get("statusBarHeightPercent").getAsFloat(), 1e-4);

        // This check only needs LoginActivity to open, so no answer is read.
        host.page("{\"fcName\":\"login\"}");
        assertTrue(host.activity() instanceof LoginActivity);
    }

    @Test
    public void pages() {
        host.tap("ll_service");
        View tabs = host.find("tab_layout_ll");
        // pageLevel 2 hides the tab bar and pageLevel 1 shows it again.
        host.page("{\"fcName\":\"changePageLevel\",\"data\":{\"pageLevel\":2}}");
        assertEquals(View.GONE, tabs.getVisibility());
        host.page("{\"fcName\":\"changePageLevel\",\"data\":{\"pageLevel\":1}}");
        assertEquals(View.VISIBLE, tabs.getVisibility());

        // The sibling URL comes from replacing main with single?tag=demo in the H5 main path.
        String url = DYConfig.getH5MainPath().replace("main", "single?tag=demo");
        String go = "{\"web\":\"" + url + "\",\"params\":{\"title\":\"详情\"}}";
        // params.title becomes the text of the DYWebActivity title bar.
        host.page("{\"fcName\":\"goToNativePage\",\"data\":" + go + "}");
        assertTrue(host.activity() instanceof DYWebActivity);
        assertEquals("详情", ((TitleBar) host.find("title_bar")).getCenterTextView().getText().toString());
        WebView w = host.currentWebView();
        assertEquals(url, AppHost.pageUrl(w));
        assertAnswer(call("showToast", "{\"message\":\"你好\"}"), 200, "显示成功");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());
        // With two history entries, the first back press goes back inside the web view and stays
        // in DYWebActivity. The second press, with no history left, returns to MainActivity.
        shadowOf(w).pushEntryToHistory(url);
        shadowOf(w).pushEntryToHistory(url + "2");
        host.back();
        assertTrue(host.activity() instanceof DYWebActivity);
        assertEquals(url, AppHost.pageUrl(w));
        host.back();
        assertTrue(host.activity() instanceof MainActivity);

        host.page("{\"fcName\":\"goToNativePage\",\"data\":" + go + "}");
        w = host.currentWebView();
        // The closeNativePage answer lands in the web view of the page being closed, so it is read
        // from w and not from the current view.
        host.page("{\"fcName\":\"closeNativePage\"}");
        assertTrue(host.activity() instanceof MainActivity);
        assertAnswer(answer("closeNativePage", shadowOf(w).getLastLoadedUrl()), 200, "关闭成功");
    }

    @Test
    public void checkAppNewVersion() {
        host.tap("ll_video");
        // The bridge answers 检测成功 at once, while the up-to-date toast arrives later, hence the
        // waitUntil.
        assertAnswer(call("checkAppNewVersion", null), 200, "检测成功");
        assertTrue(host.waitUntil(() -> "已经是最新版本了".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void savePictureToAlbum() throws Exception {
        // These permission names must appear, in this order, in the first intent sent out of the
        // app.
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.READ_MEDIA_VIDEO};
        // putFile stores a sample PNG on host.api and returns its URL.
        String pic = host.api.putFile("png", ApiStandInServer.samplePng());
        String data = "{\"pictureUrl\":\"" + pic + "\"}";
        host.page("{\"fcName\":\"savePictureToAlbum\",\"data\":" + data + "}");
        assertEquals(Arrays.asList(media), Arrays.asList(host.outside.get(0)
                .getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)));
        // Saving completes asynchronously, so the test polls until the callback script appears
        // before parsing it.
        assertTrue(host.waitUntil(() -> host.lastJs().contains("savePictureToAlbumCallback")));
        assertAnswer(answer("savePictureToAlbum", host.lastJs()), 200, "保存成功");
        ByteArrayOutputStream gallery = host.gallery.get(0);
        // The first gallery entry must decode as a bitmap 90 pixels wide, which proves real image
        // bytes were written.
        assertEquals(90, BitmapFactory.decodeByteArray(gallery.toByteArray(), 0, gallery.size()).getWidth());

        // Appending x asks for a URL other than the stored one, so the save fails with code 201
        // and a msg starting with 保存失败.
        host.page("{\"fcName\":\"savePictureToAlbum\",\"data\":{\"pictureUrl\":\"" + pic + "x\"}}");
        assertTrue(host.waitUntil(() -> answer("savePictureToAlbum", host.lastJs()).get("code").getAsInt() == 201));
        assertTrue(answer("savePictureToAlbum", host.lastJs()).get("msg").getAsString().startsWith("保存失败"));
    }

    @Test
    public void messagesWithoutWorkDoNothing() {
        // The last script and the toast count are snapshotted, so any reply or toast from the
        // messages below shows up as a difference.
        String before = host.lastJs();
        int toasts = ShadowToast.shownToastCount();
        // An empty fcName, an unknown fcName, and each listed function sent without its data key
        // must all be ignored.
        host.page("{\"fcName\":\"\"}");
        host.page("{\"fcName\":\"noSuchFunction\",\"data\":{}}");
        for (String fc : new String[]{"saveFontSize", "savePictureToAlbum", "saveUserInfo", "goToNativePage",
                "changePageLevel", "chooseResource", "share", "playRtmp", "showToast"}) {
            host.page("{\"fcName\":\"" + fc + "\"}");
        }
        // Half a second lets any late asynchronous work surface before the checks.
        host.waitFor(0.5);
        assertTrue(host.activity() instanceof MainActivity);
        assertEquals(before, host.lastJs());
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, host.find("tab_layout_ll").getVisibility());
    }
}
