package com.eowise.recyclerview.stickyheaders;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for recyclerview-stickyheaders' builder (the served 0.5.2 is built on the pre-AndroidX
 * support RecyclerView): this fork's header click hands on the tap itself, so that a caller can
 * tell which part of the pinned header was hit.
 */
public class StickyHeadersBuilder {

    /** A tap on the pinned header: the tap, the header's view and its header id. */
    public interface OnHeaderClickListener {
        void onHeaderClick(MotionEvent event, View header, long headerId);
    }

    private RecyclerView.Adapter<?> adapter;
    private RecyclerView recyclerView;
    private com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter<?> headersAdapter;
    private OnHeaderClickListener headerClickListener;

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setStickyHeadersAdapter(com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter<?> headersAdapter) {
        this.headersAdapter = headersAdapter;
        return this;
    }

    public StickyHeadersBuilder setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
        return this;
    }

    public StickyHeadersItemDecoration build() {
        if (adapter == null || recyclerView == null || headersAdapter == null) {
            throw new IllegalStateException("adapter, recyclerView and headers adapter are required");
        }
        return new StickyHeadersItemDecoration(adapter, recyclerView, headersAdapter, headerClickListener);
    }
}
