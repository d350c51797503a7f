package com.telrolin.frame.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * A failure with the state code the pages show: 1000 general error, 1001 no network, 1002 no
 * data; server codes are kept as they come.
 */
public class AppException extends Exception {
    public static final int CODE_ERROR = 1000;
    public static final int CODE_NETWORK = 1001;
    public static final int CODE_EMPTY = 1002;

    private final int errorCode;

    public AppException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public AppException(Throwable cause) {
        super(cause == null ? "" : cause.getMessage(), cause);
        this.errorCode = CODE_ERROR;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Maps a stream error to an AppException: an AppException stays as it is, HTTP errors keep
     * their status, I/O errors mean no network.
     */
    public static AppException create(Throwable e) {
        if (e instanceof AppException) {
            return (AppException) e;
        }
        if (e instanceof HttpException) {
            return new AppException(e.getMessage(), ((HttpException) e).code());
        }
        if (e instanceof IOException) {
            return new AppException("网络连接失败", CODE_NETWORK);
        }
        if (e instanceof JsonParseException) {
            return new AppException("数据解析错误", CODE_ERROR);
        }
        return new AppException(e);
    }
}
