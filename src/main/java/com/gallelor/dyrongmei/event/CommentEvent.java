package com.gallelor.dyrongmei.event;

// 评论完成事件
public class CommentEvent {
    // 评论内容
    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
