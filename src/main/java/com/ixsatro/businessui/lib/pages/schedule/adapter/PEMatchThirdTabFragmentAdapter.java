package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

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

public class PEMatchThirdTabFragmentAdapter extends PEFragmentStateAdapter implements ISlidingTabProAdapter {
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    /**
     * Keeps the caller's list object itself rather than a copy, but the page count is fixed at
     * construction.
     */
    private List<PEMenuEntity> menuEntityList;
    private int pagesize = 0;
    private String secondMenuId;
    private String thirdMenuId;

    private String s2;
    private String s3;
    private String s4;
    private String topParentMenuId;
    private String parentMenuId;

    private boolean copyRightSwitch;
    private boolean styleButtonSwitch;

    private String parentType;

    private String url2;

    public PEMatchThirdTabFragmentAdapter(Fragment fragment, List<PEMenuEntity> list, String s2, String s3, String s4) {
        super(fragment);
        this.pagesize = list == null ? 0 : list.size();
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        menuEntityList = list;

        // Adds one tab entity per entry, in order, so that tab i matches page i.
        for (int i = 0; i < list.size(); i++) {
            mCustomTabEntities.add(transData(list.get(i)));
        }

    }


    public Fragment getItem(final int position) {
        Fragment fragment = null;
        String parentType = "";
        String url = "";
        String selfMenuId = "";
        String url2 = "";
        // An empty list leaves the type empty, which selects MatchSecondFragment with blank
        // arguments.
        if (!PECommonUtils.INSTANCE.isListEmpty(menuEntityList)) {
            parentType = menuEntityList.get(position).getType();
            url = menuEntityList.get(position).getUrl();
            url2 = menuEntityList.get(position).getUrl2();
            selfMenuId = menuEntityList.get(position).getMenuId();
        }


        if (TextUtils.isEmpty(parentType)) {
            fragment = new MatchSecondFragment();
        } else {
            // Types 1, 100001 and 100002 share the common bottom fragment, and 100003 and 100004
            // share the video list. Types 2, 3, any unknown type and an empty type all get
            // MatchSecondFragment.
            switch (parentType) {
                case "1":
                    fragment = new PEMatchBottomCommonFragment();
                    break;
                case "100001":
                    fragment = new PEMatchBottomCommonFragment();
                    break;
                case "100002":
                    fragment = new PEMatchBottomCommonFragment();
                    break;
                case "2":
                    fragment = new MatchSecondFragment();
                    break;
                case "3":
                    fragment = new MatchSecondFragment();
                    break;
                case "22":
                    fragment = new PEMatchBottomLiveFragment();
                    break;
                case "27":
                    fragment = new PEMatchFollowFragment();
                    break;
                case "28":
                    fragment = new MatchThirdFragment();
                    break;
                case "100003":
                    fragment = new PEVideoListFragment();
                    break;
                case "100004":
                    fragment = new PEVideoListFragment();
                    break;
                default:
                    fragment = new MatchSecondFragment();
                    break;
            }
        }
        Bundle bundle = new Bundle();
        // "type" is this entry's own type, while "parentType" must read the field through this,
        // because the local variable of the same name shadows it.
        bundle.putString("type", parentType);
        bundle.putString("parentType", this.parentType);
        bundle.putString("url", url);
        bundle.putString("url2", url2);

        // The selfMenuId is the entry's own id, while the two parent ids come from
        // setParentMenuId.
        bundle.putInt("topMenuIndex", position);
        bundle.putString("topParentMenuId", topParentMenuId);
        bundle.putString("parentMenuId", parentMenuId);
        bundle.putString("selfMenuId", selfMenuId);

        bundle.putBoolean("copyRightSwitch", copyRightSwitch);
        bundle.putBoolean("styleButtonSwitch", styleButtonSwitch);
        bundle.putString("secondMenuId", secondMenuId);
        bundle.putString("thirdMenuId", thirdMenuId);
        // Every page here is marked with the fixed video-list page type 3.
        bundle.putInt("videoListPageType", 3);
        bundle.putString("S2", s2);
        bundle.putString("S3", s3);
        bundle.putString("S4", s4);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Affects only fragments created after the call.
     */
    public void setParentMenuId(String topParentMenuId, String parentMenuId) {
        this.topParentMenuId = topParentMenuId;
        this.parentMenuId = parentMenuId;
    }

    public void setMenuTabSwitch(boolean copyRightSwitch, boolean styleButtonSwitch, String url2) {
        this.copyRightSwitch = copyRightSwitch;
        this.styleButtonSwitch = styleButtonSwitch;
        this.url2 = url2;
    }

    /**
     * Sets the "secondMenuId" and "thirdMenuId" arguments of pages created afterwards.
     */
    public void setIndex(String secondMenuId, String thirdMenuId) {
        this.secondMenuId = secondMenuId;
        this.thirdMenuId = thirdMenuId;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return mCustomTabEntities.get(position);
    }

    private PECustomTabEntity transData(PEMenuEntity config) {

        return new PECustomTabEntity() {
            @NonNull
            @Override
            public String getTabTitle() {
                // Titles always use menuName, with no host-dependent alternative.
                return config.getMenuName();
            }

            @NonNull
            @Override
            public String getTabImage() {
                return "";
            }

            @NonNull
            @Override
            public String getTabRightTopImage() {
                return config.getCopyRightIcon();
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
        // Each call builds a new fragment from the current adapter fields.
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return pagesize;
    }

}
