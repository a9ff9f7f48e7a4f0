package com.ixsatro.businessui.lib.components.player.interfaces;

/**
 * Event codes are plain ints with no enum, so values are not unique: 29 and 30 each have two
 * names, and a switch on these values can list each number only once.
 */
public interface IBusinessLogicListener {

    int EVENT_TYPE_VIP_STATE = 3;//VIP折叠状态
    int EVENT_TYPE_AUTO_BOSS_RESULT = 6;//播放前的boss场控返回
    int EVENT_TYPE_VIDEO_RENDERING_START = 7;//视频开始真正渲染到画面
    int EVENT_TYPE_PLAY_DOLBY_ERROR = 8;//播放中遇到杜比卡顿过多，弹框切换320K流畅码率
    int EVENT_TYPE_DOLBY_WILL_END = 13;// 杜比音效即将结束回调

    int EVENT_TYPE_VIDEO_DECODER_START = 15;//硬解切软解事件回调（直播接口测试用）
    int EVENT_TYPE_CAPTURE_VIDEO = 16;//截屏事件回调（直播接口测试用）
    int EVENT_TYPE_FEED_PRELOAD_HIT = 17;//预缓存段命中事件
    int EVENT_TYPE_FEDD_CACHE_DELET = 18;//缓存被删除事件
    int EVENT_TYPE_BOSS_CALLBACK = 19;//BOSS 回掉
    int EVENT_HDR_FAIL_RETRY = 20;//HDR 播放失败重试回调
    int EVENT_TYPE_PLAY_MEDIA_TYPE = 21;//播放媒体类型变更。如果切到了直播宝时，走非云盘逻辑
    int EVENT_TYPE_PLAY_AUDIO_SWITCH = 22;//切换到非原声
    int EVENT_DOLBY_VISION_FAIL_RETRY = 23; // 杜比视界，发现环境问题
    int EVENT_H265_PLAY_FAIL = 25; // 本地h.265提示
    int EVENT_TYPE_PLAY_RENDER_SUCESS = 26; // 本地h.265播放，回调成功
    int EVENT_TYPE_OFFLINE_PLAY_WAITING_REASON = 27;//缓存拦截播放，播放渲染延迟超时后回调
    int EVENT_TYPE_PLAY_LOOP = 28;//循环播放点出现回调
    int EVENT_H265_FAIL_RETRY = 29;//H265 播放失败
    /**
     * Same value as EVENT_H265_FAIL_RETRY, so a handler cannot tell an H265 failure from H265
     * routing by the code alone.
     */
    int EVENT_TYPE_PLAY_RETRY_H265 = 29;//H265分流
    int EVENT_H264_FAIL_RETRY = 30;//H264 播放失败
    /**
     * Same value as EVENT_H264_FAIL_RETRY; the two are indistinguishable when received.
     */
    int EVENT_TYPE_PLAY_RETRY_H264 = 30;//H264分流

    int EVENT_QIBUBBLE_POST_ROLL = 31;//qiubble打点模态框

    /**
     * Codes are not in numeric order here; check every constant for a clash before picking a new
     * number.
     */
    int EVENT_BULLET_TIME_CALLBACK = 54;//子弹时间模式


    int EVENT_MULTIPE_SYNC_CALLBACK = 48; // 多机位全屏开始回调

    int EVENT_MULTIPE_SYNC_FAIL_CALLBACK = 49; // 多机位播放失败

    int EVENT_MULTIPE_SYNC_SEEK_SUCCESS = 50; // 多机位拖动成功

    int EVENT_MULTI_VIEW_DOWNLOAD_CALLBACK = 44; // 多机位下载结束成功

    int EVENT_SEI_SUBTILTE_DATA = 47;//SEI字幕解析
    int EVENT_SUBTITLE_CALLBACK = 46;//其它字幕解析

    int EVENT_ABS_RATE_CHANGE_CALLBACK = 57;// 自适应切换码率BOSS回调

    int EVENT_HDR_MAX_RATE_CHANGE = 60; // HDR播放过中上报的最高画质

    int EVENT_VIDEO_SIZE_CHANGE = 61;//竖屏中回调视频分辨率

    int EVENT_AUDIO_TRACK_TRAIL = 63; // 音轨点播放试看中回调

    int EVENT_ZOOM_AI_PROCESS_ERROR = 66; // 智能数字变焦 AI 处理错误事件回调

    int EVENT_ZOOM_MODE_CLOSE = 67; // 智能数字变焦无抠图，退出当前模式回调

    int EVENT_SKIP_TITLE_TAIL = 74;//跳过片头，或者跳过片尾的事件回调

    int EVENT_SUBTITLE_IN_VIDEO = 75;//视频内字幕

    int EVENT_AUDIO_MODE_AD_BEGIN = 78; // 音频模式,广告开始

    int EVENT_UNICOM_FREE_DATA_OVER = 39; // 免流统计结束

    int EVENT_WIDE_VINE_FAIL_RETRY = 41; // WideVine 播放失败重试


    /**
     * Kept far above the player event range, so it cannot collide with the small codes listed
     * above.
     */
    int EVENT_WIFI_SLOW = 500;//wifi网速慢

    /**
     * Codes from 10000 up are reserved for events raised inside the app rather than by the player.
     */
    int INNER_EVENT_TYPE_MULTI_DEVICE_PLAY_FREE = 10000;//多设备播放，免费视频用户点击会员播放，跳转到多设备共享的话，从哪一个player群进入的
}
