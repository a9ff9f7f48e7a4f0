/*
 * Combines a ViewPager and a sliding tab layout into one view for the followed-content tabs. The
 * caller first passes in the hosting fragment through setParams, whose child FragmentManager will
 * hold the pages, and may register a listener that receives page selections. setData1 builds
 * first-level tabs and setData2 second-level tabs by turning source entities into PEMenuEntity
 * lists tagged with level and index values. Both end in setData, which builds a new
 * PEMatchFollowFragmentPagerAdapter each time and rebinds the tab layout to the pager.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.base.PEBaseBizVmFragment;
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;

import java.util.ArrayList;
import java.util.List;

public class PEMatchFollowFragmentPagerView extends FrameLayout {

    private PEMatchFollowFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private SlidingTabProLayout tabLayout;
    private View tabLayoutLine;
    private IPEScheduleSecMenuListener mSecMenuListener;
    private String type;
    private PEBaseBizVmFragment mBaseBizVmFragment;

    public PEMatchFollowFragmentPagerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public PEMatchFollowFragmentPagerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PEMatchFollowFragmentPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PEMatchFollowFragmentPagerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Every constructor inflates the same layout attached to this view, so the three view ids must
     * exist in that layout before bindListener runs.
     */
    private void initView(Context context) {
        View vContent = LayoutInflater.from(context).inflate(R.layout.pe_layout_schedule_followed_tab, this, true);
        viewPager = vContent.findViewById(R.id.match_viewpager);
        tabLayout = vContent.findViewById(R.id.common_tabLayout);
        tabLayoutLine = vContent.findViewById(R.id.match_tabLayout_line);
        bindListener();
    }

    private void bindListener() {
        // Only onPageSelected is forwarded; the listener is read when the event fires, so
        // setListener may be called after construction.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (mSecMenuListener != null) {
                    mSecMenuListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Must run before setData; while no fragment is set, setData returns without building pages.
     */
    public void setParams(PEBaseBizVmFragment baseBizVmFragment, String type) {
        mBaseBizVmFragment = baseBizVmFragment;
        this.type = type;
    }

    public void setListener(IPEScheduleSecMenuListener listener) {
        this.mSecMenuListener = listener;
    }

    //一级tabs
    public void setData1(List<PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity> list, String type,
                         String url) {
        // A null list leaves the current pages unchanged.
        if (list != null) {
            List<PEMenuEntity> menuEntityList = new ArrayList<>();
            int index = 0;
            for (PEMatchFollowedTeamLeagueEntity.SportCategoriesEntity leagueEntity : list) {
                PEMenuEntity menuEntity = new PEMenuEntity();
                menuEntity.setType(type);
                menuEntity.setMenuId(leagueEntity.leagueType);
                menuEntity.setMenuName(leagueEntity.leagueTitle);

                // Each league becomes a level-1 entry tagged with its position; for example the
                // third league gets tagLevel1=1 and tagLevel1Index=2.
                menuEntity.tagLevel1Index = index;
                menuEntity.tagLevel1 = 1;

                // tabGroupsType comes only from the league's first tab; with no tabs or a null
                // first tab it stays unset.
                if (leagueEntity.tabs != null && leagueEntity.tabs.size() > 0) {
                    PEMatchFollowedTeamLeagueEntity.TabsEntity tabsEntity = leagueEntity.tabs.get(0);
                    if (tabsEntity != null) {
                        menuEntity.tabGroupsType = tabsEntity.listType;
                    }
                }

                // The same tags are written back onto the caller's league objects.
                leagueEntity.tagLevel1 = 1;
                leagueEntity.tagLevel1Index = index;
                menuEntityList.add(menuEntity);

                index++;
            }

            //数量少时，tabs居中
            if (menuEntityList.size() < 5 && tabLayout.getmTabsContainer() != null) {
                tabLayout.getmTabsContainer().setGravity(Gravity.CENTER_HORIZONTAL);
            }

            // The divider line is made visible only on this first-level path.
            tabLayoutLine.setVisibility(VISIBLE);
            setData(menuEntityList);
        }
    }

    //二级tabs
    public void setData2(List<PEMatchFollowedTeamLeagueEntity.TabsEntity> list, String type, int tagLevel1,
                         int tagLevel1Index) {
        if (list != null) {
            List<PEMenuEntity> menuEntities = new ArrayList<>();
            int index = 0;
            for (PEMatchFollowedTeamLeagueEntity.TabsEntity tabsEntity : list) {
                PEMenuEntity menuEntity = new PEMenuEntity();
                menuEntity.setType(type);
                menuEntity.setMenuId(tabsEntity.tabType);
                menuEntity.setMenuName(tabsEntity.tabName);

                // Each second-level entry carries its own level-2 tags plus the parent's level-1
                // values passed in; for example the third tab under parent index 1 gets
                // tagLevel2Index=2 and tagLevel1Index=1.
                menuEntity.tagLevel2Index = index;
                menuEntity.tagLevel2 = 2;
                menuEntity.tabGroupsType = tabsEntity.listType;
                menuEntity.tagLevel1Index = tagLevel1Index;
                menuEntity.tagLevel1 = tagLevel1;

                // The source tab objects receive tagLevel1=2 and their position as tagLevel1Index.
                tabsEntity.tagLevel1 = 2;
                tabsEntity.tagLevel1Index = index;

                menuEntities.add(menuEntity);
                index++;
            }
            setData(menuEntities);
        }
    }

    public void setData(List<PEMenuEntity> list) {

        // A missing host fragment or an empty list both return early and leave any earlier adapter
        // in place.
        if (mBaseBizVmFragment == null) {
            return;
        }

        boolean empty = PECommonUtils.INSTANCE.isListEmpty(list);
        if (empty) {
            return;
        }

        // Pages live in the host fragment's child FragmentManager; FragmentPagerAdapter tags
        // fragments by pager id and position, so fragments already held there at the same
        // positions are reused instead of calling getItem.
        pagerAdapter = new PEMatchFollowFragmentPagerAdapter(mBaseBizVmFragment.getChildFragmentManager(), list);
        // Keeps one page on each side alive, so the neighbour of the shown page is created before
        // it is swiped to.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        //数量过多时，设置间距
        if (list.size() > 5) {
            // Below six tabs these settings are left as they were.
            tabLayout.setTabSpaceEqual(false);
            tabLayout.setTabPadding(10.0F);
        }
        // Binding after setAdapter lets the tab layout read titles and tab entities from the new
        // adapter; selecting tab 0 and calling the tab layout's onPageSelected(0) sets the first
        // tab's selected state, since ViewPager raises no selection event for its initial page.
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        tabLayout.notifyDataSetChanged();
        tabLayout.onPageSelected(0);
    }
}
