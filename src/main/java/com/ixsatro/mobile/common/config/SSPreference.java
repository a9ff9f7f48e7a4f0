/*
 * Wraps one private Android SharedPreferences file, named by PREF_SS, behind a lazily created
 * singleton. The app uses it to read and write settings, cached server config and the signed-in
 * user's profile. Each PrefID constant pairs a stored key string with a default kept as text, and
 * each typed getter parses that text into the type it asks for. init(Context) must run before any
 * get or put, because every accessor goes through the shared sp field. Helper methods group
 * related writes, such as storing or clearing the user profile, or turn maps and lists into
 * fastjson text for storage and back.
 */
package com.ixsatro.mobile.common.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserMemberCardEntity;
import com.ixsatro.mobile.common.entity.UserVipProductEntity;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.List;
import java.util.Map;

/**
 * Preference配置文件
 */
public class SSPreference {

    // Preference名称
    private static final String PREF_SS = "SS";

    /**
     * Each constant's key string, not its Java name, is what lands in the file. Renaming a
     * constant keeps stored data, but changing a key string orphans the value saved under the old
     * key. Defaults are all text, so the numeric and boolean getters must parse them on every
     * read.
     */
    public enum PrefID {
        /**
         * 存放app的更新信息
         */
        APP_UPDATE_VERSION("app_update_version", ""),
        APP_UPDATE_FORCED("app_update_forced", ""),
        APP_UPDATE_DESCRIPTION("app_update_description", ""),
        APP_UPDATE_URL("app_update_url", ""),
        APP_UPDATE_CONFIG("app_update_config", ""),
        KEY_UID("uid", ""),
        KEY_ACCESS_TOKEN("access_token", ""),
        /**
         * The default "0" parses for getInt and getLong. A constant with an empty default would
         * make those getters throw NumberFormatException.
         */
        KEY_EXPIRES_IN("expires_in", "0"),
        KEY_REFRESH_TOKEN("refresh_token", ""),
        HAS_UPLOAD_ATTRIBUTION("HAS_UPLOAD_ATTRIBUTION", "false"),
        CASHIER_POP_DATA("cashier_pop_data", ""),
        /**
         * 用户信息
         */
        PREF_USER_IS_LOGIN("user_is_login", "false"),
        /**
         * Set to true by saveUserConvergenceSuccess and back to false by deleteUserInfo. It is
         * read with getBoolean, so it must always be written with putBoolean.
         */
        PREF_USER_IS_CONVERGENCE("user_is_convergence", "false"),
        PREF_USER_TOKEN("pref_user_token", ""),
        PREF_USER_ID("pref_user_id", ""),
        PREF_IQY_USER_ID("pref_iqy_user_id", ""),
        PREF_USER_AUTH_TOKEN("pref_auth_token", ""),
        PREF_IQI_AUTH_COOKIE("pref_iqy_auth_cookie", ""),
        PREF_SPORT_NO("pref_sport_no", ""),
        PREF_USER_TELEPHONE("pref_user_telephone", ""),
        PREF_USER_EMAIL("pref_user_email", ""),
        PREF_USER_NICKNAME("pref_user_nickname", ""),
        PREF_USER_SIGN("pref_user_sign", ""),
        PREF_USER_SEX("pref_user_sex", ""),
        PREF_USER_BIRTHDAY("pref_user_birthday", ""),
        PREF_USER_AREA("pref_user_area", ""),
        PREF_USER_SPORTNOLEVEL("pref_user_sportnolevel", ""),
        PREF_USER_PHOTOURL("pref_user_photourl", ""),
        PREF_USER_PHOTOURL_LOCAL("pref_user_photourl_local", ""),
        /**
         * saveUserInfo fills this from the profile's getVip() value, not from a membership object.
         * The membership object goes to PREF_USER_MEMBERSHIP_BEAN.
         */
        PREF_USER_MEMBERSHIP("pref_user_membership", ""),
        /**
         * Written with putBoolean by both saveUserInfo and deleteUserInfo. The text default
         * "false" parses to false when the key is absent.
         */
        PREF_USER_BUY_TICKETS("pref_user_buy_tickets", "false"),
        /**
         * Holds "diamond", "fans", a single team id or "" as chosen by saveUserLevel.
         */
        PREF_USER_LEVEL("pref_user_level", ""),
        /**
         * deleteUserInfo does not clear this key, so it survives a logout.
         */
        PREF_LAST_LOGIN_NAME("pref_last_login_name", ""),
        /**
         * Holds fastjson text of the membership object, or "" when the profile had none.
         */
        PREF_USER_MEMBERSHIP_BEAN("pref_user_membership_bean", ""),
        /**
         * Holds a fastjson array of member cards that getMemberCardList parses back. It is "" when
         * the profile had no card list.
         */
        PREF_USER_MEMBER_CARD("pref_user_member_card", ""),
        /**
         * This and the next three flags are stored as text. The is* readers treat only the exact
         * string "1" as true.
         */
        PREF_USER_IS_MEMBER("pref_user_is_member", ""),
        PREF_USER_IS_VIPPLUS("pref_user_is_vipplus", ""),
        PREF_USER_IS_VIP("pref_user_is_vip", ""),
        PREF_USER_IS_PKG("pref_user_is_pkg", ""),
        /**
         * 系统信息
         */
        PREF_MAC("pref_mac", ""),
        PREF_WORK_DIR("pref_work_dir", ""),
        PREF_MEDIA_DIR("pref_media_dir", ""),
        PREF_CACHE_RULES_LAST_UPDATE_TIME("pref_cache_rules_last_update_time", "0"),
        FRIST_CLICK_4K_LINE("frist_click_4k_line", "true"),
        APP_FROM_BASIC("app_from_basic", "false"),
        APP_FRIST_START("app_frist_start", "true"),
        FRIST_OPEN_LIVE("frist_open_live", "false"),
        FRIST_MORE_LINE_LIVE("frist_more_line_live", "false"),

