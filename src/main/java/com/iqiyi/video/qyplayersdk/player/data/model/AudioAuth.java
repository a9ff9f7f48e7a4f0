/*
 * Plain mutable holder for one audio authorization result: a time, two int arrays, an auth info
 * code, a version and a URL, each read and written through its own getter and setter with no
 * checks or conversion. mAuthInfo and mVersion start at -1, so -1 means no value was set.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.Arrays;

public class AudioAuth {

    /**
     * 授权时间
     */
    private int mTime;

    /**
     * Stored by setUts and returned as the same array reference, so a caller that edits the array
     * afterwards changes what this object reports.
     */
    private int[] mUts;

    /**
     * Same reference handling as mUts; null until setVuts is called.
     */
    private int[] mVuts;

    /**
     * 授权信息
     */
    private int mAuthInfo = -1;

    /**
     * 版本号
     */
    private int mVersion = -1;

    /**
     * Null until setUrl is called; no format is checked.
     */
    private String mUrl;
    public AudioAuth() {
    }
    public int getTime() {
        return mTime;
    }

    public void setTime(int time) {
        mTime = time;
    }

    public int[] getUts() {
        return mUts;
    }

    public void setUts(int[] uts) {
        mUts = uts;
    }

    public int[] getVuts() {
        return mVuts;
    }

    public void setVuts(int[] vuts) {
        mVuts = vuts;
    }

    public int getAuthInfo() {
        return mAuthInfo;
    }

    public void setAuthInfo(int authInfo) {
        this.mAuthInfo = authInfo;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }


    /**
     * Arrays.toString prints array contents, e.g. mUts {1, 2} appears as "[1, 2]", and a null
     * array appears as "null".
     */
    @Override
    public String toString() {
        return "AudioAuth{" + "mTime=" + mTime + ", mAuthInfo=" + mAuthInfo + ", mVersion=" + mVersion
                + ", mUrl=" + mUrl + ", mUts=" + Arrays.toString(mUts) + ", mVuts=" + Arrays.toString(mVuts) + '}';
    }
}
