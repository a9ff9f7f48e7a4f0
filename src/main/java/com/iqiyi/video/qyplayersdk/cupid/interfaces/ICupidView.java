/*
 * Ad view contract bound to a presenter of type T. It receives activity start and stop, events
 * keyed by view and event id, size, visibility and config changes, and observer notifications.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;

public interface ICupidView<T extends CupidPresenter> {

    void onActivityStart();

    void onActivityStop();

    void release();

    void postEvent(int viewId, int eventId, Bundle bundle);

    void changeVideoSize(boolean isFullScreen, int videoWidth, int videoHeight, int from);

    //显示隐藏广告view
    void showOrHidenAdView(boolean show);

    void hideAdView();

    void notifyObservers(int type);

    void onQYPlayerConfigChanged(QYPlayerADConfig adConfig);

    /**
     * Links the view to its presenter; T fixes which presenter type is accepted.
     */
    void setPresenter(T presenter);

}
