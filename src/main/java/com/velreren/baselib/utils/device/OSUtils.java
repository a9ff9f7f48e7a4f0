/*
 * Detects which vendor ROM family the device runs, reads that ROM's version string, and reports
 * whether the device supports 5G. Nearly every check goes through getSystemProperty, which reads a
 * system property by reflection and falls back to a default on failure. Most ROM checks accept
 * either a non-empty vendor property or a matching Build.BRAND. The MIUI, EMUI and Flyme version
 * getters return "" unless the matching ROM check passes, and the numeric version checks parse
 * those strings. The WithCache 5G probes store a tri-state result in static fields so the
 * underlying reads run once per process, and isSupport5G tries them in a fixed vendor order.
 */
package com.velreren.baselib.utils.device;

import android.os.Build;
import android.text.TextUtils;

import com.velreren.baselib.utils.NumConvertUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.TkExceptionUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.basecore.utils.ExceptionUtils;

public class OSUtils {
	
    /**
     * Property keys read through getSystemProperty: a ROM key counts as a vendor signal when its
     * value is non-empty, and the 5G keys hold flag values.
     */
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	
    private static final String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";
	
    private static final String KEY_OPPO_VERSION_NAME = "ro.build.version.opporom";

    private static final String KEY_VIVO_VERSION_NAME = "ro.vivo.os.version";

    private static final String KEY_DISPLAY = "ro.build.display.id";

    private static final String KEY_MIUI_5G_NAME = "ro.vendor.radio.5g";

    private static final String KEY_VIVO_5G_NAME1 = "ro.boot.sdx50m";

    private static final String KEY_VIVO_5G_NAME2 = "persist.radio.vivo.fiveg";
	
    /**
     * 
     * check whether the system is based on MIUI
     */
    public static boolean isMIUI() {
        String miuiVersion = getSystemProperty(KEY_MIUI_VERSION_NAME, "");
        // Either signal is enough, so a device whose brand matches but whose property is unset
        // still counts; getMIUIVersion then returns "".
        return !TextUtils.isEmpty(miuiVersion) || isMIUIByBran();
    }

    /**
     *
     * check whether the system is based on MIUI only according to BRAND
     */
    public static boolean isMIUIByBran() {
        // The brand comparison ignores case, so any casing of the literal matches.
        return getBran().equalsIgnoreCase("xiaomi");
    }

    private static String getBran() {
        return StringUtils.encodingUTF8(Build.BRAND);
    }

    /**
     * 指的是MIUI6更高的版本
     */
    public static boolean isMIUI6More() {
        return isMIUIAbove(6);
    }

    public static boolean isMIUIAbove(int target) {
        int version = 0;
        String miuiVersion = getMIUIVersion();
        if (!TextUtils.isEmpty(miuiVersion)) {
            // Drops the first character before parsing, so a value such as "V12" gives 12. An
            // unparsable remainder falls back to 0, as does an empty version, so the result is
            // false for any target above 0.
            version = StringUtils.toInt(miuiVersion.substring(1), 0);
        }
        return version >= target;
    }

    public static String getMIUIVersion() {
        return isMIUI() ? getSystemProperty(KEY_MIUI_VERSION_NAME, "") : "";
    }

    /**
     * check whether the system is based on EMUI
     */
    public static boolean isEMUI() {
        String emuiVersion = getSystemProperty(KEY_EMUI_VERSION_NAME, "");
        return !TextUtils.isEmpty(emuiVersion) || isEMUIByBran();
    }

    /**
     * check whether the system is based on EMUI only according to BRAND
     */
    public static boolean isEMUIByBran() {
        return getBran().equalsIgnoreCase("huawei");
    }

    public static boolean isHonorByBran() {
        return getBran().equalsIgnoreCase("honor");
    }

    public static String getEMUIVersion() {
        return isEMUI() ? getSystemProperty(KEY_EMUI_VERSION_NAME, "") : "";
    }

