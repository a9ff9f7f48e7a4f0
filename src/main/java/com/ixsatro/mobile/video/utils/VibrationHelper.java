/*
 * Wraps the device vibrator in static methods. init picks the system Vibrator for the running API
 * level and caches whether it has hardware. vibrate fires a one-shot pulse, and release cancels it
 * and clears both fields. Calls made before init or after release find no vibrator and do nothing.
 */
package com.ixsatro.mobile.video.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

public class VibrationHelper {
    private static Vibrator vibrator;
    /**
     * Boxed so that null can mean not yet checked; isVibrationSupported then checks the vibrator
     * directly instead of using the cache.
     */
    private static Boolean isVibrationSupported;

    public static void init(Context context) {
        // From API 31 the vibrator is VibratorManager's default one; earlier levels ask for
        // VIBRATOR_SERVICE directly.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12+ 使用 VibratorManager
            VibratorManager vibratorManager = (VibratorManager) context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            vibrator = vibratorManager.getDefaultVibrator();
        } else {
            // Android 11 及以下使用 Vibrator（已弃用但仍可用）
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }

        isVibrationSupported = checkVibrationSupport();
    }

    public static boolean isVibrationSupported() {
        return isVibrationSupported != null ? isVibrationSupported : checkVibrationSupport();
    }

    public static void vibrate(long milliseconds, int amplitude) {
        if (!isVibrationSupported()) {
            return;
        }
        try{
            // Amplitude is used only from API 26, through VibrationEffect; older devices vibrate
            // for the duration alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                VibrationEffect vibrationEffect = VibrationEffect.createOneShot(milliseconds, amplitude);
                if (vibrator != null) {
                    vibrator.vibrate(vibrationEffect);
                }
            } else {
                if (vibrator != null) {
                    vibrator.vibrate(milliseconds);
                }
            }
        }catch(Exception e){
            // Exceptions from the vibrator are printed and swallowed, so a failed vibration never
            // reaches the caller.
            e.printStackTrace();
        }
    }

    public static void vibrate(long milliseconds) {
        vibrate(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void vibrate() {
        // Default pulse: 50 ms at the system's default strength.
        vibrate(50L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void release() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // Reset to null so that a later init computes support again.
        isVibrationSupported = null;
    }

    private static boolean checkVibrationSupport() {
        if (vibrator == null) {
            return false;
        }

        return vibrator.hasVibrator();
    }
}
