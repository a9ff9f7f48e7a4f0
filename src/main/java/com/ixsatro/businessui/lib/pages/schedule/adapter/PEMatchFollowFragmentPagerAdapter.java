/*
 * Pager adapter for the followed-content tabs: it turns each menu entry into a fragment chosen by
 * a type code and exposes tab entities for a sliding tab layout. Fragments are tracked in two maps
 * keyed by position: mFragments keeps every fragment created or instantiated until
 * cleanupFragments clears it, while mInstantiated holds only those the pager has instantiated and
 * not yet destroyed. getRegisteredFragment searches mInstantiated, then mFragments, and creates a
 * fragment through getItem as a last resort. preloadAllFragments fills mFragments for every
 * position that lacks an entry.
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
import com.ixsatro.businessui.lib.pages.schedule.listener.IPEScheduleSecMenuListener;
import com.ixsatro.businessui.lib.pages.schedule.view.MatchSecondFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowMyEditFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowedGroupEditFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowedLevel1Fragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowedLevel2Fragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowedListEditFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEScheduleFilterFragment;
import com.ixsatro.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注页面的tabs列表
 */
public class PEMatchFollowFragmentPagerAdapter extends FragmentPagerAdapter implements ISlidingTabProAdapter {
    private List<PEMenuEntity> menuEntityList = new ArrayList<>();
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private int pagesize;
    /**
     * destroyItem does not touch this map, so entries persist after the pager destroys a page
     * until cleanupFragments runs.
     */
    public Map<Integer, Fragment> mFragments;
    /**
     * Only pages currently instantiated by the pager; filled in instantiateItem and emptied in
     * destroyItem.
     */
    private final Map<Integer, Fragment> mInstantiated = new HashMap<>();
    private IPEScheduleSecMenuListener mSecMenuListener;

    public PEMatchFollowFragmentPagerAdapter(FragmentManager fm, List<PEMenuEntity> datas) {
        super(fm);
        // A null list counts as zero pages.
        pagesize = datas == null ? 0 : datas.size();
        mFragments = new HashMap<Integer, Fragment>();
        menuEntityList.clear();
        menuEntityList.addAll(datas);
        for (int i = 0; i < datas.size(); i++) {
            mCustomTabEntities.add(transData(datas.get(i)));
        }
    }

    public void setListener(IPEScheduleSecMenuListener listener) {
        mSecMenuListener = listener;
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
        // With an empty list the defaults remain, so the empty type routes to MatchSecondFragment.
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

        if (TextUtils.isEmpty(type)) {
            fragment = new MatchSecondFragment();
        } else {
            // TYPE_2 and TYPE_3 both map to PEMatchFollowedLevel1Fragment; TYPE_2_2 always maps to
            // the group edit fragment, while TYPE_2_3 depends on tabGroupsType.
            switch (type) {
                case MATCH_MENU.TYPE_FILTER:
                    fragment = new PEScheduleFilterFragment();
                    break;
                case MATCH_MENU.TYPE_FILTER_CALENDAR:
                    fragment = new PEMatchCalendarFragment();
                    break;
                case MATCH_MENU.TYPE_1:
                    fragment = new PEMatchFollowMyEditFragment();
                    break;
                case MATCH_MENU.TYPE_2:
                    fragment = new PEMatchFollowedLevel1Fragment();
                    break;
                case MATCH_MENU.TYPE_2_1:
                    fragment = new PEMatchFollowedLevel2Fragment();
                    break;
                case MATCH_MENU.TYPE_2_2:
                    fragment = new PEMatchFollowedGroupEditFragment();
                    break;
                case MATCH_MENU.TYPE_3:
                    fragment = new PEMatchFollowedLevel1Fragment();
                    break;
                case MATCH_MENU.TYPE_2_3:
                    // For "43", only tabGroupsType exactly "list" gives the list edit fragment;
                    // any other value, including empty or null, gives the group edit fragment.
                    if (!TextUtils.isEmpty(tabGroupsType) && tabGroupsType.equals("list")) {
                        fragment = new PEMatchFollowedListEditFragment();

                    } else {
                        fragment = new PEMatchFollowedGroupEditFragment();
                    }

                    break;
                default:
                    fragment = new MatchSecondFragment();
                    break;
            }
        }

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
        // Fragments created here from getRegisteredFragment or preloadAllFragments are not added
        // to the FragmentManager by this class; when the pager later instantiates the position,
        // instantiateItem overwrites this entry with the fragment actually attached.
        mFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getCount() {
        return pagesize;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (menuEntityList != null && position < menuEntityList.size() && menuEntityList.get(position) != null) {
            return menuEntityList.get(position).getMenuName();
        }
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass reuses a fragment already in the FragmentManager under this position's
        // tag or else calls getItem; storing its result keeps both maps pointing at the attached
        // fragment, including one restored after recreation.
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            mFragments.put(position, (Fragment) item);
            mInstantiated.put(position, (Fragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the live map is cleared, so mFragments can still return a detached fragment for
        // this position.
        mInstantiated.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return mCustomTabEntities.get(position);
    }

    private PECustomTabEntity transData(PEMenuEntity config) {
        return new PECustomTabEntity() {
            @Override
            public String getTabTitle() {
                return config.getMenuName();
            }

            @Override
            public String getTabImage() {
                return "";
            }

            @Override
            public String getTabRightTopImage() {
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
     * Type codes compared by exact string equality in getItem.
     */
    public interface MATCH_MENU {
        //筛选
        String TYPE_FILTER = "filter";

        //筛选/日历
        String TYPE_FILTER_CALENDAR = "calendar";

        String TYPE_1 = "1";
        String TYPE_2 = "2";
        String TYPE_2_1 = "41";
        String TYPE_2_2 = "42";
        String TYPE_2_3 = "43";
        String TYPE_3 = "3";
    }

    /**
     * Lookup order is attached fragment, then any remembered one, then a new one; for example with
     * pagesize 3, position 5 and no entries returns null, while an unseen position 1 gets a fresh
     * fragment from getItem.
     */
    public Fragment getRegisteredFragment(int position) {
        Fragment fragment = mInstantiated.get(position);
        if (fragment == null) {
            fragment = mFragments.get(position);
        }
        if (fragment == null && position >= 0 && position < pagesize) {
            fragment = getItem(position);
            mFragments.put(position, fragment);
        }
        return fragment;
    }

    /**
     * 预加载所有Fragment
     */
    public void preloadAllFragments() {
        // Existing entries are kept, so a second call creates nothing new; none of these fragments
        // are attached by this loop.
        for (int i = 0; i < pagesize; i++) {
            if (!mFragments.containsKey(i)) {
                Fragment fragment = getItem(i);
                mFragments.put(i, fragment);
            }
        }
    }

    /**
     * Clears only mFragments; mInstantiated and the fragments held by the FragmentManager are left
     * as they are.
     */
    public void cleanupFragments() {
        if (mFragments != null) {
            mFragments.clear();
        }
    }
}
