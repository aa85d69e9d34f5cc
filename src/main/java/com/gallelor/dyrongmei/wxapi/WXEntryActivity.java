/*
 * Receives WeChat's callbacks. Each start or new intent is handed to the SDK's handleIntent, which
 * calls onReq or onResp synchronously, and the page then finishes at once without showing
 * anything. A successful login authorization is posted as a LoginWxEvent carrying the auth code.
 * Share replies are forwarded to ShareActivity.onShareResp. Failed or cancelled logins and
 * incoming requests produce nothing.
 */
package com.gallelor.dyrongmei.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.event.LoginWxEvent;
import com.gallelor.dyrongmei.views.ShareActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调页（微信 SDK 要求放在 <包名>.wxapi 下）
 * 授权登录结果发 LoginWxEvent，分享结果交给 ShareActivity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, DYConfig.WX_APP_ID, true);
        // handleIntent 同步回调 onReq / onResp
        api.handleIntent(getIntent(), this);
        // 处理完（或不是微信的回调）即关闭
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls see this callback rather than
        // the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Auth replies are matched by type first; a denied or cancelled login posts no event, so
        // the login page receives nothing.
        if (resp instanceof SendAuth.Resp) {
            // 授权登录：同意后把 code 交给登录页换 token
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                LoginWxEvent event = new LoginWxEvent();
                event.setCode(((SendAuth.Resp) resp).code);
                EventBus.getDefault().post(event);
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // 分享结果
            ShareActivity.onShareResp(resp);
        }
    }
}