        DEVICE_TOKEN("device_token", ""),
        DEVICE_ID("device_id", ""),
        DEVICE_IMEI_ID("imei_id", ""),
        APP_SHOW_VISION_CODE("app_show_vision_code", ""),
        /**
         * Read with getLong or getInt, which works only because its default text "0" is numeric.
         */
        APP_DOWNLOAD_ID_REFERENCE("app_download_id_reference", "0"),
        APP_DOWNLOAD_LIVEAD_ID_REFERENCE("app_download_livead_id_reference", "0"),
        /**
         * Written by saveLvieAdMap as one JSON object that replaces the previous value as a whole.
         */
        APP_VIDEO_AD("app_video_ad", ""),
        /**
         * Written by saveStartAdMap as a JSON array and read back as a list of maps by
         * getStartAdMap.
         */
        APP_START_AD("app_start_ad", ""),
        /**
         * "1" when the server config lets the iQIYI ad SDK run on Android (is_android_play).
         */
        INIT_AIQIYI_AD_SDK("init_aiqiyi_ad_sdk", "0"),
        /**
         * Written by saveBannerLotMap as a JSON object of string keys to boolean values.
         */
        APP_BANNER_LOT("app_banner_lot", ""),
        /**
         * The constant's spelling differs from its key "app_footer_menu"; saveFooterMenuMap stores
         * under the key.
         */
        APP_FOORER_MENU("app_footer_menu", ""),

        /**
         * removeDlnaDev removes the literal keys "uuid" and "dev_name", so these two key strings
         * must stay in step with that method.
         */
        DLNA_DEV_ID("uuid", ""),
        /**
         * After removeDlnaDev, getString returns this default text rather than "".
         */
        DLAN_DEV_NAME("dev_name", "unkwown device"),

        /**
         * 页面跳转参数:资讯详情
         */
        NEWS_DETAIL_URL("news_detail_url", "https://json.media-portal.example/news/appArticleDetail_"),
        // 图集详情
        IMAGES_DETAIL_URL("images_detail_url", "https://json.media-portal.example/news/appArticleDetail_"),
        // 房间详情
        ROOM_DETAIL_URL("room_detail_url", "https://json.media-portal.example/super_live/appArticleDetail_"),

        // 套餐列表
        PAY_PACKAGE_LIST_URL("pay_package_list_url",
                "https://json.media-portal.example/matchData/appNewPackageList"),
        /**
         * 运营通知弹出设置及上次弹出时间
         */
        NEW_POP_NOTIFY_SETTING("new_pop_notify_setting", "0"),
        /**
         * The key "last_pop_time" differs from the constant name. Existing data lives under the
         * key.
         */
        POP_NOTIFY_TIME("last_pop_time", "0"),
        SHOW_PINCH_FACE_USER_TIP("SHOW_PINCH_FACE_USER_TIP", "false"),
        // 小窗播放偏好设置
        IS_PIP_ENABLE("IS_PIP_ENABLE", "true"),
        IS_AUTO_PLAY("IS_AUTO_PLAY", "true"),
        IS_MOBILE_AUTO_PLAY("IS_MOBILE_AUTO_PLAY", "false"),
        IS_AI_REC("IS_AI_REC", "true"),
        NTF_POP_INTER("ntf_pop_inter", "4320"),

        /**
         * 聊天室相关
         */
        IM_USERSIG("im_usersig", ""),
        IM_SDKAPPID_PRODUCTION("im_SDKAppId_Production", "0000000000"),
        IM_SDKAPPID_TEST("im_SDKAppId_Test", "0000000000"),
        TESTMATCHID("TestMatchId", "1000001"),

        /**
         * 购买弹框设置
         */
        IS_FIRST_PAY_POP("is_first_pay", "false"),
        HAS_SHOW_ANCHOR_GUIDE("HAS_SHOW_ANCHOR_GUIDE", "false"),

