package com.alvaza.exception;

/**
 * An object was used in a state that does not allow the call.
 */
public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }

    public InvalidStateException(String message, Throwable cause) {
        super(message, cause);
    }
}
