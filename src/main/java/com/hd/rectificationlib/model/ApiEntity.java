package com.hd.rectificationlib.model;

/**
 * A plain server answer: code 10000 means success.
 */
public class ApiEntity {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
