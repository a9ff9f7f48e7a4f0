/*
 * Applies a configuration call to every IConfigView in a view tree, starting from either an
 * Activity's decor view or a given root. A static counter, raised by count() and cleared by
 * release(), gates a one-time logo fade-in. The fade runs only while exactly one count() has
 * happened since the last release().
 */
package com.iqiyi.pui.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class PViewConfig {
    private static int account_fragment_create_count;

    public static void apply(Activity activity) {
        applyInternal(activity.getWindow().getDecorView());
    }

    public static void apply(View contentView) {
        applyInternal(contentView);
    }

    // walks the whole view tree and applies the config to every IConfigView, the root included
    private static void applyInternal(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                applyInternal(viewGroup.getChildAt(i));
            }
        }
        if (view instanceof IConfigView) {
            ((IConfigView) view).apply();
        }
    }

    public static void startLogoAlphaIn(final View logo) {
        // With a count of 0 or 2 and above, the logo keeps its current alpha; only the first
        // creation since release() fades in.
        if (account_fragment_create_count != 1) {
            return;
        }
        // Alpha is zeroed at once, then after a 333 ms delay it animates back to 1 over 300 ms,
        // for roughly 633 ms in total.
        logo.setAlpha(0f);
        logo.postDelayed(new Runnable() {
            @Override
            public void run() {
                logo.animate().setDuration(300).alpha(1);
            }
        }, 333);
    }

    public static void release() {
        account_fragment_create_count = 0;
    }

    public static void count() {
        account_fragment_create_count++;
    }

    public static void applyViewGroupBackgoud(ViewGroup viewGroup) {
    }
}
