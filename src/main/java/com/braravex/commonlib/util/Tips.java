package com.braravex.commonlib.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts of the AI ball library; nothing is shown for a finishing activity or empty text.
 */
public class Tips {
    public static void showTips(Activity activity, String text) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(text)) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTips(Activity activity, int resId) {
        // getString throws for an unknown resource id; only a null activity is screened here.
        if (activity != null) {
            showTips(activity, activity.getString(resId));
        }
    }
}
