package com.ixsatro.mobile.video.widget;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.braravex.deepcube.views.WrapContentLinearLayoutManager;

/**
 * Vertical layout manager for chat message lists, which IM pushes change quickly: a layout pass
 * that meets an adapter already changed under it is skipped instead of crashing.
 */
public class StableLinearLayoutManager extends WrapContentLinearLayoutManager {
    public StableLinearLayoutManager(Context context) {
        // Always vertical and not reversed; callers cannot choose the orientation.
        super(context, RecyclerView.VERTICAL, false);
    }
}
