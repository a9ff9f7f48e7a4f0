/*
 * Supplies the loaded gift list and sends a chosen gift id to the service.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;

public interface IPerformGiftListener {

    GIftAllEntity getGiftAllEntity();

    void sendGiftToService(String giftId);
}
