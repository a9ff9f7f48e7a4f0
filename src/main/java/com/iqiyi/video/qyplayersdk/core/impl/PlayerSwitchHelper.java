/*
 * Supplies static default values for player feature switches, read without an instance. Because
 * the methods are static they cannot be overridden, so changing a default means editing this
 * class. Every boolean returns false except isSupSurfaceOpt, and both string getters return null.
 * The integer ones return 0 except getCurrentMaxCoreLimit, which returns 8, and
 * reportPlayCoreCount, which returns 5.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

/**
 * 播放器功能开关的默认值
 */
public class PlayerSwitchHelper {

    public static boolean isSupportAudioModeAd() {
        return false;
    }

    public static int getSupportHdrAbsValue() {
        return 0;
    }

    public static String getABSPreference() {
        // Returns null rather than an empty string, so callers must check it before use;
        // getPlayerRateDescription does the same.
        return null;
    }

    public static boolean skipTitleTailPolicy() {
        return false;
    }

    public static boolean usePumaPlayerPool() {
        return false;
    }

    public static int getCurrentMaxCoreLimit() {
        // Returns a fixed limit of 8.
        return 8;
    }

    public static boolean isForceTurnOnH265() {
        return false;
    }

    public static boolean isOpenRcHeartbeatMechanism() {
        return false;
    }

    public static boolean isSupportHighFpsPlay() {
        return false;
    }

    public static boolean isSupportSaverRate() {
        return false;
    }

    public static boolean isSupportMobileAutoMode(int mode) {
        // The mode argument is ignored, so every mode reports unsupported.
        return false;
    }

    public static boolean isSupportOpenLocalZqyh() {
        return false;
    }

    public static boolean isMobileFirstPolicy() {
        return false;
    }

    public static String getPlayerRateDescription() {
        return null;
    }

    public static boolean isStopLoadOnPauseFunction() {
        return false;
    }

    public static boolean isStopLoadOnPause4SDK() {
        return false;
    }

    public static boolean checkIfVVSent() {
        return false;
    }

    public static boolean checkHangupForEndEventStatistics() {
        return false;
    }

    public static boolean checkRenderStartCallback() {
        return false;
    }

    public static int reportPlayCoreCount() {
        // Returns 5 here, against 0 from BasePlayerSwitchAdapter.reportPlayCoreCount.
        return 5;
    }

    public static boolean optVerticalWaterMark() {
        return false;
    }

    public static boolean preferStorageThenSend() {
        return false;
    }

    public static int getSupportMultiRateValue() {
        return 0;
    }

    public static boolean isCtypeTvIdImpr() {
        return false;
    }

    public static boolean taVersion2() {
        return false;
    }

    public static int getSetPlayerSleepDelayTime() {
        return 0;
    }

    public static boolean isSupSurfaceOpt() {
        // The only boolean switch here that defaults to true.
        return true;
    }

    public static boolean isSupport4kEdr60fps() {
        return false;
    }

    public static boolean isSupportAndroidSpatial() {
        return false;
    }

    public static boolean isSupportAudioVivid() {
        return false;
    }

    public static boolean isSupportAv1CuvaSdr() {
        return false;
    }
}
