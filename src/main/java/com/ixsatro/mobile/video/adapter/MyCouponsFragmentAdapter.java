/*
 * Supplies the pages of a coupon pager, one MyCouponsFragment per ChannelEntity in the given list.
 * The constructor keeps the price, product, match, selected coupon and extra values. getItem
 * copies all of them into each fragment's argument Bundle, so pages differ only by their channel.
 * getPageTitle labels each tab with the channel name and its ticket count.
 */
package com.ixsatro.mobile.video.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.ChannelEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.fragment.MyCouponsFragment;

import java.util.List;

public class MyCouponsFragmentAdapter extends FragmentStatePagerAdapter {
    private List<ChannelEntity> mChannels;

    private String type;
    private String price;
    private String productIds;
    private String matchId;
    private UserCouponEntity.Coupon selectCoupon;

    private String extraS2;
    private String extraS3;

    public MyCouponsFragmentAdapter(FragmentManager fm, List<ChannelEntity> channels,
                                    String type, String price,
                                    String matchId,String productIds,
                                    UserCouponEntity.Coupon selectCoupon,String extraS2,String extraS3) {
        super(fm);
        this.mChannels = channels;
        this.type = type;
        this.price = price;
        this.matchId = matchId;
        this.productIds = productIds;
        this.selectCoupon = selectCoupon;
        this.extraS2 = extraS2;
        this.extraS3 = extraS3;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentStatePagerAdapter calls this whenever it needs a page, so a new fragment and
        // Bundle are built each time. The fragment reads these keys from its arguments.
        MyCouponsFragment fragment = new MyCouponsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("s2",extraS2);
        bundle.putString("s3",extraS3);
        bundle.putParcelable("channel", mChannels.get(position));
        bundle.putString("coupons_type", type);
        bundle.putString("coupons_price",price);
        bundle.putString("coupons_productIds", productIds);
        bundle.putString("coupons_matchId", matchId);
        bundle.putSerializable("select_coupons",selectCoupon);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An empty ticket count is shown as 0, so a channel named A gives "A(0)" rather than
        // "A()". Otherwise the count string goes inside the parentheses.
        if(TextUtils.isEmpty(mChannels.get(position).getTicketNum())){
            return mChannels.get(position).getName() + "(" + 0+")";
        }else {
            return mChannels.get(position).getName() + "(" + mChannels.get(position).getTicketNum()+")";
        }
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }



}
