/*
 * Holds, in static fields shared by all callers, the server-supplied settings for logout and
 * VIP-offer dialogs, and turns a click on them into a host action. setResourceInfo parses one JSON
 * resource into the public string fields, which jumpToCashierDesk later reads to build a webview
 * or cashier Bundle for PB.client(). Logout reasons are read lazily from shared preferences into a
 * map keyed by reason and scene. The login VIP pop is kept both in preferences and in one
 * in-memory LoginVipPop, which initLoginVipPopFromSP or parseLoginVipPop fill and
 * matchGetOneDayVipDialog reads.
 */
package org.velreren.android.video.ui.account.dialog;

import android.app.Activity;
import android.os.Bundle;

import com.iqiyi.passportsdk.bean.LoginVipPop;
import com.iqiyi.passportsdk.bean.LogoutReason;
import com.iqiyi.passportsdk.bean.MarketLogout;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

public class JumpToVipManager {
    /**
     * interfaceCode, code, fc and fv are overwritten by parseResource. They stay as they were when
     * a resource omits the objects that hold them.
     */
    public static String interfaceCode = "";
    public static String code = "";
    public static String fc = "";
    public static String fv = "";
    /**
     * Default dialog texts. parseResource passes the current value as the fallback, so a later
     * resource without text1 or text2 keeps whatever an earlier resource set.
     */
    public static String dialogMessage = "您同时登录的设备数过多，已被挤下线，新用户开通会员立享特价优惠。";
    public static String dialogButton = "登录新账号";
    /**
     * Filled only by initLogoutReason and keyed by getKey, so one reason can hold a separate entry
     * for each scene.
     */
    private static final LinkedHashMap<String, LogoutReason> logoutReasonLinkedHashMap = new LinkedHashMap<>();
    public static String secondVerifyButton = "切换新账号";
    /**
     * One shared instance that saveSceneLogoutInfo changes in place. getMarketLogout hands out
     * this same object rather than a snapshot.
     */
    private static final MarketLogout marketLogout = new MarketLogout();
    public static String marketExtendContent = "";

    /**
     * One shared instance, filled by parseLoginVipPopJson and returned by getLoginVipPop only
     * while its data is valid.
     */
    private static final LoginVipPop loginVipPop = new LoginVipPop();

    public static String strategyCode = "";
    public static String jumpUrl = "";
    public static String jumpType = "";
    public static String vipProduct = "";
    public static String vipCashierType = "";
    public static String isLoginFirst = "";
    public static String autoRenew = "";
    public static String jumpRPage = "";
    public static String dialogUpUrl = "";

    public static String dialogBubbleInfo = "";
    public static String secondVerifyBubbleInfo = "";
    public static String pingBackBlock = "";
    public static String pingBackRSeat = "";
    public static String topUrlConstant = "http://static-s.iqiyi.com/common/20220425/qiyue2.0/a2/48/28b55c1d9fa44228b26cffde3b3689804868118370626725752.png";
    /**
     * Preference key under which the raw logout-reason JSON array is stored.
     */
    private static final String logoutMapString = "SP_LOGOUT_REASON_MAP";
    /**
     * Set after the first load even when the stored data was empty, so getLogoutReason never
     * reloads afterwards; only initLogoutReasonDirect refreshes the map.
     */
    private static boolean hasInitLogoutReason = false;

    /**
     * Only the first element of the array is used. A null or empty source is ignored, and
     * malformed JSON is logged while the fields keep their previous values.
     */
    public static void setResourceInfo(String source) {
        if (PBUtils.isEmpty(source)) {
            return;
        }

        PBLog.d("JumpToVipManager", "source:" + source);

        try {
            JSONArray jsonArray = new JSONArray(source);
            if (jsonArray.length() > 0) {
                JSONObject object = jsonArray.getJSONObject(0);
                parseResource(object);
            }
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }

    }

