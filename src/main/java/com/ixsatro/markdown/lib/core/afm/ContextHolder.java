package com.ixsatro.markdown.lib.core.afm;

import android.content.Context;

/**
 * The application context the markdown renderer works with, set once by AFMInitializer.init.
 */
public class ContextHolder {
    private static Context sContext;

    public static void setContext(Context context) {
        // The application context is stored rather than the one passed in, so an Activity is not
        // held by this static field. Null clears it.
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
