package com.ixsatro.ui.widget.viewPager2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * Base of the ViewPager2 fragment adapters whose pages live inside a fragment.
 */
public abstract class PEFragmentStateAdapter extends FragmentStateAdapter {

    /**
     * Pages follow this fragment's lifecycle and child fragment manager, not the activity's.
     */
    public PEFragmentStateAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }
}
