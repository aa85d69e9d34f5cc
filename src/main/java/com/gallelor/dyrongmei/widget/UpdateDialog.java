/*
 * Update prompt dialog that fills in a title, a version prefixed with V and release notes, and
 * reports its two buttons through an optional listener. Neither button dismisses the dialog in
 * this code, so the listener decides what happens next. A forced update hides the cancel button.
 */
package com.gallelor.dyrongmei.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallelor.dyrongmei.R;

/**
 * 版本更新弹窗
 */
public class UpdateDialog extends Dialog {
    // 按钮回调
    private OnSelectedListener listener;

    /**
     * @param title   标题
     * @param version 新版本号
     * @param content 更新说明
     * @param force   是否强制更新（强制更新时不显示“以后再说”）
     */
    public UpdateDialog(Context context, String title, String version, String content, boolean force) {
        super(context, R.style.dialogTheme3);
        // The window is sized after the content is set; a 1080px-wide screen gives an 864px
        // dialog, with the int cast truncating toward zero.
        setContentView(R.layout.dialog_update);
        // 弹窗宽度为屏幕的80%
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_update_title)).setText(title);
        ((TextView) findViewById(R.id.tv_update_version)).setText("V" + version);
        ((TextView) findViewById(R.id.tv_update_content)).setText(content);
        // 立即更新
        findViewById(R.id.stv_go_update).setOnClickListener(v -> {
            // The listener is read at click time, so it can be set after construction; with none
            // set, clicks do nothing.
            if (listener != null) {
                listener.onGoto();
            }
        });
        // 以后再说
        View cancel = findViewById(R.id.tv_cancel);
        // force only hides this button; back-key and outside-touch cancelling are not changed
        // here.
        cancel.setVisibility(force ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });
    }

    public void setSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    // 弹窗按钮回调
    public interface OnSelectedListener {
        // 立即更新
        void onGoto();

        // 以后再说
        void onCancel();
    }
}
