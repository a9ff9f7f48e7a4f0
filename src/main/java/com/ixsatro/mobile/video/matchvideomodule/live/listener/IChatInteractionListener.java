/*
 * Actions raised from chat items: reply, report, shield, like, and opening the half-screen gift
 * dialog. Each is identified by plain string ids, plus an int type where needed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IChatInteractionListener {

    void msgReply(String roomId, String blockId, String nickName, String content, String tag,int type);

    void report(String reportId,String messageId,String streamer,String content,int type);

    void toShield( String streamer, String userId,String nickName,String roomId);

    void chatRoomMsgLike( String streamer, String userId,String commentId);

    void onGiftDialogShowFromHalfScreen(String dialogId, String uid, String match_id,String coach_id,String anchorId,String avatar);

}
