/*
 * Declares the listener that IProxyQYVideoView.setPlayerListener accepts, grouping playback,
 * error, ad, rate and audio-track, subtitle, surface and trial-watching events with queries about
 * the host screen. Event methods return Unit and receive their data as plain values or as nullable
 * JSON strings. The is..., get... and Boolean-returning on... methods instead hand a value back to
 * their caller. Only onAdClicked, needFastHiddenCover and isInterceptorLayer have bodies here,
 * each returning false. PESimpleProxyPlayerListener gives neutral bodies for every other member,
 * so subclasses can pick what to handle.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.app.Activity
import android.view.View
import com.ixsatro.businessui.lib.components.player.constant.ProxyPlayerStyle
import com.ixsatro.businessui.lib.components.player.entity.PlayerError
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2

/**
 * Extends IProxyCapturePictureListener, so every implementation must also handle
 * onCapturePicture(Bitmap?), as PESimpleProxyPlayerListener does.
 */
interface IProxyPlayerListener : IProxyCapturePictureListener {

    /**
     * Non-null variant of the map below; the simple listener returns an empty map here but null
     * from getContentBuyExtendParameter.
     */
    fun contentBuyExtendParameter(): HashMap<String, String>

    fun getContentBuyExtendParameter(): HashMap<String, String>?

    fun fetchCurrentPlayConditionFail(code: Int, reason: String?)

    /**
     * Condition and detail results come as paired Fail and Success calls: the failures take a code
     * and an optional reason, and the successes take an optional JSON string.
     */
    fun fetchCurrentPlayConditionSuccess(playerInfoJson: String?)

    fun fetchCurrentPlayDetailFail(code: Int, reason: String?)

    fun fetchCurrentPlayDetailSuccess(playerInfoJson: String?)

    fun fetchNextPlayDetailFail(code: Int, reason: String?)

    fun fetchNextPlayDetailSuccess(playerInfoJson: String?)

    // 准备完成
    fun onInitFinish()

    /**
     * 播放内核情况回调接口.
     *
     * 播放准备
     */
    fun onPrepared()

    fun onMovieStart()

    /**
     * Overload of onMovieStart with an optional tag; both must be implemented, as neither has a
     * body.
     */
    fun onMovieStart(tag: String?)

    // 开始播放
    fun onPlaying()

    /**
     * Deprecated with an empty message but still abstract, so implementers must still provide a
     * body.
     */
    @Deprecated("")
    fun onError(errorJson: PlayerError?)

    fun onErrorV2(errorV2Json: PlayerErrorV2?)

    /**
     * Unlike onErrorV2, the error object here is non-null.
     */
    fun onErrorV2WithoutIntercept(errorV2Json: PlayerErrorV2)

    fun onBufferingUpdate(isBuffering: Boolean)

    fun onPrepareMovie(playId: Long)

    fun onSetNextMovie()

    /**
     * Overload with a play id; onSetNextMovie() without arguments is separate and also abstract.
     */
    fun onSetNextMovie(playId: Long)

    // 播放完成
    fun onCompletion()

    /*** 选集播放列表结束播放回调 */
    fun onPreviousVideoCompletion()

    // 暂停
    fun onPaused()

    fun onStopped()

    fun onSendPingback(type: Int, playTime: Int)

    fun onSeekBegin()

    fun onSeekComplete()

    fun onIVGAdShow(adJson: String?)

    fun onIVGAdProgressChanged(adJson: String?, progress: Long)

    fun onIVGAdVisibilityChanged(isVisible: Boolean)

    fun onIVGAdVideoChanged(videoJson: String?)

    fun onIVGAdPlayEnd()

    /**
     * Returns an Int to the caller; the simple listener answers -1.
     */
    fun onIVGSeekTo(position: Int): Int

    /*** Live video callback. */
    fun onLiveStreamCallback(
        liveStatus: Int, data: String?
    )

    /**
     * 广告回调接口.
     */
    fun onAdsCallback(adCallBackType: Int, adData: String?)

    fun onAdReqBack(templateType: Int, data: String?)

    // 广告状态的变更
    fun onAdStateChange(state: Int)

    fun onMoviePlayingAfterAd()

    fun onPlayerCupidAdStateChange(cupidAdStateJson: String?)

    // 切换码率
    fun onRateChange(isChangedFinish: Boolean, fromPlayRateJson: String, toPlayRateJson: String)

    // 切换码率失败
    fun onRateChangeFail(reason: Int, fromPlayRateJson: String, toPlayRateJson: String)

    // 切换语音
    fun onAudioTrackChange(isChangedFinish: Boolean, fromAudioTrackJson: String, toAudioTrackJson: String)

    // 切换语音失败
    fun onAudioTrackChangeFail(reason: Int, fromAudioTrackJson: String, toAudioTrackJson: String)

    // 播放进度发生变更
    fun onProgressChanged(position: Long)

    // 视频分辨率发生改变
    fun onVideoSizeChanged(width: Int, height: Int)

