/*
 * Shows the splash image, either the cached start image URL or the bundled drawable, starts a
 * service and writes the launcher icon to external storage, then gates entry on the user
 * agreement. With the agreement already accepted, or once UserProtocolActivity returns RESULT_OK,
 * a three-second countdown updates the skip label and then opens MainActivity. The skip label and
 * the countdown both lead to goToMain, which isJump lets run only once.
 */
package com.gallelor.dyrongmei;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.bumptech.glide.Glide;
import com.gallelor.dyrongmei.base.DYBindingActivity;
import com.gallelor.dyrongmei.databinding.ActivitySplashBinding;
import com.gallelor.dyrongmei.service.GetAppStartImgService;
import com.gallelor.dyrongmei.utils.CountDownUtil;
import com.gallelor.dyrongmei.utils.DYSharedPUtils;
import com.gallelor.dyrongmei.views.UserProtocolActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 启动页
 */
public class SplashActivity extends DYBindingActivity<ActivitySplashBinding> {
    /** 请求用户协议 */
    private static final int REQUEST_USER_PROTOCOL = 0x1207;
    /** 是否跳转过了 */
    private boolean isJump = false;
    /** 是否同意用户协议 */
    private boolean isAgreeUserProtocol = false;

    @Override
    protected ActivitySplashBinding getBinding(LayoutInflater inflater) {
        return ActivitySplashBinding.inflate(inflater);
    }

    @Override
    protected void onBindView() {

        // 获取缓存的启动图
        String imgUrl = DYSharedPUtils.getString("app_start_img");
        if (!TextUtils.isEmpty(imgUrl)) {
            Glide.with(this).load(imgUrl).into(binding.ivSplash);
        } else {
            binding.ivSplash.setImageResource(R.drawable.bg_splash1);
        }

        // 启动获取启动图的服务
        startService(new Intent(this, GetAppStartImgService.class));

        // 保存App的Logo图
        saveAppLogo();

        // 点击跳过
        binding.stvInterval.setOnClickListener(view -> {
            goToMain();
        });

        // 判断是否同意用户协议
        boolean isAgreeUserProtocol = DYSharedPUtils.getBoolean("agree_agreement");
        // Without a stored agreement the countdown is not started here; it waits for the agreement
        // screen's result.
        if (!isAgreeUserProtocol) {
            jumpToUserProtocol();
        } else {
            this.isAgreeUserProtocol = true;
            startCountDown();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this request code records agreement and starts the countdown. Any
        // other result leaves the countdown unstarted.
        if (resultCode == RESULT_OK && requestCode == REQUEST_USER_PROTOCOL) {
            // 更改同意状态
            this.isAgreeUserProtocol = true;
            DYSharedPUtils.putBoolean("agree_agreement", true);
            // 开启倒计时
            startCountDown();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 离开启动页时停止倒计时
        CountDownUtil.cancel();
    }

    /**
     * 跳转到用户协议
     */
    private void jumpToUserProtocol() {
        startActivityForResult(new Intent(this, UserProtocolActivity.class), REQUEST_USER_PROTOCOL);
    }

    /**
     * 开启倒计时3S
     */
    private void startCountDown() {
        CountDownUtil.interval(1L, (count) -> {
            // The label counts down from 3, so count 1 shows 跳过(2), and a count of 3 or more opens
            // the main screen.
            long countDown = 3L - count;
            if (countDown <= 0) {
                goToMain();
            } else {
                binding.stvInterval.setText("跳过(" + countDown + ")");
            }
        });
    }

    /**
     * 保存App的Logo图
     */
    private void saveAppLogo(){
        // The launcher icon is rewritten as a full-quality PNG under logo_cache on each launch,
        // and its absolute path is stored as app_logo. The path is not stored if createNewFile
        // returns false or the write throws.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        // 保存图片到SD卡上
        String imagePath = "/Android/data/" + getPackageName() + "/logo_cache/";
        File fileDir = new File(Environment.getExternalStorageDirectory().getPath() + imagePath);
        if (fileDir.exists() || fileDir.mkdirs()) {
            File imageFile = new File(fileDir, "ic_logo.png");
            if (!imageFile.exists()) {
                try {
                    if (!imageFile.createNewFile()) {
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }

            DYSharedPUtils.putString("app_logo", imageFile.getAbsolutePath());
        }
    }

    /**
     * 跳转至首页
     */
    private void goToMain() {
        // Both a skip click and a countdown tick can arrive here, so later calls return.
        // Cancelling the countdown below also stops further ticks.
        if (isJump) {
            return;
        }

        this.isJump = true;
        // 取消倒计时
        CountDownUtil.cancel();
        // 跳转
        startActivity(new Intent(this, MainActivity.class));
        // 关闭此页面
        finish();
    }
}
