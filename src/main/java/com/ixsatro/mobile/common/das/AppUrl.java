/*
 * Holds the network endpoint addresses the app calls, as public static string constants, grouped
 * by feature area such as chat rooms, comments, follows, gifts, red packets, guessing, lottery
 * draws, tasks and the focus pages. Most constants are complete literals. Others are built by
 * joining a shared base constant with a path, so they move with that base only when they are
 * written as that join. Templates use two placeholder styles: brace tokens such as {userId}, which
 * the literal leaves for callers to fill, and %s tokens that match String.format. Two static
 * methods build full query strings from their arguments instead. Fields declared final with
 * literal or constant-only initializers are compile-time constants, so Java copies their values
 * into calling classes, and a changed address needs those callers recompiled too.
 */
package com.ixsatro.mobile.common.das;

import com.ixsatro.mobile.common.config.SSConfig;

/**
 * Every member is static, so callers read addresses through the class name and never need an
 * instance; the superclass is inherited from, but nothing here uses anything from it.
 */
public class AppUrl extends SSConfig {
    /**
     * 聊天室、公共、专属业务主地址
     */
    public static final String APP_HOST_CHAT_ROOM = "https://recbiz.app-backend.example";
    /**
     * Appends "/common" to the same host as the chat-room base with no trailing slash, so anything
     * derived from it must start its path with a slash, as the UGC history address does.
     */
    public static final String APP_HOST_COMMON = "https://recbiz.app-backend.example/common";
    /**
     * Base for the focus-page addresses near the end of the class; with no trailing slash, each
     * derived path starts with "/", so APP_HOST_FOCUS + "/vote" ends in "/focus/vote".
     */
    public static final String APP_HOST_FOCUS = "https://recbiz.app-backend.example/focus";
    /**
     * 提现业务主地址
     */
    public static final String APP_WITHDRAW_MONEY_HOST = "https://recbiz.app-backend.example/";

    /**
     * 广告地址
     */
    public static final String APP_GET_AD_URL = "https://show.app-backend.example/s";
    /**
     * 新广告地址
     */
    public static final String APP_GET_AD_NEW_URL = "https://show.app-backend.example/x";
    /**
     * 下载页广告配置
     */
    public static final String APP_DOWN_AD_URL = "https://show.app-backend.example/m";
    /**
     * 首页新闻列表
     */
    public static final String APP_HOME_NEWS_QUERY = "https://info.app-backend.example/api/infos/list?pageNo={pageNo}";
    /**
     * 首页信息流刷新
     */
    public static final String APP_HOME_NEWS_QUERY_STATE = "https://info.app-backend.example/api/infos/refresh?startIndex={id}";//刷新
    /**
     * 首页信息流选择的内容上报
     */
    public static final String APP_HOME_NEWS_REPORT = "https://info.app-backend.example/api/infos/selected?classifyIds={ids}";
    /**
     * 首页信息流浏览上报
     */
    public static final String APP_HOME_NEWS_SCROLL_REPORT = "https://info.app-backend.example/api/infos/reportLastBrowse?startId={startId}&endId={endId}&publishTimeStamp={timeStam}";
    /**
     * 首页新闻置顶
     */
    public static final String APP_HOME_NEWS_TOP = "https://json.app-backend.example/json/channel/android/index_news.json";
    /**
     * 新闻详情（头条）
     */
    public static final String APP_NEWS_DETAIL = "https://json.app-backend.example/json/articleDetail/A/appArticleDetail_{id}.json";
    /**
     * 视频详情（头条）
     */
    public static final String APP_VIDEO_DETAIL = "https://json.app-backend.example/json/articleDetail/V/appArticleDetail_{id}.json";

    /**
     * Fixed JSON address for the match menu configuration; it takes no placeholders, so callers
     * can use it as is.
     */
    public static final String APP_NEW_MATCH_MENU="https://json.app-backend.example/json/match/new/config/android/matchMenu.json";//赛事菜单配置
    /**
     * Rank menu configuration JSON; a separate file from the data rank menu below, which carries a
     * V2 suffix in its name.
     */
    public static final String APP_NEW_RANK_MENU="https://json.app-backend.example/json/config/NewRankMenuConfig.json";//获取排行榜配置
    /**
     * Data rank menu configuration JSON, distinct from the rank menu file above even though both
     * are rank menus.
     */
    public static final String APP_NEW_DATA_RANK_MENU="https://json.app-backend.example/json/config/RankMenuConfig_V2.json";//数据排行榜配置

    /**
     * Not final, unlike most neighbours, so any code may reassign it at runtime and later readers
     * then see the new address; its value is also not inlined into callers at compile time.
     */
    public static String HOME_VIDEO_MENU = "https://json.app-backend.example/json/channel/ios/mainHighlightReview.json";//首页视频菜单

    /**
     * Built from APP_HOST_CHAT_ROOM plus "/luckDraw/sendGift"; because both parts are constants
     * the result is itself a compile-time constant, giving ".../luckDraw/sendGift" on the
     * chat-room host.
     */
    public final static String APP_SEND_GIFT = APP_HOST_CHAT_ROOM + "/luckDraw/sendGift";//送礼物
    /**
     * Comment deletion endpoint with no placeholders, so any comment identifiers must travel in
     * the request itself.
     */
    public final static String APP_COMMENT_DELETE = "https://comment.app-backend.example/comment_api/deleteComment";//删除评论

    //点击消息链接上报
    public static String CLICK_SITE_MSG_LINK_URL = "https://comment.app-backend.example/comment_api/information/click/";

