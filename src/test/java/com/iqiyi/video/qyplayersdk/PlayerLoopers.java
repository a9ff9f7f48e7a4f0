package com.iqiyi.video.qyplayersdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the main looper until a condition holds: the player's messages and callbacks also pass
 * through its own threads (core messages, scheduled tasks).
 */
public final class PlayerLoopers {
    private PlayerLoopers() {
    }

    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Five-second deadline. Unlike PassportTestHost.idleUntil, a timeout throws here.
        long end = System.currentTimeMillis() + 5000;
        // The condition is checked before idling, so one that already holds returns without
        // running the looper.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep lets the player's own threads post to the main looper between idles.
            Thread.sleep(5);
        }
    }
}
