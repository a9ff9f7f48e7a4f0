/*
 * View side of the live interaction screen, told the result of the room info request, the AiDou
 * total and a successful gift send with its lucky-draw data.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;

public interface ILiveInteractionView {

    void onRequestRoomInfoSucceed(LiveInteractionRoomInoEntity.RetDataDTO retDataDTO, boolean isEnterRoomSuccess);
    void onRequestRoomInfoFailed(String msg);

    void setTotalAiDou(PayGoldTotalEntity totalEntity);

    void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData activityLuckDrawData);
}
