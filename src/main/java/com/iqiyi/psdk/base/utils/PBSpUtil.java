/*
 * Reads and writes the passport module's persisted flags, timestamps, counters and strings as
 * key-value pairs through PBSP, with a few entries going straight through
 * SharedPreferencesFactory. Each value lives in one of three stores: the DEAFAULT_SP_NAME file for
 * feature switches and config, the PASSPORT_SP_NAME file for values shared by all accounts, and a
 * per-account file whose name getSpNameUserId builds from a user id. Most getters pair with a
 * setter on the same key and store, and the getter supplies the value returned when nothing was
 * written. Per-account methods without a uid argument resolve the file from the current user id at
 * call time, so with no user id they fall back to the shared passport file.
 */
package com.iqiyi.psdk.base.utils;

import android.content.Context;

import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.db.PBSP;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.velreren.baselib.utils.NumConvertUtils;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.basecore.utils.SharedPreferencesFactory;
import org.velreren.context.QyContext;

/**
 * passport sdk 的 sp 读写工具
 * 与用户相关的值保存在 getSpNameUserId() 对应的 sp 文件中，按用户 id 区分
 */
public class PBSpUtil {
    /**
     * This key and the three strict-phone and user-info keys near it are only read in this class,
     * always from the default store with false or an empty string as the fallback.
     */
    private static final String SP_KEY_TRACE_SWITCH = "psdk_trace_switch";
    private static final String KEY_READ_USERINFO_FROM_SP = "psdk_userinfo_from_sp";
    /**
     * Store for app-level switches such as youth mode, the one-tap login switches and the last
     * region. Values here are not split by account.
     */
    public static final String DEAFAULT_SP_NAME = "default_sharePreference";
    /**
     * Store shared by all accounts. It is also the prefix of every per-account file name that
     * getSpNameUserId builds, so an empty uid maps per-account keys onto this same file.
     */
    public static final String PASSPORT_SP_NAME = "com.iqiyi.passportsdk.SharedPreferences";
    private static final String KEY_OPEN_STRICT_PHONE_CHECK = "psdk_open_strict_phone_check";
    private static final String KEY_PHONENUM_REGULAR_EXPRESSION = "psdk_phone_regular_expression";


    /**
     * baidu login type
     */
    private static final String SP_KEY_BAIDU_LOGIN_TYPE = "psdk_baidu_login_type";

    /**
     * account management switch
     */
    private static final String SP_KEY_ACCOUNT_MANAGE = "psdk_account_manage";


    /**
     * PSDK 最后更新时间
     */
    private static final String PSDK_LAST_UPDATE_TIME = "PSDK_LAST_UPDATE_TIME";


    /**
     * mobile key info
     */
    private static final String SP_KEY_MOBILE_LOGIN_KEY = "mobile_login_key";

    /**
     * 是否允许重试
     */
    private static final String SP_KEY_PASSPORT_RETRY = "SP_KEY_PASSPORT_RETRY";


    /**
     * Timestamp written by setCheckFingerTime; getLastCheckFingerTime returns 0 when no check was
     * ever recorded.
     */
    public static final String KEY_CHECK_FINGER_TIME = "check_finger_time";
    /**
     * Written by saveUidWhenLogout. It is a different key from the KEY_FINGER_USER_ID literal that
     * getLastUserIdWhenLogout reads, so the two values are kept apart.
     */
    public static final String LOGOUT_UID_LAST_SAVE = "LOGOUT_UID_LAST_SAVE";
    public static final String LOGOUT_USER_INFO_LAST_SAVE = "LOGOUT_USER_INFO_LAST_SAVE";
    public static final String LOGOUT_USER_INFO_LAST_SAVE_CHECKED = "LOGOUT_LAST_SAVE_CHECKED";
    private static final String LAST_LOGIN_IS_VIP = "LAST_LOGIN_IS_VIP";
    protected static final String PSDK_FINGER_LAST_CHECK_PLUGIN_INSTALLED_TIME = "PSDK_FINGER_LAST_INSTALLED_TIME";


    /**
     * 自动保存上次登陆用户的 phone&email
     */
    public static final String AUTO_SAVE_RE_LOGIN_LAST_UID = "AUTO_SAVE_RE_LOGIN_LAST_UID";
    /**
     * Keys that savePhoneAndEmailByUid and saveCurrentAreaCode write into a per-account file.
     * Phone and email are stored encrypted; the area code is stored as given.
     */
    public static final String SUCCESS_LOGIN_USER_PHONE = "SUCCESS_LOGIN_USER_PHONE";
    public static final String SUCCESS_LOGIN_USER_EMAIL = "SUCCESS_LOGIN_USER_EMAIL";
    public static final String SUCCESS_LOGIN_USER_AREA = "SUCCESS_LOGIN_USER_AREA";

    /**
     * Public so other classes can use the same key; here it backs isSupportFidoLogin and
     * setSupportFidoLogin in the shared passport store.
     */
    public static final String KEY_FIDO_LOGIN = "fido_login";

    public static final String KEY_KEYSTORE_LOGIN = "keystore_login";
    protected static final String SP_KEY_USE_IQIYI_FINGER_KEYSTORE = "SP_KEY_USE_IQIYI_FINGER_KEYSTORE";

    /**
     * 免密支付开关
     */
    public static final String KEY_FIDO_PAY_SWITCH = "KEY_FIDO_PAY_SWITCH";

    /**
     * 获取指纹信息的间隔时间，单位秒
     */
    public static final String KEY_CHECK_FINGER_INTERVAL_TIME = "KEY_CHECK_FINGER_INTERVAL_TIME";

    /**
     * Kept in the shared passport store, so the flag is not tied to one account; a later
     * setNewRegUser call replaces it for every account.
     */
    public static final String KEY_IS_NEW_REG_USER = "KEY_IS_NEW_REG_USER";

    public static final String PSDK_IOS_SWITCH_DURATION = "PSDK_IOS_SWITCH_DURATION";

    /**
     * 上次检查cookie是否有效的时间
     */
    public static final String PSDK_LAST_CHECK_AUTHCOOKIE_TIME = "PSDK_LAST_CHECK_AUTHCOOKIE_TIME";
    /**
     * 上次完整性检查时间
     */
    public static final String SP_PSDK_LAST_COMPLETE_USERINFO_TIME = "SP_PSDK_LAST_COMPLETE_USERINFO_TIME";

    public static final String KEY_EDITINFO_DES = "KEY_EDITINFO_DES";

    private static final String KEY_FINGER_GUID_DURATION = "KEY_FINGER_GUID_DURATION";
    private static final String KEY_LAST_GUIDE_FINGER_TIME = "KEY_LAST_GUIDE_FINGER_TIME";

    public static final String KEY_SMS_TOKEN_CODE = "KEY_SMS_TOKEN_CODE";

    private static final String KEY_LAST_USER_DEVICE_TYPE = "KEY_LAST_USER_DEVICE_TYPE";

    /**
     * 用户登录状况 <br/>
     * 用户登录成功sp 值为 true，退出登录值为 false
     */
    public static final String KEY_PSDK_LOGIN_SIGN = "KEY_PSDK_LOGIN_SIGN";

    public static final String TRIGGER_SECOND_VERIFY_USER_INFO = "TRIGGER_SECOND_VERIFY_USER_INFO";
    //记录同步cookie是否成功
    public static final String KEY_RECORD_SYNC_COOKIE_RESULT = "KEY_RECORD_SYNC_COOKIE_RESULT";
    /**
     * 最后一个登录成功的用户id
     */
    private static final String LATEST_LOGIN_USER_ID = "LATEST_LOGIN_USER_ID";


    /*记录重新登录的方式*/
    public static final String KEY_RE_SNS_LOGIN_TYPE = "KEY_RE_SNS_LOGIN_TYPE";
    /**
     * Nickname and avatar auditing flags, both kept in the shared passport store with false as the
     * unset value.
     */
    public static final String KEY_NICKNAME_AUDITING = "key_nickname_auditing";
    public static final String KEY_ICON_AUDITING = "key_icon_auditing";
    public static final String KEY_SECURITY_TITLE = "KEY_SECURITY_TITLE";
    public static final String KEY_SHOW_SECURITY_ENTER = "KEY_SHOW_SECURITY_ENTER";

    public static final String KEY_THIRD_LOGIN_MSG = "KEY_THIRD_LOGIN_MSG";
    public static final String KEY_THIRD_IMPORT_MSG = "KEY_THIRD_PARTY_IMPORT_MSG";

    /**
     * Cached icon addresses. getDefaultVipLevelIcon picks one by dark mode and falls back to a
     * built-in address when the cached value is empty.
     */
    public static final String KEY_VIP_LEVEL_LIGHT_ICON_URL = "KEY_VIP_LEVEL_LIGHT_ICON_URL";
    public static final String KEY_VIP_LEVEL_DARK_ICON_URL = "KEY_VIP_LEVEL_DARK_ICON_URL";

    public static final String KEY_BIND_PHONE_TIPS = "KEY_BIND_PHONE_TIPS";
    public static final String KEY_LOGIN_HIDDEN_PHONE = "KEY_LOGIN_HIDDEN_PHONE";


