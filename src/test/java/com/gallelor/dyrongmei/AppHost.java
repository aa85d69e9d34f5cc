/*
 * Plays the Android system for the app inside Robolectric. It keeps its own stack of Screens, one
 * per running activity, and after each action settle() loops until nothing changes. Each pass runs
 * the main looper, starts requested services, follows launched app activities, grants permission
 * requests, cascades finishAffinity, and pops finished pages while delivering their results to
 * parents. Helpers find views by id or visible text, tap, type, go back, post web-page messages,
 * answer the image picker, QQ and WeChat, and print the screen. The constructor starts a local API
 * server and points the app at it through a system property; quit stops it.
 */
package com.gallelor.dyrongmei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallelor.dyrongmei.apistub.ApiStandInServer;
import com.gallelor.dyrongmei.inf.AnalyticsWebInterface;
import com.gallelor.dyrongmei.wxapi.WXEntryActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.tauth.Tencent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * 宿主（Robolectric）替 Android 系统做的事：启动 App、跟随页面跳转与返回结果、启动服务、点击、输入、
 * 页面消息，以及打印屏幕内容。启动命令与测试共用。
 */
public class AppHost {

    /** 一个运行中的页面 */
    public static class Screen {
        final ActivityController<? extends Activity> controller;
        /**
         * The page that launched this one; it receives the result when this page finishes.
         */
        final Screen parent;
        /**
         * Non-null only when started for a result; null means finishing delivers nothing.
         */
        final Integer requestCode;
        /**
         * The launching intent, passed back with the result so the parent's receiveResult can pair
         * it with its request.
         */
        final Intent intent;

        Screen(ActivityController<? extends Activity> controller, Screen parent, Integer requestCode, Intent intent) {
            this.controller = controller;
            this.parent = parent;
            this.requestCode = requestCode;
            this.intent = intent;
        }
    }

    public final ApiStandInServer api;
    /**
     * The last element is the foreground page.
     */
    private final List<Screen> stack = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    /** 交给系统的跳转（不是本 App 的页面，如安装器） */
    public final List<Intent> outside = new ArrayList<>();

    /** 系统图库：存入 MediaStore 的图片 */
    public final List<ByteArrayOutputStream> gallery = new ArrayList<>();

