/*
 * Decides whether the current device model appears in comma-separated model lists stored in the
 * "launch_sharePreference" preferences. One list marks low-end devices and the other marks devices
 * needing a downgraded image-library setup. The file also reads a memory ratio for low-end
 * devices. Each list check reads its preference once per process and caches the answer in a pair
 * of static flags, and the device model is fetched once and reused.
 */
package org.velreren.basecore.utils;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.utils.device.DeviceUtil;

/**
 * 针对低端机的优化，以及fresco特殊机型的优化
 */
public class PerformanceUtils {

    //针对低端机的优化
    public static final String SP_KEY_PERFORMANCE_LOW_DEVICE_SWITCH = "SP_KEY_PERFORMANCE_LOW_DEVICE_SWITCH";

    public static final String SP_KEY_LOW_DEVICE_FRESCO_MEMORY = "SP_KEY_LOW_DEVICE_FRESCO_MEMORY";

    //针对fresco敏感机型
    public static final String SP_KEY_FRESCO_SPECIAL_DEVICE_SWITCH = "SP_KEY_FRESCO_SPECIAL_DEVICE_SWITCH";

    /////////////////////////////////////////////////////////////////////
    /////////////////// 针对低端机的优化 ///////////////////////
    /////////////////////////////////////////////////////////////////////

    private static boolean sIsInitLowDeviceSwitch;
    /**
     * Valid only once sIsInitLowDeviceSwitch is true.
     */
    private static boolean sIsPerformanceLowDevice;
    private static boolean sIsInitFrescoSpecialSwitch;
    private static boolean sIsFrescoSpecialDevice;

    private static String model;

    private static String getModel() {
        if (model == null) {
            model = DeviceUtil.getMobileModel();
        }

        return model;
    }

    /**
     * Compares each entry with the model ignoring case but without trimming. In "ABC-1, XYZ-2" the
     * second entry is " XYZ-2", which does not match a model "xyz-2". Empty entries produced by
     * ",," are skipped.
     */
    private static boolean matchDevice(String modelsStr, String[] openDevices) {
        if (modelsStr.length() > 0) {
            for (String openDevice : openDevices) {
                if (!TextUtils.isEmpty(openDevice) && openDevice.equalsIgnoreCase(getModel())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前设备是否在低端机列表中
     * <p>
     * 机型列表以逗号分隔，未配置或为 -1 时返回 false
     */
    public static boolean isPerformanceLowDevice(Context context) {
        if (!sIsInitLowDeviceSwitch) {
            // Set before the read, so the answer is computed once per process and later changes to
            // the stored list are not picked up.
            sIsInitLowDeviceSwitch = true;
            
            String modelsStr = SharedPreferencesFactory.get(
                    context, SP_KEY_PERFORMANCE_LOW_DEVICE_SWITCH, ""
                    ,"launch_sharePreference");

            // "-1" is treated as an explicit off value, the same as an unset key.
            if (TextUtils.isEmpty(modelsStr) || "-1".equals(modelsStr)) {
                sIsPerformanceLowDevice = false;
                return sIsPerformanceLowDevice;
            }

            String[] lowDevices = modelsStr.split(",");
            sIsPerformanceLowDevice = matchDevice(modelsStr, lowDevices);
        }

        return sIsPerformanceLowDevice;
    }

    /**
     * 获取fresco配置降级的机型
     */
    public static boolean isFrescoConfigSpecialDevice(Context context) {
        if (!sIsInitFrescoSpecialSwitch) {
            sIsInitFrescoSpecialSwitch = true;
            
            String modelsStr = SharedPreferencesFactory.get(
                    context, SP_KEY_FRESCO_SPECIAL_DEVICE_SWITCH, ""
                    , "launch_sharePreference");

            if (TextUtils.isEmpty(modelsStr) || "-1".equals(modelsStr)) {
                sIsFrescoSpecialDevice = false;
                return sIsFrescoSpecialDevice;
            }

            String[] lowDevices = modelsStr.split(",");
            sIsFrescoSpecialDevice = matchDevice(modelsStr, lowDevices);
        }

        return sIsFrescoSpecialDevice;
    }

    /**
     * 低端机Fresco可使用的内存比例，默认0.25
     */
    public static Float getLowDeviceFrescoMemoryPercent(Context context) {
        // Unlike the two device checks, this value is not cached; each call reads the preference
        // again.
        return SharedPreferencesFactory.get(
                context, SP_KEY_LOW_DEVICE_FRESCO_MEMORY, 0.250f
                , "launch_sharePreference");
    }
}
