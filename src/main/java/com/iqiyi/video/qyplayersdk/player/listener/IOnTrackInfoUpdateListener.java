package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;

/**
 * Callbacks for changes to subtitles, bit rate and audio track, and for delivery of raw audio
 * data.
 */
public interface IOnTrackInfoUpdateListener {

    /**
     * 字幕变化回调
     */
    void onSubtitleChanged(final Subtitle subtitle);

    /**
     * 码率切换回调
     */
    void onRateChange(final boolean isSuccess, final PlayerRate currentRate, final PlayerRate targetRate);

    /**
     * 码率切换失败,根据失败返回码处理
     *
     * @param errorCode   errorCode 错误码,根据失败返回码处理
     * @param currentRate 当前码率
     * @param targetRate  目标码率
     */
    void onRateChangeFail(final int errorCode, final PlayerRate currentRate, final PlayerRate targetRate);

    /**
     * 音轨切换回调
     */
    void onAudioTrackChange(final boolean isSuccess, final AudioTrack currentAudioTrack, final AudioTrack targetAudioTrack);

    /**
     * 切换音轨失败的回调
     *
     * @param code
     */
    void onAudioTrackChangeFail(final int code, final AudioTrack currentAudioTrack, final AudioTrack targetAudioTrack);

    /**
     * 获取音频buffer数据的回调(PCM数据)
     *
     * @param channels   音频通道数
     * @param sampleBits 采样精度
     */
    void onGetAudioData(final int channels, final byte[] data, final int len,
                        final int sampleBits, final int sampleRate, final int nPts,
                        final double ch0Average, final double ch1Average);

    /**
     * 解析字幕的错误回调
     */
    void onSubtitleParserError();

    /**
     * 刷新字幕信息回调需要显示一条字幕信息
     *
     * @param subtitleParams 字幕信息
     */
    void onShowSubtitle(final String subtitleParams);

    /**
     * 刷新字幕信息回调需要显示一条字幕信息
     *
     * @param subtitleParams 字幕信息
     * @param seiDelayTime   SEI 字幕延迟时间
     */
    void onShowSubtitle(final String subtitleParams, int seiDelayTime);
}
