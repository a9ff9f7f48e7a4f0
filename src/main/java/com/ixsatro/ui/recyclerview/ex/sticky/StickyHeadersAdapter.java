package com.ixsatro.ui.recyclerview.ex.sticky;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies the group headers of a list: items with the same header id share one header.
 */
public interface StickyHeadersAdapter<VH extends RecyclerView.ViewHolder> {

    VH onCreateViewHolder(ViewGroup parent);

    void onBindViewHolder(VH holder, int position);

    /**
     * Consecutive positions with equal ids form one group, and header views are cached per id.
     */
    long getHeaderId(int position);
}
