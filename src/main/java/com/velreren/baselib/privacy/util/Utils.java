/*
 * Helpers for the privacy layer: a permission check that returns false instead of throwing, a
 * correction of a reported LTE network type to NR (5G) from the telephony ServiceState, and quiet
 * closing of streams. The 5G check takes the default data subscription's ServiceState when it can
 * get one. When the system property checked below is set, it reads an integer network-type getter
 * by reflection; otherwise it looks for NR state markers in the ServiceState text. TAG is also
 * used by PrivCacheUtil's logging.
 */
package com.velreren.baselib.privacy.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

public final class Utils {

    public static final String TAG = "PrivacyApi";

    private Utils() {
    }

    /**
     * Checks against this process's own pid and uid; null arguments or a RuntimeException from the
     * check give false.
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return false;
        }
        try {
            return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Reads the property below through the hidden SystemProperties.get(String) by reflection on
     * every call. A non-empty value gives true, and any reflection failure gives false.
     */
    private static boolean isHuaweiEmui() {
        boolean isHuawei = false;
        try {
            @SuppressLint("PrivateApi") Class<?> clz = Class.forName("android.os.SystemProperties");
            Method mGet = clz.getDeclaredMethod("get", String.class);
            mGet.setAccessible(true);
            String sysSign = (String) mGet.invoke(null, "ro.build.version.emui");
            isHuawei = !TextUtils.isEmpty(sysSign);
        } catch (NoSuchMethodException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (IllegalAccessException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (InvocationTargetException e) {
            ExceptionUtils.printStackTrace(e);
        } catch (ClassNotFoundException e) {
            ExceptionUtils.printStackTrace(e);
        }
        return isHuawei;
    }

    /**
     * Only LTE on Android 10 or later with READ_PHONE_STATE granted can be changed; any other
     * input, or any failure inside, returns the type unchanged.
     */
    public static int reCheck5GNetworkType(Context ctx, int netWorkType) {
        if ((netWorkType == TelephonyManager.NETWORK_TYPE_LTE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ctx.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        ServiceState ss = null;
                        // getSubId gives -1 below Android 7.0, and then the default ServiceState
                        // is used.
                        final int subId = getSubId();
                        if (subId == -1) {
                            ss = tm.getServiceState();
                        } else {
                            try {
                                // A hidden per-subscription getter; if it throws or returns null,
                                // the default ServiceState is used instead.
                                Method m = TelephonyManager.class.getDeclaredMethod("getServiceStateForSubscriber", int.class);
                                m.setAccessible(true);
                                ss = (ServiceState) m.invoke(tm, subId);
                            } catch (Throwable e) {
                                // fall back to the default service state below
                            }
                            if (ss == null) {
                                ss = tm.getServiceState();
                            }
                        }

                        if (DebugLog.isDebug()) {
                            DebugLog.w(TAG, "getServiceState: ", ss != null ? ss.toString() : "ss is NULL");
                        }
                        if (ss != null) {
                            // Here the reflected integer replaces the type outright, so the result
                            // need not be NR or LTE.
                            if (isHuaweiEmui()) {
                                try {
                                    Method m = ServiceState.class.getMethod("getHwNetworkType");
                                    m.setAccessible(true);
                                    Integer value = (Integer) m.invoke(ss);
                                    if (value != null) {
                                        netWorkType = value;
                                    }
                                } catch (Exception e) {
                                    ExceptionUtils.printStackTrace(e);
                                }
                            } else {
                                String ssStr = ss.toString();
                                // A ServiceState text containing "nrState=CONNECTED" or
                                // "nrState=NOT_RESTRICTED" turns LTE into NETWORK_TYPE_NR.
                                if (isServiceStateFiveGAvailable(ssStr)) {
                                    netWorkType = TelephonyManager.NETWORK_TYPE_NR;
                                }
                            }
                        }
                    }

                } catch (Throwable e) {
                    ExceptionUtils.printStackTrace(e);
                }
            }
        }
        return netWorkType;
    }


    /**
     * -1 stands for "no subscription id".
     */
    private static int getSubId() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? SubscriptionManager.getDefaultDataSubscriptionId() : -1;
    }


    private static boolean isServiceStateFiveGAvailable(String ssStr) {
        return !TextUtils.isEmpty(ssStr) && (ssStr.contains("nrState=NOT_RESTRICTED") || ssStr.contains("nrState=CONNECTED"));
    }


    /**
     * Null is ignored; IOException and IllegalStateException from close are logged and swallowed,
     * while other exceptions propagate.
     */
    public static void silentlyCloseCloseable(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                ExceptionUtils.printStackTrace(e);
            } catch (IllegalStateException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }
}
