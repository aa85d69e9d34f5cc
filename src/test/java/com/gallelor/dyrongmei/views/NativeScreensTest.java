/*
 * Exercises bridge functions that open native screens or outside flows from the main screen: SMS
 * login, picking files through the picture selector, publishing a post, sharing to WeChat,
 * commenting and playing a live stream. setUp clears static state left by earlier tests, starts
 * MainActivity through AppHost and waits for its web view. Tests then send messages with page or
 * host.page and decode the JSON answer from the last javascript: URL a web view loaded.
 * answeredPages counts tab pages holding a callback, to prove that only the page that asked got
 * the answer.
 */
package com.gallelor.dyrongmei.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallelor.dyrongmei.AppHost;
import com.gallelor.dyrongmei.MainActivity;
import com.gallelor.dyrongmei.utils.GlideEngine;
import com.gallelor.dyrongmei.widget.DYStandardGSYVideoPlayer;
import com.gallelor.dyrongmei.widget.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.utils.DoubleUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class NativeScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // 跨测试留存的静态状态：分享监听、选择器的防连点时间
        ShareActivity.setShareCallbackListener(null);
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Setting the time to -60000 puts the last click a minute in the past, so the selector's
        // double-click guard does not swallow the first open.
        last.setLong(null, -60000);
        host = new AppHost();
        main = host.start(new Intent(app, MainActivity.class), null, null);
        // Helpers need a current web view, which appears only after start returns.
        assertTrue(host.waitUntil(() -> host.currentWebView() != null));
    }

    @After
    public void tearDown() {
        host.quit();
    }

    private void page(String fc, String data) {
        // data is the inside of the data object, so page("share", "\"type\":1") sends
        // {"fcName":"share","data":{"type":1}} and page(fc, "") sends an empty data object.
        host.page("{\"fcName\":\"" + fc + "\",\"data\":{" + data + "}}");
    }

    // 网页最后收到的 <fc>Callback 的参数
    private JsonObject answer(android.webkit.WebView w, String fc) {
        String js = shadowOf(w).getLastLoadedUrl(), head = "javascript:" + fc + "Callback('";
        assertTrue(js, js.startsWith(head));
        // Dropping the head and the trailing two chars leaves the JS string body.
        String literal = js.substring(head.length(), js.length() - 2);
        return JsonParser.parseString(JsonParser.parseString('"' + literal + '"').getAsString()).getAsJsonObject();
    }

    private void assertAnswer(String fc, int code, String msg) {
        JsonObject a = answer(host.currentWebView(), fc);
        assertEquals(code, a.get("code").getAsInt());
        assertEquals(msg, a.get("msg").getAsString());
    }

    // 在登录页用短信验证码登录（API 替身发码）
    private void logIn() {
        // Callers must first open the login page with a login message.
        assertTrue(host.activity() instanceof com.gallelor.dyrongmei.views.user.LoginActivity);
        host.type("et_phone", "13800000000");
        host.tap("iv_agreement");
        host.tap("tv_get_code");
        // Polls until host.api has recorded a code for the number, then types that code.
        assertTrue(host.waitUntil(() -> host.api.lastSmsCode("13800000000") != null));
        host.type("et_code", host.api.lastSmsCode("13800000000"));
        host.tap("stv_login");
        // Login is done when the main activity kept from setUp is current again.
        assertTrue(host.waitUntil(() -> host.activity() == main));
    }

    // 最后收到 <fc>Callback 的 Tab 网页个数
    private int answeredPages(String fc) {
        int answered = 0;
        for (android.webkit.WebView w : AppHost.tabPages(main)) {
            // Counts pages whose last loaded URL names the callback; 1 means only the asking page
            // was answered.
            if (shadowOf(w).getLastLoadedUrl().contains(fc + "Callback")) answered++;
        }
        return answered;
    }

    private SelectorConfig selector() {
        SelectorConfig c = host.selector();
        // A result listener shows that the code under test opened the selector and can receive
        // picks.
        assertNotNull(c.onResultCallListener);
        return c;
    }

    @Test
    public void chooseResourceUploadsThePickedFileAndAnswersItsUrl() throws Exception {
        host.page("{\"fcName\":\"login\"}");
        logIn();
        // mimeType 1 must open an image-only selector capped at 3 picks that uses the shared Glide
        // engine.
        page("chooseResource", "\"mimeType\":1,\"maxCount\":3");
        assertEquals(SelectMimeType.ofImage(), selector().chooseMode);
        assertEquals(3, selector().maxSelectNum);
        assertSame(GlideEngine.createGlideEngine(), selector().imageEngine);
        // The picked file is uploaded after login, and data[0] of the answer is its URL. Reading
        // that URL back must yield the text a.png.
        host.pick("a.png");
        assertTrue(host.waitUntil(() -> host.lastJs().contains("chooseResourceCallback")));
        JsonObject a = answer(host.currentWebView(), "chooseResource");
        assertEquals(200, a.get("code").getAsInt());
        URL url = new URL(a.getAsJsonArray("data").get(0).getAsString());
        assertEquals("a.png", new String(url.openStream().readAllBytes()));
        // 只有选图的页面上传并收到回答
        assertEquals(1, answeredPages("chooseResource"));
    }

    @Test
    public void chooseResourceCancelNothingChosenAndRefusedUpload() throws Exception {
        // mimeType 0 selects all types, and a null pick is a cancel answered with 201.
        page("chooseResource", "\"mimeType\":0");
        assertEquals(SelectMimeType.ofAll(), selector().chooseMode);
        host.pick((String[]) null);
        assertAnswer("chooseResource", 201, "取消选择");
        // mimeType 2 selects a single video, and picking nothing answers 202.
        page("chooseResource", "\"mimeType\":2");
        assertEquals(SelectMimeType.ofVideo(), selector().chooseMode);
        assertEquals(1, selector().maxSelectNum);
        host.pick();
        assertAnswer("chooseResource", 202, "未选择");
        // 未登录：服务器拒绝上传，显示它的原因
        page("chooseResource", "");
        // No login was done in this test, so the upload of b.png is refused.
        host.pick("b.png");
        assertTrue(host.waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // After the refused upload the page still receives 202 未选择.
        assertAnswer("chooseResource", 202, "未选择");
    }

    @Test
    public void publishLifeCircleAnswersOnlyTheOpeningPage() throws Exception {
        // The web view is captured before login, so the answer can be checked on the page that
        // opened the publish screen.
        android.webkit.WebView opener = host.currentWebView();
        // Sent before login, this first message leads to the login page that logIn expects.
        host.page("{\"fcName\":\"publishLifeCircle\"}");
        logIn();
        host.page("{\"fcName\":\"publishLifeCircle\"}");
        assertTrue(host.activity() instanceof PublishLifeCircleActivity);
        host.type("et_content", "春天来了");
        // The counter shows the character count, and 春天来了 is 4 chars.
        assertEquals("4", ((TextView) host.find("tv_content_length")).getText().toString());
        host.tap("iv_add_picture");
        assertEquals(SelectMimeType.ofImage(), selector().chooseMode);
        host.pick("a.png");
        RecyclerView list = (RecyclerView) host.find("rv_picture");
        assertTrue(host.waitUntil(() -> list.getChildCount() == 1));
        host.tap("iv_add_video");
        assertEquals(SelectMimeType.ofVideo(), selector().chooseMode);
        host.pick("b.mp4");
        assertTrue(host.waitUntil(() -> list.getChildCount() == 2));
        // After a long click on the first item the post carries one URL ending in .mp4, so the
        // long click drops the picture and keeps the video.
        list.getChildAt(0).performLongClick();
        ((TitleBar) host.find("title_bar")).getRightTextView().performClick();
        // Gives publishing 0.1 s before the answer is read from the opener.
        host.waitFor(0.1);
        JsonObject data = answer(opener, "publishLifeCircle").getAsJsonObject("data");
        assertEquals("春天来了", data.get("content").getAsString());
        assertEquals(1, data.getAsJsonArray("pictureUrls").size());
        assertTrue(data.getAsJsonArray("pictureUrls").get(0).getAsString().endsWith(".mp4"));
        assertEquals(1, answeredPages("publishLifeCircle"));
        // The close is answered on the current page and returns to the main activity.
        host.page("{\"fcName\":\"closePublishLifeCircle\"}");
        assertAnswer("closePublishLifeCircle", 200, "关闭成功");
        assertSame(main, host.activity());
    }

    private void weChatAnswers(int errCode, String errStr) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.errStr = errStr;
        // Hands the built reply to the host as if WeChat had answered.
        host.weChatAnswers(resp);
    }

    /**
     * The share data has no desc, so ShareActivity receives the default description checked below.
     */
    private static final String SHARE = "\"type\":1,\"title\":\"新闻\",\"url\":\"http://127.0.0.1/n\"";

    @Test
    public void shareAnswersThePageOnceWithWeChatsAnswer() throws Exception {
        // With WeChat installed, share opens ShareActivity.
        host.installWeChat();
        page("share", SHARE);
        assertTrue(host.activity() instanceof ShareActivity);
        assertEquals("德阳新闻·在这里读懂德阳", host.activity().getIntent().getStringExtra("desc"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK, null);
        assertAnswer("share", 200, "分享成功");
        assertSame(main, host.activity());
        // A second WeChat reply after the first leaves the answer at 分享成功, so each share is
        // answered once.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertAnswer("share", 200, "分享成功");
    }

    @Test
    public void shareCancelFailureAndNoWeChat() throws Exception {
        // Without WeChat installed, share answers 201 at once.
        page("share", SHARE);
        assertAnswer("share", 201, "您的设备未安装微信客户端");
        host.installWeChat();
        page("share", SHARE);
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A user cancel answers 202.
        assertAnswer("share", 202, "取消分享");
        page("share", SHARE);
        // A failed send answers 201 with WeChat's errStr as msg.
        weChatAnswers(BaseResp.ErrCode.ERR_SENT_FAILED, "发送失败");
        assertAnswer("share", 201, "发送失败");
    }

    @Test
    public void commentIsSentToThePageButNotWhenEmpty() {
        host.page("{\"fcName\":\"comment\"}");
        // Publishing an empty comment sends no callback.
        host.tap("tv_publish");
        assertFalse(host.lastJs().contains("commentCallback"));
        // The surrounding spaces must be trimmed from the content sent to the page.
        host.type("et_comment", " 说得好 ");
        host.tap("tv_publish");
        assertAnswer("comment", 200, "评论成功");
        assertEquals("说得好", answer(host.currentWebView(), "comment").getAsJsonObject("data").get("content").getAsString());
        assertEquals(1, answeredPages("comment"));
        // No dialog may be left showing after publishing.
        assertTrue(AppHost.shownDialogs().isEmpty());
    }

    @Test
    public void playRtmpShowsTitleCoverAndStreamAndBackCloses() throws Exception {
        // The cover is served by host.api, and its image loads asynchronously, hence the wait on
        // the drawable.
        String cover = host.api.putFile("png", com.gallelor.dyrongmei.apistub.ApiStandInServer.samplePng());
        page("playRtmp", "\"type\":1,\"rtmpUrl\":\"rtmp://127.0.0.1/live/1\",\"cover\":\"" + cover + "\",\"title\":\"晚会直播\"");
        assertTrue(host.activity() instanceof PlayRtmpActivity);
        assertEquals("晚会直播", ((TitleBar) host.find("title_bar")).getCenterTextView().getText().toString());
        DYStandardGSYVideoPlayer player = (DYStandardGSYVideoPlayer) host.find("gsy_video");
        assertEquals("rtmp://127.0.0.1/live/1", player.getUrl());
        ImageView iv = (ImageView) host.find("iv_cover");
        assertTrue(host.waitUntil(() -> iv.getDrawable() != null));
        // Back closes the player and returns to the main activity.
        host.back();
        assertSame(main, host.activity());
    }
}
