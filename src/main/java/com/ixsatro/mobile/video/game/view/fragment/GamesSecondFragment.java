/*
 * A tab container for a match section: it reads the menu entry chosen by the "frist_index"
 * argument from the global menu config, builds a tab title list, and shows one child page per
 * title in a ViewPager tied to a sliding tab strip. The schedule tab is always added first, and
 * the group, knockout, highlight and replay tabs are added only when the entry's matching flag is
 * "1". The inner adapter creates each page on first request and caches it in mFragments by tab
 * position. mCurIndex follows the selected page and is used to route refresh and show-upload calls
 * to the current child. init must run before lazyLoad, because lazyLoad uses the views that
 * initView looks up.
 */
package com.ixsatro.mobile.video.game.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.fragment.BaseFragment;
import com.ixsatro.mobile.video.fragment.GamesVideoFragment;
import com.ixsatro.mobile.video.listener.CommonListener;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事带有TAB的Fragment
 *
 */
public class GamesSecondFragment extends BaseMvpFragment{
    public ViewPager viewPager;

    SlidingTabLayout slidingTabLayout;
    /**
     * Written only by the page-change listener, so it changes whenever a swipe, tab tap or
     * setCurrentItem call selects a page.
     */
    private int         mCurIndex = 0;
    private View data_topbar;

    /**
     * The order here sets each page's position, and the adapter and the redirect lookups all index
     * by it.
     */
    private List<String> titles = new ArrayList<>();
    DataTabFragmentAdapter pagerAdapter;

    /**
     * Shared scratch values that getItem writes before copying them into each newly created
     * child's arguments.
     */
    String url;
    String titleName;
    int frist_index;

    /**
     * Allocated by the adapter constructor with one slot per title, and stays null until lazyLoad
     * builds the adapter.
     */
    BaseFragment[] mFragments = null;

