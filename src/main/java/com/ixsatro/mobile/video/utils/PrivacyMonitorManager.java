package com.ixsatro.mobile.video.utils;

import android.app.Application;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;

/**
 * Keeps track of whether the user has agreed to the privacy policy, so that work that reads
 * personal data can ask before it runs.
 */
public class PrivacyMonitorManager {

    /**
     * Volatile so that other threads see an update at once. It reads false until initPrivacyHook
     * or updatePrivacyShow runs.
     */
    private static volatile boolean privacyAgreed;

    public static void initPrivacyHook(Application application) {
        updatePrivacyShow();
    }

    /** Re-reads the agreement, e.g. after the user answered the privacy dialog. */
    public static void updatePrivacyShow() {
        privacyAgreed = SSPreference.getInstance().hasAgreePrivacyAgreement();
        Logcat.d("PrivacyMonitor", "privacy agreed " + privacyAgreed);
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }
}
