/*
 * Mutable holder of player setup options whose public fields callers assign directly. Button and
 * badge flags default to on, ads and paging to off, and the video type to OTHER.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.businessui.lib.components.player.interfaces.IPEVideoDataListener;
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager;

public class PEVideoParams {
    public IPEScreenOrientationManager iScreenOrientationManager;
    public IPEVideoDataListener iVideoDataListener;
    public boolean saveRC = true;
    public boolean isCollectBtn = true;//	是否有收藏按钮，默认true
    public boolean isRateBtn = true;//	是否有码率选择按钮，默认true
    public boolean isShowMoreRed = true;
    public boolean isHasAd;
    public VideoType videoType = VideoType.OTHER;
    public boolean isPaging = false;

    public enum VideoType{
        DEMAND, SERIES, NEWS, OTHER, ANIM, PROSPECT
    }
}
