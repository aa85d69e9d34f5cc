/*
 * Shows a comment input dialog and, on publish, posts the trimmed text with the opener's id as a
 * CommentEvent on the default EventBus.
 */
package com.gallelor.dyrongmei.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gallelor.dyrongmei.R;
import com.gallelor.dyrongmei.event.CommentEvent;
import com.hjq.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论输入框（页面的 comment 打开，参数 fragmentUUID 打开它的页面标识），发布后以 CommentEvent 交给该页面
 */
public class CommentFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for it to take effect.
        setStyle(STYLE_NO_TITLE, R.style.ShopDialogSoftInput);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        EditText etComment = view.findViewById(R.id.et_comment);
        // 发布评论
        view.findViewById(R.id.tv_publish).setOnClickListener(v -> {
            String comment = etComment.getText().toString().trim();
            // trim runs first, so input of only spaces counts as empty and the dialog stays open
            // with a toast.
            if (TextUtils.isEmpty(comment)) {
                ToastUtils.show("请输入评论内容");
                return;
            }
            CommentEvent commentEvent = new CommentEvent();
            // Requires arguments to have been set; the id is copied into the event so the opening
            // page can tell its own comment apart.
            commentEvent.setFragmentUUID(getArguments().getString("fragmentUUID"));
            commentEvent.setComment(comment);
            EventBus.getDefault().post(commentEvent);
            dismiss();
        });
        return view;
    }
}
