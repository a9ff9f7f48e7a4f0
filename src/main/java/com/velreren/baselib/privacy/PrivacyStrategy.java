package com.velreren.baselib.privacy;

import com.velreren.baselib.privacy.model.CacheCommon;
import com.velreren.baselib.privacy.model.CachePackageInfoModel;

/**
 * When the app may ask the system for a guarded value:
 * before the user has accepted the privacy agreement, or while the app is in the background, only
 * what was cached is returned (level 0), except package lookups (level 2); afterwards a value
 * already read is served from memory (0) and others are read from the system (1).
 */
public final class PrivacyStrategy {
    public static final int LEVEL_CACHE = 0;
    public static final int LEVEL_SYSTEM = 1;
    public static final int LEVEL_PACKAGE_ONLY = 2;

    private PrivacyStrategy() {
    }

    /**
     * The licence and background check comes first: until it passes, no model reaches LEVEL_SYSTEM
     * whatever it holds.
     */
    public static int matchPrivacyStrategy(CacheCommon model, String key) {
        if (!PrivacyApi.isLicensed() || PrivacyApi.isAppProcessInBackground()) {
            // A null model also gets LEVEL_CACHE here.
            return model instanceof CachePackageInfoModel ? LEVEL_PACKAGE_ONLY : LEVEL_CACHE;
        }
        // A cached value is reused only if it was read with permission; a value stored without
        // permission makes the next foreground call ask the system again.
        if (model != null && model.isReadWithPermission() && model.hasValue(key)) {
            return LEVEL_CACHE;
        }
        // Also the result for a null model once licensed and in the foreground.
        return LEVEL_SYSTEM;
    }

    public static boolean isVisitSystemApi(int level) {
        // LEVEL_PACKAGE_ONLY is not a system visit by this test.
        return level == LEVEL_SYSTEM;
    }

    /**
     * Values saved in preferences are read back only once the agreement is accepted.
     */
    public static boolean canGetCache() {
        return PrivacyApi.isLicensed();
    }

    public static boolean canSetCache() {
        return PrivacyApi.isLicensed();
    }
}
