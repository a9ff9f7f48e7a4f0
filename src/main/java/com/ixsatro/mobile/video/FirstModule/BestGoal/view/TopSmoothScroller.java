/*
 * A LinearSmoothScroller that, vertically and horizontally, stops with the target item's leading
 * edge aligned to the start of the list, whatever direction it scrolls from.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class TopSmoothScroller extends LinearSmoothScroller {
    public TopSmoothScroller(Context context) {
        super(context);
    }
    /**
     * 垂直方向：将目标item对齐到列表顶部
     */
    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
    /**
     * 水平方向：将目标item对齐到列表左侧
     */
    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
