package com.gallelor.dyrongmei.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.gallelor.dyrongmei.config.DYConfig;
import com.gallelor.dyrongmei.event.ChangeTabEvent;
import com.gallelor.dyrongmei.event.CheckAppNewVersionEvent;
import com.gallelor.dyrongmei.event.ClosePublishLifeCircleEvent;
import com.gallelor.dyrongmei.event.UploadPicEvent;
import com.gallelor.dyrongmei.inf.ShareCallbackListener;
import com.gallelor.dyrongmei.utils.CacheDataManager;
import com.gallelor.dyrongmei.utils.DYAndroid;
import com.gallelor.dyrongmei.utils.DYDensity;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.utils.FileUtils;
import com.gallelor.dyrongmei.utils.GlideEngine;
import com.gallelor.dyrongmei.utils.GsonUtil;
import com.gallelor.dyrongmei.views.CommentFragment;
import com.gallelor.dyrongmei.views.DYWebActivity;
import com.gallelor.dyrongmei.views.PlayRtmpActivity;
import com.gallelor.dyrongmei.views.PublishLifeCircleActivity;
import com.gallelor.dyrongmei.views.ShareActivity;
import com.gallelor.dyrongmei.views.user.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseWebContainerFunction {


    private Context mContext ;

    private static final String TAG = BaseWebContainerFunction.class.getSimpleName() ;

    private String fragmentUUID ;


    public BaseWebContainerFunction(Context mContext, String fragmentUUID) {
        this.mContext = mContext;
        this.fragmentUUID = fragmentUUID ;
    }

    public void execute(String answer , WebView webView){
        Log.i(TAG , answer) ;
        // 解析成 json
        JsonObject answerDataObj = GsonUtil.gson.fromJson(answer , JsonObject.class) ;

        // 判断事件名
        String fcName = answerDataObj.get("fcName").getAsString() ;
        if(TextUtils.isEmpty(fcName)){
            return ;
        }

        // 进行具体的处理
        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonObject jsonObject = null ;
                if(answerDataObj.has("data") && answerDataObj.get("data").isJsonObject()){
                    jsonObject = answerDataObj.get("data").getAsJsonObject() ;
                }
                switch (fcName){
                    case "getAppInfo":
                        getAppInfo(webView) ;
                        break ;
                    case "clearCache":
                        clearCache(webView) ;
                        break ;
                    case "setFontSize":
                        setFontSize(webView) ;
                        break ;
                    case "saveFontSize":
                        saveFontSize(webView , jsonObject) ;
                        break ;
                    case "checkAppNewVersion":
                        checkAppNewVersion(webView) ;
                        break ;
                    case "savePictureToAlbum":
                        savePictureToAlbum(webView , jsonObject) ;
                        break ;
                    case "closeNativePage":
                        closeNativePage(webView) ;
                        break ;
                    case "saveUserInfo":
                        saveUserInfo(webView , jsonObject) ;
                        break ;
                    case "logout":
                        logout(webView) ;
                        break ;
                    case "login":
                        login() ;
                        break ;
                    case "checkLogin":
                        checkLogin(webView) ;
                        break ;
                    case "getUserInfo":
                        getUserInfo(webView) ;
                        break ;
                    case "goToNativePage":
                        goToNativePage(jsonObject) ;
                        break ;
                    case "changePageLevel":
                        changePageLevel(jsonObject) ;
                        break ;
                    case "chooseResource":
                        //选择二进制文件
                        chooseResource(webView , jsonObject) ;
                        break ;
                    case "publishLifeCircle":
                        //发布生活圈
                        publishLifeCircle() ;
                        break ;
                    case "closePublishLifeCircle":
                        //关闭发布生活圈
                        closePublishLifeCircle(webView) ;
                        break ;
                    case "getHeadInfo":
                        getHeadInfo(webView) ;
                        break ;
                    case "share":
                        share(webView , jsonObject) ;
                        break ;
                    case "comment":
                        comment() ;
                        break ;
                    case "playRtmp":
                        playRtmp(webView , jsonObject) ;
                        break ;
                    case "showToast":
                        showToast(webView , jsonObject) ;
                        break ;
                    default:
                        break ;
                }
            }
        });
    }

    private void showToast(WebView webView, JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        if(jsonObject.has("message")){
            String message = jsonObject.get("message").getAsString() ;
            ToastUtils.show(message);
        }
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "显示成功") ;
        Log.i(TAG , "showToastCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:showToastCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void closeNativePage(WebView webView) {
        if(mContext instanceof Activity){
            ((Activity)mContext).finish() ;
        }
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "关闭成功") ;
        Log.i(TAG , "closeNativePageCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:closeNativePageCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void setFontSize(WebView webView) {
        // 从 sp 中获取设置的字体大小
        int fontSize = DYSharedPUtils.getInt("font_size") ;
        WebSettings webSettings = webView.getSettings() ;
        //把字体放到webView上
        if(fontSize == 1){
            //大
            webSettings.setTextZoom(110);
        }else if(fontSize == 2 ){
            //中
            webSettings.setTextZoom(100);
        }else if (fontSize == 3){
            //小
            webSettings.setTextZoom(90);
        }
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "设置成功") ;
        Log.i(TAG , "setFontSizeCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:setFontSizeCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void saveFontSize(WebView webView, JsonObject jsonData) {
        if(jsonData == null){
            return ;
        }
        if(jsonData.has("fontSize")){
            int fontSize = jsonData.get("fontSize").getAsInt() ;
            // 存储本地
            DYSharedPUtils.putInt("font_size" , fontSize);
        }else{
            return ;
        }
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "保存成功") ;
        Log.i(TAG , "saveFontSizeCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:saveFontSizeCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void getAppInfo(WebView webView) {
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "获取成功") ;

        // 获取版本号
        String h5_version = DYSharedPUtils.getString("h5_version") ;
        // 字体大小
        int fontSize = DYSharedPUtils.getInt("font_size" , 2) ;
        String cacheSize = "0MB" ;
        try {
            cacheSize = CacheDataManager.getTotalCacheSize(mContext) ;
        }catch (Exception e){
        }

        if(TextUtils.isEmpty(h5_version)){
            h5_version = DYConfig.H5_APP_VERSION ;
        }

        JsonObject dataObject = new JsonObject() ;
        dataObject.addProperty("versionCode" , h5_version) ;
        dataObject.addProperty("fontSize" , fontSize) ;
        dataObject.addProperty("cacheSize" , cacheSize) ;
        callbackObject.add("data" , dataObject) ;

        Log.i(TAG , "getAppInfoCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:getAppInfoCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void checkAppNewVersion(WebView webView) {
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "检测成功") ;
        Log.i(TAG , "checkAppNewVersionCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:checkAppNewVersionCallback('"+ toJsStringLiteral(callbackObject) +"')");
        EventBus.getDefault().post(new CheckAppNewVersionEvent()) ;
    }

    private void savePictureToAlbum(WebView webView , JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        if(jsonObject.has("pictureUrl")){
            String pictureUrl = jsonObject.get("pictureUrl").getAsString() ;
            if (!XXPermissions.isGranted(
                    mContext,
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO
            )) {
                XXPermissions.with(mContext)
                        .permission(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_AUDIO,
                                Manifest.permission.READ_MEDIA_VIDEO
                        )
                        .request((permissions, all) -> {
                            // 存储图片
                            savePicture(webView , pictureUrl);
                        });
            }else{
                savePicture(webView , pictureUrl);
            }
        }
    }

    private void savePicture(WebView webView, String pictureUrl) {
        JsonObject callbackParam = new JsonObject() ;
        FileUtils.getInstance(mContext).savePictureToAlbum(pictureUrl).setFileOperateCallback(new FileUtils.FileOperateCallback() {
            @Override
            public void onSuccess() {
                //回调
                callbackParam.addProperty("code" , 200) ;
                callbackParam.addProperty("msg" , "保存成功") ;
                Log.i(TAG , "savePictureToAlbumCallback  = " + GsonUtil.gson.toJson(callbackParam)) ;
                webView.loadUrl("javascript:savePictureToAlbumCallback('"+ toJsStringLiteral(callbackParam) +"')");
            }
            @Override
            public void onFailed(String errPrompt) {
                //回调
                callbackParam.addProperty("code" , 201) ;
                callbackParam.addProperty("msg" , errPrompt) ;
                Log.i(TAG , "savePictureToAlbumCallback  = " + GsonUtil.gson.toJson(callbackParam)) ;
                webView.loadUrl("javascript:savePictureToAlbumCallback('"+ toJsStringLiteral(callbackParam) +"')");
            }
        });
    }

    private void publishLifeCircle() {
        String appToken = DYSharedPUtils.getString("app_token") ;
        String userInfoStr = DYSharedPUtils.getString("user_info") ;
        if(TextUtils.isEmpty(appToken) || TextUtils.isEmpty(userInfoStr)){
            // 提示登录
            login();
        }else{
            //发布生活圈
            Intent intent = new Intent(mContext , PublishLifeCircleActivity.class) ;
            Bundle bundle = new Bundle() ;
            bundle.putString("fragmentUUID" , fragmentUUID) ;
            intent.putExtras(bundle) ;
            mContext.startActivity(intent);
        }
    }

    private void closePublishLifeCircle(WebView webView) {
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "关闭成功") ;
        Log.i(TAG , "closePublishLifeCircleCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:closePublishLifeCircleCallback('"+ toJsStringLiteral(callbackObject) +"')");
        EventBus.getDefault().post(new ClosePublishLifeCircleEvent()) ;
    }

    private void clearCache(WebView webView) {
        // 清除缓存
        CacheDataManager.clearAllCache(mContext);
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "清除成功") ;
        Log.i(TAG , "clearCacheCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:clearCacheCallback('"+ toJsStringLiteral(callbackObject) +"')");
        ToastUtils.show("清除成功");
    }

    private void share(WebView webView, JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        int type = 1 ;
        if(jsonObject.has("type")){
            type = jsonObject.get("type").getAsInt() ;
        }
        String title = "" ;
        if(jsonObject.has("title")){
            title = jsonObject.get("title").getAsString() ;
        }
        String desc = "" ;
        if(jsonObject.has("desc") && !jsonObject.get("desc").isJsonNull()){
            desc = jsonObject.get("desc").getAsString() ;
        }
        String thumbnail = "" ;
        if(jsonObject.has("thumbnail") && !jsonObject.get("thumbnail").isJsonNull()){
            thumbnail = jsonObject.get("thumbnail").getAsString() ;
        }
        String url = "" ;
        if(jsonObject.has("url") && !jsonObject.get("url").isJsonNull()){
            url = jsonObject.get("url").getAsString() ;
        }
        if(TextUtils.isEmpty(desc)){
            desc = "德阳新闻·在这里读懂德阳" ;
        }

        JsonObject callbackParam = new JsonObject() ;
        ShareActivity.setShareCallbackListener(new ShareCallbackListener() {
            @Override
            public void onComplete() {
                //回调
                callbackParam.addProperty("code" , 200) ;
                callbackParam.addProperty("msg" , "分享成功") ;
                webView.loadUrl("javascript:shareCallback('"+ toJsStringLiteral(callbackParam) +"')");
            }

            @Override
            public void onError(String errPrompt) {
                //回调
                callbackParam.addProperty("code" , 201) ;
                callbackParam.addProperty("msg" , errPrompt) ;
                webView.loadUrl("javascript:shareCallback('"+ toJsStringLiteral(callbackParam) +"')");
            }

            @Override
            public void onCancel() {
                //回调
                callbackParam.addProperty("code" , 202) ;
                callbackParam.addProperty("msg" , "取消分享") ;
                webView.loadUrl("javascript:shareCallback('"+ toJsStringLiteral(callbackParam) +"')");
            }
        });
        //分享
        Intent shareIntent = new Intent(mContext , ShareActivity.class) ;
        Bundle bundle = new Bundle() ;
        bundle.putInt("type" , type) ;
        bundle.putString("title" , title) ;
        bundle.putString("desc" , desc) ;
        bundle.putString("thumbnail" , thumbnail) ;
        bundle.putString("url" , url) ;
        shareIntent.putExtras(bundle) ;
        mContext.startActivity(shareIntent);
    }

    private void playRtmp(WebView webView, JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        int type = 1 ;
        if(jsonObject.has("type")){
            type = jsonObject.get("type").getAsInt() ;
        }
        String rtmpUrl = "" ;
        if(jsonObject.has("rtmpUrl")){
            rtmpUrl = jsonObject.get("rtmpUrl").getAsString() ;
        }
        String cover = "" ;
        if(jsonObject.has("cover")){
            cover = jsonObject.get("cover").getAsString() ;
        }
        String title = "" ;
        if(jsonObject.has("title")){
            title = jsonObject.get("title").getAsString() ;
        }
        Intent intent = new Intent(mContext , PlayRtmpActivity.class) ;
        Bundle bundle = new Bundle() ;
        bundle.putInt("type" , type) ;
        bundle.putString("rtmpUrl" , rtmpUrl) ;
        bundle.putString("cover" , cover) ;
        bundle.putString("title" , title) ;
        intent.putExtras(bundle) ;
        mContext.startActivity(intent);
    }

    private void goToNativePage(JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        String android= "" ;
        if(jsonObject.has("android")){
            android = jsonObject.get("android").getAsString() ;
        }
        String web = "" ;
        if(jsonObject.has("web")){
            web = jsonObject.get("web").getAsString() ;
        }
        JsonObject pageParamsObj = null ;
        if(jsonObject.has("params") && jsonObject.get("params").isJsonObject()){
            pageParamsObj = jsonObject.get("params").getAsJsonObject() ;
        }
        if(TextUtils.isEmpty(android)){
            // web
            if(TextUtils.isEmpty(web)){
                return ;
            }else{
                // 跳转到 web
                Intent intent = new Intent(mContext , DYWebActivity.class) ;
                Bundle bundle = new Bundle() ;
                bundle.putString("loadUrl" , web) ;
                if(pageParamsObj != null){
                    bundle.putString("params" , GsonUtil.gson.toJson(pageParamsObj)) ;
                }
                intent.putExtras(bundle) ;
                mContext.startActivity(intent);
            }
        }
    }

    private void comment() {
        CommentFragment commentFragment = new CommentFragment() ;
        Bundle bundle = new Bundle() ;
        bundle.putString("fragmentUUID" , fragmentUUID) ;
        commentFragment.setArguments(bundle);
        commentFragment.show(((Activity)mContext).getFragmentManager(),"comment");
    }

    public void commentCallback(WebView webView , String content){
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "评论成功") ;
        JsonObject dataObject = new JsonObject() ;
        dataObject.addProperty("content" , content) ;
        callbackObject.add("data" , dataObject) ;
        Log.i(TAG , "commentCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:commentCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    public void publishLifeCircleCallback(WebView webView , String content , List<String> pictures){
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "发布成功") ;
        JsonObject dataObject = new JsonObject() ;
        dataObject.addProperty("content" , content) ;
        if(pictures != null && !pictures.isEmpty()){
            JsonArray pictureUrlsArray = new JsonArray() ;
            for (String picture : pictures){
                pictureUrlsArray.add(picture) ;
            }
            dataObject.add("pictureUrls" , pictureUrlsArray) ;
        }
        callbackObject.add("data" , dataObject) ;
        Log.i(TAG , "publishLifeCircleCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:publishLifeCircleCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void changePageLevel(JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        int pageLevel = 1 ;
        if(jsonObject.has("pageLevel")){
            pageLevel = jsonObject.get("pageLevel").getAsInt() ;
        }else if (jsonObject.has("level")){
            pageLevel = jsonObject.get("level").getAsInt() ;
        }
        //通知
        ChangeTabEvent event = new ChangeTabEvent() ;
        event.setHide(pageLevel != 1);
        EventBus.getDefault().post(event);
    }

    private void logout(WebView webView) {
        // 退出登录，清空本地登录信息
        DYSharedPUtils.clear("app_token");
        DYSharedPUtils.clear("user_info");
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "退出登录成功") ;
        Log.i(TAG , "logoutCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:logoutCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void login(){
        mContext.startActivity(new Intent(mContext , LoginActivity.class));
    }

    public void loginCallback(WebView webView , String appToken){
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "登录成功") ;
        // 获取本地的用户信息
        String userInfo = DYSharedPUtils.getString("user_info") ;
        JsonObject dataObject = null ;
        if(!TextUtils.isEmpty(userInfo)){
            dataObject = GsonUtil.gson.fromJson(userInfo , JsonObject.class) ;
            dataObject.addProperty("token" , appToken);
        }else{
            dataObject = new JsonObject() ;
            callbackObject.addProperty("code" , 300) ;
            callbackObject.addProperty("msg" , "登录失败！") ;
        }
        callbackObject.add("data" , dataObject) ;
        Log.i(TAG , "loginCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:loginCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void checkLogin(WebView webView) {
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "登录成功") ;
        // 获取本地的用户信息
        String appToken = DYSharedPUtils.getString("app_token") ;
        String userInfo = DYSharedPUtils.getString("user_info") ;
        JsonObject dataObject = null ;
        if(!TextUtils.isEmpty(userInfo)){
            dataObject = GsonUtil.gson.fromJson(userInfo , JsonObject.class) ;
            dataObject.addProperty("token" , appToken);
        }else{
            dataObject = new JsonObject() ;
            callbackObject.addProperty("code" , 300) ;
            callbackObject.addProperty("msg" , "未登录") ;
        }
        callbackObject.add("data" , dataObject) ;
        Log.i(TAG , "checkLoginCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:checkLoginCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    public void getUserInfo(WebView webView) {
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "获取成功") ;
        // 获取本地的用户信息
        String appToken = DYSharedPUtils.getString("app_token") ;
        String userInfo = DYSharedPUtils.getString("user_info") ;
        JsonObject dataObject = null ;
        if(!TextUtils.isEmpty(userInfo)){
            dataObject = GsonUtil.gson.fromJson(userInfo , JsonObject.class) ;
        }else{
            dataObject = new JsonObject() ;
            callbackObject.addProperty("code" , 300) ;
            callbackObject.addProperty("msg" , "用户信息为空！") ;
        }
        dataObject.addProperty("token" , appToken);
        callbackObject.add("data" , dataObject) ;
        Log.i(TAG , "getUserInfoCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:getUserInfoCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    public void getHeadInfo(WebView webView) {
        Log.i(TAG , "getHeadInfoCallback") ;
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "获取成功") ;
        JsonObject dataObject = new JsonObject() ;

        DisplayMetrics displayMetrics = DYAndroid.getDisplayMetrics(mContext);
        int screenWidth = displayMetrics.widthPixels;
        float density = mContext.getResources().getDisplayMetrics().density ;

        float statusBarHeight = getStatusBarHeight(mContext) / density ;
        dataObject.addProperty("statusBarHeight" , statusBarHeight) ;
        dataObject.addProperty("statusBarHeightPx" , DYDensity.dipToPx(mContext , statusBarHeight)) ;
        float statusBarHeightPercent = getStatusBarHeight(mContext) / (float) screenWidth ;
        dataObject.addProperty("statusBarHeightPercent" , statusBarHeightPercent) ;

        callbackObject.add("data" , dataObject) ;
        Log.i(TAG , "getHeadInfoCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:getHeadInfoCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private void chooseResource(WebView webView, JsonObject jsonObject) {
        if(jsonObject == null){
            return ;
        }
        // 类型
        int mimeType = 0 ;
        if(jsonObject.has("mimeType")){
            mimeType = jsonObject.get("mimeType").getAsInt() ;
        }
        // 最大张数
        int maxCount = 1 ;
        if(jsonObject.has("maxCount")){
            maxCount = jsonObject.get("maxCount").getAsInt() ;
        }

        // 选择的媒体类型
        int choseMedia = SelectMimeType.ofAll() ;
        if(mimeType == 1){
            choseMedia = SelectMimeType.ofImage() ;
        }else if(mimeType == 2){
            choseMedia = SelectMimeType.ofVideo() ;
        }

        // 参数
        JsonObject callbackParam = new JsonObject() ;
        callbackParam.addProperty("code" , 200) ;
        callbackParam.addProperty("msg" , "选择成功") ;
        PictureSelector.create(mContext)
                .openGallery(choseMedia)       // 构造一个相册对象
                .setMaxSelectNum(maxCount)    // 最多选择 maxCount 个文件
                .setImageEngine(GlideEngine.createGlideEngine())   //自定义图片加载引擎
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // result是选取的文件集合
                        if(result != null && !result.isEmpty()){
                            List<String> uploadFiles = new ArrayList<>() ;
                            //收集所选文件的路径
                            for(LocalMedia localMedia : result){
                                String path = localMedia.getRealPath() ;
                                uploadFiles.add(path) ;
                            }
                            // 通知上传
                            UploadPicEvent uploadPicEvent = new UploadPicEvent() ;
                            uploadPicEvent.setFragmentUUID(fragmentUUID);
                            uploadPicEvent.setUploadFiles(uploadFiles);
                            EventBus.getDefault().post(uploadPicEvent);
                        }else{
                            //回调
                            callbackParam.addProperty("code" , 202) ;
                            callbackParam.addProperty("msg" , "未选择") ;
                            Log.i(TAG , "chooseResourceCallback  = " + GsonUtil.gson.toJson(callbackParam)) ;
                            webView.loadUrl("javascript:chooseResourceCallback('"+ toJsStringLiteral(callbackParam) +"')");
                        }
                    }
                    @Override
                    public void onCancel() {
                        //回调
                        callbackParam.addProperty("code" , 201) ;
                        callbackParam.addProperty("msg" , "取消选择") ;
                        Log.i(TAG , "chooseResourceCallback  = " + GsonUtil.gson.toJson(callbackParam)) ;
                        webView.loadUrl("javascript:chooseResourceCallback('"+ toJsStringLiteral(callbackParam) +"')");
                    }
                });
    }

    public void chooseResourceCallback(WebView webView , List<String> uploadUrls){
        JsonObject callbackParam = new JsonObject() ;
        callbackParam.addProperty("code" , 200) ;
        callbackParam.addProperty("msg" , "选择成功") ;
        JsonArray dataArray = new JsonArray() ;
        for (String uploadUrl : uploadUrls){
            dataArray.add(uploadUrl) ;
        }
        callbackParam.add("data" , dataArray) ;
        Log.i(TAG , "chooseResourceCallback  = " + GsonUtil.gson.toJson(callbackParam)) ;
        webView.loadUrl("javascript:chooseResourceCallback('"+ toJsStringLiteral(callbackParam) +"')");
    }

    private void saveUserInfo(WebView webView, JsonObject jsonData) {
        if(jsonData == null){
            return ;
        }
        DYSharedPUtils.putString("user_info" , GsonUtil.gson.toJson(jsonData)) ;
        // 回调
        JsonObject callbackObject = new JsonObject() ;
        callbackObject.addProperty("code" , 200) ;
        callbackObject.addProperty("msg" , "保存成功") ;
        Log.i(TAG , "saveUserInfoCallback  = " + GsonUtil.gson.toJson(callbackObject)) ;
        webView.loadUrl("javascript:saveUserInfoCallback('"+ toJsStringLiteral(callbackObject) +"')");
    }

    private static String toJsStringLiteral(JsonObject object){
        String json = GsonUtil.gson.toJson(object) ;
        StringBuilder builder = new StringBuilder(json.length() + 16) ;
        for (int i = 0 ; i < json.length() ; i++){
            char c = json.charAt(i) ;
            switch (c){
                case '\\': builder.append("\\\\") ; break ;
                case '\'': builder.append("\\u0027") ; break ;
                case '"': builder.append("\\u0022") ; break ;
                case '%': builder.append("\\u0025") ; break ;
                case '\n': builder.append("\\n") ; break ;
                case '\r': builder.append("\\r") ; break ;
                case '\u2028': builder.append("\\u2028") ; break ;
                case '\u2029': builder.append("\\u2029") ; break ;
                default: builder.append(c) ; break ;
            }
        }
        return builder.toString() ;
    }

    public int getStatusBarHeight(Context context){
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

}
