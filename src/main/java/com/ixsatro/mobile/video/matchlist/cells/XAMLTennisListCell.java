/*
 * Shows a horizontally scrolling list of tennis items inside a fixed-size cell, with a thin
 * divider along the bottom edge. setData takes an XAMLTennisModel, calls updateDataFromIM on it
 * and hands its tennisListJos to the XAMLTennisAdapter. refreshData replays setData with the
 * stored model and mIndex. refreshAllData leaves the adapter data alone and asks each laid-out
 * XAMLTennisItem to refresh itself. init runs from every constructor, so mTable and mAdapter exist
 * before any of these calls.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.matchlist.components.XAMLTennisAdapter;
import com.ixsatro.mobile.video.matchlist.components.XAMLTennisItem;
import com.ixsatro.mobile.video.matchlist.components.XAMLViewHolder;
import com.ixsatro.mobile.video.matchlist.models.XAMLTennisModel;
import com.ixsatro.mobile.video.utils.CommonUtils;

public class XAMLTennisListCell extends RefTableBaseItem {
    public static final int viewType = 111000996;

    /**
     * Set by setData and reused by refreshData. Before the first setData it is null, so
     * refreshData passes null and the instanceof check in setData skips the update.
     */
    public XAMLTennisModel mModel;
    private RecyclerView mTable = null;
    private XAMLTennisAdapter mAdapter = null;

    public XAMLTennisListCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLTennisListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTennisListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 198)));
        setBackgroundColor(Color.parseColor("#F9FCFF"));

        mAdapter = new XAMLTennisAdapter(context);
        mTable = new RecyclerView(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // The RecyclerView fills the whole cell, so the horizontal list scrolls across the full
        // 750 by 198 frame given above.
        mTable.setLayoutParams(RSEngine.getParentSize());
        mTable.setLayoutManager(layoutManager);
        mTable.setAdapter(mAdapter);
        addView(mTable);

        FrameLayout line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        // A 1-high strip at y 197 covers the last row of the 198-high cell.
        line.setLayoutParams(RSEngine.getFrame(0, 197, 750, 1, true));
        addView(line);
    }


    /**
     * Refreshes only the item views that are currently laid out, without rebinding the adapter.
     * The scroll position and recycled views stay as they are.
     */
    public void refreshAllData() {
        if (mTable.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mTable.getLayoutManager();
            if (mAdapter != null && !CommonUtils.isListEmpty(mAdapter.dataList)) {
                // When no child is laid out, both positions are RecyclerView.NO_POSITION (-1). The
                // loop then runs once for -1, and findViewByPosition returns null for it.
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
                for (int i = firstVisiblePos; i <= lastVisiblePos; i++) {
                    View view = layoutManager.findViewByPosition(i);
                    if (view != null) {
                        RecyclerView.ViewHolder holder = mTable.getChildViewHolder(view);
                        if (holder instanceof XAMLViewHolder) {
                            XAMLViewHolder viewholder = (XAMLViewHolder) holder;

                            // Only holders whose root view is an XAMLTennisItem are refreshed;
                            // other item views are skipped.
                            if (viewholder.itemView instanceof XAMLTennisItem) {
                                ((XAMLTennisItem) viewholder.itemView).refreshData();
                            }

                        }
                    }
                }
            }
        }
    }

    public void refreshData() {
        setData(mModel, false, mIndex);
    }

    @Override
    public void setData(Object model, boolean isMustRefresh, int position) {
        super.setData(model, isMustRefresh, position);
        if (model instanceof XAMLTennisModel) {
            mModel = (XAMLTennisModel) model;
            // updateDataFromIM runs on every bind before tennisListJos is read, so the adapter
            // always gets the list as it stands after that call.
            mModel.updateDataFromIM();
            mAdapter.setData(mModel.tennisListJos);
        }

    }


    @Override
    protected void onItemDetached() {

    }

}
