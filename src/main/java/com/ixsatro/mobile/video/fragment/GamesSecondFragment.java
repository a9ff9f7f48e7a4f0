/*
 * Builds the second-level tab page for one match category, picked by the "frist_index" argument: a
 * sliding tab strip bound to a ViewPager whose first page is a GamesSubFragment and whose later
 * pages are GamesVideoFragments. Tab titles come from that category's entry in the shared
 * SSApplication.gamesListConfig, and extra tabs appear only when its highlight or review boxes are
 * non-empty. The adapter records each page it creates or restores in mFragments, so refresh and
 * visibility calls can be forwarded to the page at mCurIndex, which the page listener keeps
 * current. The ranking button finds the category in rankDataConfig and asks MainActivity to open
 * the data tab at that index.
 */
package com.ixsatro.mobile.video.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.util.ArrayList;
import java.util.List;

public class GamesSecondFragment extends BaseFragment implements View.OnClickListener {

    private View mFragmentView;
    SlidingTabLayout slidingTabLayout;  //切换Tab，提供多种样式、配置信息
    ViewPager viewPager;  //盛装Tab的容器
    DataTabFragmentAdapter pagerAdapter;
    TextView data_tv; //头部右上角排名数据

    /**
     * Kept in a field so it survives view recreation; initView restores the strip to this page.
     */
    private int mCurIndex = 0;   //判断选中的是哪个页面

    private List<String> titles = new ArrayList<>();
    /**
     * Created by the adapter constructor with one slot per tab; a slot stays null until that page
     * is created or restored.
     */
    BaseFragment[] mFragments = null;
    /**
     * Position of this category in SSApplication.gamesListConfig, read from the arguments and
     * passed on to every child page.
     */
    int frist_index;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mFragmentView = inflater.inflate(R.layout.fragment_second_games, container, false);
        //获取出来联赛项是第几个位置
        frist_index = getArguments().getInt("frist_index");
        // frist_index must already be set here, because both the button visibility and the tab
        // titles depend on it.
        initView(mFragmentView);

