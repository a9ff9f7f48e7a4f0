/*
 * Contract for an overlay ad renderer: it takes ad data with a count time, resizes for full or
 * small screen, hides, releases, and forwards activity pause and resume.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.overlay;

import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

public interface IQYOverlayRender {
    public void updateAdModel(AdCommonDataEntity.AdsData adsData, int adCountTime);
    public void changeVideoSize(boolean isFullScreen, int adWidth, int adHeight);
    public void hideOverlayAd();
    public void release();
    public void onActivityPause();
    public void onActivityResume();
}
