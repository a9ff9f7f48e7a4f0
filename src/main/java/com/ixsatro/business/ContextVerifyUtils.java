package com.ixsatro.business;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Whether a context can still show UI: a context that belongs to a finishing or destroyed
 * activity is not valid.
 */
public class ContextVerifyUtils {

    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        Context ctx = context;
        // Unwraps wrappers such as ContextThemeWrapper until an Activity turns up.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                Activity activity = (Activity) ctx;
                return !activity.isFinishing() && !activity.isDestroyed();
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        // No Activity in the chain, as with the application context, counts as valid.
        return true;
    }
}
