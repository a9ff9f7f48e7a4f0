/*
 * Holds integer event codes and the callbacks through which the player reports business-level
 * events. Codes go to onBusinessEvent together with one or two string details. Other callbacks
 * toggle loading and mute, report concurrency tips and send pingbacks. Codes are not unique: two
 * pairs of names share a value, and the values are not declared in numeric order.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

public interface IBusinessLogicListener {
    /**
     * 播放器内部使用的事件类型
     */
    int INNER_EVENT_TYPE_MULTI_DEVICE_PLAY_FREE = 10000;

    /**
     * wifi网络不佳
     */
    int EVENT_WIFI_SLOW = 500;

    /**
     * 播放VIP状态回调
     */
    int EVENT_TYPE_VIP_STATE = 3;

    int EVENT_TYPE_AUTO_BOSS_RESULT = 6;

    /**
     * 第一帧渲染的消息
     */
    int EVENT_TYPE_VIDEO_RENDERING_START = 7;

    /**
     * 杜比播放失败
     */
    int EVENT_TYPE_PLAY_DOLBY_ERROR = 8;

    /**
     * 杜比即将结束
     */
    int EVENT_TYPE_DOLBY_WILL_END = 13;

    /**
     * Declared after 13 although its value is 12, so check existing values before adding a code
     * rather than relying on declaration order.
     */
    int EVENT_TYPE_VIDEO_GRADE_PLAY_START = 12;

    /**
     * 视频解码开始
     */
    int EVENT_TYPE_VIDEO_DECODER_START = 15;

    /**
     * 截取视频
     */
    int EVENT_TYPE_CAPTURE_VIDEO = 16;

    /**
     * feed预加载命中
     */
    int EVENT_TYPE_FEED_PRELOAD_HIT = 17;

    /**
     * 删除feed本地缓存
     */
    int EVENT_TYPE_FEDD_CACHE_DELET = 18;

    /**
     * Value 19, between the feed cache code 18 and the HDR retry code 20.
     */
    int EVENT_TYPE_BOSS_CALLBACK = 19;

    /**
     * HDR失败重试
     */
    int EVENT_HDR_FAIL_RETRY = 20;

    /**
     * 播放的媒体类型
     */
    int EVENT_TYPE_PLAY_MEDIA_TYPE = 21;

    /**
     * 音轨切换
     */
    int EVENT_TYPE_PLAY_AUDIO_SWITCH = 22;

    /**
     * 杜比视界失败重试
     */
    int EVENT_DOLBY_VISION_FAIL_RETRY = 23;

    /**
     * h265播放失败
     */
    int EVENT_H265_PLAY_FAIL = 25;

    /**
     * 播放渲染成功
     */
    int EVENT_TYPE_PLAY_RENDER_SUCESS = 26;

    /**
     * 离线下载播放缓冲诊断
     */
    int EVENT_TYPE_OFFLINE_PLAY_WAITING_REASON = 27;

    /**
     * 循环播放
     */
    int EVENT_TYPE_PLAY_LOOP = 28;

    /**
     * h265失败重试
     */
    int EVENT_TYPE_PLAY_RETRY_H265 = 29;

    /**
     * h265失败重试
     */
    int EVENT_H265_FAIL_RETRY = 29;

    /**
     * h264失败重试
     */
    int EVENT_TYPE_PLAY_RETRY_H264 = 30;

    /**
     * h264失败重试
     */
    int EVENT_H264_FAIL_RETRY = 30;

    /**
     * 后贴片气泡事件
     */
    int EVENT_QIBUBBLE_POST_ROLL = 31;

    /**
     * 联通免流量结束
     */
    int EVENT_UNICOM_FREE_DATA_OVER = 39;

    /**
     * widevine播放失败重试
     */
    int EVENT_WIDE_VINE_FAIL_RETRY = 41;

    /**
     * 多视角资源下载回调
     */
    int EVENT_MULTI_VIEW_DOWNLOAD_CALLBACK = 44;

    /**
     * 字幕回调
     */
    int EVENT_SUBTITLE_CALLBACK = 46;

    /**
     * SEI 字幕数据
     */
    int EVENT_SEI_SUBTILTE_DATA = 47;

    /**
     * 多屏同步回调
     */
    int EVENT_MULTIPE_SYNC_CALLBACK = 48;

    /**
     * 多屏同步失败回调
     */
    int EVENT_MULTIPE_SYNC_FAIL_CALLBACK = 49;

    /**
     * 多屏同步seek成功回调
     */
    int EVENT_MULTIPE_SYNC_SEEK_SUCCESS = 50;

    /**
     * 子弹时间回调
     */
    int EVENT_BULLET_TIME_CALLBACK = 54;

    /**
     * ABS码率变化回调
     */
    int EVENT_ABS_RATE_CHANGE_CALLBACK = 57;

    /**
     * HDR最大码率变化回调
     */
    int EVENT_HDR_MAX_RATE_CHANGE = 60;

    /**
     * 视频窗口尺寸发生变化
     */
    int EVENT_VIDEO_SIZE_CHANGE = 61;

    /**
     * Value 63; 62, 64 and 65 are not declared in this interface, so the codes have gaps.
     */
    int EVENT_AUDIO_TRACK_TRAIL = 63;

    /**
     * Zoom AI 处理出错回调
     */
    int EVENT_ZOOM_AI_PROCESS_ERROR = 66;

    /**
     * Zoom 模式关闭回调
     */
    int EVENT_ZOOM_MODE_CLOSE = 67;

    /**
     * 跳过片头片尾回调
     */
    int EVENT_SKIP_TITLE_TAIL = 74;

    /**
     * 字幕预融到视频中去的回调
     */
    int EVENT_SUBTITLE_IN_VIDEO = 75;

    /**
     * 音频模式广告开始回调
     */
    int EVENT_AUDIO_MODE_AD_BEGIN = 78;

    /**
     * 上层展示或者隐藏loading
     *
     * @param isShow
     */
    void showOrHideLoading(boolean isShow);

    /**
     * 是否强制忽略流量控制逻辑
     *
     * @return
     */
    boolean isForceIgnoreFlow();

    /**
     * 并发提示回调
     *
     * @param showBubble : true 展示气泡 false 不展示气泡
     * @param url        : 气泡相关的URL地址
     */
    void onConcurrentTip(boolean showBubble, String url);

    /**
     * 业务事件回调
     *
     * @param event
     * @param secEvent
     */
    void onBusinessEvent(int event, String secEvent);

    /**
     * Three-argument overload of onBusinessEvent that carries a third string detail alongside the
     * event code.
     */
    void onBusinessEvent(int event, String secEvent, String thirdEvent);

    /**
     * 发送pingback
     */
    void onSendPingback(int what, int value);

    /**
     * 设置静音状态
     */
    void onSetMute(boolean isMute);

}
