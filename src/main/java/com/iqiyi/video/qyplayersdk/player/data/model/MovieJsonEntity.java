/*
 * Holds a set of per-movie values with getters and setters. The constructor presets two int fields
 * to -1 and creates an empty map, and toString logs every field except that map.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.HashMap;
import java.util.Map;

public class MovieJsonEntity {
    private int mUvt;
    private String mPrType;
    private int mLockedContent;
    private int mCloudTicket;
    private int mBossStatus;
    private String mInterActUrl;
    private int mInterActEnable;
    private boolean mIsArt;
    private Map<Integer, Boolean> mCutDurationMap;

    /**
     * Leaves the fields it does not set at Java defaults: 0, null or false.
     */
    public MovieJsonEntity() {
        // mLockedContent and mCloudTicket start at -1, so a getter returning -1 means the setter
        // was never called, unless a caller stored -1 itself.
        this.mLockedContent = -1;
        this.mCloudTicket = -1;
        this.mBossStatus = 0;
        // Created here and never replaced, since no setter exists, so getCutDurationMap never
        // returns null and callers fill the same map in place.
        this.mCutDurationMap = new HashMap<>();
    }

    @Override
    public String toString() {
        return "MovieJsonEntity{" +
                "mPrType='" + mPrType + '\'' +
                ", mLockedContent=" + mLockedContent +
                ", mCloudTicket=" + mCloudTicket +
                ", mBossStatus=" + mBossStatus +
                ", mInterActUrl=" + mInterActUrl +
                ", mInterActEnable=" + mInterActEnable +
                ", mIsArt=" + mIsArt +
                ", uvt=" + mUvt +
                '}';
    }

    public String getPrType() {
        return mPrType;
    }

    public void setPrType(String type) {
        this.mPrType = type;
    }

    public int getLockedContent() {
        return mLockedContent;
    }

    public void setLockedContent(int lockedContent) {
        this.mLockedContent = lockedContent;
    }

    public int getCloudTicket() {
        return mCloudTicket;
    }

    public void setCloudTicket(int cloudTicket) {
        this.mCloudTicket = cloudTicket;
    }

    public int getBossStatus() {
        return mBossStatus;
    }

    public void setBossStatus(int bossStatus) {
        this.mBossStatus = bossStatus;
    }

    public String getInterActUrl() {
        return mInterActUrl;
    }

    public void setInterActUrl(String interActUrl) {
        this.mInterActUrl = interActUrl;
    }

    public int getInterActEnable() {
        return mInterActEnable;
    }

    public void setInterActEnable(int interActEnable) {
        this.mInterActEnable = interActEnable;
    }

    public boolean isArt() {
        return mIsArt;
    }

    public void setArt(boolean art) {
        this.mIsArt = art;
    }

    public int getUvt() {
        return mUvt;
    }

    public void setUvt(int uvt) {
        this.mUvt = uvt;
    }

    /**
     * Returns the live map, not a copy; entries put by one caller are seen by every later reader
     * of this entity.
     */
    public Map<Integer, Boolean> getCutDurationMap() {
        return mCutDurationMap;
    }
}
