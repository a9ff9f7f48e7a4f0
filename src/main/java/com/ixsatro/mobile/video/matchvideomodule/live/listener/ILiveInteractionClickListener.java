/*
 * Click callbacks for live-interaction list items: closing one by parent position and sub id, or
 * tapping a child item.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface ILiveInteractionClickListener {
    void onLiveInteractionCloseClick(int parentPosition, String subId);

    /**
     * @param type 弹幕和聊天 0 聊天 1 弹幕 2 送礼物 3
     *
     */
    void onLiveInteractionItemClick(String subId, int parentPosition, Object object, int type, int childPosition);
}
