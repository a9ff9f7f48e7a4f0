/*
 * Holds only string and int constants: keys for intents, bundles, shared preferences and JSON
 * fields, server and client result codes, statistics page and button names, login-type tags, and
 * small integer ids for pages, stages, operators and errors. The class has no methods and no
 * mutable state; other classes read these values for comparison or as map keys, so each literal
 * must match whatever writes or reads the same key elsewhere. Every member is static final with a
 * constant initializer, so the compiler copies the value into each class that uses it. Changing a
 * literal therefore reaches a caller only once that caller is recompiled.
 */
package com.iqiyi.psdk.base.constants;

/**
 * No constructor is declared, so Java supplies a public no-argument one; no instance is needed to
 * read any field.
 */
public class PBConst {

    /**
     * Both values are identical to their field names, so renaming a field does not change the key
     * that is sent or stored.
     */
    public static final String Z10000 = "Z10000";
    public static final String Z10002 = "Z10002";
    /**
     * Both button values start with this page value plus an underscore, which keeps the three
     * names grouped by a shared prefix.
     */
    public final static String KEY_RPAGE_DIALOG_SHOW = "sxdx_dxsx";
    public final static String KEY_RSEAT_DIALOG_BTN_CANCEL = "sxdx_dxsx_qx";
    public final static String KEY_RSEAT_DIALOG_BTN_CONFIRM = "sxdx_dxsx_sxyz";
    public final static String PAGE_ACTION = "page_action_vcode";
    public final static String REG_KEY = "reg_key";
    public final static String KEY_REG_TIME = "reg_time";
    public final static String KEY_REAL_NAME = "real_name";
    public final static String KEY_IS_NEW_USER = "is_new_user";
    public final static String KEY_LOGIN_TYPE = "KEY_LOGIN_TYPE";
    public final static String KEY_ACCOUNT_MANAGE = "AccountManage";
    public final static String FROM_SECOND_INSPECT = "from_second_inspect";
    public final static String REQUEST_TYPE = "inspect_request_type";
    /**
     * The default code is the text "-1", not an int, so it is matched with String comparison
     * against other string codes.
     */
    public final static String CODE_DEFAULT = "-1";
    public final static String MSG_DEFAULT = "networkError";
    public final static String LOGOUT_EXPIRED = "EXPIRED";
    public final static String PASS_STOP_CODE = "PB0071";
    public final static String SET_DEVICE = "0";
    public final static String PSDK_ENCRYPT_STR = "encrypt_str";
    public final static String PSDK_ENCRYPT_KEY = "qd_sf";
    /**
     * This literal equals "&" + PSDK_ENCRYPT_KEY + "=", ready to append after an existing
     * parameter: "a=1" + this + "x" gives "a=1&qd_sf=x". It is written out rather than built from
     * PSDK_ENCRYPT_KEY, so changing that key alone leaves this fragment on the old name.
     */
    public final static String PSDK_AND_QDSF_EQUAL = "&qd_sf=";
    /**
     * Both ptid strings are 20 characters long, above the 14 required by PTID_MIN_LENGTH declared
     * later in this class.
     */
    public final static String PSDK_ANDROID_PTID = "02022001010000000000";
    public final static String PSDK_TW_ANDROID_PTID = "02022001010010000000";
    public static final String PSDK_DEVICE_TYPE_LOGOUT = "BBB001";//设备异常登出没有dfp这里换成403弹窗
    /**
     * The lite sub ids run as strings from "500" to "505", separate from BIZ_SUB_ID_DEFAULT_LOGIN,
     * which is "100".
     */
    public static final String BIZ_LITE_PHOTO_DIALOG_SUBID = "500";
    public static final String BIZ_LITE_EDIT_USERINFO_SUBID = "501";
    public static final String BIZ_LITE_DEFAULT_LOGIN_SUBID = "502";
    public static final String BIZ_LITE_SMS_LOGIN_SUBID = "503";
    public static final String BIZ_LITE_OPERATOR_LOGIN_SUBID = "504";
    public static final String BIZ_LITE_PWD_LOGIN_SUBID = "505";
    /**
     * These result codes are not contiguous: 2 is unused here, 7 is MOBILE_RET_DISMATCH_LAST_NUM
     * declared much further down, and 19 and 20 follow 8. Check the whole class before choosing a
     * new code.
     */
    public static final int MOBILE_RET_SUCCESS = 0;    //获取手机号成功
    public static final int MOBILE_RET_EXCEPTION = 1;    //获取手机号接口异常
    public static final int MOBILE_RET_NETWORK_OFF = 3;  //网络未连接
    public static final int MOBILE_RET_4G_OFF = 4;
    public static final int MOBILE_RET_SWITCH_OFF = 5;
    public static final int MOBILE_RET_CHANGE_LOGIN_TYPE = 6;
    public static final int MOBILE_RET_TIMEOUT = 8; //总超时
    public static final int MOBILE_RET_CALL_TIMEOUT = 19;//单次取号调用超时
    public static final int MOBILE_RET_PREFETCH_START = 20;
    /**
     * 28 comes right after the page event ids 21 to 27 declared later, so it does not collide with
     * any of them.
     */
    public final static int Login_SIM_TYPE_ERROR = 28;
    public static final String CODE_NOT_AUTH_REAL_NAME = "P00807";
    public static final int THIRD_LOGIN_PAGE = 70;
    /**
     * LOGIN_VERIFY_PLAYER_ACTION_ID and MOBILE_LOGIN_PAGE_ONLY both equal 71. A comparison against
     * one also matches the other, and a single switch cannot list both as separate case labels.
     */
    public static final int LOGIN_VERIFY_PLAYER_ACTION_ID = 71;
    public static final int MOBILE_LOGIN_PAGE_ONLY = 71;

