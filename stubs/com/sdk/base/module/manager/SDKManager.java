/*
 * Stand-in for the China Unicom one-tap login SDK's setup (an outside SDK no registry serves).
 */
package com.sdk.base.module.manager;

import android.content.Context;

public final class SDKManager {
    private static boolean sUseCache;

    private SDKManager() {
    }

    public static void init(Context context, String appKey, String publicKey) {
    }

    public static void setUseCache(boolean useCache) {
        sUseCache = useCache;
    }
}
