package com.telrolin.frame.exception;

/**
 * The request succeeded but brought no data.
 */
public class EmptyException extends AppException {
    public EmptyException() {
        super("", CODE_EMPTY);
    }
}
