// 说明：QQ 互联 SDK（com.tencent.tauth）的替身，不是原 SDK 代码。
// 按本项目调用方用到的成员自行编写；不重建登录服务，只和本机的 QQ 客户端按替身自己的约定交互。
package com.tencent.tauth;

/**
 * QQ 登录结果回调
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
