/*
 * Receives the landscape rate panel's events: rate clicks, clicks on the left area, content-show
 * reports and ad events.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;

public interface DemandLandRateListener extends OnAdTemplateViewHolderListener {
    void onRateDialogItemClick(PEPlayerRate rate, String sportsId);
    void onLandRateLeftClick(View view);
    void PB_Sports_Reports_ContentShow(String sportsId, String typeId, String DR);

    /**
     * Close clicks are ignored by default, so implementers don't need to handle them.
     */
    @Override
    default void onAdCloseClick() {
    }
}
