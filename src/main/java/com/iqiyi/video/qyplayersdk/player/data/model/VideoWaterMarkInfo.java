/*
 * Mutable holder for watermark settings: a position code, a list of strings for hidden logos, and
 * two flags. Each is read and written through plain getters and setters with no validation.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import java.util.ArrayList;

/**
 * 水印信息
 */
public class VideoWaterMarkInfo {

    /**
     * 水印位置
     */
    private int mWMarkPos = 0;

    /**
     * 隐藏水印列表
     */
    private ArrayList<String> mLogoHiddenList = new ArrayList<>(128);

    /**
     * 标记视频是否有iqiyipro水印
     */
    private boolean mIsQiyiPro;

    /**
     * 标记视频是否需要独播
     */
    private boolean mIsExclusivePlay;

    /**
     * Returns 0 until setWMarkPos is called.
     */
    public int getWMarkPos() {
        return mWMarkPos;
    }

    public void setWMarkPos(int mWMarkPos) {
        this.mWMarkPos = mWMarkPos;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this object.
     */
    public ArrayList<String> getLogoHiddenList() {
        return mLogoHiddenList;
    }

    /**
     * Stores the given reference and drops the initial empty list of capacity 128. Passing null
     * makes getLogoHiddenList return null.
     */
    public void setLogoHiddenList(ArrayList<String> mLogoHiddenList) {
        this.mLogoHiddenList = mLogoHiddenList;
    }

    public boolean isQiyiPro() {
        return mIsQiyiPro;
    }

    public void setQiyiPro(boolean mIsQiyiPro) {
        this.mIsQiyiPro = mIsQiyiPro;
    }

    public boolean isExclusivePlay() {
        return mIsExclusivePlay;
    }

    public void setExclusivePlay(boolean mIsExclusivePlay) {
        this.mIsExclusivePlay = mIsExclusivePlay;
    }

    @Override
    public String toString() {
        // The list prints through ArrayList.toString, so two entries appear as [a, b].
        return "VideoWaterMarkInfo{" +
                "mWMarkPos=" + mWMarkPos +
                ", mLogoHiddenList=" + mLogoHiddenList +
                ", mIsQiyiPro=" + mIsQiyiPro +
                ", mIsExclusivePlay=" + mIsExclusivePlay +
                '}';
    }
}
