package com.ixsatro.businessui.lib.pages.schedule.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.businessui.lib.pages.schedule.adapter.PEMatchChannelAdapter;

/** Grid spacing for the channel editor: tag cells are spaced, the section title rows are not. */
public class PESpacesChannelItemDecoration extends PESpacesItemDecorationNew {
    private final PEMatchChannelAdapter mAdapter;

    public PESpacesChannelItemDecoration(int left, int top, int right, int bottom, int interval,
                                         PEMatchChannelAdapter adapter) {
        super(left, top, right, bottom, interval);
        mAdapter = adapter;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition returns NO_POSITION for views that are being removed. Such
        // positions, and positions past the adapter's count, get the normal spacing without asking
        // the adapter for a type.
        if (mAdapter != null && position != RecyclerView.NO_POSITION && position < mAdapter.getItemCount()) {
            int type = mAdapter.getItemViewType(position);
            if (type == PEMatchChannelAdapter.ItemType.TYPE_LABEL_SELECTED_TITLE
                    || type == PEMatchChannelAdapter.ItemType.TYPE_LABEL_UNSELECTED_TITLE) {
                // Title rows get no offset at all, not even the outer l, t, r, b.
                outRect.set(0, 0, 0, 0);
                return;
            }
        }
        super.getItemOffsets(outRect, view, parent, state);
    }
}
