package com.velreren.baselib.utils.device.feature;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import org.velreren.context.QyContext;

/**
 * Features of the device read from the system.
 */
public final class DeviceFeature {
    private static final DeviceFeature INSTANCE = new DeviceFeature();
    /**
     * 2 GiB; the 2L makes the product long, so it cannot overflow int.
     */
    private static final long LOW_MEMORY_BYTES = 2L * 1024 * 1024 * 1024;

    private DeviceFeature() {
    }

    public static DeviceFeature getInstance() {
        return INSTANCE;
    }

    /**
     * Less than 2 GB of memory, or the system says it is a low-RAM device.
     */
    public boolean isLowDevice() {
        Context context = QyContext.getAppContext();
        // With no app context yet, the device is reported as not low.
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // A totalMem of 0 or less is not taken as low memory, leaving isLowRamDevice to decide.
        return am.isLowRamDevice() || (info.totalMem > 0 && info.totalMem < LOW_MEMORY_BYTES);
    }

    /**
     * A foldable device: the system has a hinge angle sensor.
     */
    public boolean isHwFoldableDevice() {
        Context context = QyContext.getAppContext();
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE);
    }
}
