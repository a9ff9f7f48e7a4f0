package com.iqiyi.video.qyplayersdk.model.data;

import com.iqiyi.video.qyplayersdk.model.PlayData;

/**
 * What the player knows about the video it plays beyond its play data: the data it was asked to
 * play, whether it supports auto rate (-1 not known yet, 0 no, 1 yes), its render start and
 * render success, and the speed and auto-rate mode the user chose.
 */
public class VideoRepository {
    /**
     * resetStatus leaves this untouched, so it holds the last data set until replaced.
     */
    private PlayData mOriginPlayData;
    /**
     * Starts at -1 and goes back to -1 for each new video through resetStatus.
     */
    private int mSupportAutoRate = -1;
    private boolean mRenderStartCallBack;
    /**
     * Starts and resets as empty rather than null, but the setter can still store null.
     */
    private String mRenderSuccessCallbackData = "";
    /**
     * Starts at 100. resetStatus leaves it, so a chosen speed carries over to the next video.
     */
    private int mPlaySpeed = 100;
    /**
     * Also kept across videos, since resetStatus leaves it.
     */
    private boolean mAutoModeOpen;

    /**
     * A new video starts: what was learnt about the last one is forgotten; the user's speed and
     * auto-rate mode stay.
     */
    public void resetStatus() {
        mSupportAutoRate = -1;
        mRenderStartCallBack = false;
        mRenderSuccessCallbackData = "";
    }

    public PlayData getOriginPlayData() {
        return mOriginPlayData;
    }

    public void setOriginPlayData(PlayData originPlayData) {
        mOriginPlayData = originPlayData;
    }

    public int getSupportAutoRate() {
        return mSupportAutoRate;
    }

    public void setSupportAutoRate(int supportAutoRate) {
        mSupportAutoRate = supportAutoRate;
    }

    public boolean isRenderStartCallBack() {
        return mRenderStartCallBack;
    }

    public void setRenderStartCallBack(boolean renderStartCallBack) {
        mRenderStartCallBack = renderStartCallBack;
    }

    public String getRenderSuccessCallbackData() {
        return mRenderSuccessCallbackData;
    }

    public void setRenderSuccessCallbackData(String renderSuccessCallbackData) {
        mRenderSuccessCallbackData = renderSuccessCallbackData;
    }

    public int getPlaySpeed() {
        return mPlaySpeed;
    }

    public void setPlaySpeed(int playSpeed) {
        mPlaySpeed = playSpeed;
    }

    public void setAutoModeOpen(boolean autoModeOpen) {
        mAutoModeOpen = autoModeOpen;
    }
}