    /**
     * The message and the time it was recorded are stored separately; getAreaCodeRecordTime
     * returns 0 when no record time exists.
     */
    public static final String KEY_AREA_CODE_MSG = "KEY_AREA_CODE_MSG";
    public static final String KEY_AREA_CODE_MSG_RECORD_TIME = "KEY_AREA_CODE_MSG_RECORD_TIME";

    /**
     * 上次保存的vip信息
     */
    public static final String AUTO_SAVA_LAST_SAVE_VIP_INFO = "AUTO_SAVA_LAST_SAVE_VIP_INFO";

    /**
     * The old-time value is kept per account, while the limit-days value sits in the shared
     * passport store.
     */
    public static final String UPGRADE_NICK_NAME_OLD_TIME = "UPGRADE_NICK_NAME_OLD_TIMES";
    public static final String UPGRADE_NICK_NAME_LIMIT_DAYS = "UPGRADE_NICK_NAME_LIMIT_DAYS";


    public static final String TRAN_LOGIN_CONTORL_DATA_INFO = "TRAN_LOGIN_CONTORL_DATA_INFO";

    /**
     * 保存webview加载的白名单
     */
    public static final String WEB_VIEW_URL_LIST_WHITE = "WEB_VIEW_URL_LIST_WHITE";

    /**
     * 区域信息
     * province 省份
     * city 城市
     */
    public static final String PROVINCE = "PROVINCE";
    public static final String CITY = "CITY";

    /**
     * Update-count limits per field live in the shared passport store, whereas the *_NEXT_TIME
     * keys below are kept per account.
     */
    public static final String SIGN_UPDATE_TIMES_LIMIT = "SIGN_UPDATE_TIMES_LIMIT";
    public static final String ICON_UPDATE_TIMES_LIMIT = "ICON_UPDATE_TIMES_LIMIT";
    public static final String NICK_UPDATE_TIMES_LIMIT = "NICK_UPDATE_TIMES_LIMIT";
    public static final String SELG_INTRO_UPDATE_NEXT_TIME = "SELG_INTRO_UPDATE_NEXT_TIME";
    public static final String ICON_UPDATE_NEXT_TIME = "ICON_UPDATE_NEXT_TIME";
    public static final String NICK_UPDATE_NEXT_TIME = "NICK_UPDATE_NEXT_TIME";

    /**
     * Profile-completeness flags stored per account. Each holds the inverse of "needs this field":
     * true means filled. The isNeed getters negate it with a default of true, so an account with
     * nothing recorded reads as needing nothing.
     */
    public static final String NICK = "NICK";
    public static final String ICON = "ICON";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String GENDER = "GENDER";
    public static final String SELF_INTRO = "SELF_INTRO";

    /**
     * Read by isOpenEditGuide and written by setPassportUserInfoGuide, both in the shared passport
     * store.
     */
    public static final String OPEN_USERINFO_GUIDE = "OPEN_USERINFO_GUIDE";

    private static final String GUIDE_EDIT_USERINFO_AFTER_REGISTER =
            "GUIDE_EDIT_USERINFO_AFTER_REGISTER";

    public static final String GUIDE_USER_INFO_LIMIT_DAYS = "GUIDE_USER_INFO_LIMIT_DAYS";
    public static final String GUIDE_LAST_MODIFY_USER_INFO_TIME = "GUIDE_MODIFY_TIME_AND_TIMES";

    /**
     * Feature switches kept in the default store; the master-device one defaults to true on read,
     * the others to false.
     */
    private static final String OPEN_MASTER_DEVICE = "OPEN_MASTER_DEVICE";
    private static final String OPEN_ACCOUNT_PROTECT = "OPEN_ACCOUNT_PROTECT";
    private static final String OPEN_EDIT_PHONE = "OPEN_EDIT_PHONE";
    private static final String OPEN_APPEAL_SYS = "OPEN_APPEAL_SYS";
    private static final String PASSPORT_MOBILE_LOGIN_DATA = "PASSPORT_MOBILE_LOGIN__DATA";
    /**
     * Master and per-carrier one-tap login switches. When unset, their getters fall back to
     * PackageUtils.isOpenDefaultSwitch for the app.
     */
    private static final String PASSPORT_OPEN_MOBILE_LOGIN = "PASSPORT_OPEN_MOBILE_LOGIN";
    private static final String PASSPORT_OPEN_MOBILE_LOGIN_CMCC =
            "PASSPORT_OPEN_MOBILE_LOGIN_CMCC";
    protected static final String PASSPORT_OPEN_MOBILE_LOGIN_CUCC = "PASSPORT_OPEN_MOBILE_LOGIN_CUCC";
    private static final String PASSPORT_OPEN_MOBILE_LOGIN_CTCC = "PASSPORT_OPEN_MOBILE_LOGIN_CTCC";
    /**
     * Carrier verification switches, unlike the login switches above, live in the passport store
     * and default to false.
     */
    private static final String PASSPORT_OPEN_CMCC_MOBILE_VERIFY =
            "PASSPORT_OPEN_CMCC_MOBILE_VERIFY";
    private static final String PASSPORT_OPEN_CUCC_MOBILE_VERIFY =
            "PASSPORT_OPEN_CUCC_MOBILE_VERIFY";
    private static final String PASSPORT_OPEN_CTCC_MOBILE_VERIFY =
            "PASSPORT_OPEN_CTCC_MOBILE_VERIFY";
    public static final String SP_KEY_MOBILE_LOGIN_QDEC = "SP_KEY_MOBILE_LOGIN_QDEC";
    private static final String SP_NEW_FINGER_DIALOG_MAX_API_LEVEL =
            "SP_NEW_FINGER_DIALOG_MAX_API_LEVEL";

    /**
     * Read by getRetryIp from the passport store, with an empty string when unset.
     */
    public static final String KEY_DNS_IP = "KEY_DNS_IP";
    private static final String OPEN_EDIT_PSDKWD = "OPEN_EDIT_PWD";
    /**
     * Integer switch; getDefaultLoginSwitch returns 1 when nothing is stored.
     */
    private static final String SP_DEFAULT_LOGIN_SWITCH = "SP_DEFAULT_LOGIN_SWITCH";
    /**
     * Guide state for the one-tap login prompt: shown and exit flags, last show time, and show and
     * close counters, all in the passport store.
     */
    private static final String GUIDE_MOBILE_LOGIN = "GUIDE_MOBILE_LOGIN";
    private static final String GUIDE_MOBILE_LOGIN_EXIT = "GUIDE_MOBILE_LOGIN_EXIT";
    private static final String GUIDE_MOBILE_LOGIN_SHOW_TIME = "GUIDE_MOBILE_LOGIN_SHOW_TIME";
    private static final String GUIDE_MOBILE_LOGIN_SHOW_NUM = "GUIDE_MOBILE_LOGIN_SHOW_NUM";
    private static final String GUIDE_MOBILE_LOGIN_CLOSE_NUM = "GUIDE_MOBILE_LOGIN_CLOSE_NUM";
    private static final String GUIDE_MOBILE_LOGIN_EXIT_SIGN = "GUIDE_MOBILE_LOGIN_EXIT_SIGN";


    /**
     * 指纹是否开启的最终开关
     */
    public static final String FINGER_LOGIN_ENABLE = "FINGER_LOGIN_ENABLE";

    /**
     * isYouthModel needs both of these to read true, on top of the Taiwan-mode check.
     */
    public static final String KEY_YOUTH_MODEL_IS_OPEN = "KEY_YOUTH_MODEL_IS_OPEN";
    public static final String KEY_YOUTH_MODE_SWITCH = "SP_KEY_YOUTH_MODEL_SWITCH";

    protected static final String SP_KEY_USER_FINGER_TYPE = "SP_KEY_USER_FINGER_TYPE";
    protected static final String SP_KEY_USER_FINGER_CHECK_CODE = "SP_KEY_USER_FINGER_CHECK_CODE";

    /**
     * Reads the youth-mode switch from the default store; false when unset.
     */
    public static boolean isOpenYouthSwitch() {
        return PBSP.getValue(KEY_YOUTH_MODE_SWITCH, false, DEAFAULT_SP_NAME);
    }


    public static boolean isOpenYouthModel() {
        return PBSP.getValue(KEY_YOUTH_MODEL_IS_OPEN, false, DEAFAULT_SP_NAME);
    }


    /**
     * Clears only the youth-mode state flag. The switch key read by isOpenYouthSwitch is
     * untouched, and isYouthModel turns false through this flag alone.
     */
    public static void setOpenYouthModuleFalse(){
        PBSP.saveKeyValue(KEY_YOUTH_MODEL_IS_OPEN, false, DEAFAULT_SP_NAME);
    }

    /**
     * Stored in the shared passport store, so it records the last sync result regardless of
     * account.
     */
    public static void setSyncCookieResult(boolean result) {
        PBSP.saveKeyValue(KEY_RECORD_SYNC_COOKIE_RESULT, result, PASSPORT_SP_NAME);
    }

    public static boolean getSyncCookieResult() {
        return PBSP.getValue(KEY_RECORD_SYNC_COOKIE_RESULT, false, PASSPORT_SP_NAME);
    }

