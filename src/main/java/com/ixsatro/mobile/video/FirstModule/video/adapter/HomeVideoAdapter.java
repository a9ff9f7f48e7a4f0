/*
 * Serves pager pages built from a list of menu entries. Each page is a fragment whose arguments
 * carry its position, menu id, a combined channel id and the default-tab flag. Entries that report
 * isAll get a HomeVideoAllListFragment, and their position is remembered so that network-switch
 * and play calls can be forwarded to that page. Live fragments are tracked by position as the
 * pager creates and destroys them. setData replaces the list and, because every item reports
 * POSITION_NONE, makes all pages rebuild.
 */
package com.ixsatro.mobile.video.FirstModule.video.adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.view.HomeVideoAllListFragment;
import com.ixsatro.mobile.video.FirstModule.video.view.HomeVideoOtherListFragment;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeVideoAdapter extends FragmentStatePagerAdapter {

    private List<HomeVideoMenuEntity.MenusDTO> mData = new ArrayList<>();

    private String mChid;

    private boolean mIsDefaultCurrentTab;

    public HomeVideoAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears before copying, so a null or empty list leaves zero pages; chid and the flag apply to
     * every page built afterwards.
     */
    public void setData(List<HomeVideoMenuEntity.MenusDTO> data, String chid, boolean isDefaultCurrentTab) {
        mData.clear();
        mChid = chid;
        mIsDefaultCurrentTab = isDefaultCurrentTab;
        if (!CommonUtils.isListEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends "_" and the menu id only when index is in range: chid "c" with menu id 7 gives
     * "c_7", while an out-of-range index returns the bare chid.
     */
    public String getFormatChid(int index) {
        if (mData == null) {
            return "";
        }
        String chid = mChid;
        if (!CommonUtils.isListEmpty(mData) && index < mData.size()) {
            chid += "_" + mData.get(index).getMenuId();
        }
        return chid;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("first_index", position);
        HomeVideoMenuEntity.MenusDTO entity = mData.get(position);
        bundle.putInt("menu_id", entity.getMenuId());
        String chid = getFormatChid(position);
        bundle.putString("chid", chid);
        bundle.putBoolean("isDefaultCurrentTab", mIsDefaultCurrentTab);
        Fragment fragment;
        if (entity.isAll()) {
            fragment = new HomeVideoAllListFragment();
            // Set lazily as pages are built, so it holds the position of the most recently built
            // "all" page.
            mAllIndex = position;
        } else {
            fragment = new HomeVideoOtherListFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and recreate every page after notifyDataSetChanged,
        // so new data shows even at unchanged positions.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getMenuName();
    }

    private Map<Integer, Fragment> mPageReferenceMap = new HashMap<>();
    /**
     * Stays 0 until an "all" page is built, so forwarding calls check position 0 before then.
     */
    private int mAllIndex;

    @NonNull
    @Override
    public Fragment instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Only attached pages are kept, because destroyItem removes them; getFragment returns null
        // for any page not currently alive.
        mPageReferenceMap.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mPageReferenceMap.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getFragment(int position) {
        return mPageReferenceMap.get(position);
    }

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

    public void switchNetWork(int networkType) {
        // Does nothing unless the page at mAllIndex is alive and is an "all" list fragment.
        BaseMvpFragment fragment = findFragmentByIndex(mAllIndex);
        if (fragment instanceof HomeVideoAllListFragment) {
            ((HomeVideoAllListFragment) fragment).switchNetWork(networkType);
        }
    }

    public void playVideo() {
        BaseMvpFragment fragment = findFragmentByIndex(mAllIndex);
        if (fragment instanceof HomeVideoAllListFragment) {
            ((HomeVideoAllListFragment) fragment).playVideo();
        }
    }
}
