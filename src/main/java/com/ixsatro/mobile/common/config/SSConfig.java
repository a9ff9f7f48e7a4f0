/*
 * Gathers in one class the debug flag and the base addresses of the backend and third-party
 * services the app calls, grouped into general hosts, JSON CDN hosts and API hosts. Every member
 * is static, so callers read them without an instance. Most are final constants, but ISDEBUG and
 * IM_ROOM_SIG_HOST are plain static fields that can be reassigned at run time, which changes them
 * for every later reader in the process. Several names hold the same address, and each copy has to
 * be edited separately.
 */
package com.ixsatro.mobile.common.config;

/**
 * 业务配置
 */
public class SSConfig
{
    /**
     * Global flag, false unless some code assigns it.
     */
    public static boolean ISDEBUG = false;

    /**
     * Same value as RECBIZ_IXSATRO_HOST. Changing one does not change the other.
     */
    public static final String URL = "https://recbiz.vendor.example";

    /************************************************** host ******************************************************/
    public static final String IXSATRO_HOST = "https://www.vendor.example";
    public static final String REC_HOST = "https://recapi.vendor.example";
    public static final String SEARCH_HOST = "https://search.vendor.example";
    /**
     * Not final and, unlike the other hosts, already holds a full endpoint path rather than only a
     * base address.
     */
    public static String IM_ROOM_SIG_HOST = "https://hd.vendor.example/api/room/getKey";
    public static final String IM_ROOM_HOST = "https://hd.vendor.example";
    /**
     * Same address as EXCHANGE_HOST; the two are independent constants.
     */
    public static final String EXCHANGE_SAVE_HOST = "https://activity.vendor.example";
    public static final String EXCHANGE_HOST = "https://activity.vendor.example";

    /**
     * This and the next two hosts include a path after the domain, unlike most addresses here.
     */
    public static final String USER_HOST = "https://userapp.vendor.example/vendor_user";
    public static final String CONFIG_HOST = "https://config.app.vendor.example/vendor_config";
    public static final String PAY_HOST = "https://payapp.vendor.example/vendor_pay";

    public static final String RED_HOST = "https://lot.vendor.example";
    public static final String RED_NEW_HOST = "https://red.vendor.example";
    public static final String GET_USERSIG_HOST = "https://im.vendor.example";
    public static final String LIVE_PAYMENT_INFO_HOST = "https://pay.vendor.example";
    public static final String INFO_IXSATRO_HOST = "https://info.vendor.example";

    /************************************************** json cdn host ******************************************************/

    public static final String JSON_IXSATRO_HOST = "https://json.vendor.example";
    /**
     * Duplicates JSON_IXSATRO_HOST, so both must be updated together to keep them in sync.
     */
    public static final String CDN_HOST = "https://json.vendor.example";


    /************************************************** api host ******************************************************/
    public static final String MUSER_HOST = "https://user.vendor.example";
    public static final String SECURITY_HOST = "https://security.vendor.example";
    public static final String PAY_APP_IXSATRO_HOST = "https://pay.app.vendor.example";
    public static final String PAY_IXSATRO_IQIYI_HOST = "https://pay.vendor-partner.example";
    public static final String MATCH_IXSATRO_HOST = "https://match.vendor.example";
    public static final String SHOW_IXSATRO_HOST = "https://show.vendor.example";
    public static final String MUSER_IXSATRO_HOST = "https://muser.vendor.example";
    public static final String RECBIZ_IXSATRO_HOST = "https://recbiz.vendor.example";
    /**
     * Written out in full as a path under RECBIZ_IXSATRO_HOST, so it does not follow changes to
     * that constant.
     */
    public static final String EMOTICON_HOST = "https://recbiz.vendor.example/emoticon";
    public static final String COMMENT_HOST = "https://comment.vendor.example";
    /**
     * Same address as COMMENT_HOST.
     */
    public static final String MSG_NOTITY_HOST = "https://comment.vendor.example";

    public static final String TASK_IXSATRO_HOST = "https://task.vendor.example";

    public static final String IMAGE_IXSATRO_HOST = "https://image.vendor.example";

    public static final String COOPERATION_IXSATRO_HOST = "https://cooperation.vendor.example";
    /**
     * Points to a different domain than TASK_IXSATRO_HOST despite the similar name.
     */
    public static final String TASK_HOST = "https://credit.vendor.example";

    public static final String M_IQIYI_HOST = "https://m.iqiyi.com";
    public static final String IFACE2_IQIYI_HOST = "https://iface2.iqiyi.com";
    public static final String WX_HOST = "https://api.weixin.qq.com";
    /**
     * Same value as IMAGE_IXSATRO_HOST.
     */
    public static final String FOOT_HOST = "https://image.vendor.example";
    public static final String SPORTS_IQIYI_HOST = "https://sports.iqiyi.com";

    public static final String SHOP_HOST_NEW = "https://m.vendor-partner.example";
    /**
     * Same address as SHOP_HOST_NEW.
     */
    public static final String SHOP_HOST = "https://m.vendor-partner.example";
    public static final String AD_FEEDBACK_HOST = "https://api-feedback.iqiyi.com";

}
