/*
 * Provides one ViewPager2 page and one tab entry per menu entity. The menu list is mirrored into
 * tab entities that give the sliding tab layout each title and top-right icon. createFragment
 * picks a fragment class from the entity's type string and passes menu IDs and extra strings
 * through its argument Bundle. Values from setParentMenuId, setIndex and the constructor extras
 * are read only when a fragment is created, so they reach only pages created after they are set.
 */
package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.businessui.lib.pages.schedule.view.MatchSecondFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.MatchThirdFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchBottomCommonFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchBottomLiveFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEVideoListFragment;
import com.ixsatro.ui.widget.viewPager2.PEFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PEMatchCommonTabFragmentAdapter extends PEFragmentStateAdapter
        implements ISlidingTabProAdapter {
    /**
     * Set to the menu list's size whenever the list is replaced; getItemCount reads the list
     * itself.
     */
    private int pagesize;

    public List<PEMenuEntity> getMenuEntityList() {
        return menuEntityList;
    }

    private List<PEMenuEntity> menuEntityList;
    /**
     * Parallel to menuEntityList: index i holds the tab entity built from menu entry i. It is
     * cleared and rebuilt each time the list is replaced.
     */
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    private String parentMenuId, topParentMenuId;
    private String secondMenuId, thirdMenuId;
    private String extraS2, extraS3, extraS4;
    private ArrayMap<String, Integer> cacheIds = new ArrayMap<>();
    private String parentType;
    /**
     * Handed to MatchThirdFragment pages created through the default branch via setOutViewPager2.
     */
    private ViewPager2 parentViewpager;

    /**
     * menuList must be non-null, because the loop calls size() on it even though pagesize allows
     * for null. The list is kept by reference, not copied.
     */
    public PEMatchCommonTabFragmentAdapter(Fragment fragment, List<PEMenuEntity> menuList, String s2, String s3, String s4, ViewPager2 parentViewpager) {
        super(fragment);
        pagesize = menuList == null ? 0 : menuList.size();
        extraS2 = s2;
        extraS3 = s3;
        extraS4 = s4;
        menuEntityList = menuList;
        mCustomTabEntities.clear();
        for (int i = 0; i < menuList.size(); i++) {
            mCustomTabEntities.add(transData(menuList.get(i)));
        }
        this.parentViewpager = parentViewpager;
    }

    /**
     * A null or empty list leaves the current pages and tabs unchanged, but notifyDataSetChanged
     * still runs.
     */
    public void setData(List<PEMenuEntity> menuList) {
        if (!PECommonUtils.INSTANCE.isListEmpty(menuList)) {
            pagesize = menuList == null ? 0 : menuList.size();
            menuEntityList = menuList;
            mCustomTabEntities.clear();
            for (int i = 0; i < menuList.size(); i++) {
                mCustomTabEntities.add(transData(menuList.get(i)));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same replacement as setData without any notification; the caller must notify before the
     * pager next reads the data.
     */
    public void setDataWithoutNotify(List<PEMenuEntity> menuList) {
        if (!PECommonUtils.INSTANCE.isListEmpty(menuList)) {
            pagesize = menuList == null ? 0 : menuList.size();
            menuEntityList = menuList;
            mCustomTabEntities.clear();
            for (int i = 0; i < menuList.size(); i++) {
                mCustomTabEntities.add(transData(menuList.get(i)));
            }
        }
    }

    /**
     * Builds the page for pos. When the list is non-empty, pos must be a valid index. Type "1",
     * "100001" or "100002" gives PEMatchBottomCommonFragment, "2" gives MatchSecondFragment, "22"
     * gives PEMatchBottomLiveFragment, "27" gives PEMatchFollowFragment, and "100003" or "100004"
     * gives PEVideoListFragment. Any other non-empty type gives MatchThirdFragment linked to the
     * outer pager.
     */
    public Fragment getItem(int pos) {
        Fragment fragment = null;
        String typeStr = "";
        String url = "";
        String selfMenuId = "";
        if (!PECommonUtils.INSTANCE.isListEmpty(menuEntityList)) {
            typeStr = menuEntityList.get(pos).getType();
            url = menuEntityList.get(pos).getUrl();
            selfMenuId = menuEntityList.get(pos).getMenuId();
        }
        // An empty type, including the case where the menu list is empty, gives a
        // MatchThirdFragment without the outer ViewPager2, unlike the default branch.
        if (TextUtils.isEmpty(typeStr)) fragment = new MatchThirdFragment();
        else {
            switch (typeStr) {
                case "1":
                case "100001":
                case "100002":
                    fragment = new PEMatchBottomCommonFragment();
                    break;
                case "2":
                    fragment = new MatchSecondFragment();
                    break;
                case "22":
                    fragment = new PEMatchBottomLiveFragment();
                    break;
                case "27":
                    fragment = new PEMatchFollowFragment();
                    break;
                case "100003":
                case "100004":
                    fragment = new PEVideoListFragment();
                    break;
                // "3" and "28" have no branch of their own; they share the default path.
                case "3":
                case "28":
                default:
                    fragment = new MatchThirdFragment();
                    ((MatchThirdFragment) fragment).setOutViewPager2(parentViewpager);
                    break;
            }
        }
        // Every page gets the same keys. "type" and "parentType" both carry this entry's own type,
        // and videoListPageType is fixed at 3. Menu IDs that have not been set yet are stored as
        // null.
        Bundle bundle = new Bundle();
        bundle.putString("type", typeStr);
        bundle.putString("parentType", typeStr);
        bundle.putString("url", url);
        bundle.putInt("topMenuIndex", pos);
        bundle.putString("parentMenuId", parentMenuId);
        bundle.putString("topParentMenuId", topParentMenuId);
        bundle.putString("selfMenuId", selfMenuId);
        bundle.putString("secondMenuId", secondMenuId);
        bundle.putString("thirdMenuId", thirdMenuId);
        bundle.putInt("videoListPageType", 3);
        bundle.putString("S2", extraS2);
        bundle.putString("S3", extraS3);
        bundle.putString("S4", extraS4);
        fragment.setArguments(bundle);
        return fragment;
    }

    //顶级景别
    public void setParentMenuId(String parentId, String parentMenuId) {
        // The first argument becomes topParentMenuId and the second parentMenuId. Both reach only
        // fragments created after this call.
        this.topParentMenuId = parentId;
        this.parentMenuId = parentMenuId;
    }

    //二级景别和三级景别
    public void setIndex(String secondMenuId, String thirdMenuId) {
        // Stored for the Bundle of fragments created afterwards; pages that already exist keep
        // their old values.
        this.secondMenuId = secondMenuId;
        this.thirdMenuId = thirdMenuId;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        // Returns null for out-of-range positions or null entries instead of throwing.
        if (mCustomTabEntities != null && position < mCustomTabEntities.size() &&
                mCustomTabEntities.get(position) != null) {
            return mCustomTabEntities.get(position);
        }
        return null;
    }

    private PECustomTabEntity transData(PEMenuEntity config) {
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

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    @Override
    public Fragment createFragment(int position) {
        // Every call builds a new fragment through getItem; none is reused.
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        // Counts the menu list directly and returns 0 when no list is set.
        return menuEntityList == null ? 0 : menuEntityList.size();
    }
}
