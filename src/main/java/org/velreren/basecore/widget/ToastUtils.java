package org.velreren.basecore.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the app, always shown with the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static Toast newToast(Context context) {
        // The application context is used, so a toast cannot hold a finished activity.
        return new Toast(context.getApplicationContext());
    }

    public static void defaultToast(Context context, String text) {
        defaultToast(context, text, Toast.LENGTH_SHORT);
    }

    public static void defaultToast(Context context, String text, int duration) {
        // A null context, or null or empty text, shows nothing.
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
