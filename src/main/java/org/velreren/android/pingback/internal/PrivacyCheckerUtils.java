package org.velreren.android.pingback.internal;

import org.velreren.android.pingback.privacy.PrivacyChecker;

/**
 * Holds the host's privacy checker; without one, privacy is not granted.
 */
public final class PrivacyCheckerUtils {
    private static volatile PrivacyChecker sChecker;

    private PrivacyCheckerUtils() {
    }

    public static void setPrivacyChecker(PrivacyChecker checker) {
        sChecker = checker;
    }

    public static boolean isPrivacyGranted() {
        // Read once into a local, so the null check and the call use the same checker even if it
        // is replaced meanwhile.
        PrivacyChecker checker = sChecker;
        return checker != null && checker.isPrivacyGranted();
    }
}
