/*
 * Keeps SDK state in one PrefsHelper store, opened once in the static initializer, with an
 * accessor per key. The string getters for ctc, cu_cache_info and log map empty values to "", and
 * their setters delete the key when given empty input. The app id and secret pair sits in one map
 * with a separate expiry timestamp. getKeyConfig checks that timestamp on every read, and both
 * pair getters go through it.
 */
package com.mob.secverify.pure.network;

import android.text.TextUtils;

import com.mob.ContextProvider;
import com.mob.core.util.PrefsHelper;

import java.util.HashMap;

public class CacheStore {

    protected static PrefsHelper cache;

    static {
        try {
            cache = new PrefsHelper(ContextProvider.getContext());
            // Open failures are swallowed, so loading the class never fails here.
            cache.open("Sec_Pure_Cache", 1);
        } catch (Throwable t) {
        }
    }

    public static String getCtc() {
        String ctc = cache.getString("ctc");
        return TextUtils.isEmpty(ctc) ? "" : ctc;
    }

    public static void setCtc(String ctc) {
        if (TextUtils.isEmpty(ctc)) {
            cache.remove("ctc");
        } else {
            cache.put("ctc", ctc);
        }
    }

    public static String getCuCacheInfo() {
        String cuCacheInfo = cache.getString("cu_cache_info");
        return TextUtils.isEmpty(cuCacheInfo) ? "" : cuCacheInfo;
    }

    public static void setCuCacheInfo(String cuCacheInfo) {
        if (TextUtils.isEmpty(cuCacheInfo)) {
            cache.remove("cu_cache_info");
        } else {
            cache.put("cu_cache_info", cuCacheInfo);
        }
    }

    /**
     * Unlike the setters above, the value goes to put as given, even if empty, and getCuId returns
     * the raw stored value without mapping it to "".
     */
    public static void setCuId(String value) {
        cache.put("cu-id", value);
    }

    public static String getCuId() {
        return cache.getString("cu-id");
    }

    public static void setUdd(String value) {
        cache.put("udd", value);
    }

    public static String getUdd() {
        return cache.getString("udd");
    }

    public static void saveKeyConfig(String appId, String secret) {
        // Merges into the current unexpired map so other entries survive; an expired map has
        // already been cleared, so a fresh one is started.
        HashMap map = getKeyConfig();
        if (map == null) {
            map = new HashMap();
        }
        map.put("appId_CUCC", appId);
        map.put("secret_CUCC", secret);
        cache.put("key_config", map);
        // Each save restarts the window: 10 * 60 * 1000 = 600000 ms, so the pair stays readable
        // for ten minutes after the latest save.
        long expireTime = 10 * 60 * 1000;
        long currentTimeMillis = System.currentTimeMillis() + expireTime;
        cache.put("key_config_expire_time", Long.valueOf(currentTimeMillis));
    }

    public static void clearKeyConfig() {
        cache.remove("key_config");
    }

    public static HashMap getKeyConfig() {
        Object cacheMap = cache.get("key_config");
        HashMap keyConfig = cacheMap != null ? (HashMap) cacheMap : null;
        if (keyConfig != null) {
            // A missing timestamp reads as 0, so a map without one counts as expired. Expiry
            // removes the map but leaves the timestamp key.
            long expireTime = cache.getLong("key_config_expire_time", 0L);
            if (System.currentTimeMillis() > expireTime) {
                clearKeyConfig();
                keyConfig = null;
            }
        }
        return keyConfig;
    }

    public static String getAppIdCucc() {
        HashMap map = getKeyConfig();
        if (map != null && map.containsKey("appId_CUCC")) {
            return (String) map.get("appId_CUCC");
        }
        return null;
    }

    public static String getSecretCucc() {
        HashMap map = getKeyConfig();
        if (map != null && map.containsKey("secret_CUCC")) {
            return (String) map.get("secret_CUCC");
        }
        return null;
    }

    /**
     * 日志存取
     */
    public static String getLog() {
        String log = cache.getString("log");
        return TextUtils.isEmpty(log) ? "" : log;
    }

    public static void setLog(String log) {
        if (TextUtils.isEmpty(log)) {
            cache.remove("log");
        } else {
            cache.put("log", log);
        }
    }

}
