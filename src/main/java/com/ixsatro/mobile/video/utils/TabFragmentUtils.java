/*
 * Builds a live page's tab bar from server tab configs and answers later lookups on it. Each
 * setLive* method walks the configs and drops tabs by type code, by the auditing flag from
 * ExamineUtils, by mUsedSource and by a missing URL. It records the default, view, chat and
 * private-chat tabs as positions in the kept list, then may remove up to two tabs while shifting
 * defaultIndex. Finally it passes the kept list to setTabData, which stamps positions and stores
 * types for the getters. The kept configs and mCustomTabEntities change at the same index, so
 * position i is the same tab in both, and setUsedSource should run before a build because the
 * filters read it.
 */
package com.ixsatro.mobile.video.utils;

import android.text.TextUtils;

import com.flyco.tablayout.listener.PECustomTabEntity;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.SSApplication;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentUtils {

    /**
     * Refilled on every setTabData call, so it holds only the tabs of the latest build.
     */
    private final List<UpdateAppEntity.JsonConfig> mLiveTabFilterTab = new ArrayList<>();
    /**
     * Tab bar entries of the latest build, kept index-aligned with the kept configs;
     * getLiveTabCount reports its size and getCustomTabEntities hands out this same list.
     */
    private final List<PECustomTabEntity> mCustomTabEntities = new ArrayList<>();


    /**
     * Type code of each kept tab by position, rebuilt by setTabData; it stays null until the first
     * build, so getLiveTabType needs a build first.
     */
    private String[] LiveTabType;//show 真正用于显示的列表
    /**
     * Position of the kept type "1" tab; builds never reset it and V2 never sets it, so it keeps
     * an earlier value when no such tab is kept.
     */
    private int liveViewIndex;
    /**
     * Position of the tab whose isDefault is "1" (the last one if several), shifted down when a
     * tab before it is removed after the walk; also not reset between builds.
     */
    private int defaultIndex;
    /**
     * Set by isHasPublicChat in the non-custom path of setLiveTabData, and set to true by V2 when
     * a type "1" tab is seen; the private-chat removal test reads it.
     */
    private boolean mIsHasLiveChatPub;//是否包含公屏聊天

    /**
     * -1 means no chat menu tab; -2 is the marker set when mUsedSource is 1 and a chat type is
     * dropped, and the private-chat test reads that marker to keep the private tab.
     */
    public int liveChatMenuIndex = -1;//聊天的下标
    /**
     * Position of the private-chat tab; the two builds that handle that tab reset it to -1 first,
     * and isHasPrivacyChat reads it.
     */
    public int livePrivacyChatIndex = -1;//私聊的下标

    /**
     * Set through setUsedSource; 1 drops extra types in every build, and the values 0 and 1 choose
     * which chat test applies to the private tab.
     */
    private int mUsedSource;


    /**
     * Fallback titles for getNoFootballTabTitles when the application-wide review config is empty.
     */
    public String[] NoFootballBackplayTabTitles = new String[]{"赛况", "评论"};


    /**
     * Builds with a type cap of 10; setAniLiveTabData does the same with a cap of 11.
     */
    public void setLiveTabData(List<UpdateAppEntity.JsonConfig> dataConfig) {
        setLiveTabDataNonLive(dataConfig,false);
    }

    public void setAniLiveTabData(List<UpdateAppEntity.JsonConfig> dataConfig) {
        setLiveTabDataNonLive(dataConfig,true);
    }

    /**
     * tempPos counts only kept tabs, so every recorded index is a position in the kept list. After
     * the walk, if a type "10" tab was kept, either that tab (while auditing) or the type "5" tab
     * is removed.
     */
    public void setLiveTabDataNonLive(List<UpdateAppEntity.JsonConfig> dataConfig, boolean isAniLive) {

        if (null != dataConfig) {

            //去除权限过滤后的集合
            List<UpdateAppEntity.JsonConfig> matchDataConfigFilters = new ArrayList<>();
            mCustomTabEntities.clear();
            // True while auditing; it removes type "2" tabs during the walk and the type "10" tab
            // after it.
            boolean isFree = ExamineUtils.isAuditing();
            int tempPos = 0;
            int chatPos = -1;
            for (UpdateAppEntity.JsonConfig data : dataConfig) {
                if (isAniLive) {//动画直播间最大Type为11，否则为10
                    // Types whose numeric value from RSEngine.getInt is above the cap are skipped
                    // before any index is recorded.
                    if (RSEngine.getInt(data.getType()) > 11) {
                        continue;
                    }
                } else {
                    if (RSEngine.getInt(data.getType()) > 10) {
                        continue;
                    }
                }
                //将聊天对应的下标保存起来
                if ("10".equals(data.getType())) {
                    chatPos = tempPos;
                }
                //如果是直邮商城，并且是免流用户，需要过滤
                if (data.getType().equalsIgnoreCase("2") && isFree) {
                    continue;
                }
                //回放直播间无赛况权限,没有URl不显示对应的tab
                if (("7".equalsIgnoreCase(data.getType()) || "2".equalsIgnoreCase(data.getType())) && StringUtils.isEmpty(data.getUrl())) {
                    continue;
                }
                // With mUsedSource 1, types "5" and "10" never reach the list, so this build sets
                // neither liveChatMenuIndex nor chatPos from them.
                if (mUsedSource == 1) {// 正常赛事
                    //正常赛事无盘口
                    if ("5".equals(data.getType())) {
                        continue;
                    }

                    if ("10".equals(data.getType())) {
                        chatPos = -1;
                        continue;
                    }
                }

                if (("1").equals(data.getIsDefault())) {
                    defaultIndex = tempPos;
                }
                if ("5".equalsIgnoreCase(data.getType())) {
                    liveChatMenuIndex = tempPos;
                }
                if ("1".equals(data.getType())) {
                    liveViewIndex = tempPos;
                }
                matchDataConfigFilters.add(data);

                //动态返回的Tab
                mCustomTabEntities.add(transData(data));

                // Only kept tabs advance tempPos, which keeps the recorded indices in line with
                // the kept list.
                tempPos++;
            }

            // Example: kept types [1,5,10,4], default on position 3, not auditing:
            // liveChatMenuIndex is 1, defaultIndex drops to 2 so it still points at the type "4"
            // tab, and the list becomes [1,10,4]. Had the default been the type "5" tab itself, it
            // would fall back to 0.
            if (chatPos >= 0) {//先去除聊天权限，再处理不包含聊天权限的逻辑
                if (isFree) {
                    // Both lists lose the same position so they stay aligned.
                    matchDataConfigFilters.remove(chatPos);
                    mCustomTabEntities.remove(chatPos);
                } else if (liveChatMenuIndex >= 0) {//动态默认tab的下标
                    if (defaultIndex == liveChatMenuIndex) {
                        defaultIndex = 0;
                    } else if (defaultIndex > liveChatMenuIndex) {
                        defaultIndex = Math.max(0, defaultIndex - 1);
                    }
                    matchDataConfigFilters.remove(liveChatMenuIndex);
                    mCustomTabEntities.remove(liveChatMenuIndex);
                }
            }

            setTabData(matchDataConfigFilters.size(), matchDataConfigFilters);
        }
    }

    /**
     * 直播间tab整理
     *
     * @param dataConfig  权限控制
     * @param usedCustom  是否动画直播间
     * @param hasBuyGoods 是否可以私聊
     * @param status      比赛状态
     */
    public void setLiveTabData(List<UpdateAppEntity.JsonConfig> dataConfig, boolean usedCustom, boolean hasBuyGoods, String status) {

        // Works like setLiveTabDataNonLive, with a cap of 14, or 10 when usedCustom is true. The
        // type "5" or "10" removal runs only for usedCustom, and the private-chat tab is then
        // removed whenever the chat test after the walk holds.
        if (null != dataConfig) {

            //去除权限过滤后的集合
            List<UpdateAppEntity.JsonConfig> matchDataConfigFilters = new ArrayList<>();
            mCustomTabEntities.clear();
            livePrivacyChatIndex = -1;
            boolean isFree = ExamineUtils.isAuditing();
            if (!usedCustom) {
                // Besides answering, isHasPublicChat removes the type "5" config from the caller's
                // dataConfig when a type "13" one exists, before the walk sees it; with usedCustom
                // true the flag keeps its earlier value.
                mIsHasLiveChatPub = isHasPublicChat(dataConfig);
            }
            int tempPos = 0;
            int chatPos = -1;
            for (UpdateAppEntity.JsonConfig data : dataConfig) {
                if (!usedCustom) {//非动画直播间最大Type为14，否则为10
                    if (RSEngine.getInt(data.getType()) > 14) {
                        continue;
                    }
                } else {
                    if (RSEngine.getInt(data.getType()) > 10) {
                        continue;
                    }
                }
                if ("2".equalsIgnoreCase(data.getType())) {//直邮商品
                    // Type "2" is dropped while auditing or when the status test holds.
                    if ((isFree || (StringUtils.isEmpty(status) && !TextUtils.equals("0", status) && !TextUtils.equals("1", status)))) {
                        continue;
                    }
                }

                // Type "6" is always dropped in this build.
                if ("6".equals(data.getType())) {//数据直播间屏蔽
                    continue;
                }
                if (("7".equalsIgnoreCase(data.getType()) || "2".equalsIgnoreCase(data.getType())) && StringUtils.isEmpty(data.getUrl())) {//回放直播间无赛况权限,没有URl不显示对应的tab
                    continue;
                }

                // Type "14" is kept only with hasBuyGoods, and its position is recorded for the
                // removal test after the walk.
                if ("14".equalsIgnoreCase(data.getType())) {//私聊
                    if (hasBuyGoods) {
                        livePrivacyChatIndex = tempPos;
                    } else {
                        continue;
                    }
                }

                if (mUsedSource == 1) {// 正常赛事
                    if (TextUtils.equals(data.getType(), "13")) {//正常赛事默认有聊天
                        // The -2 marker records that a chat tab existed but was dropped, which
                        // keeps the private tab through the test after the walk.
                        liveChatMenuIndex = -2;
                        continue;
                    } else if ("10".equalsIgnoreCase(data.getType())) {//正常赛事去除广告位
                        chatPos = -1;
                        continue;
                    }
                }

                if (("10").equalsIgnoreCase(data.getType())) {//广告位
                    chatPos = tempPos;
                }

                if (("1").equals(data.getIsDefault())) {
                    defaultIndex = tempPos;
                }
                // Either type "13" or "5" sets the chat index, and the last one kept wins.
                if (("13").equalsIgnoreCase(data.getType()) || "5".equalsIgnoreCase(data.getType())) {
                    liveChatMenuIndex = tempPos;
                }
                if ("1".equalsIgnoreCase(data.getType())) {
                    liveViewIndex = tempPos;
                }
                matchDataConfigFilters.add(data);

                //动态返回的Tab
                mCustomTabEntities.add(transData(data));

                tempPos++;
            }

            // Same removal as in setLiveTabDataNonLive, but only for custom rooms.
            if (usedCustom && chatPos >= 0) {//先去除聊天权限，再处理不包含聊天权限的逻辑
                if (isFree) {
                    matchDataConfigFilters.remove(chatPos);
                    mCustomTabEntities.remove(chatPos);
                } else if (liveChatMenuIndex >= 0) {//动态默认tab的下标
                    if (defaultIndex == liveChatMenuIndex) {
                        defaultIndex = 0;
                    } else if (defaultIndex > liveChatMenuIndex) {
                        defaultIndex = Math.max(0, defaultIndex - 1);
                    }
                    matchDataConfigFilters.remove(liveChatMenuIndex);
                    mCustomTabEntities.remove(liveChatMenuIndex);
                }
            }

            //兼容走私聊，又走公屏逻辑
            if ((mUsedSource == 0 && liveChatMenuIndex == -1) || (mUsedSource == 1 && liveChatMenuIndex != -2) || !mIsHasLiveChatPub) {
                if (livePrivacyChatIndex >= 0) {//动态默认tab的下标
                    if (defaultIndex == livePrivacyChatIndex) {
                        defaultIndex = 0;
                    } else if (defaultIndex > livePrivacyChatIndex) {
                        defaultIndex = Math.max(0, defaultIndex - 1);
                    }
                    matchDataConfigFilters.remove(livePrivacyChatIndex);
                    mCustomTabEntities.remove(livePrivacyChatIndex);
                    liveChatMenuIndex = -1;
                }
            }

            setTabData(matchDataConfigFilters.size(), matchDataConfigFilters);
        }
    }

    /**
     * @param dataConfig  tab配置
     * @param hasBuyGoods 是否可以私聊
     * @param status      比赛状态
     */
    public void setLiveTabDataV2(List<UpdateAppEntity.JsonConfig> dataConfig, boolean hasBuyGoods, String status) {

        // Uses its own type codes: only types isSupportTab accepts are kept, type "2" is the
        // private tab gated by hasBuyGoods, and type "1" is the public chat. There is no cap or
        // auditing filter, and only the private-chat removal runs after the walk.
        if (null != dataConfig) {

            //去除权限过滤后的集合
            List<UpdateAppEntity.JsonConfig> matchDataConfigFilters = new ArrayList<>();
            mCustomTabEntities.clear();
            livePrivacyChatIndex = -1;

            int tempPos = 0;
            for (UpdateAppEntity.JsonConfig data : dataConfig) {

                if (!isSupportTab(data.getType())) continue;

                // Only type "7" needs a URL here.
                if (("7".equalsIgnoreCase(data.getType())) && StringUtils.isEmpty(data.getUrl())) {//回放直播间无赛况权限,没有URl不显示对应的tab
                    continue;
                }

                if ("2".equalsIgnoreCase(data.getType())) {//私聊
                    if (hasBuyGoods) {
                        livePrivacyChatIndex = tempPos;
                    } else {
                        continue;
                    }
                }

                if (("1").equals(data.getIsDefault())) {
                    defaultIndex = tempPos;
                }
                // Type "1" raises the public-chat flag. With mUsedSource 1 it is dropped and
                // marked -2; otherwise its position becomes the chat index.
                if ("1".equalsIgnoreCase(data.getType())) {
                    mIsHasLiveChatPub = true;
                    if (mUsedSource == 1) {
                        liveChatMenuIndex = -2;
                        continue;
                    } else {
                        liveChatMenuIndex = tempPos;
                    }
                }
                matchDataConfigFilters.add(data);

                //动态返回的Tab
                mCustomTabEntities.add(transData(data));

                tempPos++;
            }

            //兼容走私聊，又走公屏逻辑
            if ((mUsedSource == 0 && liveChatMenuIndex == -1) || (mUsedSource == 1 && liveChatMenuIndex != -2) || !mIsHasLiveChatPub) {
                if (livePrivacyChatIndex >= 0) {//动态默认tab的下标
                    if (defaultIndex == livePrivacyChatIndex) {
                        defaultIndex = 0;
                    } else if (defaultIndex > livePrivacyChatIndex) {
                        defaultIndex = Math.max(0, defaultIndex - 1);
                    }
                    matchDataConfigFilters.remove(livePrivacyChatIndex);
                    mCustomTabEntities.remove(livePrivacyChatIndex);
                    liveChatMenuIndex = -1;
                }
            }

            setTabData(matchDataConfigFilters.size(), matchDataConfigFilters);
        }
    }

    /**
     * Whitelist for V2: null and any unlisted code, such as "3", give false.
     */
    private boolean isSupportTab(String type) {
        if (type == null) return false;
        switch (type) {
            case "1"://聊天室
            case "2"://私聊
            case "4"://首页
            case "5"://盘口
            case "6"://数据直播间
            case "7"://赛况
            case "8"://网址
                return true;
        }
        return false;
    }

    /**
     * Scans once, keeping the last index of type "13" and of type "5"; when both exist it removes
     * the type "5" entry from the caller's list by index. For example, [4,13,5] becomes [4,13] and
     * true is returned.
     */
    private boolean isHasPublicChat(List<UpdateAppEntity.JsonConfig> list) {
        if (CommonUtils.isListEmpty(list)) return false;
        //公屏聊天的下标
        int chatIndex = -1;
        //盘口的下标
        int oddsIndex = -1;
        int current = 0;
        for (UpdateAppEntity.JsonConfig tab : list) {
            if (TextUtils.equals(tab.getType(), "13")) {
                chatIndex = current;
            } else if (TextUtils.equals(tab.getType(), "5")) {
                oddsIndex = current;
            }
            current++;
        }
        //如果有公屏聊天，移除盘口
        if (chatIndex >= 0 && oddsIndex >= 0) {
            list.remove(oddsIndex);
        }
        return chatIndex >= 0 ? true : false;
    }

    public List<PECustomTabEntity> getCustomTabEntities() {
        // Returns the internal list itself, which the next build clears and refills.
        return mCustomTabEntities;
    }

    public static boolean isLiveChatTab(String lid, String type) {
        // True for type "13", or for type "1" when lid is "1"; TextUtils.equals lets a null type
        // or lid give false instead of throwing.
        return TextUtils.equals(type, "13") || (TextUtils.equals(type, "1") && TextUtils.equals("1", lid));


    }

    private PECustomTabEntity transData(final UpdateAppEntity.JsonConfig config) {

        // Title comes from the name and image from the icon; there is no right-top image and both
        // icon resources are 0. The getters read config on each call.
        return new PECustomTabEntity() {
            @Override
            public String getTabTitle() {
                return config.getName();
            }

            @Override
            public String getTabImage() {
                return config.getIcon();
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
     * 记录过滤后每个tab的位置和类型
     */
    private void setTabData(int length, List<UpdateAppEntity.JsonConfig> matchDataConfigFilters) {

        mLiveTabFilterTab.clear();
        LiveTabType = new String[length];
        // Callers always pass the list size as length. Each config gets its kept position written
        // back, so the caller's config objects are changed.
        for (int i = 0; i < length; i++) {
            UpdateAppEntity.JsonConfig matchDataConfig = matchDataConfigFilters.get(i);
            matchDataConfig.setPosition(i);//设置每个position
            LiveTabType[i] = matchDataConfig.getType();
            mLiveTabFilterTab.add(matchDataConfig);
        }
    }

    /**
     * Reads mLiveTabFilterTab, which holds only the latest build, so pos lines up with the tab
     * bar.
     */
    public UpdateAppEntity.JsonConfig getTabJsonConfig(int pos) {

        // A pos outside the latest build throws, as ArrayList.get does.
        return mLiveTabFilterTab.get(pos);
    }

    public int getLiveViewIndex() {
        return liveViewIndex;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public List<UpdateAppEntity.JsonConfig> getLiveTabFilterTab() {
        return mLiveTabFilterTab;
    }

    public int getLiveTabCount() {
        // Equals the number of kept configs because both lists are changed in step.
        return mCustomTabEntities.size();
    }

    public String getLiveTabType(int pos) {
        // Out-of-range positions give an empty string instead of throwing.
        if (pos >= 0 && pos < LiveTabType.length) {
            return LiveTabType[pos];
        }
        return "";
    }

    /** The type of the tab at pos on the page of a match that is not football (its report key). */
    public String geNoFootballLiveTabType(int pos) {
        return getLiveTabType(pos);
    }

    /**
     * The match list tabs that the last start-up config gave (kept in the preferences as JSON);
     * empty when there are none.
     */
    public static List<UpdateAppEntity.MatchListCfg> getMatchListConfig() {
        String json = SSPreference.getInstance().getString(SSPreference.PrefID.DATA_MATCH_LIST_CONFIG_6_1);
        List<UpdateAppEntity.MatchListCfg> list = null;
        if (!TextUtils.isEmpty(json)) {
            // A parse error is swallowed and yields the empty list, so callers never get null.
            try {
                list = JSON.parseArray(json, UpdateAppEntity.MatchListCfg.class);
            } catch (Exception e) {
                list = null;
            }
        }
        return list != null ? list : new ArrayList<>();
    }

    /** The match list tab to show first: the one marked default ("1"), else the first. */
    public static int getMatchListDefaultShowMenu(List<UpdateAppEntity.MatchListCfg> tabList) {
        // A null list also gives 0.
        if (tabList != null) {
            for (int i = 0; i < tabList.size(); i++) {
                if ("1".equals(tabList.get(i).getIs_default())) {
                    return i;
                }
            }
        }
        return 0;
    }

    public String getNoFootballTabTitles(int index) {//获取动态赛况tab(回放)标题
        // The application-wide review config wins when non-empty; index must be valid for
        // whichever source is used, and the fallback has two titles.
        if (SSApplication.NewOtherMatchReviewDataConfig != null && !SSApplication.NewOtherMatchReviewDataConfig.isEmpty()) {
            return SSApplication.NewOtherMatchReviewDataConfig.get(index).getName();
        }
        return NoFootballBackplayTabTitles[index];
    }

    /**
     * 计算Tab的显示下标
     */
    public static int getTabDataTopDefaultShowMenu(List<UpdateAppEntity.NewDataRankMenuEntry> tabList, String menuID) {
        // With no menuID the first entry marked default is chosen; otherwise the first whose title
        // or type equals menuID. For example, menuID "x" against types [a,x,x] gives 1, and no
        // match gives 0.
        int showPosition = 0;
        if (tabList != null && !tabList.isEmpty()) {//如果赛况配置了tab数据，那么选中配置的tab
            for (int i = 0; i < tabList.size(); i++) {
                if (TextUtils.isEmpty(menuID)) {
                    if ("1".equals(tabList.get(i).getIsDefault())) {
                        showPosition = i;
                        break;
                    }
                } else if (menuID.equals(tabList.get(i).getTitle()) || menuID.equals(tabList.get(i).getType())) {
                    showPosition = i;
                    break;
                }

            }
        }
        return showPosition;
    }

    /**
     * 计算页面tab的显示下标
     */
    public static int getNewTabDataSecondDefaultShowMenu(List<UpdateAppEntity.DataEntry> tabList, String menuID) {
        // Same as getTabDataTopDefaultShowMenu, but menuID is matched against league ids.
        int showPosition = 0;
        if (tabList != null && !tabList.isEmpty()) {//如果赛况配置了tab数据，那么选中配置的tab
            for (int i = 0; i < tabList.size(); i++) {
                if (TextUtils.isEmpty(menuID)) {
                    if ("1".equals(tabList.get(i).getIsDefault())) {
                        showPosition = i;
                        break;
                    }
                } else if (menuID.equals(tabList.get(i).getLeagueId())) {
                    showPosition = i;
                    break;
                }

            }
        }
        return showPosition;
    }

    public static int getSecondMenuIndex(List<UpdateAppEntity.DataEntry> tabList, String menuId) {
        // Unlike the default-menu helpers, an empty id or no match gives -1, not 0.
        if (TextUtils.isEmpty(menuId)) {
            return -1;
        }
        if (tabList != null && !tabList.isEmpty()) {//如果赛况配置了tab数据，那么选中配置的tab
            for (int i = 0; i < tabList.size(); i++) {
                if (menuId.equals(tabList.get(i).getLeagueId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int getTabDataSecondDefaultShowMenu(List<UpdateAppEntity.JsonConfig> tabList) {
        // Picks the first entry marked default, else 0.
        int showPosition = 0;
        if (tabList != null && !tabList.isEmpty()) {//如果赛况配置了tab数据，那么选中配置的tab
            for (int i = 0; i < tabList.size(); i++) {
                if ("1".equals(tabList.get(i).getIsDefault())) {
                    showPosition = i;
                    break;
                }
            }
        }
        return showPosition;
    }

    public void setUsedSource(int mUsedSource) {
        // Set this before a build: 1 drops extra types and leads to the -2 chat marker.
        this.mUsedSource = mUsedSource;
    }

    /**
     * Index counts over mLiveTabFilterTab, which holds only the latest build.
     */
    public int getLiveTabIndexByTabName(String tabName) {
        // Returns the first tab whose name equals tabName, or -1 when tabName is empty or absent.
        if (StringUtils.isEmpty(tabName)) return -1;
        int index = 0;

        for (UpdateAppEntity.JsonConfig config : mLiveTabFilterTab) {
            if (TextUtils.equals(tabName, config.getName())) {
                return index;
            }

            index++;
        }
        return -1;
    }

    public boolean isHasLiveChatPub() {
        return mIsHasLiveChatPub;
    }

    public boolean isHasPrivacyChat() {
        // True once a build recorded a private-chat position; the builds that handle that tab
        // reset it first.
        return livePrivacyChatIndex >= 0;
    }
}
