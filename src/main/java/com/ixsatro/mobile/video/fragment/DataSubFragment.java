/*
 * Shows a swipeable set of ranking tabs for one top-level menu entry, picked by the "topMenuIndex"
 * argument. The tab count, titles and page kinds come from the rank list that
 * SSApplication.rankDataConfig holds at that index. Each page is a scoreboard or a player-ranking
 * fragment, chosen by its entry's type, and gets its name, type and both indices as arguments.
 * TabFragmentUtils chooses which tab starts selected.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;

/**
 * 二级栏目第二个
 */

public class DataSubFragment extends BaseFragment{

    /**
     * Index into SSApplication.rankDataConfig for this instance; it stays 0 when the fragment has
     * no arguments, and Bundle.getInt also gives 0 when the key is absent.
     */
    private int topMenuIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mFragmentView = inflater.inflate(R.layout.fragment_sub_data,container,false);
        Bundle mBundle = getArguments();
        if(mBundle != null){
            topMenuIndex = getArguments().getInt("topMenuIndex");
        }

        initView(mFragmentView);
        return mFragmentView;
    }

    private void initView(View view){
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.data_viewpager);

        int currentItem = 0;//默认第一个tab选中
        // Both null checks guard the getRank() call; with no config the first tab, 0, stays
        // selected.
        if(SSApplication.rankDataConfig != null && SSApplication.rankDataConfig.get(topMenuIndex) != null) {
            currentItem = TabFragmentUtils.getTabDataSecondDefaultShowMenu(SSApplication.rankDataConfig.get(topMenuIndex).getRank());
        }

        // Child manager so the pages are owned by this fragment and go away with it. The adapter
        // reads rankDataConfig.get(topMenuIndex) while it is constructed and shows no pages when
        // that entry is missing.
        DataTabFragmentAdapter pagerAdapter = new DataTabFragmentAdapter(getChildFragmentManager());
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);

        // Keeps one page on each side of the current one alive, so neighbouring ranking pages are
        // ready before a swipe.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(mViewPager);

        // Must follow setViewPager, which creates the tabs that this index selects.
        tabLayout.setCurrentTab(currentItem);
    }


    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter{

        /**
         * Runs once, when the adapter is constructed, so later changes to rankDataConfig do not
         * change the page count; a count of 0 keeps getPageTitle and getItem, which do no null
         * checks, from being called.
         */
        private int pagesize = (SSApplication.rankDataConfig != null && SSApplication.rankDataConfig.get(topMenuIndex) != null)
                ? SSApplication.rankDataConfig.get(topMenuIndex).getRank().size() : 0;
        public DataTabFragmentAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(topMenuIndex,position);
        }

        @Override
        public int getCount() {
            return pagesize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return SSApplication.rankDataConfig.get(topMenuIndex).getRank().get(position).getName();
        }

        /**
         * Picks the page class by type: a rank entry of type "score" yields ScoreboardFragment2,
         * and any other type, null included, yields PlayerRankingFragment.
         */
        public Fragment getFragment(int firstIndex,int secondIndex){

            String type = SSApplication.rankDataConfig.get(firstIndex).getRank().get(secondIndex).getType();
            String name = SSApplication.rankDataConfig.get(firstIndex).getRank().get(secondIndex).getName();

            Fragment fragment;
            if("score".equals(type)){
                fragment = new ScoreboardFragment2();
            }else{
                fragment = new PlayerRankingFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putString("name",name);
            bundle.putString("type",type);
            bundle.putInt("tabIndex",topMenuIndex);
            bundle.putInt("secondIndex",secondIndex);
            fragment.setArguments(bundle);

            return fragment;

        }
    }
}
