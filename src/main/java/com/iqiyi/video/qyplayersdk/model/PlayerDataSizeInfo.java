/*
 * Mutable size record whose fluent setters each assign one field and return this so calls can
 * chain; every field starts as an empty string or zero.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;

public class PlayerDataSizeInfo implements Serializable {
    private static final long serialVersionUID = -4283227144802523899L;

    public String mDataType = "";
    public long mLen = 0;
    public long mDolbyLen = 0;
    public long mAudioLen = 0;
    public int mFrameRate = 0;

    public String getRateType() {
        return mDataType;
    }

    public long getLen() {
        return mLen;
    }

    public long getDolbyLen() {
        return mDolbyLen;
    }

    public long getAudioLen() {
        return mAudioLen;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public PlayerDataSizeInfo length(long len) {
        this.mLen = len;
        return this;
    }

    public PlayerDataSizeInfo rateType(int rt) {
        // Stores the rate as a decimal string, so rateType(512) makes getRateType return "512";
        // before any call it returns the empty string.
        this.mDataType = "" + rt;
        return this;
    }

    public PlayerDataSizeInfo dolbyLength(long dolbyLength) {
        this.mDolbyLen = dolbyLength;
        return this;
    }

    public PlayerDataSizeInfo audioLength(long audioLength) {
        this.mAudioLen = audioLength;
        return this;
    }

    public PlayerDataSizeInfo frameRate(int frameRate) {
        this.mFrameRate = frameRate;
        return this;
    }
}
