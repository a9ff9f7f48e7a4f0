/*
 * Fills a ViewPager with one CommonVideoFragment per menu entry. Each page receives the first
 * index, its own position, its menu id, and a chid built from the base chid and the menu id.
 * setData replaces the menus and the base chid together. setFirstIndex affects only pages built
 * after it is called. instantiateItem and destroyItem keep a map from position to the attached
 * fragment, which getFragment and findFragmentByIndex read.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videocenter.entity.VideoMenuEntity;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonVideoHomeAdapter extends FragmentStatePagerAdapter {
    private List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> mData = new ArrayList<>();
    private int mFirstIndex;
    private FragmentManager mFragmentManager;
    /**
     * Holds only pages the pager currently has attached. A position that was destroyed or never
     * shown maps to null.
     */
    private Map<Integer, Fragment> mPageReferenceMap;
    private String mChid;

    public CommonVideoHomeAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
        mPageReferenceMap = new HashMap<>();
    }

    public void setFirstIndex(int mFirstIndex) {
        this.mFirstIndex = mFirstIndex;
    }

    public void setData(List<VideoMenuEntity.RetDataDTO.ListDTO.MenusDTO> menus, String chid) {
        mData.clear();
        this.mChid = chid;
        if (!CommonUtils.isListEmpty(menus)) {
            mData.addAll(menus);
        }
        notifyDataSetChanged();
    }

    /**
     * 格式化chid参数
     */
    public String getFormatChid(int tarIndex) {
        if (this.mData == null) return "";
        String chid = mChid;
        // For example, base "video" with menu id 12 at index 0 gives "video_12". An index at or
        // past the list size returns the base unchanged.
        if (!CommonUtils.isListEmpty(this.mData) && tarIndex < mData.size()) {
            chid = mChid + "_" + this.mData.get(tarIndex).getMenuId();
        }
        return chid;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The pager builds fragments here only for pages it does not already hold, so argument
        // changes reach only newly created pages.
        bundle.putInt("first_index", mFirstIndex);
        bundle.putInt("second_index", position);
        bundle.putInt("menu_id", mData.get(position).getMenuId());
        bundle.putString("chid", getFormatChid(position));
        CommonVideoFragment commonVideoFragment = new CommonVideoFragment();
        commonVideoFragment.setArguments(bundle);
        return commonVideoFragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return this.mData.get(position).getMenuName();
    }

    @Override
    public Fragment instantiateItem(ViewGroup container, int position) {
        // The base class returns either a fragment it already holds or a new one from getItem.
        // Recording it here lets callers reach the live page later.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mPageReferenceMap.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return mPageReferenceMap.get(position);
    }

    /**
     * Returns null when no page is attached at that index or when the page is not a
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
}
