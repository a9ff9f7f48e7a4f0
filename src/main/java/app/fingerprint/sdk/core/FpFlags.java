package app.fingerprint.sdk.core;

/**
 * Switches of the fingerprint SDK set by the host.
 */
public final class FpFlags {
    /** Requests are refused while the app is in the background (the host may lift this). */
    public static volatile boolean backgroundBlocked = false;

    /**
     * No instances; the flag is only used statically.
     */
    private FpFlags() {
    }
}
