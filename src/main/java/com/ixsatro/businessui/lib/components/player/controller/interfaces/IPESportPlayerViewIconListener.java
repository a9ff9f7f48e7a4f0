package com.ixsatro.businessui.lib.components.player.controller.interfaces;

import android.graphics.Bitmap;

import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;

/**
 * What the player's controller buttons and tips tell the view that hosts the player. The last four
 * have no-op defaults: only some player views act on them.
 */
public interface IPESportPlayerViewIconListener {
    /**
     * Every method until the defaults is abstract, so each host must implement all of them, even
     * as empty bodies.
     */
    void landTabContentClick();

    void reportClick();

    void barrageClick(boolean isTabClick);

    void emojiSendClick();

    void barrageSettingClick();

    void barrageSendClick();

    void refresh(int refreshType);

    void goLive();

    void changeNetworkLineClick();

    void selectVideoClick();

    void changeSpeed();

    void bitRateClick();

    void multiInterClick();

    boolean onBackButtonClicked();

    void playerControllerStateChange(boolean isShow);

    void onSnapshotBtnClicked();

    void liwu_closeClick(GiftSwitchClickSource source);

    void liwuSendClick(boolean isFullScreen);

    boolean playClick(boolean isPlay);

    void onCapturePicture(Bitmap bitmap);

    void nextVideo();

    void setFoldExpandScreenFull(boolean isFullScreen);

    void screenChange(boolean isLandscape);

    void onlockScreen();

    void onUnlockScreen();

    void shareClick();

    void performPlayerLockClick(boolean isLock);

    void openVideoMomentLandList();

    void openPipMode();

    void tvScreeningClick();

    void collectionClick();

    void openMoreComponent();

    /**
     * From here down the defaults do nothing, so a method added in this form leaves existing
     * implementers building; an abstract one does not.
     */
    default void onBufferingTimeout() {
    }

    default void onDelayMatchClick() {
    }

    default void onMoreClick() {
    }

    default void onPlayStateChange(boolean isPlaying) {
    }
}
