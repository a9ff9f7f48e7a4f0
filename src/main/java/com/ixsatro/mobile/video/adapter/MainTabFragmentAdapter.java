/*
 * Supplies a ViewPager with one MainSubFragment per channel, titled by the channel name. Each
 * fragment is built with its channel in its arguments under "channel", a reference to the pager,
 * and a MainDspAdPresenter created for that channel and fragment. setViewPager must run before
 * pages are created, or fragments receive a null pager.
 */
package com.ixsatro.mobile.video.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.video.fragment.MainSubFragment;
import com.ixsatro.mobile.video.presenter.MainDspAdPresenter;
import com.ixsatro.mobile.video.ui.MainDspAdContract;

import java.util.List;

public class MainTabFragmentAdapter extends FragmentStatePagerAdapter {

    private MainSubFragment.OnRefreshListener onRefreshListener;

    /**
     * Held by reference; getCount reads its size on each call, so changes need
     * notifyDataSetChanged.
     */
    private List<ChannelEntity> mChannels;
    private ViewPager mPager;

    public MainTabFragmentAdapter(FragmentManager fm, List<ChannelEntity> channels) {
        super(fm);
        mChannels = channels;
    }

    @Override
    public Fragment getItem(int position) {
        // A fresh fragment and presenter are made on each call; FragmentStatePagerAdapter calls
        // this only when it holds no live fragment for the position.
        MainSubFragment fragment = new MainSubFragment();
        fragment.setViewPager(mPager);
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel", mChannels.get(position));
        fragment.setArguments(bundle);

        MainDspAdContract.Presenter presenter = new MainDspAdPresenter(mChannels.get(position), fragment);
        fragment.setPresenter(presenter);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels.get(position).getName();
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    public void setOnRefreshListener(MainSubFragment.OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setViewPager(ViewPager pager) {
        mPager = pager;
    }
}
