/*
 * Callbacks from the landscape episode panels: a tap on the left area or close icon and an episode
 * pick, plus the ad click and ad show callbacks inherited from the ad template listener.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.selection;

import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;

/**
 * 选集横屏
 */
public interface DemandLandSelectVideoListener extends OnAdTemplateViewHolderListener{

    /**
     * Implementers need not handle ad closing, because the adapter expires the ad and removes its
     * row itself.
     */
    @Override
    default void onAdCloseClick() {
    }

    /**
     * 点击左边区域
     */
    void onLandSelectVideoLeftClick(View view);

    /**
     * 选集item点击
     *
     * @param demandCommItemBean 当前剧集信息
     * @param position           当前选中item所在position
     */
    void onLandSelectVideoItemClick(PEDemandCommItemBean demandCommItemBean, int position);

}
