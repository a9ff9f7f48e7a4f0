/*
 * Satisfies the player ad statistics tool interface with bodies that do nothing, so every volume,
 * detail, play-pause, skip, coupon, show, content-click and pingback event passed in is dropped
 * without being recorded or forwarded.
 */
package com.ixsatro.mobile.video.init.peimpl.player;

import com.ixsatro.businessui.lib.components.player.ad.statistic.IIxsatroPlayerStatisticsTool;
import com.ixsatro.businessui.lib.components.player.ad.statistic.IxsatroAdPingbackModel;
import com.ixsatro.businessui.lib.components.player.entity.CouponsData;

/**
 * No method reads its arguments, so null coupon data, null pingback models or any screen and
 * source flags are accepted without error.
 */
public class PEIIxsatroPlayerStatisticsToolImpl implements IIxsatroPlayerStatisticsTool {
    @Override
    public void onStatisticAdVolumeButtonClick(boolean adFullScreen, boolean currentAdVolume, int adType) {

    }

    @Override
    public void onStatisticAdDetailButtonClick(boolean adFullScreen) {

    }

    @Override
    public void onStatisticViewPointAdBuyClick() {

    }

    @Override
    public void onStatisticPlayPauseClick(boolean adFullScreen) {

    }

    @Override
    public void onStatisticShowLandAd() {

    }

    /**
     * The content, plain and V2 coupon-show callbacks are all empty, so none of them treats coupon
     * data differently here.
     */
    @Override
    public void onStatisticsContentShowAdCoupons(CouponsData couponsData, boolean fullScreen) {

    }

    @Override
    public void onStatisticsShowAdCoupons(CouponsData couponsData, boolean fullScreen) {

    }

    @Override
    public void onStatisticsShowAdCouponsV2(CouponsData couponsData, boolean fullScreen) {

    }

    @Override
    public void onStatisticsClickSkip(boolean fullScreen) {

    }

    @Override
    public void onStatisticsClickSkipWhenCouponsShow(CouponsData couponsData, boolean fullScreen) {

    }

    @Override
    public void onStatisticsClickSkipWhenCouponsShowV2(CouponsData couponsData, boolean fullScreen) {

    }

    @Override
    public void onStatisticsClickAdContent(boolean fullScreen, int source) {

    }

    @Override
    public void onStatisticShowPortraitAd(String sportsPlayerCId, String sportsPlayerTvId, String sportsPlayerAId) {

    }

    /**
     * Both onAdShowOrClick overloads ignore their model, and the click flag, screen mode and play
     * position they carry have no effect.
     */
    @Override
    public void onAdShowOrClick(IxsatroAdPingbackModel model, boolean isClick) {

    }

    @Override
    public void onAdShowOrClick(IxsatroAdPingbackModel mAdPingbackModel, boolean fullScreen, long playPosition) {

    }

    @Override
    public void onRpageShowOrClick(IxsatroAdPingbackModel adPingbackModel) {

    }
}
