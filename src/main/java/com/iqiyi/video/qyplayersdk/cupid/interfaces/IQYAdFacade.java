package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import com.iqiyi.video.qyplayersdk.player.listener.IAdClickedListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdCommonParameterFetcher;

/**
 * Narrow ad surface returned by IQYAd.getQyAdFacade for callers outside the ad module.
 */
public interface IQYAdFacade {

    boolean isAdPlaying();

    void notifyRollAdClicked();

    String getCurrentAdTvId();

    int getAdCountDown();

    void hideRollAdUI();

    void showRollAdUI();

    /**
     * These setters fill slots that AdListenerManager falls back from to the default ad listener
     * when they are null.
     */
    void setAdClickedListener(IAdClickedListener adClickedListener);

    void setAdCommonParameterFetcher(IAdCommonParameterFetcher adCommonParameterFetcher);

    boolean canSwitchToPop();

    void switchToPip(boolean switchToPip);

    void release();
}