        /**
         * 地址设定
         */
        TAB_MEMBER_INFO_URL("tab_member_info_url",
                "https://json.media-portal.example/matchData/sample_appMemberTabInfo"),
        LEAGUE_PACKAGE_LIST_URL("league_Package_List_url",
                "https://json.media-portal.example/matchData/sample_appLeagueList"),
        PAY_PRODUCT_LIST_URL("pay_product_list_url",
                "https://json.media-portal.example/matchData/sample_appProductList_{id}"),
        OPEN_MEMBER_INFO_URL("open_member_info_url",
                "https://json.media-portal.example/matchData/appMemberInfo"),
        DATA_RANK_MENU_CONFIG("data_Rank_Menu_Config", ""),
        DATA_MATCH_LIST_CONFIG("data_match_list_config", ""),
        DATA_MATCH_LIST_CONFIG_6_1("data_match_list_config_6.1", ""),
        NEW_ARTICLE_MENU_CONFIG("new_article_menu_config", ""),

        MAIN_CHANNEL_CONFIG("main_channel_config", ""),
        LOCAL_ORDER_CHANNEL_CONFIG("local_order_channel_config", ""),
        MY_CHANNEL_ITEMS("my_channel_items", ""),

        /**
         * 新手引导，默认值为false
         */
        NEW_USER_GUIDE("new_user_guide", "false"),
        AIQIU_ASSISTANT_GUIDE("aiqiu_assistant_guide", "true"),
        AIQIU_ASSISTANT("aiqiu_assistant", ""),

        /**
         * The default "{}" is JSON object text, so code parsing it on a fresh install gets an
         * empty object rather than empty input.
         */
        PRODUCT_ID_CONFIG("product_id_config", "{}"),

        /**
         * 福利
         */
        WELFARE_CONFIG("welfare_config", "{}"),
        /**
         *个人中心
         */
        USERCENTER_CONFIG("user_center_config", "{}"),


        // 渠道分流配置
        ISAPPEXCHANGECHANNEL_CONFIG("isappexchangechannel_config", "0"),
        // 渠道包类型配置
        EXCHANGECHANNELTYPE_CONFIG("exchangechanneltype_config", "{}"),
        /** 启动页配置项保存 */
        LOGIN_CONFIG("start_login_config", "{}"),

        /** 广告数据缓存 */
        ART_AD_CONFIG("art_ad_config", "{}"),
        REVIEW_AD_CONFIG("review_ad_config", "{}"),
        RECOMMEND_AD_CONFIG("recoomend_ad_config", "{}"),

        HOME_BANNER_BG_COLOR("home_banner_bg_color", ""),

        // 首页底部广告数据
        HOME_BOTTOM_AD_CONFIG("home_bottom_ad_config", ""),

        HOME_BOTTOM_AD_CLOSE_TIME("home_bottom_ad_close_time", "0"),

        BUY_MEMBER_TIPS("buy_member_tips", ""),

        // 我的tab红点标识
        BOTTOM_MINE_RED_DOT("bottom_mine_red_dot", "false"),
        PAGE_MINE_RED_DOT("page_mine_red_dot", "0"),

        //悬浮球
        CHAT_BALL_DISPLAY("chat_ball_display", "1"),

        SWOCHINA_AD_ID_REFERENCE("swochina_ad_id_reference", "0"),
        SWOCHINA_AD_LAST_FILENAME_REFERENCE("swochina_ad_last_filename_reference", ""),

        // app重启时间记录
        APP_RESTART_TIME("app_restart_time", ""),

        // 缓存联赛包列表
        LEAGUEPACKAGELIST_LOCAL_CACHE("leaguepackagelist_local_cache", ""),

        // 会员权益H5链接
        MEMBERRIGHTSH5_URL("memberrightsh5_url", ""),
        // 优惠券使用说明H5链接
        COUPONINSTRUCTIONH5_URL("couponinstructionh5_url", ""),
        // 我的球票的权益H5链接
        MYTICKETRIGHTSH5_URL("myticketrightsh5_url", ""),
        // 会员tab权益头部icon链接
        MEMBER_TAB_RIGHT_HEAD_ICON_URL("member_tab_right_head_icon_url", ""),
        /**
         * 会员商城权益
         */
        MEMBER_MALL_RIGHTS("member_mall_rights", ""),
        /**
         * 新会员权益
         */
        New_MEMBER_MALL_RIGHTS("member_new_vip_rights", ""),
        /**
         * 推送信息展示时间
         */
        PUSHINFO_SHOWTIME_HOMEPAGE("pushinfo_showtime_homepage", "0"),
        PUSHINFO_SHOWTIME_MEMBERTAB("pushinfo_showtime_membertab", "0"),
        /**
         * The stored key is spelled "pushinfo_showtime_mainerucup". Any code that reads it by raw
         * string must use that spelling.
         */
        PUSHINFO_SHOWTIME_MAINEUROCUP("pushinfo_showtime_mainerucup", "0"),

        /**
         * 启动页展示记录
         */
        START_LOGIN_SHOWTIME("start_login_showtime", "0"),

        START_LOGIN_SHOWTIME_NEW("start_login_showtime_new", "0"),


        /**
         * 启动页图片缓存imgid
         */
        START_LOGIN_IMG_ID("start_login_imgid", ""),
        PINCH_FACE_CACHE("pinch_face_cache", ""),
        PINCH_FACE_TAB_CACHE("pinch_face_tab_cache", ""),
        /**
         * 获取通用的接口缓存信息
         */
        COM_CONFIG("com_config", ""),


