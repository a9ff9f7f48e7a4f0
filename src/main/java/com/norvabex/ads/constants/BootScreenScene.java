/*
 * Integer codes that record boot-screen (splash) outcomes. They cover why the splash is skipped,
 * the stages of its request and display, and the checks made on a hot start. Callers get plain
 * ints, so values are compared directly and nothing ties a stored code back to its constant. The
 * numbers fall into two bands, 1 to 13 and 31 to 45, with nothing defined from 14 to 30.
 * Declaration order does not follow numeric order: 41 is declared after 43.
 */
package com.norvabex.ads.constants;

/**
 * Any new code must take an unused number, since two constants sharing a value could not be told
 * apart once stored or compared. Currently 0 to 13 and 31 to 45 are taken.
 */
public class BootScreenScene {

    /**
     * 不合法的状态
     */
    public static final int INVALID_STATE = 0;

    /**
     * 首次引导，不展示开屏
     */
    public static final int GUIDE_FOR_FISRT_START = 1;

    /**
     * 第三方拉起不展示开屏
     */
    public static final int PULLED_UP_BY_THIRD_PARTY = 2;

    /**
     * 从推送进入
     */
    public static final int START_FROM_PUSH_APPROACH = 3;

    /**
     * 渠道拉起，不展示开屏
     */
    public static final int PULLED_UP_BY_COOPERATION_CHANNEL = 4;

    /**
     * 存储空间不足
     */
    public static final int NOT_ENOUGH_SPACE = 5;

    /**
     * 开屏广发请求发起
     */
    public static final int CHECK_FIRST_SHOWING_REQUEST = 6;

    /**
     * 开屏广发请求错误
     */
    public static final int CHECK_FIRST_SHOWING_ERROR = 7;

    /**
     * 开屏广发请求超时
     */
    public static final int CHECK_FIRST_SHOWING_TIMEOUT = 8;

    /**
     * 不是首次出屏
     */
    public static final int NOT_FIRST_SHOWING = 9;

    /**
     * 创意控制失败
     */
    public static final int CREATIVE_ERROR = 10;

    /**
     * 开屏广发请求正确
     */
    public static final int CHECK_FIRST_SHOWING_SUCCESS = 11;

    /**
     * 开屏广发真正展示
     */
    public static final int AD_SHOW_SUCCESS = 12;

    /**
     * 热启动间隔不对
     */
    public static final int HOT_START_INTERVAL_NOT_FIT = 13;

    /**
     * 应用启动
     */
    public static final int APP_START = 31;

    /**
     * 汇总的
     */
    public static final int INLET_SUMMATION = 32;

    /**
     * 广告混排超时
     */
    public static final int REQ_AD_MIXER_TIMEOUT = 33;

    /**
     * 广告混排错误
     */
    public static final int REQ_AD_MIXER_ERROR = 34;

    /**
     * 广告混排成功
     */
    public static final int REQ_AD_MIXER_SUCCESS = 35;

    /**
     * 广告混排返回结果不为空
     */
    public static final int AD_RESPONSE_NOT_EMPTY = 36;

    /**
     * 请求成功后，有可以播放的广告
     */
    public static final int ACT_HAS_PLAYABLE_ADS = 37;

    /**
     * Activity trackings为空
     */
    public static final int ACT_HAS_EMPTY_TRACKINGS = 38;

    /**
     * 请求成功后，不在投放周期内
     */
    public static final int OUT_OF_PERIOD = 39;

    /**
     * 请求成功后，缓存创意失败，等一次创意失败
     */
    public static final int AD_RESPONSE_RESOLVED_FAILED = 40;

    /**
     * 热启动
     * 热启动得开关未 打开
     */
    public static final int HOT_START_IS_NOT_OPEN = 42;

    /**
     * 热启动上次出现时间间隔与配置不符
     */
    public static final int HOT_START_IMPRESSION_INTERVAL_NOT_FIT = 43;


    /**
     * 热启动无冷启动不展示
     */
    public static final int HOT_START_WITHOUT_COLD_START = 41;

    /**
     * 热启动超出最大出现的次数
     */
    public static final int HOT_START_OUT_MAX_IMPRESSIONS = 44;

    /**
     * 配置中心不满足
     */
    public static final int HOT_START_BANNED_BY_CONFIG = 45;

}
