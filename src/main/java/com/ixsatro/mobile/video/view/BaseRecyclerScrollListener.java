package com.ixsatro.mobile.video.view;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Holds image loading back while a list flings and lets it go on once the list settles, so that
 * fast scrolling stays smooth.
 */
public class BaseRecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // getImagePipeline needs Fresco to be initialized, so nothing is done before that.
        if (!Fresco.hasBeenInitialized()) {
            return;
        }
        // Only a fling pauses loading. Dragging by finger and coming to rest both resume it.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            Fresco.getImagePipeline().pause();
        } else {
            Fresco.getImagePipeline().resume();
        }
    }
}