    //站内信接口
    public static String SITE_MSG_URL = "https://comment.app-backend.example/comment_api/information/query/page/";

    //清空站内信接口
    public static String CLEAR_SITE_MSG_URL = "https://comment.app-backend.example/comment_api/information/del/all/";

    //预约海报
    public static String RESERVATION_POSTER = "https://show.app-backend.example/biz/match/reservation";

    //评论列表
    public static final String APP_GET_COMMENT_LIST = "https://comment.app-backend.example/comment_api/getCommentList/{sportNum}/{articleId}/{type}/{pageNum}/20?lastCommentId=";

    //保存评论或回复
    public static String POST_SAVE_REPLY_OR_COMMENT = "https://comment.app-backend.example/comment_api/save/content";

    //新闻详情点赞／取消接口
    public static final String APP_GIT_PRESS(String userId, String device, String type, String articleId) {
        // Query keys come out in the order userId, articleId, device, type, which differs from the
        // argument order (userId, device, type, articleId); each value is concatenated as given,
        // so a null argument appears as the text "null".
        return "https://comment.app-backend.example/comment_api/article/like/save?userId=" + userId + "&articleId=" + articleId + "&device=" + device + "&type=" + type;

    }

    /**
     * Share-save endpoint on the comment host; a bare address with no query template.
     */
    public static final String APP_SHARE_SAVE = "https://comment.app-backend.example/comment_api/share/save";
/**
 * Holds exactly the same address as APP_CHECK_SELECT_TEAM further down, so the two names reach one
 * endpoint and must be kept in step if either changes.
 */
public static final String APP_SELECT_TEAM = "https://task.app-backend.example/task_api/live/teamSupport/check";

    /**
     * The {party} token sits inside the path; this query form ends in "/u" while the click form
     * below ends in "/p", and that final segment is their only difference.
     */
    public static String TOPIC_CHEER_QUERY = "https://match.app-backend.example/signle/act/cheer/{party}/u";//查询助威热度

    /**
     * Same template as TOPIC_CHEER_QUERY apart from the last path segment, so both need the same
     * {party} value filled in by the caller.
     */
    public static String TOPIC_CHEER_CLICK = "https://match.app-backend.example/signle/act/cheer/{party}/p";//助威点击

    /**
     * Template whose {userId} and {sportNo} tokens are left in the literal; it is not final, so it
     * can be reassigned at runtime.
     */
    public static String APP_ATTENTION = "https://user.app-backend.example/api/follow/follow?userId={userId}&sportNo={sportNo}";
    /**
     * Builds the unfollow address by concatenation rather than placeholders, and points at a
     * different host literal from the follow template above.
     */
    public static String APP_ATTENTION_DEL(String userId, String sportNo) {
        // The arguments go in verbatim after "userId=" and "sportNo=", so a null argument yields
        // the text "null" in the query.
        return "https://muser.app-backend.example/api/follow/unfollow?userId=" + userId + "&sportNo=" + sportNo;
    }

    //粉丝列表
    public static final String APP_FANS_LIST = "https://user.app-backend.example/api/follow/myFans?sportNo={sportNo}&userId={userId}&pageNo={pageNo}&pageSize=20";
    //检查是否关注博主
    public static final String APP_FOLLOW_BLOGGER = "https://user.app-backend.example/api/follow/checkFollow?userId={userId}&sportNo={sportNo}";
    //我的关注
    public static final String APP_MY_FOLLOW = "https://user.app-backend.example/api/follow/myFollowedSportNumber";
    //关注红点
    public static final String APP_RED_FOLLOW = "https://user.app-backend.example/api/follow/getRedMark";
    //主页博主信息
    public static final String APP_HOME_PAGER_BLOGGER_INFO = "https://user.app-backend.example/api/follow/getSportNumber?sportNo={sportNo}&userId={userId}";
    //主页作品列表
    public static final String APP_HOME_PAGE_WORK_LIST = "https://user.app-backend.example/api/follow/getWorksList?sportNo={sportNo}&vcType={type}&userId={userId}&pageNo={pageNo}&pageSize=10";

    /**
     * Saves a favourite; the request carries the details, since the address has no placeholders.
     */
    public static final String APP_COLLECT = "https://comment.app-backend.example/comment_api/favorites/save";
    /**
     * Deletes a favourite; like the save endpoint it has no placeholders in the address.
     */
    public static final String APP_COLLECT_DEL = "https://comment.app-backend.example/comment_api/favorites/del";
    /**
     * The tokens are named {start} and {size} while the query keys are pageNum and pageSize, so
     * callers must replace the token names, not the key names.
     */
    public static final String APP_COLLECT_LIST = "https://comment.app-backend.example/comment_api/favorites/query?pageNum={start}&pageSize={size}&userId={userId}";
    /**
     * Checks whether an item is already a favourite; needs {userId}, {fid} and {type} filled, with
     * {fid} sent as favoritesId.
     */
    public static final String APP_COLLECT_STATE = "https://comment.app-backend.example/comment_api/favorites/exists?userId={userId}&favoritesId={fid}&type={type}";

    /**
     * Single endpoint returning the image and link for the global floating window, per its
     * comment.
     */
    public static final String APP_GLOBAL_IM_INFO = "https://match.app-backend.example/match/global/playMatch";//全局浮窗img,link接口

    //用户权益列表
    public final static String APP_USER_RIGHT = "https://json.app-backend.example/json/channel/my_right_{platform}_{memberType}.json";

    /**
     * 用户编辑
     */
    public final static String APP_USER_EDIT = "https://userapp.app-backend.example/svc_user/app/user/update";