    public static boolean isEMUI3_1() {
        String emuiVersion = getEMUIVersion();
        // Matches either the exact string or any value containing the dotted form; when the device
        // is not EMUI the version is "" and both tests fail.
        return "EmotionUI 3".equals(emuiVersion) || emuiVersion.contains("EmotionUI_3.1");
    }

    /**
     * 判断是否为Flyme系统
     */
    public static boolean isFlymeOS() {
        // The display id is the only signal here; unlike the other ROM checks there is no brand
        // fallback.
        return getFlymeOSFlag().toLowerCase().contains("flyme");
    }


    /**
     * 指的是Flyme4.0之上的版本
     */
    public static boolean isFlymeOS4More() {
        String versionName = getFlymeOSVersion();

        if (versionName.isEmpty()) {
            return false;
        }

        int version = 0;

        try {
            // Reads a single character: index 9 when the lowercased string contains "os",
            // otherwise index 6. A non-digit there throws NumberFormatException, leaving version
            // at 0 and the result false.
            version = versionName.toLowerCase().contains("os") ?
                    Integer.parseInt(versionName.substring(9, 10)) :
                    Integer.parseInt(versionName.substring(6, 7));
        } catch (NumberFormatException e) {
            TkExceptionUtils.printStackTrace(e);
        }

        return version >= 4;
    }

    public static String getFlymeOSVersion() {
        return isFlymeOS() ? getSystemProperty(KEY_DISPLAY, "") : "";
    }

    private static String getFlymeOSFlag() {
        return getSystemProperty(KEY_DISPLAY, "");
    }

    /*
     * a system based on vivo
     */
    public static boolean isVivo() {
        String vivoVersion = getSystemProperty(KEY_VIVO_VERSION_NAME, "");
        return !TextUtils.isEmpty(vivoVersion) || isVivoByBran();
    }

    public static boolean isVivoByBran() {
        return getBran().equalsIgnoreCase("vivo");
    }

    public static String getVivoVersion() {
        // Not gated on isVivo, unlike getMIUIVersion, so it returns whatever the property holds,
        // or "" when unset.
        return getSystemProperty(KEY_VIVO_VERSION_NAME, "");
    }

    /*
     * a system based on oppo
     */
    public static boolean isOppo() {
        String oppoVersion = getSystemProperty(KEY_OPPO_VERSION_NAME, "");
        return !TextUtils.isEmpty(oppoVersion) || isOppoByBran();
    }

    public static boolean isOppoByBran() {
        return getBran().equalsIgnoreCase("oppo");
    }

    public static String getOppoVersion() {
        // Like getVivoVersion, this is not gated on the ROM check.
        return getSystemProperty(KEY_OPPO_VERSION_NAME, "");
    }

    /**
     * Tri-state cache shared by both vivo 5G methods: -1 means not yet read, 0 unsupported, 1
     * supported.
     */
    private static int vivoFor5G = -1;

    /**
     * 检查是否支持5G
     *
     * @return true表示支持5G, false表示不支持5G
     */
    public static boolean isVivoSupport5GWithCache() {
        if (vivoFor5G == -1) {
            if (isVivoSupport5G()) {
                vivoFor5G = 1;
            } else {
                vivoFor5G = 0;
            }
        }
        return vivoFor5G == 1;
    }

    public static boolean isVivoSupport5G() {
        // Fills the same cache itself, so after the first call from either method the properties
        // are not read again.
        if (vivoFor5G == -1) {
            String vivo_5g_name_1 = getSystemProperty(KEY_VIVO_5G_NAME1, "");
            String vivo_5g_name_2 = getSystemProperty(KEY_VIVO_5G_NAME2, "");
            // Either property equal to exactly "1" counts as support.
            if ("1".equals(vivo_5g_name_1) || "1".equals(vivo_5g_name_2)) {
                vivoFor5G = 1;
            } else {
                vivoFor5G = 0;
            }
        }
        return vivoFor5G == 1;
    }

