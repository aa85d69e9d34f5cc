/*
 * Opens a web page inside a MainFragment with a title bar: onBindView reads the extras, sets the
 * title and attaches the fragment once, while back presses go to the fragment first so web history
 * is walked before the Activity closes.
 */
package com.gallelor.dyrongmei.views;

import android.os.Bundle;
import android.text.TextUtils;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.base.DYActivity;
import com.gallelor.dyrongmei.fragment.MainFragment;
import com.gallelor.dyrongmei.utils.GsonUtil;
import com.gallelor.dyrongmei.widget.TitleBar;
import com.google.gson.JsonObject;

/**
 * 网页页面（goToNativePage、登录页的协议链接打开）
 * extras：loadUrl 加载的地址，params 页面参数 JSON（title 标题）
 */
public class DYWebActivity extends DYActivity {

    // 承载网页的 Fragment，页面桥接方法和首页各 Tab 一样可用
    private MainFragment webFragment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onBindView() {
        String loadUrl = getIntent().getStringExtra("loadUrl");
        String params = getIntent().getStringExtra("params");

        // 标题取自 params 里的 title
        String title = "";
        if (!TextUtils.isEmpty(params)) {
            // Parsed as a generic JsonObject; malformed JSON throws from Gson, and a missing or
            // JSON-null title leaves the title empty.
            JsonObject paramsObj = GsonUtil.gson.fromJson(params, JsonObject.class);
            if (paramsObj != null && paramsObj.has("title") && !paramsObj.get("title").isJsonNull()) {
                title = paramsObj.get("title").getAsString();
            }
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getCenterTextView().setText(title);
        // 左边按钮和返回键一样：网页能后退先后退，否则关闭
        titleBar.getLeftImageButton().setOnClickListener(v -> onBackPressed());

        // 页面重建时沿用已恢复的 Fragment，否则新建
        webFragment = (MainFragment) getSupportFragmentManager().findFragmentById(R.id.fl_web);
        // Only on first creation; a restored fragment already carries its own loadUrl argument.
        if (webFragment == null) {
            webFragment = new MainFragment();
            Bundle bundle = new Bundle();
            bundle.putString("loadUrl", loadUrl);
            webFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_web, webFragment)
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // 网页还能后退时由 Fragment 处理
        if (webFragment != null && webFragment.handleBackPressed()) {
            return;
        }
        // Reached when the fragment is absent or reports nothing to go back to, so the Activity
        // finishes normally.
        super.onBackPressed();
    }
}
