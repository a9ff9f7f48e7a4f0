/*
 * Turns the playback screen's tab configs, loaded into TabFragmentUtils by the constructor, into
 * ViewPager pages and sliding tab entries. For a position, getItem finds the tab type and reuses
 * the fragment cached under it in mFragments. On a miss it has getFragment build one from the type
 * field it has just set. It then attaches a newly built argument bundle with the tab's url, match,
 * theme and page data. Only non-web fragments are cached, and setShareEntity and
 * getLiveOutsFragment can reach a tab only after getItem has created it.
 */
package com.ixsatro.mobile.video.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesCommentFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesIntelligenceFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesLineUpFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayLiveOutsFragment;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixsatro.mobile.video.SSApplication;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackPlayTabFragmentAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {
    private LiveUrlEntity liveUrlEntity;
    //视频id
    private String select_video_id;
    //url  map
    private Map<String, String> mUrlMap;
    private TabFragmentUtils tabFragmentUtils;
    /**
     * Cache of created fragments by tab type string; a type given a bare Fragment is stored too,
     * web fragments are not.
     */
    public HashMap<String, Fragment> mFragments;

    private String mPage;
    private String type_name = null;
    private String type = null;
    /**
     * Set false by the first getItem, so only the first page ever built sees true.
     */
    private boolean isFirstRefresh = true;

    private String themePage = "";
    private String themeColor = "";

    public BackPlayTabFragmentAdapter(FragmentManager fm, LiveUrlEntity liveUrlEntity, String select_video_id, Map<String, String> urlMap, List<UpdateAppEntity.JsonConfig> list) {
        super(fm);
        this.liveUrlEntity = liveUrlEntity;
        this.select_video_id = select_video_id;
        this.mUrlMap = urlMap;
        tabFragmentUtils = new TabFragmentUtils();
        tabFragmentUtils.setLiveTabData(list);
        mFragments = new HashMap<>();
    }

    public IJumpToFilterH5Callback mIJumpToFilterH5Callback;

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback iJumpToFilterH5Callback) {
        this.mIJumpToFilterH5Callback = iJumpToFilterH5Callback;
    }

    public void setThemePage(String themePage, String themeColor) {
        this.themePage = themePage;
        this.themeColor = themeColor;
    }

    public void setPage(String page) {
        this.mPage = page;
    }

    @Override
    public Fragment getItem(int position) {
        String pageType = tabFragmentUtils.getLiveTabType(position);
        // A reused fragment skips getFragment, so its new bundle lacks the type_*_info url it got
        // when first made.
        Fragment fragment = mFragments.get(pageType);
        Bundle bundle = new Bundle();
        if (fragment == null || (fragment instanceof GamesWebFragment)) {
            type_name = tabFragmentUtils.getCustomTabEntities().get(position).getTabTitle();
            type = tabFragmentUtils.getLiveTabType(position);
            fragment = getFragment(bundle);
            // GamesWebFragment is left out, so types "2" and "7" get a new fragment on each
            // getItem.
            if (!(fragment instanceof GamesWebFragment)) {
                mFragments.put(pageType, fragment);
            }
        }

        UpdateAppEntity.JsonConfig jsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        if (jsonConfig != null) {
            // Each {matchId} in the config url becomes the match id; an empty or null url gives
            // "".
            String detailUrl = TextUtils.isEmpty(jsonConfig.getUrl()) ? "" : jsonConfig.getUrl().replace("{matchId}", liveUrlEntity.getMatchid());
            bundle.putString("url", detailUrl);
            bundle.putString("titleName", jsonConfig.getName());
        }

        bundle.putString("pageType", pageType);
        bundle.putString("pageFrom", mPage);
        bundle.putString("themePage", themePage);
        bundle.putString("themeColor", themeColor);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putSerializable("match", liveUrlEntity);
        bundle.putString("select_video_id", select_video_id);
        isFirstRefresh = false;
        // A cached fragment also has its arguments replaced by this newly built bundle.
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Picks the fragment class from type: "1" playback outs, "3" intelligence, "4" line-up, "6"
     * comments, "2" or "7" web, and anything else a bare Fragment. The first three also get an
     * info url from mUrlMap with the match id filled in, and each of the first four logs an
     * analytics event.
     */
    public Fragment getFragment(Bundle bundle) {
        Fragment fragment = null;
        if ("1".equals(type)) {
            fragment = new BackPlayLiveOutsFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40100");

            bundle.putString("type_match_view_info", matchUrl(mUrlMap.get("type_match_view_info")));
        } else if ("3".equals(type)) {
            fragment = new GamesIntelligenceFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40101");

            bundle.putString("type_intelli_gence_info", matchUrl(mUrlMap.get("type_intelli_gence_info")));
        } else if ("4".equals(type)) {
            fragment = new GamesLineUpFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40102");

            bundle.putString("type_line_up_info", matchUrl(mUrlMap.get("type_line_up_info")));
        }
        else if ("6".equals(type)) {
            fragment = new GamesCommentFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp, "V400_40104");
        } else if (type.equals("2") || type.equals("7")) {
            // Only web fragments get the H5 jump callback, as it stands when the fragment is made.
            fragment = new GamesWebFragment();
            ((GamesWebFragment) fragment).setIJumpToFilterH5Callback(mIJumpToFilterH5Callback);
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }


    /** The tab urls come with a {matchId} placeholder, as the web tabs' urls do; null stays null. */
    private String matchUrl(String url) {
        return url == null ? null : url.replace("{matchId}", liveUrlEntity.getMatchid());
    }

    @Override
    public int getCount() {
        return tabFragmentUtils.getLiveTabCount();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Falls back to "" when the entity list or its entry at this position is null.
        if (tabFragmentUtils.getCustomTabEntities() != null && tabFragmentUtils.getCustomTabEntities().get(position) != null) {
            return tabFragmentUtils.getCustomTabEntities().get(position).getTabTitle();
        }

        return "";
    }

    public void setShareEntity(ShareEntity shareEntity) {
        Fragment commentFm = null;
        // The lookup uses the key "6", the tab type getItem uses for GamesCommentFragment.
        if (mFragments != null && (mFragments.get("6") instanceof GamesCommentFragment)) {
            commentFm = mFragments.get("6");
            if (commentFm != null) {
                ((GamesCommentFragment) commentFm).setShareEntity(shareEntity);
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // With POSITION_NONE the ViewPager destroys and rebuilds every page after
        // notifyDataSetChanged, calling getItem again; non-web types return their cached instance.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Gives the configs' default tab, not the page on screen; 0 without tabFragmentUtils.
     */
    public int getCurrentItem() {
        if (tabFragmentUtils == null) {
            return 0;
        }
        return tabFragmentUtils.getDefaultIndex();
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int i) {
        return tabFragmentUtils.getCustomTabEntities().get(i);
    }


    /**
     * 获取回放直播
     */
    public BackPlayLiveOutsFragment getLiveOutsFragment() {
        // getFragment builds a BackPlayLiveOutsFragment for type "1"; this is null until that tab
        // has been through getItem.
        return (BackPlayLiveOutsFragment) mFragments.get("1");
    }
}
