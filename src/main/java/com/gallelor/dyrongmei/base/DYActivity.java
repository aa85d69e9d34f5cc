/*
 * Base activity that inflates the layout given by getContentViewId, styles the status bar with
 * dark icons and then calls onBindView. Its HTTP listener callbacks are do-nothing defaults.
 */
package com.gallelor.dyrongmei.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

/**
 * @describe:Activity 基类
 */
public abstract class DYActivity extends AppCompatActivity
        implements OnHttpListener<Object> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //绑定布局
        setContentView(getContentViewId());
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        // Runs after setContentView, so subclasses can look up views from the layout here.
        onBindView();
    }

    protected abstract int getContentViewId();

    protected abstract void onBindView();

    /**
     * These request callbacks are empty defaults, so a subclass that passes itself as the listener
     * must override the ones it needs.
     */
    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(Object data) {
        if (data instanceof HttpData) {
        }
    }

    /**
     * 请求失败回调
     *
     * @param e                 异常对象
     */
    @Override
    public void onFail(Exception e) {
    }

    /**
     * 请求结束回调
     *
     * @param call              请求对象
     */
    @Override
    public void onEnd(Call call) {

    }
}