    /**
     * Walks interfaceData, then respData, then covers[0], then detail, then linkType, returning at
     * the first missing object. Fields further down the chain then keep their values from an
     * earlier resource. Example: interfaceCode "A" and cover code "B" give pingBackBlock
     * "qiyue_interact_A" and pingBackRSeat "B_rseat".
     */
    private static void parseResource(JSONObject object) {
        if (object == null) {
            return;
        }
        interfaceCode = PsdkJsonUtils.readString(object, "interfaceCode", "");
        JSONObject data = PsdkJsonUtils.readObj(object, "interfaceData");
        if (data == null) {
            return;
        }
        JSONObject respData = PsdkJsonUtils.readObj(data, "respData");
        if (respData == null) {
            return;
        }
        strategyCode = PsdkJsonUtils.readString(respData, "strategyCode", "");
        JSONArray covers = PsdkJsonUtils.readArray(respData, "covers");
        if (covers != null && covers.length() > 0) {
            JSONObject resource = PsdkJsonUtils.readObj(covers, 0);
            if (resource == null) {
                return;
            }
            code = PsdkJsonUtils.readString(resource, "code");
            // Must follow the assignments of interfaceCode and code, because both helpers read
            // those static fields rather than taking arguments.
            pingBackBlock = getPingBackBlock();
            pingBackRSeat = getPingBackRSeat();
            fc = PsdkJsonUtils.readString(resource, "fc", "");
            fv = PsdkJsonUtils.readString(resource, "fv", "");
            jumpRPage = PsdkJsonUtils.readString(resource, "rpage", "");
            JSONObject detailJson = PsdkJsonUtils.readObj(resource, "detail");
            if (detailJson == null) {
                return;
            }
            dialogUpUrl = PsdkJsonUtils.readString(detailJson, "pic1");
            // The current value is the fallback, so a missing key keeps the existing text instead
            // of blanking it.
            dialogMessage = PsdkJsonUtils.readString(detailJson, "text1", dialogMessage);
            dialogButton = PsdkJsonUtils.readString(detailJson, "text2", dialogButton);
            dialogBubbleInfo = PsdkJsonUtils.readString(detailJson, "text3", dialogBubbleInfo);
            secondVerifyButton = PsdkJsonUtils.readString(detailJson, "text4", secondVerifyButton);
            secondVerifyBubbleInfo = PsdkJsonUtils.readString(detailJson, "text5", secondVerifyBubbleInfo);
            JSONObject linkTypeObj = PsdkJsonUtils.readObj(detailJson, "linkType");
            if (linkTypeObj == null) {
                return;
            }
            vipProduct = PsdkJsonUtils.readString(linkTypeObj, "vipProduct", "");
            // Unlike the other link fields, isLoginFirst falls back to "1" rather than an empty
            // string.
            isLoginFirst = PsdkJsonUtils.readString(linkTypeObj, "isLoginFirst", "1");
            autoRenew = PsdkJsonUtils.readString(linkTypeObj, "autoRenew", "");
            vipCashierType = PsdkJsonUtils.readString(linkTypeObj, "vipCashierType", "");
            marketExtendContent = PsdkJsonUtils.readString(linkTypeObj, "marketExtendContent", "");
            jumpUrl = PsdkJsonUtils.readString(linkTypeObj, "url", "");
            jumpType = PsdkJsonUtils.readString(linkTypeObj, "type", "");
        }
    }

    private static String getPingBackBlock() {
        return "qiyue_interact_"+interfaceCode;
    }

    private static String getPingBackRSeat() {
        return code + "_rseat";
    }

    /**
     * Loads the stored reasons on the first call only, then answers from the in-memory map.
     */
    public static LogoutReason getLogoutReason(String reason, int scene) {
        if (!hasInitLogoutReason) {
            initLogoutReason();
            hasInitLogoutReason = true;
        }

        return getLogoutReasonDirect(reason, scene);
    }

    /**
     * Persists the new JSON before reloading, so a later process start that calls getLogoutReason
     * sees the same data.
     */
    public static void initLogoutReasonDirect(String reasonStr) {
        SharedPreferencesFactory.set(QyContext.getAppContext(), logoutMapString, reasonStr, "com.iqiyi.passportsdk.SharedPreferences");
        initLogoutReason();
        hasInitLogoutReason = true;
    }

