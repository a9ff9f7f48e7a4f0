/*
 * Supplies one DataSubFragment page per rank menu entry, with the page count fixed when the
 * adapter is built. Each page gets its position as topMenuIndex, the current secondIndex and, when
 * the entry exists, its leagueId as Bundle arguments. Page titles come from each entry's
 * leagueName, and setSecondIndex affects only pages created after it is called.
 */
package com.ixsatro.mobile.video.data.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.data.view.DataSubFragment;

import java.util.List;

public class DataFragmentAdapter extends FragmentStatePagerAdapter {
    private int secondIndex;
    private int pagesize;
    private List<UpdateAppEntity.RankMenuEntry> newRankMenuConfigBeans;

    public DataFragmentAdapter(FragmentManager fm, List<UpdateAppEntity.RankMenuEntry> _newRankMenuConfigBeans) {
        super(fm);
        // A null list gives zero pages. The size is read only here, so later changes to the list
        // do not change the page count.
        this.pagesize = (null == _newRankMenuConfigBeans) ? 0 : _newRankMenuConfigBeans.size();
        this.newRankMenuConfigBeans = _newRankMenuConfigBeans;
    }

    @Override
    public Fragment getItem(int position) {
        DataSubFragment fragment = new DataSubFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("topMenuIndex", position);
        bundle.putInt("secondIndex", secondIndex);
        try {
            if (null != newRankMenuConfigBeans && newRankMenuConfigBeans.size() > 0 && newRankMenuConfigBeans.size() > position) {
                bundle.putString("leagueId", newRankMenuConfigBeans.get(position).getLeagueId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getCount() {
        return pagesize;
    }

    // fragment states are not kept
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return newRankMenuConfigBeans.get(position).getLeagueName();
    }

    public void setSecondIndex(int _secondIndex) {
        this.secondIndex = _secondIndex;
    }
}
