/*
 * Detects which vendor Android build the device runs and whether it reports 5G support, reading
 * system properties, Build fields and vendor telephony classes through reflection. Every property
 * lookup goes through getSystemProperty, which hands back the caller's default whenever the hidden
 * SystemProperties API cannot be reached. Each vendor check pairs a version property with a brand
 * comparison, and the MIUI, EMUI and Flyme version getters return an empty string unless their
 * vendor check passes. The three 5G probes keep their answer in static tri-state fields so later
 * calls reuse it, and isSupport5G combines them.
 */
package com.iqiyi.video.qyplayersdk.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.basecore.utils.ExceptionUtils;
import com.velreren.baselib.utils.StringUtils;

public class OSUtils {
    
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_5G_NAME = "ro.vendor.radio.5g";
    private static final String KEY_EMUI_VERSION_NAME = "ro.build.version.emui";
    private static final String KEY_DISPLAY = "ro.build.display.id";
    
    private static final String KEY_VIVO_VERSION_NAME = "ro.vivo.os.version";
    private static final String KEY_VIVO_5G_NAME1 = "ro.boot.sdx50m";
    private static final String KEY_VIVO_5G_NAME2 = "persist.radio.vivo.fiveg";
    
    private static final String KEY_OPPO_VERSION_NAME = "ro.build.version.opporom";
    
    /**
     * Tri-state caches for the 5G probes: -1 means not yet checked, 1 supported, 0 not supported;
     * being static, one answer is shared by every caller for the life of the process.
     */
    private static int miuiFor5G = -1;
    private static int vivoFor5G = -1;
    private static int hwFor5G = -1;

    public static boolean isMIUI() {
        // True when the version property is non-empty or, failing that, when the brand matches; a
        // brand match alone leaves getMIUIVersion returning the empty property value.
        return !TextUtils.isEmpty(getSystemProperty(KEY_MIUI_VERSION_NAME, "")) || isMIUIByBran();
    }

    public static boolean isMIUIByBran() {
        return getBran().equalsIgnoreCase("xiaomi");
    }

    private static String getBran() {
        return StringUtils.encodingUTF8(Build.BRAND);
    }

    public static boolean isMIUI6More() {
        return isMIUIAbove(6);
    }

    public static boolean isMIUIAbove(int version) {
        String versionName = getMIUIVersion();
        // Drops the first character before parsing, so a version name such as "V12" becomes 12 and
        // isMIUIAbove(6) is true; an empty name, as when only the brand matched, counts as 0 and
        // fails every positive threshold.
        int value = !TextUtils.isEmpty(versionName) ? StringUtils.toInt(versionName.substring(1), 0) : 0;
        return value >= version;
    }

    public static String getMIUIVersion() {
        return isMIUI() ? getSystemProperty(KEY_MIUI_VERSION_NAME, "") : "";
    }
    
