package com.telrolin.frame.exception;

/**
 * The server answered, but not with success.
 */
public class ServerException extends AppException {
    public ServerException(String message, int code) {
        super(message, code);
    }
}
