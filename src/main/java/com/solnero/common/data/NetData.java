package com.solnero.common.data;

/**
 * A server response: its status code, message and whether it succeeded.
 */
public interface NetData {
    boolean isSuccess();

    int getCode();

    String getMessage();
}
