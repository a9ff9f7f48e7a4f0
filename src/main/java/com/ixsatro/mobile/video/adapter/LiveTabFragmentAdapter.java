/*
 * Supplies the pages of a ViewPager of live-match tabs and forwards chat updates to the chat page.
 * The constructor loads the tab config into a TabFragmentUtils, using the V2 layout only when the
 * league type is "1". getItem then turns a position into a tab type. It reuses a cached fragment
 * for that type or builds one through the matching factory, and fills a fresh argument bundle. The
 * factories read the shared `type` field, so it must be set just before they run. The chat and
 * private-chat getters look in the cache first, then ask the FragmentManager by tag.
 */
package com.ixsatro.mobile.video.adapter;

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
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IJumpToFilterH5Callback;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatHomeFragment;
import com.ixsatro.mobile.video.utils.TabFragmentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveTabFragmentAdapter extends FragmentStatePagerAdapter implements ISlidingTabProAdapter {

    /**
     * Set only by the constructor and copied into every new bundle; setCanSendMessage forwards to
     * the chat fragment and leaves this field unchanged.
     */
    boolean canSendMessage;
    private FragmentManager fragmentManager;
    private Context mContext;
    public TabFragmentUtils tabFragmentUtils;
    private Map<String, String> mUrlMap;
    /**
     * True only until the first page is built; each getItem clears it, so later pages get false in
     * their bundle.
     */
    private boolean isFirstRefresh = true;
    private ViewPager viewPager;

    private String limitCall;


    private String matchId;

    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    private LiveUrlEntity liveUrlEntity;

    private IJumpToFilterH5Callback mIJumpToFilterH5Callback;

    /**
     * Cache keyed by tab type. GamesWebFragment instances are never stored, so web tabs get a new
     * fragment on each getItem while chat and other tabs are reused.
     */
    public HashMap<String, Fragment> mFragments;
    private String mLeagueType;

    /**
     * Delegates with usedSource 0.
     */
    public LiveTabFragmentAdapter(Context context, FragmentManager fm, final LiveUrlEntity liveUrlEntity,
                                  final boolean isCanChat, Map<String, String> urlMap, ViewPager viewPager, String limitCall, String matchId, List<UpdateAppEntity.JsonConfig> jsonConfigList, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO, String liveMode) {
        this(context, fm, liveUrlEntity, isCanChat, urlMap, 0, viewPager, limitCall, matchId, jsonConfigList, chatroomInfoItemDTO, liveMode);
    }

    public LiveTabFragmentAdapter(Context context, FragmentManager fm, final LiveUrlEntity liveUrlEntity,
                                  final boolean isCanChat, Map<String, String> urlMap, int usedSource, ViewPager viewPager, String limitCall, String matchId, List<UpdateAppEntity.JsonConfig> jsonConfigList, NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO, String liveMode) {
        super(fm);
        mContext = context;
        this.viewPager = viewPager;
        this.fragmentManager = fm;
        this.liveUrlEntity = liveUrlEntity;
        this.canSendMessage = isCanChat;
        mUrlMap = urlMap;
        this.limitCall = limitCall;
        this.matchId = matchId;
        this.chatroomInfoItemDTO = chatroomInfoItemDTO;
        tabFragmentUtils = new TabFragmentUtils();
        tabFragmentUtils.setUsedSource(usedSource);

        // Read before the tab data is loaded, because isUseTabListV2 depends on it; liveUrlEntity
        // must be non-null here even though getItem later checks it for null.
        mLeagueType = liveUrlEntity.getLeague_type();
        if (!isUseTabListV2()) {
            tabFragmentUtils.setLiveTabData(jsonConfigList, false, this.canSendMessage, liveMode);
        } else {
            tabFragmentUtils.setLiveTabDataV2(jsonConfigList, this.canSendMessage, liveMode);
        }

        mFragments = new HashMap<>();
    }

    /**
     * Exact string match: a null or any other league type selects the V1 layout.
     */
    public boolean isUseTabListV2() {
        return TextUtils.equals(mLeagueType, "1");
    }

    public String getLiveTabType(int position) {
        return tabFragmentUtils.getLiveTabType(position);
    }

    public List<UpdateAppEntity.JsonConfig> getLiveTabFilterTab() {
        return tabFragmentUtils.getLiveTabFilterTab();
    }

    /**
     * Picks the builder for the layout chosen at construction; the layout cannot change later
     * because mLeagueType is only set in the constructor.
     */
    @Override
    public Fragment getItem(int position) {
        Logcat.d("适配器", "执行getItem");
        if (!isUseTabListV2()) {
            return getItemByTabList(position);
        } else {
            return getItemByTabListV2(position);
        }
    }

    /**
     * Builds or reuses the V2 page for a position and gives it a new argument bundle on every
     * call, including for a cached fragment.
     */
    private Fragment getItemByTabListV2(int position) {
        String type = tabFragmentUtils.getLiveTabType(position);
        Fragment fragmentNew = mFragments.get(type);
        Bundle bundle = new Bundle();
        // A cached web fragment is treated like a miss, so a new one is built for it.
        if (fragmentNew == null || fragmentNew instanceof GamesWebFragment) {
            // The factory reads this field rather than a parameter, so it must be assigned before
            // getFragmentTabV2 runs.
            this.type = tabFragmentUtils.getLiveTabType(position);
            fragmentNew = getFragmentTabV2(bundle);
            if (!(fragmentNew instanceof GamesWebFragment)) {
                mFragments.put(type, fragmentNew);
            }
        }

        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putBoolean("canSendMessage", canSendMessage);
        bundle.putString("fromPage", "1");

        if (liveUrlEntity != null) {
            bundle.putString("guid1", liveUrlEntity.getGuid1());
            bundle.putString("chatRoomId", liveUrlEntity.getChatRoomId());// 云信房间id
        }
        bundle.putString("limitCall", limitCall);

        UpdateAppEntity.JsonConfig jsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        String pageType = type;
        if (jsonConfig != null) {
            // All V2 web tab types share page type "7": for type "5", pageType becomes "7", while
            // type "1" or "2" keeps its own value.
            if ("4".equals(type) || "5".equals(type) || "6".equals(type) || "7".equals(type) || "8".equals(type)) {
                pageType = "7";
            }
            // The {matchId} placeholder is filled in. With matchId "99", ".../detail/{matchId}"
            // becomes ".../detail/99". A null or empty config URL gives "".
            bundle.putString("url", TextUtils.isEmpty(jsonConfig.getUrl()) ? "" : jsonConfig.getUrl().replace("{matchId}", matchId));
            bundle.putString("titleName", jsonConfig.getName());
        }
        bundle.putString("pageType", pageType);

        // Falls back to the fixed dark color when no chatroom config was passed in.
        if (this.chatroomInfoItemDTO != null) {
            bundle.putString("themeColor", this.chatroomInfoItemDTO.getStudioSubjectColor());
        } else {
            bundle.putString("themeColor", "#080029");
        }

        // Adds the match id only when the page is a web fragment.
        putLsLiveMatchId(bundle, fragmentNew);

        // Cleared after the bundle is filled, so only the first page built sees isFirstRefresh
        // true.
        isFirstRefresh = false;
        fragmentNew.setArguments(bundle);
        return fragmentNew;
    }

    /**
     * Shared input for getFragment and getFragmentTabV2; it holds the type of the page most
     * recently built.
     */
    private String type;

    /**
     * V2 mapping: "1" gives the chat page, "2" the private-chat page, "4" to "8" web pages, and
     * types "5" to "8" also log an analytics event. Any other type gets an empty Fragment.
     */
    public Fragment getFragmentTabV2(Bundle bundle) {
        Fragment fragment;
        if (type.equals("1")) {
            fragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else if (type.equals("2")) {
            fragment = new PrivacyChatHomeFragment();
        } else if (type.equals("4")) {
            fragment = createWebViewFragment();
        } else if (type.equals("5")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40101");
        } else if (type.equals("6")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else if (type.equals("7")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else if (type.equals("8")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }


    /**
     * V1 counterpart of getItemByTabListV2, with different type codes and a different URL choice.
     */
    private Fragment getItemByTabList(int position) {
        String type = tabFragmentUtils.getLiveTabType(position);
        Fragment fragmentNew = mFragments.get(type);
        Bundle bundle = new Bundle();
        // Same cache rule as V2: web fragments are always rebuilt.
        if (fragmentNew == null || fragmentNew instanceof GamesWebFragment) {
            // Must be set before getFragment, which reads the field.
            this.type = tabFragmentUtils.getLiveTabType(position);
            fragmentNew = getFragment(bundle);
            if (!(fragmentNew instanceof GamesWebFragment)) {
                mFragments.put(type, fragmentNew);
            }
        }

        bundle.putBoolean("isFirstRefresh", isFirstRefresh);
        bundle.putBoolean("is_support_refresh", true);
        bundle.putBoolean("canSendMessage", canSendMessage);
        bundle.putString("fromPage", "1");

        if (liveUrlEntity != null) {
            bundle.putString("guid1", liveUrlEntity.getGuid1());
            bundle.putString("chatRoomId", liveUrlEntity.getChatRoomId());// 云信房间id
        }
        bundle.putString("limitCall", limitCall);

        UpdateAppEntity.JsonConfig jsonConfig = tabFragmentUtils.getTabJsonConfig(position);
        String pageType = type;
        if (jsonConfig != null) {
            String data;
            // Types "1", "3" and "4" take the config's H5 URL as-is and report page type "7".
            // Every other type uses the plain URL with {matchId} filled in.
            if ("1".equals(type) || "3".equals(type) || "4".equals(type)) {
                data = jsonConfig.getH5Url();
                pageType = "7";
            } else {
                data = TextUtils.isEmpty(jsonConfig.getUrl()) ? "" : jsonConfig.getUrl().replace("{matchId}", matchId);
            }
            bundle.putString("url", data);
            bundle.putString("titleName", jsonConfig.getName());
        }

        bundle.putString("pageType", pageType);

        if (this.chatroomInfoItemDTO != null) {
            bundle.putString("themeColor", this.chatroomInfoItemDTO.getStudioSubjectColor());
        } else {
            bundle.putString("themeColor", "#080029");
        }

        putLsLiveMatchId(bundle, fragmentNew);

        isFirstRefresh = false;
        fragmentNew.setArguments(bundle);
        return fragmentNew;
    }

    /**
     * The order of checks matters: "1", "3" and "4" are tested before isLiveChatTab, so those
     * types stay web pages whatever that check would return. The bundle is the one
     * getItemByTabList later attaches, so the extra keys added for type "1" reach the fragment.
     */
    public Fragment getFragment(Bundle bundle) {
        Fragment fragment;
        if (type.equals("1")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40100");
            // Copies the match-view value from the URL map given to the constructor.
            bundle.putString("type_match_view_info", mUrlMap.get("type_match_view_info"));
            // The report string is the fixed page and block parameters followed by the activity's
            // source parameters.
            bundle.putString("reportData", "&page=400&block=saikuang&rseat=saikuang_banner" + BaseActivity.getSourceParams(mContext));
        } else if (type.equals("3")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40101");
        } else if (type.equals("4")) {
            fragment = createWebViewFragment();
            MobclickAgent.onEvent(mContext, "V400_40102");
        } else if (TabFragmentUtils.isLiveChatTab(mLeagueType, type)) {
            fragment = new GamesChatFragment();
            MobclickAgent.onEvent(mContext, "V400_40104");
        } else if (type.equals("2")) {
            fragment = createWebViewFragment();
        } else if (type.equals("7")) {
            fragment = createWebViewFragment();
        } else if (type.equals("14")) {
            fragment = new PrivacyChatHomeFragment();
        } else {
            fragment = new Fragment();
        }
        return fragment;
    }


    /**
     * Each web page gets the callback held at creation time, so setIJumpToFilterH5Callback must
     * run before pages are built; fragments made earlier keep the value they were given.
     */
    public GamesWebFragment createWebViewFragment() {
        GamesWebFragment gamesWebFragment = new GamesWebFragment();
        gamesWebFragment.setIJumpToFilterH5Callback(mIJumpToFilterH5Callback);
        return gamesWebFragment;
    }

    /**
     * 网页tab需要matchId(ls_live_match_id)
     */
    private void putLsLiveMatchId(Bundle bundle, Fragment fragment) {
        if (bundle != null && fragment instanceof GamesWebFragment) {
            bundle.putString("ls_live_match_id", this.matchId == null ? "" : this.matchId);
        }
    }

    /**
     * POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so
     * getItem runs again for each one.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return tabFragmentUtils.getLiveTabCount();
    }

    /**
     * Returning null leaves no saved page state to restore, so after a restore the pages come from
     * getItem again.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * Only bundles built later use the new entity; pages already built keep their old guid1 and
     * chatRoomId.
     */
    public void setData(LiveUrlEntity data) {
        this.liveUrlEntity = data;
    }


    public void setIJumpToFilterH5Callback(IJumpToFilterH5Callback iJumpToFilterH5Callback) {
        mIJumpToFilterH5Callback = iJumpToFilterH5Callback;
    }

    /**
     * Reaches the chat page through getGamesChatFragment; does nothing if it is not found, and any
     * exception is printed and swallowed.
     */
    public void setCanSendMessage(boolean canSendMessage) {
        try {
            GamesChatFragment gamesChatFragment = getGamesChatFragment();
            if (gamesChatFragment != null) {
                gamesChatFragment.setCanSendMessage(canSendMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same lookup and error handling as setCanSendMessage, passing the next room id to the chat
     * page.
     */
    public void setDefalutRoom(String nextRoomId) {
        try {
            GamesChatFragment gamesChatFragment = getGamesChatFragment();
            if (gamesChatFragment != null) {
                gamesChatFragment.setDefalutRoom(nextRoomId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the selected team to the chat page when one exists.
     */
    public void setSelectTeam(SelectTeamEntity selectTeamEntity) {
        try {
            GamesChatFragment gamesChatFragment = getGamesChatFragment();
            if (gamesChatFragment != null) {
                gamesChatFragment.setSelectTeam(selectTeamEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the team id and name to the chat page when one exists.
     */
    public void setCallSuccess(String teamTeamId, String teamName) {
        try {
            GamesChatFragment gamesChatFragment = getGamesChatFragment();
            if (gamesChatFragment != null) {
                gamesChatFragment.setCallSuccess(teamTeamId, teamName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lookup order is the cache under the layout's chat key ("1" for V2, "13" for V1), then the
     * cache under "13", then the FragmentManager by a tag built from the pager id and the chat tab
     * index. If a cached entry is not a GamesChatFragment, the cast throws, the exception is
     * printed and null is returned.
     */
    public GamesChatFragment getGamesChatFragment() {
        GamesChatFragment gamesChatFragment = null;
        try {
            gamesChatFragment = (GamesChatFragment) mFragments.get(getLiveChatType());
            if (gamesChatFragment == null) {
                gamesChatFragment = (GamesChatFragment) mFragments.get("13");
            }
            if (gamesChatFragment == null) {
                // Covers a chat page that the FragmentManager holds but the cache does not.
                Fragment fragmentNew = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + tabFragmentUtils.liveChatMenuIndex);
                if (fragmentNew instanceof GamesChatFragment) {
                    return (GamesChatFragment) fragmentNew;
                } else {
                    return gamesChatFragment;
                }
            } else {
                return gamesChatFragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the cache key "2" for V2 and "14" for V1, matching the factories. On a miss it falls
     * back to a tag lookup with the private-chat index and returns null if nothing matches.
     */
    public PrivacyChatHomeFragment getPrivacyChatHomeFragment() {
        PrivacyChatHomeFragment privacyChatHomeFragment = null;
        String key = isUseTabListV2() ? "2" : "14";
        try {
            privacyChatHomeFragment = (PrivacyChatHomeFragment) mFragments.get(key);
            if (privacyChatHomeFragment == null) {
                Fragment fragment = fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + tabFragmentUtils.livePrivacyChatIndex);
                if (fragment instanceof PrivacyChatHomeFragment) {
                    return (PrivacyChatHomeFragment) fragment;
                } else {
                    return privacyChatHomeFragment;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return privacyChatHomeFragment;
    }

    /**
     * 初次打开加载默认页
     */
    public int getCurrentItem() {
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.getDefaultIndex();
    }

    /**
     * 聊球tab位置
     */
    public int getLiveChatIndex() {
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.liveChatMenuIndex;
    }

    /**
     * 比赛事件tab位置
     */
    public int getLiveEventIndex() {
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.getLiveViewIndex();
    }

    /**
     * 私聊tab位置
     */
    public int getPrivacyChatIndex() {
        return tabFragmentUtils == null ? 0 : tabFragmentUtils.livePrivacyChatIndex;
    }

    /**
     * 提供数据的方法
     */
    @Override
    public PECustomTabEntity getCustomTabEntity(int position) {
        // The position must be within the tab entity list, or get throws.
        return tabFragmentUtils.getCustomTabEntities().get(position);
    }


    public int getLiveTabIndexByTabName(String livePrivacyChat) {
        return tabFragmentUtils.getLiveTabIndexByTabName(livePrivacyChat);
    }

    public boolean isHasLiveChatPub() {
        return tabFragmentUtils.isHasLiveChatPub();
    }

    public boolean isHasPrivacyChat() {
        return tabFragmentUtils.isHasPrivacyChat();
    }


    /**
     * Matches the cache keys the factories use for the chat page, and is used as the first key in
     * getGamesChatFragment.
     */
    public String getLiveChatType() {
        return isUseTabListV2() ? "1" : "13";
    }
}
