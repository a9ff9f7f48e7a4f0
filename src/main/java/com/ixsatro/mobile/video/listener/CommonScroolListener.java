package com.ixsatro.mobile.video.listener;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.fragment.BaseFragment;

/**
 * Scroll listener of the paged lists: each time the list comes to rest, the screen that owns it
 * reports the rows now visible and loads the next page when they near the end (a fragment's
 * uploadSearchData, an activity's uploadData).
 */
public class CommonScroolListener extends RecyclerView.OnScrollListener {

    private final BaseFragment mFragment;
    private final BaseActivity mActivity;

    public CommonScroolListener(Context context, BaseFragment fragment) {
        this.mFragment = fragment;
        this.mActivity = null;
    }

    public CommonScroolListener(Context context, BaseActivity activity) {
        this.mFragment = null;
        this.mActivity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only a list that has come to rest reports; dragging and settling return early, so one
        // fling gives one report instead of one per frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The constructors set at most one owner. If the owner passed in was null, a resting list
        // does nothing.
        if (mFragment != null) {
            mFragment.uploadSearchData(this);
        } else if (mActivity != null) {
            mActivity.uploadData(this);
        }
    }
}
