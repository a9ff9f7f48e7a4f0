/*
 * Roll-ad view contract built on IBaseView. The presenter is injected through setAdPresent. The
 * view receives ad data, countdown, lifecycle, size, pip and mute updates, and reports the ad tv
 * id, countdown, duration and current ad.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;

public interface IRollAdView extends IBaseView {

    void setAdPresent(IQYAdContract.IQYAdPresenter adPresent);

    void updateAdModel(SportAdEntity.RetDataBean sportAdInfo, SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, boolean isRequestSuccess);

    void onPreAdEnd();

    void updateAdCountTime(int time);

    boolean refreshCountDownFromPosition();

    void onVideoChanged();

    void onResume();

    void onPause();

    void onSurfaceChanged(int width, int height);

    void switchToPip(boolean isPip);

    void setAdMute(boolean isMute, boolean isPortrait);

    String getCurrentAdTvId();

    int getAdCountDown();

    int getAdDuration();

    SportAdEntity.RetDataBean getCupidAd();

    void handleClickDetails(String url, int rollAdHide);

    /**
     * Adds a three-argument overload beside IBaseView's postEvent(int, Bundle), so events can
     * carry an event id as well as a view id.
     */
    void postEvent(int viewId, int eventId, Bundle bundle);
}
