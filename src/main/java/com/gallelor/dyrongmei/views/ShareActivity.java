/*
 * Sends a web-page share to WeChat and turns WeChat's reply into a single call on a static
 * listener. onCreate first checks that WeChat is installed, then, if a thumbnail URL is given,
 * loads a 150x150 bitmap on a background thread before sendShare builds and sends the request. The
 * reply does not come back to this page; WXEntryActivity passes it to onShareResp. Two flags
 * follow the round trip: a pause after a successful send marks that WeChat covered the page, and
 * the next resume finishes it.
 */
package com.gallelor.dyrongmei.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.inf.ShareCallbackListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享（透明页面，页面的 share 打开）
 * extras：type 1 微信好友 2 朋友圈，title 标题，desc 描述，thumbnail 缩略图地址，url 网页地址
 * 分享结果由微信回到 wxapi.WXEntryActivity，再经 onShareResp 交给监听，监听只回调一次
 */
public class ShareActivity extends Activity {

    // 分享结果监听（由页面桥接在打开本页前设置）
    private static ShareCallbackListener shareCallbackListener;

    private IWXAPI api;
    // 分享请求已发给微信
    private boolean isShareSent = false;
    // 发出请求后本页被微信盖住过
    private boolean isPausedAfterSent = false;

    public static void setShareCallbackListener(ShareCallbackListener listener) {
        shareCallbackListener = listener;
    }

    /**
     * 微信的分享结果（WXEntryActivity 调用）
     */
    public static void onShareResp(BaseResp resp) {
        // Success maps to onComplete and user cancel maps to onCancel. Every other error code goes
        // to onError with the SDK's error text, or with a fixed fallback message when that text is
        // empty.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ShareCallbackListener listener = takeListener();
            if (listener != null) listener.onComplete();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ShareCallbackListener listener = takeListener();
            if (listener != null) listener.onCancel();
        } else {
            reportError(TextUtils.isEmpty(resp.errStr) ? "分享失败" : resp.errStr);
        }
    }

    // 取出监听并清空，保证每次分享只回调一次
    private static ShareCallbackListener takeListener() {
        // Because the field is cleared here, a second reply for the same share finds null and is
        // dropped; a listener has to be set again before each share.
        ShareCallbackListener listener = shareCallbackListener;
        shareCallbackListener = null;
        return listener;
    }

    private static void reportError(String errorMessage) {
        ShareCallbackListener listener = takeListener();
        if (listener != null) listener.onError(errorMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app is registered with WeChat before the install check, and so before any request
        // can be sent.
        api = WXAPIFactory.createWXAPI(this, DYConfig.WX_APP_ID, true);
        api.registerApp(DYConfig.WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            // The error goes through the listener before finishing, so the caller hears about it
            // even though no request went out.
            reportError("您的设备未安装微信客户端");
            finish();
            return;
        }

        String thumbnail = getIntent().getStringExtra("thumbnail");
        if (TextUtils.isEmpty(thumbnail)) {
            sendShare(null);
        } else {
            // 缩略图在子线程加载，加载失败就不带缩略图
            new Thread(() -> {
                Bitmap thumb = null;
                try {
                    // The blocking get is why this runs off the main thread; any failure, such as
                    // a bad URL, leaves thumb null and the share goes ahead without an image.
                    thumb = Glide.with(getApplicationContext()).asBitmap().load(thumbnail).submit(150, 150).get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Bitmap finalThumb = thumb;
                // sendShare reads the intent and uses api, so it is posted back to the main
                // thread.
                runOnUiThread(() -> sendShare(finalThumb));
            }).start();
        }
    }

    // 发送网页分享
    private void sendShare(Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = getIntent().getStringExtra("url");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getIntent().getStringExtra("title");
        msg.description = getIntent().getStringExtra("desc");
        if (thumb != null) {
            msg.setThumbImage(thumb);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp suffix gives each share request a different transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // type 2 分享到朋友圈，其余（1）发给微信好友
        req.scene = getIntent().getIntExtra("type", 1) == 2
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // A false return means the SDK did not hand the request to WeChat; the error is reported
        // and isShareSent stays false.
        if (!api.sendReq(req)) {
            reportError("分享失败");
            finish();
            return;
        }
        // Set only after a successful send, so a pause before that point, such as during the
        // thumbnail load, does not arm the close in onResume.
        isShareSent = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isShareSent) {
            isPausedAfterSent = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 用户从微信回来时关闭本页；结果不经过本页，而是由 WXEntryActivity 交给静态监听
        if (isPausedAfterSent) {
            finish();
        }
    }
}