    /**
     * An empty preference or an empty array returns before clear(), so old entries survive. Only a
     * non-empty array rebuilds the map. If an exception occurs after clear(), it is swallowed and
     * the map keeps only the entries added before it.
     */
    private static void initLogoutReason() {
        String logoutReasonJsonData = SharedPreferencesFactory.get(QyContext.getAppContext(), logoutMapString, "", "com.iqiyi.passportsdk.SharedPreferences");
        if (PBUtils.isEmpty(logoutReasonJsonData)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(logoutReasonJsonData);
            if (array.length() <= 0) {
                return;
            }
            logoutReasonLinkedHashMap.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = PsdkJsonUtils.readObj(array, i);
                if (obj != null) {
                    String reason = PsdkJsonUtils.readString(obj, "Reason", "");
                    // Entries without a Reason are skipped, since the key needs one. A later entry
                    // with the same reason and scene replaces an earlier one.
                    if (PBUtils.isEmpty(reason)) {
                        continue;
                    }
                    String button_left = PsdkJsonUtils.readString(obj, "button_left", "");
                    String button_right = PsdkJsonUtils.readString(obj, "button_right", "");
                    String title_icon = PsdkJsonUtils.readString(obj, "title_icon", "");
                    String outlogin_reason = PsdkJsonUtils.readString(obj, "outlogin_reason", "");
                    String button_right_bubble = PsdkJsonUtils.readString(obj, "button_right_bubble", "");
                    String clickLeft = PsdkJsonUtils.readString(obj, "button_click_left", "");
                    String clickRight = PsdkJsonUtils.readString(obj, "button_click_right", "");
                    int scene = PsdkJsonUtils.readInt(obj, "scene", 0);
                    LogoutReason logoutReason = new LogoutReason(
                            reason,
                            title_icon,
                            outlogin_reason,
                            button_right_bubble,
                            button_left,
                            button_right,
                            clickLeft,
                            clickRight,
                            scene
                    );
                    String clickZcz = PsdkJsonUtils.readString(obj, "button_click_zcz", "");
                    if (!PBUtils.isEmpty(clickZcz)) {
                        logoutReason.setButtonClickZCZ(clickZcz);
                    }
                    String outloginTitle = PsdkJsonUtils.readString(obj, "outlogin_title", "");
                    if (!PBUtils.isEmpty(outloginTitle)) {
                        logoutReason.setLogoutTitle(outloginTitle);
                    }

                    // -1 marks the key as absent. Only positive day counts are applied, so 0 or a
                    // negative value leaves the LogoutReason default.
                    int unshowDay = PsdkJsonUtils.readInt(obj, "unshowDay", -1);
                    if (unshowDay > 0) {
                        logoutReason.setUnShowDay(unshowDay);
                    }
                    logoutReasonLinkedHashMap.put(getKey(reason, scene), logoutReason);
                }
            }
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Example: reason "X" with scene 2 gives key "X_2". getLogoutReasonDirect must build its key
     * the same way to find the entry.
     */
    private static String getKey(String reason, int scene) {
        return reason + "_" + scene;
    }

    /**
     * Returns null for an empty reason and for any reason and scene pair that has no stored entry.
     */
    private static LogoutReason getLogoutReasonDirect(String reason, int scene) {
        if (PBUtils.isEmpty(reason)) {
            return null;
        }
        return logoutReasonLinkedHashMap.get(getKey(reason, scene));
    }

    /**
     * Overwrites every field of the shared MarketLogout from the scene-1 keys, so nothing from an
     * earlier call is kept. closePage is stored as text, for example 1 becomes "1".
     */
    public static void saveSceneLogoutInfo(JSONObject object, int closePage) {
        if (object == null) {
            return;
        }

        MarketLogout logout = JumpToVipManager.marketLogout;
        logout.setPopStyle(PsdkJsonUtils.readString(object, "pop_style"));
        logout.setMarketBt1(PsdkJsonUtils.readString(object, "marketing_btn_1"));
        logout.setMarketBt2(PsdkJsonUtils.readString(object, "marketing_btn_2"));
        logout.setMarketBackground(PsdkJsonUtils.readString(object, "marketing_background_light"));
        logout.setMarketBackgroundDark(PsdkJsonUtils.readString(object, "marketing_background_dark"));
        logout.setMarketMiddleIcon(PsdkJsonUtils.readString(object, "marketing_icon_scene1_light"));
        logout.setMarketMiddleIconDark(PsdkJsonUtils.readString(object, "marketing_icon_scene1_dark"));
        logout.setMarketReason(PsdkJsonUtils.readString(object, "outlogin_reason_scene1"));
        logout.setBubble(PsdkJsonUtils.readString(object, "button_right_bubble_scene1"));
        logout.setTitle(PsdkJsonUtils.readString(object, "outlogin_title_scene1"));
        logout.setLeftButton(PsdkJsonUtils.readString(object, "button_left_scene1"));
        logout.setRightButton(PsdkJsonUtils.readString(object, "button_right_scene1"));
        logout.setTopIcon(PsdkJsonUtils.readString(object, "title_icon_scene1_light"));
        logout.setTopIconDark(PsdkJsonUtils.readString(object, "title_icon_scene1_dark"));
        logout.setTopImage(PsdkJsonUtils.readString(object, "title_pic_scene1_light"));
        logout.setTopImageDark(PsdkJsonUtils.readString(object, "title_pic_scene1_dark"));
        logout.setRightClickType(PsdkJsonUtils.readString(object, "button_click_right_scene1"));
        logout.setRightClickZCZ(PsdkJsonUtils.readString(object, "button_click_zcz_scene1"));
        logout.setCloseMobilePageIcon(String.valueOf(closePage));
    }

    public static MarketLogout getMarketLogout() {
        return marketLogout;
    }

    /**
     * Stores "1,<expiry millis>" only when closeHomePage is 1 and riskDays is positive. Any other
     * input writes an empty string, which clears earlier data.
     */
    public static void saveRiskLogoutData(int closeHomePage, int riskDays) {
        String data = "";
        if (closeHomePage == 1 && riskDays > 0) {
            // The cast to long happens before multiplying: 25 days is 2,160,000,000 ms, which is
            // more than the int maximum of 2,147,483,647. Three days gives 259,200,000 ms added to
            // the current time.
            long riskDate = (long) riskDays * 24 * 60 * 60 * 1000;
            riskDate += System.currentTimeMillis();
            data = closeHomePage + "," + riskDate;
        }
        SharedPreferencesFactory.set(QyContext.getAppContext(), "risk_logout_data_info", data, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Returns the shared instance while it is valid. When it is invalid, it clears the persisted
     * copy and returns null, so callers must handle null.
     */
    public static LoginVipPop getLoginVipPop() {
        LoginVipPop loginVipPop = JumpToVipManager.loginVipPop;
        if (!loginVipPop.isDataValid()) {
            clearLoginVipPop();
            loginVipPop = null;
        }
        return loginVipPop;
    }

    /**
     * Zeroes only cacheDay in memory and empties the preference. The other fields of the in-memory
     * object are left as they were.
     */
    public static void clearLoginVipPop() {
        loginVipPop.setCacheDay(0);
        SharedPreferencesFactory.set(QyContext.getAppContext(), "logout_vip_pop_dialog_info", "", "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Restores the in-memory pop from the JSON saved by parseLoginVipPop. Missing or unparsable
     * data leaves it untouched.
     */
    public static void initLoginVipPopFromSP() {
        String data = SharedPreferencesFactory.get(
                QyContext.getAppContext(),
                "logout_vip_pop_dialog_info",
                "",
                "com.iqiyi.passportsdk.SharedPreferences"
        );
        if (PBUtils.isEmpty(data)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(data);
            parseLoginVipPopJson(object);
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Stamps the JSON with cache_day, add_time, scene and cache_num before saving it. A reload
     * through initLoginVipPopFromSP then restores these values, including the original download
     * time.
     */
    public static void parseLoginVipPop(JSONObject object, int cacheDay, int scene, int canShowTimes) {
        if (object == null) {
            return;
        }
        PsdkJsonUtils.putJson(object, "cache_day", cacheDay);
        PsdkJsonUtils.putJson(object, "add_time", System.currentTimeMillis());
        PsdkJsonUtils.putJson(object, "scene", scene);
        PsdkJsonUtils.putJson(object, "cache_num", canShowTimes);
        SharedPreferencesFactory.set(
                QyContext.getAppContext(),
                "logout_vip_pop_dialog_info",
                object.toString(),
                "com.iqiyi.passportsdk.SharedPreferences"
        );
        parseLoginVipPopJson(object);
    }

    /**
     * Keys are read without defaults except button_jump, cache_day, add_time and scene, which fall
     * back to 0, and cache_num, which falls back to 1.
     */
    private static void parseLoginVipPopJson(JSONObject object) {
        if (object == null) {
            return;
        }
        LoginVipPop loginVipPop = JumpToVipManager.loginVipPop;
        loginVipPop.setLoginTitleMsg(PsdkJsonUtils.readString(object, "pssdkhalf_title_words"));
        loginVipPop.setLoginTitleIcon(PsdkJsonUtils.readString(object, "pssdkhalf_title_icon"));
        loginVipPop.setLoginTitleBgUrl(PsdkJsonUtils.readString(object, "pssdkhalf_title_pic"));
        loginVipPop.setDialogBgVip(PsdkJsonUtils.readString(object, "lgscs_pop_pic_light"));
        loginVipPop.setDialogBgVipDark(PsdkJsonUtils.readString(object, "lgscs_pop_pic_dark"));
        loginVipPop.setDialogButtonBg(PsdkJsonUtils.readString(object, "button_color_light"));
        loginVipPop.setDialogButtonBgDark(PsdkJsonUtils.readString(object, "button_color_dark"));
        loginVipPop.setDialogButtonTextColor(PsdkJsonUtils.readString(object, "button_words_light"));
        loginVipPop.setDialogButtonTextColorDark(PsdkJsonUtils.readString(object, "button_words_dark"));
        loginVipPop.setDialogVipMsg(PsdkJsonUtils.readString(object, "key_words"));
        loginVipPop.setDialogVipButtonText(PsdkJsonUtils.readString(object, "btn_words"));
        loginVipPop.setButtonJump(PsdkJsonUtils.readInt(object, "button_jump", 0));
        loginVipPop.setJumpUrl(PsdkJsonUtils.readString(object, "H5_Url"));
        loginVipPop.setJumpZCZ(PsdkJsonUtils.readString(object, "jump_biz"));
        loginVipPop.setCacheDay(PsdkJsonUtils.readInt(object, "cache_day", 0));
        loginVipPop.setDownloadTime(PsdkJsonUtils.readLong(object, "add_time", 0L));
        loginVipPop.setScene(PsdkJsonUtils.readInt(object, "scene", 0));
        loginVipPop.setCanShowTimes(PsdkJsonUtils.readInt(object, "cache_num", 1));
    }

    /**
     * Logged-out users and users who already have a valid VIP never get the dialog.
     */
    public static boolean matchGetOneDayVipDialog() {
        if (!PB.isLogin() || PBUtil.isVipValid()) {
            return false;
        }

        LoginVipPop loginVipPop = getLoginVipPop();
        if (loginVipPop == null) {
            return false;
        }

        // getButtonJump must be zero or more. A negative value stored in button_jump blocks the
        // dialog even when the data is valid.
        return loginVipPop.isDataValid() && loginVipPop.getButtonJump() >= 0;
    }

    /**
     * DIALOG_ID 1 selects which dialog DialogAfterLoginActivity shows.
     */
    public static void openGetOneDayVipDialog(Activity activity) {
        Bundle data = new Bundle();
        data.putInt("DIALOG_ID", 1);
        DialogAfterLoginActivity.show(activity, data);
    }

    /**
     * Counts a showing against the in-memory object only. Nothing here writes the new count back
     * to preferences.
     */
    public static void costVipDialogOneTimes() {
        loginVipPop.costOneTimes();
    }

    /**
     * Opens the VIP cashier the server's resource names: a web page when it gave an address
     * (jump type "1" or only an address), else the host's cashier with the product, cashier type,
     * auto-renew and fc/fv of the resource. The click is pinged with the page and seat given.
     */
    public static void jumpToCashierDesk(Activity activity, String rpage, String rseat) {
        if (activity == null || PB.client() == null) {
            return;
        }
        // A seat taken from the resource wins over the rseat argument for the pingback. The
        // cashier Bundle below still carries the argument.
        com.iqiyi.psdk.base.utils.PBPingback.sendPingBack("20", rpage, pingBackBlock, PBUtils.isEmpty(pingBackRSeat) ? rseat : pingBackRSeat, "", "");
        Bundle data = new Bundle();
        // Example: jumpType "" with a non-empty jumpUrl and an empty vipProduct opens the webview.
        // jumpType "1" opens it even when jumpUrl is empty.
        if ("1".equals(jumpType) || (!PBUtils.isEmpty(jumpUrl) && PBUtils.isEmpty(vipProduct))) {
            data.putString("action", "webview");
            data.putString("title", null);
            data.putString("url", jumpUrl);
        } else {
            data.putString("action", "vip_cashier");
            data.putString("vipProduct", vipProduct);
            data.putString("vipCashierType", vipCashierType);
            data.putString("autoRenew", autoRenew);
            data.putString("fc", fc);
            data.putString("fv", fv);
            // A page name given by the resource takes precedence over the caller's rpage.
            data.putString("rpage", PBUtils.isEmpty(jumpRPage) ? rpage : jumpRPage);
            data.putString("rseat", rseat);
        }
        PB.client().clientAction(data);
    }
}
