package com.ixsatro.mobile.video.phmodule.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * A page of the blogger home's tab pager ("全部", "视频"). The page itself is empty: the activity
 * shows the works of the selected tab in its own lists.
 */
public class HomePagerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new empty FrameLayout each time the view is made: the pager needs a page view, while
        // the activity's lists show the works.
        return new FrameLayout(inflater.getContext());
    }
}
