/*
 * Supplies the fragments for a tab pager over ExclusiveDetailsEntity.TagsData tags. Each tag's
 * type chooses the fragment class, and its name, url and position go into the fragment's
 * arguments. getItem reuses a cached fragment only when its recorded tab position matches and
 * otherwise builds a new one through getFragment. The same tag list backs getCount and the tab
 * entities for the sliding tab strip. Returning POSITION_NONE and no saved state makes the pager
 * rebuild every page on a data change instead of restoring old ones.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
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
 * Pager over the exclusive detail tags. Fragments are cached by tab type in mFragments, holding
 * the fragment of the first position built for that type.
 */
public class MyExclusiveDetailsTabPageAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {
    private String focusId;
    private String s23Str;
    public HashMap<String, BaseFragment> mFragments;
    private List<ExclusiveDetailsEntity.TagsData> titles;
    /**
     * True only for the first getItem call in this adapter's lifetime; setTabPageData does not
     * reset it, so a later tab set starts with false.
     */
    private boolean isFirstRefresh = true;

    public MyExclusiveDetailsTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> templeStat, String focusId) {
        super(fm);
        titles = templeStat;
        this.focusId = focusId;
    }

    public MyExclusiveDetailsTabPageAdapter(FragmentManager fm, List<ExclusiveDetailsEntity.TagsData> templeStat, String focusId, String s23Str) {
        super(fm);
        titles = templeStat;
        this.focusId = focusId;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    /**
     * Replaces the tags, focus id and extra string and starts an empty fragment cache; once the
     * pager's data is refreshed, getItemPosition's POSITION_NONE makes every page get rebuilt from
     * these values.
     */
    public void setTabPageData(List<ExclusiveDetailsEntity.TagsData> templeStat, String focusId, String s23Str) {
        titles = templeStat;
        this.focusId = focusId;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    /**
     * Returns a new fragment instance on every call, chosen by tab type; unknown types get a plain
     * BaseFragment.
     */
    public BaseFragment getFragment(String tabType) {
        BaseFragment fragment;
        switch (tabType) {
            case "all":
                fragment = new MyExclusiveAllFragment();
                break;
            case "video":
                fragment = new MyExclusiveVideoFragment();
                break;
            case "news":
                fragment = new MyExclusiveNewsFragment();
                break;
            case "activity":
                fragment = new GamesWebFragment();
                break;
            case "vote":
                fragment = new MyExclusiveVoteFragment();
                break;
            case "match":
                fragment = new ExclusiveDetailsGamesSubFragment();
                break;
            case "topic":
                fragment = new MyExclusiveTopicFragment();
                break;
            default:
                fragment = new BaseFragment();
                break;
        }

        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        ExclusiveDetailsEntity.TagsData tag = titles.get(position);
        String tabType = tag.type;
        // A new fragment is built when none is cached for this type, when the cached one is a
        // GamesWebFragment, or when its stored frist_index differs from position; a missing
        // frist_index defaults to position and counts as a match. Example: with tags [all, news,
        // all], the position 0 fragment is cached under "all", and position 2 gets a new fragment
        // that is not cached, because 0 != 2.
        fragment = mFragments.get(tabType);
        Bundle bundle = new Bundle();
        if (fragment == null || fragment instanceof GamesWebFragment
                || (fragment.getArguments() != null && fragment.getArguments().getInt("frist_index", position) != position)) {
            fragment = getFragment(tabType);
            // GamesWebFragment instances are never cached, and the containsKey check keeps the
            // first fragment stored for each type.
            if (!(fragment instanceof GamesWebFragment) && !mFragments.containsKey(tabType)) {
                mFragments.put(tabType, fragment);
            }
        }

        ExclusiveDetailsEntity.TagsData data = titles.get(position);
        // e.g. a focusId of "88" gives the channel "first_88".
        bundle.putString("channel", "first_" + focusId);//栏目ID
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);//是否第一次刷新
        bundle.putString("mTitle", data.name);
        bundle.putInt("frist_index", position);
        bundle.putString("focusId", focusId);
        bundle.putString("s23Str", s23Str);

        bundle.putString("url", data.url);//web链接
        bundle.putString("tabType", tabType);//类型
        isFirstRefresh = false;

        // Arguments are rebuilt on every call, also for a reused fragment, whose frist_index stays
        // equal to position because reuse requires that match.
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

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every existing page as removed after a data
        // change, so it destroys them and calls getItem again.
        return POSITION_NONE;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;//不保存页面状态
    }
}
