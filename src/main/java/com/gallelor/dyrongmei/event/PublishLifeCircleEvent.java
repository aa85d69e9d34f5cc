/*
 * Mutable payload for starting a life-circle post: the text, the addresses of pictures already
 * uploaded, and the id of the page that opened the publish screen. The setter keeps the list
 * reference, so later changes by the sender are visible.
 */
package com.gallelor.dyrongmei.event;

import java.util.List;

// 生活圈开始发布圈子事件
public class PublishLifeCircleEvent {
    // 打开发布页的fragment标识
    private String fragmentUUID;
    // 发布的文字
    private String content;
    // 已上传图片的地址
    private List<String> pictureUrls;

    public String getFragmentUUID() {
        return fragmentUUID;
    }

    public void setFragmentUUID(String fragmentUUID) {
        this.fragmentUUID = fragmentUUID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public void setPictureUrls(List<String> pictureUrls) {
        this.pictureUrls = pictureUrls;
    }
}
