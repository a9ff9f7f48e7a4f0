/*
 * Lazily created singleton that hands out the Wx app id and secret from JNIKey. Both getters
 * return an empty string when building EncrypDES in the constructor failed, or when the JNIKey
 * call throws.
 */
package com.ixsatro.mobile.video.utils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.security.JNIKey;

public class ThirdPartKeyManager {

    private final String TAG = "ThirdPartKeyManager";

    private EncrypDES mEncrypDES;

    private static ThirdPartKeyManager sThirdPartKeyManager;

    public static ThirdPartKeyManager getInstance() {
        // Creation happens once under the class lock, and later calls return the same instance.
        if (sThirdPartKeyManager == null) {
            synchronized (ThirdPartKeyManager.class) {
                if (sThirdPartKeyManager == null) {
                    sThirdPartKeyManager = new ThirdPartKeyManager();
                }
            }
        }
        return sThirdPartKeyManager;
    }

    private ThirdPartKeyManager() {
        try {
            mEncrypDES = new EncrypDES();
        } catch (Exception e) {
            Logcat.e(TAG, "init EncrypDES error: " + e.getMessage());
        }
    }

    public String getWxAppId() {
        String id = "";
        if (mEncrypDES != null) {
            try {
                id = JNIKey.getWxAppId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    public String getWxAppSecret() {
        String id = "";
        if (mEncrypDES != null) {
            try {
                id = JNIKey.getWxAppSecret();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return id;
    }

}
