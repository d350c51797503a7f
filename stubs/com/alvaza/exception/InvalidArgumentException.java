// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an argument the engine refuses.
package com.alvaza.exception;

public class InvalidArgumentException extends RuntimeException {
    public InvalidArgumentException() {
    }

    public InvalidArgumentException(String message) {
        super(message);
    }
}