    fun onSpeedChanged(speedType: Int)

    fun onSetMute(isMute: Boolean)

    fun onShowSubtitle(text: String?)

    fun onShowSubtitle(text: String?, type: Int)

    fun onSubtitleParserError()

    fun onSurfaceChanged(width: Int, height: Int)

    fun onSurfaceCreateQueueFront(width: Int, height: Int)

    fun onSurfaceCreate(width: Int, height: Int)

    fun onSurfaceDestroy()

    fun onSurfaceLayoutParamsChanged()

    fun queryDownloadStatus(cupidADJson: String)

    fun onOutsiteAdPingbackEvent(outsideAdPingbackType: Int, adId: Int)

    /**
     * The Boolean return lets the implementation report back on the UI event; the map variant
     * below carries the same event type with a map instead of JSON.
     */
    fun onAdUIEvent(eventType: Int, playerCupidAdParamsJson: String): Boolean

    fun onAdUIEventWithMapParams(eventType: Int, params: Map<String, Any>?): Boolean

    fun onBusinessEvent(eventType: Int, data: String?)

    fun onBusinessEvent(eventType: Int, data: String?, tag: String?)

    fun getNextVideoInfo(): String?

    fun onAdClicked(playerCupidAdParamsJson: String?): Boolean {
        return false
    }

    fun isForceIgnoreFlow(): Boolean

    fun onGotCommonUserData(commonUserDataJson: String?)

    fun onConvertCompleted(result: String?)

    fun onConvertError(error: String?)

    fun onConvertProgress(progress: Float)

    fun isNeedRequestPauseAds(): Boolean

    fun onNextVideoPrepareStart()

    /**
     * Parameter names keep their snake_case form, so named-argument callers must use them as
     * written.
     */
    fun onPrepareMovieSync(start_play_time: Long, vrs_vd_data: String?)

    fun isLandscapeForVertical() : Boolean

    fun isFoldPlayer() : Boolean

    fun isTabletDevice() : Boolean

    /**
     * Nullable, so callers must cope with a host that defines no style.
     */
    fun getPlayerStyle() : ProxyPlayerStyle?

    fun getActivity() : Activity?

    fun getSplitWebviewAnchor() : View?

    fun splitRatio() : Double

    /**
     * The split queries (type, ratio, anchor view) come as a set; the simple listener answers -1,
     * 0.0 and null.
     */
    fun getSplitType() : Int

    fun isMaxViewAdShowing() : Boolean

    fun onGetAudioData(
        audioType: Int,
        audioData: ByteArray,
        length: Int,
        sampleRate: Int,
        channel: Int,
        bitsPerSample: Int,
        pts: Double,
        video_pts: Double
    )

    fun onTrialWatchingStart(trialWatchingDataJson: String?)

    fun onTrialWatchingEnd()

    fun showLiveTrialWatchingCountdown()

    fun showVipTip(absBuyInfoJson: String)
    /**
     * Unlike showVipTip, this takes a numeric message type rather than JSON.
     */
    fun showLivingTip(msgType: Int)

    fun showOrHideLoading(isShow : Boolean)

    fun showOrHideCurrentCover(show : Boolean)

    fun onSubtitleChanged(targetSubtitle : String?)
    fun getPageInfoFormPortraitVideoByAd(): HashMap<String, String>

    fun isAdPanelShowing() : Boolean

    fun getAnchorAdTopLayer() : View?

    /**
     * 广告展示策略
     */
    fun getAdShowPolicy(): Int

    /**
     * 竖版广告容器数据回调
     */
    fun getPortraitAdContainerData(adContainerDataJson: String)

    /**
     * 每当广告展示使用的数据源变更就会回调到这里
     */
    fun onAdDataSourceReady(qyAdDataSourceJson: String)

    /**
     * 选集消息回调
     */
    fun onEpisodeMessage(type: Int, data: String?)

    /**
     * 暂停广告音频播放开始
     */
    fun onPauseAdAudioPlayStart()

    /**
     * 暂停广告音频播放结束
     */
    fun onPauseAdAudioPlayEnd(moviePlay: Boolean)

    /**
     * 是否需要快速隐藏封面
     */
    fun needFastHiddenCover(tag: String?): Boolean {
        return false
    }

    /**
     * 广告可能被拦截时回调
     */
    fun onAdMayBeBlocked(eventId: Int)

    /**
     * 是否为拦截器 Layer
     */
    fun isInterceptorLayer(type: Int, isShow: Boolean): Boolean = false

    /**
     * 对拦截器 Layer 展示需求的进一步操作
     */
    fun processInterceptorLayer(type: Int, isShow: Boolean)

    /**
     * 显示、隐藏拦截器需要展示的Layer
     */
    fun showOrHideLayer(type: Int, isShow: Boolean)

    /**
     * 全局并发提示回调
     */
    fun onConcurrentTip(isBaned: Boolean, data: String?)

}
