package org.velreren.video.router.utils;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reading intents that may carry extras this process can't unparcel (from other apps).
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    /** Unparcels the extras now; broken extras are dropped instead of crashing later. */
    public static void safeUnparcel(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // size() makes the bundle unparcel now, so unknown classes throw here and not at
                // some later read.
                extras.size();
            }
        } catch (RuntimeException e) {
            // Drops all extras, including any readable ones.
            intent.replaceExtras((Bundle) null);
        }
    }

    public static String getStringExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            // A failing read gives null, the same as a missing key.
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
