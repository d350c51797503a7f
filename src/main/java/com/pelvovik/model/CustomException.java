package com.pelvovik.model;

/**
 * A failure of an editor task, with a code the screens act on (which AI panel to hide) and a
 * message to show.
 */
public class CustomException extends Exception {
    private final int code;

    public CustomException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
