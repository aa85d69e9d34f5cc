/*
 * Mutable message object carrying a single flag that says whether the bottom tabs should be
 * hidden.
 */
package com.gallelor.dyrongmei.event;

// 显示/隐藏底部Tab事件
public class ChangeTabEvent {
    // 是否隐藏底部Tab
    private boolean hide;

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }
}
