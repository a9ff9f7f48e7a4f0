/*
 * Supplies the pages of a view pager from a list of menu tab entries. Each page's fragment class
 * is chosen by the entry's type, and the fragment gets the position and menu id as arguments; web
 * pages also get a URL, title and top margin. setData replaces the list and triggers a refresh,
 * and because getItemPosition reports every page as gone, each refresh rebuilds all pages.
 * instantiateItem and destroyItem keep a position-to-fragment map of the pages currently attached,
 * which getFragment and findFragmentByIndex read so callers can reach a live page.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StatusBarUtil;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoHomeFragment;
import com.ixsatro.mobile.video.videocenter.view.ShortVideoHomeFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoHomeAdapter extends FragmentStatePagerAdapter {

    /**
     * Tab entries in page order; pager position n reads entry n, so getItem and getCount both
     * depend on this list, and it starts empty so getCount returns 0 before setData.
     */
    private List<VideoMenuEntity.RetDataDTO.ListDTO> mTabList = new ArrayList<>();

    public void setData(List<VideoMenuEntity.RetDataDTO.ListDTO> list) {
        // Clearing before the emptiness check means a null or empty list leaves zero pages rather
        // than the previous ones.
        mTabList.clear();
        if (!CommonUtils.isListEmpty(list)) {
            mTabList.addAll(list);
        }
        // Together with POSITION_NONE in getItemPosition, this makes the pager discard and
        // recreate every page, not only the changed ones.
        notifyDataSetChanged();
    }

    public VideoHomeAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mPageReferenceMap = new HashMap<>();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle args = new Bundle();
        VideoMenuEntity.RetDataDTO.ListDTO entity = mTabList.get(position);
        args.putInt("firstIndex", position);
        args.putString("chid", String.valueOf(entity.getMenuId()));

        // Only type 16 and types 17 to 20 get video fragments, and type 21 gets the web fragment
        // with extra arguments.
        if (entity.getType() == 16) {
            // short video
            fragment = new ShortVideoHomeFragment();
        } else if (entity.getType() == 17 || entity.getType() == 18 || entity.getType() == 19 || entity.getType() == 20) {
            // common video
            fragment = new CommonVideoHomeFragment();
        } else if (entity.getType() == 21) {
            // game web
            fragment = new GamesWebFragment();
            args.putBoolean("is_support_refresh", true);
            args.putString("url", entity.getUrl());
            args.putString("titleName", entity.getMenuName());
            // The top margin is dip2px of 40 plus the status bar height, so a value of 120 from
            // dip2px and a 72 px status bar give 192.
            args.putInt("topMargin", ScreenUtils.dip2px(SSApplication.getInstance(), 40) + StatusBarUtil.getStatusBarHeight(SSApplication.getInstance()));
        } else {
            // Any other type still gets a plain empty Fragment, so the pager has a page at every
            // position and setArguments below never sees null.
            fragment = new Fragment();
        }

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Holds only pages between instantiateItem and destroyItem, keyed by pager position, so
     * off-screen destroyed pages are absent.
     */
    private Map<Integer, Fragment> mPageReferenceMap;
    private FragmentManager mFragmentManager;

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The base class either reattaches a fragment it already has for this position or calls
        // getItem to create one.
        Fragment fragment = (Fragment) super.instantiateItem(container,
                position);
        mPageReferenceMap.put(Integer.valueOf(position), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mPageReferenceMap.remove(Integer.valueOf(position));
        super.destroyItem(container, position, object);
    }

    /**
     * 获取fragment
     */
    public Fragment getFragment(int key) {
        // Returns null for any position whose page is not currently instantiated.
        return mPageReferenceMap.get(key);
    }

    /**
     * Returns null when there is no live page at the index or when the page is not a
     * BaseMvpFragment, such as the plain fallback Fragment.
     */
    public BaseMvpFragment findFragmentByIndex(int index) {
        try {
            Fragment fragment = getFragment(index);
            if (fragment instanceof BaseMvpFragment) {
                return (BaseMvpFragment) fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