    private NewStaticConfigEntity.RetDataBean.MenuConfigBean menuGameConfig;
    private NewStaticConfigEntity.RetDataBean.MenuConfigBean.MenusBeanX menusBeanX;


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_second_games;
    }

    @Override
    protected void init() {
        super.init();
        // getArguments must not be null, and a missing key yields 0, which selects the first menu
        // entry.
        frist_index = getArguments().getInt("frist_index");
        initView(view);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Guards a one-time setup, so titles are not appended again and the adapter is not rebuilt
        // when lazyLoad runs again.
        if(pagerAdapter == null) {
            setTitleData(frist_index);
            pagerAdapter = new DataTabFragmentAdapter(getChildFragmentManager());
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(pagerAdapter);
            slidingTabLayout.setTabSpaceEqual(false);
            slidingTabLayout.setTabPadding(10);
            slidingTabLayout.setViewPager(viewPager);
            slidingTabLayout.setCurrentTab(0);
            // When only the schedule tab exists, the whole tab bar is hidden.
            if(pagerAdapter.getCount() == 1){
                data_topbar.setVisibility(View.GONE);
            }
        }
    }

    protected void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.games_type_viewpager);
        slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.games_type_tabLayout);
        // Foldable screens get fixed dp sizes, and other screens use values scaled by the screen
        // utility.
        if(!RSScreenUtils.isFoldableScreen) {
            slidingTabLayout.mSelectTextSize = RSScreenUtils.SCREEN_VALUE_T(32);
            slidingTabLayout.mTextsize = RSScreenUtils.SCREEN_VALUE_T(28);
        }else{
            slidingTabLayout.mSelectTextSize = ScreenUtils.dip2px(getContext(),16);
            slidingTabLayout.mTextsize = ScreenUtils.dip2px(getContext(),14);
        }
        slidingTabLayout.mTextSelectColor = Color.parseColor("#ffffff");
        slidingTabLayout.mTextUnselectColor = Color.parseColor("#E6ffffff");
        slidingTabLayout.setIndicatorColor(Color.WHITE);
        slidingTabLayout.setIndicatorHeight(2);
        slidingTabLayout.setIndicatorWidth(12);
        data_topbar = view.findViewById(R.id.data_topbar);
        viewPager.addOnPageChangeListener(new CommonListener.CommonnOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurIndex = position;
            }
        });
    }

    /**
     * Throws if frist_index is outside the menus list. For example, with group "1", knockout "0",
     * highlight "1" and replay "1", titles become schedule, group, highlights, replay, so
     * highlights sit at index 2.
     */
    private void setTitleData(int frist_index) {
        menuGameConfig = SSApplication.menuGameConfig;
        titles.add("赛程");
        if(menuGameConfig != null && menuGameConfig.getMenus() != null) {
            menusBeanX = menuGameConfig.getMenus().get(frist_index);
            if (menusBeanX != null) {
                if (TextUtils.equals(menusBeanX.getIsShowGroup(), "1"))
                    titles.add("小组赛");
                if (TextUtils.equals(menusBeanX.getIsShowOut(), "1"))
                    titles.add("淘汰赛");
                if (TextUtils.equals(menusBeanX.getIsShowHighlight(), "1"))
                    titles.add("集锦");
                if (TextUtils.equals(menusBeanX.getIsShowReview(), "1"))
                    titles.add("回看");
            }
        }
    }

    @Override
    public void onRefresh() {
        Logcat.e("GamesFragment","子类刷新=" + viewPager);
        // Relies on lazyLoad having created mFragments and on the ViewPager having already
        // requested the current page.
        mFragments[mCurIndex].onRefresh();
    }
    public boolean isCurrentSchedule(){
        boolean is_sub = false;
        // Before the adapter exists, this counts as the schedule page, because tab 0 is always the
        // schedule.
        if(mFragments != null) {
            is_sub = mFragments[viewPager.getCurrentItem()] instanceof GamesSubFragment;
        }else {
            is_sub = true;
        }
        return is_sub && isVisible;
    }
    @Override
    public void redirectSecondFragment(String type){
        if (viewPager != null) {
            // Posted so that the tab switch runs after any pending work on the pager's message
            // queue.
            viewPager.post(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.equals(type, "集锦")) {
                        int index = titles.indexOf("集锦");
                        // indexOf returns -1 when this tab was not configured, and index 0 always
                        // belongs to the schedule tab, so only real positions pass this check.
                        if (index > 0) {
                            slidingTabLayout.setCurrentTab(index);
                            viewPager.setCurrentItem(index);
                        }
                    } else if (TextUtils.equals(type, "回看")) {
                        // The replay tab's position is its place in the titles list.
                        int index = titles.indexOf("回看");
                        if(pagerAdapter != null && index > 0){
                            viewPager.setCurrentItem(index);
                            slidingTabLayout.setCurrentTab(index);
                        }

                    } else if (TextUtils.equals(type, "赛程")) {
                        viewPager.setCurrentItem(0);
                        slidingTabLayout.setCurrentTab(0);
                    }
                }
            });
        }

    }

    @Override
    public void uploadGameShow() {
        super.uploadGameShow();
        try {
            viewPager.post(()->{
                // getItem returns the cached child page, or creates and caches it if the page has
                // not been requested yet.
                if(pagerAdapter != null && mCurIndex < pagerAdapter.getCount()){
                    ((BaseFragment)pagerAdapter.getItem(mCurIndex)).uploadGameShow();
                }
            });
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        Logcat.d("GameLiveNarrorLayout","界面可见");
        // Unlike uploadGameShow, this forwards to the current child right away instead of posting
        // it.
        if(pagerAdapter != null && mCurIndex < pagerAdapter.getCount()){
            ((BaseFragment)pagerAdapter.getItem(mCurIndex)).uploadGameShow();
        }
        transVisibleEventToChildFragment();
    }

    /**
     * 分发可见状态通知
     */
    private void transVisibleEventToChildFragment() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // Only schedule children that are added and whose own visible flag is set are told
            // that the parent became visible. Any exception is printed and swallowed.
            if(!CommonUtils.isListEmpty(fragmentManager.getFragments())){
                for (Fragment fragment:fragmentManager.getFragments()) {
                    if(fragment instanceof GamesSubFragment){
                        GamesSubFragment subFragment = (GamesSubFragment)fragment;
                        if(subFragment.isAdded() && subFragment.isVisible){
                            subFragment.onParentTranVisible();
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 当前页为视频页时，刷新视频数据
    public void onNewRefresh() {
        // Returns without doing anything unless the fragment is user-visible, and only video pages
        // (highlights or replay) are refreshed.
        if(!getUserVisibleHint()) return;
        Logcat.e("GamesFragment","只有当底部菜单点击的时候才执行刷新-二级");
        if(pagerAdapter != null && mCurIndex < pagerAdapter.getCount()){
            BaseFragment fragment = (BaseFragment) pagerAdapter.getItem(mCurIndex);
            if(fragment !=null && fragment instanceof GamesVideoFragment){
                ((GamesVideoFragment)fragment).onNewRefresh();
            }
        }
    }


    /**
     * Each page is created once and then reused from mFragments, so an instance lives as long as
     * this adapter does.
     */
    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {
        int pagesize;

        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);
            // The page count is fixed here from titles, so setTitleData must fill titles before
            // this adapter is constructed.
            pagesize = titles.size();
            mFragments = new BaseFragment[pagesize];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached instance when one exists, so the pager gets the same fragment
            // object each time it asks for a position.
            BaseFragment fragment = mFragments[position];
            if(fragment==null){
                Bundle bundle = new Bundle();
                //赛程
                if(titles.get(position).equals("赛程")){
                    fragment = new GamesSubFragment();
                }
                //小组赛
                else if(titles.get(position).equals("小组赛")){
                    fragment = new GamesWebFragment();
                    // Group and knockout pages load a web page whose address comes from the
                    // selected menu entry.
                    url = menusBeanX.getGroupUrl();
                }
                //淘汰赛
                else if(titles.get(position).equals("淘汰赛")){
                    fragment = new GamesWebFragment();
                    url = menusBeanX.getOutUrl();
                }
                //集锦
                else if(titles.get(position).equals("集锦")){
                    fragment = new GamesVideoFragment();
                    titleName = "集锦";
                }
                //回看
                else if(titles.get(position).equals("回看")){
                    fragment = new GamesVideoFragment();
                    titleName = "回看";
                }
                // Every child page receives the menu index plus the current url and titleName
                // values.
                bundle.putInt("frist_index",frist_index);
                bundle.putString("url",url);
                bundle.putString("titleName",titleName);
                fragment.setArguments(bundle);
                mFragments[position] = fragment;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return pagesize;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed when the data set changes,
            // so it asks getItem again, which here hands back the cached instance.
            return POSITION_NONE;
        }
    }


}
