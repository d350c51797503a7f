// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the engine could not start.
package com.alvaza.exception;

public class InitializeException extends RuntimeException {
    public InitializeException() {
    }

    public InitializeException(String message) {
        super(message);
    }
}
