/*
 * Base activity that builds its ViewBinding in onCreate, shows the binding's root view, styles the
 * status bar, prepares one reusable loading dialog and then calls onBindView. Every show method
 * reuses that dialog, reapplying the touch-outside option and any message given before showing it.
 * regToWx registers the app with the WeChat open API and re-registers it whenever the refresh
 * broadcast arrives. onDestroy unregisters that receiver if it was created. The HTTP callbacks are
 * empty defaults for subclasses.
 */
package com.gallelor.dyrongmei.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.widget.loading.TMLoadingDialogV2;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.listener.OnHttpListener;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import okhttp3.Call;

/**
 * @describe:Activity 基类
 */
public abstract class DYBindingActivity<T extends ViewBinding> extends AppCompatActivity
        implements OnHttpListener<Object> {

    //Loading
    private TMLoadingDialogV2 loadingDialog;

    //ViewBinding对象
    protected T binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getBinding receives the activity's inflater and must return a non-null binding, because
        // its root becomes the content view on the next line.
        binding = getBinding(getLayoutInflater());
        //绑定布局
        setContentView(binding.getRoot());
        //初始化状态栏
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
        //初始化Loading
        initLoadingDialog(true);
        //绑定View
        onBindView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    protected abstract T getBinding(LayoutInflater inflater);

    /**
     * Called last in onCreate, after the binding, status bar and loading dialog are ready, so
     * subclasses can use binding and show the dialog here.
     */
    protected abstract void onBindView();

    @Override
    public void onSucceed(Object data) {
    }

    /**
     * 请求失败回调
     *
     * @param e 异常对象
     */
    @Override
    public void onFail(Exception e) {
        //处理失败结果
    }

    /**
     * 请求结束回调
     *
     * @param call 请求对象
     */
    @Override
    public void onEnd(Call call) {
        OnHttpListener.super.onEnd(call);
    }


    /**
     * 初始化Loading
     */
    public void initLoadingDialog(boolean isCanceledOnTouchOutside) {
        // The dialog is created on first use and the same object serves every later call; each
        // call only updates its options.
        if (loadingDialog == null) {
            loadingDialog = new TMLoadingDialogV2(this);
        }
        //设置点击空白区域是否可取消
        loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    /**
     * 初始化Loading
     */
    public void initLoadingDialog(boolean isCanceledOnTouchOutside, CharSequence message) {
        if (loadingDialog == null) {
            loadingDialog = new TMLoadingDialogV2(this);
        }
        //设置点击空白区域是否可取消
        loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        //设置Loading提示文案
        loadingDialog.setMessage(message);
    }

    /**
     * 初始化Loading
     */
    public void initLoadingDialog(boolean isCanceledOnTouchOutside, @StringRes int messageId) {
        if (loadingDialog == null) {
            loadingDialog = new TMLoadingDialogV2(this);
        }
        //设置点击空白区域是否可取消
        loadingDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        //设置Loading提示文案
        loadingDialog.setMessage(messageId);
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog() {
        // Defaults to letting a touch outside the dialog cancel it.
        showLoadingDialog(true);
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog(boolean isCanceledOnTouchOutside) {
        // Sets no message on the reused dialog, only the touch-outside option.
        initLoadingDialog(isCanceledOnTouchOutside);
        loadingDialog.show();
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog(String message) {
        initLoadingDialog(true, message);
        loadingDialog.show();
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog(@StringRes int messageId) {
        initLoadingDialog(true, messageId);
        loadingDialog.show();
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog(boolean isCanceledOnTouchOutside, CharSequence message) {
        initLoadingDialog(isCanceledOnTouchOutside, message);
        loadingDialog.show();
    }

    /**
     * 显示Loading
     */
    public void showLoadingDialog(boolean isCanceledOnTouchOutside, @StringRes int messageId) {
        initLoadingDialog(isCanceledOnTouchOutside, messageId);
        loadingDialog.show();
    }

    /**
     * 隐藏Loading
     */
    public void hideLoadingDialog() {
        // Does nothing if the dialog was never created; after onCreate it always exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    //-----微信登录 start-----//
    /** IWXAPI 是第三方app和微信通信的openapi接口 */
    protected IWXAPI api;
    /** 微信刷新广播，页面销毁时注销 */
    private BroadcastReceiver wxRefreshReceiver;

    /**
     * api stays null and no receiver is registered until this runs. Call it once per activity,
     * because the receiver field keeps only the last receiver for onDestroy to unregister.
     */
    protected void regToWx() {

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, DYConfig.WX_APP_ID, true);

        //将该app注册到微信
        api.registerApp(DYConfig.WX_APP_ID);

        //微信刷新时重新注册
        wxRefreshReceiver = new BroadcastReceiver() {
            // Registers the app id again each time the refresh action is received.
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(DYConfig.WX_APP_ID);
            }
        };
        registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a receiver created by regToWx is unregistered, so activities that never call it
        // skip this step.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
    }
    //-----微信登录 end-----//

}
