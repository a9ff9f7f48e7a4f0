/*
 * Supplies a ViewPager with one prebuilt fragment per league package, titling each page with the
 * league name. The page count comes from the league list while the pages come from the fragment
 * list, so both lists must have the same length and order, or getItem fails for positions past the
 * end of the fragment list.
 */
package com.ixsatro.mobile.video.ticketmalling.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.video.ticketmalling.layout.MajorTicketsFragment;

import java.util.List;

public class TicketPageAdapter extends FragmentStatePagerAdapter{
    private List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> mLeaguePackageProducts;
    private List<MajorTicketsFragment> mMajorFragments;

    public TicketPageAdapter(FragmentManager supportFragmentManager, List<MemberListEntity.RetDataBean.VipProBean.LeaguePackageProductBean> leagues, List<MajorTicketsFragment> majorFragments) {
        super(supportFragmentManager);
        mLeaguePackageProducts = leagues;
        mMajorFragments = majorFragments;
    }


    @Override
    public Fragment getItem(int position) {


        // Returns the fragment already built for this position instead of creating one.
        return mMajorFragments.get(position);
    }

    @Override
    public int getCount() {
        return mLeaguePackageProducts.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mLeaguePackageProducts.get(position).getLg_league_name();
    }
}
