/*
 * View callbacks for the room info request. Success carries data and a flag for normal room or
 * playback, and failure carries a code string. Gift and gold total updates come through the same
 * view.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;

public interface IILRView {

    public void onRequestRoomInfoSucceed(LiveInteractionRoomInoEntity.RetDataDTO retData, boolean isNormalRoomOrPlayBack);

    public void onRequestRoomInfoFailed(String code);

    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData activityLuckDrawData);

    public void setTotalAiDou(PayGoldTotalEntity payGoldTotalEntity);
}