    public AppHost() throws Exception {
        // Port 0 lets the server pick a free port; the base URL is published before any activity
        // starts.
        api = ApiStandInServer.start(0);
        System.setProperty("dyrongmei.api.host", api.getBaseUrl());
        // Registers output streams for image ids 0 to 19, so an image the app saves to MediaStore
        // under one of those ids lands in gallery; each opened stream is appended, and ids from 20
        // on have no supplier.
        for (int i = 0; i < 20; i++) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i), () -> {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        gallery.add(out);
                        return out;
                    });
        }
    }

    /** 按清单启动入口页面 */
    public Activity launch() {
        // Uses the package manager's launcher intent, so the entry page is whatever the manifest
        // declares.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent, null, null);
    }

    /** 已同意协议后的启动：点跳过，等首页网页就绪 */
    public boolean openMain() {
        // The flag is stored before launch so the entry page already sees the agreement; the
        // result is false if the main page's web view is not ready within waitUntil's limit.
        com.gallelor.dyrongmei.utils.DYSharedPUtils.putBoolean("agree_agreement", true);
        launch();
        tap("stv_interval");
        return waitUntil(() -> activity() instanceof MainActivity && currentWebView() != null);
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent, Screen parent, Integer requestCode) {
        try {
            // The class comes from the intent's explicit component, so the intent must name one.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The previous top is paused before the new page is created, in the same order the
            // system uses.
            if (!stack.isEmpty()) top().controller.pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            // Pushed before setup, so the new page is already the top when settle inspects the
            // stack.
            stack.add(new Screen(controller, parent, requestCode, intent));
            controller.setup();
            // settle may start further pages recursively, so the returned activity is not
            // necessarily the top afterwards.
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Screen top() {
        return stack.get(stack.size() - 1);
    }

    public Activity activity() {
        return stack.isEmpty() ? null : top().controller.get();
    }

    /** 跟随跳转：新页面、新服务、关闭的页面及其结果 */
    private void settle() {
        boolean changed = true;
        while (changed) {
            changed = false;
            // Runs queued main-thread work first, so startActivity, startService and finish calls
            // are recorded before they are inspected.
            shadowOf(Looper.getMainLooper()).idle();
            // Only one started service is handled per pass; setting changed forces another pass
            // for any that remain.
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                try {
                    Service s = Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1).get();
                    services.add(s);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                changed = true;
            }
            if (!stack.isEmpty()) {
                // 跳转记录是全局的：发起者视为最上层页面
                Activity a = activity();
                // The for-result record is only peeked here and is consumed below when it matches,
                // so a plain startActivity leaves it in place.
                org.robolectric.shadows.ShadowActivity.IntentForResult forResult = shadowOf(a).peekNextStartedActivityForResult();
                Intent started = shadowOf(a).getNextStartedActivity();
                if (started != null && started.getComponent() != null && isOwn(started)) {
                    Integer code = null;
                    // filterEquals compares action, data, type, class and categories but not
                    // extras, which is enough to pair the two records.
                    if (forResult != null && forResult.intent.filterEquals(started)) {
                        code = forResult.requestCode;
                        shadowOf(a).getNextStartedActivityForResult();
                    }
                    // Starts the page recursively, with the current top as its parent.
                    start(started, top(), code);
                    changed = true;
                } else if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                    // 系统权限弹窗：用户点“允许”
                    String[] names = started.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                    // Every requested permission is granted and reported back; new int[n] is all
                    // zeros, and zero is PERMISSION_GRANTED.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                    outside.add(started);
                    shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent()
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                    changed = true;
                } else if (started != null) {
                    // Intents for other apps are only recorded, for assertions or for
                    // answerOutside.
                    outside.add(started);
                }
            }
            // Records each web view's last non-javascript URL on every pass, so pageUrl can still
            // report it after scripts are loaded later.
            for (Screen s : stack) notePages(s.controller.get().getWindow().getDecorView());
            // Walks from the top down: if page i called finishAffinity, the page below is told to
            // do the same, whose shadow then sets its own flag, so the call cascades down the
            // stack within one loop.
            for (int i = stack.size() - 1; i > 0; i--) {
                // finishAffinity 一并结束同一任务里下面的页面
                Object shadow = Shadow.extract(stack.get(i).controller.get());
                if (shadow instanceof ShadowAffinityActivity && ((ShadowAffinityActivity) shadow).affinityFinished) {
                    stack.get(i - 1).controller.get().finishAffinity();
                }
            }
            // Walks backward so removing index i does not skip the next entry.
            for (int i = stack.size() - 1; i >= 0; i--) {
                Screen s = stack.get(i);
                if (s.controller.get().isFinishing()) {
                    stack.remove(i);
                    s.controller.pause().stop().destroy();
                    // A result goes back only if the page was started for one and its parent is
                    // still on the stack; code and data are whatever the finished page set.
                    if (s.requestCode != null && stack.contains(s.parent)) {
                        shadowOf(s.parent.controller.get()).receiveResult(s.intent,
                                shadowOf(s.controller.get()).getResultCode(), shadowOf(s.controller.get()).getResultIntent());
                    }
                    // Resumes the new top only when the removed page was the top; for example,
                    // with three pages and index 2 finishing, the size becomes 2, equal to i.
                    if (!stack.isEmpty() && i == stack.size()) top().controller.resume();
                    changed = true;
                }
            }
        }
    }

    /** Robolectric 的 finishAffinity 只结束本页：记下调用（robolectric.properties 的 shadows） */
    @Implements(Activity.class)
    public static class ShadowAffinityActivity extends ShadowActivity {
        /**
         * Set by the shadow and read by settle on its next pass.
         */
        boolean affinityFinished;

        @Implementation
        protected void finishAffinity() {
            super.finishAffinity();
            affinityFinished = true;
        }
    }

    private boolean isOwn(Intent intent) {
        // 只启动本 App 自己的页面（库的页面不在清单里，由测试替它们作答）
        return intent.getComponent().getClassName().startsWith("com.gallelor.dyrongmei.");
    }

    /** 等待：真实时间与主线程时钟一同前进（网络请求在后台线程） */
    public void waitFor(double seconds) {
        // Twenty 50 ms steps per second; for example 0.7 s gives 14 steps, and any positive or
        // zero value gives at least one.
        long steps = Math.max(1, Math.round(seconds * 20));
        for (int i = 0; i < steps; i++) {
            try {
                // A real sleep lets the background network threads make progress while the looper
                // clock advances by the same 50 ms.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
    }

    /** 等到条件成立（至多 10 秒） */
    public boolean waitUntil(java.util.function.BooleanSupplier condition) {
        // At most 200 polls of 0.05 s, which is one step each, about 10 s in total; the condition
        // is checked once more after the loop.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            waitFor(0.05);
        }
        return condition.getAsBoolean();
    }

    public View find(String idName) {
        // getIdentifier returns 0 for an unknown id name, and the name is then used as visible
        // text instead.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        // Showing dialogs are searched first, so a dialog's view wins over an activity view with
        // the same id.
        for (Dialog d : shownDialogs()) {
            View v = d.findViewById(id);
            if (v != null) return v;
        }
        View v = id == 0 ? withText(activity().getWindow().getDecorView(), idName) : activity().findViewById(id);
        // Throws rather than returning null so that a mistyped name fails the test right away.
        if (v == null) throw new IllegalArgumentException("没有这个控件：" + idName);
        return v;
    }

    /** 没有 id 的控件（如标题栏右侧的文字）按显示的文字找 */
    private static View withText(View v, String text) {
        // Only shown TextViews whose text equals the string exactly match; the first match in
        // depth-first order wins.
        return first(v, x -> x.isShown() && x instanceof TextView && text.contentEquals(((TextView) x).getText()));
    }

    /** 视图树中第一个符合条件的控件 */
    private static View first(View v, java.util.function.Predicate<View> match) {
        // Pre-order depth-first search: a parent is tested before its children, and children are
        // tested in index order.
        if (match.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = first(((ViewGroup) v).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void tap(String idName) {
        find(idName).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((EditText) find(idName)).setText(text);
        settle();
    }

    public void back() {
        // The last showing dialog gets the back press if there is one; otherwise the top activity
        // does.
        List<Dialog> dialogs = shownDialogs();
        if (!dialogs.isEmpty() && dialogs.get(dialogs.size() - 1).isShowing()) {
            dialogs.get(dialogs.size() - 1).onBackPressed();
        } else {
            activity().onBackPressed();
        }
        settle();
    }

    /** 当前页面通过 window.android.postMessage 发来的消息 */
    public void page(String json) {
        android.webkit.WebView webView = currentWebView();
        if (webView == null) throw new IllegalStateException("当前页面没有网页");
        ((AnalyticsWebInterface) shadowOf(webView).getJavascriptInterface("android")).postMessage(json);
        settle();
    }

    /** 当前可见的网页；原生页面盖着网页时网页仍在下面运行，取最近的有网页的页面 */
    public android.webkit.WebView currentWebView() {
        // Walks down from the top, so a native page without a web view falls through to the page
        // beneath it.
        for (int i = stack.size() - 1; i >= 0; i--) {
            android.webkit.WebView w = webViewOf(stack.get(i).controller.get());
            if (w != null) return w;
        }
        return null;
    }

    /** 页面的网页：ViewPager 中当前那一页（菜单可见的），否则页面里第一个网页 */
    private static android.webkit.WebView webViewOf(Activity a) {
        if (a instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                // isMenuVisible marks the ViewPager's current fragment, so an offscreen tab's web
                // view is skipped.
                if (f.isMenuVisible() && f.getView() != null) {
                    android.webkit.WebView w = firstWebView(f.getView());
                    if (w != null) return w;
                }
            }
        }
        return firstWebView(a.getWindow().getDecorView());
    }

    /** 首页各 Tab（MainFragment）的网页 */
    public static List<android.webkit.WebView> tabPages(Activity main) {
        List<android.webkit.WebView> pages = new ArrayList<>();
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            // requireView throws if a MainFragment has no view yet.
            if (f instanceof com.gallelor.dyrongmei.fragment.MainFragment) pages.add(firstWebView(f.requireView()));
        }
        return pages;
    }

    private static android.webkit.WebView firstWebView(View v) {
        return (android.webkit.WebView) first(v, x -> x instanceof android.webkit.WebView);
    }

    public static List<Dialog> shownDialogs() {
        List<Dialog> shown = new ArrayList<>();
        // ShadowDialog lists dialogs that were shown at any point; only those still showing are
        // kept.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) shown.add(d);
        }
        return shown;
    }

    /** 最后送到网页的 javascript */
    public String lastJs() {
        android.webkit.WebView w = currentWebView();
        // Returns whatever URL was loaded last, which is the javascript: URL when a script was the
        // last thing sent.
        return w == null ? null : shadowOf(w).getLastLoadedUrl();
    }

    /** 屏幕内容：页面、可见文字、对话框、Toast、网页地址与最后的 javascript */
    public String screen() {
        StringBuilder b = new StringBuilder();
        Activity a = activity();
        // With no page left, only this first line is printed.
        b.append("页面: ").append(a == null ? "(无，App 已退出)" : a.getClass().getSimpleName()).append('\n');
        if (a == null) return b.toString();
        b.append("文字: ");
        texts(a.getWindow().getDecorView(), b);
        b.append('\n');
        for (Dialog d : shownDialogs()) {
            b.append("对话框: ").append(d.getClass().getSimpleName()).append(' ');
            texts(d.getWindow().getDecorView(), b);
            b.append('\n');
        }
        // The latest toast shown, which may have come from an earlier page.
        b.append("Toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        if (!gallery.isEmpty()) b.append("图库: ").append(gallery.size()).append(" 张\n");
        for (Intent i : outside) {
            // The action is preferred; an intent without one prints its short component name.
            b.append("交给系统: ").append(i.getAction() != null ? i.getAction() : i.getComponent().flattenToShortString()).append(' ').append(i.getData()).append(' ').append(i.getType()).append('\n');
        }
        android.webkit.WebView w = currentWebView();
        if (w != null) {
            b.append("网页: ").append(pageUrl(w)).append('\n');
            b.append("javascript: ").append(shadowOf(w).getLastLoadedUrl()).append('\n');
        }
        return b.toString();
    }

    /** 网页当前地址：Robolectric 的网页不记历史，宿主记下最后加载的非 javascript 地址 */
    private static final java.util.Map<android.webkit.WebView, String> pageUrls = new java.util.WeakHashMap<>();

    public static String pageUrl(android.webkit.WebView w) {
        String url = shadowOf(w).getLastLoadedUrl();
        // javascript: loads are skipped so the stored value stays the page address; weak keys let
        // web views that are no longer referenced drop out.
        if (url != null && !url.startsWith("javascript:")) pageUrls.put(w, url);
        return pageUrls.get(w);
    }

    private static void notePages(View v) {
        if (v instanceof android.webkit.WebView) pageUrl((android.webkit.WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) notePages(((ViewGroup) v).getChildAt(i));
        }
    }

    private static void texts(View v, StringBuilder b) {
        // A hidden view skips its whole subtree.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append('[').append(((TextView) v).getText()).append("] ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** 装上 QQ 客户端：包在，授权页能被找到 */
    public void installQQ() {
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        // Installs the QQ package and makes its auth activity resolvable for the login action with
        // the default category, so a login intent finds it.
        info.packageName = Tencent.QQ_PACKAGE;
        pm.installPackage(info);
        ComponentName auth = new ComponentName(Tencent.QQ_PACKAGE, Tencent.QQ_PACKAGE + ".AuthActivity");
        pm.addActivityIfNotPresent(auth);
        IntentFilter filter = new IntentFilter(Tencent.ACTION_LOGIN);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(auth, filter);
    }

    /** 装上微信：包名 com.tencent.mm，带微信 SDK 所比对的签名 */
    public void installWeChat() throws Exception {
        // The signature value is read by reflection from the SDK class that compares it, so the
        // fake package matches the check.
        java.lang.reflect.Field sign = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        sign.setAccessible(true);
        android.content.pm.PackageInfo wx = new android.content.pm.PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) sign.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** 图片选择器（库的页面）正在等的选择：PictureSelector 把 forResult 的监听存在最后一个 SelectorConfig 里 */
    public SelectorConfig selector() {
        return SelectorProviders.getInstance().getSelectorConfig();
    }

    /** 替图片选择器作答：选中这些文件（在缓存目录新建，内容为文件名），names 为 null 时取消选择。
     *  之后时钟前进，库才不把下一次打开当作连点（600 毫秒内）而丢掉 */
    public void pick(String... names) throws java.io.IOException {
        // Only an explicit null array cancels; pick() with no arguments passes an empty array and
        // reports an empty selection.
        if (names == null) {
            selector().onResultCallListener.onCancel();
        } else {
            ArrayList<LocalMedia> chosen = new ArrayList<>();
            for (String name : names) {
                java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
                // The content is the bytes of the name, so an upload sends a small, non-empty
                // file.
                java.nio.file.Files.write(f.toPath(), name.getBytes());
                LocalMedia m = new LocalMedia();
                m.setRealPath(f.getPath());
                chosen.add(m);
            }
            selector().onResultCallListener.onResult(chosen);
        }
        // After reset, 0.7 s passes, which is 100 ms more than the library's 600 ms repeat-click
        // window.
        SelectorProviders.getInstance().reset();
        waitFor(0.7);
    }

    /** 外部 App（如 QQ 授权页）作答：结果交给发起请求的页面 */
    public void answerOutside(int resultCode, Intent data) {
        // Answers the most recent outside intent and removes it; the result goes to the top page,
        // which has to be the page that asked.
        shadowOf(activity()).receiveResult(outside.remove(outside.size() - 1), resultCode, data);
        settle();
    }

    /** 微信作答：按微信 SDK 的 handleIntent 所读的附加项打开 WXEntryActivity */
    public void weChatAnswers(BaseResp resp) {
        Bundle extras = new Bundle();
        // toBundle writes the response fields that the SDK's handleIntent reads back.
        resp.toBundle(extras);
        // Started with no parent and no request code, as WeChat opens it from outside the app; the
        // checksum comes from the SDK's own routine for the same version and package.
        start(new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(null, Build.SDK_INT, "com.tencent.mm")),
                null, null);
    }

    /** 重启 App：关闭所有页面，应用重新初始化（存储保留），再从入口启动 */
    public Activity restart() {
        // Destroys pages top-first without calling settle, so no results are delivered.
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).controller.pause().stop().destroy();
        stack.clear();
        // Application.onCreate runs again on the same instance, so stored preferences survive the
        // restart.
        RuntimeEnvironment.getApplication().onCreate();
        return launch();
    }

    public void quit() {
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).controller.pause().stop().destroy();
        stack.clear();
        // The API server is stopped after all pages are destroyed.
        api.stop();
    }
}
