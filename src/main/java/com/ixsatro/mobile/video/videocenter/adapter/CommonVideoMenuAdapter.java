/*
 * Fills a ViewPager with one CommonVideoFragment per string. The strings only set the page count,
 * and setData replaces them and tells the pager to refresh.
 */
package com.ixsatro.mobile.video.videocenter.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoFragment;

import java.util.ArrayList;
import java.util.List;

public class CommonVideoMenuAdapter extends FragmentStatePagerAdapter {

    List<String> mData = new ArrayList<>();

    public CommonVideoMenuAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> menus) {
        mData.clear();
        if (!CommonUtils.isListEmpty(menus)) {
            mData.addAll(menus);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // No arguments bundle is attached, so every page is created the same way whatever its
        // position.
        CommonVideoFragment commonVideoFragment = new CommonVideoFragment();

        return commonVideoFragment;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

}
