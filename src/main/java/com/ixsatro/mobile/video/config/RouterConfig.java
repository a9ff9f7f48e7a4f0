/*
 * Collects deep-link strings used to open app pages. Most are the scheme prefix followed by a
 * query whose page_key names the target page, plus parameters such as article_id, tab or seek.
 * Tokens in braces, such as {id}, {title} or {mid}, are literal text in these strings, and this
 * class never fills them in. A few entries differ: ROUTER_LIVE_AUTH uses a func host with
 * func_name instead of page_key, and the last two are plain http addresses.
 */
package com.ixsatro.mobile.video.config;

/**
 * Holds only static final String constants built from literals and concatenation. Each is
 * therefore a compile-time constant that Java inlines into the classes using it, so an edit
 * reaches those classes only after they are recompiled.
 */
public class RouterConfig {

    /**
     * Shared prefix of every template built with + below, so changing it moves all of them to a
     * new scheme at once.
     */
    public static final String ROUTER_SCHEME = "xytynew://event";

    /**
     * The home page selects its section with tab: this entry uses tab=0, and ROUTER_MINE reaches
     * the same page_key=first with tab=4.
     */
    public static final String ROUTER_MAIN_PAGE = ROUTER_SCHEME + "?page_key=first&tab=0";
    /**
     * Same home page at tab=1, with {id1} and {id2} standing in the menu_1 and menu_2 values, the
     * same pair the data rank template carries.
     */
    public static final String ROUTER_GAME = ROUTER_SCHEME + "?page_key=first&tab=1&menu_1={id1}&menu_2={id2}";

    /**
     * 点击调起 数据>积分排行榜页面
     */
    public static final String ROUTER_DATA = ROUTER_SCHEME + "?page_key=data_rank&menu_1={id1}&menu_2={id2}";

    /**
     * 点击调起我的页面
     */
    public static final String ROUTER_MINE = ROUTER_SCHEME + "?page_key=first&tab=4";

    /**
     * 点击调起消息列表页面
     */
    public static final String ROUTER_MESAAGE = ROUTER_SCHEME + "?page_key=my_message";

    /**
     * 点击调起视频商城页面
     */
    public static final String ROUTER_VIDEO_SHOP = ROUTER_SCHEME + "?page_key=db_shop&article_id={id}&video_title={title}";

    /**
     * 点击调起投票详情页面
     */
    public static final String ROUTER_VOTE_DETAIL = ROUTER_SCHEME + "?page_key=vote&article_id={id}";

    /**
     * 主题文章详情
     */
    public static final String ROUTER_TOPIC_DETAIL = ROUTER_SCHEME + "?page_key=topic&article_id={id}";


    /**
     * 连续剧视频
     */
    public static final String ROUTER_NEW_CONTINUOUS = ROUTER_SCHEME + "?page_key=dbvideo&article_id={id}&album_id={albumid}&seek={seek}&comment_focus={focus}";

    /**
     * 动画直播
     */
    public static final String ROUTER_ANIM_LIVE_VIDEO = ROUTER_SCHEME + "?page_key=anilive&match_id={match_id}";

    /**
     * 进入积分详细信息页面
     */
    public static final String ROUTER_SCORE_DETAIL = ROUTER_SCHEME + "?page_key=score_detail";
    /**
     * 权益汇总页面
     */
    public static final String ROUTER_RIGHT_SUMMERY = ROUTER_SCHEME + "?page_key=right_summery";

    /**
     * 视频集合
     */
    public static final String ROUTER_SERIOUS = ROUTER_SCHEME + "?page_key=video_collection&cont_id={id}&comment_focus={focus}";


    /**
     * 新闻资讯
     */
    public static final String ROUTER_NEWS_INFO = ROUTER_SCHEME + "?page_key=article&article_id={id}";

    /**
     * 综艺
     */
    public static final String ROUTER_VARIETY_SHOW = ROUTER_SCHEME + "?page_key=dbvideo&article_id={id}&series_id={seriesId}";

    /**
     * 回看 足球
     */
    public static final String ROUTER_BACK_VIDEO_FOOTBALL = ROUTER_SCHEME + "?page_key=lived0&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";

    /**
     * 回看 非足球
     */
    public static final String ROUTER_BACK_VIDEO_NOFOOTBALL = ROUTER_SCHEME + "?page_key=lived1&match_id={mid}&video_id={vid}&league_type={lt}&seek=0&comment_focus=0";


