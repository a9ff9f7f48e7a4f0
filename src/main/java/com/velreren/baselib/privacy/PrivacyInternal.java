package com.velreren.baselib.privacy;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.velreren.baselib.privacy.ctx.CU;
import com.velreren.baselib.privacy.loc.PrivacyLocationHelper;
import com.velreren.baselib.privacy.model.CacheApplicationInfoListModel;
import com.velreren.baselib.privacy.model.CacheClipDataModel;
import com.velreren.baselib.privacy.model.CacheClipDescriptionModel;
import com.velreren.baselib.privacy.model.CacheCommon;
import com.velreren.baselib.privacy.model.CacheIntModel;
import com.velreren.baselib.privacy.model.CachePackageInfoListModel;
import com.velreren.baselib.privacy.model.CachePackageInfoModel;
import com.velreren.baselib.privacy.model.CacheStringModel;
import com.velreren.baselib.privacy.util.PrivCacheUtil;
import com.velreren.baselib.privacy.util.ReflectionUtils;
import com.velreren.baselib.privacy.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 * Every synchronized getter here locks the class object, so a slow system call in one of them
 * delays all the others. It also means the steps on a shared model never interleave between
 * threads; getCurrentProcessName is the one public method without this lock.
 */
public class PrivacyInternal {

    /**
     * The two device ID getters compare their result with this string ignoring case, so "Unknown"
     * also matches, and replace a match with an empty string; such a value is then neither
     * persisted nor returned as an ID.
     */
    private static final String UNKNOWN = "unknown";
    /**
     * Android ID values made only of zeros, in lengths 1, 8 and 16. The static block fills it once
     * and afterwards it is only read: getPhAndId still returns such a value but never persists it.
     */
    private static final List<String> INVALID_ANDROID_ID = new ArrayList<>();
    /**
     * PackageInfo objects keyed by package name and flags, e.g. "a.b_0". getPhPkgInfo checks this
     * map before any strategy check and adds only non-null results, so once a package is found,
     * repeat calls with the same flags return the stored object without a system call. The map is
     * public, and this class only ever adds to it.
     */
    public static final ConcurrentHashMap<String, PackageInfo> PACKAGE_INFO_CACHE = new ConcurrentHashMap<>();

    static {
        INVALID_ANDROID_ID.add("0");
        INVALID_ANDROID_ID.add("00000000");
        INVALID_ANDROID_ID.add("0000000000000000");
    }

    /**
     * All members are static, and the private constructor prevents instances.
     */
    private PrivacyInternal() {
    }

