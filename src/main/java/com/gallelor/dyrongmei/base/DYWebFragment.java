/*
 * Base fragment for pages shown in an X5 WebView. A subclass calls initWebView with its view. That
 * call adds a full-screen video container to the activity content, exposes the
 * AnalyticsWebInterface to page script as "android", installs the chrome and page clients, and
 * applies settings, ending with startLoadUrl. Messages posted by the page come back through
 * onPostMessage. They go to the BaseWebContainerFunction built in onBindView, together with the
 * webView field, which the subclass must assign. The clients serve a bundled font, route uploads
 * to photo, video or file pickers, and switch orientation for full-screen video.
 */
package com.gallelor.dyrongmei.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.gallelor.dyrongmei.inf.AnalyticsWebInterface;
import com.gallelor.dyrongmei.inf.BackPressedListener;
import com.gallelor.dyrongmei.utils.SettingUtil;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebChromeClientExtension;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * @describe Fragment 基类
 */
public abstract class DYWebFragment<T extends ViewBinding> extends DYFragment<T>
        implements AnalyticsWebInterface.AnalyticsWebListener, BackPressedListener {

    private static final String TAG = "DYWebFragment";

    protected BaseWebContainerFunction baseWebContainerFunction;

    /**
     * Replaced with a fresh random UUID on every onBindView, so a recreated view gets a new id and
     * a new container function.
     */
    protected String fragmentUUID = "";

    private Uri imageUri;

    protected WebView webView;

    /*全屏播放布局**/
    protected FrameLayout flVideoContainer;

    /**回调文件***/
    protected ValueCallback<Uri> mUploadCallbackBelow = null;
    /**
     * The chooser hooks store the page's pending upload callback here: the single-Uri form from
     * openFileChooser and the array form from onShowFileChooser.
     */
    protected ValueCallback<Uri[]> mUploadCallbackAboveL = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onBindView() {
        // Makes this fragment the receiver of page messages on the single interface instance
        // returned by getWebInterface.
        getWebInterface().setListeners(this);
        // The UUID must exist before createWebContainerFunction runs, because the function is
        // built with it.
        fragmentUUID = UUID.randomUUID().toString();
        baseWebContainerFunction = createWebContainerFunction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the interface when the fragment itself is destroyed, not
        // just its view.
        getWebInterface().removeListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 移除加到 Activity 上的视频容器，视图重建时会再加
        if (flVideoContainer != null) {
            ((ViewGroup) flVideoContainer.getParent()).removeView(flVideoContainer);
        }
    }

    /**
     * Called from onBindView after fragmentUUID is assigned; a subclass may return its own
     * handler.
     */
    protected BaseWebContainerFunction createWebContainerFunction() {
        return new BaseWebContainerFunction(getContext(),fragmentUUID);
    }

    @Override
    public void onPostMessage(String answerData) {
        // Empty or null messages are only logged. Other messages run against the webView field,
        // not the view passed to initWebView.
        if (!TextUtils.isEmpty(answerData)) {
            baseWebContainerFunction.execute(answerData, webView);
        }else {
            Log.e(TAG,"answerData is null ");
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    protected void initWebView(WebView webView) {
        //视频加入的容器布局
        flVideoContainer = new FrameLayout(requireActivity());
        // The container goes into the activity's content frame rather than the fragment layout, so
        // a video shown in it is not bounded by the fragment's views. onDestroyView removes it,
        // and the next initWebView adds a new one.
        FrameLayout content = requireActivity().findViewById(android.R.id.content);
        content.addView(flVideoContainer);
        //绑定JS交互的Android端
        webView.addJavascriptInterface(getWebInterface(), "android");
        webView.setWebChromeClient(new WebChromeClient() {
            //支持自定义全屏插件
            private IX5WebChromeClient.CustomViewCallback mCallback;


            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback mCallback) {
                // fullScreen picks the new orientation from the current one. Here it turns
                // portrait into landscape, and the matching call in onHideCustomView releases it
                // to unspecified. The webView hidden here is the view passed to initWebView.
                fullScreen();//横竖屏
                webView.setVisibility(View.GONE);
                flVideoContainer.setVisibility(View.VISIBLE);
                flVideoContainer.addView(view);
                this.mCallback = mCallback;
                super.onShowCustomView(view, mCallback);
            }


            @Override
            public void onHideCustomView() { //退出全屏
                fullScreen();//横竖屏
                webView.setVisibility(View.VISIBLE);
                flVideoContainer.setVisibility(View.GONE);
                // Empties the container so the next full-screen request starts from a blank
                // layout.
                flVideoContainer.removeAllViews();
                super.onHideCustomView();
            }

            /**
             * 加载页面的进度
             * @param webView
             * @param newProgress
             */
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);

            }

            /***以下是处理上传图片的代码*****/
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                //5.0以下的调用方法
                mUploadCallbackBelow = uploadMsg;
                takePhoto();
            }


            //5.0以上调用方法
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadCallbackAboveL = uploadMsg;
                if (fileChooserParams.getAcceptTypes().length == 1) {
                    if (fileChooserParams.getAcceptTypes()[0].contains("video")) {
                        takeVideo();
                    } else if (fileChooserParams.getAcceptTypes()[0].contains("image")) {
                        takePhoto();
                    } else {
                        takeShowFile();
                    }
                } else {
                    takeShowFile();
                }
                return true;
            }

            //获取web标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only logs; a page whose title contains 404 is still shown.
                if (title.contains("404")) {
                    Log.e(TAG, "title  is  404 !");
                }
            }


        });
        // This extension's openFileChooser is empty, so any request reaching it is ignored.
        webView.setWebChromeClientExtension(new ProxyWebChromeClientExtension() {

            @Override
            public void openFileChooser(android.webkit.ValueCallback<Uri[]> valueCallback, String acceptType, String capture) {

            }


        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Any URL containing myfont.ttf is answered with the bundled SourceHanSerif OTF
                // asset under a TrueType font type. Other URLs, and asset read failures, keep the
                // default response.
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                if (url != null && url.contains("myfont.ttf")) {
                    try {
                        InputStream inputStream = requireActivity().getAssets().open("fonts/SourceHanSerifCN-Regular.otf");
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", inputStream);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Below API 26 the URL is loaded in this view and consumed. From API 26, returning
                // false lets the web view load it itself, so navigation stays inside the view
                // either way.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    view.loadUrl(url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After every finished page, injects a style element that declares the
                // SourceHanSerif face with a source URL containing myfont.ttf, which
                // shouldInterceptRequest answers with the bundled font. onPageFinishedLocal then
                // runs as the subclass hook.
                String js = "javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:SourceHanSerif;src:url('****/fonts/myfont.ttf');}\n@font-face{font-family:SourceHanSerif;src:url('****/fonts/myfont.ttf');}\";document.getElementsByTagName('head')[0].appendChild(s);}()";
                view.loadUrl(js);
                super.onPageFinished(view, url);
                onPageFinishedLocal(view, url);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // cancel stops the load, so a page with a certificate error is not shown.
                super.onReceivedSslError(webView, handler, error);
                //证书校验失败时取消加载
                handler.cancel();
            }
        });

        initWebSettings(webView);
    }


    /**
     * Empty hook, called after each page finishes and the font style has been injected.
     */
    public void onPageFinishedLocal(final WebView view, String url) {
    }

    protected void initWebSettings(WebView webView) {
        // With a null view nothing is applied, and startLoadUrl is not called.
        if (webView == null) {
            return;
        }
        // 仅可调试的包开启网页调试
        WebView.setWebContentsDebuggingEnabled((requireContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        WebSettings webSettings = webView.getSettings();
        //设置是否加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //支持通过js打开新的窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //开启数据库存储
        webSettings.setDatabaseEnabled(true);
        //启用插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // Fixed at 100 so the system font-size setting does not scale page text.
        webSettings.setTextZoom(100);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 允许访问文件数据
        webSettings.setAllowContentAccess(true);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //设置H5的数据库路径
        webSettings.setDatabasePath(requireActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/databases");
        //设置最大缓存值
        webSettings.setAppCacheMaxSize(32 * 1024 * 1024);
        //设置H5的缓存路径
        webSettings.setAppCachePath(requireActivity().getApplicationContext().getFilesDir().getAbsolutePath() + "/cache");
        //设置H5存储
        webSettings.setAppCacheEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        //允许执行JavaScript
        webSettings.setJavaScriptEnabled(true);
        //设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //将图片调整为适合webView大小
        webSettings.setUseWideViewPort(true);
        // 缩放至屏幕大小显示
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放，默认true
        webSettings.setSupportZoom(true);
        // 设置缩放工具具体实现方式，是否支持手势缩放。true时，缩放工具不显示
        webSettings.setBuiltInZoomControls(true);
        // 设置缩放控件是否显示，默认为false
        webSettings.setDisplayZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //解决webview全白
        webView.setBackgroundColor(Color.argb(1, 0, 0, 0));

        // 不允许文件地址的页面跨源访问（网站由本地服务器以 http 提供）
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 不允许文件地址的页面读取其他本地文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        // Lets an HTTPS page load HTTP subresources on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);  //5.0以上可以开启
        }

        SettingUtil.getInstance().setUserAgent(getActivity(), webSettings);
        //webview窗口获得焦点,以至于编辑框可用
        webView.requestFocus(View.FOCUS_DOWN);

        // Loading starts only here, after every setting above has been applied, once per
        // initWebSettings call.
        startLoadUrl();
    }

    protected abstract void startLoadUrl();

    protected AnalyticsWebInterface getWebInterface() {
        // Created lazily, once per fragment. The same object is passed to addJavascriptInterface,
        // setListeners and removeListener, so page calls reach the registered listener.
        if (webInterface == null) {
            webInterface = new AnalyticsWebInterface();
        }
        return webInterface;
    }

    private AnalyticsWebInterface webInterface;

    /****横竖屏切换*****/
    protected void fullScreen() {

        // Portrait requests landscape; any other orientation releases the lock with UNSPECIFIED,
        // so two calls in a row return to the start.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Empty by default, so an image upload does nothing unless a subclass overrides it.
     */
    protected void takePhoto() {
    }

    protected void takeShowFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // Both pickers use request code 100, so a result cannot be told apart as a file pick or a
        // video pick by its code.
        startActivityForResult(Intent.createChooser(intent, "文件选择"), 100);
    }

    protected void takeVideo() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(Intent.createChooser(intent, "视频选择"), 100);
    }

    public int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimen, and the height
        // then stays 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
