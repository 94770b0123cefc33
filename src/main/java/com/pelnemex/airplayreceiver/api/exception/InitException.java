package com.pelnemex.airplayreceiver.api.exception;

/**
 * Thrown when the receiver cannot be initialised, e.g. its authorization is refused.
 */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
