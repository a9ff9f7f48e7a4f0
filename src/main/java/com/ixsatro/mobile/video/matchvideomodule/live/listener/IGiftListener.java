/*
 * Host-screen callbacks used by gift and chat panels. They open the gift, chat-interaction,
 * same-term goals, lucky-draw and other-function dialogs, toggle gifts, choose a team, and tap or
 * send gifts.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;

public interface IGiftListener {
    /**
     * This overload takes a focus alias and streamer/support flags, while the six-argument form
     * below takes an avatar instead, so implementers must handle both.
     */
    void onGiftDialogShow(String dialogId, String uid, String match_id, String coach_id, String userId, String focusAlias, boolean isStreamer, boolean support);
    void onGiftDialogShow(String dialogId, String uid, String match_id, String coach_id, String userId, String avatar);

    void onChatInteractionDialogShow(String type, String id, final String nickName, final String content,String blockId,String dialogId,String scene);
    void onILRChatInteractionDialogShow(String type, String id, final String nickName, final String content,String blockId,String dialogId,String scene);

    void showSameTermGoalsDialog();

    void refreshDanMu();

    void setGiftSwitch();

    void selectTeam(boolean set);

    void showOtherFunctionDialog();

    /**
     * Passes the tapped gift with its list position and a combo count.
     */
    void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean giftDto, int position,int combo);


    void onLuckyDrawDialogShow();


    void sendGiftBySelf(SendGiftReceiverEntity entity);

    void toStepOnOrZan( String streamer, String userId,String commentId);
}
