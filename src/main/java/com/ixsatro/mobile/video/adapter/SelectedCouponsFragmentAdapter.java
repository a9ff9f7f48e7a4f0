/*
 * Supplies one coupon list page per channel. Each page is a fresh SelectedCouponsFragment whose
 * arguments carry the constructor's s2 and s3 unchanged, plus that channel's type and the channel
 * itself. Tab titles show the channel name with its ticket count.
 */
package com.ixsatro.mobile.video.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.video.fragment.SelectedCouponsFragment;

import java.util.List;

public class SelectedCouponsFragmentAdapter extends FragmentStatePagerAdapter {
    private List<ChannelEntity> mChannels;
    private String s2;
    private String s3;

    public SelectedCouponsFragmentAdapter(FragmentManager fm, List<ChannelEntity> mChannels, String s2, String s3) {
        super(fm);
        this.mChannels = mChannels;
        this.s2 = s2;
        this.s3 = s3;
    }

    @Override
    public Fragment getItem(int position) {
        SelectedCouponsFragment coupons = new SelectedCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("s2", s2);
        bundle.putString("s3", s3);
        bundle.putString("coupons_type", mChannels.get(position).getType());
        bundle.putParcelable("channel", mChannels.get(position));
        coupons.setArguments(bundle);
        return coupons;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null or empty ticket count shows as zero. A channel named "A" with no count is titled
        // "A(0)"; with count "5" it is titled "A(5)".
        if (TextUtils.isEmpty(mChannels.get(position).getTicketNum())) {
            return mChannels.get(position).getName() + "(0)";
        }
        return mChannels.get(position).getName() + "(" + mChannels.get(position).getTicketNum() + ")";
    }

    @Override
    public int getCount() {
        // The list is kept by reference, so the page count follows changes the caller makes to it.
        return mChannels.size();
    }
}
