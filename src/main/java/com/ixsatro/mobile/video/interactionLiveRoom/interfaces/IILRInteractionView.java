/*
 * Callbacks that a view implements to get results back. The rank list request and the anchor match
 * request each report either success with data or failure with a code string. Gift-sending success
 * and the gold total update are delivered through the same view.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.interfaces;

import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAnchorMatchEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRRankListEntity;

import java.util.List;

public interface IILRInteractionView {

    public void onReqRankListSucceed(ILRRankListEntity.RetData retData);

    public void onReqRankListFailed(String code);

    /**
     * Gets only the list entries of the match response, not the whole response.
     */
    public void onReqAnchorMatchSuccess(List<ILRAnchorMatchEntity.RetDataBean.ListBean> listBeans);

    public void onReqAnchorMatchFailure(String code);

    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData activityLuckDrawData);

    public void setTotalAiDou(PayGoldTotalEntity payGoldTotalEntity);
}