    /**
     * 检查用户是否同时需要补充昵称和头像
     *
     * @return true --> 两者都需要
     * false--->其中一个不需要
     */
    public static boolean isNeedNickAndIcon() {
        // Each stored flag reads true when the field is filled or never recorded. Example:
        // nick=false and icon=false gives true; nick=false and icon=true gives false because the
        // avatar is already present.
        boolean nick = PBSP.getValue(NICK, true, getSpNameUserId());
        boolean icon = PBSP.getValue(ICON, true, getSpNameUserId());
        return !nick && !icon;
    }

    /**
     * Negates the stored "filled" flag, so an unrecorded nickname returns false.
     */
    public static boolean isNeedNickname() {
        return !PBSP.getValue(NICK, true, getSpNameUserId());
    }

    public static boolean isNeedIcon() {
        return !PBSP.getValue(ICON, true, getSpNameUserId());
    }

    /**
     * Stores the negation: setNeedIcon(true) writes false under ICON, and isNeedIcon then returns
     * true. This overload uses the current user's file.
     */
    public static void setNeedIcon(boolean needIcon) {
        PBSP.saveKeyValue(ICON, !needIcon, getSpNameUserId());
    }

    /**
     * Same inversion, written to the file of the given uid, which need not be the logged-in user.
     */
    public static void setNeedIcon(boolean needIcon, String uid) {
        PBSP.saveKeyValue(ICON, !needIcon, getSpNameUserId(uid));
    }

    public static void setNeedNickname(boolean needNickname) {
        // Writes !needNickname into the current user's file; isNeedNickname negates it back.
        PBSP.saveKeyValue(NICK, !needNickname, getSpNameUserId());
    }

    public static void setNeedNickname(boolean needNickname, String uid) {
        PBSP.saveKeyValue(NICK, !needNickname, getSpNameUserId(uid));
    }



    /**
     * 当前用户是否需要补充生日
     */
    public static boolean isNeedBirth() {
        // Delegates to the private reader, which negates the stored BIRTHDAY flag with a default
        // of true.
        return isNeedBirthReal();
    }

    private static boolean isNeedBirthReal() {
        return !PBSP.getValue(BIRTHDAY, true, getSpNameUserId());
    }


    /**
     * setNeedBirth(true) stores false under BIRTHDAY in the current user's file.
     */
    public static void setNeedBirth(boolean needBirth) {
        PBSP.saveKeyValue(BIRTHDAY, !needBirth, getSpNameUserId());
    }

    public static void setNeedBirth(boolean needBirth, String uid) {
        // Same as above but in the file for the given uid; an empty uid writes into the shared
        // passport file.
        PBSP.saveKeyValue(BIRTHDAY, !needBirth, getSpNameUserId(uid));
    }

    /**
     * 当前用户是否需要补充性别
     *
     * @return gender flag
     */
    public static boolean isNeedGender() {
        // Delegates to isNeedGenderReal, which negates the stored GENDER flag.
        return isNeedGenderReal();
    }

    public static boolean isNeedGenderReal() {
        return !PBSP.getValue(GENDER, true, getSpNameUserId());
    }

    public static void setNeedGender(boolean needGender) {
        // Stores the inverse of needGender so the reader's default of true means "not needed".
        PBSP.saveKeyValue(GENDER, !needGender, getSpNameUserId());
    }

    public static void setNeedGender(boolean needGender, String uid) {
        PBSP.saveKeyValue(GENDER, !needGender, getSpNameUserId(uid));
    }

    public static void setNeedSelfIntro(boolean needSelfIntro) {
        // setNeedSelfIntro(true) writes false under SELF_INTRO, which isNeedSelfIntroReal turns
        // back into true.
        PBSP.saveKeyValue(SELF_INTRO, !needSelfIntro, getSpNameUserId());
    }

    public static void setNeedSelfIntro(boolean needSelfIntro, String uid) {
        PBSP.saveKeyValue(SELF_INTRO, !needSelfIntro, getSpNameUserId(uid));
    }

    /***
     * 设置用户是否需要补充城市
     * @param needCity
     * @param uid
     */
    public static void setNeedCity(boolean needCity, String uid) {
        // Stores !needCity in the given uid's file; an empty uid falls back to the shared passport
        // file.
        PBSP.saveKeyValue(CITY, !needCity, getSpNameUserId(uid));
    }

    public static void setNeedCity(boolean needCity) {
        PBSP.saveKeyValue(CITY, !needCity, getSpNameUserId());
    }



    public static boolean isNeedCity( ) {
       // Returns false for an account with no CITY record because the stored default is true.
       return !PBSP.getValue(CITY, true, getSpNameUserId());
    }

    public static void setNeedProvince(boolean needProvince, String uid) {
        // Stores !needProvince in the given uid's file.
        PBSP.saveKeyValue(PROVINCE, !needProvince, getSpNameUserId(uid));
    }

    public static void setNeedProvince(boolean needProvince) {
        PBSP.saveKeyValue(PROVINCE, !needProvince, getSpNameUserId());
    }

    public static boolean isNeedProvince() {
      // Same inversion rule as the other completeness flags: unset reads as not needed.
      return  !PBSP.getValue(PROVINCE, true, getSpNameUserId());
    }


    public static boolean isNeedSelfIntro() {
        return isNeedSelfIntroReal();
    }

    /**
     * 当前用户是否需要补充个人简介
     *
     * @return true : 需要
     * false ：不需要
     */
    public static boolean isNeedSelfIntroReal() {
        // Reads the current user's file, so the answer follows whoever is logged in when this is
        // called.
        return !PBSP.getValue(SELF_INTRO, true, getSpNameUserId());
    }

    /**
     * 当前登录用户对应的 sp 文件名
     */
    public static String getSpNameUserId() {
        // Resolves the file from PBUtil.getUserId() on each call, so results change across login
        // and logout; with no user id it yields the shared passport file.
        return getSpNameUserId(PBUtil.getUserId());
    }


    //手机号码一键登录
    public static boolean isOpenMobileLogin() {
        // The fallback is evaluated on every call, even when the key is stored, but it only
        // decides the result when nothing has been written.
        return PBSP.getValue(PASSPORT_OPEN_MOBILE_LOGIN, PackageUtils.isOpenDefaultSwitch(PB.app()), DEAFAULT_SP_NAME);
    }

    public static boolean isOpenMobileLoginCMCC() {
        // Per-carrier switch with the same fallback as the master switch; the carriers are checked
        // independently of one another.
        return PBSP.getValue(PASSPORT_OPEN_MOBILE_LOGIN_CMCC, PackageUtils.isOpenDefaultSwitch(PB.app()), DEAFAULT_SP_NAME);
    }

    public static boolean isOpenMobileLoginCUCC() {
        return PBSP.getValue(PASSPORT_OPEN_MOBILE_LOGIN_CUCC, PackageUtils.isOpenDefaultSwitch(PB.app()), DEAFAULT_SP_NAME);
    }

    public static boolean isOpenMobileLoginCTCC() {
        return PBSP.getValue(PASSPORT_OPEN_MOBILE_LOGIN_CTCC, PackageUtils.isOpenDefaultSwitch(PB.app()), DEAFAULT_SP_NAME);
    }


    /**
     * 指定用户对应的 sp 文件名，uid 为空时使用公共 sp
     *
     * @param uid
     * @return
     */
    public static String getSpNameUserId(String uid) {
        // Example: uid "1001" yields PASSPORT_SP_NAME followed by 1001. A null or empty uid yields
        // PASSPORT_SP_NAME itself, so per-account keys then share the file with global passport
        // values.
        if (PBUtils.isEmpty(uid)) {
            return PASSPORT_SP_NAME;
        }
        String key = PASSPORT_SP_NAME + uid;
        return key;
    }

    /**
     * 是否支持 fido 指纹登录
     *
     * @return
     */
    public static boolean isSupportFidoLogin() {
        // Shared passport store, default false until setSupportFidoLogin writes true.
        return PBSP.getValue(KEY_FIDO_LOGIN, false, PASSPORT_SP_NAME);
    }

    /**
     * 设置 finger login 支持
     *
     * @param isSupport
     */

    public static void setSupportFidoLogin(boolean isSupport) {
        // Not per account: one value covers every user on the device.
        PBSP.saveKeyValue(KEY_FIDO_LOGIN, isSupport, PASSPORT_SP_NAME);
    }

    /**
     * 免密支付开关
     *
     * @return
     */
    public static boolean isOpenFingerPay() {
        // Defaults to false, so the payment switch stays off until explicitly set.
        return PBSP.getValue(KEY_FIDO_PAY_SWITCH, false, PASSPORT_SP_NAME);
    }

    public static void setOpenFingerPay(boolean isSupport) {
        PBSP.saveKeyValue(KEY_FIDO_PAY_SWITCH, isSupport, PASSPORT_SP_NAME);
    }


    /**
     * 是否支持 keystore 指纹登录
     *
     * @return
     */
    public static boolean isSupportKeystoreLogin() {
        // Default false; paired with setSupportKeysotreLogin on the same key.
        return PBSP.getValue(KEY_KEYSTORE_LOGIN, false, PASSPORT_SP_NAME);
    }

    /**
     * 设置 finger login 支持
     *
     * @param isSupport
     */

