package com.eowise.recyclerview.stickyheaders;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for recyclerview-stickyheaders' decoration (the served 0.5.2 is built on the pre-AndroidX
 * support RecyclerView): the project's own sticky headers (com.ixsatro.ui.recyclerview.ex.sticky)
 * place and pin the headers; this one keeps the tap that hit the pinned header so that the click
 * listener gets it with the header.
 */
public class StickyHeadersItemDecoration extends RecyclerView.ItemDecoration {

    private final com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersItemDecoration headers;
    private MotionEvent lastEvent;

    StickyHeadersItemDecoration(RecyclerView.Adapter<?> adapter, RecyclerView recyclerView,
                                com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersAdapter<?> headersAdapter,
                                StickyHeadersBuilder.OnHeaderClickListener clickListener) {
        com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder builder =
                new com.ixsatro.ui.recyclerview.ex.sticky.StickyHeadersBuilder()
                        .setAdapter(adapter)
                        .setRecyclerView(recyclerView)
                        .setStickyHeadersAdapter(headersAdapter);
        if (clickListener != null) {
            // added before the inner decoration's tap detector, so the tap is known when it fires
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    lastEvent = e;
                    return false;
                }
            });
            builder.setOnHeaderClickListener((header, position, headerId) ->
                    clickListener.onHeaderClick(lastEvent, header, headerId));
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
