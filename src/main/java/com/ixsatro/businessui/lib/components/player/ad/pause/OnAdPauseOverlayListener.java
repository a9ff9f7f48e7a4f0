/*
 * Callbacks for pause-overlay ad events: a click (returning true intercepts it), hiding, and
 * advancing to the next pause ad.
 */
package com.ixsatro.businessui.lib.components.player.ad.pause;

public interface OnAdPauseOverlayListener {
    /**
     * 暂停广告点击
     *
     * @return true 表示拦截
     */
    public boolean onAdPauseOverlayClick(String url);

    /**
     * 暂停广告隐藏
     */
    public void onAdPauseOverlayHide();

    /**
     * 下一个暂停广告
     */
    public void onPlayerNextPauseAd();
}
