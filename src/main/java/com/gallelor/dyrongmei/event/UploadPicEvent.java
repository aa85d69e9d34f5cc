/*
 * Mutable payload listing local image paths to upload together with the id of the page that picked
 * them; the list reference is kept as passed in.
 */
package com.gallelor.dyrongmei.event;

import java.util.List;

// 上传本地图片事件
public class UploadPicEvent {
    // 选图页面的fragment标识
    private String fragmentUUID;
    // 所选文件的路径
    private List<String> uploadFiles;

    public String getFragmentUUID() {
        return fragmentUUID;
    }

    public void setFragmentUUID(String fragmentUUID) {
        this.fragmentUUID = fragmentUUID;
    }

    public List<String> getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(List<String> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }
}
