// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a call made in the wrong state.
package com.alvaza.exception;

public class InvalidStateException extends RuntimeException {
    public InvalidStateException() {
    }

    public InvalidStateException(String message) {
        super(message);
    }
}