    /**
     * Every result value starts with "psdk_"; the verify variants add "verify_" before the same
     * begin, success and failed endings.
     */
    static public final String BRESULT_START = "psdk_begin";
    static public final String BRESULT_SUCCESS = "psdk_success";
    static public final String BRESULT_FAILED = "psdk_failed";
    static public final String BRESULT_CANCEL = "psdk_cancel";
    static public final String BRESULT_VERIFY_START = "psdk_verify_begin";
    static public final String BRESULT_VERIFY_SUCCESS = "psdk_verify_success";
    static public final String BRESULT_VERIFY_FAILED = "psdk_verify_failed";
    /**
     * B0000 to B0002 cover setting a cookie and B0003 to B0005 cover removing one, each in the
     * order success, failed, exception; B1000 stands outside that run.
     */
    static public final String CODE_H5_COOKIE_SUCCESS = "B0000";
    static public final String CODE_H5_COOKIE_FAILED = "B0001";
    static public final String CODE_H5_COOKIE_EXCEPTION = "B0002";
    static public final String CODE_H5_COOKIE_REMOVE_SUCCESS = "B0003";
    static public final String CODE_H5_COOKIE_REMOVE_FAILED = "B0004";
    static public final String CODE_H5_COOKIE_REMOVE_EXCEPTION = "B0005";
    static public final String CODE_OPEN_UID_FAILED = "B1000";

    /**
     * Result codes are strings, so they must be compared with equals; == only matches when both
     * sides are the same interned instance.
     */
    public static final String CODE_A00000 = "A00000";
    public static final String CODE_G00000 = "G00000";
    public static final String CODE_A00001 = "A00001";
    public static final String CODE_A00005 = "A00005";
    public static final String CODE_A00301 = "A00301";
    /**
     * Despite the MSG_ prefix, the value has the same code form as the neighbouring CODE_
     * constants.
     */
    public static final String MSG_A00302 = "A00302";
    public static final String CODE_NET001 = "NET001";

    public static final String CODE_P00600 = "P00600";
    public static final String CODE_UP_SMS = "P00174";
    public static final String CODE_CON_LOGIN_SLIDE = "P00950";
    public static final String CODE_LOGIN_END_TIPS = "P00951";
    public static final String CODE_P01102 = "P01102";
    public static final String CODE_P00424 = "P00424";
    public static final String CODE_P00917 = "P00917";

    //判断主设备
    public static final String CODE_P01100 = "P01100"; //判断是否为主设备
    /**
     * The exception code differs from the main-device check code only in its last three digits,
     * 120 against 100.
     */
    public static final String CODE_P01120 = "P01120";//判断是否为主设备异常
    /**
     * The value is camelCase, unlike most snake_case keys here, so readers must use this exact
     * spelling.
     */
    public static final String IS_MAIN_DEVICE_CHANGE_PHONE = "isMdeviceChangePhone";
    //去百佳线
    public static final String PASSPORT_TO_BASELINE_ACTION = "FROM_PASSPORT_OPERATOR_ACTION";
    //TV登录屏参数的
    public static final int ACTION_TO_TV_SCREEN_PARAMS_AFTER_AUTH = 0;
    //本机开关门
    public static final int ACTION_TO_BASELINE_ZCZ  = 1;
    //运营商重呼方案
    public static final String VERIFY_ITEMS_NUMBER = "PSDK_MUST_VERIFY_ITEM_NUMBER";

