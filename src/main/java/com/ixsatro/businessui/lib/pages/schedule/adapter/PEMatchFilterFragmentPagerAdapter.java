/*
 * Backs a ViewPager with one fragment per menu entry and supplies matching tab entities to a
 * sliding tab layout. The constructor copies the entries, fixes the page count at the list size
 * and builds one tab entity per entry. getItem picks a fragment class from the entry's type
 * string, packs the entry's fields into an arguments Bundle and records the fragment by position
 * in mFragments. destroyItem drops that record, so the map only tracks pages the pager has not
 * torn down.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.businessui.lib.pages.schedule.calendarView.PEMatchCalendarFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.MatchSecondFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEScheduleFilterFragment;
import com.ixsatro.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEMatchFilterFragmentPagerAdapter extends FragmentPagerAdapter implements ISlidingTabProAdapter {

    // 页面列表
    private List<PEMenuEntity> menuEntityList = new ArrayList<>();
    /**
     * Built once in the constructor and kept parallel to menuEntityList, so index i of both lists
     * describes the same page.
     */
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    /**
     * Fixed at construction; later changes to either list do not change the page count.
     */
    private int pagesize;
    /**
     * Fragments produced by getItem, keyed by page position; destroyItem removes entries, so a
     * missing key means the page was never created or has been destroyed.
     */
    public Map<Integer, Fragment> mFragments;

    public PEMatchFilterFragmentPagerAdapter(FragmentManager fm, List<PEMenuEntity> datas) {
        super(fm);
        // A null list counts as zero pages.
        this.pagesize = datas == null ? 0 : datas.size();
        this.mFragments = new HashMap<Integer, Fragment>();
        this.menuEntityList.clear();
        this.menuEntityList.addAll(datas);
        for (int i = 0; i < datas.size(); i++) {
            this.mCustomTabEntities.add(transData(datas.get(i)));
        }
    }

    @Override
    public Fragment getItem(int position) {
        final CharSequence pageTitle = getPageTitle(position);
        if (pageTitle != null) {
            final String string = pageTitle.toString();
        }

        String type = "";
        String url = "";
        int tagLevel1 = 0;
        int tagLevel1Index = 0;
        int tagLevel2 = 0;
        int tagLevel2Index = 0;
        int tagLevel3 = 0;
        int tagLevel3Index = 0;
        String tabGroupsType = "";
        // 创建Fragment
        BaseFragment fragment;
        // With an empty list every value keeps its default ("" or 0), which routes to
        // MatchSecondFragment below.
        boolean empty = PECommonUtils.INSTANCE.isListEmpty(menuEntityList);
        if (!empty) {
            type = this.menuEntityList.get(position).getType();
            url = this.menuEntityList.get(position).getUrl();
            tagLevel1 = this.menuEntityList.get(position).tagLevel1;
            tagLevel1Index = this.menuEntityList.get(position).tagLevel1Index;
            tagLevel2 = this.menuEntityList.get(position).tagLevel2;
            tagLevel2Index = this.menuEntityList.get(position).tagLevel2Index;
            tagLevel3 = this.menuEntityList.get(position).tagLevel3;
            tagLevel3Index = this.menuEntityList.get(position).tagLevel3Index;
            tabGroupsType = this.menuEntityList.get(position).tabGroupsType;
        }

        // An empty type and any unknown type both fall back to MatchSecondFragment; for example
        // "calendar" gives PEMatchCalendarFragment and "abc" gives MatchSecondFragment.
        if (TextUtils.isEmpty(type)) {
            fragment = new MatchSecondFragment();
        } else {
            switch (type) {
                case MATCH_MENU.TYPE_FILTER:
                    fragment = new PEScheduleFilterFragment();
                    break;
                case MATCH_MENU.TYPE_FILTER_CALENDAR:
                    fragment = new PEMatchCalendarFragment();
                    break;
                default:
                    fragment = new MatchSecondFragment();
                    break;
            }
        }

        // Every fragment class receives the same nine keys, so the key names here must stay in
        // step with whatever each fragment reads.
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("url", url);
        bundle.putInt("tagLevel1", tagLevel1);
        bundle.putInt("tagLevel1Index", tagLevel1Index);
        bundle.putInt("tagLevel2", tagLevel2);
        bundle.putInt("tagLevel2Index", tagLevel2Index);
        bundle.putInt("tagLevel3", tagLevel3);
        bundle.putInt("tagLevel3Index", tagLevel3Index);
        bundle.putString("tabGroupsType", tabGroupsType);
        fragment.setArguments(bundle);
        // FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment for
        // the item id, so fragments restored after recreation never pass through here and are
        // absent from the map.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        // The default id is the position, which FragmentPagerAdapter builds into the fragment tag,
        // so a position keeps mapping to the same fragment instance.
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return pagesize;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An index at or past the list size, or a null entry, yields an empty title.
        if (menuEntityList != null && position < menuEntityList.size() && menuEntityList.get(position) != null) {
            return menuEntityList.get(position).getMenuName();
        }
        return "";
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removal is by position and happens before the superclass detaches the fragment.
        mFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        // Called by the tab layout; the position must lie within the list built in the
        // constructor.
        return mCustomTabEntities.get(position);
    }

    private PECustomTabEntity transData(PEMenuEntity config) {
        // The returned entity reads the entry on each call, so the tab shows the entry's current
        // name and corner image; it supplies no tab image and 0 for both icon resources.
        return new PECustomTabEntity() {
            @Override
            public String getTabTitle() {
                return config.getMenuName();
            }

            @Override
            public String getTabRightTopImage() {
                return config.getCopyRightIcon();
            }

            @Override
            public String getTabImage() {
                return "";
            }

            @Override
            public int getTabSelectedIcon() {
                return 0;
            }

            @Override
            public int getTabUnselectedIcon() {
                return 0;
            }
        };
    }

    /**
     * Type strings compared exactly in getItem's switch.
     */
    public interface MATCH_MENU {
        //筛选
        String TYPE_FILTER = "filter";

        //筛选/日历
        String TYPE_FILTER_CALENDAR = "calendar";
    }

}
