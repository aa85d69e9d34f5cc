/*
 * Request for sending an SMS verification code. The phone number and an int type are set through
 * chained setters that return this; an unset type stays 0.
 */
package com.gallelor.dyrongmei.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码
 */
public class SendSmsApi implements IRequestApi {
    private String phone;
    private int type;

    public SendSmsApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public SendSmsApi setType(int type) {
        this.type = type;
        return this;
    }


    @Override
    public String getApi() {
        return ApiConfig.SEND_SMS;
    }

}
