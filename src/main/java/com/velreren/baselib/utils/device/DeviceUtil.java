/*
 * Collects device facts for the rest of the library: build and model strings, memory and heap
 * figures, a low-end device rating, MAC, IMEI and Android ID identifiers, battery state,
 * navigation bar, foldable, OS-brand, dual Wi-Fi, wide colour and large-screen checks. Most
 * answers are cached in static fields, and several also in SharedPreferences, so the first call in
 * a process does the work and later calls return the stored value. Hidden system properties and
 * vendor classes are reached by reflection, and each failure is caught and turned into an empty
 * string, false or a negative code. The identifier getters layer memory, preferences and live
 * APIs, and privacy switches in PrivacyApi can block MAC reads before any of these layers run.
 */
package com.velreren.baselib.utils.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.TkExceptionUtils;
import com.velreren.baselib.utils.app.ApkUtil;
import com.velreren.baselib.utils.device.feature.DeviceFeature;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.android.corejar.utils.CompatUtil;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";
    private static final String HUAWEI = "HUAWEI";
    private static final String HARMONY_UI = "harmony";

    /**
     * Preference key for the deprecated low-spec check; its value has the form
     * "sdk#memoryMB#heapMB", and a 0 in any slot turns that test off.
     */
    public static final String LOW_PERF_COND = "low_perf_cond";
    public static final String SP_KEY_LOW_END_DEVICE_CONFIG = "SP_KEY_LOW_END_DEVICE_CONFIG";

    /**
     * Used when no config is stored: "bad" rates the device BAD when SDK_INT is at most 21 or
     * total RAM is at most 1024 MB, and the empty "low" object never matches on its own.
     */
    public static final String DEFAULT_LOW_DEVICE_CONFIG = "{\"bad\":{\"os_sdk_int\":21,\"memory\":1024},\"low\":{}}";

    /**
     * Filled by getMarketName; an empty result is not treated as cached, so the property read is
     * tried again on the next call.
     */
    private static String mMarketingName;

    private static final String MACFILE = "mac.txt";
    private static final String IMEIFILE = "imei.txt";
    private static final String ANDROIDFILE = "android.txt";

    public static final String BASE_CORE_SP_FILE = "base_core_file";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_MACADDR = "macaddr";
    public static final String KEY_ANDROIDID = "android_id";
    private static final String DEFAULT_VALUE = "0";
    private static final String SP_IMEI_KEY = "VALUE_IMEI_INFO";
    private static final String SP_MAC_ADDRESS_KEY = "VALUE_MAC_ADDRESS_INFO";
    /**
     * Shared by getImeiV2 and getIMEIFromCache, so whichever runs first fills the in-memory value
     * for both.
     */
    private static String mIMEI;
    private static String mAndroidId;
    private static String mMacAddr;

    public static String getIMEI(Context context) {
        return PhoneUtils.getIMEI(context);
    }

    public static String getIMSI(Context context) {
        return PhoneUtils.getIMSI(context);
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + "-" + getMobileModel();
    }

    public static String getManufactory() {
        return Build.MANUFACTURER + "-" + Build.PRODUCT;
    }

    public static String getOSVersionInfo() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取商品名称
     *
     * @return
     */
    public static String getMarketName() {
        // A non-empty cached name wins; a null or empty one falls through and is looked up again.
        if (!TextUtils.isEmpty(mMarketingName)) {
            return mMarketingName;
        }
        String key;
        // With no manufacturer string there is nothing to pick a key from, so the current cached
        // value, possibly null, is returned.
        if (TextUtils.isEmpty(Build.MANUFACTURER)) {
            return mMarketingName;
        }
        //小米、谷歌、三星、魅族
        if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")
                || Build.MANUFACTURER.equalsIgnoreCase("Google")
                || Build.MANUFACTURER.equalsIgnoreCase("samsung")
                || Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
            key = "ro.product.model";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            key = "ro.oppo.market.name";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            key = "ro.vivo.market.name";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            key = "ro.config.marketing_name";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Lenovo")) {
            key = "ro.product.display";
        } else if (Build.MANUFACTURER.equalsIgnoreCase("Sony")) {
            key = "ro.semc.product.name";
        } else {
            key = "ro.product.model";
        }
        // An unset property or a reflection failure yields "", which is stored but re-read next
        // time because of the emptiness check above.
        mMarketingName = getSystemProperties(key);
        return mMarketingName;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getProduct() {
        return Build.PRODUCT;
    }

    public static String getBoard() {
        return Build.BOARD;
    }

    /**
     * Reads a hidden platform system property through reflection on
     * android.os.SystemProperties.get(String); any failure is logged and returns "".
     */
    private static String getSystemProperties(String propertiesName) {
        if (TextUtils.isEmpty(propertiesName)) {
            return "";
        }

        String properties = "";
        Class<?> c;
        try {
            c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            // get is static, so the receiver passed to invoke is ignored.
            properties = (String) get.invoke(c, propertiesName);
            DebugLog.d(TAG, " get SystemProperties propertiesName: ", propertiesName, ", properties : " + properties);
            get.setAccessible(false);
        } catch (Exception e) {
            DebugLog.d(TAG, " get SystemProperties Exception!");
            e.printStackTrace();
            return "";
        }
        return properties;
    }

    /**
     * Model cache; sMobileModelInit marks it as final even when the value is empty.
     */
    private static String sMobileModel = "";
    private static boolean sMobileModelInit = false;

    public static String getMobileModel() {
        // Once set, the flag makes every later call return the first result, including an empty
        // one from a failed reflection.
        if (sMobileModelInit) {
            return sMobileModel;
        }
        // MIUI builds expose a retail name in ro.product.marketname; other systems use Build.MODEL
        // directly.
        if (OSUtils.isMIUI()) {
            String miuiMarketName = "";
            try {
                Class<?> propertyClz = Class.forName("android.os.SystemProperties");
                // This two-argument get returns the second argument ("") when the property is
                // unset, so an empty name means the key is absent.
                Method method = propertyClz.getDeclaredMethod("get", String.class, String.class);
                String name = (String) method.invoke(propertyClz, "ro.product.marketname", "");
                //如果这个解析到的是空字符串
                if (TextUtils.isEmpty(name)) {
                    miuiMarketName = (String) method.invoke(propertyClz, "ro.product.model", "");
                } else {
                    miuiMarketName = name;
                }
            } catch (InvocationTargetException e) {
                ExceptionUtils.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                ExceptionUtils.printStackTrace(e);
            } catch (IllegalAccessException e) {
                ExceptionUtils.printStackTrace(e);
            } catch (ClassNotFoundException e) {
                ExceptionUtils.printStackTrace(e);
            }
            sMobileModel = miuiMarketName;
        } else {
            sMobileModel = Build.MODEL;
        }
        // Build.MODEL can be null on unusual builds; callers are promised a non-null string.
        if (sMobileModel == null) {
            sMobileModel = "";
        }
        sMobileModelInit = true;
        return sMobileModel;
    }

    public static String getUserAgentInfo() {
        // For release "12", manufacturer "Foo", product "bar" and model "X1" this gives
        // "Android12-Foo-bar(X1)".
        String sb = "Android" +
                getOSVersionInfo() +
                "-" +
                getManufactory() +
                "(" +
                getMobileModel() +
                ")";

        return sb;
    }

    /**
     * Returns true as soon as an su binary exists in any of the five listed directories; no
     * permission or execution check is made.
     */
    public static boolean isJailBreak() {
        String[] prefixes = {"/system/bin/", "/system/xbin/", "/data/local/xbin/",
                "/data/local/bin/", "/system/sd/xbin/"};
        File file;
        for (String strs : prefixes) {
            file = new File(strs + "su");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHuaweiEmui() {
        boolean result = false;
        Class<?> c = null;
        Method get;
        try {
            c = Class.forName("android.os.SystemProperties");
            get = c.getDeclaredMethod("get", String.class);
            get.setAccessible(true);
            // The EMUI version property is non-empty only on builds that set it, so its presence
            // alone decides the result.
            result = !TextUtils.isEmpty((String) get.invoke(null, "ro.build.version.emui"));
        } catch (NoSuchMethodException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return result;
    }

    /**
     * Gives "" when privacy settings forbid MAC reads; otherwise tries two sources in an order
     * that depends on the API level.
     */
    public static String getMacAddress(Context context) {
        if (PrivacyApi.isForbidMac(context)) {
            return "";
        }
        String mac = "";
        // From API 23 the interface read runs first and the Wi-Fi API is the fallback; below 23
        // the order is reversed. A value found in PrivacyApi.FAILMAC is treated like an empty one
        // and triggers the fallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mac = getMacByConfig(context);
            if (DebugLog.isDebug()) DebugLog.i(TAG, "getMacAddress_first#getMacByConfig:", mac);
            if (TextUtils.isEmpty(mac) || PrivacyApi.FAILMAC.contains(mac)) {
                mac = PrivacyApi.getPhWifiMac(context);
            }
        } else {
            mac = PrivacyApi.getPhWifiMac(context);
            if (DebugLog.isDebug()) DebugLog.i(TAG, "getMacAddress_first#getPhWifiMac:", mac);
            if (TextUtils.isEmpty(mac) || PrivacyApi.FAILMAC.contains(mac)) {
                mac = getMacByConfig(context);
            }
        }
        // Both sources may return null, so the result is normalised to "".
        return mac != null ? mac : "";
    }

    /**
     * Tries the wlan0 interface and, if that is empty, eth0; any IO or runtime error gives "".
     */
    private static String getMacByConfig(Context context) {
        try {
            String mac = getMacAddrByInterfaceName(context, "wlan0");
            DebugLog.v(TAG, "getMacByConfig:", mac);
            if (TextUtils.isEmpty(mac)) {
                mac = getMacAddrByInterfaceName(context, "eth0");
                DebugLog.v(TAG, "getMacByConfig2:", mac);
            }
            return mac;
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    private static String getMacAddrByInterfaceName(Context context, String interfaceName) throws SocketException {
        return PrivacyApi.getPhMac(context, interfaceName);
    }

    /**
     * 获取可使用的内存大小（单位byte）
     *
     * @return 内存大小（单位byte）
     */
    public static long getAvailMemorySize() {
        // Heap headroom in bytes: the VM's heap limit minus the heap already allocated. For a 256
        // MB limit with 96 MB allocated this is 160 MB; free space inside the allocated part is
        // not counted.
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
    }

    public static String getCurrentProcessName(Context context) {
        return PrivacyApi.getCurrentProcessName(context);
    }

    /**
     * Builds a composite ID from IMEI, Android ID and MAC, each reduced to hex characters and
     * joined with the digit 2. In debug builds a stack trace is printed first to flag the call
     * site.
     */
    public static String getOriginIds(Context context) {
        if (DebugLog.isDebug()) {
            ExceptionUtils.printStackTrace(new RuntimeException("aqyid should NOT use"));
        }
        String imei = getImeiV2(context);
        String mac_addr = getMacAddrV2(context);
        String android_id = getAndroidIdV2(context);

        // Empty parts become "0" so every segment has at least one character; IMEI "0", Android ID
        // "9f3" and MAC "0" give "029f320".
        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        if (TextUtils.isEmpty(mac_addr)) {
            mac_addr = "0";
        }
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }

        StringBuilder tmp_buf = new StringBuilder();
        tmp_buf.append(getHexString(imei));
        tmp_buf.append(2);
        tmp_buf.append(getHexString(android_id));
        tmp_buf.append(2);
        tmp_buf.append(getHexString(mac_addr));

        return tmp_buf.toString();
    }

    /**
     * Looks up the Android ID in memory, then in the base_core_file preferences, then via
     * getStringFromFile, and finally through PrivacyApi.
     */
    private static String getAndroidIdV2(Context context) {
        if (!TextUtils.isEmpty(mAndroidId)) {
            DebugLog.v(TAG, "getAndroidIdV2 memory:", mAndroidId);
            return mAndroidId;
        }
        //local phoneId
        String phoneId = getPhoneId(context, KEY_ANDROIDID);
        if (!TextUtils.isEmpty(phoneId)) {
            mAndroidId = phoneId;
            DebugLog.v(TAG, "getAndroidIdV2 sp:", mAndroidId);
            return mAndroidId;
        }
        //local sd_card
        phoneId = getStringFromFile(context, ANDROIDFILE);
        if (!TextUtils.isEmpty(phoneId)) {
            mAndroidId = phoneId;
            DebugLog.v(TAG, "getAndroidIdV2 sd:", mAndroidId);
            return mAndroidId;
        }

        phoneId = PrivacyApi.getPhAndId(context);
        // An empty API result is stored as "0"; since "0" is non-empty, later calls return it from
        // memory or preferences and never ask the API again.
        mAndroidId = TextUtils.isEmpty(phoneId) ? DEFAULT_VALUE : phoneId;
        // Persisting here lets later process starts skip the API.
        savePhoneId(context, KEY_ANDROIDID, mAndroidId);
        saveStringToFile(context, mAndroidId, ANDROIDFILE);
        DebugLog.v(TAG, "getAndroidIdV2 api:", mAndroidId);
        return mAndroidId;
    }

    public static String getPhoneId(Context context, String key) {
        return SharedPreferencesFactory.get(context, key, "", BASE_CORE_SP_FILE);
    }

    public static void savePhoneId(Context mContext, String key, String value) {
        SharedPreferencesFactory.set(mContext, key, value, DeviceUtil.BASE_CORE_SP_FILE, true);
    }

    /**
     * The privacy check comes first, so a forbidden state returns "" even when a MAC was cached
     * earlier.
     */
    private static String getMacAddrV2(Context context) {
        if (PrivacyApi.isForbidMac(context)) {
            return "";
        }
        if (!TextUtils.isEmpty(mMacAddr)) {
            DebugLog.v(TAG, "getMacAddrV2 memory:", mMacAddr);
            return mMacAddr;
        }
        //local phoneId
        String phoneId = getPhoneId(context, KEY_MACADDR);
        if (!TextUtils.isEmpty(phoneId)) {
            mMacAddr = phoneId;
            DebugLog.v(TAG, "getMacAddrV2 sp:", mMacAddr);
            return mMacAddr;
        }
        //local sd_card
        phoneId = getStringFromFile(context, MACFILE);
        if (!TextUtils.isEmpty(phoneId)) {
            mMacAddr = phoneId;
            DebugLog.v(TAG, "getMacAddrV2 sd:", mMacAddr);
            return mMacAddr;
        }

        // The live value comes through getMacAddressFromCache, which has its own memory field and
        // preference key, so the MAC is cached on two separate layers.
        String apiMacAddr = getMacAddressFromCache(context);
        DebugLog.v(TAG, "apiMacAddr system api:", apiMacAddr);
        // Empty or known-failure values collapse to "0", which is then persisted like a real
        // address and returned on every later call.
        if (TextUtils.isEmpty(apiMacAddr) || PrivacyApi.FAILMAC.contains(apiMacAddr)) {
            apiMacAddr = DEFAULT_VALUE;
            mMacAddr = DEFAULT_VALUE;
        }
        mMacAddr = apiMacAddr;

        DebugLog.v(TAG, "getMacAddrV2 api:", mMacAddr);

        savePhoneId(context, KEY_MACADDR, mMacAddr);
        saveStringToFile(context, apiMacAddr, MACFILE);
        return mMacAddr;
    }

    /**
     * A second MAC cache: returns "" unless PrivacyApi reports licensed and MAC access allowed,
     * then tries memory, then the default preferences file, and only then getMacAddress.
     */
    public static String getMacAddressFromCache(Context context) {
        if (!PrivacyApi.isLicensed()) {
            return "";
        }
        if (PrivacyApi.isForbidMac(context)) {
            return "";
        }
        if (!StringUtils.isEmpty(mMacAddress)) {
            return mMacAddress;
        }

        String macAddress = SharedPreferencesFactory.get(context, SP_MAC_ADDRESS_KEY, "");
        // A stored value on the failure list is skipped so that a bad read from an earlier run is
        // not reused.
        if (!StringUtils.isEmpty(macAddress) && !PrivacyApi.FAILMAC.contains(macAddress)) {
            mMacAddress = macAddress;
            return macAddress;
        }

        macAddress = getMacAddress(context);

        // Only non-empty results are cached, so an empty read is retried on the next call.
        if (!StringUtils.isEmpty(macAddress)) {
            mMacAddress = macAddress;
            SharedPreferencesFactory.set(context, SP_MAC_ADDRESS_KEY, macAddress);
        }
        return macAddress;
    }

    /**
     * In-memory copy for getMacAddressFromCache, separate from mMacAddr.
     */
    private static String mMacAddress = "";

    /**
     * Same four-step lookup as getAndroidIdV2, but the live value comes from getIMEIFromCache.
     */
    private static String getImeiV2(Context context) {
        // mIMEI may already have been set by getIMEIFromCache, in which case this returns it
        // without writing the base_core_file entry.
        if (!TextUtils.isEmpty(mIMEI)) {
            DebugLog.v(TAG, "getImeiV2 memory:", mIMEI);
            return mIMEI;
        }
        //local phoneId
        String phoneId = getPhoneId(context, KEY_IMEI);
        if (!TextUtils.isEmpty(phoneId)) {
            mIMEI = phoneId;
            DebugLog.v(TAG, "getImeiV2 sp:", mIMEI);
            return mIMEI;
        }
        //local sd_card
        phoneId = getStringFromFile(context, IMEIFILE);
        if (!TextUtils.isEmpty(phoneId)) {
            mIMEI = phoneId;
            DebugLog.v(TAG, "getImeiV2 sd:", mIMEI);
            return mIMEI;
        }
        mIMEI = getIMEIFromCache(context);
        if (TextUtils.isEmpty(mIMEI)) {
            mIMEI = DEFAULT_VALUE;
        }
        savePhoneId(context, KEY_IMEI, mIMEI);
        saveStringToFile(context, mIMEI, IMEIFILE);
        DebugLog.v(TAG, "getImeiV2 api:", mIMEI);
        return mIMEI;
    }


    /**
     * Memory, then the default preferences file, then PhoneUtils through getIMEI; only non-empty
     * results are cached and persisted.
     */
    public static String getIMEIFromCache(Context context) {
        if (!StringUtils.isEmpty(mIMEI)) {
            return mIMEI;
        }
        String imei = SharedPreferencesFactory.get(context, SP_IMEI_KEY, "");
        if (!StringUtils.isEmpty(imei)) {
            mIMEI = imei;
            return imei;
        }
        imei = getIMEI(context);

        if (!StringUtils.isEmpty(imei)) {
            mIMEI = imei;
            SharedPreferencesFactory.set(context, SP_IMEI_KEY, imei);
        }
        return imei;
    }

    /**
     * Keeps 0-9, A-F and a-f and replaces every other character with 'Z'; "aa:bb" becomes "aaZbb".
     * A null argument throws.
     */
    private static String getHexString(String packageName) {
        StringBuffer hexString = new StringBuffer();
        char tc;
        for (int i = 0; i < packageName.length(); i++) {
            tc = packageName.charAt(i);
            if (('0' <= tc && tc <= '9') || ('A' <= tc && tc <= 'F')
                    || ('a' <= tc && tc <= 'f')) {
                hexString.append(tc);
            } else {
                hexString.append('Z');
            }

        }
        return hexString.toString();
    }

    private static String getStringFromFile(Context mContext, String fileName) {
        return "";
    }

    private static void saveStringToFile(Context mContext, String imei, String fileName) {
    }

    // total physical memory size(MB);byte/1024/1024
    private static long sTotalMemory = 0;

    public static long getTotalMemory(final Context mContext) {
        // Only positive values are cached, so a failed read is retried on the next call.
        if (sTotalMemory > 0) {
            return sTotalMemory;
        }

        // From API 16 MemoryInfo.totalMem gives bytes; 4,000,000,000 bytes / 1024 / 1024 gives
        // 3814 MB.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo mi = getMemoryInfo(mContext);
            if (null != mi) {
                sTotalMemory = mi.totalMem / 1024 / 1024;
                return sTotalMemory;
            }
        }

        FileReader fr = null;
        BufferedReader localBufferedReader = null;
        try {
            // Older devices parse /proc/meminfo, whose first line looks like "MemTotal:  3882412
            // kB"; splitting on whitespace gives 3882412 at index 1, and dividing by 1024 gives
            // 3791 MB.
            fr = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fr, 8192);
            String firstLine = localBufferedReader.readLine();
            String[] arrayOfString = firstLine.split("\\s+");
            sTotalMemory = (int) (Long.valueOf(arrayOfString[1]).longValue() / 1024);
        } catch (IOException e) {
            TkExceptionUtils.printStackTrace(e);
        } finally {
            FileUtils.silentlyCloseCloseable(localBufferedReader);
            FileUtils.silentlyCloseCloseable(fr);
        }

        return sTotalMemory;
    }

    /**
     * Reports the system's current low-memory flag, not the device's total capacity.
     */
    public static boolean isLowMemStatus(final Context mContext) {
        ActivityManager.MemoryInfo mi = getMemoryInfo(mContext);
        if (null != mi) {
            return mi.lowMemory;
        }
        return false;
    }

    /**
     * Memory class in MB as reported by ActivityManager, or 0 when the service is missing.
     */
    private static int getHeapSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (null != activityManager) {
            return activityManager.getMemoryClass();
        }
        return 0;
    }

    /**
     * A threshold of 0 disables the test, and an unknown heap size never counts as low; with heap
     * 128 and threshold 128 the test is true because the comparison is inclusive.
     */
    private static boolean isLowHeapSize(Context context, int low) {
        if (low == 0) {
            return false;
        }
        int heapSize = getHeapSize(context);
        if (heapSize == 0) {
            // heap size unavailable
            return false;
        } else {
            return heapSize <= low;
        }
    }

    /**
     * The threshold is in MB, the same unit getTotalMemory returns; 0 disables it, and an unknown
     * total never counts as low.
     */
    private static boolean isLowMem(Context mContext, int lowMem) {
        if (lowMem == 0) {
            return false;
        }
        long totalSize = getTotalMemory(mContext);
        if (totalSize == 0) {
            // total memory unavailable
            return false;
        } else {
            return totalSize <= lowMem;
        }
    }

    /**
     * Inclusive: with low set to 21, API 21 counts as low and API 22 does not; 0 disables the
     * test.
     */
    private static boolean isLowSdk(int low) {
        if (low == 0) {
            return false;
        }

        return Build.VERSION.SDK_INT <= low;
    }

    /**
     * True when any enabled threshold matches; passing 0 for all three always gives false.
     */
    public static boolean isLowSpecificationDevice(Context mContext, int lowSdk,
                                                   int lowMem, int lowHeapSize) {
        return isLowSdk(lowSdk) || isLowMem(mContext, lowMem)
                || isLowHeapSize(mContext, lowHeapSize);
    }

    @Deprecated
    public static boolean isLowSpecificationDevice(Context mContext) {
        boolean result = false;
        // The default "18#0#0" enables only the SDK test, so the device counts as low when SDK_INT
        // is at most 18.
        String currStatus = SharedPreferencesFactory.get(mContext, LOW_PERF_COND, "18#0#0");

        if (currStatus.contains("#")) {
            int lowSdk = 0;
            int lowMem = 0;
            int lowHeapSize = 0;

            String[] limitArray = currStatus.split("#");

            // Fewer than three parts leaves all thresholds at 0, giving false; a parse failure
            // keeps the fields parsed before it, so "21#x#0" keeps lowSdk at 21.
            if (limitArray.length >= 3) {
                try {
                    lowSdk = Integer.parseInt(limitArray[0]);
                    lowMem = Integer.parseInt(limitArray[1]);
                    lowHeapSize = Integer.parseInt(limitArray[2]);
                } catch (NumberFormatException e) {
                    TkExceptionUtils.printStackTrace(e);
                }
            }

            result = isLowSpecificationDevice(mContext, lowSdk, lowMem, lowHeapSize);
        } else {
            // A value without "#" is replaced by the default, which is then applied straight away.
            SharedPreferencesFactory.set(mContext, LOW_PERF_COND, "18#0#0");
            result = isLowSpecificationDevice(mContext, 18, 0, 0);
        }

        return result;
    }

    public static final String SP_NAME_LOW_END_DEVICE = "low_end_device_sharePreference";
    private static final String KEY_VIVO_DUAL_WIFI_NAME = "persist.sys.support.dualwifi";
    private static int sAdStartTime = 0;
    private static int sNoAdStartTime = 0;


    /**
     * Ordered so that BAD and LOW both compare greater than UNKNOWN; isLowEndDevice depends on
     * this ordering.
     */
    public enum LEVEL { //define low device level
        LOW(2),
        BAD(1),
        UNKNOWN(-1);

        /**
         * The 0xFF initializer is always overwritten by the constructor.
         */
        int value = 0xFF;

        LEVEL(int value) {
            this.value = value;
        }
    }

    //low device level
    private static volatile LEVEL sLowDeviceLevel = null;

    /**
     * Whether the device is rated LOW or BAD by the low-end device config.
     */
    public static boolean isLowEndDevice(final Context context) {
        // Double-checked locking: only the first caller reads the config, and the others wait for
        // it and reuse the result.
        if (sLowDeviceLevel == null) {
            synchronized (DeviceUtil.class) {
                if (sLowDeviceLevel == null) {
                    sLowDeviceLevel = checkLowDeviceByConfig(context);
                }
            }
        }

        // True for LOW (2) and BAD (1), false for UNKNOWN (-1).
        return sLowDeviceLevel.value > LEVEL.UNKNOWN.value;
    }

    /**
     * Exact-level match; passing UNKNOWN returns true for a device that is neither LOW nor BAD.
     */
    public static boolean isLowEndDevice(Context context, LEVEL level) {
        if (sLowDeviceLevel == null) {
            synchronized (DeviceUtil.class) {
                if (sLowDeviceLevel == null) {
                    sLowDeviceLevel = checkLowDeviceByConfig(context);
                }
            }
        }

        return sLowDeviceLevel.value == level.value;
    }

    /**
     * Records startup times for the config's ad_startup and no_ad_startup thresholds and re-rates
     * the device only if it is not already LOW or BAD, so new times can raise the rating but never
     * lower it.
     */
    public static void setAppStartTime(Context context, int adStartTime, int noAdStartTime) {
        DeviceUtil.sAdStartTime = adStartTime;
        DeviceUtil.sNoAdStartTime = noAdStartTime;
        // This call may itself perform the first rating with the old times before the re-rating on
        // the next line.
        if (!isLowEndDevice(context)) {
            sLowDeviceLevel = checkLowDeviceByConfig(context);
        }
    }

    /**
     * Checks the "bad" section first, then "low", then the DeviceFeature verdict; a missing or
     * unparsable config gives UNKNOWN.
     */
    private static LEVEL checkLowDeviceByConfig(Context context) {
        String config = SharedPreferencesFactory.get(context, SP_KEY_LOW_END_DEVICE_CONFIG, DEFAULT_LOW_DEVICE_CONFIG, SP_NAME_LOW_END_DEVICE);
        try {
            if (!StringUtils.isEmpty(config)) {
                JSONObject jsonObj = new JSONObject(config);
                if (parseLowDeviceConfig(context, jsonObj.optJSONObject("bad"))) {
                    DebugLog.log(TAG, "bad device from common switch");
                    return LEVEL.BAD;
                } else if (parseLowDeviceConfig(context, jsonObj.optJSONObject("low"))) {
                    DebugLog.log(TAG, "low device from common switch");
                    return LEVEL.LOW;
                } else if (DeviceFeature.getInstance().isLowDevice()) {
                    DebugLog.log(TAG, "low device from perf dog");
                    return LEVEL.LOW;
                }  else {
                    return LEVEL.UNKNOWN;
                }
            }
        } catch (JSONException e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return LEVEL.UNKNOWN;
    }

    /**
     * A missing section gives false. The SDK, memory and device-list tests run first; the
     * startup-time limits are consulted only when none of those match.
     */
    private static boolean parseLowDeviceConfig(Context context, JSONObject lowDeviceConfig) {
        if (lowDeviceConfig == null) {
           return false;
        }

        int os_sdk_int = 0;
        int memory = 0;
        // Integer.MAX_VALUE as the default means an absent limit can never be exceeded.
        int ad_startup = Integer.MAX_VALUE;
        int no_ad_startup = Integer.MAX_VALUE;
        List<String> specifiedDevices = new ArrayList<>();
        os_sdk_int = lowDeviceConfig.optInt("os_sdk_int", 0);
        memory = lowDeviceConfig.optInt("memory", 0);
        JSONArray jsonArray = lowDeviceConfig.optJSONArray("devices");
        if(jsonArray != null) {
            for(int i=0;i<jsonArray.length();i++) {
                String device = jsonArray.optString(i);
                if(!TextUtils.isEmpty(device)) {
                    specifiedDevices.add(device);
                }
            }
        }
        // os_sdk_int and memory fall back to 0, which disables those tests, so an empty section
        // like the default "low" only matches through the device list or startup times.
        if (isLowSdk(os_sdk_int) || isLowMem(context, memory) || isSpecifiedDevice(specifiedDevices)) {
            //sdk version, total memory or device model matches
            return true;
        } else {
            ad_startup = lowDeviceConfig.optInt("ad_startup", Integer.MAX_VALUE);
            no_ad_startup = lowDeviceConfig.optInt("no_ad_startup", Integer.MAX_VALUE);
            // Strictly greater: with ad_startup 3000, a stored sAdStartTime of 3500 matches and
            // 3000 does not.
            return sAdStartTime > ad_startup || sNoAdStartTime > no_ad_startup;
        }
    }

    /**
     * Compares each listed name against getMobileModel case-insensitively, so on MIUI the retail
     * name rather than Build.MODEL is what must match.
     */
    private static boolean isSpecifiedDevice(List<String> specifiedDevices) {
        if(specifiedDevices == null || specifiedDevices.isEmpty()) {
            return false;
        } else {
            String deviceName = getMobileModel();
            for(String device : specifiedDevices) {
                if(!TextUtils.isEmpty(device) && device.equalsIgnoreCase(deviceName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Never returns null: if the query throws, including when the service is missing, the new
     * MemoryInfo comes back unfilled with zero totals and lowMemory false.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(
            final Context mContext) {
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        try {
            activityManager.getMemoryInfo(mi);
        } catch (RuntimeException e) {
            ExceptionUtils.printStackTrace(e);
        }

        return mi;
    }


    /**
     * Only SIM_STATE_READY counts; absent, locked or unknown SIM states all give false.
     */
    public static boolean hasSimCard(Context context) {
        if (null == context) {
            return false;
        }

        TelephonyManager telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        return null != telephony && telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 检测设备是否有虚拟按键（手机底部，可设置的三个按键）
     * @param context
     * @return
     */
    public static boolean hasNavBar(Context context) {
        Resources res = context.getResources();
        // Reads the framework's own config_showNavigationBar flag; an id of 0 means the resource
        // is absent.
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId != 0) {
            boolean hasNav = res.getBoolean(resourceId);
            // check override flag
            String sNavBarOverride = getNavBarOverride();
            // The qemu.hw.mainkeys property overrides the resource: "1" means hardware keys and so
            // no navigation bar, and "0" forces one.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else { // fallback
            // Without the resource, a device lacking a permanent menu key is assumed to draw
            // on-screen keys.
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    /**
     * Method to get the "qemu.hw.mainkeys" system property
     */
    private static String getNavBarOverride() {
        // Stays null below API 19 or when reflection fails, and null matches neither override
        // value in hasNavBar.
        String navBarOverride = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (ClassNotFoundException e) {
            } catch (InvocationTargetException e) {
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return navBarOverride;
    }

    /**
     * Holds the raw extras from the battery broadcast; the charge fraction is level / scale, e.g.
     * 45 / 100.
     */
    public static class BatteryInfo {
        public int level;
        public int scale;
        public int status;

        @Override
        public String toString() {
            return "l=" + level + ",sc=" + scale + ",st=" + status;
        }
    }

    public static BatteryInfo getBatteryInfo(final Context context){
        Intent batteryBroadcast;
        try {
            // A null receiver asks for the current sticky battery intent without registering a
            // listener; a runtime failure or a null intent gives a null result.
            batteryBroadcast = CompatUtil.registerReceiver(context, null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            return null;
        }
        if (batteryBroadcast == null) return null;

        BatteryInfo info = new BatteryInfo();
        // Missing extras default to 0, so a scale of 0 must be guarded before dividing.
        info.level = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        info.scale = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        info.status = batteryBroadcast.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        return info;
    }

    /**
     * 判断是否是Huawei的可折叠设备
     *
     * @return
     */
    public static boolean isHwFoldableDevice(Context context) {
        boolean isHwFoldableDevice = false;
        // Huawei foldable device judgment
        if (HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            PackageManager pm = context.getPackageManager();
            isHwFoldableDevice = pm.hasSystemFeature("com.huawei.hardware.sensor.posture");
        }
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "isHwFoldableDevice#first_Result:", isHwFoldableDevice, " device_backEnd#result:", DeviceFeature.getInstance().isHwFoldableDevice());
        }

        if (!isHwFoldableDevice) {
            isHwFoldableDevice = DeviceFeature.getInstance().isHwFoldableDevice();
        }
        // fall back to known foldable models
        if (!isHwFoldableDevice) {
            isHwFoldableDevice = isMateX() || isMateXS() || isMateX2();
        }
        return isHwFoldableDevice;
    }

    /**
     * Matches on Build.DEVICE, unlike the two checks below, which match on Build.MODEL.
     */
    private static boolean isMateX() {
        boolean isFoldDevice = false;
        if (HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            String deviceName = Build.DEVICE;

            if ("HWTAH".equalsIgnoreCase(deviceName) ||
                    "HWTAH-C".equalsIgnoreCase(deviceName) ||
                    "unknownRLI".equalsIgnoreCase(deviceName) ||
                    "unknownRHA".equalsIgnoreCase(deviceName)) {
                isFoldDevice = true;
            }

        }
        return isFoldDevice;
    }

    private static boolean isMateXS() {
        boolean isFoldDevice = false;
        if (HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            String deviceName = Build.MODEL;

            if ("TAH-AN00".equalsIgnoreCase(deviceName) ||
                    "TAH-N29".equalsIgnoreCase(deviceName) ||
                    "TAH-AN00m".equalsIgnoreCase(deviceName) ||
                    "TAH-N29m".equalsIgnoreCase(deviceName) ||
                    "RLI-AN00".equalsIgnoreCase(deviceName) ||
                    "RLI-N29".equalsIgnoreCase(deviceName) ||
                    "RHA-AN00m".equalsIgnoreCase(deviceName) ||
                    "RHA-N29m".equalsIgnoreCase(deviceName)) {
                isFoldDevice = true;
            }
        }
        return isFoldDevice;
    }

    private static boolean isMateX2() {
        boolean isFoldDevice = false;
        if (HUAWEI.equalsIgnoreCase(Build.MANUFACTURER)) {
            String deviceName = Build.MODEL;

            if ("TXL-AN00".equalsIgnoreCase(deviceName) ||
                    "TET-AN00".equalsIgnoreCase(deviceName) ||
                    "TXL-NX9".equalsIgnoreCase(deviceName) ||
                    "TET-NX9".equalsIgnoreCase(deviceName) ||
                    "TET-AL00".equalsIgnoreCase(deviceName) ||
                    "TET-AN10".equalsIgnoreCase(deviceName)) {
                isFoldDevice = true;
            }
        }
        return isFoldDevice;
    }

    /**
     * 判断是否是鸿蒙系统：按系统品牌、是否安装FA平台、是否存在鸿蒙系统能力类依次判断
     *
     * @param context the context
     * @return true，鸿蒙系统；false，非鸿蒙系统
     */
    public static boolean isHarmonyOs(final Context context) {
        return isHarmonyOSByOsBrand() || isHarmonyOSByFaManager(context) || isHarmonyOsBySystemCapability();
    }

    /**
     * 只判断是否是鸿蒙原生系统
     *
     * @return
     */
    public static boolean isHarmonyOSByOsBrand() {
        try {
            Class clazz = Class.forName("com.huawei.system.BuildEx");
            Method method = clazz.getMethod("getOsBrand");
            return HARMONY_UI.equals(method.invoke(clazz));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "occured ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "occured NoSuchMethodException");
        } catch (Exception ignore) {
            Log.e(TAG, "occur other problem");
        }
        return false;
    }

    public static boolean isHarmonyOSByFaManager(final Context context) {
        // The package check runs until it succeeds once. After that the cached Boolean is returned.
        if (isHarmonyOSByFaManager == null) {
            try {
                isHarmonyOSByFaManager = ApkUtil.isAppInstalled(context, "com.huawei.ohos.famanager");
            } catch (Throwable e) {
            }
        }
        return Boolean.TRUE.equals(isHarmonyOSByFaManager);
    }

    /**
     * Shared cache for isHarmonyOSByFaManager and the deprecated isHarmonyOS; null means no check
     * has completed yet.
     */
    private static Boolean isHarmonyOSByFaManager = null;

    /**
     * 只判断是否是鸿蒙原生系统
     *
     * @return
     */
    public static boolean isHarmonyOsBySystemCapability() {
        boolean result = false;
        try {
            Class clazz = Class.forName("ohos.utils.system.SystemCapability");
            if (clazz != null) {
                result = true;
            }
        } catch (Throwable e) {
        }
        return result;
    }

    /**
     * 通过是否安装FA平台判断是否是鸿蒙系统
     *
     * @return
     * @see #isHarmonyOs(Context)
     */
    @Deprecated
    public static boolean isHarmonyOS(final Context context) {
        if (isHarmonyOSByFaManager == null) {
            try {
                isHarmonyOSByFaManager = ApkUtil.isAppInstalled(context, "com.huawei.ohos.famanager");
            } catch (Throwable e) {
            }
        }
        return Boolean.TRUE.equals(isHarmonyOSByFaManager);
    }

    /**
     * 判断是否是鸿蒙UI
     *
     * @return
     * @deprecated use {@link #isHarmonyOSByOsBrand()}
     */
    @Deprecated
    public static boolean isHarmonyUI() {
        boolean result = false;
        try {
            Class clazz = Class.forName("com.huawei.system.BuildEx");
            Method method = clazz.getMethod("getOsBrand");
            result = HARMONY_UI.equals(method.invoke(clazz));
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "occured ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "occured NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "occur other problem");
        }
        return result;
    }

    /**
     * 获取鸿蒙系统版本
     *
     * @return
     */
    public static String getHarmonyVersion() {
        String result = "";
        try {
            Class parametersClass = Class.forName("ohos.system.Parameters");
            Method method = parametersClass.getMethod("get", String.class, String.class);
            result = (String) method.invoke(parametersClass, "hw_sc.build.platform.version", "default");
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * check if the system supports two wifi-connect mode together(vivo and Xiaomi only)<br/>
     * true if supports, otherwise false
     *
     * @param context
     * @return boolean
     */
    public static boolean isSupportDualWifi(Context context) {
        boolean result = false;
        if (OSUtils.isVivo()) {
           // Dual Wi-Fi support is read from a system property whose value must be "yes", compared
           // case-insensitively.
           String dualwifi = OSUtils.getSystemProperty(KEY_VIVO_DUAL_WIFI_NAME, "");
           result = "yes".equalsIgnoreCase(dualwifi);
        } else {
            if (OSUtils.isMIUI()) {
                result = supportMiDualWifi(context);
            }
        }

        return result;
    }

    /**
     * A cloud setting of "off" wins over the resource flag; otherwise the MIUI framework's
     * config_slave_wifi_support boolean decides.
     */
    private static boolean supportMiDualWifi(Context context) {
        String str = Settings.System.getString(context.getContentResolver(), "cloud_slave_wifi_support");
        if ("off".equals(str)) {
            return false;
        }
        boolean result = false;
        try {
            Resources resources = context.getResources();
            int i = resources.getIdentifier("config_slave_wifi_support", "bool", "android.miui");
            // If the resource is absent its id is 0, getBoolean throws, and the catch turns that
            // into false.
            result = resources.getBoolean(i);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * Instance methods, unlike the rest of the class; true only when both the display and the
     * current configuration report wide colour gamut.
     */
    public boolean isSupportWideColor(Context context) {
        return (isWideColorGamut(context) && isScreenWideColorGamut(context));
    }

    public boolean isWideColorGamut(Context context) {
        return (getWideColorGamut(context) == 1);
    }

    public boolean isScreenWideColorGamut(Context context) {
        return (getScreenWideColorGamut(context) == 1);
    }

    /**
     * Returns 1 for wide gamut and 0 for not wide or below API 26; negative codes say where it
     * failed: -1 no context, -2 no window manager, -3 no display, -4 exception.
     */
    public static int getWideColorGamut(Context context) {
        if (context == null) {
            return -1;
        }
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) context.getSystemService(Activity.WINDOW_SERVICE);
        } catch (Exception ex) {
            ExceptionUtils.printStackTrace(ex);
        }
        if (windowManager == null) {
            return -2;
        }
        Display display = windowManager.getDefaultDisplay();
        if (display == null) {
            return -3;
        }
        int ret = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ret = display.isWideColorGamut() ? 1 : 0;
            } catch (Exception ex) {
                ret = -4;
                ExceptionUtils.printStackTrace(ex);
            }
        }
        return ret;
    }

    /**
     * Same codes as getWideColorGamut, taken from the resource configuration rather than the
     * display.
     */
    public static int getScreenWideColorGamut(Context context) {
        if (context == null) {
            return -1;
        }
        int ret = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                ret = context.getResources().getConfiguration().isScreenWideColorGamut() ? 1 : 0;
            } catch (Exception ex) {
                ret = -4;
                ExceptionUtils.printStackTrace(ex);
            }
        }
        return ret;
    }

    /**
     * Computes the smallest width in dp from the physical mode size, independent of display-size
     * settings, and checks it against 600 dp; off the isOppo branch or below API 23 it is false.
     */
    public static boolean isLargeScreenForOppo(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean result = false;
        if (OSUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                WindowManager wm = activity.getWindowManager();
                Display display = wm.getDefaultDisplay();
                Display.Mode mode = display.getMode();
                //从底层获取的宽高（与系统设置大小无关）
                int h = mode.getPhysicalHeight();
                int w = mode.getPhysicalWidth();
                int sw = Math.min(h, w);
                float densityDpi = activity.getResources().getConfiguration().densityDpi;
                // For 1080x2400 at 420 dpi: 1080 / 420 * 160 gives 411, so false; for 1600x2560 at
                // 240 dpi it gives 1066, so true.
                int smallWidthDp = (int) ((sw / densityDpi) * 160);
                result = smallWidthDp >= 600;
            } catch (Throwable ex) {
                ExceptionUtils.printStackTrace(ex);
            }
        }
        return result;
    }

    /**
     * True when the display rotation and the configuration orientation disagree, e.g. ROTATION_0
     * with a landscape configuration; any read failure gives false.
     */
    public static boolean isLandLargeScreenForOppo(Activity activity) {
        if (activity == null) {
            return false;
        }
        boolean result = false;
        if (OSUtils.isOppo()) {
            int config_orientation = 0;
            int win_rotation = -1;
            try {
                Configuration configuration = activity.getResources().getConfiguration();
                config_orientation = configuration.orientation;
                WindowManager wm = activity.getWindowManager();
                Display display = wm.getDefaultDisplay();
                win_rotation = display.getRotation();
            } catch (Throwable th) {
                ExceptionUtils.printStackTrace(th);
                return false;
            }

            switch (win_rotation) {
                case Surface.ROTATION_0://纵向
                case Surface.ROTATION_180://逆向纵向
                    result = (config_orientation != Configuration.ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90://横向
                case Surface.ROTATION_270://逆向横向
                    result = (config_orientation != Configuration.ORIENTATION_LANDSCAPE);
                    break;
                // An unexpected rotation value leaves the result false.
                default:
                    break;
            }
        }
        return result;
    }
}
