package com.ixsatro.businessui.lib.pages.schedule.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.match.entity.PEMenuEntity;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.pages.schedule.view.MatchSecondFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.MatchThirdFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchBottomCommonFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchBottomLiveFragment;
import com.ixsatro.businessui.lib.pages.schedule.view.PEMatchFollowFragment;
import com.ixsatro.businessui.lib.pages.webview.view.PEWebViewFragment;
import com.ixsatro.ui.widget.viewPager2.PEFragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public class PEMatchTabFragmentAdapter extends PEFragmentStateAdapter implements ISlidingTabProAdapter {

    /**
     * Holds a copy of the constructor list, so later changes to the caller's list do not change
     * the pages.
     */
    private List<PEMenuEntity> menuEntityList = new ArrayList<>();
    private List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();
    /**
     * The page count is fixed at construction and does not follow later list changes.
     */
    private int pagesize = 0;
    private String secondId;
    private String thirdMenuId;

    private String s2;
    private String s3;
    private String s4;
    private ViewPager2 parentViewpager;

    public PEMatchTabFragmentAdapter(Fragment fragment, List<PEMenuEntity> list, String s2, String s3, String s4, ViewPager2 viewPager2) {
        super(fragment);
        this.pagesize = list == null ? 0 : list.size();
        this.s2 = s2;
        this.s3 = s3;
        this.s4 = s4;
        this.parentViewpager = viewPager2;
        menuEntityList.clear();
        menuEntityList.addAll(list);

        // Builds one tab entity per menu entry, in the same order, so tab i describes page i.
        for (int i = 0; i < list.size(); i++) {
            mCustomTabEntities.add(transData(list.get(i)));
        }
    }


    public Fragment getItem(final int position) {
        Fragment fragment = null;
        String parentType = "";
        String url = "";
        String menuId = "";
        int isShowMatch = 0;
        int showCopyRightButton = 0;
        String showCopyRightButtonText = "";
        String matchNumText = "";
        // With an empty list, every field keeps its default, the type stays empty, and a
        // MatchSecondFragment is created.
        if (!PECommonUtils.INSTANCE.isListEmpty(menuEntityList)) {
            parentType = menuEntityList.get(position).getType();
            url = menuEntityList.get(position).getUrl();
            menuId = menuEntityList.get(position).getMenuId();
            isShowMatch = menuEntityList.get(position).getIsShowMatch();
            showCopyRightButton = menuEntityList.get(position).getShowCopyRightButton();
            showCopyRightButtonText = menuEntityList.get(position).getShowCopyRightButtonText();
            matchNumText = menuEntityList.get(position).getMatchNumText();
        }
        PELogUtils.INSTANCE.e("销毁fragment", "getItem,position=" +position + ",menuId=" +menuId);
        PELogUtils.INSTANCE.e("销毁fragment", "getItem 需要创建,position=" +position + ",menuId=" +menuId);


        // An empty type and any unknown type both fall back to MatchSecondFragment wired to the
        // outer pager.
        if (TextUtils.isEmpty(parentType)) {
            fragment = new MatchSecondFragment();
            ((MatchSecondFragment) fragment).setOutViewPager2(parentViewpager);
        } else {
            switch (parentType) {
                case "1":
                    fragment = new PEMatchBottomCommonFragment();
                    break;
                case "2":
                    fragment = new MatchSecondFragment();
                    ((MatchSecondFragment) fragment).setOutViewPager2(parentViewpager);
                    break;
                case "3":
                    // Types 3 and 27 depend on isShowMatch, and only the value 1 switches them to
                    // MatchThirdFragment.
                    if (isShowMatch == 1) {
                        fragment = new MatchThirdFragment();
                        ((MatchThirdFragment) fragment).setOutViewPager2(parentViewpager);
                    } else {
                        fragment = new MatchSecondFragment();
                        ((MatchSecondFragment) fragment).setOutViewPager2(parentViewpager);
                    }
                    break;
                case "22":
                    fragment = new PEMatchBottomLiveFragment();
                    break;
                case "27":
                    // For example, type "27" with isShowMatch 0 yields a PEMatchFollowFragment
                    // whose arguments carry parentType "27".
                    if (isShowMatch == 1) {
                        fragment = new MatchThirdFragment();
                        ((MatchThirdFragment) fragment).setOutViewPager2(parentViewpager);
                    } else {
                        fragment = new PEMatchFollowFragment();
                        ((PEMatchFollowFragment) fragment).setOutViewPager2(parentViewpager);
                    }
                    break;
                case "29":
                    // The web page fragment reads the entry's url from the "url" argument built
                    // below.
                    fragment = new PEWebViewFragment();
                    break;
                default:
                    fragment = new MatchSecondFragment();
                    ((MatchSecondFragment) fragment).setOutViewPager2(parentViewpager);
                    break;
            }
        }
        // At this top level, "type" and "parentType" both carry the entry's own type, and
        // "topParentMenuId" and "parentMenuId" both carry its own menu id.
        Bundle bundle = new Bundle();
        bundle.putString("type", parentType);
        bundle.putString("parentType", parentType);
        bundle.putString("url", url);
        bundle.putInt("topMenuIndex", position);
        bundle.putString("topParentMenuId", menuId);
        bundle.putString("parentMenuId", menuId);
        bundle.putInt("showCopyRightButton", showCopyRightButton);
        bundle.putString("showCopyRightButtonText", showCopyRightButtonText);
        bundle.putString("matchNumText", matchNumText);
        // Read when the fragment is created, so fragments that already exist keep the value they
        // were created with.
        bundle.putString("secondCurrentId", secondId);
        bundle.putString("thirdMenuId",thirdMenuId);
        bundle.putString("S2", s2);
        bundle.putString("S3", s3);
        bundle.putString("S4", s4);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setSecondMenuId(String secondId) {
        this.secondId = secondId;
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
                // The host's isAIRec flag is read each time the title is requested, so a change in
                // the flag shows on the next redraw. When the flag is set, the tab uses menuName;
                // otherwise it uses menuName2 if that is non-empty.
                if (PEBusinessUILib.INSTANCE.getHostApi().getPEScheduleBaseContract().isAIRec()) {
                    return config.getMenuName();
                }
                if (!TextUtils.isEmpty(config.getMenuName2())) {
                    return config.getMenuName2();
                }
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

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a new fragment instance from the current fields.
        return getItem(position);
    }

    @Override
    public int getItemCount() {
        return pagesize;
    }

}
