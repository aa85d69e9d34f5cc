/*
 * Fetches the app's start image URL whenever the service is started, and stores it in shared
 * preferences once the image has actually loaded. The service is its own LifecycleOwner so
 * EasyHttp can bind the request to it. It is also its own OnHttpListener, passed to HttpCallback,
 * so callbacks the request does not override reach its empty onSucceed and onFail. Only the first
 * item of a successful response is used. A failed or rejected fetch, or a failed image load,
 * leaves the stored value unchanged.
 */
package com.gallelor.dyrongmei.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.gallelor.dyrongmei.api.AppStartImgApi;
import com.gallelor.dyrongmei.api.http.model.HttpData;
import com.gallelor.dyrongmei.bean.AppStartImgBean;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

// 获取APP启动图
public class GetAppStartImgService extends Service implements LifecycleOwner, OnHttpListener<Object> {

    /**
     * Returned by getLifecycle so that EasyHttp.get(this) has a Lifecycle to bind the request to.
     */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        EasyHttp.get(this)
                .api(new AppStartImgApi())
                .request(new HttpCallback<HttpData<List<AppStartImgBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<AppStartImgBean>> result) {
                        // Both status 200 and code 1 must hold and the list must be non-empty;
                        // otherwise nothing is loaded or saved.
                        if (result.getStatus() == 200 && result.getCode() == 1) {
                            // 加载图片
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                String appStartImg = result.getData().get(0).getIcon();
                                // submit() loads the image without any view, so the listener is
                                // the only consumer of the result.
                                Glide.with(getApplicationContext())
                                        .load(appStartImg)
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                // 不保存图片路径
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                // 图片加载成功，保存图片地址
                                                DYSharedPUtils.putString("app_start_img", appStartImg);
                                                // Returning false in both callbacks lets Glide carry
                                                // on with its normal handling of the result.
                                                return false;
                                            }
                                        })
                                        // 开始加载
                                        .submit();
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // The HttpCallback base forwards the failure to the listener given to its
                        // constructor, this service, whose onFail does nothing.
                        super.onFail(e);
                    }
                });
        // The start mode is whatever the base Service returns; the request keeps running after
        // this method returns.
        return super.onStartCommand(intent, flags, startId);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
