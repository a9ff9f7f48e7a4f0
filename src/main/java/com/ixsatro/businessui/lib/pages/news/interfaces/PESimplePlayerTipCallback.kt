/*
 * Implements DemandPlayerView.PlayerTipCallback with empty bodies, so a caller can subclass this
 * open class and override only the player events it needs. Every method returning Unit does
 * nothing. The four methods with results return fixed defaults: playClick and onBackButtonClicked
 * return false, getNextTitle returns an empty string, and onPreparedAndPlay returns true.
 */
package com.ixsatro.businessui.lib.pages.news.interfaces

import android.graphics.Bitmap
import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType
import com.ixsatro.appbusinessui.lib.components.player.demand.DemandPlayerView
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean
import com.ixsatro.business.lib.api.passport.Callback
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate

/**
 * Because this class is not abstract, any new abstract method added to PlayerTipCallback must also
 * get an override here or the class will not compile.
 */
open class PESimplePlayerTipCallback : DemandPlayerView.PlayerTipCallback {
    override fun showTip() {

    }

    /**
     * Returns false for either value of isPlay; a subclass must override it to give another
     * answer.
     */
    override fun playClick(isPlay: Boolean): Boolean {
        return false
    }

    override fun changeRate() {

    }

    override fun changeSpeed() {

    }

    override fun getWatermarkInfo() {

    }

    override fun barrageClick(enabled: Boolean) {

    }

    override fun barrageSettingClick() {

    }

    override fun barrageSendClick() {

    }

    override fun emojiSendClick() {

    }

    override fun onDelayMatchClick() {

    }

    override fun collectionClick() {

    }

    override fun shareClick() {

    }

    override fun multiInterClick() {

    }

    override fun tvScreeningClick() {

    }

    override fun reportClick() {

    }

    override fun onSnapshotBtnClicked() {

    }

    override fun onlockScreen() {

    }

    override fun onFloatingModeChanged(isFloating: Boolean) {

    }

    override fun onCapturePicture(bitmap: Bitmap?) {

    }

    /**
     * Both url and pauseMaxAdBean may be null, and they are ignored here, so a subclass that acts
     * on the ad must check them first.
     */
    override fun onVideoPauseMaxAdClick(url: String?, pauseMaxAdBean: AdPauseOverlayDataEntity.AdsData?) {

    }

    override fun onDeviceManagerClick() {

    }

    override fun onPlaying() {

    }

    override fun onPaused() {

    }

    override fun onStopped() {

    }

    override fun onBufferingUpdate(isBuffering: Boolean) {

    }

    override fun onSeekBegin() {

    }

    override fun onSeekComplete() {

    }

    override fun onCompletion() {

    }

    /**
     * Returns an empty string rather than null because the return type is a non-null String; a
     * subclass that needs a real next title must override this.
     */
    override fun getNextTitle(): String {
        return ""
    }

    override fun onPlayerEvent(type: Int, dr: PEBitRateInfo?, vv_type: String?) {

    }

    /**
     * Player errors are dropped here; nothing else in this class reacts to code or msg, so a
     * subclass must override this to log or show them.
     */
    override fun playerAnyError(code: Int, msg: String?) {

    }

    /**
     * Returns false no matter what state the player is in.
     */
    override fun onBackButtonClicked(): Boolean {
        return false
    }

    override fun setFoldExpandScreenFull(isFull: Boolean) {

    }

    override fun refresh(screenType: Int) {

    }

    override fun onUnlockScreen() {

    }

    override fun onMovieStart() {

    }

    override fun onVideoProgressChanged(progressMs: Long, durationMs: Long) {

    }

    /**
     * This is the only Boolean hook that defaults to true; the other Boolean hooks here return
     * false.
     */
    override fun onPreparedAndPlay(): Boolean {
        return true
    }

    override fun changeNetworkLineClick() {

    }

    override fun nextVideo() {

    }

    override fun screenChange(island: Boolean) {

    }

    override fun landTabContentClick() {

    }

    override fun onAdStateChange(flag: Int) {

    }

    override fun onAdUIEvent(code: Int, playerCupidAdParamsJson: String?) {

    }

    override fun onAdShowReport(type: AdTemplateType?, adTemplate: PEAdTemplateBean?) {

    }

    /**
     * Like onAdShowReport, this accepts a nullable type and template and ignores both.
     */
    override fun onAdClick(type: AdTemplateType?, adTemplate: PEAdTemplateBean?) {

    }

    override fun performPlayerLockClick(isLock: Boolean) {

    }

    override fun requestSecurity(screenType: Int) {

    }

    override fun playerControllerStateChange(visibility: Boolean) {

    }

    override fun FreeFloatEvent(blockType: Int, event: Int) {

    }

    override fun PlayRateItemClick(playerRate: PEPlayerRate?) {

    }

    override fun buyMatch(from: Int) {

    }

    /**
     * curAlbumId and rightsDays are non-null, so Kotlin callers must pass values even though this
     * default uses neither.
     */
    override fun exchangeMatch(from: Int, curAlbumId: String, couponCount: Int, rightsDays: String) {

    }

    /**
     * The callback is never invoked here, so a caller waiting on it gets no result unless a
     * subclass overrides login.
     */
    override fun login(from: Int, callback: Callback<String>) {

    }

    override fun liwu_closeClick(source: GiftSwitchClickSource?) {

    }

    override fun liwuSendClick(changeCharTab: Boolean) {
    }

    /**
     * bean may be null and index is not range-checked; an override must validate both before using
     * them.
     */
    override fun videoListItemClick(bean: PEDemandCommItemBean?, index: Int) {
    }

    override fun selectVideoClick() {
    }

    override fun bitRateClick() {
    }

    override fun openMoreComponent() {
    }

    override fun openPipMode() {
    }

    override fun screenChangeAndCheckLogin(isLand: Boolean) {
    }

    override fun openVideoMomentLandList() {
    }

    override fun showTrialWatchTip(isTrialWatchFinish: Boolean) {
    }

    override fun goLive() {
    }

}
