package com.bravotra.loginandpaylib.entity.response;

/**
 * A plain server answer: code 10000 means success.
 */
public class BaseResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return code == 10000;
    }
}
