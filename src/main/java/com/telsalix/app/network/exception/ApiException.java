package com.telsalix.app.network.exception;

/**
 * Thrown by the converters when a response carries an error status, no payload or an error field.
 * The code is the status from the body (or a fixed code), the message is shown to the user.
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
