/*
 * Reports device facts to the player: CPU count, frequency, feature flags, hardware name, RAM size
 * and player version come from native methods, and the ABI comes from Build. Two DRM probes each
 * open a MediaDrm session for a scheme UUID. Each probe reads the session's securityLevel property
 * and reduces it to a small integer. Each probe stores its answer in a static field on the first
 * call, so later calls return the stored value without opening MediaDrm again.
 */
package com.norvabex.player.nativemediaplayer;

import android.media.MediaDrm;
import android.os.Build;
import android.util.Log;

import com.norvabex.player.mctoplayer.MctoPlayerWVInfo;

import java.lang.reflect.Method;
import java.util.UUID;

public class CpuInfos {

    /**
     * CPU 核心数
     */
    public static int GetCpuCount() {
        return native_GetCpuCount();
    }

    /**
     * CPU频率
     */
    public static float GetCpuFreq() {
        // A zero native reading returns 1.0 instead of 0. A nonzero reading is divided by one
        // million, so 1800000000 becomes 1800.0.
        if (native_GetCpuFreq() != 0) {
            return native_GetCpuFreq() / 1000000.0f;
        } else {
            return 1.0f;
        }
    }

    /**
     * 内存大小(M Bytes)
     */
    public static int GetRamSize() {
        // Integer division by 1000 truncates, so a native value of 2047999 gives 2047.
        return native_GetRamSize() / 1000;
    }

    /**
     * CPU Family
     */
    public static String GetCpuFamily() {
        // Build.CPU_ABI is the device's primary ABI as reported by the platform, not by native
        // code.
        return Build.CPU_ABI;
    }

    public static String GetPlatform() {
        return native_GetCpuHardware();
    }

    // 平台支持的特性
    public static int GetCpuFeatures() {
        return native_GetCpuFeatures();
    }

    // 是否支持ARM_FEATURE_NEON
    public static boolean ifSupprotNeon() {
        return native_GetCpuFeaturesNeon();
    }

    // 是否支持ARM_FEATURE_VFP
    public static boolean ifSupprotVfp() {
        return native_GetCpuFeaturesVfp();
    }

    /**
     * Looks up a system property by reflection on the hidden SystemProperties class. Any failure
     * in finding or invoking the method returns default_value instead. The resulting value is
     * logged either way.
     */
    private static String getprop(String key, String default_value) {
        String value = "";

        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get_method = systemProperties.getMethod("get", String.class, String.class);

            value = (String) get_method.invoke(systemProperties, key, "unknown");
        } catch (Exception e) {
            value = default_value;
            Log.d("CLog", "get property error, " + e.getMessage());
        }

        Log.d("CLog", "get property, " + key + " = " + value);
        return value;
    }

    public static boolean IsAML() {
        return native_IsAML();
    }

    public static boolean SupportH265() {
        return native_SupportH265();
    }

    /**
     * 获取播放器版本
     */
    public static String GetMctoPlayerVersion() {
        return native_GetMctoPlayerVersion();
    }

    private static native String native_GetMctoPlayerVersion();

    private static native int native_GetCpuCount();

    private static native float native_GetCpuFreq();

    private static native int native_GetRamSize();

    private static native String native_GetCpuHardware();

    private static native int native_GetCpuFeatures();

    private static native boolean native_GetCpuFeaturesNeon();

    private static native boolean native_GetCpuFeaturesVfp();

    private static native boolean native_IsAML();

    private static native boolean native_SupportH265();

    /**
     * 获取widevine信息
     */
    private static MctoPlayerWVInfo widevine_info = new MctoPlayerWVInfo();
    /**
     * -1 means the v2 probe has not run yet. GetChinaV2Info replaces it on its first call and
     * never sets it back to -1.
     */
    private static int china_v2_info = -1;

    public static MctoPlayerWVInfo GetWideVineInfo() {
        // Only a security_level of -1 triggers the probe. Both levels are set to 0 first, so the
        // probe runs once even when the scheme is unsupported or MediaDrm throws, and later calls
        // then return 0.
        if (widevine_info.security_level == -1) {
            widevine_info.security_level = 0;
            widevine_info.hdcp_level = 0;

            UUID uuid = new UUID(-1301668207276963122L, -6645017420763422227L);
            // The probe runs only above API 24 and only when the device reports support for this
            // scheme; otherwise both levels stay 0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N &&
                    MediaDrm.isCryptoSchemeSupported(uuid)) {

                MediaDrm media_drm = null;
                try {
                    media_drm = new MediaDrm(uuid);
                    String security_level = media_drm.getPropertyString("securityLevel");
                    Log.d("CLog", "GetWideVineInfo:[" + security_level +"]");

                    int level = 0;
                    // Checks run in the order L1, L2, L3, so a value containing only L3 gives 3,
                    // and text matching none of them leaves 0.
                    if (security_level.contains("L1")) {
                        level = 1;
                    } else if (security_level.contains("L2")) {
                        level = 2;
                    } else if (security_level.contains("L3")) {
                        level = 3;
                    }

                    widevine_info.security_level = level;
                    widevine_info.hdcp_level = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // MediaDrm.close exists from API 28; older releases free the session with
                    // release instead.
                    if ( media_drm != null ) {
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                            media_drm.close();
                        } else {
                            media_drm.release();
                        }
                    }
                }
            }

        }
        return widevine_info;
    }

    /**
     * 获取v2信息
     */
    public static int GetChinaV2Info() {
        // The field becomes 0 before anything else, so a second call never repeats the probe, even
        // after a failure.
        if (china_v2_info == -1) {
            china_v2_info = 0;
            UUID uuid = new UUID(4422091961135677928L, -5169044695670406100L);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N &&
                    MediaDrm.isCryptoSchemeSupported(uuid)) {

                MediaDrm media_drm = null;
                try {
                    media_drm = new MediaDrm(uuid);
                    //先设置做值，防止判断不出硬解，仍是L3
                    china_v2_info = 3;
                    String security_level = media_drm.getPropertyString("securityLevel");
                    Log.d("CLog", "GetChinaV2Info:[" + security_level +"]");

                    // A level containing HW or EH gives 1. Any other text keeps the 3 set just
                    // after the session opened. A failure before that point leaves 0.
                    if (security_level.contains("HW") || security_level.contains("EH")) {//1即为硬解
                        china_v2_info = 1;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if ( media_drm != null ) {
                        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
                            media_drm.close();
                        } else {
                            media_drm.release();
                        }
                    }
                }
            }

        }
        return china_v2_info;
    }

}
