/*
 * Caches privacy-related string values in one SharedPreferences file, stored in the form returned
 * by Qyctx.ecX and read back through Qyctx.dcX, with an in-memory map in front. Each successful
 * write also stores a flag built from the app's first-install time, app version and build
 * fingerprint. readAndSaveCacheValueIfNeed drops a stored value when that flag no longer matches
 * the current values. Callers pass a base key and an optional ext suffix, and key+ext names the
 * value, its flag (with "_cache_flag" added) and the map entry. PrivacyStrategy.canGetCache and
 * canSetCache gate reading and writing.
 */
package com.velreren.baselib.privacy.util;

import static com.velreren.baselib.privacy.util.SpConstant.SP_PRIVATE_POLICY_FILE_NAME;
import static com.velreren.baselib.privacy.util.Utils.TAG;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.baselib.privacy.PrivacyStrategy;
import com.velreren.baselib.privacy.ctx.Qyctx;
import com.velreren.baselib.privacy.model.CacheStringModel;

import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public final class PrivCacheUtil {

    private static final String LINE = "_";

    private static final String KEY_SUFFIX_FLAG = "_cache_flag";

    /**
     * Keyed by the full key+ext, it holds values as passed in or as returned by dcX, so a hit
     * skips both the preference read and dcX. Only non-empty values are put here.
     */
    private static ConcurrentHashMap<String, String> sPrivacyCacheMap = new ConcurrentHashMap<>();

    private static String getPriValueFromSp(Context context, String key) {
        // When canGetCache is false this returns "" even for keys already held in memory.
        if (context != null && !TextUtils.isEmpty(key) && PrivacyStrategy.canGetCache()) {
            try {
                if (sPrivacyCacheMap.containsKey(key)) {
                    String cValue = sPrivacyCacheMap.get(key);
                    if (!TextUtils.isEmpty(cValue)) {
                        return cValue;
                    }
                }
                String v = SharedPreferencesFactory.get(context, key, "", SP_PRIVATE_POLICY_FILE_NAME);
                // Stored values are in ecX form; a missing key reads as "" and is still passed
                // through dcX.
                v = Qyctx.dcX(context, v);
                if (DebugLog.isDebug()) {
                    DebugLog.i(TAG, "getValueFromSp, k=", key, " v=", v);
                }
                if (!TextUtils.isEmpty(v)) {
                    sPrivacyCacheMap.put(key, v);
                }
                return v;
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                return "";
            }
        }
        return "";
    }

    /**
     * The value is stored under key+ext, so KEY_PH_IME_INDEX with ext "1" is written as
     * "key_ph_n_ime_index_1". Empty values are never stored, and an empty ext means the bare key.
     */
    public static void setPriValueToSp(Context context, String ext, String key, String value) {
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "setValueToSp#", key, "#", ext, " = ", value, " canSetCache:", PrivacyStrategy.canSetCache());
        }
        if (context != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && PrivacyStrategy.canSetCache()) {
            try {
                String saveKey = key;
                if (!TextUtils.isEmpty(ext)) {
                    saveKey += ext;
                }
                String secureV = Qyctx.ecX(context, value);
                // An empty encoded value returns before saveCacheIntervalFlag, so neither a value
                // nor a flag is written.
                if (TextUtils.isEmpty(secureV)) {
                    return;
                }
                SharedPreferencesFactory.set(context, saveKey, secureV, SP_PRIVATE_POLICY_FILE_NAME, true);
                sPrivacyCacheMap.put(saveKey, value);
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
            }
            // Writing the flag marks the stored value as valid for the current install time,
            // version and fingerprint.
            saveCacheIntervalFlag(context, ext, key);
        }
    }

    /**
     * Lookup order is the caller's model first, whose value is returned without a flag check, and
     * then memory or preferences. A value found there is copied into the model so later calls stop
     * at the first step. Returns "" on null arguments or when nothing valid exists.
     */
    public static String readAndSaveCacheValueIfNeed(Context context, CacheStringModel toCacheObject, String ext, String key) {
        //have cache, return directly
        if (context != null && toCacheObject != null && !TextUtils.isEmpty(key)) {
            final boolean isCacheMap = !TextUtils.isEmpty(ext);
            String cValue;
            if (isCacheMap) {
                cValue = toCacheObject.getValue(ext);
            } else {
                cValue = toCacheObject.getValue();
            }
            if (TextUtils.isEmpty(cValue)) {
                String k = key;
                if (isCacheMap) {
                    k += ext;
                }
                String spValue = getPriValueFromSp(context, k);
                // A non-empty stored value is used only while its flag still matches; a stale one
                // yields "" and is not copied into the model.
                if (TextUtils.isEmpty(spValue) || !isNeedRefreshCache(context, ext, key)) {
                    cValue = spValue;
                } else {
                    cValue = "";
                }
                if (DebugLog.isDebug()) {
                    DebugLog.i(TAG, "readAndSaveCacheValueIfNeed#", key, "#", ext, " = ", cValue, " canGetCache:", PrivacyStrategy.canGetCache());
                }
                if (!TextUtils.isEmpty(cValue)) {
                    if (isCacheMap) {
                        toCacheObject.setValue(ext, cValue);
                    } else {
                        toCacheObject.setValue(cValue);
                    }
                }
            }
            return cValue;
        } else {
            return "";
        }

    }

    private static String buildCacheFlag(Context context) {
        // The leading "" makes the whole expression a String. An unreadable package info gives -2
        // for the time and "null" for the version.
        return "" + getFirstInstallTime(context) + LINE + getAppVersion(context) + LINE + getFingerPrint();
    }

    private static void saveCacheIntervalFlag(Context context, String ext, String key) {
        // Built as installTime_version_fingerprint, e.g. "1600000000000_1.2.3456_<encoded
        // fingerprint>". URL encoding leaves "_" unchanged. So if any part contains "_", the split
        // below yields more than three parts and the whole flag is compared instead.
        String value = buildCacheFlag(context);
        String saveKey = key;
        if (!TextUtils.isEmpty(ext)) {
            saveKey += ext;
        }
        SharedPreferencesFactory.set(context, saveKey + KEY_SUFFIX_FLAG, value, SP_PRIVATE_POLICY_FILE_NAME, true);
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "saveCacheIntervalFlag#", saveKey, ":", value);
        }
    }


    /**
     * Returns true, meaning the stored value must be dropped, when the flag is missing, when the
     * split gives fewer than three parts, or when any part differs from the current value.
     */
    private static boolean isNeedRefreshCache(Context context, String ext, String key) {
        String k = key;
        if (!TextUtils.isEmpty(ext)) {
            k += ext;
        }
        String value = SharedPreferencesFactory.get(context, k + KEY_SUFFIX_FLAG, "", SP_PRIVATE_POLICY_FILE_NAME);
        boolean result = true;
        if (TextUtils.isEmpty(value)) {
            return true;
        } else {
            if (DebugLog.isDebug()) {
                DebugLog.i(TAG, "isNeedRefreshCache#", k, ": ", value);
            }
            String[] vs = value.split(LINE);
            // More than three parts means some component itself held "_", so only a whole-string
            // compare is still reliable.
            if (vs.length > 3) {
                result = !TextUtils.equals(value, buildCacheFlag(context));
            } else if (vs.length == 3) {
                String cV_installT = vs[0];
                String cV_appV = vs[1];
                String cV_fingerP = vs[2];

                String realAppInstallTime = "" + getFirstInstallTime(context);
                String realAppVersion = getAppVersion(context);
                String realFingerPrint = getFingerPrint();
                if (DebugLog.isDebug()) {
                    DebugLog.i(TAG, k, " realAppInstallTime:", realAppInstallTime, " realAppVersion:", realAppVersion, " realFingerPrint:", realFingerPrint);
                }

                if (TextUtils.equals(cV_installT, realAppInstallTime)
                        && TextUtils.equals(cV_appV, realAppVersion)
                        && TextUtils.equals(cV_fingerP, realFingerPrint)) {
                    result = false;
                } else {
                    result = true;
                }
            } else {
                result = true;
            }
        }


        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "isNeedRefreshCache#", k, ":", value, " result:", result);
        }
        return result;
    }

    private static long sAppInstallTime = -1;

    private static long getFirstInstallTime(Context context) {
        if (sAppInstallTime != -1) {
            return sAppInstallTime;
        }
        PackageInfo pInfo = PrivacyApi.getPhPkgInfo(context, context.getPackageName(), 0);
        if (pInfo != null) {
            return pInfo.firstInstallTime;
        }
        // -2 marks "package info unavailable", distinct from the -1 checked above.
        return -2;
    }

    private static String sAppVersion;

    private static String getAppVersion(Context context) {
        if (!TextUtils.isEmpty(sAppVersion)) {
            return sAppVersion;
        }
        PackageInfo pInfo = PrivacyApi.getPhPkgInfo(context, context.getPackageName(), 0);
        if (pInfo != null) {
            // Name and code are joined without a separator: "1.2.3" and 456 give "1.2.3456". When
            // pInfo is null nothing is stored, so the next call tries again.
            sAppVersion = pInfo.versionName + pInfo.versionCode;
        }
        return sAppVersion;
    }

    private static String sFingerPrint;

    private static String getFingerPrint() {
        if (!TextUtils.isEmpty(sFingerPrint)) {
            return sFingerPrint;
        }
        try {
            // URL encoding leaves "_" unchanged. The release string stands in when the fingerprint
            // is empty. If encoding throws, the field stays empty and is computed again on the
            // next call.
            sFingerPrint = URLEncoder.encode(TextUtils.isEmpty(Build.FINGERPRINT) ? Build.VERSION.RELEASE : Build.FINGERPRINT, "UTF-8");
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return sFingerPrint;
    }
}