    /**
     * The main-device variant is the next integer after the plain direct page id.
     */
    public static final int PAGE_FULL_CHANGE_PHONE_DIRECT = 301;
    public static final int PAGE_FULL_CHANGE_PHONE_DIRECT_MAIN_DEVICE = 302;

    /**
     * Each of the four second-verify keys has a value equal to its field name.
     */
    public static final String SECOND_VERIFY_SOURCE_TYPE = "SECOND_VERIFY_SOURCE_TYPE";
    public static final String SECOND_VERIFY_UID_ENC = "SECOND_VERIFY_UID_ENC";
    public static final String SECOND_VERIFY_AUTH_COOKIE = "SECOND_VERIFY_AUTH_COOKIE";
    public static final String SECOND_VERIFY_REASON_TYPE = "SECOND_VERIFY_REASON_TYPE";

    //来得太晚的H5授权登录
    public final static String KEY_AUTH_APP_LIST = "auth_login_app_list";

    //授权白名单
    public static final String KEY_AUTH_WHITELIST = "auth_white_list";

    //设备上次启动保存到本地times
    public static final String LAST_START_UP_TIME = "LAST_START_UP_TIME";
    //记录本次启动到内存
    public static final String CURRENT_START_UP_TIME = "CURRENT_START_UP_TIME";

    //存储指定时间内的ip
    public final static String KEY_FALLUP_IP = "fallback_ip";

    /**
     * 拉起登录页取消快速登录的问题
     * 来源可以直接来自于接口传参
     * 也可以是来自于likely类型的登录页
     */
    public final static String KEY_CHANCEL_LAUNCH_CLOSE_DELAY = "close_launch_login_qos_delay";
    /**
     * KEY_CHANCEL_LOGIN_BAIDU and KEY_LOGIN_BAIDU, declared later, both hold "baidu", so either
     * one matches the same stored or passed value.
     */
    public final static String KEY_CHANCEL_LOGIN_BAIDU = "baidu";
    public final static String KEY_CHANCEL_LOGIN_IQIYI = "iqiyi";
    public final static String KEY_CHANCEL_LOGIN_IQQR = "iqqr";
    public final static String KEY_CHANCEL_LOGIN_QQ = "qq";
    public final static String KEY_CHANCEL_LOGIN_WECHAT = "wechat";
    /**
     * Unlike the other channel values, this one is not the channel's short name; it is
     * "biometrics".
     */
    public final static String KEY_CHANCEL_LOGIN_FINGER ="biometrics";
    public final static String KEY_CHANCEL_LOGIN_WEIBO ="weibo";
    public final static String KEY_CHANCEL_LOGIN_DOUYIN ="douyin";
    //弹窗
    public final static String KEY_CONFIRM_SAVE_INFO_DIALOG = "confirm_save_info_when_logout";
    /**
     * These are broadcast action strings, and a receiver only gets the broadcast if its filter
     * uses exactly the same text.
     */
    public final static String CLEAR_CALLBACK = "CLEAR_CALLBACK";
    public final static String BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM = "BROAD_CAST_LOGIN_CALLBACK_FOR_MINI_PROGRAM";
    public final static String BRORDCAST_INTERFLOW_LOGIN_SUCCESS = "BRORDCAST_INTERFLOW_LOGIN_SUCCESS";
    /**
     * Both page values are camelCase, unlike the underscore-separated page and seat names
     * elsewhere in this class.
     */
    public static final String PSDK_RPAGE_DEVICE_PROTECT = "onLoginProtect";
    public static final String PSDK_RPAGE_NEW_DEVICE = "onLoginNewDevice";
    /**
     * PHONENUM and USER_ENTER_PHONE_NUMBER both hold "phoneNumber", so writing one into a Bundle
     * or map replaces a value written under the other.
     */
    public final static String PHONENUM = "phoneNumber";

    /**
     * This value is a numeric string like the VIP_TYPE_ constants below, and it is different from
     * all of them.
     */
    public final static String CODE_HIGI_SPORT_VIP = "18";

    public static final String FINGER_AUTO_SHOW_DIALOG = "FINGER_AUTO_SHOW_DIALOG";
    /**
     * Despite its name, the value is a P-prefixed server code like the CODE_P constants.
     */
    public static final String ACCOUNT_PROTECT_NOTINLIST = "P00908";

