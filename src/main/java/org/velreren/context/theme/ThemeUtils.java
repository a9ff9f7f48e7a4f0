package org.velreren.context.theme;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Night mode of the app, which follows the system's dark theme.
 */
public final class ThemeUtils {
    private static volatile boolean sSkinMode;

    private ThemeUtils() {
    }

    public static boolean isAppNightMode(Context context) {
        if (context == null) {
            return false;
        }
        // Only the night bits of uiMode count; an undefined night mode reads as day.
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isAppNightMode(Activity activity) {
        return isAppNightMode((Context) activity);
    }

    /**
     * Whether a skin (theme package) is in use; set by the skin manager.
     */
    public static boolean isSkinMode() {
        return sSkinMode;
    }

    /**
     * Makes the context's resources follow the app's night mode, so that night resources are used
     * when the app is in night mode.
     */
    public static void checkNightResource(Context context) {
        if (context == null) {
            return;
        }
        Configuration config = context.getResources().getConfiguration();
        // The application context's configuration is the reference, so a context whose own
        // resources drifted is brought back in line.
        boolean night = isAppNightMode(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        int wanted = night ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        if ((config.uiMode & Configuration.UI_MODE_NIGHT_MASK) != wanted) {
            // Changes a copy and keeps every other uiMode bit.
            Configuration c = new Configuration(config);
            c.uiMode = (c.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | wanted;
            context.getResources().updateConfiguration(c, context.getResources().getDisplayMetrics());
        }
    }
}