    public static void setSupportKeysotreLogin(boolean isSupport) {
        PBSP.saveKeyValue(KEY_KEYSTORE_LOGIN, isSupport, PASSPORT_SP_NAME);
    }

    public static long getLastCheckFingerTime() {
        // Returns 0 when no check time was saved, which callers can compare against the current
        // time.
        return PBSP.getValue(KEY_CHECK_FINGER_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static void setCheckFingerTime(long checkFingerTime) {
        PBSP.saveKeyValue(KEY_CHECK_FINGER_TIME, checkFingerTime, PASSPORT_SP_NAME);
    }

    /**
     * Final enable flag for finger login, written by setFingerLoginEnable; false when unset.
     */
    public static boolean isFingerLoginEnable() {
        return PBSP.getValue(FINGER_LOGIN_ENABLE, false, PASSPORT_SP_NAME);
    }


    /**
     * Time of the last auth-cookie check, shared across accounts; reads 0 when never set.
     */
    public static void setLastCheckAuthcookieTime(long time) {
        PBSP.saveKeyValue(PSDK_LAST_CHECK_AUTHCOOKIE_TIME, time, PASSPORT_SP_NAME);
    }

    public static long getLastCheckAuthcookieTime() {
        return PBSP.getValue(PSDK_LAST_CHECK_AUTHCOOKIE_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static int getIosSwitchDuration() {
        // Integer duration from the default store, 0 when unset.
        return PBSP.getValue(PSDK_IOS_SWITCH_DURATION, 0, DEAFAULT_SP_NAME);
    }

    public static void setIosSwitchDuration(int duration) {
        PBSP.saveKeyValue(PSDK_IOS_SWITCH_DURATION, duration, DEAFAULT_SP_NAME);
    }

    /**
     * login user id
     *
     * @param userId
     */
    public static void saveLatestUserId(String userId) {
        // Overwrites the single shared slot, so only the most recent login's id is kept.
        PBSP.saveKeyValue(LATEST_LOGIN_USER_ID, userId, PASSPORT_SP_NAME);
    }

    public static String getLatestUserId() {
        // Empty string when no login id has been saved yet.
        return PBSP.getValue(LATEST_LOGIN_USER_ID, "", PASSPORT_SP_NAME);
    }

    /**
     * 退出登录前的用户id，已登录时返回当前用户id
     *
     * @return
     */
    public static String getLastUserIdWhenLogout() {
        // When logged in the stored value is ignored and the current id is returned; when logged
        // out it returns what setLastUserIdWhenLogout last wrote, or empty.
        if (PB.isLogin()) {
            return PBUtil.getUserId();
        } else {
            return PBSP.getValue("KEY_FINGER_USER_ID", "", PASSPORT_SP_NAME);
        }
    }

    public static void setLastUserIdWhenLogout(String lastUserIdWhenLogout) {
        // Writes the literal KEY_FINGER_USER_ID key that getLastUserIdWhenLogout reads while
        // logged out.
        PBSP.saveKeyValue("KEY_FINGER_USER_ID", lastUserIdWhenLogout, PASSPORT_SP_NAME);
    }

    public static void setLastUserPhoneWhenLogout(String lastUserPhoneWhenLogout) {
        // Stored under a literal key in the shared passport store.
        PBSP.saveKeyValue("KEY_FINGER_PHONE_NUM", lastUserPhoneWhenLogout, PASSPORT_SP_NAME);
    }

    /**
     * 指纹是否已注册
     *
     * @return
     */
    public static boolean getFingerLoginAvailableSign() {
        // Reads the shared passport store, so the registration sign is not per account; false when
        // never set.
        return PBSP.getValue("KEY_FINGER_ALREADY_REGISTER", false, PASSPORT_SP_NAME);
    }

    /**
     * 判断本地指纹是否可用
     *
     * @return
     */
    public static boolean isLocalFingerAvailed() {
        // The id comes from getLastUserIdWhenLogout, so this works both while logged in and after
        // logout. An empty id returns false; otherwise the per-account flag is read with true as
        // default, so an account with no record counts as available.
        String lastUserIdWhenLogout = PBSpUtil.getLastUserIdWhenLogout();
        if (PBUtils.isEmpty(lastUserIdWhenLogout)) {
            //没有用户id时，指纹不可用
            return false;
        }
        return PBSP.getValue("KEY_FINGER_IS_AVAILED_WITH_UID", true, PBSpUtil.getSpNameUserId(lastUserIdWhenLogout));
    }

    public static void setLocalFingerAvailed(boolean checkResult) {
        // Writes under the account from getLastUserIdWhenLogout. If that id is empty the value
        // lands in the shared passport file, which isLocalFingerAvailed never reads because it
        // returns false first.
        PBSP.saveKeyValue("KEY_FINGER_IS_AVAILED_WITH_UID", checkResult, PBSpUtil.getSpNameUserId(getLastUserIdWhenLogout()));
    }

    public static String getLastRegionCode() {
        // Region code and name are stored separately in the default store, each empty when unset.
        return PBSP.getValue("LAST_REGION_CODE", "", DEAFAULT_SP_NAME);
    }

    public static void setLastRegionCode(String userLastRegionCode) {
        PBSP.saveKeyValue("LAST_REGION_CODE", userLastRegionCode, DEAFAULT_SP_NAME);
    }

    public static String getLastRegionName() {
        return PBSP.getValue("LAST_REGION_NAME", "", DEAFAULT_SP_NAME);
    }

    public static void setLastRegionName(String userLastRegionName) {
        PBSP.saveKeyValue("LAST_REGION_NAME", userLastRegionName, DEAFAULT_SP_NAME);
    }


    public static boolean isYouthModel() {
        // Short-circuits: in Taiwan mode neither stored flag is read. Example: not Taiwan mode,
        // switch true and model true gives true; clearing either flag gives false.
        return !PB.client().isTaiwanMode() && isOpenYouthSwitch() && isOpenYouthModel();
    }

    public static boolean isNeedRetry() {
        // Defaults to true, so retry is allowed until setPassportRetry stores false.
        return PBSP.getValue(SP_KEY_PASSPORT_RETRY, true, DEAFAULT_SP_NAME);
    }

    public static String getRetryIp() {
        // Returns the address saved under KEY_DNS_IP, empty when none.
        return PBSP.getValue(KEY_DNS_IP, "", PASSPORT_SP_NAME);
    }

    public static void saveShowFingerDialogAlready(boolean already) {
        // Written to the shared passport store under a literal key.
        PBSP.saveKeyValue("FINGER_AUTO_SHOW_DIALOG", already, PASSPORT_SP_NAME);
    }

    public static boolean isShowFingerDialogAlready() {
        // Defaults to true, so with nothing stored the dialog counts as already shown.
        return PBSP.getValue("FINGER_AUTO_SHOW_DIALOG", true, PASSPORT_SP_NAME);
    }


    /*记录重新登录的类型*/
    public static void setCurReLoginType(String type) {
        // Single shared slot; each call replaces the previous re-login type.
        PBSP.saveKeyValue(KEY_RE_SNS_LOGIN_TYPE, type, PASSPORT_SP_NAME);
    }

    public static String getCurReLoginType() {
        return PBSP.getValue(KEY_RE_SNS_LOGIN_TYPE, "", PASSPORT_SP_NAME);
    }

    /**
     * 存储注册用户标记
     */
    public static void setNewRegUser(boolean isReg) {
        // Shared passport store, read back by isNewUser with false as default.
        PBSP.saveKeyValue(KEY_IS_NEW_REG_USER, isReg, PASSPORT_SP_NAME);
    }

    public static boolean isNewUser() {
        return PBSP.getValue(KEY_IS_NEW_REG_USER, false, PASSPORT_SP_NAME);
    }

    public static void setEditInfoDes(String result) {
        // Stores the description text as given; getEditInfoDes returns empty when unset.
        PBSP.saveKeyValue(KEY_EDITINFO_DES, result, PASSPORT_SP_NAME);
    }

    public static String getEditInfoDes() {
        return PBSP.getValue(KEY_EDITINFO_DES, "", PASSPORT_SP_NAME);
    }

    /**
     * 写入指纹引导时长
     */
    public static void setGuideFingerDuration(int duration) {
        // The guide duration is shared by all accounts, while the last-guide time below is per
        // current account.
        PBSP.saveKeyValue(KEY_FINGER_GUID_DURATION, duration, PASSPORT_SP_NAME);
    }

    public static int getGuideFingerDuration() {
        return PBSP.getValue(KEY_FINGER_GUID_DURATION, 0, PASSPORT_SP_NAME);
    }

    public static void setGuideRegFingerTime(long guideRegFingerTime) {
        // Written to the current user's file; with no user id it lands in the shared passport
        // file.
        PBSP.saveKeyValue(KEY_LAST_GUIDE_FINGER_TIME, guideRegFingerTime, PBSpUtil.getSpNameUserId());
    }

    public static long getLastGuideFingerTime() {
        // Returns 0 when this account was never guided.
        return PBSP.getValue(KEY_LAST_GUIDE_FINGER_TIME, 0L, PBSpUtil.getSpNameUserId());
    }


    /**
     * 手机号码一键登录
     */
    public static void setOpenMobileLogin(boolean isOpen) {
        // Overrides the fallback from PackageUtils.isOpenDefaultSwitch used by isOpenMobileLogin
        // once written.
        PBSP.saveKeyValue(PASSPORT_OPEN_MOBILE_LOGIN, isOpen, DEAFAULT_SP_NAME);

    }

    //保存用户的设备类型
    public static void saveUserDeviceType(String type) {
        // Last device type, shared across accounts, empty when unset.
        PBSP.saveKeyValue(KEY_LAST_USER_DEVICE_TYPE, type, PASSPORT_SP_NAME);
    }

    public static String getUserLastDeviceType() {
        return PBSP.getValue(KEY_LAST_USER_DEVICE_TYPE, "", PASSPORT_SP_NAME);
    }

    /**
     * 主设备模块是否启用
     */
    public static void setOpenMasterDevice(Context context, boolean isOpen) {
        // Writes the default store; isOpenMasterDevice reads the same key with true as default.
        PBSP.saveKeyValue(OPEN_MASTER_DEVICE, isOpen, DEAFAULT_SP_NAME);

    }

    //用户存储登录状态
    public static void setUserLoginStatus(boolean isLogin) {
        // Login state flag in the shared passport store; isLastUserLogin reads false when it was
        // never written.
        PBSP.saveKeyValue(KEY_PSDK_LOGIN_SIGN, isLogin, PASSPORT_SP_NAME);
    }

    public static boolean isLastUserLogin() {
        return PBSP.getValue(KEY_PSDK_LOGIN_SIGN, false, PASSPORT_SP_NAME);
    }

    //开启强校验手机号码规则
    public static boolean isOpenStrictPhoneCheck() {
        // Defaults to false, so strict phone checking is off unless stored otherwise.
        return PBSP.getValue(KEY_OPEN_STRICT_PHONE_CHECK, false, DEAFAULT_SP_NAME);
    }

    /**
     * 手机号码校验的正则表达式
     * @return
     */
    public static String getPhoneRegixExpression() {
        // Returns an empty string when no expression is stored.
        return PBSP.getValue(KEY_PHONENUM_REGULAR_EXPRESSION , "", DEAFAULT_SP_NAME);
    }

    public static void setLastLoginVip(boolean isVip) {
        // Records whether the last login was a VIP, shared across accounts.
        PBSP.saveKeyValue(LAST_LOGIN_IS_VIP, isVip, PASSPORT_SP_NAME);
    }

    public static boolean isLastLoginVip() {
        return PBSP.getValue(LAST_LOGIN_IS_VIP, false, PASSPORT_SP_NAME);
    }

    public static boolean isReadUserInfoFromSp() {
        // Default-store flag, false when unset.
        return PBSP.getValue(KEY_READ_USERINFO_FROM_SP, false, DEAFAULT_SP_NAME);
    }

    public static boolean openTraceSwitch() {
        // Default-store trace flag, false when unset.
        return PBSP.getValue(SP_KEY_TRACE_SWITCH, false, DEAFAULT_SP_NAME);
    }

    public static void saveMobileAppKeyInfo(String info) {
        // Stores the info string as given; getMobileLoginInfo returns empty when unset.
        PBSP.saveKeyValue(SP_KEY_MOBILE_LOGIN_KEY, info, PASSPORT_SP_NAME);
    }

    public static String getMobileLoginInfo() {
        return PBSP.getValue(SP_KEY_MOBILE_LOGIN_KEY, "", PASSPORT_SP_NAME);
    }

    public static void saveBaiduLoginType(String type) {
        // Stored in the shared passport store.
        PBSP.saveKeyValue(SP_KEY_BAIDU_LOGIN_TYPE, type, PASSPORT_SP_NAME);
    }

    public static boolean isOpenAccountManage() {
        // Account management switch, passport store, default false.
        return PBSP.getValue(SP_KEY_ACCOUNT_MANAGE, false, PASSPORT_SP_NAME);
    }

    public static void setOpenAccountManage(boolean isOpen) {
        PBSP.saveKeyValue(SP_KEY_ACCOUNT_MANAGE, isOpen, PASSPORT_SP_NAME);
    }


    /**
     * 主设备模块是否启用
     */
    public static boolean isOpenMasterDevice(Context context) {
        // Unlike the other module switches, this one defaults to true.
        return PBSP.getValue(OPEN_MASTER_DEVICE, true, DEAFAULT_SP_NAME);
    }


    /**
     * 帐户保护模块是否启用
     */
    public static void setOpenAccountProtect(Context context, boolean isOpen) {
        // Account-protect switch in the default store; the reader defaults to false.
        PBSP.saveKeyValue(OPEN_ACCOUNT_PROTECT, isOpen, DEAFAULT_SP_NAME);
    }

    /**
     * 帐户保护模块是否启用
     */
    public static boolean isOpenAccountProtect(Context context) {
        return PBSP.getValue(OPEN_ACCOUNT_PROTECT, false, DEAFAULT_SP_NAME);
    }


    public static void setOpenMobileLoginCMCC(boolean isOpen) {
        // Per-carrier setters write the default store, replacing the PackageUtils fallback for
        // that carrier only.
        PBSP.saveKeyValue(PASSPORT_OPEN_MOBILE_LOGIN_CMCC, isOpen, DEAFAULT_SP_NAME);
    }

    public static void setOpenMobileLoginCUCC(boolean isOpen) {
        PBSP.saveKeyValue(PASSPORT_OPEN_MOBILE_LOGIN_CUCC, isOpen, DEAFAULT_SP_NAME);
    }

    public static void setOpenMobileLoginCTCC(boolean isOpen) {
        PBSP.saveKeyValue(PASSPORT_OPEN_MOBILE_LOGIN_CTCC, isOpen, DEAFAULT_SP_NAME);

    }

    /**
     * 修改手机号是否启用
     */
    public static void setOpenEditPhone(Context context, boolean isOpen) {
        // Edit-phone switch in the default store; the reader defaults to false.
        PBSP.saveKeyValue(OPEN_EDIT_PHONE, isOpen, DEAFAULT_SP_NAME);
    }

    /**
     * 修改手机号是否启用
     */
    public static boolean isOpenEditPhone(Context context) {
        return PBSP.getValue(OPEN_EDIT_PHONE, false, DEAFAULT_SP_NAME);
    }


    /**
     * 申诉模块是否启用
     */
    public static void setOpenAppealSys(Context context, boolean isOpen) {
        // Appeal switch in the default store; the reader defaults to false.
        PBSP.saveKeyValue(OPEN_APPEAL_SYS, isOpen, DEAFAULT_SP_NAME);

    }

    /**
     * 申诉模块是否启用
     */
    public static boolean isOpenAppealSys(Context context) {
        return PBSP.getValue(OPEN_APPEAL_SYS, false, DEAFAULT_SP_NAME);
    }


    /**
     * 是否开启个人信息引导
     */
    public static boolean isOpenEditGuide() {
        // Reads OPEN_USERINFO_GUIDE, which setPassportUserInfoGuide writes; false when unset.
        return PBSP.getValue(OPEN_USERINFO_GUIDE, false, PASSPORT_SP_NAME);
    }

    /**
     * @param alreadyGuide
     */
    public static void setMobileLoginDATA(boolean alreadyGuide) {
        // Stored in the default store; getMobileLoginDATA reads it back.
        PBSP.saveKeyValue(PASSPORT_MOBILE_LOGIN_DATA, alreadyGuide, DEAFAULT_SP_NAME);
    }

    public static boolean getMobileLoginDATA(Context context) {
        // The fallback uses the given context rather than PB.app(), which the other one-tap switch
        // getters use.
        return PBSP.getValue(PASSPORT_MOBILE_LOGIN_DATA, PackageUtils.isOpenDefaultSwitch(context), DEAFAULT_SP_NAME);
    }

    public static boolean matchNoChargeMobileTest() {
        // Returns false without inspecting anything when the id is empty, which also keeps charAt
        // from being called on an empty string.
        boolean hit = false;
        String qyid = PBUtils.getQyId();
        if (PBUtils.isEmpty(qyid)) {
            return hit;
        }
        // Only the final character counts. Example: an id ending in '3' gives true, one ending in
        // '2' gives false.
        char last_ch = qyid.charAt(qyid.length() - 1);
        //结尾1,3,5,命中
        boolean flag = (last_ch == '1') || (last_ch == '3') || (last_ch == '5');
        return flag;
    }

    public static void setModPwdSwitch(Context context, boolean alreadyGuide) {
        // Password-edit switch stored in the default store; isModPwdSwitch defaults to false.
        PBSP.saveKeyValue(OPEN_EDIT_PSDKWD, alreadyGuide, DEAFAULT_SP_NAME);
    }

    public static boolean isModPwdSwitch(Context context) {
        return PBSP.getValue(OPEN_EDIT_PSDKWD, false, DEAFAULT_SP_NAME);
    }


    /**
     * @param context
     * @param alreadyGuide
     */
    public static void setPassportUserInfoGuide(Context context, boolean alreadyGuide) {
        // Writes the key isOpenEditGuide reads.
        PBSP.saveKeyValue(OPEN_USERINFO_GUIDE, alreadyGuide, PASSPORT_SP_NAME);
    }

    /**
     * 断网重试状态锁位
     * @param context
     * @param alreadyGuide
     */
    public static void setPassportRetry(Context context, boolean alreadyGuide) {
        // Writes the key isNeedRetry reads; storing false turns retry off.
        PBSP.saveKeyValue(SP_KEY_PASSPORT_RETRY, alreadyGuide, DEAFAULT_SP_NAME);
    }


    public static void setGuideMobileLogin(Context context, boolean alreadyGuide) {
        // Guide flags for one-tap login in the passport store, read back by isGuideMobileLogin and
        // getGuideMobileLoginExit.
        PBSP.saveKeyValue(GUIDE_MOBILE_LOGIN, alreadyGuide, PASSPORT_SP_NAME);
    }

    public static void setGuideMobileLoginExit(Context context, boolean alreadyGuide) {
        PBSP.saveKeyValue(GUIDE_MOBILE_LOGIN_EXIT, alreadyGuide, PASSPORT_SP_NAME);
    }

    public static void setOpenCmccMobileVerify(boolean alreadyGuide) {
        // Carrier verification setters write the passport store; each carrier is independent.
        PBSP.saveKeyValue(PASSPORT_OPEN_CMCC_MOBILE_VERIFY, alreadyGuide, PASSPORT_SP_NAME);
    }

    public static boolean isOpenCmccMobileVerify() {
        return PBSP.getValue(PASSPORT_OPEN_CMCC_MOBILE_VERIFY, false, PASSPORT_SP_NAME);
    }

    public static void setOpenCuccMobileVerify(boolean alreadyGuide) {
        PBSP.saveKeyValue(PASSPORT_OPEN_CUCC_MOBILE_VERIFY, alreadyGuide, PASSPORT_SP_NAME);

    }

    public static boolean isOpenCuccMobileVerify() {
        return PBSP.getValue(PASSPORT_OPEN_CUCC_MOBILE_VERIFY, false, PASSPORT_SP_NAME);
    }

    public static void setOpenCtccMobileVerify(boolean alreadyGuide) {
        PBSP.saveKeyValue(PASSPORT_OPEN_CTCC_MOBILE_VERIFY, alreadyGuide, PASSPORT_SP_NAME);
    }

    public static boolean isOpenCtccMobileVerify() {
        return PBSP.getValue(PASSPORT_OPEN_CTCC_MOBILE_VERIFY, false, PASSPORT_SP_NAME);
    }

    public static boolean isGuideMobileLogin() {
        // False until setGuideMobileLogin stores true.
        return PBSP.getValue(GUIDE_MOBILE_LOGIN, false, PASSPORT_SP_NAME);
    }

    public static boolean getGuideMobileLoginExit() {
        return PBSP.getValue(GUIDE_MOBILE_LOGIN_EXIT, false, PASSPORT_SP_NAME);
    }

    public static long getLastMobileShowTime() {
        // Returns 0 when the guide was never shown.
        return PBSP.getValue(GUIDE_MOBILE_LOGIN_SHOW_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static void setMobileLastShowTime(long time) {
        PBSP.saveKeyValue(GUIDE_MOBILE_LOGIN_SHOW_TIME, time, PASSPORT_SP_NAME);
    }

    public static int getMobileGuideShowNum() {
        // Show counter, 0 when unset; the setter below stores whatever count it is given.
        return PBSP.getValue(GUIDE_MOBILE_LOGIN_SHOW_NUM, 0, PASSPORT_SP_NAME);
    }

    public static void setMobileGuideShowNum(int num) {
        PBSP.saveKeyValue(GUIDE_MOBILE_LOGIN_SHOW_NUM, num, PASSPORT_SP_NAME);
    }

    public static int getMobileGuideCloseNum() {
        // Close counter read from the passport store, 0 when unset.
        return PBSP.getValue(GUIDE_MOBILE_LOGIN_CLOSE_NUM, 0, PASSPORT_SP_NAME);
    }

    public static boolean getGuideMobileLoginExitSign() {
        // Default false; setGuideMobileLoginExitSign writes it.
        return PBSP.getValue(GUIDE_MOBILE_LOGIN_EXIT_SIGN, false, PASSPORT_SP_NAME);
    }

    public static void setGuideMobileLoginExitSign(boolean isShown) {
        PBSP.saveKeyValue(GUIDE_MOBILE_LOGIN_EXIT_SIGN, isShown, PASSPORT_SP_NAME);
    }


    public static boolean isEditUserInfoAfterRegister() {
        // Default false; written by setEditUserInfoAfterRegister.
        return PBSP.getValue(GUIDE_EDIT_USERINFO_AFTER_REGISTER, false, PASSPORT_SP_NAME);
    }

    public static void setEditUserInfoAfterRegister(Context context, boolean alreadyGuide) {
        PBSP.saveKeyValue(GUIDE_EDIT_USERINFO_AFTER_REGISTER, alreadyGuide, PASSPORT_SP_NAME);
    }


    public static void setPassportMobileLoginObtainQdec(Context context, boolean alreadyGuide) {
        // Stored as a boolean in the passport store.
        PBSP.saveKeyValue(SP_KEY_MOBILE_LOGIN_QDEC, alreadyGuide, PASSPORT_SP_NAME);
    }


    public static void setFingerLoginEnable(Context context, boolean enable) {
        // Writes the flag isFingerLoginEnable reads.
        PBSP.saveKeyValue(FINGER_LOGIN_ENABLE, enable, PASSPORT_SP_NAME);
    }


    /**
     * 配置默认的登录开关
     */
    public static void setDefaultLoginSwitch(Context context, int swich) {
        // Integer switch in the default store.
        PBSP.saveKeyValue(SP_DEFAULT_LOGIN_SWITCH, swich, DEAFAULT_SP_NAME);
    }

    public static int getDefaultLoginSwitch(Context context) {
        // Returns 1 when nothing has been stored.
        return PBSP.getValue(SP_DEFAULT_LOGIN_SWITCH, 1, DEAFAULT_SP_NAME);
    }

    public static void setAppLastUpdateTime(long lastUpdateTime) {
        // Update time shared across accounts; reads 0 when unset.
        PBSP.saveKeyValue(PSDK_LAST_UPDATE_TIME, lastUpdateTime, PASSPORT_SP_NAME);
    }

    public static long getAppLastUpdateTime() {
        return PBSP.getValue(PSDK_LAST_UPDATE_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static void setOpenLogoutH5Page(boolean isOpen) {
        // Written under a literal key in the shared passport store.
        PBSP.saveKeyValue("KEY_OPEN_LOGOUT_H5_PAGE", isOpen, PASSPORT_SP_NAME);
    }


    //使用自建的keystore的指纹登录
    public static void setIqiyiKeystoreFingerLogin(boolean checkResult) {
        // Keystore finger-login flag; isIqiyiKeystoreFingerLoginOpen reads it with false as
        // default.
        PBSP.saveKeyValue(SP_KEY_USE_IQIYI_FINGER_KEYSTORE, checkResult, PASSPORT_SP_NAME);
    }

    public static boolean isIqiyiKeystoreFingerLoginOpen() {
        return PBSP.getValue(SP_KEY_USE_IQIYI_FINGER_KEYSTORE, false, PASSPORT_SP_NAME);
    }


    //记录新指纹弹窗可支持的最大sdk版本
    public static void setNewFingerDialogMaxSupportApi(int maxApi) {
        // Stores the API level as given; the reader returns 0 when unset.
        PBSP.saveKeyValue(SP_NEW_FINGER_DIALOG_MAX_API_LEVEL, maxApi, PASSPORT_SP_NAME);
    }

    public static int getNewFingerDialogMaxSupportApiLevel() {
        return PBSP.getValue(SP_NEW_FINGER_DIALOG_MAX_API_LEVEL, 0, PASSPORT_SP_NAME);
    }

    //保存认证名称
    public static void saveSecurityTitle(String title) {
        // Title string shared across accounts, empty when unset.
        PBSP.saveKeyValue(KEY_SECURITY_TITLE, title, PASSPORT_SP_NAME);
    }

    public static String getSecurityTitle() {
        return PBSP.getValue(KEY_SECURITY_TITLE, "", PASSPORT_SP_NAME);
    }

    /**
     * 设置是否显示安全入口
     */
    public static void setShowSecurity(boolean isShow) {
        // Entry visibility flag; showSecurityEnter defaults to false.
        PBSP.saveKeyValue(KEY_SHOW_SECURITY_ENTER, isShow, PASSPORT_SP_NAME);
    }

    public static boolean showSecurityEnter() {
        return PBSP.getValue(KEY_SHOW_SECURITY_ENTER, false, PASSPORT_SP_NAME);
    }

    public static void saveThirdLoginMsg(String msg) {
        // Stores the message as given, replacing any earlier one.
        PBSP.saveKeyValue(KEY_THIRD_LOGIN_MSG, msg, PASSPORT_SP_NAME);
    }

    public static String getThirdLoginMsg() {
        return PBSP.getValue(KEY_THIRD_LOGIN_MSG, "", PASSPORT_SP_NAME);
    }

    public static void saveThirdImportInfo(String msg) {
        // Stores the import message; the getter returns empty when unset.
        PBSP.saveKeyValue(KEY_THIRD_IMPORT_MSG, msg, PASSPORT_SP_NAME);
    }

    public static String getThirdImportInfo() {
        return PBSP.getValue(KEY_THIRD_IMPORT_MSG, "", PASSPORT_SP_NAME);
    }

    /**
     * 设置获取指纹信息的间隔时间
     *
     * @param second
     */
    public static void setFingerCheckIntervalTime(int second) {
        // Stores the raw seconds; the getter applies the lower bound.
        PBSP.saveKeyValue(KEY_CHECK_FINGER_INTERVAL_TIME, second, PASSPORT_SP_NAME);
    }

    // 间隔时间最小为 30
    public static int getFingerCheckIntervalTime() {
        // Enforces a floor of 30 seconds. Example: stored 0 or unset gives 30, stored 10 gives 30,
        // stored 60 gives 60.
        int second = PBSP.getValue(KEY_CHECK_FINGER_INTERVAL_TIME, 0, PASSPORT_SP_NAME);
        int interval = Math.max(second, 30);
        return interval;
    }

    public static void saveAreaCodeMsg(String value) {
        // Cached message; paired with saveAreaCodeRecordTime for the time it was recorded.
        PBSP.saveKeyValue(KEY_AREA_CODE_MSG, value, PASSPORT_SP_NAME);
    }

    public static String getAreaCodeMsg() {
        return PBSP.getValue(KEY_AREA_CODE_MSG, "", PASSPORT_SP_NAME);
    }

    public static void saveAreaCodeRecordTime(long time) {
        // Record time for the cached area code message.
        PBSP.saveKeyValue(KEY_AREA_CODE_MSG_RECORD_TIME, time, PASSPORT_SP_NAME);
    }

    public static long getAreaCodeRecordTime() {
        return PBSP.getValue(KEY_AREA_CODE_MSG_RECORD_TIME, 0L, PASSPORT_SP_NAME);
    }


    public static void saveLightVipLevelIcon(String lightUrl) {
        // The light and dark addresses are saved independently; either can be empty.
        PBSP.saveKeyValue(KEY_VIP_LEVEL_LIGHT_ICON_URL, lightUrl, PASSPORT_SP_NAME);
    }

    public static void saveDarkVipLevelIcon(String darkUrl) {
        PBSP.saveKeyValue(KEY_VIP_LEVEL_DARK_ICON_URL, darkUrl, PASSPORT_SP_NAME);
    }


    public static String getDefaultVipLevelIcon() {
        // Chooses the key by the app's dark mode, then replaces an empty cached value with a
        // built-in address, so the result is never empty.
        if (PBUtils.isDrakMode(PB.app())) {
            String darkValue = PBSP.getValue(KEY_VIP_LEVEL_DARK_ICON_URL, "", PASSPORT_SP_NAME);
            if (PBUtils.isEmpty(darkValue)) {
                darkValue = "http://pic.cdn.example/common/lego/20201204/97a02bd4566c4064941f32e24c52d8e9.png";
            }
            return darkValue;
        } else {
            String lightValue = PBSP.getValue(KEY_VIP_LEVEL_LIGHT_ICON_URL, "", PASSPORT_SP_NAME);
            if (PBUtils.isEmpty(lightValue)) {
                lightValue = "http://pic.cdn.example/common/lego/20201204/d00890c0d58f46c2b1bb6275978a388f.png";
            }
            return lightValue;
        }
    }

    public static void setIconAuditing(boolean iconAuditing) {
        // Shared passport flag; isIconAuditing reads false when unset.
        PBSP.saveKeyValue(KEY_ICON_AUDITING, iconAuditing, PASSPORT_SP_NAME);
    }

    public static boolean isIconAuditing() {
        return PBSP.getValue(KEY_ICON_AUDITING, false, PASSPORT_SP_NAME);
    }

    public static void setNickNameAuditing(boolean nicknameAuditing) {
        // Shared passport flag; isNicknameAuditing reads false when unset.
        PBSP.saveKeyValue(KEY_NICKNAME_AUDITING, nicknameAuditing, PASSPORT_SP_NAME);
    }

    public static boolean isNicknameAuditing() {
        return PBSP.getValue(KEY_NICKNAME_AUDITING, false, PASSPORT_SP_NAME);
    }

    //保存本次登录的手机号和邮箱
    public static void savePhoneAndEmailByUid(String userId) {
        // An empty userId returns before anything is read from the login flow.
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        // Takes what the user typed during this login from the PBLoginFlow singleton, not from the
        // account's profile.
        String phoneNum = PBLoginFlow.get().getUserEnterNumber();
        String userEmail = PBLoginFlow.get().getUserEnterEmail();
        if (!StringUtils.isEmpty(phoneNum)) {
            // Each value is encrypted before storage and saved only when non-empty, so a login
            // with only a phone leaves any stored email unchanged.
            PBSP.saveKeyValue(SUCCESS_LOGIN_USER_PHONE, EntryptByAES.encrypt(phoneNum), getSpNameUserId(userId));
        }
        if (!StringUtils.isEmpty(userEmail)) {
            PBSP.saveKeyValue(SUCCESS_LOGIN_USER_EMAIL, EntryptByAES.encrypt(userEmail), getSpNameUserId(userId));
        }
    }

    //保存退出登录前的uid
    public static void saveUidWhenLogout(String userId) {
        // An empty id is ignored, leaving the previous saved id in place.
        if (!StringUtils.isEmpty(userId)) {
            PBSP.saveKeyValue(LOGOUT_UID_LAST_SAVE, userId, PBSpUtil.PASSPORT_SP_NAME);
        }
    }

    //保存当前的区域code
    public static void saveCurrentAreaCode(String userId, String areaCode) {
        // Both the id and the code must be non-empty; otherwise nothing is written.
        if (!StringUtils.isEmpty(userId) && !StringUtils.isEmpty(areaCode)) {
            PBSP.saveKeyValue(SUCCESS_LOGIN_USER_AREA, areaCode, getSpNameUserId(userId));
        }
    }


    public static void saveAuthAgentType(String packageName, int type) {
        if (StringUtils.isEmpty(packageName)) {
            return;
        }
        // Appends packageName to a comma-joined list kept per type. Example: empty list then "a"
        // stores ",a", then "b" stores ",a,b".
        String oldGrand = getAuthAgentType(type);
        // Returns early when the stored string already contains packageName as a substring.
        if (!PBUtils.isEmpty(oldGrand) && oldGrand.contains(packageName)) {
            return;
        }
        // Only types 1 and 2 have keys; any other type saves nothing.
        if (type == 1) {
            PBSP.saveKeyValue("KEY_HAS_AUTHOR_PAKAGE", oldGrand + "," + packageName, PASSPORT_SP_NAME);
        } else if (type == 2) {
            PBSP.saveKeyValue("KEY_HAS_REQUEST_PAKAGE", oldGrand + "," + packageName, PASSPORT_SP_NAME);
        }
    }

    public static String getAuthAgentType(int type) {
        // Type 1 and 2 map to their own keys; any other type returns an empty string.
        if (type == 1) {
            return PBSP.getValue("KEY_HAS_AUTHOR_PAKAGE", "", PASSPORT_SP_NAME);
        } else if (type == 2) {
            return PBSP.getValue("KEY_HAS_REQUEST_PAKAGE", "", PASSPORT_SP_NAME);
        } else {
            return "";
        }
    }


    public static void saveWhiteUrlList(String urlList) {
        // An empty list is ignored, so the previously saved list stays in place.
        if (StringUtils.isEmpty(urlList)) {
            return;
        }
        PBSP.saveKeyValue(WEB_VIEW_URL_LIST_WHITE, urlList, PASSPORT_SP_NAME);
    }

    public static String getWhiteUrlList() {
        return PBSP.getValue(WEB_VIEW_URL_LIST_WHITE, "", PASSPORT_SP_NAME);
    }


    /**
     * 保存能够修改的次数
     * @param count 更新的次数
     * @param type 1 头像，2 签名，其他 昵称
     */
    public static void saveUpdateInfoLimit(int count, int type) {
        // Type 1 is avatar, 2 is signature, anything else is nickname; counts go to the shared
        // passport store.
        if (type == 1) {
            PBSP.saveKeyValue(ICON_UPDATE_TIMES_LIMIT, count, PASSPORT_SP_NAME);
        } else if (type == 2) {
            PBSP.saveKeyValue(SIGN_UPDATE_TIMES_LIMIT, count, PASSPORT_SP_NAME);
        } else {
            PBSP.saveKeyValue(NICK_UPDATE_TIMES_LIMIT, count, PASSPORT_SP_NAME);
        }
    }

    /**
     * 获取允许的修改信息的次数
     * @param type
     * @return
     */
    public static int getUpdateInfoLimit(int type) {
        // Defaults differ when unset: 3 for avatar and signature, 2 for nickname. Example: type 5
        // with nothing stored returns 2.
        int limitTime = 0;
        if (type == 1) {
           limitTime = PBSP.getValue(ICON_UPDATE_TIMES_LIMIT, 3, PASSPORT_SP_NAME);
        } else if (type == 2) {
           limitTime = PBSP.getValue(SIGN_UPDATE_TIMES_LIMIT, 3, PASSPORT_SP_NAME);
        } else {
           limitTime = PBSP.getValue(NICK_UPDATE_TIMES_LIMIT, 2, PASSPORT_SP_NAME);
        }
        return limitTime;
    }

    /**
     * 保存下次允许修改的时间
     * @param type
     * @param time
     */
    public static void saveIconNickNextTime(int type, long time) {
        // The next-allowed time is per current account; the type mapping matches
        // saveUpdateInfoLimit.
        String spName = getSpNameUserId(PBUtil.getUserId());
        if (type == 1) {
            PBSP.saveKeyValue(ICON_UPDATE_NEXT_TIME, time, spName);
        } else if (type == 2) {
            PBSP.saveKeyValue(SELG_INTRO_UPDATE_NEXT_TIME, time, spName);
        } else {
            PBSP.saveKeyValue(NICK_UPDATE_NEXT_TIME, time, spName);
        }
    }

    /**
     * Returns 0 for a type with nothing stored for the current account.
     */
    public static long getIconNickNextTime(int type) {
        String spName = getSpNameUserId(PBUtil.getUserId());
        if (type == 1) {
            return PBSP.getValue(ICON_UPDATE_NEXT_TIME, 0L, spName);
        } else if (type == 2) {
            return PBSP.getValue(SELG_INTRO_UPDATE_NEXT_TIME, 0L, spName);
        } else {
            return PBSP.getValue(NICK_UPDATE_NEXT_TIME, 0L, spName);
        }
    }

    public static Long getModifyTimeAndTimes() {
        // Boxed Long read from the shared passport store, 0 when unset.
        return PBSP.getValue(GUIDE_LAST_MODIFY_USER_INFO_TIME, 0L, PASSPORT_SP_NAME);
    }

    public static void saveModifyTimeAndTimes(Long value) {
        PBSP.saveKeyValue(GUIDE_LAST_MODIFY_USER_INFO_TIME, value, PASSPORT_SP_NAME);
    }

    public static int getModifyLimitTimes() {
        // Integer limit from the shared passport store, 0 when unset.
        return PBSP.getValue(GUIDE_USER_INFO_LIMIT_DAYS, 0, PASSPORT_SP_NAME);
    }

    public static void saveModifyLimitTimes(int value) {
        PBSP.saveKeyValue(GUIDE_USER_INFO_LIMIT_DAYS, value, PASSPORT_SP_NAME);
    }

    /**
     * Limit days from the shared passport store, 0 when unset.
     */
    public static int getUpgradeLimitDays() {
        return PBSP.getValue(UPGRADE_NICK_NAME_LIMIT_DAYS, 0, PASSPORT_SP_NAME);
    }

    public static void saveUpgradeLimitDays(int value) {
        PBSP.saveKeyValue(UPGRADE_NICK_NAME_LIMIT_DAYS, value, PASSPORT_SP_NAME);
    }

    public static Long getUpgradeOldTime() {
        // Per current account; with no user id it reads the shared passport file.
        String sp = getSpNameUserId(PBUtil.getUserId());
        return PBSP.getValue(UPGRADE_NICK_NAME_OLD_TIME, 0L, sp);
    }

    public static void saveUpgradeOldTime(Long value) {
        String sp = getSpNameUserId(PBUtil.getUserId());
        PBSP.saveKeyValue(UPGRADE_NICK_NAME_OLD_TIME, value, sp);
    }

    /**
     * Integer control value in the shared passport store, 0 when unset.
     */
    public static int getTransLoginControl() {
        return PBSP.getValue(TRAN_LOGIN_CONTORL_DATA_INFO, 0, PASSPORT_SP_NAME);
    }

    public static void setTransLoginControl(int value) {
        PBSP.saveKeyValue(TRAN_LOGIN_CONTORL_DATA_INFO, value, PASSPORT_SP_NAME);
    }




    /**
     * isCloseAutoFill reads this with true as default, so autofill counts as closed until false is
     * saved.
     */
    public static final String AUTO_FILL_CLOSE = "AUTO_FILL_CLOSE";
    public static boolean isCloseAutoFill(){
        return  PBSP.getValue(AUTO_FILL_CLOSE, true, PASSPORT_SP_NAME);
    }


    //保存是否关闭自动填充
    public static void saveCloseAutoFill(boolean isClosed) {
        // Writes the flag isCloseAutoFill reads.
        PBSP.saveKeyValue(AUTO_FILL_CLOSE, isClosed , PASSPORT_SP_NAME);
    }

    public static void savLogoutDialogType(String value){
        // Stores the dialog type string under a literal key in the shared passport store.
        PBSP.saveKeyValue("confirm_save_info_when_logout",value,PASSPORT_SP_NAME);
    }


    /**
     * Returns 0 when no config time was recorded.
     */
    public static long getLastConfigTime(){
        return PBSP.getValue("passport_get_config_time", 0L, PASSPORT_SP_NAME);
    }

    public static void setLastConfigTime(long time){
        PBSP.saveKeyValue("passport_get_config_time",time,PASSPORT_SP_NAME);
    }

    /**
     * Stores the tips text as given; the getter returns empty when unset.
     */
    public static void saveBindPhoneTips(String value) {
        PBSP.saveKeyValue(KEY_BIND_PHONE_TIPS, value , PASSPORT_SP_NAME);
    }

    public static String getBindPhoneTips() {
        return PBSP.getValue(KEY_BIND_PHONE_TIPS, "" , PASSPORT_SP_NAME);
    }

    /**
     * Stores the code string in the shared passport store; the getter returns empty when unset.
     */
    public static void saveSmsCode(String value) {
        PBSP.saveKeyValue(KEY_SMS_TOKEN_CODE, value , PASSPORT_SP_NAME);
    }

    public static String getSmsCode() {
        return PBSP.getValue(KEY_SMS_TOKEN_CODE, "" , PASSPORT_SP_NAME);
    }

    public static void saveHiddenPhone(String value){
        // Goes through SharedPreferencesFactory with the app context instead of PBSP, in the file
        // named by PASSPORT_SP_NAME.
        SharedPreferencesFactory.set(QyContext.getAppContext(),KEY_LOGIN_HIDDEN_PHONE,value,PASSPORT_SP_NAME);
    }

    public static String getHiddenPhone(){
        return SharedPreferencesFactory.get(QyContext.getAppContext(),KEY_LOGIN_HIDDEN_PHONE,"",PASSPORT_SP_NAME);
    }

    public static void clearRiskInfo() {
        // Writes an empty string under the key isRiskLogout reads, which that method treats as no
        // risk.
        SharedPreferencesFactory.set(QyContext.getAppContext(), "risk_logout_data_info","",PBSpUtil.PASSPORT_SP_NAME);
    }

    /**
     * 根据risk logout信息判断是否需要当做风控处理
     * 格式为 "标记,过期时间"，标记为1且未过期时返回 true
     * @return
     */
    public static boolean isRiskLogout() {
        // Expects "flag,expiry"; an empty value means no risk.
        String riskLogoutStr = PBSP.getValue("risk_logout_data_info", "", PASSPORT_SP_NAME);
        if (PBUtils.isEmpty(riskLogoutStr)) {
            return false;
        }
        // Anything other than exactly two parts returns false. Example: "1" or "1,2,3" gives
        // false.
        String[] split = riskLogoutStr.split(",");
        if (split.length != 2) {
            return false;
        }
        // The expiry is parsed with 0 as its fallback, so a value of 0 never passes the time
        // check.
        int riskIs = NumConvertUtils.parseInt(split[0]);
        long expireTime = NumConvertUtils.toLong(split[1], 0L);
        // Example: "1,5000" at current time 4000 gives true; at 6000 it gives false; "0,5000"
        // gives false whatever the time.
        if (riskIs == 1 && expireTime > System.currentTimeMillis()) {
            return true;
        }
        return false;
    }

    /**
     * 是否关闭联通预验证
     * @return
     */
    public static boolean closeSecCuccPreVerify(){
        // Only the exact string "1" turns pre-verify off; an unset key reads empty and returns
        // false.
        String value = SharedPreferencesFactory.get(QyContext.getAppContext(), "close_sec_cucc_pre_verify", "", PASSPORT_SP_NAME);
        return "1".equals(value);
    }

    /**
     * 是否关闭 fido指纹切换，默认都打开
     * @return
     */
    public static boolean closeFidoLogin() {
        // Only "1" closes the switch; any other or missing value returns false.
        String value = SharedPreferencesFactory.get(QyContext.getAppContext(), "close_fido_finger_login_type", "", PASSPORT_SP_NAME);
        return "1".equals(value);
    }

    /**
     * 配置值为 1 时返回 false，默认返回 true
     * @return
     */
    public static boolean miuiAndroid14Keystore() {
        // Inverted reading: "1" returns false and everything else, including unset, returns true.
        String value = SharedPreferencesFactory.get(QyContext.getAppContext(), "close_miui_14_keystore_only", "", PASSPORT_SP_NAME);
        return !"1".equals(value);
    }


    /**
     * 百度一键登录是h5登陆
     * @return
     */
    public static boolean isBaiduH5Login(){
        // Returns true unconditionally; no stored value is read.
        return true;
    }







}