    /*
     * return 获取IMEI号
     */
    public static synchronized String getPhDevId(Context context) {
        // Each identifier getter here uses this sequence: stored value first, then the strategy
        // level, then the TelephonyManager call, which is made only if the strategy allows it and
        // READ_PHONE_STATE is granted.
        CacheStringModel cacheStringModel = PrivacyCache.getDeviceId();
        // Reads the empty sub-key under "key_ph_n_dev_id", the same pair setPriValueToSp writes
        // below. Any non-empty result returns at once and skips both the strategy match and the
        // system call, so a stored ID keeps being served.
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                "", "key_ph_n_dev_id");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhDevId#cache:", tempId);
            }
            return tempId;
        }
        // The level is stored on the model before it is tested. If the system API may not be
        // visited, the model's current value is returned, which is what the last allowed call left
        // there.
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String phDevId = "";
        // Without the permission the manager is never asked. phDevId stays empty and the model
        // records hasPermission false together with an empty value.
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    // Any exception from the read, such as a SecurityException, is swallowed and
                    // leaves phDevId as it was.
                    phDevId = manager.getDeviceId();
                } catch (Exception ignore) {
                }
                // The attempt is counted once a manager exists, whether the read succeeded or
                // threw.
                callSystemApiLog(cacheStringModel, phDevId);
            }
        }

        // getDeviceId can return null. Both null and "unknown" in any letter case become empty, so
        // the persisting step below skips them.
        if (phDevId == null || UNKNOWN.equalsIgnoreCase(phDevId)) {
            phDevId = "";
        }

        // Only non-empty IDs are persisted, so a failed read never overwrites a stored value with
        // an empty one.
        if (!TextUtils.isEmpty(phDevId)) {
            PrivCacheUtil.setPriValueToSp(context, "", "key_ph_n_dev_id",
                    phDevId);
        }
        // The permission flag, value and time are written to the model together; strategy-gated
        // calls later return this value.
        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(phDevId);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    /**
     * 获取IMEI（插槽id，支持双SIM卡）
     *
     */
    public static synchronized String getPhDevId(Context context, int slotIndex) {
        // Same sequence as the one-argument getPhDevId, but values are kept per SIM slot: the slot
        // number as a string is the sub-key both in the model and in storage.
        CacheStringModel cacheStringModel = PrivacyCache.getDeviceIdIndex();
        // For example, slotIndex 1 gives the key "1", which is read and written under the prefix
        // "key_ph_n_dev_id_index_".
        String key = "" + slotIndex;
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                key, "key_ph_n_dev_id_index_");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhDevIdIndex_", slotIndex, "#cache:", tempId);
            }
            return tempId;
        }
        // The slot key is passed to the strategy, so the decision can differ from one slot to
        // another.
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, key);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue(key);
        }

        String phDevId = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                .READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // getDeviceId(int) exists from API 23. On older releases the manager is not asked
                // and callSystemApiLog is skipped, so the call counter does not rise, but the
                // model still gets an empty value and the permission flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        phDevId = manager.getDeviceId(slotIndex);
                    } catch (Exception ignore) {
                    }
                    // Logged as slot=value through combineKeyValue, e.g. "1=" followed by the ID.
                    callSystemApiLog(cacheStringModel, combineKeyValue("" + slotIndex, phDevId));
                }
            }
        }

        if (phDevId == null || UNKNOWN.equalsIgnoreCase(phDevId)) {
            phDevId = "";
        }

        if (!TextUtils.isEmpty(phDevId)) {
            PrivCacheUtil.setPriValueToSp(context, key,
                    "key_ph_n_dev_id_index_", phDevId);
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        // The value is written under the slot key, so entries for other slots in the same model
        // stay as they were.
        cacheStringModel.setValue(key, phDevId);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue(key);
    }


    public static synchronized String getPhDevSoftwareVersion(Context context) {
        // Same sequence as getPhDevId under "key_ph_n_dev_software_version", except that only null
        // is blanked: an "unknown" string would be stored and returned as it is.
        CacheStringModel cacheStringModel = PrivacyCache.getDeviceSoftwareVersion();
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                "", "key_ph_n_dev_software_version");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhDevSoftwareVersion#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String phDevSVersion = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    // An exception leaves the version empty, and the attempt is still counted just
                    // below.
                    phDevSVersion = manager.getDeviceSoftwareVersion();
                } catch (Exception ignore) {
                }
                callSystemApiLog(cacheStringModel, phDevSVersion);
            }
        }

        if (phDevSVersion == null) {
            phDevSVersion = "";
        }

        // A null or empty version is not persisted, so whatever value is already stored stays in
        // place.
        if (!TextUtils.isEmpty(phDevSVersion)) {
            PrivCacheUtil.setPriValueToSp(context, "",
                    "key_ph_n_dev_software_version", phDevSVersion);
        }
        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(phDevSVersion);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }


    public static synchronized String getPhMac(String interfaceName) throws SocketException {
        return "";
    }

    /**
     * 获取MAC
     */
    public static synchronized String getPhWhiteMac(Context context, String interfaceName) throws
            SocketException {
        /*
        直接从缓存的接口类的信息中拿到这个接口地址
         */
        CacheStringModel cacheStringModel = PrivacyCache.getHardwareAddress();
        // Extras on the hardware-address model are checked first. Each entry is a map, and the
        // first value in any map that is non-empty and not in PrivacyApi.FAILMAC is returned. Map
        // keys are not compared with interfaceName, which is only logged, so this step can answer
        // for any interface.
        List<Map<String, String>> mapList = cacheStringModel.getExtrasValue();
        if (null != mapList) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "interfaceName:", interfaceName, " extrasValue:", mapList);
            }
            ListIterator<Map<String, String>> mapListIterator = mapList.listIterator();
            while (mapListIterator != null && mapListIterator.hasNext()) {
                Map<String, String> mapTemp = mapListIterator.next();
                // A null entry is skipped and the scan continues.
                if (mapTemp == null) continue;
                for (String phMac : mapTemp.values()) {
                    if (!TextUtils.isEmpty(phMac) && !PrivacyApi.FAILMAC.contains(phMac)) {
                        DebugLog.i("PrivacyApi", "use cached PhMac:", phMac, " interfaceName:", interfaceName);
                        return phMac;
                    }
                }
            }
        }

        // After the extras, the usual stored-value step runs with interfaceName as the sub-key,
        // e.g. "wlan0" under the prefix "key_ph_n_white_mc".
        String mctKey = interfaceName;
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                mctKey, "key_ph_n_white_mc");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhWhiteMac_", interfaceName, "#cache:", tempId);
            }
            return tempId;
        }
        // Unlike the telephony getters, no permission is checked here; the strategy level alone
        // decides whether the interfaces are listed.
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, interfaceName);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue(mctKey);
        }

        String nwAddressTemp = "";
        Enumeration<NetworkInterface> enumeration = null;
        // If listing the interfaces throws, enumeration stays null, the loop is skipped and the
        // address stays empty.
        try {
            enumeration = NetworkInterface.getNetworkInterfaces();
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }
        while (enumeration != null && enumeration.hasMoreElements()) {
            NetworkInterface networkInterface = enumeration.nextElement();
            String tmp = networkInterface.getName();
            // Only an exact, case-sensitive name match is read. The loop stops at the first
            // matching interface that has a non-empty hardware address; a match without an address
            // lets the scan continue.
            if (tmp != null && !tmp.isEmpty() && tmp.equals(interfaceName)) {
                byte[] addr = networkInterface.getHardwareAddress();
                if (addr != null && addr.length != 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (byte b : addr) {
                        // Each byte becomes two upper-case hex digits followed by a colon.
                        // Formatter treats a negative byte as unsigned, so bytes 0x0A and 0xFF
                        // give "0A:FF:".
                        stringBuilder.append(String.format("%02X:", b));
                    }

                    // Removes the trailing colon, so "0A:FF:" becomes "0A:FF".
                    if (stringBuilder.length() > 0) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                    }
                    nwAddressTemp = stringBuilder.toString();
                    break;
                }
            }
        }

        if (TextUtils.isEmpty(nwAddressTemp)) {
            nwAddressTemp = "";
        }

        if (!TextUtils.isEmpty(nwAddressTemp)) {
            PrivCacheUtil.setPriValueToSp(context,
                    interfaceName, "key_ph_n_white_mc", nwAddressTemp);
        }

        // The attempt is counted even when no interface matched, and is logged as e.g. "wlan0="
        // with an empty address.
        callSystemApiLog(cacheStringModel, combineKeyValue(interfaceName, nwAddressTemp));
        // Recorded as read with permission, because no permission check applies on this path.
        cacheStringModel.setReadWithPermission(true);
        cacheStringModel.setValue(interfaceName, nwAddressTemp);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue(interfaceName);
    }

    public static synchronized String getPhIme(Context context) {
        // IMEI, persisted under "key_ph_n_ime". It follows the same cache, strategy and permission
        // sequence as getPhDevId, but only null is blanked.
        CacheStringModel cacheStringModel = PrivacyCache.getImei();
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                "", "key_ph_n_ime");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhIme#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String phImei = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // getImei exists from API 26. Below that the value stays empty and nothing is
                // counted, but the model is still updated with an empty value and the permission
                // flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        phImei = manager.getImei();
                    } catch (Exception ignore) {
                    }
                    callSystemApiLog(cacheStringModel, phImei);
                }
            }
        }

        if (phImei == null) {
            phImei = "";
        }

        if (!TextUtils.isEmpty(phImei)) {
            PrivCacheUtil.setPriValueToSp(context, "",
                    "key_ph_n_ime", phImei);
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(phImei);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    /**
     * 获取IMEI（插槽id，支持双SIM卡）
     *
     */
    public static synchronized String getPhIme(Context context, int slotIndex) {
        // Per-slot IMEI, stored under "key_ph_n_ime_index_" with the slot number string as
        // sub-key; slot 0 gives key "0". getImei(int) needs API 26.
        CacheStringModel cacheStringModel = PrivacyCache.getImeiIndex();
        String key = "" + slotIndex;
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                key, "key_ph_n_ime_index_");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhImeIndex_", slotIndex, "#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, key);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue(key);
        }

        String phImei = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                .READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        phImei = manager.getImei(slotIndex);
                    } catch (Exception ignore) {
                    }
                    callSystemApiLog(cacheStringModel, combineKeyValue("" + slotIndex, phImei));
                }
            }
        }

        if (phImei == null) {
            phImei = "";
        }

        if (!TextUtils.isEmpty(phImei)) {
            PrivCacheUtil.setPriValueToSp(context, key,
                    "key_ph_n_ime_index_", phImei);
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        // Only this slot's entry in the model is replaced.
        cacheStringModel.setValue(key, phImei);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue(key);
    }


    public static synchronized String getPhLineNum(Context context) {
        // The phone number has no persisted copy: no stored value is read first and none is
        // written. Each allowed call therefore goes to TelephonyManager, and the model is the only
        // place that holds the result.
        CacheStringModel cacheStringModel = PrivacyCache.getLine1Number();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String phLineNum = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    // An exception and a null result both end as an empty number; the permission
                    // flag is still stored as it was found.
                    phLineNum = manager.getLine1Number();
                } catch (Exception ignore) {
                }
                callSystemApiLog(cacheStringModel, phLineNum);
            }
        }

        if (phLineNum == null) {
            phLineNum = "";
        }
        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(phLineNum);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    public static synchronized String getPhMei(Context context) {
        // MEID, with the same sequence as getPhIme under "key_ph_n_mei"; getMeid needs API 26.
        CacheStringModel cacheStringModel = PrivacyCache.getMeid();
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                "", "key_ph_n_mei");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhMei#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String phMei = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        phMei = manager.getMeid();
                    } catch (Exception ignore) {
                    }
                    callSystemApiLog(cacheStringModel, phMei);
                }
            }
        }

        if (phMei == null) {
            phMei = "";
        }

        if (!TextUtils.isEmpty(phMei)) {
            PrivCacheUtil.setPriValueToSp(context, "",
                    "key_ph_n_mei", phMei);
        }
        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(phMei);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    /**
     * 获取MEI（插槽id，支持双SIM卡）
     *
     */
    public static synchronized String getPhMei(Context context, int slotIndex) {
        // Per-slot MEID under "key_ph_n_mei_index_", keyed by the slot number string and needing
        // API 26.
        CacheStringModel cacheStringModel = PrivacyCache.getMeidIndex();
        String key = "" + slotIndex;
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                key, "key_ph_n_mei_index_");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhMeiIndex_", slotIndex, "#cache:", tempId);
            }
            return tempId;
        }

        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, key);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue(key);
        }
        String phMei = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                .READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        phMei = manager.getMeid(slotIndex);
                    } catch (Exception ignore) {
                    }
                    // Logged as slot=MEID, e.g. "0=" followed by the value, so the log lines of
                    // different slots can be told apart.
                    callSystemApiLog(cacheStringModel, combineKeyValue("" + slotIndex, phMei));
                }
            }
        }
        if (phMei == null) {
            phMei = "";
        }

        if (!TextUtils.isEmpty(phMei)) {
            PrivCacheUtil.setPriValueToSp(context, key,
                    "key_ph_n_mei_index_", phMei);
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(key, phMei);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue(key);
    }

    /**
     * 获取网络类型
     */
    public static synchronized int getPhNetType(Context context) {
        // The int model, despite its variable name, holds the network type. It has no persisted
        // copy, so each allowed call reads the current type.
        CacheIntModel cacheStringModel = PrivacyCache.getNetworkType();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        // From API 33 (TIRAMISU) the narrower READ_BASIC_PHONE_STATE permission is checked;
        // earlier releases need READ_PHONE_STATE.
        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                    .READ_BASIC_PHONE_STATE);
        } else {
            hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                    .READ_PHONE_STATE);
        }

        // -1 means no type was read. It stays -1 without permission, without a manager, or when
        // the read throws.
        int network = -1;
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    // getDataNetworkType is used from API 24; earlier releases call
                    // getNetworkType.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        network = manager.getDataNetworkType();
                    } else {
                        network = manager.getNetworkType();
                    }
                } catch (Exception ignore) {
                }
                // The int is logged as a string, e.g. 13 becomes "13"; the attempt is counted even
                // when it threw and -1 is logged.
                callSystemApiLog(cacheStringModel, "" + network);
            }
        }

        // Fallback when the telephony read gave nothing. Only the subtype of a connected mobile
        // network is used; with Wi-Fi, no connection or no ConnectivityManager, network stays -1.
        // This fallback is not counted by callSystemApiLog.
        if (network < 0) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (null != manager) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (null != networkInfo && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager
                        .TYPE_MOBILE) {
                    network = networkInfo.getSubtype();
                    if (DebugLog.isDebug()) {
                        DebugLog.i("PrivacyApi", "getPhNetType#subtype:" + network);
                    }
                }
            }
        }
        // The value, including -1, goes through Utils.reCheck5GNetworkType, and its result is what
        // the model stores and returns.
        network = Utils.reCheck5GNetworkType(context, network);

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(network);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    /**
     * update 网络类型
     */
    public static synchronized void updatePhNetType(Context context) {
        // Refreshes the network type on the model without asking PrivacyStrategy and without the
        // ConnectivityManager fallback, and returns nothing. Later strategy-gated getPhNetType
        // calls return what this method wrote.
        CacheIntModel cacheStringModel = PrivacyCache.getNetworkType();

        boolean hasPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                    .READ_BASIC_PHONE_STATE);
        } else {
            hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                    .READ_PHONE_STATE);
        }

        int network = -1;
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        network = manager.getDataNetworkType();
                    } else {
                        network = manager.getNetworkType();
                    }
                } catch (Exception ignore) {
                }
                // The log value gets a suffix, e.g. "13 from update", so refreshes can be told
                // apart from ordinary reads.
                callSystemApiLog(cacheStringModel, network + " from update");
            }
        }

        network = Utils.reCheck5GNetworkType(context, network);

        // The permission flag is stored even when false; in that case the value is the rechecked
        // result for -1.
        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(network);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
    }

    /**
     * 获取SIM卡序列号
     *
     */
    public static synchronized String getPhSimSerialNum(Context context) {
        // SIM serial number. It depends on the strategy and on READ_PHONE_STATE and has no
        // persisted copy, like getPhLineNum.
        CacheStringModel cacheStringModel = PrivacyCache.getSimSerialNumber();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String simNum = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    simNum = manager.getSimSerialNumber();
                } catch (Exception ignore) {
                }
                callSystemApiLog(cacheStringModel, simNum);
            }
        }

        if (simNum == null) {
            simNum = "";
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(simNum);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }


    public static synchronized String getPhSubId(Context context) {
        // Subscriber ID, persisted under "key_ph_n_sub_id"; only null is blanked.
        CacheStringModel cacheStringModel = PrivacyCache.getSubscriberId();
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                "", "key_ph_n_sub_id");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhSubId#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String subId = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(),
                Manifest.permission.READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    subId = manager.getSubscriberId();
                } catch (Exception ignore) {
                }
                callSystemApiLog(cacheStringModel, subId);
            }
        }

        if (subId == null) {
            subId = "";
        }

        if (!TextUtils.isEmpty(subId)) {
            PrivCacheUtil.setPriValueToSp(context, "",
                    "key_ph_n_sub_id", subId);
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(subId);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());

        return cacheStringModel.getValue();
    }

    /**
     * 获取IMSI（插槽id，支持双SIM卡）
     *
     */
    public static synchronized String getPhSubId(Context context, int slotIndex) {
        // Per-slot subscriber ID under "key_ph_n_sub_id_index_", keyed by the slot number string.
        CacheStringModel cacheStringModel = PrivacyCache.getSubscriberIdIndex();
        String key = "" + slotIndex;
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                key, "key_ph_n_sub_id_index_");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhSubIdIndex_", slotIndex, "#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, key);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue(key);
        }
        String phDevId = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                .READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // 通过反射调用 getSubscriberId(int)
                try {
                    // getSubscriberId(int) is looked up by reflection on the manager's runtime
                    // class, so no API level check is needed. If the method is missing or not
                    // public, the call fails, or it returns null (toString then throws), the
                    // exception is swallowed and phDevId stays empty.
                    Class<?> cls = Class.forName(manager.getClass().getName());
                    Method method = cls.getMethod("getSubscriberId", int.class);
                    phDevId = method.invoke(manager, slotIndex).toString();
                } catch (Exception ignore) {
                }
                // The attempt is counted whenever the manager exists, even if the reflection
                // failed.
                callSystemApiLog(cacheStringModel, combineKeyValue("" + slotIndex, phDevId));
            }
        }

        if (phDevId == null) {
            phDevId = "";
        }

        if (!TextUtils.isEmpty(phDevId)) {
            PrivCacheUtil.setPriValueToSp(context, key,
                    "key_ph_n_sub_id_index_", phDevId);
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(key, phDevId);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue(key);
    }


    public static synchronized String getPhVoiceMailNum(Context context) {
        // Voicemail number. It depends on the strategy and on READ_PHONE_STATE, is not persisted,
        // and null becomes empty.
        CacheStringModel cacheStringModel = PrivacyCache.getVoiceMailNumber();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String num = "";
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                .READ_PHONE_STATE);
        if (hasPermission) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                try {
                    num = manager.getVoiceMailNumber();
                } catch (Exception ignore) {
                }
                callSystemApiLog(cacheStringModel, num);
            }
        }

        if (num == null) {
            num = "";
        }
        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(num);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    /**
     * 获取wifi mac地址
     */
    public static synchronized String getPhWifiMac(Context context) {
        // PrivacyApi.isForbidMac returns early before the model is touched: no strategy is matched
        // and the call counter does not change.
        if (PrivacyApi.isForbidMac(context)) {
            return "";
        }

        CacheStringModel cacheStringModel = PrivacyCache.getWifiMacAddress();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String wiFiMac = "";
        // Needs ACCESS_WIFI_STATE. The WifiManager is taken from the application context.
        boolean hasPermission = Utils.hasSelfPermission(context.getApplicationContext(), Manifest.permission
                .ACCESS_WIFI_STATE);
        if (hasPermission) {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context
                    .WIFI_SERVICE);
            if (null != manager) {
                // getConnectionInfo can return null, which leaves the MAC empty; the attempt is
                // counted either way once a manager exists.
                WifiInfo wifiInfo = manager.getConnectionInfo();
                if (null != wifiInfo) {
                    wiFiMac = wifiInfo.getMacAddress();
                }
                callSystemApiLog(cacheStringModel, wiFiMac);
            }
        }

        if (wiFiMac == null) {
            wiFiMac = "";
        }

        cacheStringModel.setReadWithPermission(hasPermission);
        cacheStringModel.setValue(wiFiMac);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());
        return cacheStringModel.getValue();
    }

    /**
     * 获取 Android_ID
     *
     */
    public static synchronized String getPhAndId(Context context) {
        // Android ID, persisted under "key_ph_n_and_id". No runtime permission is checked.
        CacheStringModel cacheStringModel = PrivacyCache.getAndroidId();
        String tempId = PrivCacheUtil.readAndSaveCacheValueIfNeed(context, cacheStringModel,
                "", "key_ph_n_and_id");
        if (!TextUtils.isEmpty(tempId)) {
            if (DebugLog.isDebug()) {
                DebugLog.i("PrivacyApi", "getPhAndId#cache:", tempId);
            }
            return tempId;
        }
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheStringModel, null);
        cacheStringModel.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheStringModel.getValue();
        }

        String androidId = "";
        try {
            // Read from Settings.Secure through the content resolver; if this throws, the
            // exception is printed and the ID stays empty.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }
        // An empty or null ID returns "" at once. The model keeps its previous value and
        // timestamp, and callInValidValue only logs in debug builds.
        if (!TextUtils.isEmpty(androidId)) {
            callSystemApiLog(cacheStringModel, androidId);
        } else {
            callInValidValue(cacheStringModel.getMethodName());
            return "";
        }

        // The model is updated before the zero check, so an all-zero ID is still stored and
        // returned.
        cacheStringModel.setReadWithPermission(true);
        cacheStringModel.setValue(androidId);
        cacheStringModel.setTimeStamp(System.currentTimeMillis());

        // IDs in INVALID_ANDROID_ID, e.g. "00000000", are not persisted, so the stored-value check
        // at the top never returns them and a later call reads Settings again.
        if (!INVALID_ANDROID_ID.contains(androidId)) {
            PrivCacheUtil.setPriValueToSp(context, "",
                    "key_ph_n_and_id", androidId);
        }
        return cacheStringModel.getValue();
    }


    public static synchronized ClipData getPhPmClip(Context mContext) {
        // Primary clipboard clip. Access depends only on the strategy: no permission is checked
        // and nothing is persisted.
        CacheClipDataModel cacheCommon = PrivacyCache.getPrimaryClip();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, null);
        cacheCommon.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheCommon.getValue();
        }

        ClipData localClipDes = null;
        // invoke tells a failed call apart from a successful call that returned null; only a
        // failure skips the model update.
        boolean invoke = false;
        try {
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // A null manager makes this line throw, which is caught and treated as a failed call.
            localClipDes = manager.getPrimaryClip();
            invoke = true;
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }

        // On success the clip, which may be null, is counted and stored. On failure null is
        // returned and the model is left as it was.
        if (invoke) {
            callSystemApiLog(cacheCommon, localClipDes);
        } else {
            callInValidValue(cacheCommon.getMethodName());
            return null;
        }

        cacheCommon.setReadWithPermission(true);
        cacheCommon.setValue(localClipDes);
        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue();
    }

    public static synchronized ClipDescription getPhPmDes(Context mContext) {
        // Same sequence as getPhPmClip, applied to the clip description.
        CacheClipDescriptionModel cacheCommon = PrivacyCache.getPrimaryClipDescription();
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, null);
        cacheCommon.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheCommon.getValue();
        }

        ClipDescription localClipDes = null;
        boolean invoke = false;
        try {
            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(Context
                    .CLIPBOARD_SERVICE);
            localClipDes = manager.getPrimaryClipDescription();
            invoke = true;
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }

        if (invoke) {
            callSystemApiLog(cacheCommon, localClipDes);
        } else {
            callInValidValue(cacheCommon.getMethodName());
            return null;
        }

        cacheCommon.setReadWithPermission(true);
        cacheCommon.setValue(localClipDes);
        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue();
    }

    public static synchronized List<PackageInfo> getPhInsPkg(Context context, int flags) {
        // Installed packages, cached per flags value: flags 0 gives the sub-key "0", so different
        // flag sets never share a list.
        CachePackageInfoListModel cacheCommon = PrivacyCache.getInstalledPackages();
        String key = flags + "";
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, key);
        cacheCommon.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheCommon.getValue(key);
        }

        List<PackageInfo> list = null;
        boolean invoke = false;
        try {
            list = context.getPackageManager().getInstalledPackages(flags);
            // invoke is set only if getInstalledPackages returned without throwing.
            invoke = true;
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }
        if (invoke) {
            callSystemApiLog(cacheCommon, list);
        } else {
            // On failure a new empty list is returned without being stored, so the model keeps the
            // last successful list for this flags key.
            callInValidValue(cacheCommon.getMethodName());
            return new ArrayList<>();
        }

        cacheCommon.setReadWithPermission(true);
        // A null list is stored as an empty list, so after a successful call strategy-gated
        // callers never get null for this key.
        if (list != null) {
            cacheCommon.setValue(key, list);
        } else {
            cacheCommon.setValue(key, new ArrayList<PackageInfo>());
        }

        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue(key);
    }


    public static synchronized List<ApplicationInfo> getPhInsAli(Context context, int flags) {
        // Installed applications, with the same per-flags sequence, failure handling and
        // null-to-empty rule as getPhInsPkg.
        CacheApplicationInfoListModel cacheCommon = PrivacyCache.getInstalledApplications();
        String key = flags + "";
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, key);
        cacheCommon.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheCommon.getValue(key);
        }

        List<ApplicationInfo> list = null;
        boolean invoke = false;
        try {
            list = context.getPackageManager().getInstalledApplications(flags);
            invoke = true;
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }
        if (invoke) {
            callSystemApiLog(cacheCommon, list);
        } else {
            callInValidValue(cacheCommon.getMethodName());
            return new ArrayList<>();
        }

        cacheCommon.setReadWithPermission(true);
        if (list != null) {
            cacheCommon.setValue(key, list);
        } else {
            cacheCommon.setValue(key, new ArrayList<ApplicationInfo>());
        }

        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue(key);
    }

    public static synchronized PackageInfo getPhPkgInfo(Context context, String packageName, int flags) {
        // A null or empty package name returns null before any cache or strategy work.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }

        CachePackageInfoModel cacheCommon = PrivacyCache.getPackageInfo();
        // The key joins name and flags: name "a.b" with flags 0 gives "a.b_0". The same key is
        // used for the process-wide map and for the model.
        String key = packageName + "_" + flags;
        if (DebugLog.isDebug()) {
            DebugLog.i("PrivacyApi", "getPhPkgInfo#PACKAGE_INFO_CACHE:", PACKAGE_INFO_CACHE);
        }
        // A hit in PACKAGE_INFO_CACHE returns before the strategy is matched, so neither the level
        // nor the call counter changes.
        if (PACKAGE_INFO_CACHE.containsKey(key)) {
            return PACKAGE_INFO_CACHE.get(key);
        }

        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, key);
        cacheCommon.setValueStrategy(level);
        // Level 2 reaches the system call even when isVisitSystemApi rejects it; any other
        // rejected level returns the model's value for this key.
        if (!PrivacyStrategy.isVisitSystemApi(level) && level != 2) {
            return cacheCommon.getValue(key);
        }

        PackageInfo info = null;
        try {
            // A package that is not installed throws NameNotFoundException, which is caught here
            // and leaves info null.
            info = context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (Exception ignore) {
            ExceptionUtils.printStackTrace(ignore);
        }
        // Only found packages go into the map. A null result is not stored there, so a later call
        // for a missing package asks PackageManager again.
        if (info != null) {
            PACKAGE_INFO_CACHE.put(key, info);
        }

        // The result is counted and stored whether or not the package was found, so the model can
        // hold null for this key.
        callSystemApiLog(cacheCommon, info);

        cacheCommon.setReadWithPermission(true);
        cacheCommon.setValue(key, info);
        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue(key);
    }

    public static synchronized String getPhGps(Context context) {
        // Coordinates come from PrivacyLocationHelper first. If either one is empty, both are
        // replaced by the "key_system_location_longitude" and "key_system_location_latitude"
        // entries in "default_sharePreference", so a live value is never paired with a stored one.
        String gpsLongitude = PrivacyLocationHelper.getSysLongtitude();
        String gpsLatitude = PrivacyLocationHelper.getSysLatitude();
        if (TextUtils.isEmpty(gpsLongitude) || TextUtils.isEmpty(gpsLatitude)) {
            gpsLongitude = SharedPreferencesFactory.get(context, "key_system_location_longitude", "", "default_sharePreference");
            gpsLatitude = SharedPreferencesFactory.get(context, "key_system_location_latitude", "", "default_sharePreference");
        }
        // Both parts must be non-empty, and longitude comes first: "10.5" and "20.25" give
        // "10.5,20.25", which is passed to CU.eC with CU.iT() and CU.fZ(), and that result is
        // returned. This method has no strategy check and does not count calls.
        if (!TextUtils.isEmpty(gpsLongitude) && !TextUtils.isEmpty(gpsLatitude)) {
            //经纬度用逗号拼接在一起
            return CU.eC(gpsLongitude + "," + gpsLatitude, CU.iT(), CU.fZ());
        }
        return "";
    }

    public static synchronized String getPhBdGps(Context context) {
        // Same as getPhGps, but with the BD coordinates from PrivacyLocationHelper and the
        // fallback keys BI_LOCATION_LONGTI and BI_LOCATION_LATI in the "bi4sdk" store.
        String bdGpsLongitude = PrivacyLocationHelper.getBDLongtitude();
        String bdGpsLatitude = PrivacyLocationHelper.getBDLatitude();
        if (TextUtils.isEmpty(bdGpsLongitude) || TextUtils.isEmpty(bdGpsLatitude)) {
            bdGpsLongitude = SharedPreferencesFactory.get(context, "BI_LOCATION_LONGTI", "", "bi4sdk");
            bdGpsLatitude = SharedPreferencesFactory.get(context, "BI_LOCATION_LATI", "", "bi4sdk");
        }
        if (!TextUtils.isEmpty(bdGpsLongitude) && !TextUtils.isEmpty(bdGpsLatitude)) {
            //经纬度用逗号拼接在一起
            return CU.eC(bdGpsLongitude + "," + bdGpsLatitude, CU.iT(), CU.fZ());
        }
        return "";
    }

    public static synchronized String getSceneState(Context context, String sceneStr) {
        // Scene states are strings in "qy_private_policy" under "scene_type_state_" plus the
        // scene. A scene with no stored state defaults to "true", except scenes starting with
        // "LOCATION@": "LOCATION@a" reads key "scene_type_state_LOCATION@a" with default "false".
        String defaultState = "true";
        // sceneStr must be non-null, because startsWith on null throws.
        if (sceneStr.startsWith("LOCATION@")) {
            defaultState = "false";
        }
        return SharedPreferencesFactory.get(context, "scene_type_state_" + sceneStr, defaultState, "qy_private_policy");
    }


    public static String getCurrentProcessName(Context context) {
        // Tries up to four sources in order and returns the first usable one, touching no model.
        // From API 28 the result of Application.getProcessName is returned as it is, with no
        // further fallback even if it is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            DebugLog.i("PrivacyApi", "getCurrentProcessName#Application.getProcessName:"
                    , processName);
            return processName;
        }
        // android系统版本小于28，获取Application.get即获取时需要对sdk版本进行判断,否则会出现找不到方法
        final String processNameTmp = getProcessNameFromBoundApplication();
        // Below API 28 the reflection lookup on ActivityThread comes first; a null or empty result
        // moves on to /proc.
        if (!TextUtils.isEmpty(processNameTmp)) {
            DebugLog.i("PrivacyApi", "getCurrentProcessName#getProcessNameFromBoundApplication:"
                    , processNameTmp);
            return processNameTmp;
        }

        // 从命令行获取
        BufferedReader cmdlineReader = null;
        FileReader fileReader = null;
        String processName = null;
        try {
            // /proc/<pid>/cmdline holds the command line with NUL separators. trim also removes
            // trailing NUL bytes, because they sort below the space character, so "app:remote"
            // followed by a NUL becomes "app:remote".
            fileReader = new FileReader(String.format("/proc/%d/cmdline", android.os.Process.myPid()));
            cmdlineReader = new BufferedReader(fileReader);
            processName = cmdlineReader.readLine().trim();
        } catch (IOException e) {
            ExceptionUtils.printStackTrace(e);
        } finally {
            // Both readers are closed whether the read succeeded or failed.
            Utils.silentlyCloseCloseable(cmdlineReader);
            Utils.silentlyCloseCloseable(fileReader);
        }
        DebugLog.i("PrivacyApi", "getCurrentProcessName#cmdline:"
                , processName);
        // An empty result, from an I/O error or an empty line, moves on to ActivityManager.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }

        // 从activity中获取
        final int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager != null) {
            try {
                // getRunningAppProcesses can return null; this check avoids passing null to the
                // ArrayList constructor.
                if (mActivityManager.getRunningAppProcesses() != null) {
                    // The list is copied before iterating, and the entry whose pid equals this
                    // process's pid supplies the name.
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos =
                            new ArrayList<>(mActivityManager.getRunningAppProcesses());
                    for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                        if (appProcess != null && appProcess.pid == pid) {
                            DebugLog.i("PrivacyApi", "getCurrentProcessName#getRunningAppProcesses:"
                                    , appProcess.processName);
                            return appProcess.processName;
                        }
                    }
                }
            } catch (NullPointerException ignore) {
                // Exceptions while reading the process list are printed, and the method falls
                // through to the empty result.
                ExceptionUtils.printStackTrace(ignore);
            } catch (RuntimeException ignore) {
                ExceptionUtils.printStackTrace(ignore);
            }
        }
        // An empty string when every source failed.
        return "";
    }

    private static String getProcessNameFromBoundApplication() {
        try {
            // Follows ActivityThread's static sCurrentActivityThread, then its mBoundApplication
            // field, then that object's processName field, all through ReflectionUtils.
            Object activityThread = ReflectionUtils.on("android.app.ActivityThread").get("sCurrentActivityThread");
            Object bindData = ReflectionUtils.on(activityThread).get("mBoundApplication");
            Object processName = ReflectionUtils.on(bindData).get("processName");

            // Anything that is not a String, including null, gives null; a ReflectException from
            // any step also ends in null.
            if (processName instanceof String) {
                return (String) processName;
            }
        } catch (ReflectionUtils.ReflectException exception) {
            ExceptionUtils.printStackTrace(exception);
        }
        return null;
    }

    /**
     * 获取当前连接的wifi的ssid
     */
    public static synchronized String getPhSSID(Context context) {
        // In debug builds this always throws, so the rest of the method only runs in non-debug
        // builds.
        if (DebugLog.isDebug()) {
            throw new RuntimeException("禁止获取SSID，方法已废弃");
        }

        // PrivacyApi.sAllowSSID must be set before the model is touched; otherwise "" is returned
        // with no strategy match.
        if (!PrivacyApi.sAllowSSID) {
            return "";
        }

        CacheStringModel cacheCommon = PrivacyCache.getSsid();
        WifiInfo info = null;
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, null);
        cacheCommon.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheCommon.getValue();
        }

        String ssid = "";
        boolean invoke = false;
        boolean hasLocationPermission = false;
        // Both ACCESS_WIFI_STATE and ACCESS_FINE_LOCATION must be granted to this process's pid
        // and uid; a RuntimeException during the check counts as not granted.
        try {
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            hasLocationPermission = ((context.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, pid, uid) == PackageManager
                    .PERMISSION_GRANTED) && (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager
                    .PERMISSION_GRANTED));
        } catch (RuntimeException e) {
            // 权限检查异常时视为无权限
        }
        if (hasLocationPermission) {
            WifiManager mWifiMgr = (WifiManager) context.getApplicationContext().
                    getSystemService(Context.WIFI_SERVICE);
            if (null != mWifiMgr) {
                try {
                    info = mWifiMgr.getConnectionInfo();
                } catch (Exception ignore) {
                    ExceptionUtils.printStackTrace(ignore);
                }
                if (null != info) {
                    // Only a non-empty SSID counts as a successful read. An empty one, a missing
                    // manager, a failed getConnectionInfo or missing permissions all go to the
                    // invalid branch.
                    ssid = info.getSSID();
                    if (!TextUtils.isEmpty(ssid)) {
                        invoke = true;
                    }
                }
            }
        }
        // On failure "" is returned without counting the call or updating the model, so
        // strategy-gated calls keep returning the last good SSID.
        if (invoke) {
            callSystemApiLog(cacheCommon, ssid);
        } else {
            callInValidValue(cacheCommon.getMethodName());
            return "";
        }

        cacheCommon.setReadWithPermission(true);
        // On success the permission flag is stored as true, because the two-permission check had
        // to pass to get here.
        cacheCommon.setValue(ssid);
        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue();
    }

    /**
     * 获取当前连接的wifi的bssid
     */
    public static synchronized String getPhBSSID(Context context) {
        // Same as getPhSSID but for the BSSID, with the same debug-build throw, sAllowSSID check
        // and two-permission check.
        if (DebugLog.isDebug()) {
            throw new RuntimeException("禁止获取BSSID，方法已废弃");
        }

        if (!PrivacyApi.sAllowSSID) {
            return "";
        }

        CacheStringModel cacheCommon = PrivacyCache.getBssid();
        WifiInfo info = null;
        int level = PrivacyStrategy.matchPrivacyStrategy(cacheCommon, null);
        cacheCommon.setValueStrategy(level);
        if (!PrivacyStrategy.isVisitSystemApi(level)) {
            return cacheCommon.getValue();
        }

        String bssid = "";
        boolean invoke = false;
        boolean hasLocationPermission = false;
        try {
            int pid = android.os.Process.myPid();
            int uid = android.os.Process.myUid();
            hasLocationPermission = ((context.checkPermission(Manifest.permission.ACCESS_WIFI_STATE, pid, uid) == PackageManager
                    .PERMISSION_GRANTED) && (context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, pid, uid) == PackageManager
                    .PERMISSION_GRANTED));
        } catch (RuntimeException e) {
            // 权限检查异常时视为无权限
        }

        if (hasLocationPermission) {
            WifiManager mWifiMgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (mWifiMgr != null) {
                try {
                    info = mWifiMgr.getConnectionInfo();
                } catch (Exception ignore) {
                    ExceptionUtils.printStackTrace(ignore);
                }

                if (info != null) {
                    bssid = info.getBSSID();
                    if (!TextUtils.isEmpty(bssid)) {
                        invoke = true;
                    }
                }
            }
        }

        // As with the SSID, an empty BSSID or any failure leaves the model unchanged and returns
        // "".
        if (invoke) {
            callSystemApiLog(cacheCommon, bssid);
        } else {
            callInValidValue(cacheCommon.getMethodName());
            return "";
        }

        cacheCommon.setReadWithPermission(true);
        cacheCommon.setValue(bssid);
        cacheCommon.setTimeStamp(System.currentTimeMillis());
        return cacheCommon.getValue();
    }

    /**
     * Raises the model's call counter once for each real system API attempt, whatever the value.
     * In debug builds it also logs the method name, the count, the value and the calling thread,
     * plus a stack trace taken from a new Exception that is never thrown.
     */
    private static void callSystemApiLog(CacheCommon cacheCommon, Object value) {
        cacheCommon.addCallNumber();
        if (DebugLog.isDebug()) {
            DebugLog.e("PrivacyApi", "callSystemApi:", cacheCommon.getMethodName(), " callNumber:",
                    cacheCommon.getCallNumber(), " value:", value, "   " + Thread.currentThread());
            DebugLog.e("PrivacyApi", Log.getStackTraceString(new Exception("callSystemApi[stack]")));
        }
    }

    /**
     * Builds key=value strings for the logs: "1" and "abc" give "1=abc", and a null value gives
     * "1=null" because StringBuilder appends the word null.
     */
    private static String combineKeyValue(String key, String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(key);
        builder.append("=");
        builder.append(value);
        return builder.toString();
    }

    /**
     * Marks a failed or empty read. It only logs in debug builds and changes no state, unlike
     * callSystemApiLog, which also counts.
     */
    private static void callInValidValue(String methodName) {
        if (DebugLog.isDebug()) {
            DebugLog.e("PrivacyApi", "callInValidValue, methodName:", methodName);
        }
    }


}
