/*
 * Ad callbacks: one fires when a banner ad shows, and one fires on close with the ad's name.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IAdCallback {

    void onBannerAdShow();

    void adClose(String adName);

}
