package com.ixsatro.appbusinessui.lib.components.player.live;

import com.ixsatro.businessui.lib.components.player.panel.rights.OnVideoAuthenticationCallBack;

/**
 * Shows the not-started tip when the user is authorized, otherwise the buy tip.
 */
class LivePlayerAuthenticationCallback implements OnVideoAuthenticationCallBack {
    /**
     * The view whose tip state is switched once the authorization result arrives.
     */
    final LivePlayerView playerView;

    LivePlayerAuthenticationCallback(LivePlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public void onVideoAuthentication(boolean result) {
        if (result) {
            this.playerView.onShowNoStartTipState();
        } else {
            this.playerView.showBuyTipState();
        }
    }
}
