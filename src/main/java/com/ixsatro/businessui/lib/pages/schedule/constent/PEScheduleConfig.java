/*
 * Holds process-wide schedule page settings in static fields: the score-disturb switch, the
 * goal-highlight switch, a list of matches shielded while that switch is on, per-type choice
 * caches and preference key names. The disturb switch is written to a PEDataUtils store as well as
 * to memory, while the highlight switch lives only in memory. Shielded matches are stored as
 * "menuId_matchId" strings, so adding, checking and clearing must all build their keys in that
 * same form.
 */
package com.ixsatro.businessui.lib.pages.schedule.constent;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEDataUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.lib.schedule.PEFilterCallBackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PEScheduleConfig {
    public static String TOP_VIEWPAGER_TAG = "top_viewpager_tag";
    public static int mThirdVpCheckNum = -1;
    private static boolean sIsScoreDisturbOpen;//缓存用户打开屏蔽进球开关的打开状态
    private static boolean sIsScoreHighlightEnabled = true; // 缓存用户设置的赛事列表进球高亮开关 默认为开启状态

    /**
     * Plain list, so adding the same key twice stores it twice, and contains() scans every entry;
     * clearScoreShieldCache replaces the list with a new one rather than editing this one.
     */
    public static List<String> mShieldOpenMatchCache = new ArrayList<>();//缓存屏蔽开的比赛
    public static int startId = 1;

    // 缓存切换到某个赛事类的选中tab
    public static Map<String, PEFilterCallBackBean> cacheChoiceType = new HashMap<>();
    public static Map<String, String> cacheChoiceTypeSelectTab = new HashMap<>();

    public static String SCHEDULE_SP_MENU = "schedule_sp_menu_";
    public static String SCHEDULE_SP_All_MENU = "schedule_sp_all_menu_";
    public static String SCHEDULE_SP_NO_DISTURB = "schedule_sp_no_disturb";
    public static String RECOMMEND_MATCH_RANGE = "recommend_recommend";

    public static void setIsScoreDisturbOpen(PEDataUtils sp, boolean isOpen){
        if (!isOpen){
            // Turning the switch off drops the shielded matches of every menu; turning it on
            // leaves the list unchanged.
            mShieldOpenMatchCache.clear();
        }
        sIsScoreDisturbOpen = isOpen;
        // With a null store the value changes only in memory, so a new process starts from the
        // field's default.
        if (sp != null) {
            sp.putBool("schedule_score_disturb",isOpen);
        }

    }
    public static boolean isScoreDisturbOpen() {
        return sIsScoreDisturbOpen;
    }

    // 添加到内存缓存
    public static void addScoreDisturbOpenCache(String menuId, String matchId){
        // Example: menu "3" and match "77" give "3_77"; a null part becomes the text "null"
        // through string joining.
        String key = menuId + "_" + matchId;
        mShieldOpenMatchCache.add(key);
        PELogUtils.INSTANCE.d("schedulePage", "addScoreDisturbOpenCache: " + menuId + "_" + matchId);
    }
    // 查看是否存在缓存
    public static boolean isScoreDisturbMatchContains(String menuId, String matchId){
        String key = menuId + "_" + matchId;
        boolean isExits = mShieldOpenMatchCache.contains(key);
        PELogUtils.INSTANCE.d("schedulePage", "isScoreDisturbMatchContains: " + menuId + "_" + matchId + " exits " + isExits);
        return isExits;
    }
    public static synchronized void clearScoreShieldCache(String selfMenuId) {
        PELogUtils.INSTANCE.d("schedulePage", "clearScoreShieldCache  " + selfMenuId);
        // An empty cache returns here before any new list is allocated.
        if (PECommonUtils.INSTANCE.isListEmpty(mShieldOpenMatchCache)) {
            return;
        }
        List<String> newOpenCache = new ArrayList<>();
        for (String key : mShieldOpenMatchCache) {
            // Matches on the "menuId_" prefix, so menu id "1" keeps keys such as "12_345"; a null
            // selfMenuId drops every key.
            if (key != null && selfMenuId != null && !key.startsWith(selfMenuId + "_")) {
                newOpenCache.add(key);
            } else {
                PELogUtils.INSTANCE.d("schedulePage", "clearScoreShieldCache: selfMenuId " + selfMenuId + " key " + key);
            }
        }
        // Keys with the menu's prefix, and any null key, are left out; for example, menu "3" drops
        // "3_77" but keeps "4_77".
        mShieldOpenMatchCache = newOpenCache;
    }

    public static void setScoreHighlightEnabled(boolean enabled) {
        sIsScoreHighlightEnabled = enabled;
        PELogUtils.INSTANCE.d("schedulePage", "setScoreHighlightEnabled: " + enabled);

    }

    public static boolean isScoreHighlightEnabled() {
        return sIsScoreHighlightEnabled;
    }

    // 底部筛选列表类型定义
    public interface MATCH_MENU {
        /**
         * Fields of an interface are implicitly final, unlike the mutable statics of the outer
         * class, so these values cannot be reassigned.
         */
        public static String TYPE_FILTER_PROJECT = "project"; // 底部菜单 赛事筛选
        public static String TYPE_FILTER_ROUND = "round"; // 底部菜单 轮次筛选
        public static String TYPE_FILTER_TEAM = "team"; // 底部菜单 球队筛选
        public static String TYPE_FILTER_STAGE = "stage"; // 底部菜单 阶段筛选
        public static String TYPE_FILTER_VENUE = "venue";
        public static String TYPE_FILTER_CALENDAR = "calendar"; // 底部菜单 日期筛选
    }
}
