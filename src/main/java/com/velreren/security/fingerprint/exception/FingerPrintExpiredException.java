package com.velreren.security.fingerprint.exception;

/**
 * A kept fingerprint is past its time.
 */
public class FingerPrintExpiredException extends Exception {
    /**
     * A checked exception, so callers must catch or declare it.
     */
    public FingerPrintExpiredException(String message) {
        super(message);
    }
}
