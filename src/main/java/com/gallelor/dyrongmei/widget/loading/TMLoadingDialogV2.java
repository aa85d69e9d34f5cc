/*
 * Loading dialog with a spinner layout and an optional label that is hidden whenever its text is
 * null or empty. The constructor calls setMessage(null), so a new dialog starts without a label.
 */
package com.gallelor.dyrongmei.widget.loading;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.gallelor.dyrongmei.R;

/**
 * 加载中弹窗：转圈 + 可选的文字
 */
public class TMLoadingDialogV2 extends Dialog {
    // 提示文字
    private final TextView tvLoadingLabel;

    public TMLoadingDialogV2(Context context) {
        super(context, R.style.dialogTheme3);
        setContentView(R.layout.tm_dialog_loading);
        tvLoadingLabel = findViewById(R.id.tvLoadingLabel);
        setMessage(null);
    }

    // 设置提示文字，为空时不显示
    public void setMessage(CharSequence message) {
        tvLoadingLabel.setText(message);
        tvLoadingLabel.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(@StringRes int messageId) {
        // Resolves the resource through the dialog's context and then applies the same
        // hide-when-empty rule as the CharSequence overload.
        setMessage(getContext().getText(messageId));
    }
}
