/*
 * Holds the codes that label server pushes, client sends, Handler messages, match events and match
 * states, as constants with no behavior. DBManager checks a cached LiveBean's result_code against
 * event_push, match_formation_push and click_event to expand it, and drops match_success,
 * result_error and match_msg_push. It tags its Handler messages with read_cache, read_hall_cache
 * or is_cache_match. Values repeat across groups: send_hand_shake and result_show_msg are both
 * 10001, and send_loginout and result_error_net are both 10002, so a code has meaning only within
 * the field or message that carries it.
 */
package com.braravex.deepcube.config;

/**
 * Every member is a static final constant set from a literal, so Java inlines the value into
 * callers and callers must be recompiled after a change. Hex and decimal literals are mixed: 0x87A
 * is 2170 and the 0x881 to 0x88e codes are 2177 to 2190, so TYPE_RECOMMEND 2191 comes right after
 * TYPE_MUTLI_IMAGE_TEXT.
 */
public class ServerCodeType {

    //录播体育直播间欢迎语拉取结束
    public static final String EXTRAINFO_BR_MATCH_END = "100";
    /**
     * A String rather than an int, so a caller has to parse it before using it as a number.
     */
    public static final String refresh_time = "100000";//刷新时间
    //试听结束 空间站
    public static final String TYPE_BR_MATCH_END = "1013";
    //试听结束 空间站
    public static final String TYPE_GSM_MATCH_END = "100001";

    /**
     * 开课推送
     */
    public static final int open_push = 257;

    /**
     * 收课推送
     */
    public static final int close_push = 258;

    /**
     * 事件 (进行中的录播)
     */

    public static final int event_push = 2048;
    /**
     * 文字 独立赛
     */
    public static final int text_push = 2049;
    /**
     * 图片 独立赛
     */
    public static final int img_push = 2050;
    /*
     * 数据文算
     * */
    public static final int table_push = 2051;

    /**
     * 战绩统计
     */

    public static final int chart_push = 2052;
    /**
     * 用户回复     独立赛
     */
    public static final int user_reply_push = 2053;
    /**
     * 赛事新闻
     */
    public static final int news_push = 2054;

    /**
     * Eight digits long, so it can never equal the four-digit push codes around it such as
     * news_push 2054 or TYPE_NEWS_LIST 2055.
     */
    public static final int news_push_more = 20540000;// 新闻列表
    /**
     * 新闻列表
     */
    public static final int TYPE_NEWS_LIST = 2055;
    /**
     * 排行榜
     */
    public static final int scheduleview_push = 2056;

    /**
     * 阵型推送
     */
    public static final int match_formation_push = 2057;
    /**
     * Seven-digit values, so neither this code nor the away code on the next line ever equals
     * match_formation_push, the code DBManager expands through LiveDataSplit.getMatchFormation.
     */
    public static final int match_formation_push_home = 2056002; // 主队
    public static final int match_formation_push_away = 2056003; // 客队

    /**
     * match_msg_push 比分推送（不显示）
     */
    public static final int match_msg_push = 2058;

    /**
     * qa_push 问答推送
     */
    public static final int qa_push = 2059;
    /**
     * 硬编码 没有查询到子频道
     */
    public static final int select_channel_push = 2070;
    /**
     * 视频
     */
    public static final int TYPE_VIDEO = 0x87A;
    /**
     * 声音 发起独立赛
     */
    public static final int TYPE_AUDIO = 0x884;

    /**
     * 独立赛成员加入通知
     */
    public static final int TYPE_MATCH_FOCUS = 0x88b;

    /**
     * 比赛状态 发起独立赛
     */
    public static final int change_match = 0x883;

    /**
     * login_fail_push 登录失败推送
     */
    public static final int login_fail_push = 0x888;

    /**
     * 比赛结束推送
     */
    public static final int match_end = 0x881;

    /**
     * 比赛未开始
     */

    public static final int match_not_start = 0x882;

    /**
     * 独立赛-推荐关注
     */
    public static final int TYPE_IM_PUSH = 0x88A;

    public static final int TYPE_WORD_ENTRY = 2049002;
    /**
     * 弹幕
     */
    public static final int TYPE_BARRAGE = 0x88d;

    /**
     * 0x120 is 288, one below barrage_refresh 289.
     */
    public static final int link_match = 0x120;// 连接比赛

    /**
     * These three codes are 1027 to 1029, and match_id_error 1025 and session_id_error 1026 below
     * complete the block.
     */
    public static final int parameter_error = 1027;// 参数错误

    public static final int token_error = 1028;// token错误

    public static final int server_internal_error = 1029;// 服务器内部错误
    /**
     * 独立赛引导关注
     */
    public static final int TYPE_GUIDE = 2511;

    /**
     * 关注 主持人引导关注
     */
    public static final int match_success = 0x88c;

    /**
     * 评论主持人引导关注
     */
    public static final int TYPE_MUTUAL_NEWS = 4099;

    /**
     * 轨迹问答
     */
    public static final int TYPE_TRACE_QUESTION = 4097;

    /**
     * 集锦
     */
    public static final int TYPE_HELP_LIST = 4096; // 集锦
    /**
     * 再说一遍
     */
    public static final int again_speak = 10101;

    /**********************************************/

