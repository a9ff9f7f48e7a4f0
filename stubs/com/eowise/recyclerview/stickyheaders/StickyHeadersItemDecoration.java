package com.eowise.recyclerview.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for recyclerview-stickyheaders' decoration (the served 0.5.2 is built on the pre-AndroidX
 * support RecyclerView): the project's own sticky headers (com.ixsatro.ui.recyclerview.ex.sticky)
 * place and pin the headers and report taps on them.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersItemDecoration headers;

    StickyHeadersItemDecoration(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView,
                                com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter<?> headersAdapter,
                                StickyHeadersBuilder.OnHeaderClickListener clickListener) {
        com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder builder =
                new com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder()
                        .setAdapter(adapter)
                        .setRecyclerView(recyclerView)
                        .setStickyHeadersAdapter(headersAdapter);
        if (clickListener != null) {
            builder.setOnHeaderClickListener(clickListener::onHeaderClick);
        }
        headers = builder.build();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        headers.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        headers.onDrawOver(c, parent, state);
    }
}