        /**
         * 仅支持tv端的提示语是否已显示，值false（默认，未显示）,true（已显示）
         */
        SHOWED_TV_PROMPT("showed_tv_prompt", "false"),
        /**
         * 自动续费权益
         */
        AUTO_RENEW_RIGHTS("auto_renew_rights", ""),
        /**
         * 自动续费承诺
         */
        AUTO_RENEW_PROMISE("auto_renew_promise", ""),

        /**
         * 用户菜单配置
         */
        CONFIG_MENU_USER("config_menu_user", ""),

        // 提示气泡是否已显示
        SHOWED_EXCLUSIVE_TIP("showed_exclusive_tip", "false"),
        SHOWED_WORLD_CUP_TIP("showed_world_cup_tip", "false"),

        /**
         * 隐私政策记住第一次
         */
        REMEMBER_FIRST_IN("remember_first_in", "false"),
        APP_AGREEMENT_FLAG("app_agreement_flag", "false"),
        APP_TO_BASIC_HOME_FLAG("app_to_basic_home_flag", "false"),
        /**
         * 基础版首页是否显示过弹窗
         */
        BASIC_HOME_HAS_SHOW_DIALOG("basic_home_has_show_dialog", ""),
        FIRST_IN("first_in", "true"),
        FIRST_IN_APP("first_in_app", "true"),
        /**
         * 缓存oaid使用
         */
        OAID("oaid", ""),
        /**
         * 缓存用户登录时间与次数
         */
        LOGIN_START_TIME("loginStartTime", "0"),
        LOGIN_START_NUM("loginStartNum", "0"),
        /**
         * 设备信息缓存（WifiSsid，AndroidId）
         */
        WIFI_SSID("wifiSsid", ""),
        ANDROID_ID("androidId", ""),
        /**
         * 开发者选项，默认为空
         */
        DEV_KIT("DEV_KIT", ""),
        DEV_IM_ENV("DEV_IM_ENV", ""),
        /**
         * Stored under "enablelinetips", not under the constant's name.
         */
        DEV_APP_TEST("enablelinetips", "false"),
        /**
         * Puma模式下的日志打印
         */
        DEV_LOG_PUMA("DEV_LOG_PUMA", "false"),//默认关闭
        /**
         * HCDN 4K 日志打印
         */
        DEV_LOG_HCDN_QTP("DEV_LOG_HCDN_QTP", "false"),//默认关闭
        /**
         * 基础直播日志
         */
        DEV_LOG_LIVE_NET("DEV_LOG_LIVE_NET", "false"),//默认关闭
        /**
         * 首页专题页直接进入（跳转调试专用）
         */
        DEV_HOME_SPECIAL_PAGE("DEV_HOME_SPECIAL_PAGE", "false"),//默认关闭
        /**
         * 首页乐透页直接进入（跳转调试专用）
         */
        DEV_HOME_LUCK_PAGE("DEV_HOME_LUCK_PAGE", "false"),//默认关闭
        /**
         * Task任务上报配置
         */
        TASK_REPORT_CONFIGURATION("TASK_REPORT_CONFIGURATION", ""),
        /**
         * 套餐列表提示是否已显示
         */
        PACKAGE_INFO_LIST_HINT_SHOWN("PACKAGE_INFO_LIST_HINT", "false"),
        /**
         * 主页tab配置缓存数据
         */
        MAIN_TAB_DOWNLOAD_URL("main_tab_download_url", ""),
        MAIN_TAB_DATA("main_tab_data", ""),
        MAIN_TAB_DATA_FILE_NAME("main_tabData_fileName", ""),
        HOME_TAB_ANI_TIME("home_tab_aniTime", "0"),
        VIDEO_TAB_ANI_TIME("video_tab_aniTime", "0"),
        GAME_TAB_ANI_TIME("game_tab_aniTime", "0"),
        DATA_TAB_ANI_TIME("data_tab_aniTime", "0"),
        MINE_TAB_ANI_TIME("mine_tab_aniTime", "0"),
        HOME_TAB_CLICK_OVER("homeTabClickOver", "false"),
        VIDEO_TAB_CLICK_OVER("videoTabClickOver", "false"),
        GAME_TAB_CLICK_OVER("gameTabClickOver", "false"),
        DATA_TAB_CLICK_OVER("dataTabClickOver", "false"),
        MINE_TAB_CLICK_OVER("mineTabClickOver", "false"),
        /**信息共享清单*/
        INFORMATION_SHARE_LIST("information_sharing_list", ""),
        /**
         * 投屏帮助
         */
        SCREEN_PROJECT_HELP("screen_project_help", ""),
        /**
         * 剪切板开关显示时间
         */
        CLIPBOARD_SWITCH_SHOWTIME("clipboard_switch_showtime", "0"),
        /**
         * 剪切板开关
         */
        CLIPBOARD_SWITCH("clipboard_switch", "false"),
        /**
         * 连播弹幕开关
         */
        SERIALS_BARRAGE_SWITCH("serials_barrage_switch", "true"),
        /**
         * 连播弹幕字体大小
         */
        SERIALS_BARRAGE_SIZE("serials_barrage_size", "17"),
        /**
         * 连播弹幕显示区域
         */
        SERIALS_BARRAGE_AREA("serials_barrage_area", "1"),
        /**
         * 连播弹幕的透明度
         */
        SERIALS_BARRAGE_ALPHA("serials_barrage_alpha", "80"),
        /**
         * 清屏引导
         */
        ILR_CLEAN_SCREEN_GUIDE("ilr_clean_screen_guide", "false");


