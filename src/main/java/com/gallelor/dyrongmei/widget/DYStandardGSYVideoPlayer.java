/*
 * Subclass of the GSY standard video player that only passes the two-argument constructor through,
 * so it can be inflated from XML with unchanged behavior.
 */
package com.gallelor.dyrongmei.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 直播播放器（activity_play_rtmp）
 */
public class DYStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public DYStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
