/*
 * Shows a web page in a WebView and passes native app events back into it. The fragment arguments
 * give the URL, whether the title bar shows, and its title. onBindView reads them, gives the
 * WebView to the parent class and subscribes to EventBus until onDestroy. Comment, publish and
 * picture-upload events carry a fragment id, and only the instance whose fragmentUUID matches acts
 * on them. A login event reaches every instance. Results go to the page through
 * baseWebContainerFunction callbacks, which are skipped while it is null, and the back key steps
 * through the page history first.
 */
package com.gallelor.dyrongmei.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.api.UploadPicApi;
import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.gallelor.dyrongmei.base.DYWebFragment;
import com.gallelor.dyrongmei.databinding.FragmentMainBinding;
import com.gallelor.dyrongmei.event.ChangeTabEvent;
import com.gallelor.dyrongmei.event.CommentEvent;
import com.gallelor.dyrongmei.event.LoginEvent;
import com.gallelor.dyrongmei.event.PublishLifeCircleEvent;
import com.gallelor.dyrongmei.event.UploadPicEvent;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnUpdateListener;
import com.hjq.toast.ToastUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 主界面
public class MainFragment extends DYWebFragment<FragmentMainBinding> {
    // 日志标签
    private static final String TAG = "MainFragment";
    // 上下文
    private Context context;
    //加载的 Url
    private String loadUrl = "";
    //是否显示标题栏
    private boolean showTitleBar = false;
    //标题栏标题
    private String title = "";

    @NonNull
    @Override
    protected FragmentMainBinding getBinding(@NonNull View view) {
        return FragmentMainBinding.bind(view);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onBindView() {
        // Base setup runs first. EventBus throws if one subscriber is registered twice, so the
        // guard below lets onBindView run again without failing.
        super.onBindView();
        // fixme 加上判断防止重复注册
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册事件
            EventBus.getDefault().register(this);
        }

        // Order matters here: the arguments must be read before the title bar uses showTitleBar
        // and title, and webView must be set before initWebView configures it.
        context = requireContext();
        // 对父类变量赋值
        webView = binding.wvMain;
        //初始化Bundle数据
        initBundleData();
        // 配置WebView
        initWebView(binding.wvMain);
        // 给状态设置间距
        binding.titleBar.setPadding(0, getStatusBarHeight(requireContext()), 0, 0);
        // Without arguments the bar stays hidden and its title stays empty.
        binding.titleBar.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);
        binding.titleBar.getCenterTextView().setText(title);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onBindView, so a destroyed fragment stops receiving
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Returns true when the back press was used to step back in the page, and false to let the
        // system handle it, including before the WebView is set.
        if (webView == null) {
            return false;
        }
        if (webView.canGoBack()) {
            webView.goBack();
            // Checked again after stepping back: once the page has no earlier history, a
            // ChangeTabEvent with hide false asks for the bottom tabs to show again.
            if (!webView.canGoBack()) {
                //之前Tab底部被隐藏，现在需要显示Tab底部
                ChangeTabEvent changeTabEvent = new ChangeTabEvent();
                changeTabEvent.setHide(false);
                EventBus.getDefault().post(changeTabEvent);
            }
            return true;
        }
        return false;
    }

    // 收到登录成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        // Not filtered by fragmentUUID, so every live MainFragment passes the stored app_token to
        // its page.
        if (baseWebContainerFunction != null) {
            baseWebContainerFunction.loginCallback(webView, DYSharedPUtils.getString("app_token"));
        }
    }

    // 收到评论完成事件事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void commentEvent(CommentEvent event) {
        // 只交给打开评论框的页面
        if (!fragmentUUID.equals(event.getFragmentUUID())) {
            return;
        }
        if (baseWebContainerFunction != null) {
            baseWebContainerFunction.commentCallback(webView, event.getComment());
        }
    }

    // 收到生活圈开始发布圈子事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void publishLifeCircle(PublishLifeCircleEvent event) {
        // Same filter as commentEvent: only the page that started the publish gets the content and
        // picture URLs.
        if (!fragmentUUID.equals(event.getFragmentUUID())) {
            return;
        }
        if (baseWebContainerFunction != null) {
            baseWebContainerFunction.publishLifeCircleCallback(webView, event.getContent(), event.getPictureUrls());
        }
    }

    // 收到上传本地图片事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadPicEvent(UploadPicEvent event) {
        // Only the page that picked uploads. Each path becomes a File, but only the first is
        // uploaded; further selections are dropped.
        if (event != null && fragmentUUID.equals(event.getFragmentUUID()) && !event.getUploadFiles().isEmpty()) {
            List<File> selectImageFiles = new ArrayList<>();
            for (String imgUrl : event.getUploadFiles()) {
                selectImageFiles.add(new File(imgUrl));
            }
            uploadPic(selectImageFiles.get(0));
        }
    }

    // 初始化Bundle数据
    private void initBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys fall back to an empty URL, a hidden title bar and an empty title.
            loadUrl = bundle.getString("loadUrl", "");
            showTitleBar = bundle.getBoolean("showTitleBar", false);
            title = bundle.getString("title", "");
        }
    }

    @Override
    public void onPageFinishedLocal(WebView webView, String url) {
        super.onPageFinishedLocal(webView, url);
    }

    @Override
    public void startLoadUrl() {
        // Loads the URL read from the arguments, which is empty if none was given.
        binding.wvMain.loadUrl(loadUrl);
    }

    public void reload() {
        binding.wvMain.reload();
    }

    // 上传图片
    private void uploadPic(File imgFile) {
        // The token is read at upload time, so it holds the value stored by the latest login.
        String token = DYSharedPUtils.getString("app_token");
        EasyHttp.post(this)
                .api(new UploadPicApi(imgFile).setAuthorization(token))
                .request(new OnUpdateListener<HttpData<String>>() {
                    @Override
                    public void onStart(Call call) {
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Both status 200 and code 1 must hold; otherwise the server's message is
                        // shown as a toast.
                        if (result.getStatus() == 200 && result.getCode() == 1) {
                            List<String> imgUrls = new ArrayList<>();
                            // The single returned URL is wrapped in a one-item list for
                            // chooseResourceCallback.
                            imgUrls.add(result.getData());
                            if (baseWebContainerFunction != null) {
                                baseWebContainerFunction.chooseResourceCallback(webView, imgUrls);
                            }
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }

                    @Override
                    public void onEnd(Call call) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }
}
