package device.info;

import android.text.TextUtils;

/**
 * The fingerprint in memory: value, expiry time and lifetime (texts as the server sent them),
 * when it was got, and the risk-SDK device id.
 */
public final class CacheKeys {
    public static volatile String fingerprint = "";
    public static volatile String expireTime;
    public static volatile String ttl;
    public static volatile long lastGetTime;
    public static volatile String smid;

    private CacheKeys() {
    }

    /** The fingerprint when one is in memory ("" otherwise). */
    public static String getFingerprint() {
        // The volatile field is read once, so the check and the return see the same value. Null
        // and "" both give "".
        String f = fingerprint;
        return TextUtils.isEmpty(f) ? "" : f;
    }
}
