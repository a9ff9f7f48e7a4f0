/*
 * Supplies an open, do-nothing IProxyPlayerListener so a subclass overrides only the callbacks it
 * needs. Every Unit method has an empty body. Query methods return fixed neutral answers: false
 * for each Boolean, null for each nullable value, a freshly built empty HashMap for the two
 * non-null maps, -1 for onIVGSeekTo, getSplitType and getAdShowPolicy, and 0.0 for splitRatio. No
 * state is kept, so an instance can be shared and its methods called in any order.
 */
package com.ixsatro.businessui.lib.components.player.interfaces

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.ixsatro.businessui.lib.components.player.constant.ProxyPlayerStyle
import com.ixsatro.businessui.lib.components.player.entity.PlayerError
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2

/**
 * Open, so it can be subclassed; its members stay overridable because overrides are open by
 * default.
 */
open class PESimpleProxyPlayerListener : IProxyPlayerListener {
    /**
     * hashMapOf builds a new map on each call, so a caller that fills the result does not change
     * what later calls return.
     */
    override fun contentBuyExtendParameter(): HashMap<String, String> {
        return hashMapOf()
    }

    /**
     * Returns null here, while the non-null variant above returns an empty map.
     */
    override fun getContentBuyExtendParameter(): HashMap<String, String>? {
        return null
    }

    override fun onInitFinish() {

    }

    override fun onPrepared() {

    }

    override fun onMovieStart() {

    }

    override fun onMovieStart(tag: String?) {
        
    }

    override fun onPlaying() {

    }

    /**
     * Overridden despite the deprecation because the interface member has no body.
     */
    @Deprecated("")
    override fun onError(errorJson: PlayerError?) {

    }

    override fun onErrorV2(errorV2Json: PlayerErrorV2?) {

    }

    /**
     * Ignores the error, which here is never null.
     */
    override fun onErrorV2WithoutIntercept(errorV2Json: PlayerErrorV2) {

    }

    override fun onBufferingUpdate(isBuffering: Boolean) {

    }

    override fun onPrepareMovie(playId: Long) {

    }

    override fun onSetNextMovie() {

    }

    override fun onSetNextMovie(playId: Long) {

    }

    override fun onCompletion() {

    }

    override fun onAdMayBeBlocked(eventId: Int) {

    }


    override fun onPreviousVideoCompletion() {

    }

    override fun onPaused() {

    }

    override fun onStopped() {

    }

    override fun onSendPingback(type: Int, playTime: Int) {

    }

    override fun onSeekBegin() {

    }

    override fun onSeekComplete() {

    }

    override fun onIVGAdShow(adJson: String?) {

    }

    override fun onIVGAdProgressChanged(adJson: String?, progress: Long) {

    }

    override fun onIVGAdVisibilityChanged(isVisible: Boolean) {

    }

    override fun onIVGAdVideoChanged(videoJson: String?) {

    }

    override fun onIVGAdPlayEnd() {

    }

    /**
     * Answers -1 for any position passed in.
     */
    override fun onIVGSeekTo(position: Int): Int {
        return -1
    }

    override fun onLiveStreamCallback(liveStatus: Int, data: String?) {

    }

    override fun onAdsCallback(adCallBackType: Int, adData: String?) {

    }

    override fun onAdReqBack(templateType: Int, data: String?) {

    }

    override fun onAdStateChange(state: Int) {

    }

    override fun onMoviePlayingAfterAd() {

    }

    override fun onPlayerCupidAdStateChange(cupidAdStateJson: String?) {

    }

    override fun onRateChange(isChangedFinish: Boolean, fromPlayRateJson: String, toPlayRateJson: String) {

    }

    override fun onRateChangeFail(reason: Int, fromPlayRateJson: String, toPlayRateJson: String) {

    }

    override fun onAudioTrackChange(isChangedFinish: Boolean, fromAudioTrackJson: String, toAudioTrackJson: String) {

    }

    override fun onAudioTrackChangeFail(reason: Int, fromAudioTrackJson: String, toAudioTrackJson: String) {

    }

    override fun onProgressChanged(position: Long) {

    }

    override fun onVideoSizeChanged(width: Int, height: Int) {

    }

    override fun onSpeedChanged(speedType: Int) {

    }

    override fun onSetMute(isMute: Boolean) {

    }

    override fun onShowSubtitle(text: String?) {

    }

    override fun onShowSubtitle(text: String?, type: Int) {

    }

    override fun onSubtitleParserError() {

    }

    /**
     * Comes from IProxyCapturePictureListener, the supertype of IProxyPlayerListener; the bitmap
     * is ignored.
     */
    override fun onCapturePicture(bitmap: Bitmap?) {

    }

    override fun onSurfaceChanged(width: Int, height: Int) {

    }

    override fun onSurfaceCreateQueueFront(width: Int, height: Int) {

    }

    override fun onSurfaceCreate(width: Int, height: Int) {

    }

    override fun onSurfaceDestroy() {

    }

    override fun onSurfaceLayoutParamsChanged() {

    }

    override fun queryDownloadStatus(cupidADJson: String) {

    }

    override fun onOutsiteAdPingbackEvent(outsideAdPingbackType: Int, adId: Int) {

    }

