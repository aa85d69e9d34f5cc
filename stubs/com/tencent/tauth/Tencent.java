// 说明：QQ 互联 SDK（com.tencent.tauth）的替身，不是原 SDK 代码。
// 按本项目调用方用到的成员自行编写；不重建登录服务，只和本机的 QQ 客户端按替身自己的约定交互。
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ 登录入口替身
 * 约定（替身自定）：login 以 ACTION_LOGIN 动作、QQ 包名、请求码 11101 打开 QQ 客户端的授权页，
 * 带 app_id、scope；授权页返回 RESULT_OK 并在 key_response 放 JSON 文本（access_token、expires_in、openid），
 * 取消返回 RESULT_CANCELED，出错时放 key_error_code、key_error_msg、key_error_detail。
 */
public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.tauth.action.LOGIN";
    public static final int REQUEST_LOGIN = 11101;

    // 调用方须先声明用户已同意授权（隐私合规），否则 login 直接报错
    private static boolean sPermissionGranted;

    private final String mAppId;
    private String mAccessToken;
    private String mExpiresIn;
    private String mOpenId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    /**
     * The context is ignored in this stub, while the QQ SDK's createInstance uses it to set up the
     * instance.
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    // 以包名判断是否装了 QQ
    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (!sPermissionGranted) {
            listener.onError(new UiError(-1, "未设置授权同意（setIsPermissionGranted）", null));
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN).setPackage(QQ_PACKAGE)
                .putExtra("app_id", mAppId)
                .putExtra("scope", scope);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            listener.onError(new UiError(-1, "找不到 QQ 授权页", null));
            return;
        }
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    // 把授权页的返回转给监听器；不是登录请求码或没有数据时返回 false
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || data == null) {
            return false;
        }
        if (data.hasExtra("key_error_msg")) {
            listener.onError(new UiError(data.getIntExtra("key_error_code", -1),
                    data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
            return true;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data.getStringExtra("key_response");
        if (resultCode != Activity.RESULT_OK || response == null) {
            return false;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "返回数据解析失败", response));
        }
        return true;
    }

    /**
     * The token and expiry are only stored in this stub and nothing reads them, unlike the QQ SDK,
     * which uses them as the login session for its API calls.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }
}
