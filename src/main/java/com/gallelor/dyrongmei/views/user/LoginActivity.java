/*
 * Runs a login screen that signs the user in by SMS code, by WeChat authorization or by QQ
 * authorization. Each path first gets a token from its own login request, then passes it to
 * getUserInfo to fetch the profile. Only a successful profile fetch stores the token and profile
 * JSON, posts a LoginEvent and closes the screen. Each user-started action first checks
 * agreeAgreement. WeChat codes arrive as a LoginWxEvent over EventBus, so the activity registers
 * in onBindView and unregisters in onDestroy, while QQ results come back through onActivityResult
 * into the shared qqLoginListener.
 */
package com.gallelor.dyrongmei.views.user;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.api.LoginApi;
import com.gallelor.dyrongmei.api.QQLoginApi;
import com.gallelor.dyrongmei.api.SendSmsApi;
import com.gallelor.dyrongmei.api.UserApi;
import com.gallelor.dyrongmei.api.WxLoginApi;
import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.gallelor.dyrongmei.base.DYBindingActivity;
import com.gallelor.dyrongmei.bean.LoginResultBean;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.databinding.ActivityLoginBinding;
import com.gallelor.dyrongmei.event.LoginEvent;
import com.gallelor.dyrongmei.event.LoginWxEvent;
import com.gallelor.dyrongmei.inf.QQBaseUIListener;
import com.gallelor.dyrongmei.utils.CountDownUtil;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.utils.GsonUtil;
import com.gallelor.dyrongmei.utils.PhoneUtil;
import com.gallelor.dyrongmei.views.DYWebActivity;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends DYBindingActivity<ActivityLoginBinding> {

    /**
     * Mirrors the agreement checkbox and starts false for every new instance. It is changed only
     * by the ivAgreement click handler and read before SMS sending, phone login, WeChat login and
     * QQ login.
     */
    private boolean agreeAgreement = false;

    /**
     * One instance is passed both to tencent.login and to Tencent.onActivityResultData, so the QQ
     * activity's result reaches the same doComplete, onError and onCancel handlers.
     */
    private final QQLoginListener qqLoginListener = new QQLoginListener();
    /**
     * Static, so it outlives the activity instance and is reassigned on every onBindView;
     * onActivityResult uses its non-null value to tell that the QQ SDK was set up.
     */
    private static Tencent tencent;

    @Override
    protected ActivityLoginBinding getBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11101: QQ login request code
        if (tencent != null && requestCode == 11101) {
            // Lets the SDK parse the returned intent and call back into qqLoginListener.
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
            // A cancelled result with null data reaches no listener callback, so the screen is
            // closed here.
            if (resultCode == RESULT_CANCELED && data == null) {
                finish();
            }
        }
    }

    @Override
    protected void onBindView() {
        // The guard prevents registering the same subscriber twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        regToWx();
        // Must be assigned before the QQ button is used, because its click handler calls methods
        // on tencent directly.
        tencent = Tencent.createInstance(DYConfig.QQ_APP_ID,this);
        // Set unconditionally here, independent of whether the agreement has been ticked.
        Tencent.setIsPermissionGranted(true);
        ImmersionBar.with(this)
                .autoDarkModeEnable(true)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();

        binding.titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        binding.tvGetCode.setOnClickListener(v -> sendSms());
        binding.stvLogin.setOnClickListener(v -> login());

        binding.ivLoginWx.setVisibility(View.VISIBLE);
        binding.ivLoginWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByWx();
            }
        });
        binding.ivLoginQq.setOnClickListener(v -> {
            if (!agreeAgreement) {
                ToastUtils.show("请阅读并同意用户协议和隐私协议");
                return;
            }

            // 调用登陆sdk
            if (tencent.isQQInstalled(this) || checkQQ(this) || isQQClientAvailable(this)) {
                // The three checks are OR-ed, so QQ counts as installed if the SDK reports it, if
                // an activity resolves the mqqapi scheme, or if the QQ package is in the installed
                // list.
                tencent.login(this, "all", qqLoginListener);
            } else {
                // When no check finds QQ, the user is told and the whole login screen is closed,
                // not just the QQ attempt.
                ToastUtils.show("您的设备未安装QQ客户端");
                finish();
            }
        });
        binding.ivAgreement.setOnClickListener(v -> {
            // The icon is set from the new value, so the flag and the checkbox image stay in step.
            agreeAgreement = !agreeAgreement;
            binding.ivAgreement.setImageResource(agreeAgreement ? R.drawable.cb_checked : R.drawable.cb_normal);
        });
        binding.tvServiceAgreement.setOnClickListener(v -> {
            // Opens the web page with a params JSON holding only the title, here {"title":"用户协议"}.
            Intent intent = new Intent(LoginActivity.this, DYWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("loadUrl", DYConfig.getH5ServiceAgreement());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("title", "用户协议");
            bundle.putString("params", jsonObject.toString());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        binding.tvPrivacyPolicy.setOnClickListener(v -> {
            // Same as the service agreement link, but with the privacy policy URL and title.
            Intent intent = new Intent(LoginActivity.this, DYWebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("loadUrl", DYConfig.getH5PrivacyPolicy());
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("title", "隐私政策");
            bundle.putString("params", jsonObject.toString());
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止验证码倒计时
        CountDownUtil.cancel();
        // Unregistering stops later LoginWxEvents from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 是否安装QQ
     *
     * @param context activity
     * @return 布尔值
     */
    public static boolean isQQClientAvailable(final Context context) {
        // Scans every installed package for an exact match on the QQ package name. It returns
        // false when the list is null or nothing matches.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packageName = packageInfos.get(i).packageName;
                if (packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean checkQQ(Context context) {
        // Returns false without querying when there is no context or package manager.
        if (context == null || context.getPackageManager() == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://share"));
        List<ResolveInfo> qqList = context.getPackageManager().queryIntentActivities(intent, 0);
        return !qqList.isEmpty();
    }

    /**
     * Runs on the main thread because it shows a dialog. It sends the event's code as {"code":
     * ...} to WxLoginApi.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginWxEvent(LoginWxEvent event) {
        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("code", event.getCode());
        EasyHttp.post(this)
                .json(jsonObject.toString())
                .api(new WxLoginApi())
                .request(new HttpCallback<HttpData<LoginResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginResultBean> result) {
                        hideLoadingDialog();
                        // Success needs status 200, code 1 and non-null data together; any other
                        // response shows the server's message and the screen stays open.
                        if (result.getStatus() == 200 && result.getCode() == 1 && result.getData() != null) {
                            String token = result.getData().getToken();
                            getUserInfo(token);
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoadingDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 微信授权登录
     */
    private void loginByWx() {
        // Nothing comes back from this method; the resulting code is consumed by loginWxEvent once
        // a LoginWxEvent arrives.
        if (!agreeAgreement) {
            ToastUtils.show("请阅读并同意用户协议和隐私协议");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the snsapi_userinfo scope, and the state field carries this app's package name.
        req.scope = "snsapi_userinfo";
        req.state = getPackageName();
        api.sendReq(req);
    }


    /**
     * Inner, not static, so its callbacks can call finish and loginByQQ on this activity.
     */
    private class QQLoginListener extends QQBaseUIListener {
        // 登录成功
        @Override
        protected void doComplete(Object o) {
            super.doComplete(o);
            try {
                // A response missing access_token, expires_in or openid makes get return null and
                // getAsString throw. The catch below swallows that, so login stops with no message
                // and the screen left open.
                JsonObject jsonObject = GsonUtil.gson.fromJson(o.toString(), JsonObject.class);
                String accessToken = jsonObject.get("access_token").getAsString();
                String expires = jsonObject.get("expires_in").getAsString();
                String openID = jsonObject.get("openid").getAsString();

                // 设置tencent
                tencent.setAccessToken(accessToken, expires);
                tencent.setOpenId(openID);

                // Only after the SDK holds the credentials are they exchanged with the server for
                // the app token.
                loginByQQ(accessToken, openID);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {
            super.onError(uiError);
            // An SDK error closes the screen instead of letting the user retry.
            finish();
        }

        @Override
        public void onCancel() {
            super.onCancel();
            // Cancelling in the QQ flow also closes the whole screen.
            finish();
        }
    }

    /**
     * QQ授权登录
     */
    private void loginByQQ(String accessToken, String openID) {
        // Sends the QQ accessToken and openid as JSON to QQLoginApi and applies the same
        // three-part success rule as the other login calls.
        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("accessToken", accessToken);
        jsonObject.addProperty("openid", openID);
        EasyHttp.post(this)
                .json(jsonObject.toString())
                .api(new QQLoginApi())
                .request(new HttpCallback<HttpData<LoginResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginResultBean> result) {
                        hideLoadingDialog();
                        if (result.getStatus() == 200 && result.getCode() == 1 && result.getData() != null) {
                            String token = result.getData().getToken();
                            getUserInfo(token);
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoadingDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 登录
     */
    private void login() {
        // Checks run in a fixed order: empty phone, phone format, empty code, agreement. The first
        // failure shows its toast and returns, so an empty phone with the agreement unticked
        // reports only the phone message.
        String phone = binding.etPhone.getText().toString().trim();
        String code = binding.etCode.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入您的手机号");
            return;
        }

        if (!PhoneUtil.checkPhone(phone)) {
            ToastUtils.show("手机号格式不正确");
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        if (!agreeAgreement) {
            ToastUtils.show("请阅读并同意用户协议和隐私协议");
            return;
        }

        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        jsonObject.addProperty("code", code);
        // The request body is {"phone": ..., "code": ...}; the loading dialog shown just above is
        // hidden in both callbacks.
        EasyHttp.post(this)
                .json(jsonObject.toString())
                .api(new LoginApi())
                .request(new HttpCallback<HttpData<LoginResultBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoginResultBean> result) {
                        hideLoadingDialog();
                        if (result.getStatus() == 200 && result.getCode() == 1 && result.getData() != null) {
                            String token = result.getData().getToken();
                            getUserInfo(token);
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoadingDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo(String token) {
        // Sends no JSON body; the token from the login response is passed only through
        // setAuthorization on UserApi.
        EasyHttp.post(this)
                .api(new UserApi().setAuthorization(token))
                .request(new HttpCallback<HttpData<JsonObject>>(this) {
                    @Override
                    public void onSucceed(HttpData<JsonObject> result) {
                        hideLoadingDialog();
                        if (result != null && result.getCode() == 1 && (result.getStatus() == 200 && result.getData() != null)) {
                            // The token is stored only after the profile fetch succeeds, so a
                            // failed fetch leaves no token saved even though login returned one.
                            DYSharedPUtils.putString("app_token", token);
                            DYSharedPUtils.putString("user_info", GsonUtil.gson.toJson(result.getData()));
                            // Other subscribers learn of the login from this event before the
                            // screen closes.
                            EventBus.getDefault().post(new LoginEvent());
                            finish();
                        } else {
                            // Shows a fixed failure text here rather than the server's message,
                            // unlike the login calls.
                            ToastUtils.show("登录失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoadingDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * 发送短信验证码
     */
    private void sendSms() {
        // Applies the same phone and agreement checks as login, but needs no code.
        String phone = binding.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入您的手机号");
            return;
        }

        if (!PhoneUtil.checkPhone(phone)) {
            ToastUtils.show("手机号格式不正确");
            return;
        }

        if (!agreeAgreement) {
            ToastUtils.show("请阅读并同意用户协议和隐私协议");
            return;
        }

        showLoadingDialog();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phone", phone);
        // The type field is always 2 for requests from this screen.
        jsonObject.addProperty("type", 2);
        EasyHttp.post(this)
                .json(jsonObject.toString())
                .api(new SendSmsApi())
                .request(new HttpCallback<HttpData<Object>>(this) {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        hideLoadingDialog();
                        // Unlike the login calls, success here needs only status 200 and code 1,
                        // because the response data is not used.
                        if (result.getStatus() == 200 && result.getCode() == 1) {
                            try {
                                // Ticks once per second; count is the number of elapsed ticks, so
                                // the button reads 重发(59) after the first tick and re-enables at 60.
                                CountDownUtil.interval(1L, count -> {
                                    // Remaining seconds are MAX_COUNT_TIME minus elapsed ticks,
                                    // and the label shows that number while the button stays
                                    // disabled.
                                    long remain = DYConfig.MAX_COUNT_TIME - count;
                                    // Uses <= 0 rather than == 0, so the button is restored even
                                    // if the count overshoots the limit.
                                    if (remain <= 0) {
                                        binding.tvGetCode.setEnabled(true);
                                        binding.tvGetCode.setTextColor(getResources().getColor(R.color.color_B60307));
                                        binding.tvGetCode.setText("获取验证码");
                                        // Stops further ticks once the button is restored;
                                        // onDestroy cancels as well, in case the screen closes
                                        // mid-countdown.
                                        CountDownUtil.cancel();
                                    } else {
                                        binding.tvGetCode.setEnabled(false);
                                        binding.tvGetCode.setTextColor(getResources().getColor(R.color.color_CCCCCC));
                                        binding.tvGetCode.setText("重发(" + remain + ")");
                                    }
                                });
                            } catch (Exception ignored) {
                            }
                        } else {
                            ToastUtils.show(result.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        hideLoadingDialog();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

}