    /**
     * Answers false for every event type, and the map variant below does the same.
     */
    override fun onAdUIEvent(eventType: Int, playerCupidAdParamsJson: String): Boolean {
        return false
    }

    override fun onAdUIEventWithMapParams(eventType: Int, params: Map<String, Any>?): Boolean {
        return false
    }

    override fun onBusinessEvent(eventType: Int, data: String?) {

    }

    override fun onBusinessEvent(eventType: Int, data: String?, tag: String?) {

    }

    /**
     * No next-video information is offered.
     */
    override fun getNextVideoInfo(): String? {
        return null
    }

    /**
     * Repeats the interface default of false.
     */
    override fun onAdClicked(playerCupidAdParamsJson: String?): Boolean {
        return false
    }

    /**
     * The flag is false unless a subclass overrides it.
     */
    override fun isForceIgnoreFlow(): Boolean {
        return false
    }

    override fun onGotCommonUserData(commonUserDataJson: String?) {

    }

    override fun onConvertCompleted(result: String?) {

    }

    override fun onConvertError(error: String?) {

    }

    override fun onConvertProgress(progress: Float) {

    }

    /**
     * Pause ads are not requested by default.
     */
    override fun isNeedRequestPauseAds(): Boolean {
        return false
    }

    override fun onNextVideoPrepareStart() {

    }

    override fun onPrepareMovieSync(start_play_time: Long, vrs_vd_data: String?) {

    }

    override fun isLandscapeForVertical() : Boolean {
        return false
    }

    /**
     * Answers -1 here, the same value getAdShowPolicy returns below.
     */
    override fun getSplitType(): Int {
        return -1
    }

    override fun isFoldPlayer(): Boolean {
        return false
    }

    override fun isTabletDevice(): Boolean {
        return false
    }

    /**
     * No style, activity or split anchor is supplied, so callers get null from each of these
     * three.
     */
    override fun getPlayerStyle(): ProxyPlayerStyle? {
        return null
    }

    override fun getActivity(): Activity? {
        return null
    }

    override fun getSplitWebviewAnchor(): View? {
        return null
    }

    /**
     * A ratio of 0.0 goes with the split type -1 above.
     */
    override fun splitRatio(): Double {
        return 0.0
    }

    override fun isMaxViewAdShowing(): Boolean{
        return false
    }

    /**
     * Audio buffers are ignored; a subclass that needs them must override this.
     */
    override fun onGetAudioData(
        audioType: Int,
        audioData: ByteArray,
        length: Int,
        sampleRate: Int,
        channel: Int,
        bitsPerSample: Int,
        pts: Double,
        video_pts: Double
    ) {

    }

    override fun onTrialWatchingStart(trialWatchingDataJson: String?) {

    }

    override fun onTrialWatchingEnd() {

    }

    override fun showLiveTrialWatchingCountdown() {

    }

    override fun showVipTip(absBuyInfoJson: String) {

    }

    override fun showLivingTip(msgType: Int) {

    }

    override fun showOrHideLoading(isShow: Boolean) {
    }

    override fun onEpisodeMessage(type: Int, data: String?) {
    }


    override fun showOrHideCurrentCover(show: Boolean) {
    }

    override fun fetchCurrentPlayDetailFail(code: Int, reason: String?) {
    }

    override fun fetchCurrentPlayDetailSuccess(playerInfoJson: String?) {
    }

    override fun fetchNextPlayDetailFail(code: Int, reason: String?) {
    }

    override fun fetchNextPlayDetailSuccess(playerInfoJson: String?) {
    }

    override fun fetchCurrentPlayConditionFail(code: Int, reason: String?) {
    }

    override fun fetchCurrentPlayConditionSuccess(playerInfoJson: String?) {
    }

    override fun onPauseAdAudioPlayStart() {

    }

    override fun onPauseAdAudioPlayEnd(moviePlay: Boolean) {
    }

    override fun onSubtitleChanged(targetSubtitle: String?) {
    }

    /**
     * Builds a new empty map on each call, like contentBuyExtendParameter.
     */
    override fun getPageInfoFormPortraitVideoByAd(): HashMap<String, String> {
        return hashMapOf()
    }

    override fun isAdPanelShowing(): Boolean {
        return false
    }

    /**
     * No anchor view is supplied for the top ad layer.
     */
    override fun getAnchorAdTopLayer(): View? {
        return null
    }

    /**
     * Answers -1 for the ad show policy.
     */
    override fun getAdShowPolicy(): Int {
        return -1
    }

    override fun getPortraitAdContainerData(adContainerDataJson: String) {
    }

    override fun onAdDataSourceReady(qyAdDataSourceJson: String) {
    }

    /**
     * Repeats the interface default, so no layer type is treated as an interceptor here.
     */
    override fun isInterceptorLayer(type: Int, isShow: Boolean): Boolean {
        return false
    }

    override fun processInterceptorLayer(type: Int, isShow: Boolean) {
    }

    override fun showOrHideLayer(type: Int, isShow: Boolean) {
    }

    override fun onConcurrentTip(isBaned: Boolean, data: String?) {
    }

    /**
     * Repeats the interface default of false.
     */
    override fun needFastHiddenCover(tag: String?): Boolean {
        return false
    }



}
