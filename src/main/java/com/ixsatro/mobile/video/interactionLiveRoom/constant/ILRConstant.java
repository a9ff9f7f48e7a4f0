/*
 * Shared constants for the interaction live room: log tags, card or full-screen state values,
 * bottom menu types, match types, click and exposure event codes for logging, player and screen
 * types, live state strings, engine error codes and volume observer types. Fields of an interface
 * are implicitly public static final, so any class can read them directly or inherit them by
 * implementing the interface. Some groups are ints and others are Strings, so check the type
 * before comparing.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.constant;

public interface ILRConstant {
    String TAG = "InteractionLiveRoom";
    String VIDEO_TAG = "ILRVideoView";
    /**
     * The two display states are 0 for card and 1 for full screen.
     */
    int ILR_STATE_CARD = 0;
    int ILR_STATE_FULL_SCREEN = 1;
    /**
     * Bottom menu types run from 1 to 4, and no constant here uses 0.
     */
    int BOTTOM_MENU_TYPE_QUICK_REWARD = 1;
    int BOTTOM_MENU_TYPE_CART = 2;
    int BOTTOM_MENU_TYPE_REWARD = 3;
    int BOTTOM_MENU_TYPE_PRAISE = 4;
    /**
     * Only the values 1 and 3 are defined for match types, and 2 has no constant here.
     */
    int RELATIVE_MATCH_TYPE_ADVANCE_MATCH = 1;
    int RELATIVE_MATCH_TYPE_RECOMMEND_MATCH = 3;
    /**
     * This is a String value, so compare it with equals rather than ==.
     */
    String TRANSFER_FULL_TASK_REWARD = "reward";
    /**
     * The odd name is kept as it stands. The playing state has the int value 1.
     */
    int GIRAFFE_PLAYER_STATE_PLAYING = 1;
    /**
     * ==================== 日志Event CODE ============================
     */
    // 卡片底部菜单事件
    String CLICK_BOTTOM_QUICK_REWARD = "click_bottom_quick_reward";
    /**
     * Event codes are plain strings, and most of them repeat the constant name in lower case.
     */
    String CLICK_BOTTOM_CART = "click_bottom_cart";
    String CLICK_BOTTOM_REWARD = "click_bottom_reward";
    String CLICK_BOTTOM_PRAISE = "click_bottom_praise";
    String CLICK_BOTTOM_INPUT = "click_bottom_input";
    String CLICK_BOTTOM_EMOTION = "click_bottom_emotion";
    // 关闭ILR
    String CLICK_CARD_CLOSE = "click_card_close";
    //推荐流切换
    String CLICK_TOP_MATCH_SWITCHER = "click_top_match_switcher";
    //推荐流跳转
    String CLICK_TOP_MATCH_CONTAINER = "click_top_match_container";
    String CLICK_TOP_MATCH_CLOSE_AD = "click_top_match_close_ad"; //关闭广告
    String CLICK_TOP_MATCH_AD = "click_top_match_ad"; //广告点击
    String CLICK_TOP_MATCH_VOLUME_SWITCHER = "click_top_match_volume_switcher"; //声音点击
    // 点击接收奖励
    String CLICK_CARD_REWARD_HINT = "click_card_reward_hint";
    // 切换全屏
    String CLICK_CARD_FULL_SCREEN = "click_card_full_screen";
    // 切换声音
    String CLICK_CARD_VOLUME = "click_card_volume";
    // 退出全屏
    String CLICK_FULL_SCREEN_CLOSE = "click_full_screen_close";
    String CLICK_IRL_FULL_VOLUME_SWITCHER = "click_irl_full_volume_switcher"; //全屏声音点击
    // 弹出礼物
    String CLICK_ANCHOR_GIFT_DIALOG = "click_anchor_gift_dialog";
    // 赠送礼物
    String CLICK_ANCHOR_QUICK_SEND_GIFT = "click_anchor_quick_send_gift";
    // 关注主播
    String CLICK_ANCHOR_GUIDE = "click_anchor_guide";
    // 发送文字
    String CLICK_ILR_TXT_ITEM = "click_ilr_txt_item";
    // 发送动图
    String CLICK_ILR_GIFT_ITEM = "click_ilr_gift_item";
    // 发送表情
    String CLICK_ILR_EMOTION_ITEM = "click_ilr_emotion_item";
    // 播放区域点赞
    String CLICK_ILR_PLAYER_AREA_LIKE = "click_ilr_player_area_like";
    // 一键清屏
    String CLICK_ILR_SCREEN_CLEAN = "click_ilr_screen_clean";
    // 点击举报
    String CLICK_ILR_MSG_REPORT = "click_ilr_msg_report";
    String CLICK_ILR_MSG_CLOSE = "click_ilr_msg_close";
    // 点击感谢主播
    String CLICK_ILR_MSG_REPLAY = "click_ilr_msg_replay";
    String CLICK_ILR_BACK_TO_SEE_MATCH = "click_ilr_back_to_see_match";
    // 直播结束 下一场比赛
    String CLICK_END_NEXT_MATCH = "click_end_next_match";
    // 直播结束 查看推荐
    String CLICK_END_RECOMMEND_MATCH = "click_end_recommend_match";
    // 直播结束 查看更多推荐
    String CLICK_END_RECOMMEND_MORE = "click_end_recommend_more";
    // 第二次快捷打赏
    String CLICK_QUICK_REWARD_SECOND_CONFIRM = "click_quick_reward_second_confirm";
    // 购物车关闭
    String CLICK_SHOPPING_CART_CLOSE = "click_shopping_cart_close";
    // 购物车卡片
    String CLICK_SHOPPING_CART_CARD = "click_shopping_cart_card";
    /**
     * The value of CLICK_IRL_TOP_RANK and CLICK_IRL_TOP_ANCHOR_INFO contains "end", which their
     * names do not, so match logs by the string value and not by the name.
     */
    String CLICK_IRL_TOP_RANK = "click_end_irl_top_rank";
    String CLICK_IRL_TOP_ANCHOR_INFO = "click_end_irl_top_anchor_info";
    /**
     * These exposure codes spell the prefix as "lir" in both name and value, and log queries must
     * use that exact spelling.
     */
    String EXPLORE_LIR_TOP_MENU = "explore_lir_top_menu";
    String EXPLORE_LIR_BOTTOM_MENU = "explore_lir_bottom_menu";
    String EXPLORE_LIR_LIVE_END = "explore_lir_live_end";
    String EXPLORE_LIR_REPLAY_DIALOG = "explore_lir_replay_dialog";
    String EXPLORE_LIR_SCREEN_CLEAN = "explore_lir_screen_clean";
    String EXPLORE_LIR_SHOPPING_CART_CARD = "explore_lir_shopping_cart_card";
    String EXPLORE_ANCHOR_GUIDE = "explore_anchor_guide";
    String EXPLORE_ANCHOR_QUICK_SEND_GIFT = "explore_anchor_quick_send_gift";
    // 直播结束相关
    // 下一场比赛
    String EXPLORE_END_NEXT_MATCH = "explore_end_next_match";
    // 推荐比赛
    String EXPLORE_END_RECOMMEND_MATCH = "explore_end_recommend_match";
    // 卡片曝光
    String EXPLORE_ILR_CARD = "explore_ilr_card";
    // 播放器相关
    int PLAYER_TYPE_IQY = 0;
    int PLAYER_TYPE_AGORA = 1;
    // 全视频播放
    int SCREEN_TYPE_ALL = 1;
    // 清屏播放
    int SCREEN_TYPE_CLEAN = 0;
    // 比赛直播状态
    String ILR_LIVE_STATE_NO_PUSH = "0";
    String ILR_LIVE_STATE_STARTED = "1";
    String ILR_LIVE_STATE_END = "2";
    String ILR_LIVE_STATE_RESET = "3";
    String ILR_LIVE_STATE_PUSHED = "4";
//    声网引擎相关
//    错误
    int ERROR_AGORA_STOPPED = 0x1001;
    int ERROR_AGORA_FAILED = 0x1002;
    int ERROR_AGORA_USER_JOINED = 0x1003;
    int ERROR_AGORA_USER_OFF = 0x1004;
    //    状态
    int REASON_LOCAL_MUTED = 3;
    int REASON_LOCAL_UNMUTED = 4;
    int REMOTE_VIDEO_STATE_REASON_REMOTE_UNMUTED = 6;
    //    音量观察者类型
    int VOLUME_OBSERVER_TYPE_MATCH = 1;
    int VOLUME_OBSERVER_TYPE_ILR = 2;
    int VOLUME_OBSERVER_TYPE_GOAL = 3;
    int VOLUME_OBSERVER_TYPE_TOP_MATCH = 4;
}
