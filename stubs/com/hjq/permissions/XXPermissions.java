// 说明：XXPermissions 库（com.hjq.permissions）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，只用系统的权限接口。
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限工具
 * 替身的申请是简化的：向 Activity 发出系统申请后立刻再查一次，有已授予的就回调 onGranted；
 * 不等待用户在系统弹窗里的选择（之后授予的不会再回调）。
 */
public final class XXPermissions {

    private final Context mContext;
    private String[] mPermissions = new String[0];

    private XXPermissions(Context context) {
        mContext = context;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (!isGranted(mContext, mPermissions) && mContext instanceof Activity) {
            ((Activity) mContext).requestPermissions(mPermissions, 0);
        }
        List<String> granted = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(mContext, permission)) {
                granted.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, granted.size() == mPermissions.length);
        }
    }
}
