/*
 * Declares one click callback whose viewType argument takes one of the constants below: filter
 * kinds 1 to 5, the filter reset and confirm actions, or short-video more and tag.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface IVideoCenterItemClick {

    public final static int ITEM_FILTER_YEAR = 0x00000001;
    public final static int ITEM_FILTER_TYPE = 0x00000002;
    public final static int ITEM_FILTER_SEASON = 0x00000003;
    public final static int ITEM_FILTER_TEAM = 0x00000004;
    public final static int ITEM_FILTER_ROUND = 0x00000005;

    /**
     * Action codes 0x101 to 0x104 sit apart from the filter kinds 1 to 5, so one viewType argument
     * can carry either.
     */
    public final static int ITEM_COMMON_VIDEO_FILTER_RESET = 0x00000101;
    public final static int ITEM_COMMON_VIDEO_FILTER_CONFIRM = 0x00000102;

    public final static int ITEM_SHORT_VIDEO_MORE = 0x00000103;
    public final static int ITEM_SHORT_VIDEO_TAG = 0x00000104;
    /**
     * 点击
     *
     * @param viewType 1,筛选，年,2.筛选，类型,3，筛选季节,4筛选球队,5 筛选轮次
     */
    void onItemClick(int viewType, int position, Object object);
}
