/*
 * Hosts the second-level tabs of one top menu entry: a SlidingTabLayout tied to a ViewPager whose
 * pages come from SSApplication.rankDataConfig at topMenuIndex. init reads the menu index,
 * preferred tab and league id from the arguments. The first lazyLoad builds the pager, and
 * isDataInitiated keeps it from being rebuilt. The pager adapter makes a
 * FootballScoreboardFragment for "score" entries and a PlayerRankingFragment otherwise, passing
 * each the tab data and league id. A first-time guide overlay can be shown over the page or taken
 * away; createPresenter returns null.
 */
package com.ixsatro.mobile.video.data.view;

import com.ixsatro.mobile.video.widget.guide.GuideFactory;
import com.ixsatro.mobile.video.widget.guide.SimpleGuideView;

import com.ixsatro.mobile.common.config.SSPreference;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;

import java.util.List;

/**
 * 数据子tab页面
 */
public class DataSubFragment extends BaseMvpFragment {

    //一级menu 底下的二级tab 最外层tab index
    private int topMenuIndex;
    /**
     * -1 means no tab was asked for, so the configured default tab is used.
     */
    private int secondIndex;

    /**
     * Passed unchanged to every child page.
     */
    private String leagueId;

    @Override
    protected void init() {
        super.init();
        // Without arguments the fields keep their Java defaults: secondIndex is then 0, not -1, so
        // initView opens the first tab regardless of the configured default.
        if (getArguments() != null) {
            topMenuIndex = getArguments().getInt("topMenuIndex");
            // Missing "secondIndex" reads as -1.
            secondIndex = getArguments().getInt("secondIndex", -1);
            leagueId = getArguments().getString("leagueId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_data;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        Logcat.d("DataSubFragment", "加载数据 初次加载=" + isDataInitiated + ",topMenuIndex=" + topMenuIndex);
        // The pager is built on the first lazyLoad instead of in init; isDataInitiated stops later
        // visits from creating a second adapter.
        if (!isDataInitiated) {
            initView();
            isDataInitiated = true;
        }
    }

    @Override
    protected void initView() {
        ViewPager mViewPager = (ViewPager) view.findViewById(R.id.data_viewpager);
        int defaultShowTabIndex = 0;
        // Both the config and this menu's entry are checked before asking TabFragmentUtils for the
        // default tab; otherwise it stays 0.
        if (SSApplication.rankDataConfig != null && SSApplication.rankDataConfig.get(topMenuIndex) != null) {
            defaultShowTabIndex = TabFragmentUtils.getTabDataSecondDefaultShowMenu(SSApplication.rankDataConfig.get(topMenuIndex).getRank());
        }

        // An explicit index wins over the config: for example, secondIndex 2 opens the third tab
        // even if the config's default is 0.
        if (secondIndex != -1) {
            defaultShowTabIndex = secondIndex;
        }

        DataTabFragmentAdapter dataTabFragmentAdapter = new DataTabFragmentAdapter(getChildFragmentManager());
        final SlidingTabLayout mTabLayout = (SlidingTabLayout) view.findViewById(R.id.tabLayout);
        // Selected tab text is sized from 32 and unselected from 28, both scaled by RSScreenUtils.
        mTabLayout.mSelectTextSize = RSScreenUtils.SCREEN_VALUE_T(32);
        mTabLayout.mTextsize = RSScreenUtils.SCREEN_VALUE_T(28);
        mTabLayout.mTextSelectColor = Color.parseColor("#ffffff");
        mTabLayout.mTextUnselectColor = Color.parseColor("#e6ffffff");
        mTabLayout.setIndicatorColor(0xFFFFFFFF);
        mTabLayout.setIndicatorHeight(2);
        mTabLayout.setIndicatorWidth(12);
        // Keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(dataTabFragmentAdapter);
        mTabLayout.setViewPager(mViewPager);
        // Called after setViewPager so the tabs exist when the current one is chosen.
        mTabLayout.setCurrentTab(defaultShowTabIndex);

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Stays null when the global config is null, and getCount then reports 0 pages.
         */
        private List<UpdateAppEntity.JsonConfig> rankList;

        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);
            if (SSApplication.rankDataConfig != null) {
                rankList = SSApplication.rankDataConfig.get(topMenuIndex).getRank();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            // With 0 pages the pager never calls getItem or getPageTitle, so those do not touch a
            // null rankList.
            return rankList != null ? rankList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return rankList.get(position).getName();
        }

        public Fragment getFragment(int index) {
            Fragment fragment;
            Bundle bundle;
            // Only the exact type "score" gives a scoreboard; any other type, including null,
            // gives a PlayerRankingFragment.
            String type = rankList.get(index).getType();
            String tabName = rankList.get(index).getName();
            if ("score".equals(type)) {
                fragment = new FootballScoreboardFragment();
            } else {
                fragment = new PlayerRankingFragment();
            }
            bundle = new Bundle();
            bundle.putString("name", tabName);
            bundle.putString("type", type);
            // "tabIndex" carries the top menu index, and "secondIndex" carries this page's
            // position.
            bundle.putInt("tabIndex", topMenuIndex);
            bundle.putInt("secondIndex", index);
            bundle.putString("leagueId", leagueId);
            fragment.setArguments(bundle);
            return fragment;
        }
    }

    private SimpleGuideView mGuideView;

    /**
     * Shows the first-time guide of the given type (e.g. "guide_score") over the page; one that the
     * user has already gone through ("1" kept under its type) stays away.
     */
    public void showGuideView(String guideType) {
        if (getActivity() == null || "1".equals(SSPreference.getInstance().getString(guideType))) {
            return;
        }
        // The guide view is built once, with the adapter for the first type shown; later calls
        // with another type reuse that same adapter.
        if (mGuideView == null) {
            mGuideView = new SimpleGuideView(getActivity());
            mGuideView.setGuideViewAdapter(GuideFactory.create(guideType));
        }
        mGuideView.showGuide();
    }

    /** Takes the guide away without marking it as seen, e.g. when the list it points at is empty. */
    public void resetGuideView() {
        if (mGuideView != null) {
            mGuideView.resetGuideView();
        }
    }
}
