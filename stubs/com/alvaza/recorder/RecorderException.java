// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a failure of a recording, with its code.
package com.alvaza.recorder;

public class RecorderException extends RuntimeException {
    private final int code;

    public RecorderException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
