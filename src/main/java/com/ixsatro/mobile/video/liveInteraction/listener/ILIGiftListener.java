/*
 * Callbacks between the gift UI and its host: dialogs, gift item clicks, AiDou actions and total,
 * sending as the local user, and insufficient AiDou.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;

public interface ILIGiftListener {

    /**
     * Two overloads open the gift dialog, one keyed by source page and module fields, the other by
     * anchor details.
     */
    void onGiftDialogShow(String matchId, String fromPage, String fromModule, String fromRow, String fromIndex, String pageId, String moduleId);

    void onGiftDialogShow(String matchId, String anchorId, String anchorName, String anchorIcon, String hzType, String fromPage, boolean isAttentionAnchor, boolean isNextAnchor);

    void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean, int position);

    void onGiftAiDouClick();

    void onLuckyDrawDialogShow();

    /**
     * 获取爱豆总数
     * @return
     */
    String getTotalAiDou();

    void setGiftSwitch();

    void sendGiftBySelf(SendGiftReceiverEntity gift);

    void refreshDanMu();

    void onAiDouInsufficientWhenSend();
}
