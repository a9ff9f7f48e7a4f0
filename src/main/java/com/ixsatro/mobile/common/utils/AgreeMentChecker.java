package com.ixsatro.mobile.common.utils;

import com.ixsatro.mobile.common.config.SSPreference;

/**
 * Gate for reading device data: passes only once the user has agreed to the privacy agreement.
 */
public class AgreeMentChecker {

    /**
     * Call before any read of device data; this returns false until agreement is recorded.
     */
    public static boolean check() {
        return SSPreference.getInstance().hasAgreePrivacyAgreement();
    }
}
