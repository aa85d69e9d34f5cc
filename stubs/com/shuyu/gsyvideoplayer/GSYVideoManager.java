// 说明：GSYVideoPlayer 库（com.shuyu.gsyvideoplayer）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写；只记住正在播放的那一个播放器替身。
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/**
 * 播放管理替身：同一时间只有一个播放器在播放
 */
public class GSYVideoManager {
    // 最近开始播放的播放器
    private static WeakReference<StandardGSYVideoPlayer> currentPlayer;

    // 开始播放时由播放器替身登记（新的替换旧的）
    public static void setCurrentPlayer(StandardGSYVideoPlayer player) {
        currentPlayer = new WeakReference<>(player);
    }

    // 释放所有播放器
    public static void releaseAllVideos() {
        StandardGSYVideoPlayer player = currentPlayer == null ? null : currentPlayer.get();
        if (player != null) {
            player.release();
        }
        currentPlayer = null;
    }
}
