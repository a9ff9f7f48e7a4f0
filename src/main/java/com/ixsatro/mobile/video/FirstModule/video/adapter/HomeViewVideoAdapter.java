/*
 * Turns a list of video menus into ViewPager pages, each backed by a list fragment chosen per
 * menu. Page views are built by calling fragment lifecycle methods directly rather than through a
 * FragmentManager. Fragments are cached by position in mPageReferenceMap between instantiateItem
 * and destroyItem. The visibility, network and play forwarding methods consult that map, so they
 * reach only pages the pager currently holds. setData replaces the menus, and because
 * getItemPosition always answers POSITION_NONE, the pager then rebuilds every page.
 */
package com.ixsatro.mobile.video.FirstModule.video.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.video.FirstModule.video.entity.HomeVideoMenuEntity;
import com.ixsatro.mobile.video.FirstModule.video.presenter.HomeVideoListPresenter;
import com.ixsatro.mobile.video.FirstModule.video.view.HomeVideoAllListFragment;
import com.ixsatro.mobile.video.FirstModule.video.view.HomeVideoOtherListFragment;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeViewVideoAdapter extends PagerAdapter {

    private Map<Integer, BaseMvpFragment> mPageReferenceMap = new HashMap<>();
    private List<HomeVideoMenuEntity.MenusDTO> mData = new ArrayList<>();
    private int mType = 0;
    private String mChid;
    private boolean mIsDefaultCurrentTab;
    private ViewPager mViewPager;
    /**
     * Prefix for page view tags, unique to this adapter instance. With an identity hash of 12345,
     * page 2 is tagged component_123452.
     */
    private String componentUniqueId = "component_" + System.identityHashCode(this);
    /**
     * Position of the most recently built all-videos page. setData resets it to 0 and getItem
     * updates it; switchNetWork and playVideo target it.
     */
    private int mAllIndex;


    /**
     * Clears the old menus and copies the new ones. Pages that are already cached in
     * mPageReferenceMap are destroyed and rebuilt by the pager after notifyDataSetChanged.
     */
    public void setData(ViewPager vpCommonVideoContent, int type, List<HomeVideoMenuEntity.MenusDTO> data, String chid, boolean isDefaultCurrentTab) {
        mViewPager = vpCommonVideoContent;
        mData.clear();
        mChid = chid;
        mType = type;
        mIsDefaultCurrentTab = isDefaultCurrentTab;
        mAllIndex = 0;
        if (!CommonUtils.isListEmpty(data)) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the menu id to the base chid, so base home and menu id 7 give home_7. An index past
     * the end returns the base chid unchanged.
     */
    public String getFormatChid(int tarIndex) {
        if (mData == null) return "";
        String chid = mChid;
        if (!CommonUtils.isListEmpty(mData) && tarIndex < mData.size()) {
            chid += "_" + mData.get(tarIndex).getMenuId();
        }
        return chid;
    }

    public BaseMvpFragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("first_index", position);
        HomeVideoMenuEntity.MenusDTO data = mData.get(position);
        bundle.putInt("menu_id", data.getMenuId());
        bundle.putString("chid", getFormatChid(position));
        bundle.putBoolean("isDefaultCurrentTab", mIsDefaultCurrentTab);
        bundle.putString("showStyle", data.getShowStyle());
        bundle.putInt("type", mType);
        BaseMvpFragment<HomeVideoListPresenter> fragment;
        // A menu flagged as all, or one with showStyle 0, gets the all-videos fragment. For
        // example, showStyle 1 on a menu that is not all gives the other-list fragment.
        if (data.isAll() || (!TextUtils.isEmpty(data.getShowStyle()) && TextUtils.equals("0", data.getShowStyle()))) {
            fragment = new HomeVideoAllListFragment();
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
        // Answering POSITION_NONE for every page makes each notifyDataSetChanged destroy and
        // re-create all live pages, so no page survives a setData.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity check matches a page to its
        // key.
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mData.get(position).getMenuName();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Reuses the fragment cached for this position if there is one. Otherwise it builds one
        // and caches it so the forwarding methods can find it.
        BaseMvpFragment fragment = mPageReferenceMap.get(position);
        if (fragment == null) {
            fragment = getItem(position);
            mPageReferenceMap.put(position, fragment);
        }
        // the fragment's view is built by hand and used directly as the page
        fragment.onCreateView(LayoutInflater.from(container.getContext()), container, null);
        // onViewCreated is handed the container, not the newly built page view.
        fragment.onViewCreated(container, null);
        fragment.view.setTag(componentUniqueId + position);
        container.addView(fragment.view);
        return fragment.view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the entry means the next instantiateItem for this position builds a fresh
        // fragment with fresh arguments. onDestroyView and onDestroy are called by hand to match
        // the manual creation.
        Fragment fragment = mPageReferenceMap.remove(position);
        if (fragment != null) {
            fragment.onDestroyView();
            fragment.onDestroy();
        }
        container.removeView((View) object);
    }


    public Fragment getFragment(int position) {
        return mPageReferenceMap.get(position);
    }

    public BaseMvpFragment findFragmentByIndex(int index) {
        try {
            Fragment fragment = getFragment(index);
            // Returns null when the position has no live page. Any exception is printed and also
            // yields null.
            if (fragment instanceof BaseMvpFragment) {
                return (BaseMvpFragment) fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void switchNetWork(int ratePosition) {
        // Acts only if the page at mAllIndex is currently instantiated and is an all-videos list;
        // otherwise the call does nothing.
        BaseMvpFragment fragment = findFragmentByIndex(mAllIndex);
        if (fragment instanceof HomeVideoAllListFragment) {
            ((HomeVideoAllListFragment) fragment).switchNetWork(ratePosition);
        }
    }

    public void playVideo() {
        BaseMvpFragment fragment = findFragmentByIndex(mAllIndex);
        if (fragment instanceof HomeVideoAllListFragment) {
            ((HomeVideoAllListFragment) fragment).playVideo();
        }
    }

    public void onParentVisible() {
        // Sends the call to every cached page, not only the selected one.
        for (Map.Entry<Integer, BaseMvpFragment> entry : mPageReferenceMap.entrySet()) {
            entry.getValue().onParentTranVisible();
        }
    }

    public void onParentInVisible() {
        for (Map.Entry<Integer, BaseMvpFragment> entry : mPageReferenceMap.entrySet()) {
            entry.getValue().onParentTranInVisible();
        }
    }

    public void onPageSelected(int position) {
        // Unlike onParentVisible, this tells only the page at this position, and only if it is
        // currently cached.
        BaseMvpFragment mvpFragment = mPageReferenceMap.get(position);
        if (mvpFragment != null) {
            mvpFragment.onParentTranVisible();
        }
    }

    public void onPageUnSelected(int curIndex) {
        BaseMvpFragment mvpFragment = mPageReferenceMap.get(curIndex);
        if (mvpFragment != null) {
            mvpFragment.onParentTranInVisible();
        }
    }
}
