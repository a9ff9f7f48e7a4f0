/*
 * Gives ListItemPlayerView.PlayerTipCallback a do-nothing implementation. Every void callback has
 * an empty body that ignores its arguments, and both boolean callbacks, playClick and
 * onBackButtonClicked, return false. The class is public and not final, so a caller can extend it
 * and override only the events it cares about, while the rest stay silent. It holds no fields, so
 * one instance can be shared between players without any state passing between them.
 */
package com.ixsatro.businessui.lib.components.player.listitem;

import android.graphics.Bitmap;

import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

/**
 * No constructor is declared, so the implicit no-argument constructor applies and creating an
 * instance needs no setup.
 */
public class DefListItemPlayerTipCallback implements ListItemPlayerView.PlayerTipCallback {
    @Override
    public void requestSecurity(int from) {

    }

    @Override
    public void setFoldExpandScreenFull(boolean isFullscreen) {

    }

    @Override
    public void ApiShareClick(PEShareEntity shareEntity) {

    }

    @Override
    public void FreeFloatEvent(int eventType, int activityType) {

    }

    @Override
    public void refresh(int switchType) {

    }

    @Override
    public void screenChange(boolean isFullscreen) {

    }

    @Override
    public void selectVideoClick() {

    }

    @Override
    public void bitRateClick() {

    }


    @Override
    public void changeSpeed() {

    }

    @Override
    public void changeNetworkLineClick() {

    }


    @Override
    public void landTabContentClick() {

    }


    @Override
    public void collectionClick() {

    }

    @Override
    public void reportClick() {

    }

    @Override
    public void tvScreeningClick() {

    }

    /**
     * Returns false whatever isPlaying is, so any caller that branches on the result always takes
     * its false path unless a subclass overrides this.
     */
    @Override
    public boolean playClick(boolean isPlaying) {
        return false;
    }

    @Override
    public void openVideoMomentLandList() {

    }

    @Override
    public void openPipMode() {

    }

    @Override
    public void openMoreComponent() {

    }



    @Override
    public void changeRate() {

    }

    @Override
    public void shareClick() {

    }

    @Override
    public void goLive() {

    }

    @Override
    public void nextVideo() {

    }

    /**
     * The event id, bit-rate info and event name are all discarded here, so player events reach
     * nothing unless a subclass overrides this method.
     */
    @Override
    public void onPlayerEvent(int eventId, PEBitRateInfo bitRateInfo, String eventName) {

    }

    @Override
    public void onCompletion(boolean isScrollToNext) {

    }

    @Override
    public void performPlayerLockClick(boolean isScreenLocked) {

    }

    @Override
    public void onlockScreen() {

    }

    @Override
    public void onUnlockScreen() {

    }

    /**
     * Returns false, so a caller reading this result never sees the back press as handled by the
     * callback.
     */
    @Override
    public boolean onBackButtonClicked() {
        return false;
    }

    /**
     * The captured Bitmap is neither kept nor recycled here, so the caller keeps full
     * responsibility for it.
     */
    @Override
    public void onCapturePicture(Bitmap bmp) {

    }

    @Override
    public void onPlayRateItemClick(PEVideoRate rate) {

    }

    @Override
    public void liwu_closeClick(GiftSwitchClickSource source) {

    }


    @Override
    public void barrageClick(boolean open_close) {

    }

    @Override
    public void barrageSendClick() {

    }

    @Override
    public void barrageSettingClick() {

    }



    @Override
    public void showTrialWatchTip(boolean isTrivalWatch) {

    }

    @Override
    public void buyMatch() {

    }

    @Override
    public void multiInterClick() {

    }

    @Override
    public void playerControllerStateChange(boolean isShow) {

    }

    @Override
    public void showTip() {

    }

    @Override
    public void liwuSendClick(boolean isGift) {

    }

    @Override
    public void emojiSendClick() {

    }

    /**
     * The error state and error text are dropped, so player errors are not reported anywhere
     * through this default.
     */
    @Override
    public void playerAnyError(int errorState, String errorText) {

    }

    @Override
    public void onAdStateChange(int state) {

    }

    @Override
    public void onAdUIEvent(int event, String extra) {

    }

    @Override
    public void onSnapshotBtnClicked() {

    }



    @Override
    public void onMovieStart() {

    }

    @Override
    public void onDelayMatchClick() {

    }

}
