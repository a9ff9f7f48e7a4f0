package app.fingerprint.sdk.core.exception;

/**
 * A kept fingerprint that can't be used (expired, unreadable).
 */
public class FingerPrintException extends Exception {
    /**
     * Carries only a message; there is no constructor taking a cause.
     */
    public FingerPrintException(String message) {
        super(message);
    }
}
