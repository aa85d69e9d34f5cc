/*
 * ViewPager that ignores touch input completely, so pages change only through setCurrentItem, and
 * the one-argument form jumps without animation.
 */
package com.gallelor.dyrongmei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 禁止手指滑动切换页面的ViewPager，只能通过底部Tab切换
 */
public class ProhibitSlideViewPager extends ViewPager {

    public ProhibitSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 不拦截触摸事件，交给子View（WebView）处理
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes over a gesture, so horizontal drags reach
        // the child page's views.
        return false;
    }

    // 不响应滑动
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Reporting the event as not consumed means a swipe cannot move pages even when no child
        // handles it.
        return false;
    }

    // 切换页面时不要滑动动画
    @Override
    public void setCurrentItem(int item) {
        // Callers using the one-argument overload get the jump without animation; the two-argument
        // overload is left as inherited.
        super.setCurrentItem(item, false);
    }
}
