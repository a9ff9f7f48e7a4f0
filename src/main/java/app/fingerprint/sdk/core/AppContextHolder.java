package app.fingerprint.sdk.core;

import android.content.Context;

/**
 * The application the fingerprint SDK works in (set when it is first used).
 */
public final class AppContextHolder {
    /**
     * Volatile so a context set on one thread is seen on the worker thread; null until set.
     */
    public static volatile Context context;

    private AppContextHolder() {
    }
}
