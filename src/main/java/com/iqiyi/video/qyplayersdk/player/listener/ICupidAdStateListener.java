/*
 * One callback that delivers each change of CupidAdState to the listener.
 */
package com.iqiyi.video.qyplayersdk.player.listener;

import com.iqiyi.video.qyplayersdk.cupid.entity.CupidAdState;

public interface ICupidAdStateListener {
    /**
     * cupid 广告状态改变的回调
     *
     * @param cupidAdState
     */
    void onPlayerCupidAdStateChange(CupidAdState cupidAdState);
}
