/*
 * Holds a response's status code, message and payload behind the IData getters; a response counts
 * as successful only when its code equals 1000.
 */
package com.solnero.common.data;

/**
 * Response wrapper: code 1000 means success.
 */
public class Data<T> implements IData<T> {
    public static final int CODE_SUCCESS = 1000;

    private int code;
    private String message;
    private T data;

    /**
     * Builds a success response: isSuccess returns true and getMessage returns an empty string.
     */
    public static <T> Data<T> successData(T data) {
        Data<T> result = new Data<>();
        result.code = CODE_SUCCESS;
        result.message = "";
        result.data = data;
        return result;
    }

    @Override
    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public T getData() {
        return data;
    }
}
