/*
 * Feeds a FragmentStatePagerAdapter with one search result page for each channel number in
 * mShowTitles. initDatas turns the channels, keyword and s23Str into argument Bundles and
 * fragments, and runs on construction and on every setTabPageData call. getItem, getCount and
 * getPageTitle all read by position, and getItemPosition makes the pager rebuild its pages after
 * the data is replaced.
 */
package com.ixsatro.mobile.video.searchmodule.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchResultAllFragment;
import com.ixsatro.mobile.video.searchmodule.fragment.SearchResultNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Titles are picked by tab index, not by channel value, so tab i always shows mTitles[i] and
     * mShowTitles can hold at most four entries.
     */
    public String[] mTitles = new String[]{"全部", "资讯", "视频", "赛程"};
    public List<BaseFragment> mDatasFragments = new ArrayList<>();
    private Integer[] mShowTitles;
    private List<MainContentNewEntity.Block> listData;
    private String mKeyWord;
    /**
     * Forwarded into each page's arguments; it is null when the four-argument constructor is used.
     */
    private String s23Str;

    public TabPageAdapter(FragmentManager fm, Integer[] showTitles, List<MainContentNewEntity.Block> listData, String mKeyWord) {
        super(fm);
        this.mShowTitles = showTitles;
        this.listData = listData;
        this.mKeyWord = mKeyWord;
        initDatas();
    }

    public TabPageAdapter(FragmentManager fm, Integer[] showTitles, List<MainContentNewEntity.Block> listData, String mKeyWord, String s23Str) {
        super(fm);
        this.mShowTitles = showTitles;
        this.listData = listData;
        this.mKeyWord = mKeyWord;
        this.s23Str = s23Str;
        initDatas();
    }

    public Integer[] getmShowTitles() {
        return mShowTitles;
    }

    /**
     * Replaces all inputs and rebuilds the fragment list but does not call notifyDataSetChanged,
     * so the caller must do that for the pager to show the new pages.
     */
    public void setTabPageData(Integer[] showTitles, List<MainContentNewEntity.Block> listData, String mKeyWord, String s23Str) {
        this.mShowTitles = showTitles;
        this.listData = listData;
        this.mKeyWord = mKeyWord;
        this.s23Str = s23Str;
        initDatas();
    }

    private void initDatas() {
        // Cleared so that each rebuild replaces the list rather than growing it.
        mDatasFragments.clear();
        for (int i = 0; i < mShowTitles.length; i++) {
            Bundle bundle;
            bundle = new Bundle();
            Integer channel = mShowTitles[i];
            // The channel is stored as a string, so 2 becomes "2".
            bundle.putString("channel", channel + "");
            bundle.putString("keyword", mKeyWord);
            bundle.putString("mTitle", mTitles[i]);
            bundle.putString("s23Str", s23Str);
            // Channel 0 gets SearchResultAllFragment, and any other channel gets
            // SearchResultNewsFragment with the same argument keys.
            if (channel == 0) {//全部
                SearchResultAllFragment navigationComposeAllFragment = new SearchResultAllFragment();
                navigationComposeAllFragment.setArguments(bundle);
                mDatasFragments.add(navigationComposeAllFragment);
            } else { //其余均为资讯视频类型
                SearchResultNewsFragment navigationComposeFragment = new SearchResultNewsFragment();
                navigationComposeFragment.setArguments(bundle);
                mDatasFragments.add(navigationComposeFragment);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mDatasFragments.get(position);
    }

    @Override
    public int getCount() {
        // Counts mShowTitles, which matches the size of mDatasFragments after initDatas.
        return mShowTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every current page as stale, so after notifyDataSetChanged all pages
        // are recreated from the new list instead of kept by position.
        return POSITION_NONE;
    }
}
