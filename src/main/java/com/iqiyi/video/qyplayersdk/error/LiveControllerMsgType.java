/*
 * Constants for live-stream controller messages. The int values 1 to 4 are states for a live
 * stream that is unsupported, not started, ended, or has an EPG callback. The string values name
 * episode playback events, and PlayErrorType holds string reasons why an episode can't play.
 */
package com.iqiyi.video.qyplayersdk.error;

/**
 * Holds only constants; the int states and the string event names form separate groups, so a state
 * value can never equal an event name.
 */
public class LiveControllerMsgType {

    /**
     *直播不支持状态
     */
    public static final int LIVE_NOT_SUPPORT = 1;

    /**
     *直播未开始状态
     */
    public static final int LIVE_NOT_BIGIN = 2;

    /**
     *直播已结束状态
     */
    public static final int LIVE_END = 3;

    /**
     * 直播EPG回调状态
     */
    public static final int LIVE_EPG_CALLBACK = 4;

    /**
     * 能够播放单集了
     */
    public static final String PLAY_EPOSIDE = "playEposide";

    /**
     * 可以回放单集了
     */
    public static final String REPLAY_EPOSIDE = "replayEposide";

    /**
     * 单集播放暂停
     */
    public static final String EPOSIDE_PAUSE_PLAY = "eposidePausePlay";

    /**
     * 单集播放继续
     */
    public static final String EPOSIDE_RESUME_PLAY = "eposideResumePlay";

    /**
     * 单集播放停止
     */
    public static final String EPOSIDE_STOP_PLAY = "eposideStopPlay";

    /**
     * 单集开始播放
     */
    public static final String EPOSIDE_BEGIN_PLAY = "eposideBeginPlay";

    /**
     * 单集播放时更新时间
     */
    public static final String UPDATE_EPOSIDE = "updateEposide";

    /**
     * 不能切换当前单集
     */
    public static final String CAN_NOT_PLAY_EPOSIDE = "cannotPlayEposide";

    /**
     * 更新当前服务器时间信息
     */
    public static final String UPDATE_SERVER_TIME = "updateServerTime";

    /**
     * 所有的单集已经结束
     */
    public static final String ALL_EPOSIDE_PLAY_COMPLETE = "allEposidePlayComplete";

    /**
     * Reasons are kept in their own nested class so they don't mix with the event names above,
     * even though both are plain strings.
     */
    public static class PlayErrorType {
        /**
         * 单集没有到开始播放都时间
         */
        public static final String EPOSIDE_NOT_BEGIN = "eposideNotBegin";

        /**
         * 单集播放已经结束
         */
        public static final String EPOSIDE_END = "eposideEnd";

        /**
         * 没有网络环境
         */
        public static final String NETWORK_ERROR = "networkError";

        /**
         * 有效期验证失败
         */
        public static final String VALIDITY_FAILURE = "validityFailure";

        /**
         * 此vrs无版权
         */
        public static final String VRS_NOT_AUTHORIZED = "vrsNotAuthorized";
        /**
         * 上次选择是单集播放，现在可以切换直播播放了.
         */
        public static final String TO_ONLINE_PLAY = "toOnlinePlay";
    }
}
