/*
 * Payload that CommentFragment posts on EventBus when a comment is published, pairing the text
 * with the id of the page that opened the dialog.
 */
package com.gallelor.dyrongmei.event;

// 评论完成事件
public class CommentEvent {
    // 打开评论框的fragment标识
    private String fragmentUUID;
    // 评论内容
    private String comment;

    public String getFragmentUUID() {
        return fragmentUUID;
    }

    public void setFragmentUUID(String fragmentUUID) {
        this.fragmentUUID = fragmentUUID;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
