/*
 * Provides static access to device information, package info, cloud feature values and environment
 * checks. Most methods call init, which picks a DeviceInfoProvider once from
 * DeviceProfile.profile, and then delegate to it. Failures usually become an empty string, null or
 * false, with the Throwable logged. DeviceProfile.profile must be set before the first call that
 * reads it. PackageInfo lookups are cached per package for the life of the process.
 */
package com.velreren.security.fingerprint.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import app.fingerprint.cloud.DfpConfigHolder;
import device.info.DeviceInfoCollector;
import device.info.DeviceInfoProvider;
import device.info.BlacklistManager;
import device.info.FingerprintStore;
import device.info.HookDetector;
import device.info.PrivacyDeviceInfo;
import device.info.FallbackDeviceInfo;
import device.info.RiskCodeChecker;
import app.fingerprint.sdk.core.platform.profile.DeviceProfile;
import device.info.RootChecker;

import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Map;

public class SensitiveApi {

    /**
     * Chosen once by init from the TV profile. After that, the profile is not read again to pick a
     * provider.
     */
    public static DeviceInfoProvider sensitiveInterface;

    /**
     * Stores null results as well. Because the lookup tests containsKey, a cached null is returned
     * without querying again.
     */
    public static final Map<String, PackageInfo> packageInfoCache = new HashMap<>();

    /**
     * This getter and the next three delegate to the provider and return an empty string on any
     * Throwable.
     */
    public static String getAndroidID(Context context) {
        try {
            init();
            return sensitiveInterface.getAndroidId2(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    public static String getDeviceId(Context context) {
        try {
            init();
            return sensitiveInterface.getDeviceId(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    public static String getSubscriberId(Context context) {
        try {
            init();
            return sensitiveInterface.getNoneValueAlt(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    public static String getSimSerialNumber(Context context) {
        try {
            init();
            return sensitiveInterface.getNoneValue(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    /**
     * Not wrapped in try, so exceptions from init or the provider reach the caller. On a non-TV
     * profile it returns "no_tv" without querying the provider.
     */
    public static String getIpAddress(Context context) {
        init();
        if (!DeviceProfile.profile.isTv()) {
            return "no_tv";
        }
        return sensitiveInterface.getIpAddress2();
    }

    public static String getDhcpDns(Context context) {
        init();
        if (!DeviceProfile.profile.isTv()) {
            return "no_tv";
        }
        return sensitiveInterface.getDnsServers();
    }

    public static String isTv(Context context) {
        if (!DeviceProfile.profile.isTv()) {
            return "no_tv";
        }
        return "is_tv";
    }

    /**
     * The first call for a package queries the provider and caches the result, and later calls
     * return the same object. When the query throws, nothing is cached and null is returned.
     */
    public static PackageInfo getPhPkgInfo(Context context, String packageName) {
        try {
            if (packageInfoCache.containsKey(packageName)) {
                return packageInfoCache.get(packageName);
            }
            init();
            PackageInfo pi = sensitiveInterface.getPackageInfo(context, packageName);
            packageInfoCache.put(packageName, pi);
            return pi;
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return null;
        }

    }

    public static String getJavaSdkVersion(Context context) {
        return "2.6.1";
    }

    public static String getWifiListString(Context context) {
        try {
            init();
            return sensitiveInterface.getWifiScanInfo(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    /**
     * Has no try block, unlike most getters here, so provider exceptions propagate to the caller.
     */
    public static String getBssidAndSsid(Context context) {
        init();
        return sensitiveInterface.getBssidAndSsid();
    }

    public static void init() {
        if (sensitiveInterface == null) {
            sensitiveInterface = DeviceProfile.profile.isTv() ? new PrivacyDeviceInfo() : new FallbackDeviceInfo();
        }
    }

    public static boolean getBuildConfigDebug() {
        return false;
    }

    public static boolean isLicensed() {
        init();
        return sensitiveInterface.isSupported();
    }

    public static String getLocalDfp(Context context) {
        try {
            return FingerprintStore.getLocalFingerprint(context);
        } catch (Throwable ignore) {
            FpDebugLog.log(ignore.toString());
        }
        return "";
    }

    /**
     * The probe name "thisFeatureCanRun" returns "success" without any config. Other names return
     * the cached cloud item's value, or an empty string when there is no config, no item, or the
     * feature is null.
     */
    public static String getOfsValue(String feature) {
        try {
            FpDebugLog.log("java getOfsValue:" + feature);
            if (feature.equals("thisFeatureCanRun")) {
                return "success";
            }
            if (DfpConfigHolder.cachedDfp != null && DfpConfigHolder.cachedDfp.items != null) {
                if (DfpConfigHolder.cachedDfp.items.get(feature) != null) {
                    return DfpConfigHolder.cachedDfp.items.get(feature).value;
                }
            }
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getRiskAppV2(Context context) {
        try {
            return BlacklistManager.getBlacklist(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    public static String getRootResult(Context context) {
        try {
            return RootChecker.checkRoot(context);
        } catch (Throwable e) {
            return "";
        }

    }

    public static String getHardwareAddress(Context context, NetworkInterface networkInterface) {
        try {
            init();
            return "";
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    public static String getEth0Wlan0MacAddress(Context context) {
        init();
        try {
            String macAddress = "02:00:00:00:00:00";
            return macAddress.toLowerCase();
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "02:00:00:00:00:00";
        }
    }

    public static String getDfp(Context context) {
        try {
            return FingerPrintManager.getInstance().realGetCache(context);
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return "";
        }

    }

    public static boolean getApplicationInfoDebuggable(Context context) {
        try {
            if ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns false on a TV profile. It returns true only when the capacity string is exactly
     * "1000.0" and the battery intent's voltage extra is 10000. A missing voltage reads as -1, and
     * a null capacity throws and gives false.
     */
    public static boolean getBatteryInfoForEmu(Context context) {
        try {
            if (DeviceProfile.profile.isTv()) {
                return false;
            }
            String capacity = DeviceInfoCollector.getBatteryCapacity(context);
            if (!capacity.equals("1000.0")) {
                return false;
            }
            Intent intent = DeviceInfoCollector.getBatteryIntent(context);
            if (intent != null) {
                if (intent.getIntExtra("voltage", -1) == 10000) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            FpDebugLog.log(e.toString());
            return false;
        }
    }

    /**
     * True only when the cached cloud DFP has been loaded into DfpConfigHolder.
     */
    public static boolean hasCloudConfig() {
        try {
            return DfpConfigHolder.cachedDfp != null;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Double-checked locking so that concurrent callers create only one RiskCodeChecker.
     */
    public static String getMultiResult(Context context) {

        try {
            if (RiskCodeChecker.INSTANCE == null) {
                synchronized (RiskCodeChecker.class) {
                    if (RiskCodeChecker.INSTANCE == null) {
                        RiskCodeChecker.INSTANCE = new RiskCodeChecker();
                    }
                }
            }
            // A Throwable from construction or from getRiskCodes yields an empty string and is not
            // logged.
            return RiskCodeChecker.INSTANCE.getRiskCodes(context);
        } catch (Throwable e) {

            return "";
        }

    }

    /**
     * Any Throwable from the hook check becomes an empty string and is not logged.
     */
    public static String getHookResult(Context context) {
        try {
            return HookDetector.collectHookFlags(context);
        } catch (Throwable e) {
            return "";
        }
    }
}