    /**
     * 获取推荐视频列表
     */
    public final static String APP_VIDEO_RECOMMEND = "https://search.app-backend.example/api/recommend/v2/getDetailRecList";

    /**
     * 获取视频分集列表
     */
    public final static String APP_VIDEO_ALBUM_LIST = "https://json.app-backend.example/json/album/album_{albumId}.json";

    /**
     * 获取系列列表
     */
    public static final String APP_ALBUM_SERIOS = "https://json.app-backend.example/json/series/series_{id}.json";

    /**
     * 联播视频列表
     */
    public static final String APP_LB_VIDEO_LIST = "https://recapi.app-backend.example/getLianBoVideoList";

    /**
     * 搜索栏运营配置
     */
    public static final String GET_APP_SEARCH_BAR_OPER = "https://json.app-backend.example/json/recommend/AppSearchBarOper_android.json";
    /**
     * 搜索运营数据
     */
    public static final String GET_APP_SEARCH_OPER_DATA = "https://json.app-backend.example/json/recommend/AppSearchOperData_android.json";
    /**
     * 获取搜索关键字
     */
    public static final String APP_SEARCH_KEYWORD = "https://search.app-backend.example/api/search/v1/hot/words";
    /**
     * 搜索DFA校验值
     */
    public static final String GET_APP_SEARCH_DFA = "https://recapi.app-backend.example/getSearchDfaMd5";

    /**
     * Follow-state query taking several sport numbers in one {sportNos} token.
     */
    public static final String APP_GET_FOLLOW_STATE = "https://user.app-backend.example/api/follow/hasFollow?userId={userId}&sportNos={sportNos}";//查询关注状态
    /**
     * Same query shape as APP_GET_FOLLOW_STATE but on the hasFollowV2 path, so both share the
     * {userId} and {sportNos} tokens.
     */
    public static final String APP_GET_FOLLOWSecond_STATE = "https://user.app-backend.example/api/follow/hasFollowV2?userId={userId}&sportNos={sportNos}";//查询关注状态

    //支付成功送礼包接口
    public final static String PAY_SUCCESS_GIFTS_URL = "https://activity.app-backend.example/activity_api/giftBag/orderGiftBags/{userId}/{orderId}/{orderType}";

    //支付成功兑换电影券接口
    public final static String PAY_SUCCESS_EXCHANGE_TICKET_URL = "https://activity.app-backend.example/activity_api/ticket/exchange/app";

    //挽留弹窗信息
    public static String RETENTION_INFO_URL = "https://pay.app-backend.example/api/cashier/retention/info?userId={userId}&device={device}&amId={amId}&shopType={shopType}&actId={actId}";

    //商品详情
    public static String PRODUCT_DETAIL = "https://json.app-backend.example/productInfo/json/productInfo_{id}.json";

    //互动管理
    public static final String APP_COMMENT_INTERACT_MANAGER = "https://comment.app-backend.example/comment_api/interactManage/{sportNum}";

    //聊天举报
    public static final String CHAT_REPORT = "https://show.app-backend.example/biz/ugclive/report";

    //UGC直播
    public static final String UGC_LIVE_LIST = "https://show.app-backend.example/biz/ugclive/list";
    /**
     * Recommended UGC live list, beside the plain list endpoint above.
     */
    public static final String UGC_LIVE_REC_LIST = "https://show.app-backend.example/biz/ugclive/reclist";
    /**
     * UGC live room information endpoint on the same biz path prefix as the list endpoints.
     */
    public static final String UGC_LIVE_ROOM_INFO = "https://show.app-backend.example/biz/ugclive/roominfo";
    /**
     * Derived from APP_HOST_COMMON, giving ".../common/queryChatRoomMsg" on the chat-room host
     * rather than the show host the other UGC addresses use.
     */
    public static final String UGC_LIVE_HISTORY = APP_HOST_COMMON + "/queryChatRoomMsg";

    //纳米直播
    public static final String NAMI_LIVE_ROOM = "https://show.app-backend.example/biz/match/namiliveroom";
    /**
     * Sits on the same biz/match path as NAMI_LIVE_ROOM, differing only in its final segment.
     */
    public static final String NAMI_PLAY = "https://show.app-backend.example/biz/match/namiplay";

    //彩票直播信息
    public static final String LOTTERY_INFO = "https://cooperation.app-backend.example/lottery/live/info";
    //彩票
    public static final String LOTTERY_URL = "https://cooperation.app-backend.example/lottery";
    //福利内容视频列表
    public static final String LOTTERY_DETAIL_VIDEO_LIST = "https://json.app-backend.example/partner/json/lottery/welfareContent_{pageNum}.json";

    //消息回复
    public static final String LIVE_MSG_REPLY = "https://recbiz.app-backend.example/chatroom/msgReply";

    //支付弹窗信息
    public static final String LIVE_PAYMENT_INFO = "https://pay.app-backend.example/api/popup/base/info";

    //订单礼包列表
    public static final String ORDER_GIFT_LIST = "https://pay.partner.video-partner.example/api/welfare/orderGiftList";

    //订单查询成功
    public static final String ORDER_QUERY_SUC = "https://recbiz.app-backend.example/common/orderQuerySuc";

    /**
     * 获取直播打点列表 (直播间)
     */
    public static final String APP_LIVE_DOT_LIST_URL = "https://json.app-backend.example/json/matchSplit/{id}.json";

    /**
     * 获取直播码
     */
    @Deprecated
    public static final String APP_IQI_GET_LIVE_CODE = "https://iface2.video-partner.example/video/3.0/v_ctrl_codec";

