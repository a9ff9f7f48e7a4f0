/*
 * Groups the presenter and view contracts for roll ads as a presenter/view pair. The presenter
 * extends CupidPresenter, so it also takes playing, pause and stop calls. The view is an
 * ICupidView bound to that presenter. Several queries, such as ad countdown, duration and current
 * ad tv id, appear on both sides.
 */
package com.iqiyi.video.qyplayersdk.cupid.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener;

public interface IQYAdContract {

    /**
     * Presenter side: it receives player events and size changes, exposes player and surface
     * sizes, and holds the player and ad listeners.
     */
    interface IQYAdPresenter extends CupidPresenter {

        void onResume();

        void hideRollAdUI();

        void showRollAdUI();

        void onScreenSizeChanged(boolean isLandscape, int screenWidth, int screenHeight, int from);

        void skipPreAd();

        void switchToPip(boolean isPip, int width, int height);

        void setAdMute(boolean isMute, boolean isPortrait);

        void notifyRollAdClicked();

        void onMovieStart();

        boolean isAdPlaying();

        int getPlayerWidth(int defaultWidth);

        int getPlayerHeight(int defaultHeight);

        float getPortraitPlayerWidth();

        float getPortraitPlayerHeight();

        int getSurfaceWidth();

        int getSurfaceHeight();

        int getAdCountDown();

        boolean isPlayerInPipMode();

        String getCurrentAdTvId();

        void onSurfaceChanged(int width, int height);

        void onActivityStart();

        void onActivityStop();

        boolean isFullScreen();

        void release();

        void onQYPlayerConfigChanged(QYPlayerADConfig adConfig);

        PlayerDefaultListener getPlayerDefaultListener();

        IAdListener getAdDefaultListener();

        void playNextAdVideo();

        boolean canSwitchToPip();

        int getPlayerWidth();

        int getPlayerHeight();

        int getAdDuration();

        void switchToPip(boolean switchToPip);

        void updateAdParentContainer(ViewGroup adParentContainer);

        void onAdsCallBack(int what, String adInfo);

        /**
         * Same signature as AdListenerManager.adUIEvent. There, the boolean is the chosen
         * listener's answer, or false when no listener is set.
         */
        boolean adUIEvent(int uiEvent, PlayerCupidAdParams adParams);

        Activity getActivity();

    }

    /**
     * View side, typed through ICupidView's parameter, so its setPresenter accepts only an
     * IQYAdPresenter.
     */
    interface IQYRollAdView extends ICupidView<IQYAdPresenter> {

        /**
         * Carries the ad data, the pip state, the creative picked from that data, and whether the
         * ad request succeeded.
         */
        void updateAdModel(SportAdEntity.RetDataBean data, boolean isPip, SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, boolean isRequestSuccess);

        void onPreAdEnd();

        void updateAdCountDownTime(int time);

        boolean refreshCountDownFromPosition();

        void onVideoChanged();

        void onResume();

        void onPause();

        void onSurfaceChanged(int width, int height);

        void updateSurfaceHeightAndWidth(int width, int height);

        void switchToPip(boolean isPip);

        void setAdMute(boolean isMute, boolean isPortrait);

        void notifyRollAdClicked();

        String getCurrentAdTvId();

        int getAdCountDown();

        int getAdDuration();
    }


}
