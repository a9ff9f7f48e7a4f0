package com.ixsatro.ui.recyclerview.ex.sticky;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Builds a StickyHeadersItemDecoration for a list, its adapter and a header adapter.
 */
public class StickyHeadersBuilder {

    private RecyclerView.Adapter<?> adapter;
    private RecyclerView recyclerView;
    private StickyHeadersAdapter<?> headersAdapter;
    /**
     * Optional. Without it the decoration adds no touch listener to the list.
     */
    private OnHeaderClickListener headerClickListener;

    /**
     * A tap on a header.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(MotionEvent event, View header, long headerId);
    }

    public StickyHeadersBuilder setAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        return this;
    }

    public StickyHeadersBuilder setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        return this;
    }

    public StickyHeadersBuilder setStickyHeadersAdapter(StickyHeadersAdapter<?> headersAdapter) {
        this.headersAdapter = headersAdapter;
        return this;
    }

    public StickyHeadersBuilder setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
        return this;
    }

    public StickyHeadersItemDecoration build() {
        // Only the click listener may be left unset. The decoration is created at once and
        // immediately registers a data observer on the adapter.
        if (adapter == null || recyclerView == null || headersAdapter == null) {
            throw new IllegalStateException("adapter, recyclerView and sticky headers adapter must be set");
        }
        return new StickyHeadersItemDecoration(adapter, recyclerView, headersAdapter, headerClickListener);
    }
}
