package org.velreren.android.pingback.privacy;

/**
 * Tells whether the user has agreed to the privacy policy, which device identifiers need.
 */
public interface PrivacyChecker {

    boolean isPrivacyGranted();
}
