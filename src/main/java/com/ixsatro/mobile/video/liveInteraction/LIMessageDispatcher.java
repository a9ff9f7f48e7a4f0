/*
 * Routes incoming live-interaction messages to the LIMessageListener held by a
 * TencentLiveIMManager.MsgListenser, picking a callback by the message's integer type code.
 * Several handlers unpack entity fields into separate arguments, or into a card object, before
 * calling the listener. A private check compares the sender uid in the message extra with the
 * stored user id, so the current user's own chat, enter-room and gift messages can be dropped.
 */
package com.ixsatro.mobile.video.liveInteraction;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;

public class LIMessageDispatcher {

    public static final int MESSAGE_TYPE_LI_MESSAGE = 2001;
    public static final int MESSAGE_TYPE_LI_QUIT_ROOM = 2003;
    public static final int MESSAGE_TYPE_LI_ACTIVITY = 2004;
    public static final int MESSAGE_TYPE_LI_LIVE_STATUS = 2005;
    public static final int MESSAGE_TYPE_LI_LIVE_VV = 2006;
    public static final int MESSAGE_TYPE_LI_SCORE = 2007;
    public static final int MESSAGE_TYPE_LI_MATCH_STATUS = 2008;

    //进入房间
    public static final int MESSAGE_TYPE_LI_ENTER_ROOM = 2010;

    /**
     * Passes isLocal as false, so the current user's own chat, enter-room and gift messages are
     * not delivered.
     */
    public static void dispatchLiveMessage(TencentLiveIMManager.MsgListenser l, LiveMessageEntity messageEntity){
        dispatchLiveMessage(l, messageEntity, false);
    }

    /**
     * Returns without effect when the holder, its listener or the message is null; isLocal true
     * lets the user's own chat and enter-room messages through.
     */
    public static void dispatchLiveMessage(TencentLiveIMManager.MsgListenser l, LiveMessageEntity messageEntity, boolean isLocal){
        if(l == null || l.getLIMessageListener() == null || messageEntity == null){
            return;
        }

        TencentLiveIMManager.LIMessageListener listener = l.getLIMessageListener();
        // Type codes are checked in turn; a code matching no branch, or the quit-room code,
        // reaches no listener method.
        if(MESSAGE_TYPE_LI_MESSAGE == messageEntity.getType()){
            if(isLocal || !isMySelfMessage(messageEntity)){
                listener.setLIChatMessage(messageEntity, false);
            }
        }else if(MESSAGE_TYPE_LI_QUIT_ROOM == messageEntity.getType()){
            //退出房间消息不做处理
        }else if(MESSAGE_TYPE_LI_ACTIVITY == messageEntity.getType()){
            // Copies the card id, cover and uri into a new CardDTO so the listener receives the
            // room-info card type.
            LiveInteractionRoomInoEntity.RetDataDTO.CardDTO card = new LiveInteractionRoomInoEntity.RetDataDTO.CardDTO();
            card.setCardid(messageEntity.getCardid());
            card.setCover(messageEntity.getCover());
            card.setUri(messageEntity.getUri());
            listener.onNewLiveActivity(messageEntity.getSubId(), card);
        }else if(MESSAGE_TYPE_LI_LIVE_STATUS == messageEntity.getType()){
            listener.onLiveStatusChanged(messageEntity.getSubId(), messageEntity.getStatus());
        }else if(MESSAGE_TYPE_LI_LIVE_VV == messageEntity.getType()){
            listener.onVVChanged(messageEntity.getSubId(), messageEntity.getVv());
        }else if(MESSAGE_TYPE_LI_SCORE == messageEntity.getType()){
            listener.onScoreChanged(messageEntity.getSubId(), messageEntity.getKeyId(), messageEntity.getScore());
        }else if(MESSAGE_TYPE_LI_MATCH_STATUS == messageEntity.getType()){
            listener.onMatchStateChanged(messageEntity.getSubId(), messageEntity.getStatus(), messageEntity.getStatusDesc());
        }else if(4001 == messageEntity.getType()){
            if(isMySelfMessage(messageEntity)){
                return;
            }
            listener.onReceiveGifts(messageEntity);
        }else if(MESSAGE_TYPE_LI_ENTER_ROOM == messageEntity.getType()){
            if(isLocal || !isMySelfMessage(messageEntity)){
                listener.onNewComingEnterRoom(messageEntity);
            }
        }
    }

    /**
     * Case-insensitive uid match; a missing extra or uid counts as not the user's own message, so
     * it is dispatched.
     */
    private static boolean isMySelfMessage(LiveMessageEntity messageEntity){
        if(messageEntity.getExtra() != null && messageEntity.getExtra().getUid() != null &&
                messageEntity.getExtra().getUid().equalsIgnoreCase(SSPreference.getInstance().getUserId())){
            return true;
        }
        return false;
    }
}
