/*
 * Supplies ViewPager2 with search result pages, and a sliding tab bar with one tab entity per
 * page. Pages and titles sit in two public lists indexed by position: createFragment and
 * getItemCount read mDatasFragments, and getCustomTabEntity reads mTitles, so both lists must keep
 * the same length and order. Only the FragmentActivity constructor fills them, through test and
 * then initDatas. The other two constructors leave both lists empty, which gives zero pages until
 * a caller adds to them.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.searchmodule.entity.SearchResultTabEntity;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchGameFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchResultAllFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultTabPageAdapter extends FragmentStateAdapter implements ISlidingTabProAdapter {
    public List<SearchResultTabEntity> mTitles = new ArrayList<>();
    public List<BaseFragment> mDatasFragments = new ArrayList<>();

    public SearchResultTabPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        test();
    }

    public SearchResultTabPageAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public SearchResultTabPageAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the prebuilt instance stored at this position rather than making a new fragment.
        return mDatasFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mDatasFragments.size();
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return mTitles.get(position);
    }

    /**
     * Three tab entities are built first because initDatas reads mTitles.get(i) for i from 0 to 2
     * and would throw on a shorter list.
     */
    public void test() {
        for (int i = 0; i < 3; i++) {
            SearchResultTabEntity entity = new SearchResultTabEntity();
            entity.title =  "标题" + i;
            mTitles.add(entity);
        }
        initDatas();
    }

    private void initDatas() {
        // Cleared first so that a repeated call rebuilds three pages instead of appending to the
        // old ones.
        mDatasFragments.clear();
        for (int i = 0; i < 3; i++) {
            Bundle bundle;
            bundle = new Bundle();
            bundle.putString("channel", "0");
            bundle.putString("keyword", "巴塞罗那 梅西 西甲");
            bundle.putString("mTitle", mTitles.get(i).title);
            // Position 0 gets SearchResultAllFragment and positions 1 and 2 get
            // SearchGameFragment; each gets the same channel and keyword arguments and its own
            // title.
            if (i == 0) {
                SearchResultAllFragment navigationComposeFragment = new SearchResultAllFragment();
                navigationComposeFragment.setArguments(bundle);
                mDatasFragments.add(navigationComposeFragment);
            } else {
                SearchGameFragment navigationComposeFragment = new SearchGameFragment();
                navigationComposeFragment.setArguments(bundle);
                mDatasFragments.add(navigationComposeFragment);
            }
        }
    }
}
