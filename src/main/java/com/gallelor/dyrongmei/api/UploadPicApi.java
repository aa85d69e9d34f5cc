/*
 * Request that uploads a picture file to the user centre as a form body, with an Authorization
 * header. The file comes from the constructor and may be replaced with setFile. The setters return
 * this so calls can chain.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.annotation.HttpHeader;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.File;

/**
 * 上传图片
 */
public class UploadPicApi implements IRequestApi, IRequestType {


    @HttpHeader
    private String Authorization;

    //上传的文件
    private File file;


    public UploadPicApi(File file) {
        this.file = file;
    }

    public UploadPicApi setFile(File file) {
        this.file = file;
        return this;
    }

    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }


    public UploadPicApi setAuthorization(String authorization) {
        Authorization = authorization;
        return this;
    }

    @Override
    public String getApi() {
        return ApiConfig.UPLOAD_PIC;
    }
}