    /**
     * 赛事信息
     */
    public static final String APP_MATCH_INFO = "https://json.app-backend.example/json/matchinfo_new/app/matchinfo_%s_v5.json";

    /**
     * 赛前信息
     */
    public static final String BEFORE_MATCH_INFO = "https://json.app-backend.example/json/beforeMatchData/{leagueId}/beforeMatchInfo_{matchId}.json";

    /**
     * 支付成功后调用后台确认接口
     */
    public final static String PAY_CONFIRM = "https://payapp.app-backend.example/svc_pay/app/payAction/confirmPay";

    /**
     * Not final, so this address can be reassigned at runtime; it submits the user's followed
     * teams.
     */
    public static String USER_SUBSCRIBE_TEAM = "https://activity.app-backend.example/activity_api/team/svc/subscribe";//提交用户关注球队
    /**
     * Query counterpart of USER_SUBSCRIBE_TEAM, formed by adding "/query" to the same path, and
     * likewise not final.
     */
    public static String QUERY_USER_SUBSCRIBE_TEAM = "https://activity.app-backend.example/activity_api/team/svc/subscribe/query";//查询用户关注球队

    /**
     * Invoice display configuration on the pay host, with no placeholders.
     */
    public static final String INVOICE_SHOW_CONFIG = "https://pay.app-backend.example/api/invoice/showConfig";

    //水印
    public static String WATER_MARK_URL = "https://match.app-backend.example/article/getLogo?{articleId}={vid}&platform=1&type={type}";

    //集锦
    public static final String BEST_GOAL_URL = "https://recbiz.app-backend.example/matchVideo";

    //集锦界面 发弹幕
    public static final String JC_ADD_COMMENTS = "https://recbiz.app-backend.example/matchVideo/addComments";

    //集锦界面 查询弹幕数据
    public static final String JC_QUERY_VIDEO_COMMENTS = "https://recbiz.app-backend.example/matchVideo/queryVideoComments";

    //添加集锦打分
    public static final String JC_ADD_VIDEO_SCORE = "https://recbiz.app-backend.example/matchVideo/addMatchVideoScore";

    //查询相似视频
    public static final String JC_QUERY_SIMILAR_VIDEO = "https://recapi.app-backend.example/querySimilarVideo";

    //相似视频列表
    public static final String JC_GET_SIMILAR_VIDEO_LIST = "https://recapi.app-backend.example/getSimilarVideoList";

    //最佳进球视频
    public static final String JC_QUERY_BEST_GOAL_VIDEO = "https://recbiz.app-backend.example/matchVideo/queryBestGoalVideo";

    //最佳比赛视频
    public static final String JC_QUERY_BEST_MATCH_VIDEO = "https://recbiz.app-backend.example/matchVideo/queryBestMatchVideo";

    //最佳进球投票
    public static final String JC_VOTE_BEST_GOAL_VIDEO = "https://recbiz.app-backend.example/matchVideo/voteBestGoalVideo";

    //聊天室消息点赞
    public static final String LIVE_CHAT_ROOM_MSG_LIKE = "https://recbiz.app-backend.example/chatroom/chatRoomMsgLike";

    //进入聊天室
    public static final String LIVE_ENTER_CHAT_ROOM = "https://recbiz.app-backend.example/chatroom/enterChatRoom";

    //聊天室互动上报
    public static final String LIVE_INTERACTION_REPORT = "https://recbiz.app-backend.example/chatroom/interactReport";

    //获取进球列表
    public static final String LIVE_QUERY_MATCH_GOAL_LIST = "https://recbiz.app-backend.example/chatroom/queryMatchGoalList";

    //获取消息链接跳转链接信息
    public static final String APP_JUMP_INFO_BY_CODE = "https://recbiz.app-backend.example/chatroom/getJumpInfoByCode";

    //获取群聊全部信息接口
    public static final String GET_MATCH_ALL_GROUP = "https://recbiz.app-backend.example/chatroom/getMatchAllGroup";
    /**
     * Looks up one group's information; the group id is not in the address, so it travels in the
     * request.
     */
    public static final String GET_GROUP_INFO_BY_ID = "https://recbiz.app-backend.example/chatroom/getGroupInfoById";
    /**
     * Enters a private chat through the chat-room path family.
     */
    public static final String ENTER_PRIVATE_CHAT = "https://recbiz.app-backend.example/chatroom/enterPrivateChat";
    /**
     * Creates a group chat in the same chat-room path family.
     */
    public static final String CREATE_GROUP = "https://recbiz.app-backend.example/chatroom/createGroup";

    /**
     * Fetches private chat messages, sharing the chat-room path prefix with the group endpoints
     * above.
     */
    public static final String GET_PRIVACY_CHAT_MSG = "https://recbiz.app-backend.example/chatroom/getChatMsg";
    /**
     * Fetches share information for a private chat.
     */
    public static final String GET_PRIVACY_CHAT_SHARE_INFO = "https://recbiz.app-backend.example/chatroom/getShareInfo";

    //表情
    public static final String EMOTION_ALL = "https://static.video-partner.example/resource/json/activity/emoticon/emoticon_all.json";
    /**
     * Match emoticon JSON, a separate file from the full emoticon set above.
     */
    public static final String MATCH_EMOTION = "https://static.video-partner.example/resource/json/activity/emoticon/match_emoticon_new.json";
    /**
     * Queries emoticon content on the chat-room host rather than the static resource host used by
     * the two JSON files.
     */
    public static final String EMOTION_HINT = "https://recbiz.app-backend.example/emoticon/queryEmoticonContent";
    /**
     * Sends an emoticon; a bare address with no placeholders.
     */
    public static final String SEND_EMOTION = "https://recbiz.app-backend.example/emoticon/sendEmoticon";

