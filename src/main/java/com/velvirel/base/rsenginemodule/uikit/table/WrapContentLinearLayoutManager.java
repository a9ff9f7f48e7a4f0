package com.velvirel.base.rsenginemodule.uikit.table;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager for tables whose data changes while a layout pass runs: a pass that finds
 * the adapter and its positions out of step is skipped instead of crashing, and the next pass
 * lays out the new data.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Only IndexOutOfBoundsException is swallowed and logged as a warning; other
            // exceptions still propagate.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w("RefTableView", "layout skipped: " + e.getMessage());
        }
    }
}
