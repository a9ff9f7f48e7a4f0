package com.ixsatro.mobile.video.widget;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * The theme's list divider between the rows of a list, vertical (1) or horizontal (0).
 */
public class RecyclerViewDivider extends DividerItemDecoration {
    public RecyclerViewDivider(Context context, int orientation) {
        // Orientations other than 0 or 1 are rejected with IllegalArgumentException.
        super(context, orientation);
    }
}
