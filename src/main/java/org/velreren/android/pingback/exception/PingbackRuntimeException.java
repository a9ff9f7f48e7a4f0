package org.velreren.android.pingback.exception;

/**
 * Unchecked error raised by the pingback library for misuse or a broken state.
 */
public class PingbackRuntimeException extends RuntimeException {

    /**
     * Message only; the cause stays null.
     */
    public PingbackRuntimeException(String message) {
        super(message);
    }

    /**
     * Per Throwable, the message becomes the cause's toString(), or null when the cause is null.
     */
    public PingbackRuntimeException(Throwable cause) {
        super(cause);
    }

    public PingbackRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