        /**
         * The stored preference name that every get, put and remove for this constant uses.
         */
        private String key;

        /**
         * Text form of the fallback value. The typed getters pass it through parseInt, parseLong,
         * parseFloat or parseBoolean.
         */
        private String defaultValue;

        /**
         * Both values are fixed per constant when the enum loads. No setter exists, so they never
         * change at runtime.
         */
        PrefID(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public String getKey() {
            return key;
        }

        public String getDefaultValue() {
            return defaultValue;
        }

    }

    /**
     * Stays null until init runs. Every accessor dereferences it, so any call made first throws
     * NullPointerException.
     */
    private SharedPreferences sp;

    /**
     * 获取单例
     */
    private static SSPreference instance;

    /**
     * Creates the instance on first call with no locking. Later calls return the same object,
     * whose sp field is shared by all callers.
     */
    public static SSPreference getInstance() {
        if (instance == null) {
            instance = new SSPreference();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Only the first call opens the file. Later calls with another Context are ignored and
        // keep the first handle.
        if (sp == null) {
            sp = context.getSharedPreferences(PREF_SS, Context.MODE_PRIVATE);
        }
    }

    /**
     * 获取int数据
     */
    public int getInt(PrefID prefId) {
        // SharedPreferences throws ClassCastException if the key holds a non-int value. The parse
        // throws NumberFormatException if the constant's default text is not an integer, for
        // example "".
        return sp.getInt(prefId.getKey(), Integer.parseInt(prefId.getDefaultValue()));
    }

    /**
     * 获取long数据
     */
    public long getLong(PrefID prefId) {
        // Same rules as getInt: the stored value must be a long, and the default text must parse.
        // For example, KEY_EXPIRES_IN with default "0" returns 0 when absent.
        return sp.getLong(prefId.getKey(), Long.parseLong(prefId.getDefaultValue()));
    }

    /**
     * 返回key对应的long值
     * 如果没找到key，则返回0
     */
    public long getLong(String key) {
        // For keys outside PrefID. An absent key yields 0.
        return sp.getLong(key, 0);
    }

    /**
     * 获取float数据
     */
    public float getFloat(PrefID prefId) {
        // Needs a float stored under the key and a default that parses as a float.
        return sp.getFloat(prefId.getKey(), Float.parseFloat(prefId.getDefaultValue()));
    }

    /**
     * 获取
     */
    public String getString(PrefID prefId) {
        // Returns the stored text, or the constant's default text if the key is absent. A key that
        // holds a boolean or number throws ClassCastException.
        return sp.getString(prefId.getKey(), prefId.getDefaultValue());
    }

    /**
     * 获取
     */
    public boolean getBoolean(PrefID prefId) {
        // Boolean.parseBoolean maps any default other than "true" (ignoring case) to false,
        // including "".
        return sp.getBoolean(prefId.getKey(), Boolean.parseBoolean(prefId.getDefaultValue()));
    }

    /**
     * 保存
     */
    public void putInt(PrefID prefId, int value) {
        // apply() updates the in-memory map at once and writes to disk in the background. A read
        // right after this call already sees the new value.
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(prefId.getKey(), value);
        editor.apply();
    }

    /**
     * Writes a long. Later reads must use getLong, or SharedPreferences throws ClassCastException.
     */
    public void putLong(PrefID prefId, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(prefId.getKey(), value);
        editor.apply();
    }

    /**
     * Pairs with getLong(String) for keys not listed in PrefID.
     */
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    /**
     * 保存
     */
    public void putFloat(PrefID prefId, float value) {
        // Pairs with getFloat, whose default must then parse as a float.
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(prefId.getKey(), value);
        editor.apply();
    }

    /**
     * 保存
     */
    public void putString(PrefID prefId, String value) {
        // apply() here means several consecutive putString calls each create their own editor.
        // Every one of them still takes effect in call order.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(prefId.getKey(), value);
        editor.apply();
    }

    /*
        同步提交保存
     */
    public void putStringHeader(PrefID prefId, String value) {
        // commit() blocks until the write reaches disk and returns the success flag, which is
        // ignored here. Use it when the value must survive an immediate process exit.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(prefId.getKey(), value);
        editor.commit();
    }

    /**
     * 按自定义key保存
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        // For ad hoc keys not in PrefID. Pairs with getString(String) and removeKey.
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取key对应的值
     *
     * @param key
     */
    public String getString(String key) {
        // Unlike getString(PrefID), the fallback is always "".
        return sp.getString(key, "");
    }

    /**
     * 保存
     */
    public void putBoolean(PrefID prefId, boolean value) {
        // The value is stored as a real boolean. Reading it with getString throws
        // ClassCastException, which hasAgreePrivacyAgreement guards against with its catch.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(prefId.getKey(), value);
        editor.apply();
    }

    /**
     * @param uuid
     * @param dlnaDevName
     *
     * 存储保存
     * DLNA投屏设备的UUID和名字
     */
    public void saveDlnaDev(String uuid, String dlnaDevName) {
        // Two separate apply() edits. Each one becomes visible in memory immediately, in this
        // order.
        putString(PrefID.DLNA_DEV_ID, uuid);
        putString(PrefID.DLAN_DEV_NAME, dlnaDevName);
    }

    /**
     *
     * 删除存储
     * DLNA投屏设备的UUID和名字
     */
    public void removeDlnaDev() {
        // Removes by literal key, so the next reads fall back to the defaults: "" for the id and
        // "unkwown device" for the name.
        removeKey("uuid");
        removeKey("dev_name");
    }

    /**
     * Removing an absent key changes nothing. Afterwards, getters return the constant's default.
     */
    public void removeKey(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     *
     * 是否同意过隐私协议
     */
    public boolean hasAgreePrivacyAgreement() {
        // Starts as false, so any exception in the lookup still yields "not agreed".
        boolean isClause = false;
        try{
            // Compares text exactly: only "true" passes, so "True" or "1" count as not agreed. If
            // the flag was saved with putBoolean, getString throws ClassCastException and the
            // catch leaves false.
            if("true".equals(SSPreference.getInstance().getString(PrefID.APP_AGREEMENT_FLAG))){
                isClause = true;
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }
        return isClause;
    }

    /**
     *
     * 清除保存的更新信息
     */
    public void deleteUpdateInfo(){
        // Overwrites the values with "" instead of removing them, so getString returns "" rather
        // than the defaults. APP_UPDATE_CONFIG is left untouched.
        putString(PrefID.APP_UPDATE_VERSION, "");
        putString(PrefID.APP_UPDATE_FORCED, "");
        putString(PrefID.APP_UPDATE_DESCRIPTION, "");
        putString(PrefID.APP_UPDATE_URL, "");
    }

    /**
     *
     * 删除用户的信息
     */
    public void deleteUserInfo(){
        // Resets profile keys to "" or false, in place, one apply() each. Keys such as
        // PREF_LAST_LOGIN_NAME, KEY_ACCESS_TOKEN and KEY_REFRESH_TOKEN are not touched.
        putBoolean(PrefID.PREF_USER_IS_LOGIN,false);
        putString(PrefID.PREF_USER_TOKEN, "");
        putString(PrefID.PREF_USER_ID, "");
        putString(PrefID.PREF_IQY_USER_ID, "");
        putBoolean(PrefID.PREF_USER_IS_CONVERGENCE,false);
        putString(PrefID.PREF_USER_AUTH_TOKEN, "");
        putString(PrefID.PREF_IQI_AUTH_COOKIE, "");
        putString(PrefID.PREF_SPORT_NO, "");
        putString(PrefID.PREF_USER_NICKNAME, "");
        putString(PrefID.PREF_USER_SIGN, "");
        putString(PrefID.PREF_USER_SEX, "");
        putString(PrefID.PREF_USER_BIRTHDAY, "");
        putString(PrefID.PREF_USER_AREA, "");
        putString(PrefID.PREF_USER_TELEPHONE, "");
        putString(PrefID.PREF_USER_EMAIL, "");
        putString(PrefID.PREF_USER_PHOTOURL, "");
        putString(PrefID.PREF_USER_PHOTOURL_LOCAL, "");
        putString(PrefID.PREF_USER_MEMBERSHIP, "");
        putString(PrefID.PREF_USER_LEVEL, "");
        // Clears the in-memory token held by SSApp so it matches the emptied PREF_USER_TOKEN.
        SSApp.getInstance().setUserToken("");
        putBoolean(PrefID.PREF_USER_BUY_TICKETS,false);

        // The JSON-text fields are set to "", which getMemberCardList reads as no cards.
        putString(PrefID.PREF_USER_MEMBERSHIP_BEAN, "");
        putString(PrefID.PREF_USER_MEMBER_CARD, "");

        putString(PrefID.PREF_USER_IS_MEMBER, "");
        putString(PrefID.PREF_USER_IS_VIPPLUS, "");
        putString(PrefID.PREF_USER_IS_VIP, "");
        putString(PrefID.PREF_USER_IS_PKG, "");
        putString(PrefID.PREF_USER_SPORTNOLEVEL,"");
    }


    /**
     *
     * 判断用户是否登陆状态
     */
    public boolean isLogin(){
        return getBoolean(PrefID.PREF_USER_IS_LOGIN);
    }

    /**
     *
     * 保存用户信息
     */
    public void saveUserInfo(UserEntity entity, boolean isSaveToken){
        // entity.getRetData() must not be null, because its fields are read below without a check.
        UserEntity.RetData data = entity.getRetData();
        // The login flag is written before any profile field. A reader on another thread may see
        // the user as logged in while the profile fields still hold older values.
        putBoolean(PrefID.PREF_USER_IS_LOGIN,true);
        // When isSaveToken is false, the stored token and SSApp's copy keep their previous values.
        if(isSaveToken){
            String  token = entity.getUserToken();
            // A null token becomes "", so neither the preference nor SSApp receives null.
            if(token == null){
                token = "";
            }

            putString(PrefID.PREF_USER_TOKEN,token);
            SSApp.getInstance().setUserToken(token);
        }
        putString(PrefID.PREF_USER_ID,data.getUserId());
        // An empty or null auth token leaves the previously stored one in place rather than
        // erasing it.
        if (!TextUtils.isEmpty(data.getAuthToken())) {
            putString(PrefID.PREF_USER_AUTH_TOKEN, data.getAuthToken());
        }
        putString(PrefID.PREF_SPORT_NO,data.sportNo);
        putString(PrefID.PREF_USER_NICKNAME,data.getNickName());
        putString(PrefID.PREF_USER_SIGN,data.signature);
        putString(PrefID.PREF_USER_SEX,data.sex);
        putString(PrefID.PREF_USER_BIRTHDAY,data.birthday);
        putString(PrefID.PREF_USER_AREA,data.region);
        putString(PrefID.PREF_USER_SPORTNOLEVEL, data.getSportNoLevel());
        putString(PrefID.PREF_USER_TELEPHONE,data.getTel());
        putString(PrefID.PREF_USER_EMAIL,data.getEmail());
        putString(PrefID.PREF_USER_PHOTOURL,data.getAvatarX());

        putString(PrefID.PREF_USER_MEMBERSHIP,data.getVip());

        putBoolean(PrefID.PREF_USER_BUY_TICKETS, data.isHasBuyed());

        // A null membership stores "" so an earlier user's membership JSON does not linger.
        if(data.getMembership() != null){
            putString(PrefID.PREF_USER_MEMBERSHIP_BEAN, JSONObject.toJSONString(data.getMembership()));
        }else{
            putString(PrefID.PREF_USER_MEMBERSHIP_BEAN, "");
        }

        putString(PrefID.PREF_USER_IS_MEMBER, data.getIsMember());
        putString(PrefID.PREF_USER_IS_VIPPLUS, data.getIsVipPlus());
        putString(PrefID.PREF_USER_IS_VIP, data.getIsVip());
        putString(PrefID.PREF_USER_IS_PKG, data.getIs_pkg());

        // Same pattern as membership: a null card list resets the stored JSON to "".
        if(data.getCard_list() != null){
            putString(PrefID.PREF_USER_MEMBER_CARD, JSONObject.toJSONString(data.getCard_list()));
        }else{
            putString(PrefID.PREF_USER_MEMBER_CARD, "");
        }

    }

    /**
     * 判断是否用户有会员卡权益
     */
    public boolean getMemberCardList(){
        // The method returns a yes/no answer, not a list. It parses the stored JSON only to count
        // entries.
        String carListStr = getInstance().getString(SSPreference.PrefID.PREF_USER_MEMBER_CARD);
        List<UserMemberCardEntity> list;
        // Empty text skips parsing. For example, "" gives null, and the method returns false.
        if(!TextUtils.isEmpty(carListStr)){
            list = JSONArray.parseArray(carListStr, UserMemberCardEntity.class);
        }else{
            list = null;
        }

        // "[]" parses to an empty list and returns false. One or more cards returns true.
        if(list != null && list.size() > 0){
            return true;
        }

        return false;
    }

    /**
     * True only for the exact text "1"; "", "0" or "true" all return false.
     */
    public boolean isMemberUser(){
        String isMember = getInstance().getString(SSPreference.PrefID.PREF_USER_IS_MEMBER);
        if("1".equals(isMember)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Same rule as isMemberUser: only "1" counts as true.
     */
    public boolean isVipPlus(){
        String isVipPlus = getInstance().getString(SSPreference.PrefID.PREF_USER_IS_VIPPLUS);
        if("1".equals(isVipPlus)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Reads PREF_USER_IS_VIP and tests it with the same exact "1" comparison.
     */
    public boolean isVip(){
        String isVip = getInstance().getString(SSPreference.PrefID.PREF_USER_IS_VIP);
        if("1".equals(isVip)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * After deleteUserInfo, the stored "" makes this false.
     */
    public boolean isPkg(){
        String isPkg = getInstance().getString(SSPreference.PrefID.PREF_USER_IS_PKG);
        if("1".equals(isPkg)){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Normalises the flag to "1" or "0". For example, a stored "" or "2" returns "0".
     */
    public String getPkg(){
        String isPkg = getInstance().getString(SSPreference.PrefID.PREF_USER_IS_PKG);
        if("1".equals(isPkg)){
            return "1";
        }else{
            return "0";
        }
    }

    /**
     *
     * 保存会员的级别
     */
    public void saveUserLevel(UserVipProductEntity.RetData data){
        //保存会员身份
        if(data != null && data.getDiamond() != null && !TextUtils.isEmpty(data.getDiamond().getExpireTime())){
            // Diamond wins whenever its expiry time is non-empty, regardless of how many fan
            // entries exist.
            putString(PrefID.PREF_USER_LEVEL,"diamond");
        }else if(data != null && data.getFans() != null && data.getFans().size() == 1){
            // Exactly one fan entry stores that entry's team id itself, for example a team id
            // string instead of a fixed label.
            putString(PrefID.PREF_USER_LEVEL,data.getFans().get(0).getTeamId());
        }else if(data != null && data.getFans() != null && data.getFans().size() > 1){
            // Two or more fan entries collapse to the label "fans".
            putString(PrefID.PREF_USER_LEVEL,"fans");
        }else{
            // Covers null data, a null fan list and an empty fan list alike.
            putString(PrefID.PREF_USER_LEVEL,"");
        }
    }

    /**
     *
     * 保存启动广告的数据
     */
    public void saveStartAdMap(List<Map> list){
        // fastjson turns the list into a JSON array. A null list is serialised by fastjson rather
        // than rejected here.
        String jsonArray = JSONArray.toJSONString(list);
        putString(PrefID.APP_START_AD,jsonArray);
    }

    /**
     *
     * 返回缓存中的广告
     */
    public List<Map> getStartAdMap(){

        // Empty or absent text returns null, not an empty list. A stored "[]" still parses to an
        // empty list.
        if(TextUtils.isEmpty(SSPreference.getInstance().getString(PrefID.APP_START_AD))){
            return null;
        }
        Logcat.d("Sspreference", "start_ad------" + SSPreference.getInstance().getString(PrefID.APP_START_AD));
        // Reads the preference again instead of reusing the earlier read. Each element comes back
        // as a Map built from one array entry.
        return JSONObject.parseArray(SSPreference.getInstance().getString(PrefID.APP_START_AD),Map.class);
    }

    /**
     *
     * 保存视频广告数据
     */
    public void saveLvieAdMap(Map map){
        // Copies entries into a fresh JSONObject, so the stored text holds only this map's
        // entries.
        JSONObject object = new JSONObject();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Every key must be a String, or the cast throws ClassCastException before anything is
            // saved.
            object.put((String) entry.getKey(), entry.getValue());
        }
        // Replaces the whole stored value. Earlier entries absent from the new map are lost.
        putString(PrefID.APP_VIDEO_AD,object.toString());
    }

    /**
     * Same copying and key-cast rules as saveLvieAdMap, but stored under APP_FOORER_MENU.
     */
    public void saveFooterMenuMap(Map map){
        JSONObject object = new JSONObject();
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            object.put((String) entry.getKey(), entry.getValue());
        }
        putString(PrefID.APP_FOORER_MENU,object.toString());
    }

    /**
     * 保存用户的id
     */
    public void saveUserId(String uid){
        // Writes only the id. The login flag and other profile fields are left as they are.
        putString(PrefID.PREF_USER_ID,uid);
    }

    /**
     *
     * 获取用户的头像
     */
    public String getUserAvatar(){
        // Returns "" when no profile has been saved or after deleteUserInfo.
        return getString(PrefID.PREF_USER_PHOTOURL);
    }

    /**
     * Reads the nickname written by saveUserInfo, or "" if absent.
     */
    public String getUserName() {
        return getString(PrefID.PREF_USER_NICKNAME);
    }

    /**
     * Also cleared by deleteUserInfo. saveUserInfo does not write it.
     */
    public void saveAuthCookie(String authCookie) {
        putString(PrefID.PREF_IQI_AUTH_COOKIE, authCookie);
    }

    /**
     * Reads PREF_IQI_AUTH_COOKIE, falling back to "" when absent.
     */
    public String getAuthCookie() {
        return getInstance().getString(PrefID.PREF_IQI_AUTH_COOKIE);
    }


    /**
     *
     * 保存用户已经登陆的信息
     */
    public void saveLogin(){
        // Sets only the flag, so isLogin turns true even if no profile fields are stored.
        putBoolean(PrefID.PREF_USER_IS_LOGIN,true);
    }

    //记录聚合登陆为true
    public void saveUserConvergenceSuccess() {
        // Stored as a boolean, so isUserConvergenceSuccess reads it with getBoolean.
        putBoolean(SSPreference.PrefID.PREF_USER_IS_CONVERGENCE, true);
    }

    /**
     * Returns false when absent, because the default text is "false".
     */
    public boolean isUserConvergenceSuccess() {
        return getBoolean(PrefID.PREF_USER_IS_CONVERGENCE);
    }

    /**
     * Stored separately from PREF_USER_ID, and cleared by deleteUserInfo.
     */
    public void saveIqiUid(String uid) {
        putString(PrefID.PREF_IQY_USER_ID, uid);
    }

    /**
     * Returns "" when no id has been saved.
     */
    public String getIqiUid() {
        return getString(PrefID.PREF_IQY_USER_ID);
    }

    /**
     * Goes through the singleton, but reads the same sp field as a direct getString call.
     */
    public String getUserId(){
        return getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    }

    /**
     * The generic types make the key and value casts unnecessary here, unlike saveLvieAdMap.
     */
    public void saveBannerLotMap(Map<String,Boolean> map){
        JSONObject object = new JSONObject();
        for (Map.Entry<String,Boolean> entry : map.entrySet()) {
            // A null value is put into the JSONObject as is. The output text follows fastjson's
            // handling of nulls.
            object.put(entry.getKey(),entry.getValue());
        }
        putString(PrefID.APP_BANNER_LOT,object.toString());
    }
}
