/*
 * Plain holder for five values set and read through paired accessors, plus the shared constant
 * LIMIT_FREE and a toString for logging.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.Arrays;

public class IQHimeroAudioAuth {
    public static final int LIMIT_FREE = 2;
    private int mS;
    private int mTime;
    private int mTimeUnit;
    private int mCtype;
    /**
     * Stored and returned as the same array reference, so later changes made by the caller to that
     * array show up here.
     */
    private int[] mVut;

    public IQHimeroAudioAuth() {
    }

    public int getS() {
        return mS;
    }

    public void setS(int mS) {
        this.mS = mS;
    }

    public int getTime() {
        return mTime;
    }

    public void setTime(int mTime) {
        this.mTime = mTime;
    }

    public int getTimeUnit() {
        return mTimeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.mTimeUnit = timeUnit;
    }

    public int getCtype() {
        return mCtype;
    }

    public void setCtype(int ctype) {
        this.mCtype = ctype;
    }

    public int[] getVut() {
        return mVut;
    }

    public void setVut(int[] vut) {
        this.mVut = vut;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the array's contents, or null when no array was set.
        return "IQHimeroAudioAuth{" +
                "mS=" + mS +
                ", mTime=" + mTime +
                ", mTimeUnit=" + mTimeUnit +
                ", mCtype=" + mCtype +
                ", mVut=" + Arrays.toString(mVut) +
                '}';
    }
}
