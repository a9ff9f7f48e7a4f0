/*
 * Declares the statistics hooks that the player ad UI calls when ads, coupons and controls are
 * shown or clicked. Flags such as isFullScreen and isLandScape carry the screen mode into each
 * report. The interface holds no state, and each implementation decides how every event is sent.
 */
package com.ixsatro.businessui.lib.components.player.ad.statistic;

import com.ixsatro.businessui.lib.components.player.entity.CouponsData;

public interface IIxsatroPlayerStatisticsTool {

    /**
     * @param isFullScreen true 横屏小窗口。竖屏小窗口
     */
    void onStatisticsClickAdContent(boolean isFullScreen, int linkTyp);

    void onStatisticsShowAdCoupons(CouponsData couponsData, boolean isFullScreen);

    void onStatisticsShowAdCouponsV2(CouponsData couponsData, boolean isFullScreen);

    void onStatisticsContentShowAdCoupons(CouponsData couponsData, boolean isFullScreen);

    void onStatisticsClickSkipWhenCouponsShow(CouponsData couponsData, boolean isFullScreen);

    void onStatisticsClickSkipWhenCouponsShowV2(CouponsData couponsData, boolean isFullScreen);

    /**
     * Takes the pingback model from this package; the second overload adds an extScrollTime value,
     * for which the interface gives no unit.
     */
    void onAdShowOrClick(IxsatroAdPingbackModel ssPlayerAdModel, boolean ignoreDep);

    void onAdShowOrClick(IxsatroAdPingbackModel ssPlayerAdModel, boolean ignoreDep, long extScrollTime);

    void onRpageShowOrClick(IxsatroAdPingbackModel ssPlayerAdModel);

    void onStatisticsClickSkip(boolean isFullScreen);

    void onStatisticViewPointAdBuyClick();

    void onStatisticShowLandAd();

    void onStatisticAdDetailButtonClick(boolean isLandScape);

    void onStatisticAdVolumeButtonClick(boolean close, boolean isAdShow, int adType);

    void onStatisticPlayPauseClick(boolean playStatue);

    void onStatisticShowPortraitAd(String adText, String adTag, String adPos);
}
