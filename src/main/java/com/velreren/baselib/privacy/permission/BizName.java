/*
 * Defines the string identifiers that business callers of the privacy permission code use, and
 * collects all of them in a static list. The list is filled once, when the class is initialized.
 * Code in the same package can read BIZ_NAME_LIST to check or iterate the known names.
 */
package com.velreren.baselib.privacy.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务方名字集合
 */
public final class BizName {
    /**
     * 搜索框
     */
    public static final String BIZ_SEARCH = "biz_search";

    /**
     * 播放
     */
    public static final String BIZ_PLAYER = "biz_player";

    /**
     * 公益
     */
    public static final String BIZ_CHARITY = "biz_charity";

    /**
     * 账号
     */
    public static final String BIZ_PASSPORT = "biz_passport";

    /**
     * 商城
     */
    public static final String BIZ_STORE = "biz_store";

    /**
     * 扫一扫
     */
    public static final String BIZ_SCAN = "biz_scan";

    /**
     * dlna
     */
    public static final String BIZ_DLNA = "biz_dlna";

    /**
     * ar
     */
    public static final String BIZ_AR = "biz_ar";

    /**
     * 互动
     */
    public static final String BIZ_INTERACT = "biz_interact";

    /**
     * Like every other constant here, this value is also registered in BIZ_NAME_LIST by the static
     * block.
     */
    public static final String BIZ_IQ = "biz_iq";

    /**
     * 创作者中心
     */
    public static final String BIZ_CREATE_CENTER = "biz_create_center";
    /**
     * 形象
     */
    public static final String BIZ_AVATAR = "biz_avatar";


    /**
     * 一起剧业务方
     */
    public static final String BIZ_TOGETHER = "biz_together";


    /**
     * 亲子
     */
    public static final String BIZ_CHILD = "biz_child";

    /**
     * 奇秀
     */
    public static final String BIZ_QIXIU = "biz_qixiu";

    /**
     * Registered in BIZ_NAME_LIST too, between BIZ_CHARITY and BIZ_LIVE.
     */
    public static final String BIZ_BASE_RESERVE = "biz_base_reserve";

    /**
     * 金融
     */
    public static final String BIZ_FINANCE = "biz_finance";

    /**
     * 推荐服务
     */
    public static final String BIZ_RECOMMEND = "biz_recommend";

    /**
     * 天气
     */
    public static final String BIZ_WEATHER = "biz_weather";

    /**
     * 小程序
     */
    public static final String BIZ_MINI_APP = "biz_mini_app";


    /**
     * 直播
     */
    public static final String BIZ_LIVE = "biz_live";
    /**
     * NFT
     */
    public static final String BIZ_NFT = "biz_nft";

    /**
     * Vip
     */
    public static final String BIZ_VIP = "biz_vip";


    public static final String BIZ_UG = "biz_ug";

    /**
     * The list is package-private, mutable and not final, so code in this package can change its
     * contents after initialization. Entry order follows the static block, not the order of the
     * declarations.
     */
    static List<String> BIZ_NAME_LIST = new ArrayList<>();

    static {
        // The block runs once, at class initialization, which reading BIZ_NAME_LIST triggers.
        // Reading one of the String constants alone does not, because those are compile-time
        // constants inlined at their use sites.
        BIZ_NAME_LIST.add(BIZ_SCAN);
        BIZ_NAME_LIST.add(BIZ_DLNA);
        BIZ_NAME_LIST.add(BIZ_AR);
        BIZ_NAME_LIST.add(BIZ_INTERACT);
        BIZ_NAME_LIST.add(BIZ_IQ);
        BIZ_NAME_LIST.add(BIZ_CREATE_CENTER);
        BIZ_NAME_LIST.add(BIZ_AVATAR);
        BIZ_NAME_LIST.add(BIZ_TOGETHER);
        BIZ_NAME_LIST.add(BIZ_CHILD);
        BIZ_NAME_LIST.add(BIZ_QIXIU);
        BIZ_NAME_LIST.add(BIZ_FINANCE);
        BIZ_NAME_LIST.add(BIZ_RECOMMEND);
        BIZ_NAME_LIST.add(BIZ_WEATHER);
        BIZ_NAME_LIST.add(BIZ_MINI_APP);
        BIZ_NAME_LIST.add(BIZ_SEARCH);
        BIZ_NAME_LIST.add(BIZ_PLAYER);
        BIZ_NAME_LIST.add(BIZ_CHARITY);
        BIZ_NAME_LIST.add(BIZ_BASE_RESERVE);
        BIZ_NAME_LIST.add(BIZ_LIVE);
        BIZ_NAME_LIST.add(BIZ_NFT);
        BIZ_NAME_LIST.add(BIZ_VIP);
        BIZ_NAME_LIST.add(BIZ_UG);
        BIZ_NAME_LIST.add(BIZ_PASSPORT);
        // After this call the list holds 24 entries, one for each constant. A new constant must
        // also be added here to appear in the list.
        BIZ_NAME_LIST.add(BIZ_STORE);
    }
}