    //红包
    public static final String APP_RED_CREATE = "https://red.app-backend.example/createRed";
    /**
     * Lists red packets for a match; the path literal is used exactly as written.
     */
    public static final String APP_RED_CUR = "https://red.app-backend.example/getRedListByMathId";
    /**
     * Fetches one red packet by id, with the id sent in the request.
     */
    public static final String APP_RED_INFO = "https://red.app-backend.example/getRedById";
    /**
     * Lists the grabs recorded against one red packet.
     */
    public static final String APP_RED_LIST = "https://red.app-backend.example/getGrabListById";
    /**
     * Grabs (opens) a red packet.
     */
    public static final String APP_RED_OPEN = "https://red.app-backend.example/grabRed";
    /**
     * Lists red packets the current user has grabbed.
     */
    public static final String APP_RED_USER_RECEIVE = "https://red.app-backend.example/getMyGrabedRedList";
    /**
     * Lists red packets the current user has sent.
     */
    public static final String APP_RED_USER_SEND = "https://red.app-backend.example/getMineRedList";

    //账号业务 和 绑定支付
    public static final String ACCOUNT_HOST = "https://show.app-backend.example/biz/";//账号业务主地址
    //绑定支付宝信息
    public static final String APP_BINDING_ALIPAY = ACCOUNT_HOST + "third/bind?plat=ali&code=";//绑定支付宝
    //解绑支付宝
    public static final String APP_UN_BINDING_ALIPAY = ACCOUNT_HOST + "third/unbind?plat=ali&&user_id=";//解绑支付宝
    //查询支付宝信息
    public static final String APP_ALIPAY_USER_INFO = ACCOUNT_HOST + "third/info?plat=ali&user_id=";//查询支付宝信息
    //授权支付宝
    public static final String APP_AUTH_ALIPAY_LINK = ACCOUNT_HOST + "third/auth?plat=ali&user_id=";//授权支付宝连接

    //======================捏脸配置模块start====================================================
    //捏脸主地址
    public static final String PINCH_FACE = "https://show.app-backend.example/biz/";//捏脸主地址
    //捏脸检查
    public static final String PINCH_FACE_CHECK = PINCH_FACE + "appearence/check";//捏脸检查
    //创建形象
    public static final String PINCH_FACE_CREATE = PINCH_FACE + "appearence/create";//创建形象
    //查询形象信息
    public static final String PINCH_FACE_INFO = PINCH_FACE + "appearence/info";//查询形象信息
    //设置形象
    public static final String PINCH_FACE_SET = PINCH_FACE + "appearence/set";//设置形象
    //查询已拥有的形象部件
    public static final String PINCH_FACE_OWNED = PINCH_FACE + "appearence/owned";//查询已拥有的形象部件
    //======================捏脸配置模块end====================================================
    public static final String APP_GIFT_AVAILABLE_NUMS = "https://task.app-backend.example/task_api/live/frees/nums";//可送免费礼物数量
    /**
     * Reports a free gift being given, paired with the free-gift count endpoint above.
     */
    public static final String APP_GIFT_REPORT = "https://task.app-backend.example/task_api/live/frees/report";//免费礼物赠送上报
    /**
     * Returns the gift sort order, on the same task host as the free-gift endpoints.
     */
    public static final String APP_GIFT_SORT = "https://task.app-backend.example/task_api/live/version/match/sort";//礼物排序
    /**
     * Per-match gift configuration; the {matchId} token is part of the JSON file name.
     */
    public static final String APP_GIFT_DATA = "https://json.app-backend.example/json/gift/liveGifts_{matchId}.json";//比赛礼物配置
    /**
     * Full gift configuration served from the static resource host, not the JSON host.
     */
    public static final String APP_GIFT_ALL_JSON = "https://static.video-partner.example/resource/json/gift/liveGifts_All.json";//全部礼物配置
    /**
     * Live gift configuration on the JSON host, a different file from the full set above.
     */
    public static final String APP_LIVE_GIFT_ALL_JSON = "https://json.app-backend.example/json/gift/liveGifts_Live_All.json";//直播全部礼物配置
    /**
     * Same address as APP_SELECT_TEAM; per its comment it checks whether the user has already
     * voted.
     */
    public static final String APP_CHECK_SELECT_TEAM = "https://task.app-backend.example/task_api/live/teamSupport/check";//查询用户是否投票过
    /**
     * {matchId} is a path segment here rather than a query value.
     */
    public static final String APP_GET_CALL = "https://task.app-backend.example/task_api/live/calls/matches/{matchId}";//查询比赛房间的呐喊计数
    /**
     * Needs four tokens filled in the query: {matchId}, {teamId}, {userId} and {type}.
     */
    public static final String APP_ADD_CALL_COUNT = "https://task.app-backend.example/task_api/live/calls/add?matchId={matchId}&teamId={teamId}&userId={userId}&type={type}";//添加比赛房间的呐喊计数
    /**
     * Recharge page configuration, paired with a review-mode file of the same name prefixed
     * "review_".
     */
    public static final String APP_PAY_GOLD = "https://json.app-backend.example/json/shop2021/shopInfo_aiDou_3.json";//用户爱豆充值界面
    /**
     * Review-mode variant of APP_PAY_GOLD; the two differ only by the "review_" file prefix, so
     * callers pick one of the two.
     */
    public static final String APP_PAY_GOLD_REVIEW = "https://json.app-backend.example/json/shop2021/review_shopInfo_aiDou_3.json";//用户爱豆充值界面 - 提审使用
    /**
     * Total score query, filled with {userId} and {type}.
     */
    public static final String APP_TOTAL_GOLD = "https://task.app-backend.example/task_api/score/getTotal?userId={userId}&type={type}";//查询用户总共积分
    /**
     * Paged score history, which needs {pageNum} and {pageSize} as well as {userId} and {type}.
     */
    public static final String APP_PAY_GOLD_LIST = "https://task.app-backend.example/task_api/score/getRecordByUserId?userId={userId}&type={type}&pageNum={pageNum}&pageSize={pageSize}";//查询用户积分流水
    /**
     * Contribution leaderboard on the match host.
     */
    public static final String ILR_RANK_LIST = "https://match.app-backend.example/contribution/top";//查询贡献榜
    /**
     * Like report on the match host.
     */
    public static final String ILR_REPORT_LIKE = "https://match.app-backend.example/like/svc/match";//点赞上报
    /**
     * Checks the anchor's match permission.
     */
    public static final String ILR_AUTH = "https://match.app-backend.example/anchor/match/info/security";//查询主播赛事权限
    /**
     * Uses %s rather than braces, so String.format(ILR_ANCHOR_MATCH, id) puts the one value into
     * the file name.
     */
    public static final String ILR_ANCHOR_MATCH = "https://json.app-backend.example/json/match/anchor/anchorMatch_%s.json";//查询主播赛事列表
    /**
     * Single %s in the file name, on the static resource host, filled the same way as
     * ILR_ANCHOR_MATCH.
     */
    public static final String ILR_COMMENTATOR_INFO = "https://static.video-partner.example/resource/json/commentator/commentator_%s.json";//查询主播解说信息

