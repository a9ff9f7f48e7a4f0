/*
 * Holds one boolean, read and written through its getter and setter, recording whether a pre-roll
 * or mid-roll ad is showing.
 */
package com.iqiyi.video.qyplayersdk.cupid;

/**
 *  广告状态管理类
 */
public class AdStatManager {
    private boolean showPreOrMidAd; // 当前是否正在播放前贴或中贴广告

    public boolean isShowPreOrMidAd() {
        return showPreOrMidAd;
    }

    public void setShowPreOrMidAd(boolean showPreOrMidAd) {
        this.showPreOrMidAd = showPreOrMidAd;
    }

}
