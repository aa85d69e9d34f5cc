// 说明：XXPermissions 库（com.hjq.permissions）的替身，不是原库代码。
// 按本项目调用方用到的成员自行编写，只用系统的权限接口。
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限工具：已全部授予时直接回调；否则由一个无界面的 Fragment 向系统申请，
 * 等用户在系统弹窗里选择后，有已授予的就回调 onGranted。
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
        if (isGranted(mContext, mPermissions)) {
            callback.onGranted(Arrays.asList(mPermissions), true);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.mPermissions = mPermissions;
        fragment.mCallback = callback;
        ((Activity) mContext).getFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    /**
     * 发出系统申请并接收结果的 Fragment
     */
    public static final class RequestFragment extends Fragment {

        private String[] mPermissions;
        private OnPermissionCallback mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mPermissions == null) {
                return;
            }
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // When the user grants none of the permissions, no callback is made in this stub,
            // unlike XXPermissions, which reports refusals through the callback's onDenied.
            if (!granted.isEmpty()) {
                mCallback.onGranted(granted, granted.size() == permissions.length);
            }
        }
    }
}
