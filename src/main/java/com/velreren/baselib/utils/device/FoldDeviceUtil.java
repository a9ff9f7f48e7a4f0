/*
 * Decides whether the device is foldable by trying several vendor-specific probes in turn and
 * caching the combined answer. Each probe uses reflection on framework classes that may be absent,
 * a package-manager feature flag, or Build fields, and a caught failure counts as not foldable.
 * isFoldDevice runs the probes once in a fixed short-circuit order, ending with
 * DeviceUtil.isHwFoldableDevice, and keeps the result in two static flags.
 */
package com.velreren.baselib.utils.device;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

/**
 * 用于检测可折叠设备的工具类
 */
public class FoldDeviceUtil {

    private static final String TAG = "FoldDeviceUtil";

    /**
     * Xiaomi: reads the system property persist.sys.muiltdisplay_type, "2" means a foldable display.
     *
     * @return
     */
    public static boolean isFoldDisplay4XiaoMi() {
        // SystemProperties is a hidden framework class, so it is loaded by name; any exception,
        // including a missing class, makes this method return false.
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method m = classType.getDeclaredMethod("get", String.class);
            m.setAccessible(true);
            Object retObj = m.invoke(null, "persist.sys.muiltdisplay_type");
            // "2".equals gives false for a null or non-String result.
            return "2".equals(retObj);
        } catch (Exception e) {
            /* empty */
        }
        return false;
    }

    /**
     * Vivo: FtDeviceInfo.getDeviceType() returns "foldable" on foldable devices.
     *
     * @return
     */
    public static boolean isFoldDisplay4VIVO() {
        try {
            // Invoked with a null receiver, so getDeviceType has to be static; where the class
            // does not exist the lookup throws and the method returns false.
            Class<?> classType = Class.forName("android.util.FtDeviceInfo");
            Method m = classType.getMethod("getDeviceType");
            m.setAccessible(true);
            Object retObj = m.invoke(null);
            return "foldable".equals(retObj);
        } catch (Exception e) {
            /* empty */
        }
        return false;
    }

    public static boolean isFoldDisplay4Honor(Context context) {
        try {
            // The null checks run before the feature lookup, so a missing context falls straight
            // through to the model check.
            if ("HONOR".equalsIgnoreCase(Build.MANUFACTURER)
                    && context != null && context.getPackageManager() != null
                    && context.getPackageManager().hasSystemFeature("com.hihonor.hardware.sensor.posture")) {
                return true;
            }
        } catch (Exception e) {
            // do nothing
        }
        // Falls back to fixed device and model strings when the feature flag is absent or the
        // check throws.
        return isSpecifiedDevice();
    }

    public static boolean isFoldDisplay4OPPO(Context context) {
        // com.oplus.content.OplusFeatureConfigManager
        boolean retValue = false;
        try {
            // hasFeature is called on the object returned by the static getInstance; a result that
            // is not a Boolean leaves retValue false.
            Class<?> claszz = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = claszz.getMethod("getInstance");
            Object obj = getInstance.invoke(null);
            Method hasFeature = claszz.getDeclaredMethod("hasFeature", String.class);
            Object returnValue = hasFeature.invoke(obj, "oplus.hardware.type.fold");
            if (returnValue instanceof Boolean) {
                retValue = (boolean) returnValue;
            }
        } catch (ClassNotFoundException
                | NoSuchMethodException
                | InvocationTargetException
                | IllegalAccessException e) {
            ExceptionUtils.printStackTrace(e);
        }
        if (DebugLog.isDebug()) {
            DebugLog.i(TAG, "isFoldDisplay4OPPO:", retValue);
        }

        return retValue;
    }

    /**
     * 特定设备：DIA-AN00、MGI-AN00
     */
    private static boolean isSpecifiedDevice() {
        // All three Build fields must match, ignoring case, and the model may be either of the two
        // listed.
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER)
                && "HNMGI".equalsIgnoreCase(Build.DEVICE)
                && ("DIA-AN00".equalsIgnoreCase(Build.MODEL)
                || "MGI-AN00".equalsIgnoreCase(Build.MODEL));
    }

    /**
     * Set before the probes run, so they are evaluated at most once per process; later calls
     * return isFoldDevice whatever context is passed.
     */
    private static boolean hasInitFold = false;
    private static boolean isFoldDevice = false;

    /**
     * 是否可折叠设备
     *
     * @param context
     *
     * @return
     */
    public static boolean isFoldDevice(Context context) {
        if (!hasInitFold) {
            hasInitFold = true;
            // The || chain stops at the first probe that returns true, so the order decides which
            // reflective lookups run at all.
            isFoldDevice = isFoldDisplay4XiaoMi()
                    || isFoldDisplay4Honor(context)
                    || isFoldDisplay4VIVO()
                    || isFoldDisplay4OPPO(context)
                    || DeviceUtil.isHwFoldableDevice(context);
        }
        return isFoldDevice;
    }
}
