// 说明：GSYVideoPlayer 库（com.shuyu.gsyvideoplayer）的替身，不是原库代码。
// 按本项目调用方（DYStandardGSYVideoPlayer、PlayRtmpActivity）用到的成员自行编写；
// 不做真正的视频解码和渲染，只记下播放地址、标题、封面和播放状态，供界面和测试使用。
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 播放器替身：一个 FrameLayout，里面是封面容器、返回按钮和标题
 */
public class StandardGSYVideoPlayer extends FrameLayout {
    // 播放状态
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;

    // 封面容器
    private final FrameLayout thumbContainer;
    // 返回按钮
    private final ImageView backButton;
    // 标题
    private final TextView titleTextView;
    // setUp 传入的播放地址
    private String url;
    // 当前状态
    private int currentState = CURRENT_STATE_NORMAL;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbContainer = new FrameLayout(context);
        addView(thumbContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
    }

    // 设置播放地址和标题，cacheWithPlay 在替身里不起作用
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    // 设置封面
    public void setThumbImageView(View view) {
        thumbContainer.removeAllViews();
        thumbContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    // 开始播放（只记录状态）
    public void startPlayLogic() {
        // In this stub starting only sets the state and registers with GSYVideoManager; nothing is
        // loaded, decoded or drawn, whereas the library's startPlayLogic prepares and plays the
        // media at the URL given to setUp.
        currentState = CURRENT_STATE_PLAYING;
        GSYVideoManager.setCurrentPlayer(this);
    }

    public void onVideoPause() {
        if (currentState == CURRENT_STATE_PLAYING) {
            currentState = CURRENT_STATE_PAUSE;
        }
    }

    public void onVideoResume() {
        if (currentState == CURRENT_STATE_PAUSE) {
            currentState = CURRENT_STATE_PLAYING;
        }
    }

    // 释放播放器
    public void release() {
        currentState = CURRENT_STATE_NORMAL;
    }

    public String getUrl() {
        return url;
    }

    public int getCurrentState() {
        return currentState;
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }
}
