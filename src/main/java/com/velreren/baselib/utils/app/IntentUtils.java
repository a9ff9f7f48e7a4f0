package com.velreren.baselib.utils.app;

import android.content.Context;
import android.content.Intent;

public final class IntentUtils {

    private IntentUtils() {
    }

    /**
     * Whether some activity can handle the intent.
     */
    public static boolean checkActivityExist(Context context, Intent intent) {
        // Without a resolving activity, startActivity would throw; null arguments give false.
        return context != null && intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
