/*
 * Supplies one fragment per TagsData entry for a sliding tab pager and picks the fragment class
 * from the entry's type. Fragments are cached by type in mFragments, but GamesWebFragment is
 * created new on each request. Every returned fragment gets a new arguments bundle with channel,
 * title, index, focusId, s23Str, url and type. setTabPageData clears the cache, and
 * getItemPosition returns POSITION_NONE, so a later notifyDataSetChanged rebuilds every page
 * through getItem.
 */
package com.ixsatro.mobile.video.matchGuess.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchGuess.view.GuessInvolvedFragment;
import com.ixsatro.mobile.video.matchGuess.view.GuessRankListFragment;
import com.ixsatro.mobile.video.matchGuess.view.GuessTodayFragment;

import java.util.HashMap;
import java.util.List;

public class GuessCompetitionTabPageAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {

    private List<ExclusiveDetailsEntity.TagsData> titles;
    /**
     * Keyed by tab type, so two tabs with the same type get the same fragment instance, and the
     * second getItem call replaces its arguments.
     */
    public HashMap<String, BaseFragment> mFragments;
    private String focusId;
    /**
     * Only the first fragment built by getItem sees true; the flag is cleared after that first
     * call.
     */
    private boolean isFirstRefresh = true;
    private String s23Str;

    /**
     * With this constructor s23Str stays null, and pages receive null under "s23Str".
     */
    public GuessCompetitionTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> titles, String focusId) {
        super(fm);
        this.titles = titles;
        this.focusId = focusId;
        mFragments = new HashMap<>();
    }

    public GuessCompetitionTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> titles, String focusId, String s23str) {
        super(fm);
        this.titles = titles;
        this.focusId = focusId;
        this.s23Str = s23str;
        mFragments = new HashMap<>();
    }

    /**
     * Replaces the data and drops all cached fragments but does not notify the pager; the caller
     * must call notifyDataSetChanged so pages are rebuilt.
     */
    public void setTabPageData(List<ExclusiveDetailsEntity.TagsData> titles, String focusId, String s23str) {
        this.titles = titles;
        this.focusId = focusId;
        this.s23Str = s23str;
        mFragments = new HashMap<>();
    }

    /**
     * Maps the tab type to a fragment class; for example "1" gives GuessInvolvedFragment, and an
     * unknown type gives a plain BaseFragment. The type must be non-null, because a switch on a
     * null String throws.
     */
    public BaseFragment getFragment(String type) {
        BaseFragment fragment;
        switch (type) {
            case "activity":
                fragment = new GamesWebFragment();
                break;
            case "0":
                fragment = new GuessTodayFragment();
                break;
            case "1":
                fragment = new GuessInvolvedFragment();
                break;
            case "2":
                fragment = new GuessRankListFragment();
                break;
            default:
                fragment = new BaseFragment();
                break;
        }
        return fragment;
    }

    /**
     * Returning null means the pager saves no fragment states, so nothing is restored into pages
     * when they are rebuilt.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        String frag_key = titles.get(position).type;
        BaseFragment fragment = mFragments.get(frag_key);
        Bundle bundle = new Bundle();
        // A cached fragment is reused unless it is a web fragment; web fragments are never cached
        // and are always rebuilt.
        if (fragment == null || fragment instanceof GamesWebFragment) {
            fragment = getFragment(frag_key);
            if (fragment instanceof GamesWebFragment == false) {
                mFragments.put(frag_key, fragment);
            }
        }
        ExclusiveDetailsEntity.TagsData entity = titles.get(position);
        bundle.putString("channel", "first_" + focusId);
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putString("mTitle", entity.name);
        bundle.putInt("frist_index", position);
        bundle.putString("focusId", focusId);
        bundle.putString("s23Str", s23Str);
        bundle.putString("url", entity.url);
        bundle.putString("tabType", frag_key);

        // Cleared before the next call, so pages built after the first one get
        // isFirstRefresh=false.
        isFirstRefresh = false;
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }


    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return titles.get(position);
    }

    /**
     * 解决fragment页面数据无法刷新问题
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every current page as removed on
        // notifyDataSetChanged, so each page is requested again from getItem.
        return POSITION_NONE;
    }

}
