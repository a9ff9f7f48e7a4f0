/*
 * Shows a caller-built list of fragments in a ViewPager, with titles from a parallel string list,
 * and forces pages to be rebuilt from that list. getCount uses the title list, so the fragment
 * list must have at least as many entries. getItemPosition reports every page as gone, and
 * instantiateItem clears the parent adapter's cache first. After notifyDataSetChanged, each page
 * therefore shows the fragment now in the list.
 */
package com.ixsatro.mobile.video.adapter.base;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.video.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @description 评论viewpager页面适配
 */
public class CommentPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> mChannels;
    private List<BaseFragment> fragments;

    public CommentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, List<String> mChannels) {
        super(fm);
        this.fragments = fragments;
        this.mChannels = mChannels;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return mChannels.size();
    }

    /**
     * viewpager中每一页要显示的title
     */
    @Override
    public CharSequence getPageTitle(
            int position) {
        return (mChannels == null) ? "" : mChannels.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container,
                                  int position) {
        try {
            // Reflectively nulls the parent adapter's cached fragment slots (keeping their indices) and
            // empties its saved state list, so every page is recreated from the fragments list instead of restored.
            Field mFragments = getClass().getSuperclass().getDeclaredField("mFragments");
            mFragments.setAccessible(true);
            Collections.fill((ArrayList) mFragments.get(this), null);

            Field mSavedState = getClass().getSuperclass().getDeclaredField("mSavedState");
            mSavedState.setAccessible(true);
            ((ArrayList) mSavedState.get(this)).clear();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the reflection failed, in which case the parent may return its cached
        // fragment or restore saved state.
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }


}
