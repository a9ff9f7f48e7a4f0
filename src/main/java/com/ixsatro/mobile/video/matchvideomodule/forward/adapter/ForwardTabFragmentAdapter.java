/*
 * Supplies the fragments for a ViewPager's live-page tabs. TabFragmentUtils parses the tab list
 * once in the constructor and maps each position to a tab type. getItem picks one of two parallel
 * paths by isUseTabListV2(). The chosen builder sets the shared type field, calls getFragment or
 * getFragmentTabV2 to create a fragment, caches non-H5 fragments in mFragments by tab type, and
 * fills a fresh argument Bundle. Because getItemPosition returns POSITION_NONE and saveState
 * returns null, pages are rebuilt through getItem, which returns the cached fragments.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.ISlidingTabProAdapter;
import com.flyco.tablayout.listener.PECustomTabEntity;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.game.view.fragment.GamesWebFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatHomeFragment;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * 直播页tab的FragmentStatePagerAdapter
 */
public class ForwardTabFragmentAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {

    public TabFragmentUtils tabFragmentUtils;
    private Context mContext;
    /**
     * Keyed by tab type string, not by position, so two positions with the same type share one
     * fragment; neither getItem path stores a GamesWebFragment here.
     */
    public HashMap<String, Fragment> mFragments;
    private FragmentManager fragmentManager;
    private ViewPager viewPager;
    private String matchId;
    /**
     * True only for the first getItem call in this adapter's life: that call's Bundle gets
     * isFirstRefresh=true and every later call gets false, whichever tab it is.
     */
    private boolean isFirstRefresh = true;
    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;
    private String mLeagueType;

    public ForwardTabFragmentAdapter(Context context, FragmentManager fm, int usedSource, ViewPager viewPager,
                                     String matchId, List<UpdateAppEntity.JsonConfig> tabList, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO, String matchState) {
        super(fm);
        this.mContext = context;
        this.viewPager = viewPager;
        this.fragmentManager = fm;
        this.matchId = matchId;
        this.chatroomInfoItemDTO = chatroomInfoItemDTO;

        tabFragmentUtils = new TabFragmentUtils();
        tabFragmentUtils.setUsedSource(usedSource);
        // getItem repeats this check. The two paths give the same tab type different meanings:
        // type "1" is a GamesChatFragment in V2 but an H5 fragment in the legacy path. The parser
        // and the fragment builder therefore have to run in the same mode.
        if (!isUseTabListV2()) {
            tabFragmentUtils.setLiveTabData(tabList, false, false, matchState);
        } else {
            tabFragmentUtils.setLiveTabDataV2(tabList, false, matchState);
        }

        mFragments = new HashMap<>();
    }

    public ForwardTabFragmentAdapter(Context context, FragmentManager fm, ViewPager viewPager,
                                     String matchId, List<UpdateAppEntity.JsonConfig> tabList, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO, String matchState) {
        // Same as the main constructor, with usedSource 0.
        this(context, fm, 0, viewPager, matchId, tabList, chatroomInfoItemDTO, matchState);
    }

    public boolean isUseTabListV2() {
        // True only when mLeagueType is exactly "1"; null or any other value selects the legacy
        // tab list.
        return TextUtils.equals(mLeagueType, 1 + "");
    }

    public String getLiveTabType(int index) {
        return tabFragmentUtils.getLiveTabType(index);
    }

    public List<UpdateAppEntity.JsonConfig> getLiveTabFilterTab() {
        return tabFragmentUtils.getLiveTabFilterTab();
    }

    @Override
    public Fragment getItem(int position) {
        Logcat.d("适配器", "执行getItem");
        return !isUseTabListV2() ? getItemByTabList(position) : getItemByTabListV2(position);
    }

    private Fragment getItemByTabListV2(int position) {
        String pageType = "";
        Fragment curFragment = null;
        // The position's tab type serves as the cache key, the fragment selector and the default
        // pageType.
        String tab = tabFragmentUtils.getLiveTabType(position);
        pageType = tab;
        curFragment = mFragments.get(tab);
        Bundle bundle = new Bundle();
        // H5 tabs are recreated each time, other tabs are cached by tab type
        if (curFragment == null || (curFragment instanceof GamesWebFragment)) {
            // Shared field read by getFragmentTabV2; set before creating the fragment and left
            // stale when a cached one is reused, so the checks below read this tab's own type.
            type = tabFragmentUtils.getLiveTabType(position);

            curFragment = getFragmentTabV2(bundle);
            if (!(curFragment instanceof GamesWebFragment)) {
                mFragments.put(tab, curFragment);
            }
        }

        // A new Bundle is built on every call, so a reused cached fragment has its arguments
        // replaced, not merged.
        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putString("fromPage", "1");
        UpdateAppEntity.JsonConfig jsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        if (null != jsonConfig) {
            // In V2, types 4 to 8 are the H5 tabs and get pageType "7"; other types keep their own
            // type as pageType.
            if ("4".equals(tab) || "5".equals(tab) || "6".equals(tab)
                    || "7".equals(tab) || "8".equals(tab)) {
                pageType = "7";
            }
            // Example: a config url "detail?mid={matchId}" with matchId "123" becomes
            // "detail?mid=123"; an empty or null url becomes "".
            bundle.putString("url", TextUtils.isEmpty(jsonConfig.getUrl()) ? "" : jsonConfig.getUrl().replace("{matchId}", matchId));
            bundle.putString("titleName", jsonConfig.getName());
        }
        bundle.putString("pageType", pageType);
        if (chatroomInfoItemDTO != null) {
            bundle.putString("themeColor", chatroomInfoItemDTO.getStudioSubjectColor());
        } else {
            bundle.putString("themeColor", "#080029");
        }
        isFirstRefresh = false;
        curFragment.setArguments(bundle);

        return curFragment;
    }

