/*
 * Plain holder for a segment list and a flag; the setters store the given references as they are,
 * so the list stays shared with the caller.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * 打点信息
 * */
public class PlayerDots implements Serializable {
    private List<PlayerSplendidSegmentItem> mSegmentItemList;
    /**
     * Kept as a String, not a boolean, and null until set.
     */
    private String isShowSplendidCutWindow;

    public List<PlayerSplendidSegmentItem> getSegmentItemList() {
        return mSegmentItemList;
    }

    public void setSegmentItemList(List<PlayerSplendidSegmentItem> segmentItemList) {
        this.mSegmentItemList = segmentItemList;
    }

    public String getIsShowSplendidCutWindow() {
        return isShowSplendidCutWindow;
    }

    public void setIsShowSplendidCutWindow(String isShowSplendidCutWindow) {
        this.isShowSplendidCutWindow = isShowSplendidCutWindow;
    }
}