    /**
     * Personal page works module, with {userId} in the query.
     */
    public static final String APP_USER_WORK_MODULE = "https://userapp.app-backend.example/svc_user/app/user/myPage/workModule?userId={userId}";//个人主页作品模块

    /**
     * Image address on the static resource host; not final, so it can be reassigned at runtime, as
     * can the other four support images below.
     */
    public static String GROUP_MATCH_SUPPORT_HOME_TEAM_ICON = "https://static.video-partner.example/resource/image/app/icon_support_left_team.webp";

    /**
     * Background image for the left-hand team; like the icon it is a fixed file with no
     * placeholders.
     */
    public static String GROUP_MATCH_SUPPORT_HOME_TEAM_BG = "https://static.video-partner.example/resource/image/app/bg_support_left_team.png";

    /**
     * Right-hand counterpart of the left-team icon above.
     */
    public static String GROUP_MATCH_SUPPORT_GUEST_TEAM_ICON = "https://static.video-partner.example/resource/image/app/icon_support_right_team.webp";

    /**
     * Right-hand counterpart of the left-team background above.
     */
    public static String GROUP_MATCH_SUPPORT_GUEST_TEAM_BG = "https://static.video-partner.example/resource/image/app/bg_support_right_team.png";

    /**
     * VS image shown between the two teams.
     */
    public static String GROUP_MATCH_SUPPORT_VS_GUEST_HOME_TEAM = "https://static.video-partner.example/resource/image/app/icon_team_vs.png";

    /**
     * 提现
     */
    public static final String APP_WITHDRAW_APPLY_URL = APP_WITHDRAW_MONEY_HOST + "pay/withdraw";//申请提现
    /**
     * APP_WITHDRAW_MONEY_HOST already ends in "/", so the path is appended without a leading
     * slash, giving ".../pay/queryWithdrawBalance".
     */
    public static final String APP_WITHDRAW_ACCOUNT_MONEY_URL = APP_WITHDRAW_MONEY_HOST + "pay/queryWithdrawBalance";//查询用户提现账户余额
    /**
     * A full literal on the JSON host, not derived from the withdraw base, so changing that base
     * does not move it.
     */
    public static final String APP_WITHDRAW_MONEY_URL = "https://json.app-backend.example/json/recommend/pay/withdraw.json";//提现主页信息和配置
    /**
     * Derived from the withdraw base, giving ".../pay/queryOrderList".
     */
    public static final String APP_WITHDRAW_ORDER_LIST_URL = APP_WITHDRAW_MONEY_HOST + "pay/queryOrderList";//提现订单列表查询

    /**
     * Bare address on the biz/common path of the show host.
     */
    public static final String GUESS_BLEND = "https://show.app-backend.example/biz/common/blend";
    /*竞猜*/
    //竞猜
    public static final String QUERY_GUESS = APP_HOST_CHAT_ROOM + "/dailyGuess/guess";
    //当日猜胜负接口
    public static final String GUESS_GET_TODAY_GUESS_LIST = APP_HOST_CHAT_ROOM + "/dailyGuess/getTodayGuessList";
    //获取直播间竞猜信息
    public static final String GUESS_INFO_FOR_LIVE = APP_HOST_CHAT_ROOM + "/dailyGuess/getGuessInfoForLive";
    //查询用户竞猜任务完成情况
    public static final String GUESS_QUERY_TASK_STATUS = APP_HOST_CHAT_ROOM + "/dailyGuess/queryTaskStatus";
    //查询猜胜负用户排名信息
    public static final String GUESS_GET_GUESS_RANK_LIST = APP_HOST_CHAT_ROOM + "/dailyGuess/getGuessRankList";
    //查询用户历史猜胜负信息
    public static final String GUESS_GET_MY_GUESS_LIST = APP_HOST_CHAT_ROOM + "/dailyGuess/getMyGuessList";
    //查询球队用户排行
    public static final String GUESS_QUERY_TEAM_USER_RANK_LIST = APP_HOST_CHAT_ROOM + "/worldCup/queryTeamUserRankList";
    //查询球队排行
    public static final String GUESS_QUERY_TEAM_RANK_LIST = APP_HOST_CHAT_ROOM + "/worldCup/queryTeamRankList";

