package com.ixsatro.mobile.video.view.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal list spacing: a gap of the given pixels between items (none before the first).
 */
public class SpacesHDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesHDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the left offset is set, so n items get n-1 gaps and no space after the last.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
