/*
 * Covers the login page opened from the main screen. It checks fields and toasts for the SMS code
 * and for phone login, the resend countdown from 59 to 1, WeChat and QQ authorisation answers, the
 * agreement tick and its linked pages, and refreshing user info on start with a stored token. Each
 * test makes a fresh AppHost; tearDown quits it and cancels CountDownUtil so a running countdown
 * does not carry over. assertLoggedIn is the shared success check: back on MainActivity, user_info
 * stored, and each of five tab pages holding a loginCallback with the token and nickname.
 */
package com.gallelor.dyrongmei.views.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;


import com.gallelor.dyrongmei.AppHost;
import com.gallelor.dyrongmei.MainActivity;
import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.api.ApiConfig;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.utils.CountDownUtil;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.views.DYWebActivity;
import com.gallelor.dyrongmei.widget.TitleBar;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static final String PHONE = "13800138000";
    private static final String AGREE = "请阅读并同意用户协议和隐私协议";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = new AppHost();
    }

    @After
    public void tearDown() {
        host.quit();
        CountDownUtil.cancel();
    }

    private void openMain() {
        assertTrue(host.openMain());
    }

    // 页面的 login 打开登录页
    private LoginActivity openLogin() {
        host.page("{\"fcName\":\"login\"}");
        // The cast fails fast if login opened any other screen.
        return (LoginActivity) host.activity();
    }

    private String toastAfter(String id) {
        host.tap(id);
        // Reads the latest toast right after the tap, so it suits checks that toast synchronously;
        // checks that toast later use toastBecomes.
        return ShadowToast.getTextOfLatestToast();
    }

    private boolean toastBecomes(String text) {
        return host.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String stored(String key) {
        return DYSharedPUtils.getString(key);
    }

    // 登录完成：登录页关闭，token 与用户信息已存，每个 Tab 网页收到 loginCallback
    private void assertLoggedIn(String nickname) {
        assertTrue(host.waitUntil(() -> host.activity() instanceof MainActivity));
        assertEquals(nickname, JsonParser.parseString(stored("user_info")).getAsJsonObject().get("nickname").getAsString());
        java.util.List<android.webkit.WebView> pages = AppHost.tabPages(host.activity());
        for (android.webkit.WebView w : pages) {
            String js = shadowOf(w).getLastLoadedUrl();
            // Each page's last script must start with loginCallback and contain both the stored
            // token and the nickname.
            assertTrue(js, js.startsWith("javascript:loginCallback(") && js.contains(stored("app_token")) && js.contains(nickname));
        }
        // Exactly five tab pages must have been checked.
        assertEquals(5, pages.size());
    }

    @Test
    public void smsCodeIsCheckedSentCountedDownAndRefusalShown() throws Exception {
        openMain();
        openLogin();
        assertEquals("请输入您的手机号", toastAfter("tv_get_code"));
        // Ten digits fail the phone format check.
        host.type("et_phone", "2380013800");
        assertEquals("手机号格式不正确", toastAfter("tv_get_code"));
        host.type("et_phone", PHONE);
        // The phone is valid, but the agreement is not ticked yet.
        assertEquals(AGREE, toastAfter("tv_get_code"));
        host.tap("iv_agreement");
        host.tap("tv_get_code");
        TextView button = (TextView) host.find("tv_get_code");
        // After the code is sent the first tick shows 重发(59) and the button is disabled.
        assertTrue(host.waitUntil(() -> button.getText().toString().startsWith("重发")));
        assertEquals("重发(59)", button.getText().toString());
        assertTrue(host.api.lastSmsCode(PHONE) != null);
        assertFalse(button.isEnabled());
        // Advancing the main looper 58 s moves 59 to 1. One more second ends the countdown,
        // restores 获取验证码 and re-enables the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertEquals("重发(1)", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());

        // 服务器拒绝时显示它的 message
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply has status 200 but code 0, so the page must toast its message and leave the
        // button label unchanged.
        byte[] body = "{\"status\":200,\"code\":0,\"message\":\"发送过于频繁\"}".getBytes(StandardCharsets.UTF_8);
        refusing.createContext("/", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        refusing.start();
        // Setting dyrongmei.api.host to the refusing server makes the next code request reach it.
        System.setProperty("dyrongmei.api.host", "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        host.tap("tv_get_code");
        assertTrue(toastBecomes("发送过于频繁"));
        assertEquals("获取验证码", button.getText().toString());
        // stop(0) closes the server without waiting.
        refusing.stop(0);
    }

    @Test
    public void phoneLoginIsCheckedRefusesWrongCodeAndLogsInWithSentCode() {
        openMain();
        openLogin();
        assertEquals("请输入您的手机号", toastAfter("stv_login"));
        // Ten digits fail the phone format check here too.
        host.type("et_phone", "1380013800");
        assertEquals("手机号格式不正确", toastAfter("stv_login"));
        host.type("et_phone", PHONE);
        assertEquals("请输入验证码", toastAfter("stv_login"));
        // Any code passes the field check, but 1234567 is not a sent code, so the server answers
        // 验证码错误 and nothing is stored.
        host.type("et_code", "1234567");
        assertEquals(AGREE, toastAfter("stv_login"));
        host.tap("iv_agreement");
        host.tap("stv_login");
        assertTrue(toastBecomes("验证码错误"));
        assertTrue(host.activity() instanceof LoginActivity);
        assertEquals("", stored("app_token"));
        assertEquals("", stored("user_info"));

        // Requests a real code and logs in with it; the user for this phone is named 用户8000.
        host.tap("tv_get_code");
        assertTrue(host.waitUntil(() -> host.api.lastSmsCode(PHONE) != null));
        host.type("et_code", host.api.lastSmsCode(PHONE));
        host.tap("stv_login");
        assertLoggedIn("用户8000");
    }

    private void weChatAnswers(int errCode) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        // The fixed auth code is what the login request exchanges for a token.
        resp.code = "wx-auth-code";
        host.weChatAnswers(resp);
    }

    @Test
    public void weChatAnswerCodeIsExchangedForLogin() {
        openMain();
        openLogin();
        assertEquals(AGREE, toastAfter("iv_login_wx"));
        host.tap("iv_agreement");
        host.tap("iv_login_wx");
        // A cancel must keep the login page open and store no token; the half-second wait gives a
        // wrong login time to show.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        host.waitFor(0.5);
        assertTrue(host.activity() instanceof LoginActivity);
        assertEquals("", stored("app_token"));
        weChatAnswers(BaseResp.ErrCode.ERR_OK);
        assertLoggedIn("微信用户");
    }

    // QQ 授权页的回答经 onActivityResult（请求码 11101）回到登录页
    private void qqAnswers(int resultCode, Intent data) {
        openLogin();
        host.tap("iv_agreement");
        host.tap("iv_login_qq");
        // The last intent sent out must carry QQ's login action.
        assertEquals(Tencent.ACTION_LOGIN, host.outside.get(host.outside.size() - 1).getAction());
        // The result code and data come back to the login page as its activity result.
        host.answerOutside(resultCode, data);
        assertTrue(host.waitUntil(() -> host.activity() instanceof MainActivity));
    }

    @Test
    public void qqLoginClosesWithoutClientOrOnCancelAndErrorAndLogsInWithAnswer() {
        openMain();
        openLogin();
        assertEquals(AGREE, toastAfter("iv_login_qq"));
        host.tap("iv_agreement");
        // Without a QQ client the page toasts and closes back to the main activity.
        assertEquals("您的设备未安装QQ客户端", toastAfter("iv_login_qq"));
        assertTrue(host.activity() instanceof MainActivity);
        host.installQQ();
        qqAnswers(Activity.RESULT_CANCELED, null);
        // An answer carrying error code -6 closes the page without storing a token.
        qqAnswers(Activity.RESULT_OK, new Intent().putExtra("key_error_code", -6).putExtra("key_error_msg", "授权失败"));
        assertEquals("", stored("app_token"));
        // A response with access token, expiry and openid logs in as QQ用户.
        qqAnswers(Activity.RESULT_OK, new Intent().putExtra("key_response",
                "{\"access_token\":\"qq-access\",\"expires_in\":\"7776000\",\"openid\":\"qq-openid\"}"));
        assertLoggedIn("QQ用户");
    }

    private void assertAgreementPage(String link, String title, String tag) throws Exception {
        host.tap(link);
        assertTrue(host.activity() instanceof DYWebActivity);
        assertEquals(title, ((TitleBar) host.find("title_bar")).getCenterTextView().getText().toString());
        String url = AppHost.pageUrl(host.currentWebView());
        // The URL must be on localhost at the H5 port, carry its tag, and be served with status
        // 200.
        assertTrue(url, url.startsWith("http://localhost:" + DYConfig.H5_WEBSITE_PORT + "/") && url.contains(tag));
        assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
        host.back();
        assertTrue(host.activity() instanceof LoginActivity);
    }

    @Test
    public void agreementTickSwitchesAndLinksOpenServedPages() throws Exception {
        openMain();
        openLogin();
        ImageView tick = (ImageView) host.find("iv_agreement");
        host.tap("iv_agreement");
        // Each tap toggles the tick between cb_checked and cb_normal.
        assertEquals(R.drawable.cb_checked, shadowOf(tick.getDrawable()).getCreatedFromResId());
        host.tap("iv_agreement");
        assertEquals(R.drawable.cb_normal, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertAgreementPage("tv_service_agreement", "用户协议", "tag=agree");
        assertAgreementPage("tv_privacy_policy", "隐私政策", "tag=privacy");
    }

    @Test
    public void mainStartWithStoredTokenRefreshesUserInfo() throws Exception {
        // 之前登录时服务器发的 token
        String answer = new OkHttpClient().newCall(new Request.Builder().url(host.api.getBaseUrl() + ApiConfig.WX_LOGIN)
                .post(RequestBody.create(MediaType.get("application/json"), "{\"code\":\"earlier\"}")).build())
                .execute().body().string();
        // Only the token from the WeChat login answer is kept, as if an earlier login had stored
        // it.
        DYSharedPUtils.putString("app_token", JsonParser.parseString(answer).getAsJsonObject()
                .getAsJsonObject("data").get("token").getAsString());
        // user_info starts as an empty object, so the nickname can only appear through a refresh.
        DYSharedPUtils.putString("user_info", "{}");
        openMain();
        // Starting main with a stored token must refresh user_info until it holds 微信用户.
        assertTrue(host.waitUntil(() -> stored("user_info").contains("微信用户")));
    }
}