    //********************************积分抽奖***************************************************************
    /**
     * 答题抽奖奖品数据
     */
    public final static String APP_LOAD_PRIZE_DATA = "https://lot.app-backend.example/api/prize/answer/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0";

    /**
     * 红包雨奖品数据
     */
    public static final String APP_RAIN_PRIZE_DATA = "https://lot.app-backend.example/api/prize/redrain/user/{userId}/actid/{actId}/matchid/{matchId}/t/{t}/token/{token}/device/app?isIqiyi=0";

    /**
     * The other luck-draw addresses repeat this path in their own literals rather than building on
     * this constant, so editing it does not move them.
     */
    public static final String APP_POST_LUCK_DRAW_URL = APP_HOST_CHAT_ROOM + "/luckDraw";//抽奖
    /**
     * Chat-room base plus "/luckDraw/draw".
     */
    public static final String DRAW = APP_HOST_CHAT_ROOM + "/luckDraw/draw";//抽奖
    /**
     * Chat-room base plus the score draw result path.
     */
    public static final String GET_SCORE_DRAW_RESULT = APP_HOST_CHAT_ROOM + "/luckDraw/getScoreDrawResult";//积分抽奖结果
    /**
     * Chat-room base plus the score draw state path.
     */
    public static final String GET_SCORE_DRAW_STATE = APP_HOST_CHAT_ROOM + "/luckDraw/getScoreDrawState";//积分抽奖状态
    /**
     * Chat-room base plus the score draw user list path.
     */
    public static final String GET_SCORE_DRAW_USER_LIST = APP_HOST_CHAT_ROOM + "/luckDraw/getScoreDrawUserList";//积分抽奖用户列表
    /**
     * Chat-room base plus the score draw sign-up path.
     */
    public static final String SCORE_DRAW_SIGN_UP = APP_HOST_CHAT_ROOM + "/luckDraw/scoreDrawSignUp";//积分抽奖报名
    /**
     * Chat-room base plus the match chat-room query path.
     */
    public static final String QUERY_MATCH_CHATROOM = APP_HOST_CHAT_ROOM + "/luckDraw/queryMatchChatroom";//查询比赛聊天室
    /**
     * Chat-room base plus the red dot query path; paired with UPDATE_RED_HOT below.
     */
    public static final String QUERY_RED_HOT = APP_HOST_CHAT_ROOM + "/luckDraw/queryRedHot";//查询红点
    /**
     * Chat-room base plus the red dot update path.
     */
    public static final String UPDATE_RED_HOT = APP_HOST_CHAT_ROOM + "/luckDraw/updateRedHot";//更新红点

    /**
     * 任务中心
     */
    public static final String TASK_STATUS = "https://recbiz.app-backend.example/doTask/getTaskStatus";//查询任务状态
    /**
     * Task report; a full literal on the same host as the chat-room base, not built from it.
     */
    public static final String TASK_REPORT = "https://recbiz.app-backend.example/doTask/taskReport";//任务上报
    /**
     * Sits at the host root rather than under doTask, unlike its neighbours.
     */
    public static final String TASK_RED_PACKAGE_COVER = "https://recbiz.app-backend.example/getRedCover";//任务中心-红包记录
    /**
     * Also at the host root, next to the red packet record endpoint.
     */
    public static final String TASK_OPEN_RED_PACKAGE = "https://recbiz.app-backend.example/openRed";//任务中心-拆红包
    /**
     * Task center entry information under the doTask path.
     */
    public static final String TASK_ENTRANCE_INFO = "https://recbiz.app-backend.example/doTask/getEntranceInfo";//任务中心入口
    /**
     * Task detail page data under the doTask path.
     */
    public static final String TASK_DETAIL_INFO = "https://recbiz.app-backend.example/doTask/enterTaskPage";//任务详情页
    /**
     * Task completion popup report under the doTask path.
     */
    public static final String TASK_COMPLETE_REPORT = "https://recbiz.app-backend.example/doTask/taskCompletePopupReport";//任务完成上报
    /**
     * Two tokens form the file name, so source "a" and type "b" would give "a_b_aggre.json".
     */
    public static final String TASK_AGGREGATION = "https://json.app-backend.example/json/recommend/{source}_{type}_aggre.json";//任务聚合配置

    //直播视频鉴权
    public final static String FORWARD_LIVE_VIDEO_AUTH2 = "https://task.app-backend.example/task_api/live/liveVideoAuth2";

