/*
 * Listener from the persistent overlay ad view back to its host, covering web ad clicks, view
 * teardown and pause requests.
 */
package com.ixsatro.businessui.lib.components.player.ad.interfaces;

import com.ixsatro.businessui.lib.components.player.entity.AdCommonDataEntity;

public interface ICommonOverlayEventListener {
    void onWebviewAdClicked(AdCommonDataEntity.AdsData data);

    /**
     * view销毁时得到回调
     */
    void onCommonOverlayViewDestroy();

    /**
     * 下达暂停命令给主播放器
     */
    void notifyPause();
}
