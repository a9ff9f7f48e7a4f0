package com.eowise.recyclerview.stickyheaders;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for recyclerview-stickyheaders' header adapter (the served 0.5.2 is built on the
 * pre-AndroidX support RecyclerView and can't be used): the same three calls as the project's own
 * sticky headers (com.ixsatro.ui.recyclerview.ex.sticky), which draw them.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder>
        extends com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter<VH> {
}
