/*
 * Fills a ViewPager with one ShortVideoFragment per menu entry. Each page receives the first
 * index, its position, the menu type as a string under from_source, the menu id, the url, and a
 * chid from getFormatChid. setData swaps the menus and the base chid together. setFirstIndex
 * affects only pages created afterwards. instantiateItem and destroyItem keep a
 * position-to-fragment map that getFragment and findFragmentByIndex read.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.view.ShortVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShortVideoHomeAdapter extends FragmentStatePagerAdapter {
    private List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> mData = new ArrayList<>();
    private FragmentManager mFragmentManager;
    /**
     * Holds only pages currently attached by the pager. Any other position returns null.
     */
    private Map<Integer, Fragment> mPageReferenceMap;
    private String mChid;
    private int mFirstIndex;

    public ShortVideoHomeAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mPageReferenceMap = new HashMap<>();
    }

    public void setData(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menus, String chid) {
        mData.clear();
        this.mChid = chid;
        if (!CommonUtils.isListEmpty(menus)) {
            mData.addAll(menus);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO menusDTO = mData.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("first_index", mFirstIndex);
        bundle.putInt("second_index", position);
        // The type is stored as a string, so the fragment must read it with getString, not getInt.
        bundle.putString("from_source", String.valueOf(menusDTO.getType()));
        bundle.putInt("menu_id", menusDTO.getMenuId());
        bundle.putString("url", menusDTO.getUrl());
        bundle.putString("chid", getFormatChid(position));
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        shortVideoFragment.setArguments(bundle);
        return shortVideoFragment;
    }

    /**
     * 格式化chid参数
     */
    public String getFormatChid(int tarIndex) {
        if (this.mData == null) return "";
        String chid = mChid;
        // For example, base "short" with menu id 7 at index 2 gives "short_7". An index at or past
        // the size returns the base alone.
        if (!CommonUtils.isListEmpty(this.mData) && tarIndex < mData.size()) {
            chid = mChid + "_" + this.mData.get(tarIndex).getMenuId();
        }
        return chid;
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // Records whichever fragment the base class returns, whether reused or newly built, so
        // callers can reach the live page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry before the base call keeps the map from holding a fragment the pager
        // has released.
        mPageReferenceMap.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return mPageReferenceMap.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * Returns null when nothing is attached at the index or when the page is not a
     * BaseMvpFragment.
     */
    public BaseMvpFragment findFragmentByIndex(int index) {
        try {
            Fragment fragment = getFragment(index);
            if (fragment instanceof BaseMvpFragment) {
                return (BaseMvpFragment) fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * getItem reads this value, so set it before the pager creates pages.
     */
    public void setFirstIndex(int firstIndex) {
        mFirstIndex = firstIndex;
    }
}