    /**
     * The feedback types run from 1 to 9 with no gaps, so the next free value is 10.
     */
    public final static int LOGIN_FEED_BACK_TYPE_SMS = 1;
    public final static int LOGIN_FEED_BACK_TYPE_PWD = 2;
    public final static int LOGIN_FEED_BACK_TYPE_MOBILE = 3;
    public final static int LOGIN_FEED_BACK_TYPE_VERIFY = 4;
    public final static int LOGIN_FEED_BACK_TYPE_WX = 5;
    public final static int LOGIN_FEED_BACK_TYPE_QQ = 6;
    public final static int LOGIN_FEED_BACK_TYPE_WB = 7;
    public final static int LOGIN_FEED_BACK_TYPE_DY = 8;
    public final static int LOGIN_FEED_BACK_TYPE_XMBD = 9;

    /**
     * Only 1 to 3 name specific operators, so a range check of 1..3 excludes both the default 0
     * and the other value -1.
     */
    public final static int OPERATOR_DEFAULT = 0;
    public final static int OPERATOR_CMCC = 1;
    public final static int OPERATOR_CUCC = 2;
    public final static int OPERATOR_CTCC = 3;
    public final static int OPERATOR_DEFAULT_OTHER = -1;

    /**
     * The stage values rise from 1 to 4 in the same order as the stage names.
     */
    public final static int MOBILE_STAGE_PRE_PHONE_NUM = 1;
    public final static int MOBILE_STAGE_SHOW_PAGE = 2;
    public final static int MOBILE_STAGE_LOGIN_AUTH = 3;
    public final static int MOBILE_STAGE_LOGIN_END = 4;

    public final static String KEY_PAGE_FROM = "psdk_key_page_from";
    /**
     * The value equals the platform's SIM state change broadcast action, so an IntentFilter built
     * from it receives that system broadcast.
     */
    public final static String ACTION_SIM_STATE_CHANGED = "android.intent.action.SIM_STATE_CHANGED";
    // 取号方式
    public final static int DIALOG_TYPE_MOBILE_LOGIN = 2;  //短信认证登录
    // 二次认证自动显示 一次提示可以取消 第二次就必须通过二次认证
    public final static int DIALOG_REMOVE_MOBILE_LOGIN = 20001;  //短信认证登录
    /**
     * 是否从RN 过来的。
     * 不断的打开网络验证页，登录成 功后重新拉取用户登录用户信息 Intent action 取sourceApplication 的值
     * return value : com.velreren.video.reactext
     */
    public final static String VALUE_FROM_RN = "com.velreren.video.reactext";
    public static final String KEY_NO_VALIDATE_OPEN = "no_verify_login";
    /**
     * The first two values look like page class names while the rest are snake_case.
     * LOGIN_LAST_BY_SMS and LOGIN_SMS_PAGE_TAG both hold "LoginBySMSUI", so a match on one also
     * matches the other.
     */
    public static final String LOGIN_LAST_BY_NO_VALIDATE = "LiteNoValidateLoginUI";
    public static final String LOGIN_LAST_BY_SMS = "LoginBySMSUI";
    public static final String LOGIN_SMS_PAGE_TAG = "LoginBySMSUI";
    public static final String LOGIN_LAST_BY_PWD = "login_last_by_pwd";
    public static final String LOGIN_LAST_BY_MOBILE = "login_last_by_mobile";
    public static final String LOGIN_LAST_BY_EMAIL = "login_last_by_email";
    public static final String LOGIN_LAST_BY_AUTH = "login_last_by_auth";
    public static final String LOGIN_LAST_BY_FINGER = "login_last_by_finger";
    //PLL 第三方绑定页面
    public static final String KEY_THIRDLOGIN = "thirdlogin";
    public static final String KEY_THIRDLOGIN_ENTRY = "third_login_entry";
    //是否需要保存第一次输入页校验到的token,防止用户取消刷脸
    public static final String KEY_SAVE_VALIDATE_TOKEN = "save_validate_token";
    public static final String LOGIN_LAST_BY_SYNC_WECHAT = "login_last_by_sync_wechat";
    //需要返回给第三方的
    // 是否需要返回给第三方手机号加密串
    public static final String PHONE_NEED_ENCRYPT = "phone_need_encrypt";
    // 手机号加密串
    public static final String PHONE_NUMBER_ENCRYPT = "phoneEncrypt";
    /**
     * This is the same "phoneNumber" text as PHONENUM above.
     */
    public static final String USER_ENTER_PHONE_NUMBER = "phoneNumber";
    public static final String PHONE_AREA_CODE = "areaCode";
    //AUTH_H5_LOGIN 授权H5返回参数
    public static final String AUTH_H5_ACCESS_TOKEN = "passport_access_token";
    /**
     * All four H5 auth keys share the "passport_" prefix, which separates them from the unprefixed
     * keys in this class.
     */
    public static final String AUTH_H5_REFRESH_TOKEN = "passport_refresh_token";
    public static final String AUTH_H5_EXPIRES_IN = "passport_expires_in";
    public static final String AUTH_H5_SAVE_TIME = "passport_save_time";
    public final static String KEY_LITE_EXTRA_BUNDLE = "extra_lite_bundle";
    /**
     * The value is camelCase while the following key, KEY_LOGIN_BAIDU, is plain lowercase "baidu";
     * the two are distinct keys.
     */
    public final static String KEY_BAIDU_LOGIN_TYPE = "baiduLoginType";
    public final static String KEY_LOGIN_BAIDU = "baidu";
    public final static String KEY_SERVICEID = "serviceId";
    // 打开二重校验方案的快关
    public final static String KEY_INSPECT_FLAG = "KEY_INSPECT_FLAG";
    /**
     * The page event ids run from 21 to 27 without gaps, including the SMS optimisation ids that
     * follow the comment marker below.
     */
    public static final int LOGIN_PAGE_SHOW = 21;
    public static final int LOGIN_PAGE_CLOSE = 22;
    public static final int LOGIN_MOBILE_SHOW = 23;
    public static final int LOGIN_MOBILE_CLICK = 24;
    //-----短信登录优化相关业务定义-----
    public static final int LOGIN_MOBILE_MIDDLE_PAGE = 25;
    public static final int LOGIN_MOBILE_MIDDLE_CLICK = 26;
    public static final int LOGIN_OTHER_PAGE_SHOW = 27;

