/*
 * Reports device facts (model, OS version, memory, SIM state, navigation bar, battery, wide-colour
 * support and vendor feature flags) mostly from Build, system services and reflective reads of
 * system properties, falling back to a default whenever a lookup throws. The main logic ranks the
 * device as BAD, LOW or UNKNOWN: a JSON config stored in SharedPreferences holds a "bad" tier and
 * a "low" tier, and each tier is tested against the SDK level, total memory, a list of model names
 * and two startup times. The model name, the total memory and the level are cached in static
 * fields after the first successful computation and are reused from then on. The startup times
 * must be given through setAppStartTime before a tier's startup thresholds can match.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class DeviceUtil {
    public static final String BASE_CORE_SP_FILE = "base_core_file";
    public static final String KEY_ANDROIDID = "android_id";
    public static final String KEY_IMEI      = "imei";
    public static final String KEY_MACADDR   = "macaddr";

    /**
     * SharedPreferences file and key that hold the JSON tier config read by
     * checkLowDeviceByConfig.
     */
    public static final String SP_NAME_LOW_END_DEVICE = "low_end_device_sharePreference";
    public static final String SP_KEY_LOW_END_DEVICE_CONFIG = "SP_KEY_LOW_END_DEVICE_CONFIG";

    /**
     * Preference key for the older "sdk#mem#heap" threshold string used by the deprecated
     * isLowSpecificationDevice.
     */
    public static final String LOW_PERF_COND = "low_perf_cond";
    /**
     * With the default "18#0#0", only an SDK level of 18 or lower counts as low, because the zero
     * memory and heap limits switch those checks off.
     */
    private static final int LOW_PERF_COND_SDK_VALUE = 18;
    /**
     * Used when no config is stored: "bad" means SDK 21 or lower, or total memory of 1024 MB or
     * less. The empty "low" tier can only match through startup thresholds, and it has none, so on
     * this default a device is either BAD or UNKNOWN.
     */
    public static final String DEFAULT_LOW_DEVICE_CONFIG = "{" +
            "\"bad\":{" +
            "\"os_sdk_int\":21," +
            "\"memory\":1024" +
            "}," +
            "\"low\":{}" +
            "}";
    private static final String IMEIFILE = "imei.txt";
    private static final String MACFILE = "mac.txt";
    private static final String ANDROIDFILE = "android.txt";
    private static final String SP_IMEI_KEY = "VALUE_IMEI_INFO";
    private static final String SP_MAC_ADDRESS_KEY = "VALUE_MAC_ADDRESS_INFO";
    private static final String DEFAULT_VALUE = "0";
    private static String mMacAddr;
    private static String mMacAddress = "";
    private static String mIMEI;
    private static String mAndroidId;
    private static final String HUAWEI = "HUAWEI";
    private static final String HARMONY_UI = "harmony";
    private static final String KEY_VIVO_DUAL_WIFI_NAME =  "persist.sys.support.dualwifi";
    /**
     * Volatile so that the double-checked lazy initialisation in isLowEndDevice publishes a fully
     * assigned level to other threads. A null value means the device has not been classified yet.
     */
    private static volatile LEVEL sLowDeviceLevel;
    /**
     * Startup times given to setAppStartTime and compared with a tier's "ad_startup" and
     * "no_ad_startup" thresholds. They stay 0 until set, and a threshold of 0 or more can never be
     * exceeded by 0.
     */
    private static int sAdStartTime;
    private static int sNoAdStartTime;
    private static Boolean isHarmonyOSByFaManager;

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
     * The flag is needed because the cached model can legitimately be empty, so an empty string
     * cannot mean "not computed".
     */
    private static boolean sMobileModelInit;
    private static String sMobileModel = "";

    public static String getMobileModel() {
        if (sMobileModelInit) {
            return sMobileModel;
        }

        // When OSUtils.isMIUI() reports true, the model comes from the hidden
        // SystemProperties.get(key, default) reached by reflection. The marketing name is tried
        // first and the plain model property is used if it is empty. A reflection failure leaves
        // "" and still marks the value as computed.
        if (OSUtils.isMIUI()) {
            String model = "";
            try {
                Class<?> clazz = Class.forName("android.os.SystemProperties");
                Method method = clazz.getDeclaredMethod("get", String.class, String.class);
                model = (String) method.invoke(clazz, "ro.product.marketname", "");
                if (TextUtils.isEmpty(model)) {
                    model = (String) method.invoke(clazz, "ro.product.model", "");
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

            sMobileModel = model;
        } else {
            sMobileModel = Build.MODEL;
        }
        // Build.MODEL can be null, so the cache is normalised to "" and callers such as
        // isSpecifiedDevice never compare against null.
        if (sMobileModel == null) {
            sMobileModel = "";
        }
        sMobileModelInit = true;
        return sMobileModel;
    }

    public static String getUserAgentInfo() {
        // Example: "Android" + release "11" + "-" + manufacturer and product + "(" + model + ")".
        return "Android" + getOSVersionInfo() + '-' + getManufactory() + '(' + getMobileModel() + ')';
    }

    /**
     * Returns true as soon as an executable named "su" exists in any of the five listed
     * directories. Only existence is checked, not permissions.
     */
    public static boolean isJailBreak() {
        String[] pathSystem = { "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/" };
        for (String pathString : pathSystem) {
            File file = new File(pathString + "su");
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the single-argument SystemProperties.get through reflection. Any non-empty version
     * string counts as present, and reflection failures yield false.
     */
    public static boolean isHuaweiEmui() {
        boolean isEmui = false;
        try {
            Class cl = Class.forName("android.os.SystemProperties");
            Method sp = cl.getDeclaredMethod("get", new Class[]{String.class});
            sp.setAccessible(true);
            Object systemVersion = sp.invoke(null, new Object[]{"ro.build.version.emui"});
            if (!TextUtils.isEmpty((String) systemVersion)) {
                isEmui = true;
            }
        } catch (NoSuchMethodException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return isEmui;
    }

    /**
     * Maximum heap the VM may grow to minus the heap it has currently reserved. Free space inside
     * the reserved heap is not added, so this is headroom for growth, not all free memory.
     */
    public static long getAvailMemorySize() {
        return Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory();
    }

    private static void saveStringToFile(Context context, String file, String imei) {
    }

    private static String getStringFromFile(Context context, String file) {
        return "";
    }

    public static String getPhoneId(Context context, String key) {
        return SharedPreferencesFactory.get(context, key, "", BASE_CORE_SP_FILE);
    }

    public static void savePhoneId(Context context, String key, String value) {
        SharedPreferencesFactory.set(context, key, value, BASE_CORE_SP_FILE, true);
    }

    private static String getHexString(String value) {
        char[] validCharSet = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F',
                'a', 'b', 'c', 'd', 'e', 'f'
        };
        StringBuffer buf = new StringBuffer();
        for (int i=0;i<value.length();i++) {
            char val = value.charAt(i);
            boolean isValidChar = false;
            for (char c : validCharSet) {
                if (val == c) {
                    isValidChar = true;
                    break;
                }
            }
            buf.append(isValidChar ? val : 'Z');
        }
        return buf.toString();
    }

    /**
     * Cache in MB, where 0 means not yet known, so a lookup that produces 0 is retried on the next
     * call.
     */
    private static long sTotalMemory = 0;

    /**
     * 获取总内存(MB)
     */
    public static long getTotalMemory(Context context) {
        // On API 16 and above, getMemoryInfo always returns an object, so the /proc/meminfo
        // fallback is reached only on older versions.
        if (sTotalMemory > 0) {
            return sTotalMemory;
        }

        // 大于4.1.x系统
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ActivityManager.MemoryInfo info = getMemoryInfo(context);
            if (info != null) {
                // Bytes to MB, e.g. 3221225472 / 1024 / 1024 = 3072. If the ActivityManager call
                // failed, totalMem stays 0 and nothing is cached.
                sTotalMemory = info.totalMem / 1024 / 1024;

                return sTotalMemory;
            }
        }

        FileReader fileReader = null;
        BufferedReader localBufferedReader = null;
        try {
            fileReader = new FileReader("/proc/meminfo");
            localBufferedReader = new BufferedReader(fileReader, 8192);
            // The first line has the form "MemTotal: <n> kB", so splitting on whitespace puts the
            // kB count at index 1. For example 2048000 kB / 1024 = 2000 MB.
            String[] array = localBufferedReader.readLine().split("\\s+");
            sTotalMemory =
                    (int) (Long.valueOf(Long.valueOf(array[1])).longValue() / 1024);
        } catch (IOException ex) {
            ExceptionUtils.printStackTrace(ex);
        } finally {
            FileUtils.silentlyCloseCloseable(localBufferedReader);
            FileUtils.silentlyCloseCloseable(fileReader);
        }
        return sTotalMemory;
    }

    /**
     * Returns the system's lowMemory flag from a fresh MemoryInfo; it is false if the
     * ActivityManager query failed.
     */
    public static boolean isLowMemStatus(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        boolean result = false;
        if (info != null) {
            result = info.lowMemory;
        }
        return result;
    }

    /**
     * Per-app heap limit in MB from getMemoryClass, or 0 when the ActivityManager is unavailable.
     */
    private static int getHeapSize(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        return am != null ? am.getMemoryClass() : 0;
    }

    /**
     * A limit of 0 disables the check, and an unknown heap size (0) is treated as not low, so
     * missing data never marks a device as low.
     */
    private static boolean isLowHeapSize(Context context, int limit) {
        if (limit == 0) {
            return false;
        }
        int size = getHeapSize(context);
        if (size == 0) {
            return false;
        }
        return size <= limit;
    }

    /**
     * Same rule as the heap check: a limit of 0 turns it off, and an unknown total memory never
     * counts as low. The comparison is inclusive, so 1024 MB with a limit of 1024 is low.
     */
    private static boolean isLowMem(Context context, int limit) {
        if (limit == 0) {
            return false;
        }
        long mem = getTotalMemory(context);
        if (mem == 0) {
            return false;
        }
        return mem <= limit;
    }

    /**
     * Inclusive comparison, for example SDK 21 with limit 21 is low. A limit of 0 disables the
     * check.
     */
    private static boolean isLowSdk(int limit) {
        if (limit == 0) {
            return false;
        }
        return Build.VERSION.SDK_INT <= limit;
    }

    /**
     * A device is low if any one of the three enabled checks matches. With all limits at 0 the
     * result is false.
     */
    public static boolean isLowSpecificationDevice(Context context, int sdk, int mem, int heapSize) {
        return isLowSdk(sdk) || isLowMem(context, mem) || isLowHeapSize(context, heapSize);
    }

    @Deprecated
    public static boolean isLowSpecificationDevice(Context context) {
        boolean result = false;
        // Reads "sdk#mem#heap" from the default preferences. If there are fewer than three fields,
        // all limits stay 0 and the result is false. If parsing fails partway, the fields parsed
        // before the failure are kept: "19#abc#0" keeps sdk=19 and leaves mem and heap at 0.
        String cond = SharedPreferencesFactory.get(context, LOW_PERF_COND, LOW_PERF_COND_SDK_VALUE + "#0#0");
        if (cond.contains("#")) {
            String[] conds = cond.split("#");
            int sdk = 0;
            int mem = 0;
            int heapSize = 0;
            if(conds.length >= 3) {
                try {
                    sdk = Integer.parseInt(conds[0]);
                    mem = Integer.parseInt(conds[1]);
                    heapSize = Integer.parseInt(conds[2]);
                } catch (NumberFormatException e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
            result = isLowSpecificationDevice(context, sdk, mem, heapSize);
        } else {
            // A stored value without '#' cannot be parsed, so it is overwritten with the default
            // and the default SDK rule is applied directly.
            SharedPreferencesFactory.set(context, LOW_PERF_COND, LOW_PERF_COND_SDK_VALUE + "#0#0");
            result = isLowSpecificationDevice(context, LOW_PERF_COND_SDK_VALUE, 0, 0);
        }
        return result;
    }

    public static boolean isLowEndDevice(Context context) {
        //需要考虑并发情况下的准确性
        if (sLowDeviceLevel == null) {
            synchronized (DeviceUtil.class){
                if (sLowDeviceLevel == null) {
                    sLowDeviceLevel = checkLowDeviceByConfig(context);
                }
            }
        }
        // LOW (2) and BAD (1) are both above UNKNOWN (-1), so this is true for either low tier.
        return sLowDeviceLevel.value > LEVEL.UNKNOWN.value;
    }

    /**
     * @param level 偏LOW端为不推荐。该函数主要用于针比较重要的功能进行是否是低端机判断
     *             UNKNOWN 为默认值，一般机型都不是这个值
     */
    public static boolean isLowEndDevice(Context context, LEVEL level) {
        //需要考虑并发情况下的准确性
        if (sLowDeviceLevel == null) {
            synchronized (DeviceUtil.class){
                if (sLowDeviceLevel == null) {
                    sLowDeviceLevel = checkLowDeviceByConfig(context);
                }
            }
        }
        // Exact match on the tier, so passing UNKNOWN asks whether the device is not low at all.
        // The lazy initialisation mirrors the one-argument overload.
        return sLowDeviceLevel.value == level.value;
    }

    public static void setAppStartTime(Context context, int adStartTime, int nextStartTime) {
        // The times are stored before isLowEndDevice runs, so a first-time lazy classification
        // already sees them. A device already ranked LOW or BAD keeps its level, while an UNKNOWN
        // device is ranked again with the new times and can only move to a low tier.
        sAdStartTime = adStartTime;
        sNoAdStartTime = nextStartTime;
        if (!isLowEndDevice(context)) {
            sLowDeviceLevel = checkLowDeviceByConfig(context);
        }
    }

    private static LEVEL checkLowDeviceByConfig(Context context) {
        LEVEL level = LEVEL.UNKNOWN;
        // Falls back to DEFAULT_LOW_DEVICE_CONFIG when nothing is stored. An empty stored string
        // or malformed JSON leaves the level at UNKNOWN.
        String config = SharedPreferencesFactory.get(context,
                SP_KEY_LOW_END_DEVICE_CONFIG, DEFAULT_LOW_DEVICE_CONFIG, SP_NAME_LOW_END_DEVICE);
        try {
            if (!StringUtils.isEmpty(config)) {
                JSONObject obj = new JSONObject(config);
                // "bad" is tested first, so a device matching both tiers is ranked BAD. A missing
                // tier object makes parseLowDeviceConfig return false.
                if (parseLowDeviceConfig(context, obj.optJSONObject("bad"))) {
                    level = LEVEL.BAD;
                } else if (parseLowDeviceConfig(context, obj.optJSONObject("low"))) {
                    level = LEVEL.LOW;
                } else {
                    level = LEVEL.UNKNOWN;
                }
            }
        } catch (JSONException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return level;
    }

    private static boolean parseLowDeviceConfig(Context context, JSONObject obj) {
        if (obj == null)
            return false;

        List<String> devices = new ArrayList<>();
        // Missing numeric keys default to 0, which disables the matching check. Empty device names
        // are dropped from the list.
        int os_sdk_int = obj.optInt("os_sdk_int", 0);
        int memory = obj.optInt("memory", 0);
        JSONArray array = obj.optJSONArray("devices");
        if (array != null) {
            for (int i = 0; i < array.length(); i ++) {
                String device =  array.optString(i);
                if (!TextUtils.isEmpty(device)) {
                    devices.add(device);
                }
            }
        }
        // The static criteria are checked first, and any single match is enough. Only if none
        // match are the startup times compared.
        if (isLowSdk(os_sdk_int) || isLowMem(context, memory) || isSpecifiedDevice(devices)) {
            return true;
        }

        // Missing startup thresholds default to Integer.MAX_VALUE, which no int time can exceed.
        // The comparison is strict: with ad_startup 3000, an ad startup of 3500 matches and 3000
        // does not.
        int d_ad_start = obj.optInt("ad_startup", Integer.MAX_VALUE);
        int d_no_ad_start = obj.optInt("no_ad_startup", Integer.MAX_VALUE);
        return sAdStartTime > d_ad_start || sNoAdStartTime > d_no_ad_start;
    }

    private static boolean isSpecifiedDevice(List<String> devices) {
        if (devices == null || devices.isEmpty()) {
            return false;
        }

        // Compared case-insensitively against the cached model from getMobileModel, so "redmi
        // note" matches "Redmi Note".
        String model = DeviceUtil.getMobileModel();
        for (String device : devices) {
            if (!TextUtils.isEmpty(device) && device.equalsIgnoreCase(model)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns a MemoryInfo, even if the query throws (including a null ActivityManager), in
     * which case its fields keep their defaults such as totalMem 0 and lowMemory false.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        try {
            am.getMemoryInfo(info);
        } catch (RuntimeException ex) {
            ExceptionUtils.printStackTrace(ex);
        }

        return info;
    }

    /**
     * 判断SIM 卡是否可用
     */
    public static boolean hasSimCard(Context context) {
        if (context == null) {
            return false;
        }
        // 获取手机里SIM卡的状态，值是int型
        int simState = TelephonyManager.SIM_STATE_UNKNOWN;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != telephonyManager) {
            simState = telephonyManager.getSimState();
        }
        // Only SIM_STATE_READY counts. Absent, PIN-locked, not-ready and unknown states all yield
        // false.
        if (simState == TelephonyManager.SIM_STATE_READY) {
            // 若有SIM卡，则直接返回true
            return true;
        }
        // 均无，返回false
        return false;
    }

    /**
     * 设备是否带有导航栏
     */
    public static boolean hasNavBar(Context context) {
        Resources resources = context.getResources();

        // The framework's own config_showNavigationBar boolean is the primary source; an id of 0
        // means the resource does not exist.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavBar;
        if (id != 0) {
            boolean configHasNav = resources.getBoolean(id);

            // check override flag
            String navBarOverride = getNavBarOverride();
            // The override property wins over the resource: "1" forces no navigation bar and "0"
            // forces one. Any other value, including null, keeps the resource value.
            if ("1".equals(navBarOverride)) {
                hasNavBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavBar = true;
            } else {
                hasNavBar = configHasNav;
            }
        } else {
            // Without the resource, the method assumes a device with a permanent hardware menu key
            // has no on-screen bar.
            boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
            hasNavBar = !hasMenuKey;
        }

        return hasNavBar;
    }

    private static String getNavBarOverride() {
        String sNavBarOverride = null;
        // Returns null below KitKat or if reflection fails, which makes hasNavBar fall back to the
        // resource value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException | ClassNotFoundException ignored) {
            }
        }
        return sNavBarOverride;
    }

    /**
     * 获取电池信息
     */
    public static BatteryInfo getBatteryInfo(Context context) {
        BatteryInfo battery = null;
        Intent batteryStatus;
        try {
            IntentFilter ifilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast only
            // returns the last sticky intent and does not register anything. The method returns
            // null when there is no such intent or the call throws.
            batteryStatus = context.registerReceiver(null, ifilter);
            if (batteryStatus == null) {
                return battery;
            }
        } catch (RuntimeException ex) {
            // ignore it
            return battery;
        }
        battery = new BatteryInfo();
        // The raw extras are copied unchanged, with 0 where missing. A percentage is level * 100 /
        // scale, e.g. 45 * 100 / 100 = 45, but scale can be 0.
        battery.level = batteryStatus.getIntExtra(
                BatteryManager.EXTRA_LEVEL, 0);
        battery.scale = batteryStatus.getIntExtra(
                BatteryManager.EXTRA_SCALE, 0);
        battery.status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);

        return battery;
    }

    public static class BatteryInfo {
        public int level;
        public int scale;
        public int status;

        public BatteryInfo() {
        }

        @Override
        public String toString() {
            // Compact form, e.g. "l=45,sc=100,st=2".
            StringBuilder buffer = new StringBuilder("l=");
            buffer.append(level);
            buffer.append(",sc=");
            buffer.append(scale);
            buffer.append(",st=");
            buffer.append(status);
            return buffer.toString();
        }
    }

    private static boolean isMateX() {
        if (!HUAWEI.equalsIgnoreCase(Build.MANUFACTURER))
            return false;

        final String dev = Build.DEVICE;
        return "HWTAH".equalsIgnoreCase(dev) || "HWTAH-C".equalsIgnoreCase(dev)
                || "unknownRLI".equalsIgnoreCase(dev)
                || "unknownRHA".equalsIgnoreCase(dev);
    }

    private static boolean isMateXS() {
        if (!HUAWEI.equalsIgnoreCase(Build.MANUFACTURER))
            return false;

        final String model = Build.MODEL;
        return "TAH-AN00".equalsIgnoreCase(model) || "TAH-N29".equalsIgnoreCase(model)
                || "TAH-AN00m".equalsIgnoreCase(model)
                || "TAH-N29m".equalsIgnoreCase(model)
                ||"RLI-AN00".equalsIgnoreCase(model)
                || "RLI-N29".equalsIgnoreCase(model)
                || "RHA-AN00m".equalsIgnoreCase(model)
                || "RHA-N29m".equalsIgnoreCase(model);
    }

    private static boolean isMateX2() {
        if (!HUAWEI.equalsIgnoreCase(Build.MANUFACTURER))
            return false;
        final String model = Build.MODEL;
        return "TXL-AN00".equalsIgnoreCase(model) || "TET-AN00".equalsIgnoreCase(model)
                || "TXL-NX9".equalsIgnoreCase(model) || "TET-NX9".equalsIgnoreCase(model)
                || "TET-AL00".equalsIgnoreCase(model)
                || "TET-AN10".equalsIgnoreCase(model);
    }

    public static boolean isHarmonyOSByOsBrand() {
        try {
            final Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // getOsBrand is static, so the class object passed to invoke is ignored. The result
            // counts only if it equals "harmony" exactly, and every failure is logged and yields
            // false.
            final Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return HARMONY_UI.equals(osBrand);
        } catch (final ClassNotFoundException e) {
            Log.e("DeviceUtil", "occured ClassNotFoundException");
        } catch (final NoSuchMethodException e) {
            Log.e("DeviceUtil", "occured NoSuchMethodException");
        } catch (final Exception e) {
            Log.e("DeviceUtil", "occur other problem");
        }
        return false;
    }

    public static boolean isHarmonyOsBySystemCapability() {
        try {
            // Loads the class by name and reports whether it is present. Any Throwable, including
            // linkage errors, yields false.
            return Class.forName("ohos.utils.system.SystemCapability") != null;
        } catch (final Throwable ignore) {
            return false;
        }
    }

    /**
     * 该方法受升级影响，已经不准确
     */
    @Deprecated
    public static boolean isHarmonyUI() {
        try {
            final Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            final Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            return HARMONY_UI.equals(osBrand);
        } catch (final ClassNotFoundException e) {
            Log.e("DeviceUtil", "occured ClassNotFoundException");
        } catch (final NoSuchMethodException e) {
            Log.e("DeviceUtil", "occured NoSuchMethodException");
        } catch (final Exception e) {
            Log.e("DeviceUtil", "occur other problem");
        }
        return false;
    }

    public static String getHarmonyVersion() {
        String harmonyVersion = "";
        try {
            final Class<?> systemProperties = Class.forName("ohos.system.Parameters");
            final Method get = systemProperties.getMethod("get", String.class, String.class);
            // Returns "" when the Parameters class or method is missing, and "default" when the
            // class exists but the property is unset.
            harmonyVersion = (String) get.invoke(systemProperties, "hw_sc.build.platform.version", "default");
        } catch (Exception e) {
        }
        return harmonyVersion;
    }

    public static boolean isSupportDualWifi(Context context) {
        // When OSUtils.isVivo() reports true, the vendor system property must equal "yes"
        // (case-insensitive). When OSUtils.isMIUI() reports true, the settings and resource check
        // below decides. Every other device returns false.
        if (OSUtils.isVivo()) {
            if ("yes".equalsIgnoreCase(OSUtils.getSystemProperty(KEY_VIVO_DUAL_WIFI_NAME, ""))) {
                return true;
            }
        } else if (OSUtils.isMIUI()) {
            return supportMiDualWifi(context);
        }

        return false;
    }

    private static boolean supportMiDualWifi(Context context) {
        String value = Settings.System.getString(context.getContentResolver()
                , "cloud_slave_wifi_support");

        // An explicit "off" in system settings overrides the resource. A null setting (key absent)
        // falls through to the resource check.
        if ("off".equals(value)) {
            return false;
        }

        try {
            Resources resources = context.getResources();
            // If the resource is absent, the id is 0 and getBoolean throws, which the catch turns
            // into false.
            int id = resources.getIdentifier("config_slave_wifi_support", "bool", "android.miui");
            return resources.getBoolean(id);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * These wrappers are instance methods, so they need a DeviceUtil object. Both codes must be
     * exactly 1, so every negative error code and 0 count as unsupported.
     */
    public boolean isSupportWideColor(Context context) {
        return isWideColorGamut(context) && isScreenWideColorGamut(context);
    }

    /**
     * 判断WideColorGamut是否开启
     * 配合{@link #getWideColorGamut(Context)}使用
     * @param context 需传入Activity级别的Context
     * @return 返回true表示开启，false表示未开启
     */
    public boolean isWideColorGamut(Context context) {
        return (getWideColorGamut(context) == 1);
    }

    /**
     * 判断ScreenWideColorGamut是否开启
     * 配合{@link #getScreenWideColorGamut(Context)}使用
     * @param context 需传入Activity级别的Context
     * @return 返回true表示开启，false表示未开启
     */
    public boolean isScreenWideColorGamut(Context context) {
        return (getScreenWideColorGamut(context) == 1);
    }

    /**
     * 查看WideColorGamut是否开启，仅Android 8.0以上版本，否则返回0
     * 需要配合SurfaceView同时使用，SurfaceTexture无效
     * SurfaceView的glPixelFormat，建议使用PixelFormat.RGBA_F16，否则可能被杀进程
     * 注：其实这里通过代码判断是否开启WideColorGamut，是不准的，即使系统开启了也返回0
     * 故而需要结合Android:colorMode进一步确认
     * @param context 需传入Activity级别的Context
     * @return int值
     *          1(开启)
     *          0(未开启)
     *          -1(context==null)
     *          -2(WindowManager无法获得)
     *          -3(Display无法获得)
     *          -4(系统Crash,无Android 8.0 Display.isWideColorGamut方法)
     */
    public static int getWideColorGamut(Context context) {
        // Codes are checked in order: -1 for a null context, -2 when the window service is
        // unavailable or throws, -3 for a null default display. On SDK 26 and above the display's
        // flag gives 1 or 0, and a throw there gives -4. Below SDK 26 the result is 0.
        if (context == null) {
            return -1;
        }

        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        if (wm == null) {
            return -2;
        }
        Display d = wm.getDefaultDisplay();
        if (d == null) {
            return -3;
        }

        int wideColorGamut = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                wideColorGamut = d.isWideColorGamut() ? 1 : 0;
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                wideColorGamut = -4;
            }
        }
        return wideColorGamut;
    }

    /**
     * 查看ScreenWideColorGamut是否开启，仅Android 8.0以上版本，否则返回0
     * 需要配合SurfaceView同时使用，SurfaceTexture无效
     * SurfaceView的glPixelFormat，建议使用PixelFormat.RGBA_F16，否则可能被杀进程
     * @param context 需传入Activity级别的Context
     * @return int值
     *          1(开启)
     *          0(未开启)
     *          -1(context==null)
     *          -4(系统Crash,无Android 8.0 Configuration.isScreenWideColorGamut方法)
     */
    public static int getScreenWideColorGamut(Context context) {
        if (context == null) {
            return -1;
        }

        int screenWideColorGamut = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // Reads the flag from the current resource Configuration, so the result follows
                // the configuration of the context passed in.
                screenWideColorGamut = context.getResources().getConfiguration().isScreenWideColorGamut() ? 1 : 0;
            } catch (Exception e) {
                ExceptionUtils.printStackTrace(e);
                screenWideColorGamut = -4;
            }
        }
        return screenWideColorGamut;
    }

    public static boolean isLargeScreenForOppo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Asks the PackageManager for a vendor system-feature name. A null PackageManager yields
        // false.
        return packageManager != null ? packageManager.hasSystemFeature("oplus.feature.largescreen") : false;
    }

    public static boolean isLandLargeScreenForOppo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Same query as isLargeScreenForOppo, but with the landscape variant of the feature name.
        return packageManager != null ? packageManager.hasSystemFeature("oplus.feature.largescreen.land") : false;
    }

    public enum LEVEL {
        LOW(2),
        BAD(1),
        UNKNOWN(-1);
        /**
         * Only this number is compared: isLowEndDevice treats anything above UNKNOWN's -1 as low,
         * so the declaration order of the constants does not matter.
         */
        int value;
        private LEVEL(int value) {
            this.value = value;
        }
    }
}
