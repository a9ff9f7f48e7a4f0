package org.velreren.android.pingback.context;

import android.content.Context;

/**
 * The application context of the pingback library, set by PingbackInitializer.
 */
public final class PingbackContextHolder {
    private static volatile Context sContext;

    private PingbackContextHolder() {
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setContext(Context context) {
        // Keeps the application context so that a passed Activity is not held; falls back to the
        // given context if there is none.
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