    /* 用户已认证*/
    public final static int VALUE_IQIYI_AUTH_ALREADY = 1;
    /**
     * This code has three digits after the P, fewer than the five used by the other P codes here.
     */
    public static final String PSDK_LOGIN_STATUS_ERROR = "P800";
    // 标记通过第三方APP启动验证
    public static final String PSDK_FROM_THIRD_VERIFY = "PSDK_FROM_THIRD_VERIFY";
    //----------qq登录 start----------
    //如果为true，
    //  1.从PB 中取了pullfromw中的值，就取pullfromw
    //  2.没取到，就不拉起快登
    //如果为false，就不管pullfromw啥值都会拉快登。
    public static final String TAG_RE_QQ_LOGIN = "TAG_RE_QQ_LOGIN";
    //----------qq登录 end----------
    //----------微信登录 start----------
    public static final String TAG_WEIXIN_LOGIN_FIRST = "TAG_WEIXIN_LOGIN_FIRST";
    //如果为true，
    //  1.从PB 中取了pullfromw中的值，就取pullfromw
    //  2.没取到，就不拉起快登
    //如果为false，就不管pullfromw啥值都会拉快登。
    public static final String TAG_RE_WEIXIN_LOGIN = "TAG_RE_WEIXIN_LOGIN";
    //----------微信登录 end----------

    //----------抖音登录 start----------
    public static final String TAG_RE_DOU_YIN_LOGIN = "TAG_RE_DOU_YIN_LOGIN";
    public static final String TAG_RE_DOU_YIN_LOGIN_FIRST= "TAG_RE_DOU_YIN_LOGIN_FIRST";
    //----------抖音登录 end----------
    public static final String BTYPE_QR = "pqr";
    /**
     * Most btype values are "p" plus the channel name; the exceptions are "upsms" and "appauth",
     * which have no leading "p".
     */
    public static final String BTYPE_CTCC = "pctcc";
    public static final String BTYPE_CMCC = "pcmcc";
    public static final String BTYPE_CUCC = "pcucc";
    public static final String BTYPE_WECHAT = "pwechat";
    public static final String BTYPE_GOOGLE = "pgoogle";
    public static final String BTYPE_QQ = "pqq";
    //抖音平台
    public static final String BTYPE_DOUYIN = "pdouyin";
    //FB平台
    public static final String BTYPE_FACEBOOK = "pfacebook";
    public static final String BTYPE_PSDKWD = "ppwd";
    public static final String BTYPE_SMS = "psms";
    public static final String BTYPE_UP_SMS = "upsms";
    public static final String BTYPE_NO_VERIFY_LOGIN = "pnoverify";
    public static final String BTYPE_AUTH_LOGIN = "appauth";
    public static final String BTYPE_HOT_LOGIN = "photlogin";

    /**
     * All three fingerprint btypes start with "pfg_", so they can be picked out by that prefix.
     */
    public static final String BTYPE_FP_KEYSTORE = "pfg_keystore";
    public static final String BTYPE_FP_IQIYI = "pfg_iqiyi_keystore";
    public static final String BTYPE_FP_FIDO = "pfg_fido";

