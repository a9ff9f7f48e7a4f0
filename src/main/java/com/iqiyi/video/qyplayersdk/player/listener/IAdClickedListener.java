/*
 * Single callback for an ad click that returns a boolean result to the caller.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;

public interface IAdClickedListener {
    /**
     * 广告被点击回调
     * @param playerCupidAdParams
     */
    boolean onAdClicked(PlayerCupidAdParams playerCupidAdParams);
}
