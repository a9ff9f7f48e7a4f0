/*
 * Feeds a ViewPager one MyOrderAllFragment per entry of the channel array passed in, each built up
 * front with its channel code, tab title and s23Str in its arguments. Tab titles come from mTitles
 * at the same index, so the array may hold at most four entries.
 */
package com.ixsatro.mobile.video.activity.order.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.activity.order.fragment.MyOrderAllFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MyOrderTabPageAdapter extends FragmentStatePagerAdapter {
    public String[] mTitles = new String[]{"全部", "已支付", "未支付","已取消"};

    private Integer[] mShowTitles;

    public List<BaseFragment> mDatasFragments = new ArrayList<BaseFragment>();
    private String s23Str;

    public MyOrderTabPageAdapter(FragmentManager fm, Integer[] titles) {
        super(fm);
        mShowTitles = titles;
        initDatas();
    }

    private void initDatas() {
        mDatasFragments.clear();
        for (int i = 0; i < mShowTitles.length; i++) {
            Bundle bundle = new Bundle();
            // Channel codes are passed as strings; a null entry becomes "null".
            bundle.putString("channel", mShowTitles[i]+"");
            bundle.putString("mTitle", mTitles[i]);
            // s23Str is not set before the constructor calls initDatas, so the value passed here
            // is null.
            bundle.putString("s23Str", s23Str);
            MyOrderAllFragment mMyOrderAllFragment = new MyOrderAllFragment();
            mMyOrderAllFragment.setArguments(bundle);

            mDatasFragments.add(mMyOrderAllFragment);
        }
    }

    @Override
    public Fragment getItem(int i) {
        return mDatasFragments.get(i);
    }

    @Override
    public int getCount() {
        return mShowTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, and each page comes
     * back from getItem's prebuilt list.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