        // The inflate call does not attach the view, so it normally has no parent; any parent it
        // does have is detached before returning.
        ViewGroup viewGroup = (ViewGroup) mFragmentView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mFragmentView);
        }
        return mFragmentView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    protected void initView(View view) {
        viewPager = view.findViewById(R.id.games_type_viewpager);   //盛装Tab的容器
        slidingTabLayout = view.findViewById(R.id.games_type_tabLayout);
        data_tv = view.findViewById(R.id.data_tv);
        data_tv.setOnClickListener(this);

        List<UpdateAppEntity.MatchListCfg> gamesList = SSApplication.gamesListConfig;


        //高尔夫、搏击（id 3、6）不显示排名数据，其他都显示
        if (gamesList.size() > frist_index && gamesList.get(frist_index) != null
                && ("3".equals(gamesList.get(frist_index).getId()) || "高尔夫".equals(gamesList.get(frist_index).getName())
                || "6".equals(gamesList.get(frist_index).getId()) || "搏击".equals(gamesList.get(frist_index).getName())
        )) {
            // The size check keeps the list lookup from throwing; an index past the end leaves the
            // button visible.
            data_tv.setVisibility(View.GONE);
        } else {
            data_tv.setVisibility(View.VISIBLE);
        }

        // Guards against rebuilding when the view is recreated but the adapter field survives.
        // Without it, titles would get appended a second time. The surviving adapter is set on
        // the new pager below.
        if (pagerAdapter == null) {
            // Titles must be filled before the adapter is built, because the adapter reads
            // titles.size() once, during construction.
            setTitleData(frist_index);

            pagerAdapter = new DataTabFragmentAdapter(getChildFragmentManager());  //ViewPager适配器
        }
        viewPager.setOffscreenPageLimit(1); //缓存页面数量
        viewPager.setAdapter(pagerAdapter);  //添加Fragments

        //tab标签
        slidingTabLayout.setTabSpaceEqual(false);
        slidingTabLayout.setTabPadding(10);

        slidingTabLayout.setViewPager(viewPager);  //绑定vp
        // 设置默认选中的tab; a recreated view returns to the page that was selected
        slidingTabLayout.setCurrentTab(mCurIndex);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Refresh and visibility forwarding both depend on this index.
                mCurIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Positions are reported 1-based, so tapping the first tab sends "1" along with the
        // category id.
        slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                //二级tab点击统计
                UploadUtil.getInstance().gamesSecondTabClick(SSApplication.gamesListConfig.get(frist_index).getId(),
                        String.valueOf(position + 1));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * @功能描述: 根据后台配置参数确认是否显示集锦，回看选项卡
     */
    private void setTitleData(int frist_index) {
        List<UpdateAppEntity.MatchListCfg> gameslist = SSApplication.gamesListConfig;
        titles.add("赛程");
        // Example: with a non-empty highlight box and an empty review box, titles end up with two
        // entries, giving two pages.
        if (gameslist != null && gameslist.get(frist_index) != null) {
            if (gameslist.get(frist_index).getHighlight_box() != null && gameslist.get(frist_index).getHighlight_box().size() > 0) {
                titles.add("集锦");
            }

            if (gameslist.get(frist_index).getReview_box() != null && gameslist.get(frist_index).getReview_box().size() > 0) {
                titles.add("回看");
            }
        }

    }

    @Override
    public void onRefresh() {
        // Forwards to the current page's fragment, taken from the slot the adapter filled for that
        // position.
        mFragments[mCurIndex].onRefresh();
    }

    /**
     * @功能描述: 赛事二级tab适配器
     */
    private class DataTabFragmentAdapter extends FragmentStatePagerAdapter {

        /**
         * Captured once when the adapter is built, so titles added later do not change the page
         * count.
         */
        int pagesize = titles.size();  //tab数量

        public DataTabFragmentAdapter(FragmentManager fm) {
            super(fm);

            // Assigns the outer field, so mFragments always has the size of the current adapter.
            mFragments = new BaseFragment[pagesize];
        }

        @Override
        public Fragment getItem(int position) {

            BaseFragment fragment;
            // Position 0 is the sub page and every other position is a video page; each one gets
            // the category index and its own position.
            if (position == 0) {
                fragment = new GamesSubFragment();
            } else {
                fragment = new GamesVideoFragment();
            }

            Bundle bundle = new Bundle();
            bundle.putInt("frist_index", frist_index);
            bundle.putInt("second_index", position);
            fragment.setArguments(bundle);
            mFragments[position] = fragment;
            //将fragment返回给ViewPager设置到相应页面中
            return fragment;
        }

        @Override
        public int getCount() {
            return pagesize;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the pager treat every page as changed on a data-set
            // change, so all pages are rebuilt.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Object obj;
            if (position == 0) {
                // The state adapter may return a fragment restored from saved state without
                // calling getItem, so the slot is also filled here.
                obj = (GamesSubFragment) super.instantiateItem(container, position);
            } else {
                obj = (GamesVideoFragment) super.instantiateItem(container, position);
            }

            mFragments[position] = (BaseFragment) obj;

            return obj;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.data_tv:
                //赛程右上角的排名按钮
                UploadUtil.getInstance().gamesTopDataClick();
                // menuIndex stays 0 when rankDataConfig is null or when no entry matches.
                int dataSize = 0;
                int menuIndex = 0;
                if (SSApplication.rankDataConfig != null) {
                    dataSize = SSApplication.rankDataConfig.size();
                }

                //取出当前赛事的id
                String title_id = SSApplication.gamesListConfig.get(frist_index).getId();
                String title_name = SSApplication.gamesListConfig.get(frist_index).getName();
                for (int i = 0; i < dataSize; i++) {

                    // The first entry matching either the league id or the league name wins; for
                    // example, a category whose id matches only entry 2 opens data tab 2.
                    if (title_id.equals(SSApplication.rankDataConfig.get(i).getLeagueId())||
                            title_name.equals(SSApplication.rankDataConfig.get(i).getLeagueName())) {
                        menuIndex = i;
                        break;
                    }

                }

                // The data tab can only be opened through MainActivity; under any other host the
                // click only records the statistics.
                if (getActivity() instanceof MainActivity) {

                    MainActivity activity = (MainActivity) getActivity();
                    activity.clickDataTab(menuIndex);
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every clicked view, including views that are not handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @功能描述: 将可见状态同步给当前选中的视频页面
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The length check keeps mCurIndex inside the array, and only video pages receive the
        // hint; an empty slot fails the instanceof test.
        if (mFragments != null && mFragments.length > mCurIndex) {
            if (mFragments[mCurIndex] instanceof GamesVideoFragment) {  //只针对视频的fragment起作用
                mFragments[mCurIndex].setUserVisibleHint(isVisibleToUser);
            }
        }

    }
}
