/*
 * Builds the data pages under one top-level tab, choosing each page's fragment from the tab's type
 * and the sport in topType. Every shared value comes from the constructor and is copied into a
 * page's arguments each time the pager instantiates that page. After the arguments are set, the
 * page's getBundleData is called. Live pages are tracked by position for callers of getFragments.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.data.view.BasketballMatchChartFragment;
import com.ixsatro.mobile.video.data.view.BasketballPlayerChartFragment;
import com.ixsatro.mobile.video.data.view.BasketballScoreboardFragment;
import com.ixsatro.mobile.video.data.view.BasketballTeamChartFragment;
import com.ixsatro.mobile.video.data.view.FootballScoreboardFragment;
import com.ixsatro.mobile.video.data.view.MatchChartFragment;
import com.ixsatro.mobile.video.data.view.NewPlayerRankingFragment;
import com.ixsatro.mobile.video.data.view.PlayerChartFragment;
import com.ixsatro.mobile.video.data.view.TeamChartFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTabSubHomeFragmentAdapter extends FragmentStatePagerAdapter {

    private List<UpdateAppEntity.TabEntry> list;
    private int topMenuIndex;
    private int secondIndex;
    private String leagueId;
    private String topType;
    private String name;
    private String chid;
    private String listType;
    /**
     * Pages by position: filled in getItem and instantiateItem, cleared in destroyItem.
     */
    private Map<Integer, BaseFragment> mFragments = null;

    private String seasonId;


    public Map<Integer, BaseFragment> getFragments() {
        return mFragments;
    }

    public DataTabSubHomeFragmentAdapter(FragmentManager fm, List<UpdateAppEntity.TabEntry> list, String name, int tabIndex, int secondIndex, String leagueId, String topType, String seasonId, String chid, String listType) {
        super(fm);
        this.topType = topType;
        this.name = name;
        this.topMenuIndex = tabIndex;
        this.secondIndex = secondIndex;
        this.leagueId = leagueId;
        this.seasonId = seasonId;
        this.chid = chid;
        this.list = list;
        this.listType = listType;
        mFragments = new HashMap<>();
    }


    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = getFragment(position);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the list is never indexed.
        return list != null ? list.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The cast holds because getFragment creates only BaseFragment subclasses. Arguments are
        // rebuilt on every instantiation, including for fragments the superclass restores from
        // saved state.
        BaseFragment fragment = (BaseFragment) super.instantiateItem(container, position);
        mFragments.put(position, fragment);
        setBundle(fragment, position);
        return fragment;
    }

    private void setBundle(BaseFragment fragment, int position) {
        UpdateAppEntity.TabEntry tabEntry = list.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("url", tabEntry.getUrl());
        bundle.putString("seasonId", seasonId);
        bundle.putString("name", name);
        bundle.putInt("tabIndex", topMenuIndex);
        bundle.putInt("secondIndex", secondIndex);
        bundle.putString("leagueId", leagueId);
        bundle.putString("topType", topType);
        bundle.putString("type", tabEntry.getType());
        bundle.putString("tabName", tabEntry.getTitle());
        bundle.putString("listType", listType);
        // Example: chid "data" and a tab titled "Scores" give "data_Scores".
        bundle.putString("chid", this.chid + "_" + tabEntry.getTitle());
        bundle.putString("themeColor", "#343e45");

        // New arguments are skipped once the fragment's state is saved, because androidx Fragment
        // rejects setArguments then. Any other exception is printed and swallowed.
        try {
            if (!fragment.isStateSaved()) {
                fragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //解析bundle
        fragment.getBundleData();
    }

    /**
     * The tab type picks the page kind and topType picks the sport: "soccer" gives the football
     * fragments and any other topType the basketball ones. "shooter" and "assist" share one
     * ranking fragment for both sports, and unknown types fall back to a web page. Example: type
     * "team" with topType "basketball" yields BasketballTeamChartFragment.
     */
    public BaseFragment getFragment(int position) {
        BaseFragment fragment;
        String type = list.get(position).getType();
        switch (type) {
            case "score":
                fragment = "soccer".equals(topType) ? new FootballScoreboardFragment() : new BasketballScoreboardFragment();
                break;
            case "team":
                fragment = "soccer".equals(topType) ? new TeamChartFragment() : new BasketballTeamChartFragment();
                break;
            case "player":
                fragment = "soccer".equals(topType) ? new PlayerChartFragment() : new BasketballPlayerChartFragment();
                break;
            case "match":
                fragment = "soccer".equals(topType) ? new MatchChartFragment() : new BasketballMatchChartFragment();
                break;
            case "shooter":
            case "assist":
                fragment = new NewPlayerRankingFragment();
                break;
            default:
                fragment = new GamesWebFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
