/*
 * String constants for message kinds and, in the nested FailType, failure reasons. EPGLiveData
 * stores msgType and failType as plain strings, so nothing in the code ties those fields to these
 * values.
 */
package com.ixsatro.business.lib.match.entity;

/**
 * Several values spell Eposide while the constant names spell EPISODE. Only the string value takes
 * part in equals checks, so renaming a constant changes no behaviour, but editing a value changes
 * what matches.
 */
public final class EPGLiveMsgType {

    /**
     * 正片严格按照正常时间播放 回到在线播
     */
    public static final String PLAY_EPISODE = "playEposide";

    /**
     * 播放回看视频【强制回看】
     */
    public static final String REPLAY_EPISODE = "replayEposide";

    /**
     * 更新正在播放的节目信息
     */
    public static final String UPDATE_EPOSIDE = "updateEposide";

    /**
     * 无法播放这一集
     */
    public static final String CAN_NOT_PLAY_EPISODE = "cannotPlayEposide";

    /**
     * 更新服务器时间
     */
    public static final String UPDATE_SERVER_TIME = "updateServerTime";

    /**
     * 全部节目播放完成
     */
    public static final String ALL_EPISODE_PLAY_COMPLETE = "allEposidePlayComplete";

    /**
     * UGC现场消息通知
     * 直播 开始播放
     */
    public static final String UGC_LIVE_BEGIN_PLAY = "eposideBeginPlay";

    /**
     * 直播 停止播放——比如切走
     */
    public static final String UGC_LIVE_STOP_PLAY = "eposideStopPlay";

    /**
     * 直播 暂停播放——比如暂停
     */
    public static final String UGC_LIVE_PAUSE_PLAY = "eposidePausePlay";

    /**
     * 直播 继续播放——比如切回来了
     */
    public static final String UGC_LIVE_RESUME_PLAY = "eposideResumePlay";

    /**
     * 播放的失败原因
     */
    public static class FailType {
        /**
         * vrs鉴权失败
         */
        public static final String VRS_NOT_AUTHORIZED = "vrsNotAuthorized";

        /**
         * 节目已经结束了
         */
        public static final String EPISODE_END = "eposideEnd";

        /**
         * 节目尚未开始
         */
        public static final String EPISODE_NOT_BEGIN = "eposideNotBegin";

        /**
         * 网络问题
         */
        public static final String NETWORK_ERROR = "networkError";

        /**
         * 播放鉴权失败
         */
        public static final String VALIDITY_FAILURE = "validityFailure";

        /**
         * Unlike its neighbours, this constant carries no description; its value is the only
         * information the code gives about it.
         */
        public static final String TO_ONLINE_PLAY = "toOnlinePlay";
    }
}
