package com.gallelor.dyrongmei.api.http.model;

/**
 * 统一接口数据结构（status 为 HTTP 式状态，code 为业务码：调用方自己判断 200 和 1）
 */
public class HttpData<T> {

    /** 业务码 */
    private int code;
    /** 状态码 */
    private int status;
    /** 提示信息 */
    private String message;
    /** 数据体 */
    private T data;

    /**
     * Fields are filled only by Gson from the response; the class has no setters or constructor.
     */
    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
