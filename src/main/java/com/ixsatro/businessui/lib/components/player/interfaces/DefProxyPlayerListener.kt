/*
 * Open, stateless no-op implementation of IProxyPlayerListener, covering playback state, errors,
 * ads, subtitles, surfaces, rate and audio-track changes and business events. Every callback body
 * is empty and every query returns a fixed default (null, false, -1, 0.0 or an empty map), so a
 * subclass overrides only what it handles. Many ad hooks match those of DefProxyAdListener, but
 * some parameter types differ in nullability, so override code written for one does not carry over
 * unchanged to the other.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.app.Activity
import android.graphics.Bitmap
import android.view.View

import com.ixsatro.businessui.lib.components.player.constant.ProxyPlayerStyle
import com.ixsatro.businessui.lib.components.player.entity.PlayerError
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2

/**
 * The class has no fields, so instances carry no state between callbacks.
 */
open class DefProxyPlayerListener : IProxyPlayerListener {
    override fun onAdStateChange(state: Int) {}

    override fun onLiveStreamCallback(liveStatus: Int, data: String?) {}

    override fun onInitFinish() {}

    override fun onPlayerCupidAdStateChange(cupidAdStateJson: String?) {}

    override fun onBufferingUpdate(isBuffering: Boolean) {
    }

    /**
     * 电视剧、综艺开始播
     */
    override fun onMovieStart() {}

    /**
     *电视剧、综艺开始播
     */
    override fun onMovieStart(tag: String?) {
    }

    /**
     * onError and onErrorV2 receive nullable errors, and only onErrorV2WithoutIntercept guarantees
     * a non-null argument.
     */
    override fun onError(errorJson: PlayerError?) {
    }

    override fun onErrorV2(errorV2Json: PlayerErrorV2?) {
    }

    override fun onErrorV2WithoutIntercept(errorV2Json: PlayerErrorV2) {
    }

    /**
     * Callers of the default get null here and have to handle it.
     */
    override fun getPlayerStyle(): ProxyPlayerStyle? {
        return null
    }

    override fun onCompletion() {
    }

    override fun onSeekBegin() {
    }

    override fun onSeekComplete() {
    }

    override fun fetchCurrentPlayDetailSuccess(playerInfoJson: String?) {}
    override fun fetchNextPlayDetailSuccess(playerInfoJson: String?) {}
    override fun fetchCurrentPlayConditionSuccess(playerInfoJson: String?) {}

    override fun fetchCurrentPlayDetailFail(code: Int, reason: String?) {}
    override fun fetchNextPlayDetailFail(code: Int, reason: String?) {}
    override fun fetchCurrentPlayConditionFail(code: Int, reason: String?) {}

    override fun onPaused() {
    }

    override fun onStopped() {
    }

    override fun onSpeedChanged(speedType: Int) {
    }

    override fun onPlaying() {
    }

    override fun onPreviousVideoCompletion() {
    }

    override fun onNextVideoPrepareStart() {
    }

    override fun onPrepareMovie(playId: Long) {
    }

    override fun onPrepareMovieSync(start_play_time: Long,  vrs_vd_data: String?) {
    }

    override fun onPrepared() {
    }

    override fun getSplitWebviewAnchor(): View? = null

    /**
     * 插屏广告（分屏模式下底部图文广告）状态同步
     * 当前目前的状态两种，正常和最大化
     * true：分屏   false：最大化
     */
    override fun getSplitType(): Int {
        // -1 is the same default that DefProxyAdListener returns for getSplitType, so both
        // adapters agree when neither one is overridden.
        return -1
    }

    /**
     * 广告展示策略[adShowStrategy]
     * 0.底部图文和暂停播放广告[playerAdType]可同时显示
     * 1.底部图文广告不展示
     * 2.暂停播放为视频贴片类广告时，底部广告隐藏
     * 3.暂停播放为图片类广告时，底部广告隐藏
     * 4.底部图文广告和暂停播放广告[playerAdType]都不显示
     * -1 播放器根据上一次展示策略进行控制，初始相当于0
     */
    override fun getAdShowPolicy(): Int {
        // By the rule above, -1 with no earlier policy acts as policy 0, so by default the bottom
        // ad and the pause ad may show together.
        return -1
    }

    /**
     * 广告位置锚点位置
     */
    override fun getAnchorAdTopLayer(): View? {
        return null
    }

    /**
     * 获取布局高开比及其他窗口信息(分屏比例高/宽)
     */
    override fun splitRatio(): Double {
        // 0.0 matches the value IProxyAdListener documents for the full-screen, non-split state.
        return 0.0
    }

    /**
     * 当广告可能发生dnshijack时回调
     * @param eventId 0可能被劫持  [null]
     */
    override fun onAdMayBeBlocked(eventId: Int) {
    }

    /**
     * Unlike in DefProxyAdListener, the ad JSON parameters here and in the next methods are
     * non-null String.
     */
    override fun queryDownloadStatus(cupidADJson: String) {
    }

    override fun getPortraitAdContainerData(adContainerDataJson: String) {
    }

    override fun onAdDataSourceReady(qyAdDataSourceJson: String) {
    }

    override fun onAdUIEvent(eventType: Int, playerCupidAdParamsJson: String): Boolean {
        return false
    }

    override fun onAdUIEventWithMapParams(eventType: Int, params: Map<String, Any>?): Boolean {
        return false
    }

    override fun onAdsCallback(adCallBackType: Int, adData: String?) {
    }

    /**
     * The body is empty, so the audio buffer and its timestamps are ignored.
     */
    override fun onGetAudioData(audioType: Int, audioData: ByteArray, length: Int, sampleRate: Int, channel: Int, bitsPerSample: Int, pts: Double, video_pts: Double) {
    }