    /**
     * Precondition for getFragment and getFragmentTabV2, which read it with type.equals. The
     * getItem paths set it first; calling either method directly while it is still null throws
     * NullPointerException.
     */
    private String type = null;

    public Fragment getFragmentTabV2(Bundle bundle) {
        Fragment curFragment;
        // Each branch creates a new fragment and fires its analytics event at creation. The H5
        // types 5 to 8 are rebuilt on every getItem, so their events fire on every call. An
        // unknown type yields an empty placeholder Fragment.
        if (type.equals("1")) {
            curFragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else if (type.equals("2")) {
            curFragment = new PrivacyChatHomeFragment();
        } else if (type.equals("4")) {
            curFragment = createWebViewFragment();
        } else if (type.equals("5")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40101");
        } else if (type.equals("6")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else if (type.equals("7")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else if (type.equals("8")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else {
            curFragment = new Fragment();
        }
        return curFragment;
    }

    private Fragment getItemByTabList(int position) {
        String pageType = "";
        Fragment curFragment = null;
        String tab = tabFragmentUtils.getLiveTabType(position);
        pageType = tab;
        curFragment = mFragments.get(tab);
        Bundle bundle = new Bundle();
        if (curFragment == null || (curFragment instanceof GamesWebFragment)) {
            type = tabFragmentUtils.getLiveTabType(position);

            curFragment = getFragment(bundle);
            if (!(curFragment instanceof GamesWebFragment)) {
                mFragments.put(tab, curFragment);
            }
        }

        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putString("fromPage", "1");
        UpdateAppEntity.JsonConfig jsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        if (null != jsonConfig) {
            // Legacy types 1, 3 and 4 load getH5Url() unchanged and get pageType "7". All other
            // types, including 2 and 7, use getUrl() with {matchId} substituted.
            if ("1".equals(tab) || "3".equals(tab) || "4".equals(tab)) {
                bundle.putString("url", jsonConfig.getH5Url());
                pageType = "7";
            } else {
                bundle.putString("url", TextUtils.isEmpty(jsonConfig.getUrl()) ? "" : jsonConfig.getUrl().replace("{matchId}", matchId));
            }
            bundle.putString("titleName", jsonConfig.getName());
        }
        bundle.putString("pageType", pageType);
        if (chatroomInfoItemDTO != null) {
            bundle.putString("themeColor", chatroomInfoItemDTO.getStudioSubjectColor());
        } else {
            bundle.putString("themeColor", "#080029");
        }
        isFirstRefresh = false;
        curFragment.setArguments(bundle);

        return curFragment;
    }

    public Fragment getFragment(Bundle bundle) {
        Fragment curFragment;
        // Branch order matters: types 1, 3 and 4 are matched before
        // TabFragmentUtils.isLiveChatTab, so they are always H5 whatever it returns. Types 2 and 7
        // become H5 only when it returns false.
        if (type.equals("1")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40100");
            String params = "&page=400&block=saikuang&rseat=saikuang_banner" +
                    BaseActivity.getSourceParams(mContext);
            // Goes into the same bundle that getItemByTabList later passes to setArguments, so
            // only a legacy type "1" tab carries reportData.
            bundle.putString("reportData", params);
        } else if (type.equals("3")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40101");
        } else if (type.equals("4")) {
            curFragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else if (TabFragmentUtils.isLiveChatTab(mLeagueType, type)) {//live
            curFragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else if (type.equals("2") || type.equals("7")) {
            curFragment = createWebViewFragment();
        } else if (type.equals("14")) {
            curFragment = new PrivacyChatHomeFragment();
        } else {
            curFragment = new Fragment();
        }
        return curFragment;
    }

    /**
     * 创建一个加载H5的GamesWebFragment
     */
    public GamesWebFragment createWebViewFragment() {
        GamesWebFragment fragment = new GamesWebFragment();
        // The callback is copied in at creation. H5 fragments are rebuilt on every getItem, so a
        // later setIJumpToFilterH5Callback reaches pages created after it, and a null callback is
        // passed on as null.
        fragment.setIJumpToFilterH5Callback(mIJumpToFilterH5Callback);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabFragmentUtils.getLiveTabCount();
    }

    @Override
    public Parcelable saveState() {
        // No fragment states or instances are saved for the pager, so pages are recreated through
        // getItem instead of restored.
        return null;
    }

    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback IJumpToFilterH5Callback) {
        this.mIJumpToFilterH5Callback = IJumpToFilterH5Callback;
    }

    public int getCurrentItem() {
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.getDefaultIndex();
    }

    public int getLiveChatIndex() {
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.liveChatMenuIndex;
    }

    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        // Indexes straight into the entity list, so a position outside it throws
        // IndexOutOfBoundsException.
        return tabFragmentUtils.getCustomTabEntities().get(position);
    }

    public int getLiveTabIndexByTabName(String tabName) {
        return tabFragmentUtils.getLiveTabIndexByTabName(tabName);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and re-request every page through getItem,
        // which returns cached non-H5 fragments and fresh H5 ones.
        return POSITION_NONE;
    }

    public boolean isHasLiveChatPub() {
        return tabFragmentUtils.isHasLiveChatPub();
    }

    public boolean isHasPrivacyChat() {
        return tabFragmentUtils.isHasPrivacyChat();
    }

    public String getLiveChatType() {
        // Returns "1" in V2 mode, the type that getFragmentTabV2 turns into a GamesChatFragment,
        // and "13" otherwise.
        return isUseTabListV2() ? "1" : "13";
    }
}