    private static int hwFor5G = -1; //-1表示未初始化,0表示不支持，1表示支持

    public static boolean isHWSupport5GWithCache() {
        if (hwFor5G == -1) {
            if (isHWSupport5G()) {
                hwFor5G = 1;
            } else {
                hwFor5G = 0;
            }
        }
        return hwFor5G == 1;
    }

    private static boolean isHWSupport5G() {
        try {
            // Loads a vendor telephony class by name and calls its no-argument isNrSupported on a
            // fresh instance; each caught reflective failure is logged and the method returns
            // false.
            Class HwTelephonyManager = Class.forName("android.telephony.HwTelephonyManager");
            Method isNrSupported = HwTelephonyManager.getMethod("isNrSupported");
            Object obj = HwTelephonyManager.newInstance();
            return (boolean) isNrSupported.invoke(obj);
        } catch (NoSuchMethodException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (InstantiationException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return false;
    }

    /**
     * Same -1/0/1 scheme as vivoFor5G, but filled only by isMIUISupport5GWithCache;
     * isMIUISupport5G itself does not cache.
     */
    private static int miuiFor5G = -1;
    public static boolean isMIUISupport5GWithCache() {
        if (miuiFor5G == -1) {
            if (isMIUISupport5G()) {
                miuiFor5G = 1;
            } else {
                miuiFor5G = 0;
            }
        }
        return miuiFor5G == 1;
    }
    public static boolean isMIUISupport5G() {
        // The property defaults to "0" and a non-numeric value converts to 0. Support means a
        // positive flag or one of four model names matched case-insensitively, e.g. model "mi 10"
        // with flag 0 still returns true.
        String miuiSupport5GStr = getSystemProperty(KEY_MIUI_5G_NAME, "0");
        int miuiSupport5G = NumConvertUtils.toInt(miuiSupport5GStr, 0);
        String hardwareModel = DeviceUtil.getMobileModel();
        return "MI 10".equalsIgnoreCase(hardwareModel)
                || "MI 10 Pro".equalsIgnoreCase(hardwareModel)
                || "Redmi K30 5G".equalsIgnoreCase(hardwareModel)
                || "MI9 Pro 5G".equalsIgnoreCase(hardwareModel)
                || miuiSupport5G > 0;
    }

    public static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            // Calls the platform's hidden SystemProperties.get(key, def) by reflection; since that
            // method is static, the receiver passed to invoke is ignored. Any exception is logged
            // and defaultValue is returned.
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method get = clz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(clz, key, defaultValue);
        } catch (NoSuchMethodException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            TkExceptionUtils.printStackTrace(e);
        } catch (Exception e) {
            TkExceptionUtils.printStackTrace(e);
        }
        return value;
    }

    public static String getFactoryOsVersion() {
        try{
            // EMUI is checked first, so a device passing both the EMUI and MIUI checks reports the
            // EMUI version. No match gives "" and an exception gives "unknown".
            return isEMUI() ? getEMUIVersion() : isMIUI() ? getMIUIVersion() : isOppo() ? getOppoVersion() : isVivo() ? getVivoVersion() : "";
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static String getFactory() {
        try {
            // Same priority order as getFactoryOsVersion; devices matching none of the four fall
            // back to Build.MANUFACTURER.
            return isEMUI() ? "huawei" : isMIUI() ? "xiaomi" : isOppo() ? "oppo" : isVivo() ? "vivo" : Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    public static int isSupport5G() {
        // Returns 1 or 0 rather than a boolean. Each branch needs both the ROM check and its
        // cached 5G probe; the first matching vendor decides, and an exception leaves 0.
        int result = 0;
        try {
            if (isVivo() && isVivoSupport5GWithCache()) {
                result = 1;
            } else if (isEMUI() && isHWSupport5GWithCache()) {
                result = 1;
            } else if (isMIUI() && isMIUISupport5GWithCache()) {
                result = 1;
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return result;
    }

}
