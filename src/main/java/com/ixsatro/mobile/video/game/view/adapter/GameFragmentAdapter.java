/*
 * Pager adapter that creates one fragment per configured game menu and titles each tab with the
 * menu name. The menu named "全部" gets a GamesSubFragment and every other menu gets a
 * GamesSecondFragment. Each fragment receives its position as "frist_index", the index
 * IGamePresenter uses to pick the menu.
 */
package com.ixsatro.mobile.video.game.view.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesSecondFragment;
import com.ixsatro.mobile.video.game.view.fragment.GamesSubFragment;

import java.util.List;

public class GameFragmentAdapter extends FragmentStatePagerAdapter {
    private List<NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX> menus;

    /**
     * Sized to the menu count at construction; each slot holds the fragment most recently created
     * by getItem for that position.
     */
    public BaseFragment[] mFragments;

    public GameFragmentAdapter(FragmentManager fm, List<NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX> menus) {
        super(fm);
        mFragments = new BaseFragment[menus.size()];
        this.menus = menus;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments[position];
        // A new fragment is built on every call, and its slot in mFragments is overwritten.
        BaseFragment baseFragment;
        if (TextUtils.equals(menus.get(position).getMenuName(), "全部")) {
            baseFragment = new GamesSubFragment();
        } else {
            baseFragment = new GamesSecondFragment();
        }
        Bundle bundle = new Bundle();
        // The position doubles as the menu index, so the adapter's menu list must be in the same
        // order as SSApplication.menuGameConfig's menus.
        bundle.putInt("frist_index", position);
        baseFragment.setArguments(bundle);
        mFragments[position] = baseFragment;
        return baseFragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return menus.get(position).getMenuName();
    }
}
