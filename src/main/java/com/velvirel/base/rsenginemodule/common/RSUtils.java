/*
 * Reports whether a context can no longer host UI: null, finishing or destroyed activities count
 * as gone, and so does any context that is not an Activity.
 */
package com.velvirel.base.rsenginemodule.common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class RSUtils {

    public static boolean isDestroyActivity(Activity activity) {
        // isDestroyed exists only from API 17, so older devices rely on isFinishing alone.
        return activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
    }

    public static boolean isDestroy(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            return isDestroyActivity((Activity) context);
        } else {
            return true;
        }

    }
}