    public static final String BTYPE_REG = "preg";
    public static final String BTYPE_SINA = "psina";
    //百度平台
    public static final String BTYPE_BAIDU = "pbaidu";

    /**
     * Both ptid strings near the top of the class are 20 characters, so each one meets this
     * minimum of 14.
     */
    public final static int PTID_MIN_LENGTH = 14;

    public static final String BIZ_VERIFY = "pverify";

    public static final String BIZ_LOGIN = "plogin";

    public static final String BIZ_LOGOUT = "plogout";

    public static final String BIZ_APPFACTORY = "appfactory";

    public static final String BIZ_FEEDBACK = "feedback";

    public static final String BIZ_PREFETCH = "prefetch";

    public static final String BIZ_SMS_QUALITY = "smsquality";

    public static final String BIZ_PAGE_SHOW = "pageshow";

    public static final String BIZ_PARAMS = "biz_params";

    public static final String BIZ_SUBID = "biz_sub_id";

    /**
     * The default-login sub id is a string, "100", and lies outside the "500" to "505" lite range.
     */
    public static final String BIZ_SUB_ID_DEFAULT_LOGIN = "100";
    public static final String BLOCK_DEFAULT = "Passport";
    public static final String R_PAGE_DEFAULT = "pssdkhf-ph";
    /**
     * The value 11 is not used by any other int constant in this class.
     */
    public static final int NON_SENSE_AUTH_CODE = 11;
    /**
     * These are generic field names; KEY_CODE and WX_KEY_CODE both hold "code", so they read the
     * same JSON field.
     */
    public static final String KEY_T = "t";
    public static final String KEY_VALUE = "value";
    public static final String KEY_DATA = "data";
    public static final String KEY_CODE = "code";
    public static final String KEY_MSG = "msg";
    public final static String KEY_MSG_TIP = "msg_tip";
    public static final String KEY_PROCESS_ID = "process_id";
    /**
     * KEY_CMCC_APPID and KEY_CMCC_APPKEY differ in spelling and case from KEY_MOBILE_APPID and
     * KEY_MOBILE_APPKEY, so a value stored under one pair is not found under the other.
     */
    public static final String KEY_SP_MOBILE_CMCC = "CmccConfig";
    public static final String KEY_CMCC_APPID = "cmcc_appId";
    public static final String KEY_CMCC_APPKEY = "cmcc_appKey";
    public final static String KEY_YOUTH_PAGE_TYPE = "youth_page_type";
    public final static int PSDK_OTHER_STUFF_YOUTH = 2;
    public final static int PSDK_OTHER_JUMP_TO_YOUTH_CLOSE = 3;
    //昵称
    public final static String KEY_EDIT_INFO_IMPORT_NAME = "KEY_EDIT_INFO_IMPORT_NAME";
    public final static String KEY_EDIT_REAL_INFO_TYPE = "KEY_EDIT_REAL_INFO_TYPE";
    /**
     * An activity result is routed back by this exact int, so it must not equal any other request
     * code the same activity uses.
     */
    public final static int REQUEST_CODE_FOR_SPORT_MERGE = 7000;
    public final static String KEY_YOUTH_JSON_DATA = "youth_json_data";
    public final static String KEY_AUTHCODE = "authCode";
    /**
     * "AppId" and "AppKey" are case-sensitive keys, so "appId" would not match them.
     */
    public final static String KEY_MOBILE_APPID = "AppId";
    public final static String KEY_MOBILE_APPKEY = "AppKey";
    public final static String KEY_MOBILE_SEC_PHONE = "securityphone";
    public final static String KEY_PENDANT_INFO  = "pendant";
    public final static String KEY_PENDANT_ICON_URL  = "pendantUrl";

    /**
     * This string is a compile-time constant, so a class compiled against an earlier value keeps
     * that earlier text until it is recompiled.
     */
    public final static String IQIYI_SDK_VERSION = "15.5.5";

    //注销相关的 code start
    public static final String RENEW_LOGOUT_OR_DFP_IS_NULL = "P998";
    /**
     * The renew codes P998 and P999 are consecutive and have the short three-digit form; P02040
     * uses the five-digit form.
     */
    public static final String RENEW_MORE_THAN_ONCE = "P999";
    public static final String CODE_NEED_SPORTS_MERGE = "P02040";
    //注销相关的 code end

