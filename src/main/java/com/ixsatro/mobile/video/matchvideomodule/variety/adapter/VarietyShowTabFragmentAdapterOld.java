/*
 * Builds the pages of a tabbed pager from the tab configuration that the constructor hands to
 * TabFragmentUtils. getItem maps each position to a page type and reuses one cached fragment per
 * type, except GamesWebFragment. Before calling getFragment, getItem stores the type in a field,
 * and getFragment uses that field to choose the fragment class. Every returned fragment gets a
 * fresh argument bundle holding the match entity, url, page origin and selected video id. Tab
 * count, titles and the default index all come from the same TabFragmentUtils instance.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesCommentFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesIntelligenceFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesLineUpFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.variety.fragment.VarietyShowCommentFragment;
import com.ixsatro.mobile.video.matchvideomodule.variety.fragment.VarietyShowDetailsFragment;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixsatro.mobile.video.SSApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VarietyShowTabFragmentAdapterOld extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {
    /**
     * Cache keyed by page type, so two positions sharing a type get the same fragment instance.
     */
    public HashMap<String, Fragment> mFragments;
    private LiveUrlEntity liveUrlEntity;
    private TabFragmentUtils tabFragmentUtils;
    /**
     * Only the first fragment built by getItem receives true, after which getItem clears it.
     */
    private boolean isFirstRefresh = true;
    private String select_video_id;
    /**
     * Written by getItem just before getFragment reads type, so these fields only describe the
     * most recent creation.
     */
    private String type_name = null;
    private String type = null;
    private Map <String, String> mUrlMap;

    /**
     * Not set by the constructor, so it stays null in the "pageFrom" argument until setPage is
     * called.
     */
    private String mPage;

    public void setPage(String page) {
        this.mPage = page;
    }

    public VarietyShowTabFragmentAdapterOld(FragmentManager fm, LiveUrlEntity entity, String select_video_id, Map <String, String> mUrlMap, List <UpdateAppEntity.JsonConfig> listData) {
        super(fm);
        this.liveUrlEntity = entity;
        this.select_video_id = select_video_id;
        this.mUrlMap = mUrlMap;
        tabFragmentUtils = new TabFragmentUtils();
        tabFragmentUtils.setLiveTabData(listData);
        mFragments = new HashMap<>();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager treat every existing page as gone on notifyDataSetChanged, so all pages
        // are rebuilt through getItem.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        String pageType = tabFragmentUtils.getLiveTabType(position);
        fragment = mFragments.get(pageType);
        Bundle args = new Bundle();
        //无论game的页面还是外部专题页面都会走这个方法
        //同一个专题页面相同pagetype也会返回同一个fragment
        //GamesWebFragment不缓存，每次都重新创建
        if (fragment == null || fragment instanceof GamesWebFragment) {
            type_name = tabFragmentUtils.getCustomTabEntities().get(position).getTabTitle();
            // Must be assigned before getFragment, which reads this field rather than a parameter.
            type = tabFragmentUtils.getLiveTabType(position);
            // getFragment may add a map-derived key to args, so only newly created fragments carry
            // those extra entries.
            fragment = getFragment(args);

            if (!(fragment instanceof GamesWebFragment))
                mFragments.put(pageType, fragment);
        }

        UpdateAppEntity.JsonConfig entity = tabFragmentUtils.getTabJsonConfig(position);
        if (entity != null) {
            // A url template such as ".../{matchId}" gets the match id substituted, and an empty
            // or null url becomes "".
            args.putString("url", TextUtils.isEmpty(entity.getUrl()) ? "" : entity.getUrl().replace("{matchId}", liveUrlEntity.getMatchid()));
            args.putString("titleName", entity.getName());
        }
        args.putString("pageType", pageType);
        args.putString("pageFrom", mPage);

        args.putBoolean("is_support_refresh", true);
        args.putBoolean("isFirstRefresh", isFirstRefresh);
        args.putSerializable("match", liveUrlEntity);
        args.putString("select_video_id", select_video_id);
        isFirstRefresh = false;
        // Each call replaces the fragment's arguments with the new bundle, including on a cached
        // fragment.
        fragment.setArguments(args);

        return fragment;
    }

    public Fragment getFragment(Bundle args) {
        Fragment fragment;
        // Types "1", "3", "4" and "6" each log an analytics event, and types "1", "3" and "4" also
        // copy one entry from mUrlMap. Types "2" and "7" give a web fragment, and any other type
        // gives an empty Fragment.
        if ("1".equals(type)) {
            fragment = new VarietyShowDetailsFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40100");
            args.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
        } else if ("3".equals(type)) {
            fragment = new GamesIntelligenceFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40101");
            args.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
        } else if ("4".equals(type)) {
            fragment = new GamesLineUpFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40102");
            args.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
        } else if ("6".equals(type)) {
            fragment = new VarietyShowCommentFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40104");
        } else if (type.equals("2") || type.equals("7")) {
            fragment = new GamesWebFragment();
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return tabFragmentUtils.getCustomTabEntities().get(position);
    }

    @Override
    public int getCount() {
        return tabFragmentUtils.getLiveTabCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns "" when the entity list or the entry at this position is null.
        if (tabFragmentUtils.getCustomTabEntities() != null && tabFragmentUtils.getCustomTabEntities().get(position) != null)
            return tabFragmentUtils.getCustomTabEntities().get(position).getTabTitle();
        else return "";
    }

    public void setShareEntity(ShareEntity shareEntity) {
        if (mFragments != null) {
            // Only the entry cached under the key "comment" is checked, and the share entity is
            // forwarded only when it is a GamesCommentFragment.
            if (mFragments.get("comment") instanceof GamesCommentFragment) {
                GamesCommentFragment fragment = (GamesCommentFragment) mFragments.get("comment");
                if (fragment != null) {
                    fragment.setShareEntity(shareEntity);
                }
            }
        }
    }

    public int getCurrentItem() {
        // Falls back to 0 when no TabFragmentUtils is set, and otherwise uses the default index
        // held by TabFragmentUtils.
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.getDefaultIndex();
    }
}
