/*
 * Generic envelope for server replies, whose data type T is chosen by each caller, as in
 * BaseResponse<CooperationData>. The fields are plain and unchecked. The int constructor sets only
 * the code, leaving message and data null and success false.
 */
package com.norvira.vdf.response;

/**
 * 服务器返回的统一格式 {code, message, success, data}
 * code 0 成功；33 账号在别处登录
 */
public class BaseResponse<T> {

    private int code;
    private String message;
    private boolean success;
    private T data;

    public BaseResponse() {
    }

    public BaseResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
