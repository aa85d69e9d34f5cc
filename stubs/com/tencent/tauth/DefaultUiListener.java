// 说明：QQ 互联 SDK（com.tencent.tauth）的替身，不是原 SDK 代码。
// 按本项目调用方用到的成员自行编写；不重建登录服务，只和本机的 QQ 客户端按替身自己的约定交互。
package com.tencent.tauth;

/**
 * 空实现的回调，按需覆写
 */
public class DefaultUiListener implements IUiListener {

    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
