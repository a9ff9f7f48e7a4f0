/*
 * Provides platform helpers for privacy-sensitive checks: hasSelfPermission asks whether the
 * current process holds a permission, and reCheck5GNetworkType refines a reported LTE network type
 * by inspecting the telephony ServiceState. reCheck5GNetworkType takes the ServiceState of the
 * default data subscription through a hidden per-subscription getter, falling back to the public
 * getter. It then either reads a vendor network type by reflection, when isHuaweiEmui finds its
 * build property, or looks for NR state markers in the ServiceState text. Failures on that path
 * are caught and leave the incoming type as the result.
 */
package com.velreren.baselib.privacy;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class Utils {
    public static final String TAG = "PrivacyApi";

    /**
     * Only static helpers; the private constructor prevents instances.
     */
    private Utils() {

    }

    /**
     * 当前进程是否被授予某一权限。
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return true表示允许，false表示权限被禁止。
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        boolean result = false;
        // A null context or permission reports not granted without asking the system.
        if (context == null || permission == null) {
            return false;
        }
        // A RuntimeException from checkPermission is swallowed, so result stays false and a failed
        // check reads as denied.
        try {
            result =
                    (context.checkPermission(permission, Process.myPid(),
                            Process.myUid()) ==
                            PackageManager.PERMISSION_GRANTED);
        } catch (RuntimeException e) {
        }
        return result;
    }

    /**
     * SystemProperties is not public API, so its get(String) is reached by reflection; an empty or
     * missing property gives false, and each reflective failure is logged and also gives false.
     */
    private static boolean isHuaweiEmui() {
        boolean hasEmui = false;
        try {
            final Class<?> spClass = Class.forName("android.os.SystemProperties");
            final Method method = spClass.getDeclaredMethod("get", new Class[]{String.class});
            method.setAccessible(true);
            final String value = (String) method.invoke(null, new Object[]{"ro.build.version.emui"});
            hasEmui = !TextUtils.isEmpty(value);
        } catch (NoSuchMethodException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return hasEmui;
    }

    public static int reCheck5GNetworkType(@NonNull Context context, final int oriNetType) {
        int netType = oriNetType;

        // Refinement runs only on API 29 or higher, only when the incoming type is LTE, and only
        // with READ_PHONE_STATE granted; otherwise oriNetType comes back unchanged without
        // touching telephony.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && oriNetType == TelephonyManager.NETWORK_TYPE_LTE
                && context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (null != tm) {
                    ServiceState ss = null;
                    int subId = getSubId();
                    // -1 covers both API levels below N and
                    // SubscriptionManager.INVALID_SUBSCRIPTION_ID, which is also -1; either way
                    // the default ServiceState getter is used.
                    if (subId == -1) {
                        ss = tm.getServiceState();
                    } else {
                        // The per-subscription getter is hidden, so any Throwable from the
                        // reflective lookup or call is ignored, and a null result falls back to
                        // getServiceState.
                        try {
                            Method getServiceState = TelephonyManager.class
                                    .getDeclaredMethod("getServiceStateForSubscriber", int.class);
                            getServiceState.setAccessible(true);
                            ss = (ServiceState) getServiceState.invoke(tm, subId);
                        } catch (Throwable ignored) {
                        }
                        if (null == ss) {
                            ss = tm.getServiceState();
                        }
                    }
                    if (DebugLog.isDebug()) {
                        DebugLog.w(TAG, "getServiceState: ", null != ss ? ss.toString() : "ss is NULL");
                    }
                    if (null != ss) {
                        // With the vendor property present, the vendor-reported type replaces the
                        // LTE value even if it is not NR; a null boxed result or a reflective
                        // exception keeps LTE.
                        if (isHuaweiEmui()) {
                            /*
                             * Huawei EMUI reports its own network type
                             */
                            try {
                                Method method = ServiceState.class.getMethod("getHwNetworkType");
                                method.setAccessible(true);
                                Integer hwNetType = (Integer) method.invoke(ss);
                                if (null != hwNetType) {
                                    netType = hwNetType;
                                }
                            } catch (Exception e) {
                                ExceptionUtils.printStackTrace(e);
                            }
                        } else {
                            /*
                             * Check NR 5G
                             */
                            String ssString = ss.toString();
                            // Example: an LTE input whose ServiceState text contains
                            // nrState=CONNECTED yields NETWORK_TYPE_NR; text with neither marker
                            // keeps LTE.
                            if (isServiceStateFiveGAvailable(ssString)) {
                                netType = TelephonyManager.NETWORK_TYPE_NR;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any other failure, such as a SecurityException from telephony, ends here and
                // returns netType as set so far.
                ExceptionUtils.printStackTrace(e);
            }
        }

        return netType;
    }

    /**
     * On API 24 and up returns the default data subscription id; earlier levels have no such call
     * and get -1.
     */
    private static int getSubId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }

    /**
     * Whether the ServiceState string reports an available NR (5G) state
     */
    private static boolean isServiceStateFiveGAvailable(final String servStateString) {
        // Null or empty text is false; otherwise either the NOT_RESTRICTED or the CONNECTED NR
        // state counts as available.
        return !TextUtils.isEmpty(servStateString) && (servStateString.contains("nrState=NOT_RESTRICTED") || servStateString.contains("nrState=CONNECTED"));
    }
}
