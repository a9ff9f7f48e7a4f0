/*
 * Builds one pager page per rank-menu entry and passes each page its type, URL, index, menu ids
 * and title through arguments. An entry whose urlType is "h5" gets a web fragment; every other
 * entry gets a DataTabSubFragment. Live pages are tracked by position in a public map that getItem
 * and instantiateItem fill and destroyItem clears.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.data.view.DataTabSubFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataTabFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * Pages currently alive, keyed by position. The map is public so callers can reach a page's
     * fragment; an entry lasts from creation or instantiation until destroyItem.
     */
    public Map<Integer, BaseFragment> mFragments;
    private int pagesize;

    private String secondMenuId;
    private String thirdMenuId;

    private List<UpdateAppEntity.NewDataRankMenuEntry> newRankMenuConfigBeans;

    public DataTabFragmentAdapter(FragmentManager fragmentManager, List<UpdateAppEntity.NewDataRankMenuEntry> tabNames) {
        super(fragmentManager);
        // A null tab list gives zero pages, so the pager never asks getItem or getPageTitle for a
        // position.
        this.pagesize = tabNames == null ? 0 : tabNames.size();
        mFragments = new HashMap<>();
        newRankMenuConfigBeans = tabNames;

    }

    @Override
    public Fragment getItem(int position) {
        String type = "";
        String urlType = "";
        String url = "";
        // With an empty list the three fields stay "", and the page falls through to the default
        // DataTabSubFragment.
        if (!CommonUtils.isListEmpty(newRankMenuConfigBeans)) {
            type = newRankMenuConfigBeans.get(position).getType();
            urlType = newRankMenuConfigBeans.get(position).getUrlType();
            url = newRankMenuConfigBeans.get(position).getUrl();
        }


        BaseFragment fragment = null;
        // Only urlType "h5" yields a web page. Every case in the switch, including the default,
        // creates the same DataTabSubFragment.
        if ("h5".equals(urlType)) {
            fragment = new GamesWebFragment();
        } else {
            switch (type) {
                case "hot"://huo
                    fragment = new DataTabSubFragment();
                    break;
                case "soccer"://zq
                    fragment = new DataTabSubFragment();
                    break;
                case "tennis":
                    fragment = new DataTabSubFragment();
                    break;
                case "basketball"://lanqiu
                    fragment = new DataTabSubFragment();
                    break;
                default:
                    fragment = new DataTabSubFragment();
                    break;
            }
        }

        // Arguments are built when the fragment is created, so menu ids set through setIndex reach
        // only pages created after that call. "chid" is the tab's title.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("url", url);
        bundle.putInt("topMenuIndex", position);
        bundle.putString("secondMenuId", secondMenuId);
        bundle.putString("thirdMenuId", thirdMenuId);
        bundle.putString("chid", getPageTitle(position).toString());
        bundle.putString("themeColor", "#343e45");

        fragment.setArguments(bundle);
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return pagesize;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newRankMenuConfigBeans.get(position).getTitle();
    }

    /**
     * Stores the ids that getItem copies into each new page's arguments; pages already created
     * keep their old values.
     */
    public void setIndex(String secondMenuId, String thirdMenuId) {
        this.secondMenuId = secondMenuId;
        this.thirdMenuId = thirdMenuId;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass can return a fragment restored from saved state without calling getItem,
        // so the map is refreshed here as well.
        Object item = super.instantiateItem(container, position);
        if (item instanceof BaseFragment) {
            mFragments.put(position, (BaseFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry is dropped before the superclass removes the fragment, so the map never holds
        // a destroyed page.
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