    /**
     * This returns a new empty map, while getContentBuyExtendParameter below returns null, so
     * callers have to handle both an empty result and a missing one.
     */
    override fun contentBuyExtendParameter(): HashMap<String, String> {
        return HashMap()
    }

    override fun getContentBuyExtendParameter(): HashMap<String, String>? {
        return null
    }

    override fun isLandscapeForVertical(): Boolean {
        return false
    }

    override fun isMaxViewAdShowing(): Boolean {
        return false
    }

    override fun onIVGAdPlayEnd() {
    }

    override fun onIVGAdProgressChanged(data: String?, progress: Long) {
    }

    override fun onIVGAdShow(adData: String?) {
    }

    override fun onIVGAdVideoChanged(videoData: String?) {
    }

    override fun onIVGAdVisibilityChanged(visible: Boolean) {
    }

    /**
     * The seek hook returns -1, matching DefProxyAdListener.onIVGSeekTo.
     */
    override fun onIVGSeekTo(position: Int): Int {
        return -1
    }

    /**
     * Here outsideAdPingbackType is a non-null Int, but in IProxyAdListener it is Int?.
     */
    override fun onOutsiteAdPingbackEvent(outsideAdPingbackType: Int, adId: Int) {
    }

    override fun onRateChange(isChangedFinish: Boolean, fromPlayRateJson: String, toPlayRateJson: String) {
    }

    override fun onRateChangeFail(reason: Int, fromPlayRateJson: String, toPlayRateJson: String) {

    }

    override fun onConvertCompleted(result: String?) {
    }

    override fun onConvertError(error: String?) {
    }

    override fun onConvertProgress(progress: Float) {
    }

    /**
     * true 平板  false 手机端
     */
    override fun isTabletDevice(): Boolean {
        return false
    }

    override fun isFoldPlayer(): Boolean {
        return false
    }

    override fun isForceIgnoreFlow(): Boolean {
        return false
    }

    override fun isNeedRequestPauseAds(): Boolean {
        return false
    }

    override fun onSendPingback(type: Int, playTime: Int) {
    }


    override fun onSetMute(isMute: Boolean) {
    }

    /**
     * The surface creation and change hooks all take width and height in the same order.
     */
    override fun onSurfaceChanged(width: Int, height: Int) {
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
    }

    override fun onSurfaceCreateQueueFront(width: Int, height: Int) {
    }

    override fun onSurfaceDestroy() {
    }

    override fun onSurfaceLayoutParamsChanged() {
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
    }

    override fun onShowSubtitle(text: String?) {
    }

    override fun onSubtitleChanged(targetSubtitle: String?) {
    }

    override fun onSubtitleParserError() {
    }

    /**
     * The progress position is a Long, unlike the Int position of onIVGSeekTo.
     */
    override fun onProgressChanged(position: Long) {
    }

    override fun onCapturePicture(bitmap: Bitmap?) {
    }

    override fun isAdPanelShowing(): Boolean {
        return false
    }

    override fun onShowSubtitle(text: String?, type: Int) {
    }

    /**
     * Null means that by default no next-video data is supplied.
     */
    override fun getNextVideoInfo(): String? {
        return null
    }

    /**
     * The onSetNextMovie overloads, like those of onMovieStart and onBusinessEvent, are separate
     * methods, so a caller using one form never reaches an override of the other.
     */
    override fun onSetNextMovie() {
    }

    override fun onSetNextMovie(playId: Long) {
    }

    override fun onAdReqBack(templateType: Int, data: String?) {
    }

    override fun onMoviePlayingAfterAd() {
    }

    override fun onEpisodeMessage(type: Int, data: String?) {
    }

    override fun onGotCommonUserData(commonUserDataJson: String?) {}

    override fun onPauseAdAudioPlayStart() {
    }

    override fun onPauseAdAudioPlayEnd(moviePlay: Boolean) {
    }

    /**
     * The default gives no Activity, so callers that need a context get none from this adapter.
     */
    override fun getActivity(): Activity? = null

    /**
     * Returns a new empty HashMap on each call, so a caller can modify the result without
     * affecting later calls.
     */
    override fun getPageInfoFormPortraitVideoByAd(): HashMap<String, String> {
        return HashMap()
    }

    override fun processInterceptorLayer(type: Int, isShow: Boolean) {
    }

    override fun onTrialWatchingStart(trialWatchingDataJson: String?) {
    }

    override fun onTrialWatchingEnd() {
    }

    override fun onBusinessEvent(eventType: Int, data: String?) {
    }

    override fun onBusinessEvent(eventType: Int, data: String?, tag: String?) {
    }

    override fun onAudioTrackChange(isChangedFinish: Boolean, fromAudioTrackJson: String, toAudioTrackJson: String) {
    }

    override fun onAudioTrackChangeFail(reason: Int, fromAudioTrackJson: String, toAudioTrackJson: String) {
    }

    override fun showOrHideLayer(type: Int, isShow: Boolean) {
    }

    override fun showOrHideCurrentCover(show: Boolean) {
    }

    override fun showOrHideLoading(isShow: Boolean) {
    }

    override fun showLiveTrialWatchingCountdown() {
    }

    override fun showLivingTip(msgType: Int) {
    }

    /**
     * absBuyInfoJson is non-null, so the caller has to pass a string even when it has no data.
     */
    override fun showVipTip(absBuyInfoJson: String) {
    }

    override fun onConcurrentTip(isBaned: Boolean, data: String?) {
    }
}