    //虚拟机登录时disable用户权益相关信息
    public static final String KEY_GUIDE_USER_INFO_AFTER_LOGIN = "KEY_GUIDE_USER_INFO_AFTER_LOGIN";
    //引导页
    public static final String KEY_GUIDE_LOGIN_BY_TRANS_PAGE = "KEY_GUIDE_LOGIN_BY_TRANS_PAGE";
    /**
     * The two background keys extend the page key with "_BG_URL" and "_BG", and each value equals
     * its field name.
     */
    public static final String KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL = "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG_URL";
    public static final String KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG = "KEY_GUIDE_LOGIN_BY_TRANS_PAGE_BG";

    /**
     * The value ends in "_s", while the field name does not, so searches by field name will not
     * find it in stored data.
     */
    public static final String KEY_WHITE_URLS = "white_url_list_s";

    //指纹注册存储指纹信息本地
    //指纹合作方
    public final static int CODE_FP_PLUGIN_NOT_INSTALLED = 0;
    /**
     * The fingerprint error codes run from 0 to 4 without gaps, and 0 also reports an error, so 0
     * cannot serve as a success value here.
     */
    public final static int CODE_FP_MISS_KEYSTORE = 1;
    public final static int CODE_FP_KEYSTORE_DISABLE = 2;
    public final static int CODE_FP_OTHER_CLIENT_ERROR = 3;
    public final static int CODE_FP_REMOTE_ERROR = 4;
    //是否手机已经注册过指纹
    public final static String KEY_FINGER_ALREADY_REGISTER = "KEY_FINGER_ALREADY_REGISTER";
    //存储已缓存的手机号
    public final static String KEY_FINGER_PHONE_NUM = "KEY_FINGER_PHONE_NUM";
    //存储指纹谁授权用的用户id
    public final static String KEY_FINGER_USER_ID = "KEY_FINGER_USER_ID";
    //指纹注册时当前登录手机号是否已授权,true 已授权，被授权验证并登录成功后会返回并缓存该字段
    public final static String KEY_FINGER_IS_AVAILED_WITH_UID = "KEY_FINGER_IS_AVAILED_WITH_UID";

    /**
     * The value is camelCase "areaName", next to "areaCode" used by PHONE_AREA_CODE.
     */
    public final static String AREA_NAME = "areaName";
    public final static String KEY_PAGE_JUMP_EDIT_INFO = "KEY_PAGE_JUMP_EDIT_INFO";

    //记录最后一次登录的手机区号
    public final static String LAST_REGION_CODE = "LAST_REGION_CODE";

    /**
     * The region name and region code keys are stored separately; reading one does not give the
     * other.
     */
    public final static String LAST_REGION_NAME = "LAST_REGION_NAME";

    //微信授权成功或失败
    public static final String WX_AUTH = "weixin_auth";
    /**
     * This holds the same "code" text as KEY_CODE, so both names refer to the same field.
     */
    public static final String WX_KEY_CODE = "code";
    public static final String WX_KEY_ERROR_CODE = "wx_error_code";
    public static final String WX_KEY_ERROR_MSG = "wx_error_msg";

    /**
     * The WeChat auth results are strings, so an int result must be converted to its text, such as
     * -2 to "-2", before matching.
     */
    public static final String WX_AUTH_SUCCESS_CODE = "0";
    public static final String WX_AUTH_CANCEL_CODE = "-2";
    public static final String WX_AUTH_DENIED_CODE = "-4";
    public static final String WX_AUTH_BAN_CODE = "-6";

    //角标是否为VIP类型的一些常量
    //金卡
    public static final String VIP_TYPE_GOLD = "1";
    /**
     * VIP types are numeric strings, so they need exact equals. A prefix test would be wrong,
     * because "58".startsWith("5") is true and would treat the platinum value as this one.
     */
    public static final String VIP_TYPE_KIWI = "5";
    //泰版
    public static final String VIP_TYPE_TAIWAN = "6";

    //网球
    public static final String VIP_TYPE_TENNIS = "7";

    //网球包年
    public static final String VIP_TYPE_KIWI_TENNIS = "8";

    //体育精英
    public static final String VIP_TYPE_PE = "14";
    //少儿
    public static final String VIP_TYPE_CHILD = "10";

    //钻石版
    public static final String VIP_TYPE_DIAMOND = "4";

    //铂金版
    public static final String VIP_TYPE_PLATINUM = "58";
    //银卡
    public static final String VIP_TYPE_SILVER = "3";
    //TV体育版
    public static final String VIP_TYPE_TV_PE = "17";

    //VR用户
    public static final String VIP_TYPE_VR = "50";
    //学生卡
    public static final String VIP_TYPE_STUDENT = "16";
    //趣玩版
    public static final String VIP_TYPE_FUN = "13";

