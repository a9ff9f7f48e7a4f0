/*
 * Supplies one MyWatchVocherFragment page per channel. Each page receives the s2 and s3 strings
 * and its channel in the arguments bundle. Tab titles add the channel's ticket count in brackets.
 */
package com.ixsatro.mobile.video.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.video.fragment.MyWatchVocherFragment;

import java.util.List;

public class MyWatchVoucherFragmentAdapter extends FragmentStatePagerAdapter {

    private List<ChannelEntity> mChannels;
    private String s2;
    private String s3;

    public MyWatchVoucherFragmentAdapter(FragmentManager fm, List<ChannelEntity> mChannels,String s2,String s3) {
        super(fm);
        this.mChannels = mChannels;
        this.s2 = s2;
        this.s3 = s3;
    }

    @Override
    public Fragment getItem(int position) {

        // A new fragment is built for each request. The fragment gets its inputs only through the
        // arguments, under the keys "s2", "s3" and "channel".
        MyWatchVocherFragment tabFragment = new MyWatchVocherFragment();
        Bundle bundle = new Bundle();
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putParcelable("channel", mChannels.get(position));
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty ticket count shows as "(0)". A channel named "A" with count "5" gets the title
        // "A(5)".
        if (TextUtils.isEmpty(mChannels.get(position).getTicketNum())) {
            return mChannels.get(position).getName() + "(0)";
        } else {
            return mChannels.get(position).getName() + "(" + mChannels.get(position).getTicketNum() + ")";
        }

    }

    @Override
    public int getCount() {
        // The list reference is kept as passed in, so the page count follows later changes once
        // the pager is notified.
        return mChannels.size();
    }
}
