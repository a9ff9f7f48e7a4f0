/*
 * Supplies the pages of a tab pager from a list of tag entries. Each entry's type picks a fragment
 * class in getFragment, and getItem gives that fragment a Bundle with channel, title, position,
 * focus id, url and tab type. Fragments are cached per type and reused only for the position they
 * were first built for. setTabPageData replaces the list and empties the cache but does not notify
 * the pager itself. getItemPosition then makes a notified pager rebuild every page through
 * getItem.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveDetailsEntity;
import com.ixsatro.mobile.video.exclusive.view.ExclusiveDetailsGamesSubFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveAllFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveNewsFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveTopicFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveVideoFragment;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveVoteFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;

import java.util.HashMap;
import java.util.List;

/**
 * 专属顶部Tab切换Adapter
 */
public class ExclusiveDetailsTabPageAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {

    /**
     * Drives getCount, the tab entities and the page types; it must be non-null, and each entry's
     * type must be non-null because getFragment switches on it.
     */
    private List<ExclusiveDetailsEntity.TagsData> titles;
    private String focusId;

    /**
     * Cache keyed by tab type, holding the fragment of the first position built for that type;
     * "activity" tabs are never stored.
     */
    public HashMap<String, BaseFragment> mFragments;
    /**
     * Only the first page built in this adapter's lifetime gets isFirstRefresh true;
     * setTabPageData does not reset it.
     */
    private boolean isFirstRefresh = true;
    private String s23Str;

    public ExclusiveDetailsTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> titles, String focusId) {
        super(fm);
        this.titles = titles;
        this.focusId = focusId;
        mFragments = new HashMap<>();
    }

    public ExclusiveDetailsTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> titles, String focusId, String s23Str) {
        super(fm);
        this.titles = titles;
        this.focusId = focusId;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    /**
     * Starting a fresh cache keeps fragments built for the old list from being reused for new tabs
     * that share a type.
     */
    public void setTabPageData(List<ExclusiveDetailsEntity.TagsData> titles, String focusId, String s23Str) {
        this.titles = titles;
        this.focusId = focusId;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        // Example with tab types [all, news, all]: position 0 builds and caches an "all" fragment
        // with frist_index 0. Position 2 finds that fragment, reads frist_index 0, which is not 2,
        // and so builds a new one. The new one is not cached because the key is already taken.
        String type = titles.get(position).type;
        BaseFragment fragment =  mFragments.get(type);
        Bundle bundle = new Bundle();
        if (fragment == null  || fragment instanceof GamesWebFragment
                || (fragment.getArguments() != null && fragment.getArguments().getInt("frist_index", position) != position)) {
            fragment = getFragment(type);
            if (!(fragment instanceof GamesWebFragment) && !mFragments.containsKey(type)) {// 活动类型的 Fragment 不缓存复用
                mFragments.put(type, fragment);
            }
        }
        ExclusiveDetailsEntity.TagsData tagsData = titles.get(position);
        bundle.putString("channel", "first_" + focusId);
        bundle.putBoolean("isFirstRefresh",isFirstRefresh);
        bundle.putString("mTitle", tagsData.name);
        bundle.putInt("frist_index", position);
        bundle.putString("focusId", focusId);
        bundle.putString("s23Str",s23Str);
        bundle.putString("url",tagsData.url);
        bundle.putString("tabType",type);
        isFirstRefresh = false;
        // Arguments are set on every call; a cached fragment is reused only for the position it
        // was built for, so its bundle keeps that position.
        fragment.setArguments(bundle);

        return fragment;
    }


    /**
     * A type matching no case gets a plain BaseFragment; a null type throws NullPointerException
     * from the String switch.
     */
    public BaseFragment getFragment(String type) {
        switch (type) {
            case "all":
                return new MyExclusiveAllFragment();
            case "match":
                return new ExclusiveDetailsGamesSubFragment();
            case "news":
                return new MyExclusiveNewsFragment();
            case "video":
                return new MyExclusiveVideoFragment();
            case "vote":
                return new MyExclusiveVoteFragment();
            case "topic":
                return new MyExclusiveTopicFragment();
            case "activity":
                return new GamesWebFragment();
        }
        return new BaseFragment();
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
     * POSITION_NONE marks every existing page as gone on notifyDataSetChanged, so the pager asks
     * getItem again for each position.
     */
    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

    /**
     * Returning null means this adapter contributes no saved page state, so the pager has nothing
     * from it to restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

}
