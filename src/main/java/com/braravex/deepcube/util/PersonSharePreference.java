package com.braravex.deepcube.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.braravex.commonlib.util.BasePersonSharePreference;

/**
 * Preferences of the AI ball: the match being watched, the init data and UI states, in the same
 * file as BasePersonSharePreference.
 */
public class PersonSharePreference extends BasePersonSharePreference {
    public static final String CUBEE_SDK_PS_CREATE_INIT_BEAN = "cubee_sdk_ps_create_init_bean";
    public static final String CUBEE_SDK_PS_MATCH_HOME_NAME = "cubee_sdk_ps_match_home_name";
    public static final String CUBEE_SDK_PS_MATCH_AWAY_NAME = "cubee_sdk_ps_match_away_name";
    public static final String PS_NEWS_IDS = "ps_news_ids";
    public static final String WELCOME_SORT = "welcome_sort";
    public static final String USER_IMG_URL = "user_img_url";
    private static final String MATCH_ID = "match_id";
    private static final String MATCH_SSID = "match_ssid";
    private static final String HELP_WARN = "help_warn_";
    private static final String FIRST_APP = "first_app";
    private static final String CLICK_HOT_TAG_IDS = "click_hot_tag_ids";
    private static final String MATTER_EVENT = "matter_event";
    private static final String SELECT_CHANNEL = "select_channel";

    private static Context appContext;

    /** Keeps the application context for the reads that get none (getUserId). */
    public static void init(Context context) {
        // The application context lives as long as the process, so holding it in a static field
        // pins no activity.
        appContext = context.getApplicationContext();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CACHE_TYPE, Context.MODE_PRIVATE);
    }

    /** The logged-in user's id, "" before init or login. */
    public static String getUserId() {
        // Before init, appContext is null, so the id reads as "".
        String id = appContext == null ? null : getUserLogInId(appContext);
        return id == null ? "" : id;
    }

    public static void saveMatchId(Context context, int matchId) {
        // commit writes before returning, so the value is stored when the call ends, at the cost
        // of blocking the calling thread.
        prefs(context).edit().putInt(MATCH_ID, matchId).commit();
    }

    /** Id of the match being watched, 0 for none. */
    public static int getMatchId(Context context) {
        // 0 is returned both when no match was saved and when match id 0 was saved.
        return prefs(context).getInt(MATCH_ID, 0);
    }

    public static void saveMatchSsid(Context context, int ssid) {
        prefs(context).edit().putInt(MATCH_SSID, ssid).commit();
    }

    /** Session id of the match being watched, 0 for none. */
    public static int getMatchSsid(Context context) {
        return prefs(context).getInt(MATCH_SSID, 0);
    }

    /** False once the help update of that date was marked read. */
    public static boolean getHelpWarnState(Context context, String date) {
        // Each date gets its own key, "help_warn_" plus the date. A date never saved reads true,
        // meaning warn.
        return prefs(context).getBoolean(HELP_WARN + date, true);
    }

    public static void saveHelpWarnState(Context context, String date, boolean warn) {
        prefs(context).edit().putBoolean(HELP_WARN + date, warn).commit();
    }

    public static boolean isFirstApp(Context context) {
        // True until saveFirstApp stores false.
        return prefs(context).getBoolean(FIRST_APP, true);
    }

    public static void saveFirstApp(Context context, boolean first) {
        prefs(context).edit().putBoolean(FIRST_APP, first).commit();
    }

    /** Ids of the hot tags tapped so far, each followed by a comma; "" for none. */
    public static String getClickHotTagIDs(Context context) {
        return prefs(context).getString(CLICK_HOT_TAG_IDS, "");
    }

    public static void saveClickHotTagID(Context context, String ids) {
        // The whole list is replaced. The caller appends the new id and its comma itself.
        prefs(context).edit().putString(CLICK_HOT_TAG_IDS, ids).commit();
    }

    /** Whether only important match events are shown. */
    public static boolean isMatterEvent(Context context) {
        // False until set, so all events show by default.
        return prefs(context).getBoolean(MATTER_EVENT, false);
    }

    /** JSON map of match id to the chosen commentary channel, or null. */
    public static String getSelectChannel(Context context) {
        return prefs(context).getString(SELECT_CHANNEL, null);
    }

    /** Forgets the logged-in user. */
    public static void clearUserBean(Context context) {
        setLogInState(context, false);
        // An empty id makes getUserId return "", the same as before login.
        saveUserLogInId(context, "");
        setStringMes(context, USER_IMG_URL, "");
    }
}
