package com.ixsatro.markdown.lib.core.afm.utils;

import android.content.res.Resources;

public class Utils {

    /**
     * dp to pixels with the system display density, rounded to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        // Uses the system density, not a Context's. For example, 8dp at density 2.75 gives 22px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
