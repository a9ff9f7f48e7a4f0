/*
 * Lists the int codes for topic page item layouts and modules, one named constant per code. They
 * fall into two common picture styles, six card styles and a larger block of module styles.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.config;

/**
 * Every constant is a compile-time int, so its value is copied into each class that reads it, and
 * changing a value means rebuilding those classes too. The codes used are 1 and 2, then 110001
 * through 110006, then every value from 99700 through 99736 except 99716. All of them are
 * distinct, and a comparison by value depends on that. A new constant must take an unused code,
 * such as 99716 or 99737; otherwise two types become indistinguishable.
 */
public class ViewType {
    /**
     * 通用竖向图文样式
     */
    public static final int TYPE_COMMON_VER_PIC = 1;
    /**
     * 通用横向图文样式
     */
    public static final int TYPE_COMMON_HOR_PIC = 2;
    /**
     * 卡片式竖直图文样式
     */
    public static final int TYPE_CARD_VERTICAL_TEXT = 110001;

    /**
     * 卡片式-横滑卡片
     */
    public static final int TYPE_CARD_SLIDING_CARD = 110002;
    /**
     * 卡片式-小图标+文字
     */
    public static final int TYPE_CARD_SMALL_CELL_TEXT = 110003;
    /**
     * 卡片式-一行卡片一张图
     */
    public static final int TYPE_CARD_SMALL_CELL_ONE_PIC = 110004;
    /**
     * 卡片式-一行卡片多张图
     */
    public static final int TYPE_CARD_SMALL_CELL_THREE_PIC = 110005;
    /**
     * 卡片式-一行卡片一张图+文字
     */
    public static final int TYPE_CARD_SMALL_CELL_TEXT_PIC = 110006;

    /**
     * 焦点图(banner图)
     */
    public static final int TYPE_BANNER = 99710;
    /**
     * 焦点图(大图样式)
     */
    public static final int TYPE_BIG_BANNER = 99722;
    /**
     * 热门赛事
     */
    public static final int TYPE_HOT_SPORT = 99712;
    /**
     * 精彩赛事
     */
    public static final int TYPE_HOT_MATCH = 99702;
    /**
     * 热门车队
     */
    public static final int TYPE_HOT_TEAM = 99707;
    /**
     * 小编荐读（运营位）
     */
    public static final int TYPE_OPERATION = 99709;
    /**
     * 大事件
     */
    public static final int TYPE_KEY_EVENTS = 99717;
    /**
     * 新闻动态
     */
    public static final int TYPE_NEWS_FEED = 99715;
    /**
     * 热门球员和视频
     */
    public static final int TYPE_PLAYER_AND_VIDEO = 99708;
    /**
     * 四格承载页
     */
    public static final int TYPE_FOUR_GRID = 99700;
    /**
     * 模块标题
     */
    public static final int TYPE_TITLE = 99701;
    /**
     * 精选节目（更多节目）
     */
    public static final int TYPE_MORE_PROGRAM = 99703;
    /**
     * 奥运金牌榜
     */
    public static final int TYPE_OLYMPIC_MEDAL = 99726;
    /**
     * 纵（竖）向图文样式
     */
    public static final int TYPE_VER_PIC = 99714;
    /**
     * 时间轴
     */
    public static final int TYPE_TIME_SHAFT = 99713;
    /**
     * 智能排序
     */
    public static final int TYPE_INTELLIGENCE = 99711;
    /**
     * 头部样式 (选手信息的第一个模块 需要显示球队logo)
     */
    public static final int TYPE_HEAD_CELL = 99704;
    /**
     * 比分/积分榜
     */
    public static final int TYPE_SCORE_RANK = 99723;
    /**
     * 赛程分组
     */
    public static final int TYPE_GROUPING_MATCH = 99705;

    /**
     * 热门球员
     */
    public static final int TYPE_HOT_PLAYER = 99706;

    /**
     * 活动
     */
    public static final int TYPE_KEY_ACTIVITY = 99718;

    /**
     * 粉丝助威
     */
    public static final int TYPE_KEY_CHEER = 99719;

    /**
     * 大图轮播
     */
    public static final int TYPE_MULTI_PIC_SLIDE = 99732;

    /**
     * 重要事件—分条播报（轮播图）
     */
    public static final int TYPE_IMPORTANT_PIC_OPERATION = 99721;

    //重要事件-社媒相册
    public static final int TYPE_KEY_SOCIAL_MEDIA = 99720;

    /**
     * 无头通用文字链
     */
    public static final int TYPE_INFO_NO_HEADER = 99730;
    /**
     * 有头通用文字链
     */
    public static final int TYPE_INFO_HAS_HEADER = 99731;
    /**
     * 这是比赛之外的赛程赛程
     * Tab详情
     */
    public static final int TYPE_INFO_TAB_CONTENT = 99728;
    /**
     * Tab标题
     */
    public static final int TYPE_INFO_TAB_HEADER = 99729;

    /**
     * 非正式比赛
     */
    public static final int TYPE_INFORMAL_MATCH = 99727;
    /***
     * 比赛淘汰赛战报
     */
    public static final int TYPE_KNOCKOUT_LIST = 99724;

    /***
     * 比赛得分记录
     */
    public static final int TYPE_SCORER = 99725;

    /**
     * 对阵积分榜
     */
    public static final int TYPE_VERSUS_LIST = 99734;

    /**
     * 多Tab得分记录
     */
    public static final int TYPE_MORE_TAB_SCORER = 99736;

    /**
     * 图集
     */
    public static final int TYPE_GALLERY = 99733;

    /**
     * 运营楼层模块通用类型
     */
    public static final int TYPE_COMMON_OPERATION = 99735;

}
