package com.ixsatro.mobile.video.listener;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.fragment.BaseFragment;

/**
 * Scroll listener of the paged lists: each time the list comes to rest, the fragment reports the
 * rows now visible and loads the next page when they near the end (uploadSearchData).
 */
public class CommonScroolListener extends RecyclerView.OnScrollListener {

    private final BaseFragment mFragment;

    public CommonScroolListener(Context context, BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && mFragment != null) {
            mFragment.uploadSearchData(this);
        }
    }
}
