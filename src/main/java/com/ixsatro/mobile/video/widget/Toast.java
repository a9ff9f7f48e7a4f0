package com.ixsatro.mobile.video.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A toast shown for a given number of milliseconds (the system toast knows only short and long):
 * the system toast is shown again until the time is up.
 */
public class Toast {

    private static final long SHORT_MS = 2000;

    private final android.widget.Toast toast;
    private final long durationMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Toast(Context context, CharSequence text, long durationMs) {
        // Uses the application context so a long-lived toast does not hold on to an activity.
        this.toast = android.widget.Toast.makeText(context.getApplicationContext(), text, android.widget.Toast.LENGTH_SHORT);
        this.durationMs = durationMs;
    }

    public static Toast makeText(Context context, CharSequence text, int durationMs) {
        return new Toast(context, text, durationMs);
    }

    public static Toast makeText(Context context, int textRes, int durationMs) {
        return new Toast(context, context.getText(textRes), durationMs);
    }

    public void show() {
        toast.show();
        // Shows the toast again every 2000 ms. Example: 5000 ms shows it at 0, 2000 and 4000 and
        // cancels it at 5000.
        for (long shown = SHORT_MS; shown < durationMs; shown += SHORT_MS) {
            handler.postDelayed(toast::show, shown);
        }
        // At least 1 ms, so a zero or negative duration still cancels the toast.
        handler.postDelayed(toast::cancel, Math.max(durationMs, 1));
    }

    public void cancel() {
        // Drops the pending re-shows and the pending cancel together.
        handler.removeCallbacksAndMessages(null);
        toast.cancel();
    }
}
