/*
 * Supplies instance-level default values for player feature switches. Every method takes no input
 * and returns a constant, and since none is final, a subclass can override any of them to give
 * real settings. Most flags default to off or 0, but five return true: usePumaPlayerPool,
 * isOpenRcHeartbeatMechanism, isStopLoadOnPauseFunction, isSupportUploadCountdownVV and
 * needJudgeRateSensitive.
 */
package com.iqiyi.video.qyplayersdk.core.impl;

public class BasePlayerSwitchAdapter {

    public int isUseNewZQYHRatePolicy() {
        return 0;
    }

    public boolean forceCloseZQYH() {
        return false;
    }

    public int skipTitleTailPolicy() {
        // Returns an int policy here, while PlayerSwitchHelper exposes a boolean under the same
        // name.
        return 0;
    }

    public boolean isElderMode() {
        return false;
    }

    /**
     * Returns true, whereas the static PlayerSwitchHelper.usePumaPlayerPool returns false. The two
     * classes also disagree on isStopLoadOnPauseFunction and reportPlayCoreCount.
     */
    public boolean usePumaPlayerPool() {
        return true;
    }

    public float getMovieStartTimeThreshold() {
        // The movie start-time threshold defaults to 5.
        return 5f;
    }

    public boolean isForceTurnOnH265() {
        return false;
    }

    public boolean isForceUseSoftCodec() {
        return false;
    }

    public boolean isOpenRcHeartbeatMechanism() {
        return true;
    }

    public int getPlayTimeForSaveRC() {
        return 0;
    }

    public int getSupportHighFramePolicy() {
        return 0;
    }

    public boolean isSupportSaverRate() {
        return false;
    }

    public boolean isSupportMultiBitRate() {
        return false;
    }

    public boolean isStopLoadOnPauseFunction() {
        return true;
    }

    public boolean isSupportUploadCountdownVV() {
        return true;
    }

    public boolean isStopLoadOnPause4SDK() {
        return false;
    }

    public int reportPlayCoreCount() {
        return 0;
    }

    public int getOemQoeFeatureEnableStatus() {
        return 0;
    }

    public boolean taVersion2() {
        return false;
    }

    public boolean needSendXlogOnEndPlay() {
        return false;
    }

    public int getPlyStpLogSwitcher() {
        return 0;
    }

    public int getSportLiveFbStarIntervalMinutes() {
        return 0;
    }

    public int getSportLiveFbActionIntervalMinutes() {
        return 0;
    }

    public boolean uploadLocalVideoStatus() {
        return false;
    }

    public String getFromType4CustomPlayFailLog() {
        return "";
    }

    public String getFromSubType4CustomPlayFailLog() {
        return "";
    }

    public boolean needAttachPumaWhenSendPlayLog() {
        return false;
    }

    public int getPlayLogSampleRate() {
        // Returns -1, unlike the 0 returned by the other integer defaults here.
        return -1;
    }

    public int getVerticalPreloadMaxSize() {
        // Both preload sizes, vertical and feed, default to 20.
        return 20;
    }

    public int getFeedPreloadMaxSize() {
        return 20;
    }

    public boolean needJudgeRateSensitive() {
        return true;
    }
}
