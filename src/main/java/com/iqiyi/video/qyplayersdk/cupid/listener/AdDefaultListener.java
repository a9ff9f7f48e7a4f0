/*
 * No-op IAdListener. Every event, click and data callback is ignored, boolean queries return
 * false, and view and activity getters return null. AdListenerManager can hold it as the fallback
 * for its business, clicked and parameter-fetcher slots.
 */
package com.iqiyi.video.qyplayersdk.cupid.listener;

import android.app.Activity;
import android.view.View;

import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.QYAdDataSource;
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener;

import java.util.Map;

/**
 * 默认的广告监听者
 */

public class AdDefaultListener implements IAdListener {

    /**
     * Returns false, the same value AdListenerManager.adUIEvent gives when no listener is set at
     * all.
     */
    @Override
    public boolean onAdUIEvent(int uiEvent, PlayerCupidAdParams adParams) {
        return false;
    }

    @Override
    public boolean onAdUIEventWithMapParams(int uiEvent, Map<String, Object> map) {
        return false;
    }

    @Override
    public boolean onAdClicked(PlayerCupidAdParams adParams) {
        return false;
    }

    @Override
    public void onAdsCallback(int what, String adInfo) {

    }

    @Override
    public Activity getActivity() {
        return null;
    }

    /**
     * Returns 1, so a size multiplied by this ratio stays unchanged. getSplitType below returns 0.
     */
    @Override
    public double splitRatio() {
        return 1;
    }

    @Override
    public int getSplitType() {
        return 0;
    }

    @Override
    public boolean isFoldPlayer() {
        return false;
    }

    @Override
    public View getAnchorAdTopLayer() {
        return null;
    }

    @Override
    public View getSplitWebviewAnchor() {
        return null;
    }

    @Override
    public void onAdDataSourceReady(QYAdDataSource qyAdDataSource) {

    }

    @Override
    public void onAdReqBack(int what, String adInfo) {

    }
}