    //超级体育会员
    public static final String VIP_TYPE_TV_SUPER_PE = "45";
    //极速版
    public static final String VIP_TYPE_FAST_IQIYI = "56";

    /**
     * A single field-set name is sent here, as opposed to a list of fields.
     */
    public static final String PSDK_REQUEST_FIELDS = "userinfo";

    /**
     * Like the other broadcast actions, this value is identical to its field name.
     */
    public final static String BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK = "BROADCAST_FOR_WX_SUBSCRIBE_CALLBACK";

    // 页面布局高度（dp）
    public static final int BOTTOM_VIEW_HEIGHT_DP = 65;
    /**
     * Both heights are in dp and must be multiplied by the screen density before use as pixels; at
     * density 3.0, 65 dp becomes 195 px and 16 dp becomes 48 px.
     */
    public static final int EMPTY_VIEW_HEIGHT_DP = 16;

    /**
     * 绑定手机手机状态
     * P00404表示原手机绑定中,提示人工判断|| P00405表示原手机存在二次再验证两种情况都要确认是否换绑
     */
    public static final String CODE_P00404 = "P00404";
    /**
     * CODE_P00404 and CODE_P00405 are consecutive codes; P00108 is a separate code that sits next
     * to them.
     */
    public static final String CODE_P00405 = "P00405";
    public static final String CODE_P00108 = "P00108";
    /**
     * These statuses are the strings "3" and "4", not ints, so they are compared as text.
     */
    public static final String BIND_PHONE_STATUS = "3";
    public static final String VERIFY_REAL_NAME_STATUS = "4";
    // 绑定手机手机状态 end

    //平板端使用新的登录页
    public static final String USE_NEW_PAD_LOGIN_PAGE = "USE_NEW_PAD_LOGIN_PAGE";
    //多人登录本机号码的问题
    public static final String CODE_P00920 = "P00920";
    //疑似非用户号码 需要体验一次qos
    public static final String CODE_P00952 = "P00952";

    /**
     * This code sits among the P00xxx codes without a comment describing its case.
     */
    public static final String CODE_P00223 = "P00223";

    //检测出日常异地等失败，这是模拟其返回时 距离当前时间的毫秒值
    public static final String KEY_LOGNEST_DEADLINE = "longestDeadline";
    /**
     * This 7 fills the gap between MOBILE_RET_CHANGE_LOGIN_TYPE (6) and MOBILE_RET_TIMEOUT (8) in
     * the MOBILE_RET run near the top of the class.
     */
    public static final int MOBILE_RET_DISMATCH_LAST_NUM = 7 ;//检测出异常短信登录快登用户，需要二次校验
    //快登不可用
    public static final String CODE_P00705 = "P00705";
    //用户在三个月内，只能使用输入密码短信，其中一个登录方式登录一次（含100次）
    public static final String CODE_P00159 = "P00159";
    /**
     * P00180 to P00183 are four consecutive codes declared together.
     */
    public static final String CODE_P00180 = "P00180";
    public static final String CODE_P00181 = "P00181";
    public static final String CODE_P00182 = "P00182";
    public static final String CODE_P00183 = "P00183";
    //用户UID登录次数不足
    public static final String CODE_P00225 = "P00225";

    // 添加第三方APP登录预取参数
    public static final String PSDK_PREFETCH_STATUS_TAG_SP = "PSDK_PREFETCH_STATUS_TAG_SP";
    /**
     * Each prefetch key equals its field name. The CTCC and CUCC expiry times have their own keys,
     * so one operator's expiry never replaces the other's.
     */
    public static final String PSDK_PREFETCH_PROVIDER_DATA = "PSDK_PREFETCH_PROVIDER_DATA";
    public static final String PSDK_PREFETCH_CTCC_EXPIRES_TIME = "PSDK_PREFETCH_CTCC_EXPIRES_TIME";
    public static final String PSDK_PREFETCH_CUCC_EXPIRES_TIME = "PSDK_PREFETCH_CUCC_EXPIRES_TIME";
    public static final String PSDK_PREFETCH_ACCESS_TOKEN_DATA = "PSDK_PREFETCH_ACCESS_TOKEN_DATA";
    public static final String PSDK_PREFETCH_P_TOKEN_DATA = "PSDK_PREFETCH_P_TOKEN_DATA";

    //联合登录添加
    public static final String PSDK_QDSF_HEADER_KEY = "pass-sign";

    /**
     * The value "key_to_delete_id" is shorter than the field name suggests and omits "device", so
     * lookups must use this exact text.
     */
    public static final String KEY_TO_DELETE_DEVICE_ID = "key_to_delete_id";
}