    public static final int type_event_update = -1;

    /**
     * 无效比赛id
     */
    public static final int match_id_error = 1025;
    /**
     * 会话ID错误
     */
    public static final int session_id_error = 1026;

    /**
     * 弹幕刷新
     */
    public static final int barrage_refresh = 289;

    /**
     * 点击用户回复
     */
    public static final int click_event = 2000;

    /**
     * 是否有比赛缓存消息
     */
    public static final int is_cache_match = 11000;

    public static final int type_match_guide = 3001;
    /**
     * 发送独立赛心跳
     */
    public static final int send_heart_beat = 10000;
    /**
     * 发送独立赛握手
     */
    public static final int send_hand_shake = 10001;
    /**
     * 发送独立赛登出
     */
    public static final int send_loginout = 10002;

    /**
     * 发送说话包裹对象
     */
    public static final int send_msg = 273;

    /**
     * 发送回复消息
     */
    public static final int send_reply = 274;

    /**
     * 发送推送截至比赛消息
     */
    public static final int send_end_match = 275;

    /**
     * Belongs to the client-send range with send_msg 273 up to send_select_channel 280; 276 and
     * 279 are not assigned in this class.
     */
    public static final int trace_question = 277; // 轨迹问答
    public static final int send_mutual_news = 278; // 赛事直播推送

    /**
     * 发送切换频道
     */
    public static final int send_select_channel = 280;
    /**
     * 发送高光时刻
     */
    public static final int send_highlight_match = 290;

    /**
     * 朗读缓存消息完毕
     */
    public static final int read_cache = 9090;
    /**
     * 网络断开连接
     */
    public static final int result_error_net = 10002;
    /**
     * while循环异常
     */
    public static final int result_error = 10009;
    /**
     * 显示弹幕
     */
    public static final int result_show_msg = 10001;
    // 得到大足球消息时间
    public static final int msg_time = 9092;
    /**
     * 新的大足球消息
     */
    public static final int new_msg_type = 9091;

    /**
     * 评论的回复消息
     */
    public static final int TYPE_MUTUAL_WORDS = 9100;

    /**
     * 发送消息状态
     */
    public static final int msg_error = 9094;
    /**
     * 发送消息失败的状态
     */
    public static final int send_msg_error = 9093;
    /**
     * 不是支持的协议
     */
    public static final int TYPE_NONSUPPORT_PROTOCOL = 1111111111;

    /**
     * 轮播频道
     */
    public static final int TYPE_RECOMMEND = 2191;

    /**
     * 多图文推送
     */
    public static final int TYPE_MUTLI_IMAGE_TEXT = 0x88e;
    /**
     * 取消进球
     */
    public static final int type_goal_cancel = 1019;
    /**
     * A String key whose value is its own name, not a numeric code.
     */
    public static final String isNoAdd = "isNoAdd";


    /**
     * 删除事件 1044
     */
    public static final int type_event_del = 1044;
    /**
     * 进球// 30
     */
    public static final int type_goals = 30;
    /**
     * 黄牌// 40
     */
    public static final int type_yellow_card = 40;
    /**
     * 黄牌转红// 45
     */
    public static final int type_2yellow_change_red = 45;

    /**
     * Event-kind values for goal 30, yellow 40, second yellow 45 and red 50 are two-digit numbers.
     * The cancel and delete codes 1019, 1041, 1044 and 1085 are four-digit, so the two groups
     * never overlap.
     */
    public static final int type_red_card = 50;

    /**
     * 取消红牌// 1041
     */
    public static final int type_red_cancel = 1041;
    /**
     * 取消黄牌// 1085
     */
    public static final int type_yellow_cancel = 1085;
    /**
     * Match-state values are 1, 2, 3, 5 and 6. 4 is not a state here; it appears below as
     * channel_away and cancel.
     */
    public static final int postpone = 5;
    /**
     * 开始独立赛
     */
    public static final int start = 3;
    /**
     * 没开始
     */
    public static final int no_start = 1;
    /**
     * 结束
     */
    public static final int end = 2;
    /**
     * 腰斩
     */
    public static final int cutatwaist = 6;


    /**
     * The channel values 2, 3 and 4 equal end, start and cancel, so they mean something only when
     * compared against a channel field.
     */
    public static final int channel_person = 2;

    public static final int channel_home = 3;

    public static final int channel_away = 4;

    /**
     * Equal to channel_away.
     */
    public static final int cancel = 4;
    /**
     * 发送开始新的独立赛=播放频道主持人欢迎词完成
     **/
    public static final int speech_code = 10010;


    /**
     * BD AI 语音识别 监听
     */
    public static final int bd_speech_msg = 10100;
    /**
     * 退出语音识别录制
     */
    public static final int exit_live = 10102;
    /**
     * 需要加载缓存
     */
    public static final int read_hall_cache = 9095;

    /**
     * 直播间的数据连接好了
     */
    public static final int MSG_TYPE_MATCH_BEFORE_GUID = 9098;
    /**
     * 直播间的数据连接好了
     */
    public static final int MSG_TYPE_MATCH_DURING_GUID = 9099;
    /**
     * 本地第一次欢迎词
     */
    public static final int TYPE_LOCAL_FIRST_HELP = 9096;


}
