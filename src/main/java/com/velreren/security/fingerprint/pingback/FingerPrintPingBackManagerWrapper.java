package com.velreren.security.fingerprint.pingback;

/**
 * The fingerprint pingbacks that must never break the caller: any failure is swallowed.
 */
public final class FingerPrintPingBackManagerWrapper {
    private FingerPrintPingBackManagerWrapper() {
    }

    /**
     * Catching Throwable rather than Exception also swallows errors such as a missing class, so
     * the caller always returns normally.
     */
    public static void addDimenError(String dimen, String value) {
        try {
            FingerPrintPingBackManager.addDimenError(dimen, value);
        } catch (Throwable ignored) {
            // a pingback is never worth a crash
        }
    }

    public static void sendDimenError() {
        try {
            FingerPrintPingBackManager.sendDimenError();
        } catch (Throwable ignored) {
            // a pingback is never worth a crash
        }
    }

    public static void sendWithHttpError(int httpCode, String error) {
        try {
            FingerPrintPingBackManager.sendWithHttpError(httpCode, error);
        } catch (Throwable ignored) {
            // a pingback is never worth a crash
        }
    }

    /**
     * Each method keeps the same guard; a new pingback method should too.
     */
    public static void sendWithServerLogicError(String error) {
        try {
            FingerPrintPingBackManager.sendWithServerLogicError(error);
        } catch (Throwable ignored) {
            // a pingback is never worth a crash
        }
    }
}
