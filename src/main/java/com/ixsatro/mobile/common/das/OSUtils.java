/*
 * Tells Honor devices that report an EMUI version apart from those that do not. It reads the
 * manufacturer from Build and reads a system property through reflection.
 */
package com.ixsatro.mobile.common.das;

import android.os.Build;
import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class OSUtils {

    /**
     * 是否是honor 非emui版本
     */
    public static boolean isHonorNewDevice() {
        // True only when the manufacturer equals HONOR, ignoring case, and the EMUI property is
        // empty or missing.
        return isHonorDevice() && !isHonorOldDevice();
    }

    /**
     * 是否是honor 设备
     */
    private static boolean isHonorDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * 是否是带有emui版本的老设备
     */
    public static boolean isHonorOldDevice() {
        // TextUtils.isEmpty treats both null and an empty string as absent.
        return !TextUtils.isEmpty(getBuildVersion("ro.build.version.emui"));
    }

    public static String getBuildVersion(String p) {
        String version = "";
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            // 获取SystemProperties的方法get
            Method getMethod = classType.getDeclaredMethod("get", String.class);

            // SystemProperties.get is static, so the receiver passed to invoke is ignored.
            version = (String) getMethod.invoke(classType, p);
        } catch (ClassNotFoundException e) {
            Logcat.e("HONOR", "getBuildVersion ClassNotFoundException" + e.getMessage());
        } catch (NoSuchMethodException e) {
            Logcat.e("HONOR", "getBuildVersion NoSuchMethodException" + e.getMessage());
        } catch (IllegalAccessException e) {
            Logcat.e("HONOR", "getBuildVersion IllegalAccessException" + e.getMessage());
        } catch (InvocationTargetException e) {
            Logcat.e("HONOR", "getBuildVersion InvocationTargetException" + e.getMessage());
        } catch (Exception e) {
            Logcat.e("HONOR", "getBuildVersion Exception" + e.getMessage());
        }
        // On any reflection failure the message is logged and the initial empty string is
        // returned.
        Logcat.i("HONOR", "getBuildVersion: " + version);
        return version;
    }
}
