/*
 * String constants used as map keys and values when passing ad interaction data. They describe
 * server results, timing, errors, device and account status, and the context of a hot start.
 */
package com.norvabex.ads.constants;

public class Interaction {

    /**
     * Request outcome keys for response data, duration, size, cache origin and error details.
     */
    public static final String KEY_SERVER_DATA = "serverData";

    public static final String KEY_REQ_DURATION = "requestDuration";

    public static final String KEY_CONTENT_LENGTH = "contentLength";

    public static final String KEY_FROM_CACHE = "fromCache";

    public static final String KEY_ERR_CODE = "errorCode";

    public static final String KEY_ERR_MESSAGE = "errorMessage";

    public static final String KEY_PLAYER_ID = "playerId";

    public static final String KEY_TV_ID = "tvId";

    public static final String KEY_AD_ZONE_ID = "adZoneId";

    public static final String KEY_FIRST_SHOWING_REQUEST = "firstShowingRequest";

    public static final String KEY_FIRST_SHOWING_RESPONSE= "firstShowingResponse";

    public static final String KEY_MIXER_ERROR_INFO = "mixerErrorInfo";

    public static final String EMPTY_BOOT_SCREEN_RESPONSE = "";

    /**
     * Keys prefixed STATUS describe client and device state rather than a single request.
     */
    public static final String KEY_STATUS_USE_HTTPS = "useHttps";

    public static final String KEY_STATUS_USE_PARTNER_DATA = "usePartnerData";

    public static final String KEY_STATUS_CLIENT_TYPE = "clientType";

    public static final String KEY_STATUS_NETWORK_TYPE = "networkType";

    public static final String KEY_STATUS_LONGITUDE = "longitude";

    public static final String KEY_STATUS_LATITUDE = "latitude";

    public static final String KEY_STATUS_RESOLUTION = "resolution";

    public static final String KEY_STATUS_VIP_TYPES = "vipTypes";

    public static final String KEY_STATUS_PASSPORT_ID = "passportId";

    public static final String KEY_STATUS_PASSPORT_COOKIE = "passportCookie";

    /**
     * Its value equals KEY_PLAYER_ID, so in one map both constants address the same entry.
     */
    public static final String KEY_STATUS_PLAYER_ID = "playerId";

    public static final String KEY_STATUS_NETFLOW = "netflowType";

    public static final String KEY_STATUS_IMEI = "imei";

    public static final String KEY_STATUS_MAC = "mac";

    public static final String KEY_STATUS_ANDROID_ID = "androidId";

    public static final String KEY_STATUS_DFP = "dfp";

    public static final String KEY_AD_ZONE_TAG = "adZoneTag";

    public static final String KEY_TIME_SLICE = "timeSlice";

    public static final String KEY_INITLOGIN_URL= "initLoginUrl";

    public static final String KEY_CHECK_FIRST_FROM = "checkFirstFrom";

    public static final String KEY_DEBUG_TIME = "debugTime";

    /**
     * The tab values 1 to 4 are strings, so they must be compared with equals rather than ==.
     */
    public static final String KEY_HOT_START_TAB = "tab";

    public static final String VALUE_HOT_START_TAB_RECOMMEND = "1";

    public static final String VALUE_HOT_START_TAB_HOT_SPOT = "2";

    public static final String VALUE_HOT_START_TAB_VIP = "3";

    public static final String VALUE_HOT_START_TAB_MINE = "4";

    /**
     * Page type values run from 1 to 3 and are meant for the pageType key.
     */
    public static final String KEY_HOT_START_PAGE_TYPE = "pageType";

    public static final String VALUE_HOT_START_PAGE_CHANNEL = "1";

    public static final String VALUE_HOT_START_PAGE_PLAYER = "2";

    public static final String VALUE_HOT_START_PAGE_SEARCH = "3";

    /**
     * Player status values run from 1 to 3: no ad, roll ad, or giant screen.
     */
    public static final String KEY_HOT_START_PLAYER_STATUS = "playerStatus";

    public static final String VALUE_HOT_START_PLAYER_NO_AD = "1";

    public static final String VALUE_HOT_START_PLAYER_ROLL = "2";

    public static final String VALUE_HOT_START_PLAYER_GIANTSCEEN = "3";

    public static final String KEY_HOT_START_RPAGE = "rPage";

    /**
     * The hot variants add a hot_ prefix to the half and full play values.
     */
    public static final String KEY_HOT_START_PLAY_PAGE_RPAGE = "playPageRpage";

    public static final String VALUE_HOT_START_PLAY_PAGE_RPAGE_HALF_PLAY = "half_ply";

    public static final String VALUE_HOT_START_PLAY_PAGE_RPAGE_HOT_HALF_PLAY = "hot_half_ply";

    public static final String VALUE_HOT_START_PLAY_PAGE_RPAGE_FULL_PLAY = "full_ply";

    public static final String VALUE_HOT_START_PLAY_PAGE_RPAGE_HOT_FULL_PLAY = "hot_full_ply";

    /**
     * These keys hold the current interval and the maximum allowed interval for hot-start checks.
     */
    public static final String KEY_HOT_START_CURRENT_INTERVAL = "currentInterval";

    public static final String KEY_HOT_START_MAX_INTERVAL = "maxInterval";

    /**
     * Values for KEY_CHECK_FIRST_FROM: 1 marks a check from the network, 2 a check from a push.
     */
    public static final String VALUE_CHECK_FIRST_FROM_PUSH = "2";

    public static final String VALUE_CHECK_FIRST_FROM_NET = "1";

    /**
     * Shares the value networkType with KEY_STATUS_NETWORK_TYPE, so writing either key in one map
     * overwrites the other.
     */
    public static final String KEY_NETWORK_TYPE = "networkType";

}
