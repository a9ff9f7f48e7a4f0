package com.velreren.baselib.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unit conversion and inflation helpers.
 */
public final class UIUtils {

    private UIUtils() {
    }

    /**
     * dp to px by the screen's density, rounded.
     */
    public static int dip2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to nearest: 3 dp at density 2.5 is
        // 7.5, giving 8.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        if (context == null) {
            return dip2px(dp);
        }
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static View inflateView(Context context, int layoutId, ViewGroup root) {
        // With a non-null root the view is attached to it, and the root is what comes back.
        return LayoutInflater.from(context).inflate(layoutId, root);
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