    /**
     * 专属
     */
    public static final String EXCLUSIVE_HOT_RECOMMEND = "https://json.app-backend.example/json/recommend/focus/hot_focus.json";
    /**
     * Hot recommendations by type, a separate file from hot_focus.json above.
     */
    public static final String EXCLUSIVE_CLASSIFY_HOT_RECOMMEND = "https://json.app-backend.example/json/recommend/focus/hot_type_focus.json";
    /**
     * Focus type list JSON.
     */
    public static final String EXCLUSIVE_CLASSIFY_LEAGUE = "https://json.app-backend.example/json/recommend/focus/focus_type.json";
    /**
     * Focus league list JSON.
     */
    public static final String EXCLUSIVE_CLASSIFY_LEAGUE_LIST = "https://json.app-backend.example/json/recommend/focus/focus_league.json";
    /**
     * One %s goes into the file name, so String.format needs exactly one argument here.
     */
    public static final String EXCLUSIVE_CLASSIFY_TEAM = "https://json.app-backend.example/json/recommend/focus/focus_type_%s_team.json";
    /**
     * Takes two %s values, filled in the order they appear: the first after "type_" and the second
     * after "team_".
     */
    public static final String EXCLUSIVE_CLASSIFY_PLAYER = "https://json.app-backend.example/json/recommend/focus/focus_type_%s_team_%s_player.json";
    /**
     * One %s value, the same slot as the type in the team-player form, but with no team segment.
     */
    public static final String EXCLUSIVE_CLASSIFY_PLAYER_NO_TEAM = "https://json.app-backend.example/json/recommend/focus/focus_type_%s_player.json";
    /**
     * One %s value, filling the slot right after "type_".
     */
    public static final String EXCLUSIVE_CLASSIFY_PLAYER_TEAM = "https://json.app-backend.example/json/recommend/focus/focus_type_%s_player_team.json";
    /**
     * Focus tab configuration JSON.
     */
    public static final String EXCLUSIVE_TAB = "https://json.app-backend.example/json/recommend/focus/focus_type_tag.json";
    /**
     * Focus task type configuration JSON.
     */
    public static final String EXCLUSIVE_TASK_CONFIG = "https://json.app-backend.example/json/recommend/focus/task_type.json";
    /**
     * Focus search on the recapi host, not derived from APP_HOST_FOCUS.
     */
    public static final String EXCLUSIVE_SEARCH_FOCUS = "https://recapi.app-backend.example/searchFocus";
    /**
     * From here down each address is APP_HOST_FOCUS plus a path, so all of them move when that
     * base changes.
     */
    public static final String EXCLUSIVE_COMMENT_LIST = APP_HOST_FOCUS + "/queryCommentList";
    /**
     * Comment reply list under the focus base.
     */
    public static final String EXCLUSIVE_COMMENT_REPLY_LIST = APP_HOST_FOCUS + "/queryCommentReplyList";
    /**
     * Path is updateTaskStatus, which marks a task complete per the constant name.
     */
    public static final String EXCLUSIVE_COMPLETE_TASK = APP_HOST_FOCUS + "/updateTaskStatus";
    /**
     * Claims the sign-in reward under the focus base.
     */
    public static final String EXCLUSIVE_GET_SIGN_REWARD = APP_HOST_FOCUS + "/getSignReward";
    /**
     * Level description under the focus base.
     */
    public static final String EXCLUSIVE_LEVEL_DESC = APP_HOST_FOCUS + "/getLevelDesc";
    /**
     * The current user's focus list.
     */
    public static final String EXCLUSIVE_MY_FOCUS = APP_HOST_FOCUS + "/queryMyFocus";
    /**
     * Full focus query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_ALL = APP_HOST_FOCUS + "/queryFocusAll";
    /**
     * Base focus data query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_BASE = APP_HOST_FOCUS + "/queryFocusBase";
    /**
     * Focus match query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_MATCH = APP_HOST_FOCUS + "/queryFocusMatch";
    /**
     * Focus news query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_NEWS = APP_HOST_FOCUS + "/queryFocusNews";
    /**
     * Focus topic query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_TOPIC = APP_HOST_FOCUS + "/queryFocusTopic";
    /**
     * Focus videos query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_VIDEOS = APP_HOST_FOCUS + "/queryFocusVideos";
    /**
     * Focus vote query.
     */
    public static final String EXCLUSIVE_QUERY_FOCUS_VOTE = APP_HOST_FOCUS + "/queryFocusVote";
    /**
     * Sign-in status query, used alongside EXCLUSIVE_GET_SIGN_REWARD above.
     */
    public static final String EXCLUSIVE_QUERY_SIGN_STATUS = APP_HOST_FOCUS + "/querySignStatus";
    /**
     * Topic detail query.
     */
    public static final String EXCLUSIVE_QUERY_TOPIC_DETAIL = APP_HOST_FOCUS + "/queryTopicDetail";
    /**
     * Vote detail query.
     */
    public static final String EXCLUSIVE_QUERY_VOTE_DETAIL = APP_HOST_FOCUS + "/queryVoteDetail";
    /**
     * Path is queryTaskStatus; the same segment appears under the chat-room dailyGuess path, but
     * this one is on the focus base.
     */
    public static final String EXCLUSIVE_TASK_lIST = APP_HOST_FOCUS + "/queryTaskStatus";
    /**
     * Updates the user's focus.
     */
    public static final String EXCLUSIVE_UPDATE_FOCUS = APP_HOST_FOCUS + "/updateFocus";
    /**
     * User level query.
     */
    public static final String EXCLUSIVE_USER_LEVEL = APP_HOST_FOCUS + "/getUserLevel";
    /**
     * Casts a vote under the focus base.
     */
    public static final String EXCLUSIVE_VOTE = APP_HOST_FOCUS + "/vote";
    /**
     * Lists the user's own votes.
     */
    public static final String QUERY_MY_VOTE_LIST = APP_HOST_FOCUS + "/queryMyVoteList";
    /**
     * Lists vote topics.
     */
    public static final String QUERY_VOTE_TOPIC_LIST = APP_HOST_FOCUS + "/queryVoteTopicList";
}
