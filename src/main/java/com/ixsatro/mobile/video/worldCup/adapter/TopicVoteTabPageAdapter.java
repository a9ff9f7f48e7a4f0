/*
 * Supplies the fragment pages for a tab strip whose tabs are described by a list of tag entries.
 * For each position it picks a fragment class from the tab's type and reuses or creates the
 * fragment through a per-type cache. It then fills the fragment with arguments built from the tab
 * entry, the focus id and an extra string. setTabPageData swaps the tab list and clears the cache,
 * and the adapter reports every page as changed, so a data refresh rebuilds all pages.
 */
package com.ixsatro.mobile.video.worldCup.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveDetailsGamesSubFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveNewsFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveTopicFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveVideoFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveVoteFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.worldCup.view.TopicVoteHasJoinFragment;

import java.util.HashMap;
import java.util.List;

/**
 * Tab pager whose fragments are chosen by each tab's type string. Cached fragments are keyed by
 * type; only the first tab of each type is cached, later tabs of that type get their own fragment.
 */
public class TopicVoteTabPageAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {

    private List<ExclusiveDetailsEntity.TagsData> titles;
    /**
     * Keyed by tab type, and never holds a GamesWebFragment.
     */
    public HashMap<String, BaseFragment> mFragments;
    private String focusId;
    private String s23Str;

    /**
     * Stays true until the first getItem call, so only the first page built on this adapter is
     * told it is the first refresh; setTabPageData does not reset it.
     */
    private boolean isFirstRefresh = true;

    public TopicVoteTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> titles, String focusId) {
        super(fm);
        this.titles = titles;
        this.focusId = focusId;
        mFragments = new HashMap<>();
    }

    public TopicVoteTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> titles, String focusId, String s23Str) {
        super(fm);
        this.titles = titles;
        this.focusId = focusId;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    /**
     * Replaces the cache with an empty map, so the next getItem for every type builds a new
     * fragment instead of reusing one built for the previous data.
     */
    public void setTabPageData(List<ExclusiveDetailsEntity.TagsData> titles, String focusId, String s23Str){
        this.titles = titles;
        this.focusId = focusId;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    public BaseFragment getFragment(String type) {
        // An unknown type falls through the switch and yields a plain BaseFragment, while
        // "involved" and "all" share one fragment class.
        BaseFragment fragment = new BaseFragment();
        switch (type) {
            case "topic":
                fragment = new MyExclusiveTopicFragment();
                break;
            case "vote":
                fragment = new MyExclusiveVoteFragment();
                break;
            case "video":
                fragment = new MyExclusiveVideoFragment();
                break;
            case "news":
                fragment = new MyExclusiveNewsFragment();
                break;
            case "match":
                fragment = new ExclusiveDetailsGamesSubFragment();
                break;
            case "activity":
                fragment = new GamesWebFragment();
                break;
            case "involved":
            case "all":
                fragment = new TopicVoteHasJoinFragment();
                break;
        }

        return fragment;

    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        String type = titles.get(position).type;
        fragment = mFragments.get(type);
        Bundle bundle = new Bundle();
        boolean sharedType = false;
        // Scans only earlier positions. With types [topic, vote, topic], position 2 finds topic at
        // 0, so it gets a fresh fragment and the cached one stays with position 0.
        for (int i = 0; i < position; i++) {
            if (type.equals(titles.get(i).type)) {
                sharedType = true;
                break;
            }
        }
        // web fragments are never cached and always recreated
        if(fragment == null || fragment instanceof GamesWebFragment || sharedType){
            fragment = getFragment(type);
            if(!(fragment instanceof GamesWebFragment) && !sharedType)
                mFragments.put(type, fragment);
        }
        ExclusiveDetailsEntity.TagsData tagsData = titles.get(position);
        bundle.putString("channel", "first_" + focusId);
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putString("mTitle", tagsData.name);
        bundle.putInt("frist_index", position);
        bundle.putString("focusId", focusId);
        bundle.putString("s23Str", s23Str);
        bundle.putString("url", tagsData.url);
        bundle.putString("tabType", type);
        bundle.putString("from", "worldCup");

        isFirstRefresh = false;
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat each existing page as removed after a data change,
        // so all pages are requested again through getItem.
        return POSITION_NONE;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        // Returning null gives the pager no saved adapter state to restore.
        return null;
    }
}