    public static boolean isEMUI() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_EMUI_VERSION_NAME, "")) || isEMUIByBran();
    }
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
        String property = getEMUIVersion();
        // Matches the exact value "EmotionUI 3" or any value containing "EmotionUI_3.1"; off this
        // vendor getEMUIVersion yields "", which matches neither.
        return "EmotionUI 3".equals(property) || property.contains("EmotionUI_3.1");
    }

    public static boolean isFlymeOS() {
        // The display id is lower-cased first, so the marker matches in any capitalisation.
        String flyme = getFlymeOSFlag().toLowerCase();
        return flyme.contains("flyme");
    }
    public static boolean isFlymeOS4More() {
        String version = getFlymeOSVersion();
        if (!version.isEmpty()) {
            int value = 0;
            try {
                // Reads one digit at a fixed offset: if the lower-cased id contains "os" the digit
                // is at index 9, as in "Flyme OS 4.5" giving 4, otherwise at index 6, as in "Flyme
                // 5.1" giving 5. A non-digit there is caught and leaves value at 0, so the method
                // returns false.
                value = version.toLowerCase().contains("os") ? Integer.parseInt(version.substring(9, 10)) : Integer.parseInt(version.substring(6, 7));
            } catch (NumberFormatException e) {
                ExceptionUtils.printStackTrace(e);
            }
            if (value >= 4) {
                return true;
            }
        }
        return false;
    }
    
    public static String getFlymeOSVersion() {
        return isFlymeOS() ? getSystemProperty(KEY_DISPLAY, "") : "";
    }
    private static String getFlymeOSFlag() {
        return getSystemProperty(KEY_DISPLAY, "");
    }
    
    public static boolean isVivo() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_VIVO_VERSION_NAME, "")) || isVivoByBran();
    }
    public static boolean isVivoByBran() {
        return getBran().equalsIgnoreCase("vivo");
    }

    public static String getVivoVersion() {
        // Unlike the MIUI and EMUI getters, this returns the raw property even when isVivo is
        // false; an unset property gives "".
        return getSystemProperty(KEY_VIVO_VERSION_NAME, "");
    }
    
    public static boolean isOppo() {
        return !TextUtils.isEmpty(getSystemProperty(KEY_OPPO_VERSION_NAME, "")) || isOppoByBran();
    }
    public static boolean isOppoByBran() {
        return getBran().equalsIgnoreCase("oppo");
    }

    public static String getOppoVersion() {
        // Same as getVivoVersion: no vendor check, "" when the property is unset.
        return getSystemProperty(KEY_OPPO_VERSION_NAME, "");
    }

    public static boolean isVivoSupport5GWithCache() {
        // The first call runs the probe and records 1 or 0, so later calls only read the field.
        if (vivoFor5G == -1) {
            boolean support = isVivoSupport5G();
            vivoFor5G = support ? 1 : 0;
        }
        return vivoFor5G == 1;
    }

    public static boolean isVivoSupport5G() {
        // Reuses a cached answer even when called directly, and fills the same field below, so a
        // direct call also primes isVivoSupport5GWithCache.
        if (vivoFor5G != -1) {
            return vivoFor5G == 1;
        }
        
        String vivo5GName1 = getSystemProperty(KEY_VIVO_5G_NAME1, "");
        String vivo5GName2 = getSystemProperty(KEY_VIVO_5G_NAME2, "");
        
        // Either property set to exactly "1" counts as support; unset properties come back as ""
        // and count as no support.
        if ("1".equals(vivo5GName1) || "1".equals(vivo5GName2)) {
            vivoFor5G = 1;
        } else {
            vivoFor5G = 0;
        }
        return vivoFor5G == 1;
    }

    public static boolean isHWSupport5GWithCache() {
        if (hwFor5G == -1) {
            boolean support = isHWSupport5G();
            hwFor5G = support ? 1 : 0;
        }
        return hwFor5G == 1;
    }

    private static boolean isHWSupport5G() {
        try {
            // Looks up a vendor telephony class by name; where it is absent,
            // ClassNotFoundException is caught and the probe answers false.
            Class<?> mPreWCF = Class.forName("android.telephony.HwTelephonyManager");
            Method method = mPreWCF.getMethod("isNrSupported");
            // The method is called on a fresh instance made through the no-argument constructor,
            // and its boxed Boolean result is unboxed for the return.
            Object instance = mPreWCF.newInstance();
            return (Boolean) method.invoke(instance);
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

    public static boolean isMIUISupport5GWithCache() {
        if (miuiFor5G == -1) {
            boolean support = isMIUISupport5G();
            miuiFor5G = support ? 1 : 0;
        }
        return miuiFor5G == 1;
    }

    public static boolean isMIUISupport5G() {
        // The property defaults to "0", so an unset value parses to 0; any positive value, or a
        // model name from the fixed list compared ignoring case, reports support.
        int value = NumConvertUtils.toInt(getSystemProperty(KEY_MIUI_5G_NAME,"0"), 0);
        String mModel = DeviceUtil.getMobileModel();
        return "MI 10".equalsIgnoreCase(mModel) || "MI 10 Pro".equalsIgnoreCase(mModel) || "Redmi K30 5G".equalsIgnoreCase(mModel) || "MI9 Pro 5G".equalsIgnoreCase(mModel) || value > 0;
    }

    public static String getSystemProperty(String propName, String defaultValue) {
        String line = defaultValue;
        try {
            Class<?> mPreWCF = Class.forName("android.os.SystemProperties");
            Method method = mPreWCF.getMethod("get", String.class, String.class);
            // SystemProperties.get is static, so the receiver passed to invoke is ignored, and the
            // platform call itself falls back to defaultValue for an unset property.
            line = (String) method.invoke(mPreWCF, propName, defaultValue);
        } catch (NoSuchMethodException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return line;
    }

    public static String getFactoryOsVersion() {
        // Order decides ties: the first vendor check that passes wins, so a device matching
        // several is reported under the earliest; "" means no known vendor and "unknown" means a
        // check threw.
        try {
            if (isEMUI()) {
                return getEMUIVersion();
            } else if (isMIUI()) {
                return getMIUIVersion();
            } else if (isOppo()) {
                return getOppoVersion();
            } else if (isVivo()) {
                return getVivoVersion();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static String getFactory() {
        try {
            if (isEMUI()) {
                return "huawei";
            } else if (isMIUI()) {
                return "xiaomi";
            } else if (isOppo()) {
                return "oppo";
            } else if (isVivo()) {
                return "vivo";
            }
            // Devices none of the checks recognise fall back to the platform's manufacturer
            // string.
            return Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static int getApiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * @return 1 if the device supports 5G, otherwise 0
     */
    public static int isSupport5G() {
        try {
            // Each vendor's probe runs only after its vendor check passes, and && short-circuits,
            // so no device pays for another vendor's reflection; the first positive answer returns
            // 1.
            if (isVivo() && isVivoSupport5GWithCache()) {
                return 1;
            }
            if (isEMUI() && isHWSupport5GWithCache()) {
                return 1;
            }
            if (isMIUI() && isMIUISupport5GWithCache()) {
                return 1;
            }
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }
        return 0;
    }

}