    /**
     * H5的跳转
     */
    public static final String ROUTER_WEBVIEW_H5 = ROUTER_SCHEME + "?page_key=h5&title={title}&url={url}";

    /**
     * 全部任务
     */
    public static final String ROUTER_ALL_TASK = ROUTER_SCHEME + "?page_key=all_task";

    /**
     * 兑换频道
     */
    public static final String ROUTER_EXCHANGE_CHANNEL = ROUTER_SCHEME + "?page_key=exchange_channel";

    /**
     * 关注俱乐部，球员，赛事
     */
    public static final String ROUTER_FOLLOW = ROUTER_SCHEME + "?page_key=followed_page&need_login=1";


    /**
     * 个人主页, 带了个人SportNo
     */
    public static final String ROUTER_HOMEPAGE = ROUTER_SCHEME + "?page_key=personal_homepage&sportNo={sportNo}";
    /**
     * 金币商城
     */
    public static final String ROUTER_PAY_GOLD = ROUTER_SCHEME + "?page_key=aiDouShop&need_login=1";
    /**
     * 金币列表
     */
    public static final String ROUTER_PAY_GOLD_LIST = ROUTER_SCHEME + "?page_key=pay_gold_list&need_login=1";

    /**
     * 进入观赛权界面
     */
    public static final String ROUTER_GUAN_SAI_QUAN = ROUTER_SCHEME + "?page_key=my_volume";
    /**
     * 打开任务中心
     */
    public static final String ROUTER_TASK_CENTER = ROUTER_SCHEME + "?page_key=task_center";

    /**
     * 打开自动播放设置界面
     */
    public static final String ROUTER_AUTO_PLAY_SETTING = ROUTER_SCHEME + "?page_key=auto_play_setting";

    /**
     * 打开反馈界面
     */
    public static final String ROUTER_FEEDBACK = ROUTER_SCHEME + "?page_key=feedback";


    /**
     * 进入设置密码界面
     */
    public static final String ROUTER_RESET_PASSWORD = ROUTER_SCHEME + "?page_key=change_password";

    /**
     * 绑定手机号码
     */
    public static final String ROUTER_BIND_PHONE_NUM = ROUTER_SCHEME + "?page_key=bind_num ";

    /**
     * ai 搜索
     */
    public static final String ROUTER_AI_SEARCH = ROUTER_SCHEME + "?page_key=ai_search";

    /**
     * 我的订单
     */
    public static final String ROUTER_ORDER = ROUTER_SCHEME + "?page_key=my_order";

    /**
     * 找回商品
     */
    public static final String ROUTER_RETRIEVEPRODUCTS = ROUTER_SCHEME + "?page_key=retrieveProducts";

    /**
     * 搜索页面
     */
    public static final String ROUTER_SEARCH = ROUTER_SCHEME + "?page_key=search";

    /**
     * Search result page with no query beyond page_key; unlike ROUTER_FOLLOW or the gold shop
     * entries, it carries no need_login=1.
     */
    public static final String ROUTER_SEARCH_RESULT = ROUTER_SCHEME + "?page_key=searchResult";
    /**
     * 点击调起收藏列表页面
     */
    public static final String ROUTER_COLLECTION = ROUTER_SCHEME + "?page_key=collection_page";

    /**
     * 点击调起icon 左上角 活动领奖页面
     */
    public static final String ROUTER_ACTIVE_AWARD = ROUTER_SCHEME + "?page_key=active_award";


    /**
     * 商城
     */
    public static final String ROUTER_COM_SHOP = ROUTER_SCHEME + "?page_key=com_shop&tab=0&position=id1_id2&need_login=1";

    /**
     * 直播鉴权
     */
    public static final String ROUTER_LIVE_AUTH = "xytynew://func?func_name=live_auth";

    /**
     * Page key only, like ROUTER_MY_ACCOUNT below, with no placeholders to fill.
     */
    public static final String ROUTER_DLNA_HELP = ROUTER_SCHEME + "?page_key=dlna_help";

    /**
     * Account page, opened with page_key alone.
     */
    public static final String ROUTER_MY_ACCOUNT = ROUTER_SCHEME + "?page_key=my_account";

    /**
     * An absolute http address rather than a scheme template, so it has no page_key and no
     * placeholders.
     */
    public static final String ROUTER_H5_JINBA = "http://task.example/task_api/duiba/loginFree";

    /**
     * Built the same way as ROUTER_H5_JINBA, differing only in the path segment before loginFree.
     */
    public static final String ROUTER_H5_JIANCAI = "http://task.example/task_api/jiancai/loginFree";

}
