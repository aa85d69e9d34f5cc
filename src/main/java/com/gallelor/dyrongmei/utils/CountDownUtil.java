/*
 * Runs one repeating main-thread timer at a time: interval stops any previous timer, then posts a
 * runnable that reposts itself every period and reports its tick count until cancel removes it.
 */
package com.gallelor.dyrongmei.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * @describe 倒计时工具，只持有一个计时器，回调在主线程
 */
public class CountDownUtil {

    public interface IntervalCallback {
        // count 为已走过的次数，从 1 开始
        void onTick(long count);
    }

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static Runnable task;

    // 每 seconds 秒回调一次，新的计时会替换旧的
    public static void interval(long seconds, IntervalCallback callback) {
        cancel();
        // seconds = 2 gives a 2000 ms period, so onTick(1) comes 2 s after the call and onTick(2)
        // at 4 s.
        long period = seconds * 1000L;
        task = new Runnable() {
            private long count = 0;

            @Override
            public void run() {
                count++;
                // 回调前先排下一次，回调里 cancel 可以取消
                handler.postDelayed(this, period);
                callback.onTick(count);
            }
        };
        handler.postDelayed(task, period);
    }

    // 停止当前持有的计时器
    public static void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
