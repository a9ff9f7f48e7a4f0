/*
 * Supplies a two-page fragment pager: each page gets a new HomePagerFragment built without
 * arguments, and each tab title is picked from mTitles by position.
 */
package com.ixsatro.mobile.video.phmodule.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixsatro.mobile.video.phmodule.view.fragment.HomePagerFragment;

public class HomePagerDataAdapter extends FragmentPagerAdapter {

    private String[] mTitles = new String[]{"全部","视频"};

    public HomePagerDataAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return new HomePagerFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Position 0 takes the first title and every other position takes the second, so even a
        // position past getCount still gets a title.
        return position==0?mTitles[0]:mTitles[1];
    }

    @Override
    public int getCount() {
        return 2;
    }
}
