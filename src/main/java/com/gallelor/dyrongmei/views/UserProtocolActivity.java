/*
 * Shows an agreement dialog that cannot be dismissed as soon as the page binds, and turns the
 * user's choice into the page's outcome. Agreeing finishes with RESULT_OK for the caller that
 * started it for a result. Disagreeing finishes this page together with the pages below it in the
 * task. The dialog is the only UI, and onDestroy dismisses it if it is still showing.
 */
package com.gallelor.dyrongmei.views;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.base.DYBindingActivity;
import com.gallelor.dyrongmei.databinding.ActivityUserProtocolBinding;

/**
 * 用户协议（启动页首次打开时以 startActivityForResult 进入）
 */
public class UserProtocolActivity extends DYBindingActivity<ActivityUserProtocolBinding> {

    // 协议弹窗
    private Dialog protocolDialog;

    @Override
    protected ActivityUserProtocolBinding getBinding(LayoutInflater inflater) {
        return ActivityUserProtocolBinding.inflate(inflater);
    }

    @Override
    protected void onBindView() {
        // The views used below are looked up inside the dialog's own content view, not the
        // activity's layout.
        protocolDialog = new Dialog(this, R.style.dialogTheme3);
        protocolDialog.setContentView(R.layout.dialog_user_protocol);
        // 必须选择同意或不同意，返回键和点击空白处都不关闭
        protocolDialog.setCancelable(false);
        protocolDialog.setCanceledOnTouchOutside(false);

        TextView tvProtocol = protocolDialog.findViewById(R.id.user_protocol_tv);
        tvProtocol.setText("欢迎使用本App！我们依据相关法律制定了《用户协议》和《隐私政策》，"
                + "请您在使用前仔细阅读并充分理解。\n"
                + "1. 为向您提供新闻浏览、登录、发布和分享等服务，我们会在您使用相应功能时收集必要的信息；\n"
                + "2. 未经您同意，我们不会向第三方提供您的个人信息；\n"
                + "3. 您可以在App内查看、更正或删除您的个人信息。\n"
                + "如您同意，请点击“同意”开始使用我们的服务。");

        // 同意：返回 RESULT_OK，由启动页记录并开始倒计时
        protocolDialog.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // Dismissed before finishing so the dialog window is gone before the activity is torn
            // down.
            protocolDialog.dismiss();
            setResult(RESULT_OK);
            finish();
        });
        // 不同意：关闭本页和启动页，退出App
        protocolDialog.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            protocolDialog.dismiss();
            // No result is set on this path, and the activities below this one in the task are
            // finished as well, which leaves the app.
            finishAffinity();
        });
        protocolDialog.show();
    }

    @Override
    protected void onDestroy() {
        // 防止弹窗泄漏
        if (protocolDialog != null && protocolDialog.isShowing()) {
            protocolDialog.dismiss();
        }
        super.onDestroy();
    }
}
