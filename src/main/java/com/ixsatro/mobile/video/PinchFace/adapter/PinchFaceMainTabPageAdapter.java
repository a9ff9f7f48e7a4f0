/*
 * Supplies the pages of a tabbed pager, one parts fragment per tag entity, and exposes each entity
 * as its tab. Fragments are cached in mFragments by the entity's type string and get fresh
 * arguments (partid and s23Str) each time the pager requests them. setTabPageData swaps in new
 * titles and drops the cache. Because every page reports POSITION_NONE, a data-set change makes
 * the pager discard and request all pages again.
 */
package com.ixsatro.mobile.video.PinchFace.adapter;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.video.PinchFace.entity.PinchFaceTagsEntity;
import com.ixsatro.mobile.video.PinchFace.view.PinchFacePartsFragment;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;

import java.util.HashMap;
import java.util.List;

public class PinchFaceMainTabPageAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {

    private boolean isFirstRefresh = true;
    private List<PinchFaceTagsEntity> titles;
    /**
     * Cache of page fragments keyed by tab type. It is public, so code outside the adapter can
     * read or replace entries.
     */
    public HashMap<String, BaseFragment> mFragments;
    private String s23Str;
    private String partid;

    public PinchFaceMainTabPageAdapter(FragmentManager fm, List<PinchFaceTagsEntity> titles) {
        super(fm);
        this.titles = titles;
        mFragments = new HashMap<>();
    }

    /**
     * Both constructors create mFragments; this one also stores s23Str.
     */
    public PinchFaceMainTabPageAdapter(FragmentManager fm, List<PinchFaceTagsEntity> titles, String s23Str) {
        super(fm);
        this.titles = titles;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    /**
     * The cache is replaced with an empty map, so the next getItem call for each tab builds a new
     * fragment instead of reusing one from the old titles.
     */
    public void setTabPageData(List<PinchFaceTagsEntity> titles, String s23Str) {
        this.titles = titles;
        this.s23Str = s23Str;
        mFragments = new HashMap<>();
    }

    /**
     * type is not used; every tab gets a new PinchFacePartsFragment.
     */
    public BaseFragment getFragment(String type) {
        return new PinchFacePartsFragment();
    }

    @Override
    public Fragment getItem(int position) {
        final String tabId = titles.get(position).type;

        BaseFragment fragment = mFragments.get(tabId);
        Bundle bundle = new Bundle();

        // A cached fragment is reused unless it is a GamesWebFragment. Those are rebuilt on every
        // request and never stored in the cache.
        if (fragment == null || (fragment instanceof GamesWebFragment)) {
            fragment = getFragment(tabId);
            if (!(fragment instanceof GamesWebFragment)) {
                mFragments.put(tabId, fragment);
            }
        }

        // The arguments are rebuilt on each request, so a reused fragment picks up the current
        // s23Str.
        bundle.putString("partid", titles.get(position).type);
        bundle.putString("s23Str", s23Str);
        isFirstRefresh = false;

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as gone on notifyDataSetChanged,
        // so each page is destroyed and getItem runs again for it.
        return FragmentStatePagerAdapter.POSITION_NONE;
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no fragment state. After the pager is recreated,
        // pages come from getItem rather than from saved state.
        return null;
    }
}
