/*
 * Presenter and view contract for player ads. The presenter takes the view and player lifecycle
 * events tagged with a play type, and it serves the current pause ad and the next one. The view
 * reports which ad kinds it supports and its vv id, and it receives loaded floating and pause ad
 * data.
 */
package com.ixsatro.businessui.lib.components.player.ad.interfaces;

import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

public interface PlayerAdContract {
    interface IPresenter {
        // view层变动
        void onViewChange(IView iView);

        // 互动播放器事件定制
        void onPlayerPrepared(int playType);
        void onPlayerMovieStart(int playType);
        void onPlayerPause(int playType);
        void onPlayerResume(int playType);
        void onPlayerEventChanged(int playType);
        void onPlayerCompletion(int playType);
        void onPlayerDestroy(int playType);

        //暂停广告核心暴露接口
        AdPauseOverlayDataEntity.AdsData getCurrentPauseAd();
        AdPauseOverlayDataEntity.AdsData getNextPauseAd(int playType);
        boolean hasNextPauseAd();
    }

    interface IView {
        //暂停广告能力支持
        boolean getPauseOverlayAdSupport();
        boolean getCommonOverlayAdSupport();
        int getVvId();
        void onFloatingAdSlotReady(AdCommonDataEntity entity);

        //载入广告信息回调
        void onPauseOverlayAdSlotReady(AdPauseOverlayDataEntity entity);
    }
}
