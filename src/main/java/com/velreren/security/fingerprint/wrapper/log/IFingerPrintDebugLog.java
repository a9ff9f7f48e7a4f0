package com.velreren.security.fingerprint.wrapper.log;

/**
 * Where the fingerprint SDK logs (the host may install its own).
 */
public interface IFingerPrintDebugLog {
    boolean isDebug();

    void setDebug(boolean debug);

    /**
     * msg may hold several parts; FpDebugLog passes its varargs straight through.
     */
    void log(String tag, Object... msg);
}
