package com.gallelor.dyrongmei.inf;

/**
 * 返回键监听
 */
public interface BackPressedListener {
    // 返回true,则表示继续拦截,监听事件处理完成后则不会触发系统的后退事件
    // 返回false,则表示停止拦截,监听事件处理完成后仍然会触发系统的后退事件
    boolean handleBackPressed();
}
