/*
 * Plays a live stream from intent extras in the binding's video player, using the cover image as
 * the player's thumbnail view, and ties the player to the Activity lifecycle.
 */
package com.gallelor.dyrongmei.views;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.base.DYBindingActivity;
import com.gallelor.dyrongmei.databinding.ActivityPlayRtmpBinding;

/**
 * 直播播放（页面的 playRtmp 打开）
 * extras：rtmpUrl 直播地址，cover 封面，title 标题
 */
public class PlayRtmpActivity extends DYBindingActivity<ActivityPlayRtmpBinding> {

    @Override
    protected ActivityPlayRtmpBinding getBinding(LayoutInflater inflater) {
        return ActivityPlayRtmpBinding.inflate(inflater);
    }

    @Override
    protected void onBindView() {
        // Missing extras arrive as null; a null title just leaves the title text empty.
        String rtmpUrl = getIntent().getStringExtra("rtmpUrl");
        String cover = getIntent().getStringExtra("cover");
        String title = getIntent().getStringExtra("title");

        // 标题栏
        binding.titleBar.getCenterTextView().setText(title);
        binding.titleBar.getLeftImageButton().setOnClickListener(v -> finish());

        // 封面
        View thumbView = LayoutInflater.from(this).inflate(R.layout.layout_thumb_image, null);
        ImageView ivCover = thumbView.findViewById(R.id.iv_cover);
        Glide.with(this).load(cover).into(ivCover);
        binding.gsyVideo.setThumbImageView(thumbView);

        // 标题和返回已在标题栏，隐藏播放器自带的
        binding.gsyVideo.getTitleTextView().setVisibility(View.GONE);
        binding.gsyVideo.getBackButton().setVisibility(View.GONE);

        // 开始播放
        binding.gsyVideo.setUp(rtmpUrl, false, title);
        binding.gsyVideo.startPlayLogic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume follow the Activity's visibility, and release in onDestroy frees the
        // player when the screen closes.
        binding.gsyVideo.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.gsyVideo.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.gsyVideo.release();
    }
}
