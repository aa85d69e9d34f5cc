// 说明：XXPermissions 库（com.hjq.permissions）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写。
package com.hjq.permissions;

import java.util.List;

/**
 * 权限申请回调：permissions 为已授予的权限，all 表示申请的全部都已授予
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);
}
