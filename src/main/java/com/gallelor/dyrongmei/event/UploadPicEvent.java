package com.gallelor.dyrongmei.event;

import java.util.List;

// 上传本地图片事件
public class UploadPicEvent {
    // 所选文件的路径
    private List<String> uploadFiles;

    public List<String> getUploadFiles() {
        return uploadFiles;
    }

    public void setUploadFiles(List<String> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }
}
