/*
 * Supplies the pages and tab entries for an animated match-live screen, driven by a tab
 * configuration list handed in at construction. TabFragmentUtils turns that list into tab titles,
 * type codes and per-tab JSON configs. The constructor sizes a fragment cache to the tab count,
 * and that size stays the page count for the adapter's life. When the pager asks for a page,
 * getItem records the tab's title and type, has getFragment map the type code to a fragment class,
 * then fills a fresh argument bundle with match data, theme values and the tab's URL. Values from
 * the setters reach only pages that getItem builds or rebinds after the setter is called.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.adapter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.animation.AnimationGamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesIntelligenceFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesLineUpFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GamesLiveOutsFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveInteractionListFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.matchvideomodule.live.textlive.PESportsAniLiveTextLiveFragment;
import com.ixsatro.mobile.video.matchvideomodule.utils.Utils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportUtils;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;
import com.ixsatro.mobile.video.SSApplication;

import java.util.List;
import java.util.Map;

public class AnimationLiveTabAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {
    /**
     * Cache of built fragments, one slot per configured tab; a null slot means that page has not
     * been built yet.
     */
    private Fragment[] mFragments;
    /**
     * Info strings passed to the outs, intelligence and line-up pages, looked up by keys such as
     * "type_match_view_info".
     */
    private Map<String, String> mUrlMap;
    private LiveUrlEntity liveUrlEntity;
    private boolean canSendMessage;
    private String chatRoomId;
    /**
     * True until the first getItem call, so only the first page built gets isFirstRefresh=true in
     * its arguments.
     */
    private boolean isFirstRefresh = true;
    /**
     * Title and type code of the tab most recently built; getFragment reads type, so getItem must
     * set it before calling it.
     */
    private String type_name = null;
    private String type = null;
    private String page;
    /**
     * Extra query text appended to the report string of "view" tabs.
     */
    private String reportParams;
    private String matchId;

    private String themePage = "";
    private String themeColor = "";

    /**
     * Holds the parsed tab configuration; every position passed to this adapter indexes into its
     * lists.
     */
    private TabFragmentUtils tabFragmentUtils;

    /**
     * H5中触发跳转筛选后的回调
     */
    public IJumpToFilterH5Callback mIJumpToFilterH5Callback;

    public AnimationLiveTabAdapter(FragmentManager fm, LiveUrlEntity liveUrlEntity, boolean canSendMessage, String chatRoomId,
                                   Map<String, String> mUrlMap, String matchId, List<UpdateAppEntity.JsonConfig> animLiveTabList) {
        super(fm);
        this.liveUrlEntity = liveUrlEntity;
        this.canSendMessage = canSendMessage;
        this.chatRoomId = chatRoomId;
        this.mUrlMap = mUrlMap;
        this.matchId = matchId;

        // The tab list is parsed before the cache array is created because the array length, and
        // so getCount, comes from the parsed tab count.
        tabFragmentUtils = new TabFragmentUtils();
        tabFragmentUtils.setAniLiveTabData(animLiveTabList);
        mFragments = new Fragment[tabFragmentUtils.getLiveTabCount()];
    }

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback iJumpToFilterH5Callback) {
        this.mIJumpToFilterH5Callback = iJumpToFilterH5Callback;
    }

    public void setThemePage(String themePage, String themeColor) {
        this.themePage = themePage;
        this.themeColor = themeColor;
    }

    /**
     * Both flags stay false until filterTabTypes has run.
     */
    private boolean mHasColor;
    private boolean mHasLiveInteraction;

    /**
     * 筛选tab类型
     */
    public void filterTabTypes() {
        // Type "2" sets mHasColor and type "10" sets mHasLiveInteraction; the flags are only ever
        // set to true, never cleared, by repeated calls.
        if (tabFragmentUtils != null) {
            for (int i = 0; i < tabFragmentUtils.getLiveTabCount(); i++) {
                if (tabFragmentUtils.getLiveTabType(i).equals("2")) {
                    mHasColor = true;
                } else if (tabFragmentUtils.getLiveTabType(i).equals("10")) {
                    mHasLiveInteraction = true;
                }
            }
        }
    }

    public boolean isHasColor() {
        return mHasColor;
    }

    public boolean isHasLiveInteraction() {
        return mHasLiveInteraction;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = mFragments[position];
        Bundle args = new Bundle();
        // Web pages are rebuilt on every call instead of being reused from the cache; other types
        // are built once per slot. The bundle is always new, so earlier arguments are replaced,
        // not merged.
        if (fragment == null || fragment instanceof GamesWebFragment) {
            // type_name and type are set only when a new fragment is built, so on a cached
            // fragment they belong to the last one built; the checks below read this tab's type.
            type_name = tabFragmentUtils.getCustomTabEntities().get(position).getTabTitle();
            type = tabFragmentUtils.getLiveTabType(position);
            // getFragment writes its type-specific keys into this same bundle, so only a newly
            // built page receives those keys.
            fragment = getFragment(args, position);
            mFragments[position] = fragment;
        }
        args.putString("pageType", tabFragmentUtils.getLiveTabType(position));
        args.putSerializable("match", liveUrlEntity);
        args.putString("matchId", matchId);
        args.putBoolean("isFirstRefresh", isFirstRefresh);
        args.putBoolean("is_support_refresh", true);
        args.putBoolean("canSendMessage", canSendMessage);
        args.putString("chatRoomId", chatRoomId);
        args.putString("fromPage", "3");
        args.putString("themePage", themePage);
        args.putString("themeColor", themeColor);
        if (liveUrlEntity != null)
            args.putString("guid1", liveUrlEntity.getGuid1());

        args.putBoolean("isAnimLive", true);

        if ("view".equals(tabFragmentUtils.getLiveTabType(position))) {
            // With page "live" and reportParams "&a=1" this gives
            // "&page=live&block=saikuang&rseat=saikuang_operation&a=1"; a null page or params
            // appears as the text "null".
            args.putString("reportData", "&page=" + page + "&block=saikuang&rseat=saikuang_operation" + getReportParams());
        }

        UpdateAppEntity.JsonConfig tabJsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        if (tabJsonConfig != null) {
            // The text-live tab also gets a polling URL, an interval, the match state and team
            // icons. "{matchId}" in the URL is replaced by the match id, so ".../{matchId}/feed"
            // with matchId "123" becomes ".../123/feed"; an empty URL gives "".
            if ("11".equals(tabFragmentUtils.getLiveTabType(position))) {
                // 动漫直播-文字直播
                args.putString("url", TextUtils.isEmpty(tabJsonConfig.getUrl()) ? "" : tabJsonConfig.getUrl().replace("{matchId}", matchId));
                args.putString("dynamicUrl", !TextUtils.isEmpty(tabJsonConfig.getDynamicUrl()) ? tabJsonConfig.getDynamicUrl() : "");
                args.putInt("dynamicInterval", tabJsonConfig.getDynamicInterval());
                if (liveUrlEntity != null) {
                    args.putString("matchStatus", liveUrlEntity.getNewState());
                    args.putString("homeTeamIcon", liveUrlEntity.getHome_img());
                    args.putString("guestTeamIcon", liveUrlEntity.getGuest_img());
                }
            } else {
                args.putString("url", !TextUtils.isEmpty(tabJsonConfig.getUrl()) ? tabJsonConfig.getUrl().replace("{matchId}", matchId) : "");
            }
            args.putString("titleName", tabJsonConfig.getName());
        }

        // Cleared after the first call, whichever position the pager requested first.
        isFirstRefresh = false;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取fragment
     */
    public Fragment getFragment(Bundle args, int position) {
        Fragment fragment;
        // Branches on the type field set by getItem, not on position. Types 1, 3 and 4 also pass
        // their info string from mUrlMap, and those three plus chat types 13 and 5 log an
        // analytics event; unknown codes get a blank Fragment.
        if (type.equals("1")) {
            fragment = new GamesLiveOutsFragment();
            args.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp,"V400_40100");
        } else if (type.equals("3")) {
            fragment = new GamesIntelligenceFragment();
            args.putString("type_intelli_gence_info", mUrlMap.get("type_intelli_gence_info"));
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp,"V400_40101");
        } else if (type.equals("4")) {
            fragment = new GamesLineUpFragment();
            args.putString("type_line_up_info", mUrlMap.get("type_line_up_info"));
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp,"V400_40102");
        } else if (type.equals("13") || type.equals("5")) {
            fragment = new AnimationGamesChatFragment();
            MobclickAgent.onEvent(SSApplication.mSSAphoneApp,"V400_40104");
        } else if (type.equals("10")) {
            fragment = new LiveInteractionListFragment();
        } else if (type.equals("11")) {
            // 动漫直播-文字直播
            fragment = new PESportsAniLiveTextLiveFragment();
        } else if (type.equals("2") || type.equals("7")) {
            fragment = new GamesWebFragment();
            GamesWebFragment gamesWebFragment = (GamesWebFragment) fragment;
            // Only web pages receive the filter callback.
            gamesWebFragment.setIJumpToFilterH5Callback(mIJumpToFilterH5Callback);
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at the tab count read during construction.
        return mFragments != null ? mFragments.length : 0;
    }

    public void setData(LiveUrlEntity liveUrlEntity) {
        this.liveUrlEntity = liveUrlEntity;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so each
        // page is requested again through getItem and picks up new match data or theme.
        return POSITION_NONE;
    }

    public void setCanSendMessage(boolean canSend) {
        // Does nothing with fewer than four tabs. The page at the chat menu index is cast to
        // GamesChatFragment; an unbuilt slot is skipped, and a cast exception is caught and
        // printed.
        if (mFragments != null && mFragments.length >= 4) {
            try {
                GamesChatFragment fragment = (GamesChatFragment) mFragments[tabFragmentUtils.liveChatMenuIndex];
                if (fragment != null) {
                    fragment.setCanSendMessage(canSend);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void reportData(ParamUtils.Params mParams, int position) {
        if (tabFragmentUtils != null) {
            try {
                // Maps the tab's type code to an rseat value and reports it with the current page;
                // an empty type code reports nothing, and any exception is printed instead of
                // thrown.
                String liveTabType = tabFragmentUtils.getLiveTabType(position);
                if (!TextUtils.isEmpty(liveTabType)) {
                    String rseat = Utils.getRseat(liveTabType);
                    IxsaTroReportUtils.reportCommonEvent(mParams, page, rseat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getLiveTabType(int position) {
        return tabFragmentUtils.getLiveTabType(position);
    }

    public void setReportParams(String page, String params) {
        // Sets both page and params, whereas setPage changes only page.
        this.page = page;
        this.reportParams = params;
    }

    public String getReportParams() {
        return reportParams;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        return tabFragmentUtils.getCustomTabEntities().get(position);
    }

    /**
     * 获取默认索引
     */
    public int getCurrentItem() {
        // Returns the configured default tab, not the pager's current position.
        return tabFragmentUtils.getDefaultIndex();
    }

}
