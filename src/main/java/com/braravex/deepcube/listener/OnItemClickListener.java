package com.braravex.deepcube.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item tap in a BaseRecyclerAdapter: the adapter, the adapter position and the item.
 */
public interface OnItemClickListener {
    /**
     * Called on every tap despite the setter-like name. itemBean must be cast to the adapter's
     * item type.
     */
    void setOnItemClickListener(RecyclerView.Adapter adapter, int position, Object itemBean);
}
