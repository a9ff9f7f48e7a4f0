/*
 * Builds a fixed set of pager fragments from a list of ExclusiveItemEntity entries and hands them
 * to a ViewPager. Each constructor and setTabPageData store the list (and optionally s23Str), then
 * call initDatas, which rebuilds mDatasFragments position by position. getItem serves those
 * prebuilt fragments, while getCount and getPageTitle read the entity list directly. getItemId and
 * getItemPosition work together so that a refresh after setTabPageData swaps in the newly built
 * fragments.
 */
package com.ixsatro.mobile.video.exclusive.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.view.MyExclusiveDetailsFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager with one page per entry of titles: a MyExclusiveDetailsFragment for each non-null entry
 * and an empty BaseFragment for a null one; tab labels come from the entry names.
 */
public class MyExclusiveTabPageAdapter extends FragmentPagerAdapter {

    /**
     * Source of the page count and tab labels; setTabPageData replaces it as a whole.
     */
    private List<ExclusiveItemEntity> titles;
    public List<BaseFragment> mDatasFragments = new ArrayList();

    /**
     * Copied into every detail fragment's arguments under "s23Str"; stays null when the
     * two-argument constructor is used.
     */
    private String s23Str;

    public MyExclusiveTabPageAdapter(FragmentManager fm, List<ExclusiveItemEntity> titles) {
        super(fm);
        this.titles = titles;
        initDatas();

    }

    public MyExclusiveTabPageAdapter(FragmentManager fm, List<ExclusiveItemEntity> titles, String s23str) {
        super(fm);
        this.titles = titles;
        this.s23Str = s23str;
        initDatas();
    }

    /**
     * Rebuilds the fragments but does not notify the pager; notifyDataSetChanged is still needed
     * for the pager to show them.
     */
    public void setTabPageData(List<ExclusiveItemEntity> titles, String s23str) {
        this.titles = titles;
        this.s23Str = s23str;
        initDatas();
    }

    private void initDatas() {

        // A null or empty list leaves the previous fragments in place, because clearing happens
        // only inside this branch.
        if (this.titles != null && !this.titles.isEmpty()) {

            mDatasFragments.clear();

            for (int i = 0; i < this.titles.size(); i++) {

                ExclusiveItemEntity entity = this.titles.get(i);

                // Null entries get an empty BaseFragment, so mDatasFragments stays aligned with
                // titles and getCount's titles.size().
                if (entity != null) {

                    Bundle bundle = new Bundle();
                    // String concatenation turns a null name into the text "null" here, while
                    // "mTitle" receives the name unchanged.
                    bundle.putString("channel", entity.getName() + "");
                    bundle.putString("mTitle", entity.getName());
                    bundle.putString("focusId", entity.getId());
                    bundle.putString("s23Str", s23Str);

                    MyExclusiveDetailsFragment myExclusiveDetailsFragment = new MyExclusiveDetailsFragment();
                    myExclusiveDetailsFragment.setArguments(bundle);
                    mDatasFragments.add(myExclusiveDetailsFragment);
                } else {
                    mDatasFragments.add(new BaseFragment());
                }
            }

        }

    }


    // 解决notifyDataSetChanged 后刷新页面变化
    @Override
    public long getItemId(int position) {

        // The fragment's identity hash is the item id, so a rebuilt fragment at the same position
        // gets a new id and FragmentPagerAdapter looks it up under a new tag instead of reusing
        // the old page's fragment.
        if (mDatasFragments != null && !mDatasFragments.isEmpty()) {

            if (mDatasFragments.get(position) != null) {
                return (long) mDatasFragments.get(position).hashCode();
            }
        }

        return 0;
    }


    @Override
    public android.os.Parcelable saveState() {
        // Returning null means the adapter saves no state of its own.
        return null;
    }

    @Override
    public Fragment getItem(int position) {

        if (mDatasFragments != null && !mDatasFragments.isEmpty()) {
            return mDatasFragments.get(position);
        }

        // Fallback when no fragments have been built yet.
        return new BaseFragment();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (titles != null && titles.get(position) != null) {

            return titles.get(position).getName();

        }

        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager discard and re-request every page on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

}
