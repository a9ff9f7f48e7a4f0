/*
 * Static routing helpers for incoming live room IM messages. Each one filters a message and
 * forwards it to the room view, which is held weakly, and/or to a message listener. Either target
 * may be null, or the view may already be collected; each is checked before use, so a missing
 * target simply receives nothing. Filters compare message targets with the user id stored in
 * preferences and with the listener's selected team id, where "all" or an empty target means
 * everyone. Several helpers change the message object in place before forwarding it.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRIMManger;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.lang.ref.WeakReference;

public class MessageUtils {

    /**
     * 红包消息
     */
    public static void showRedPackage(WeakReference<LiveRoomContract.View> mBaseView, TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // Messages without red packet data are dropped before any chat line is shown.
        if(message.getRed_packet() == null) return;

        // The chat line reaches the view and the listener regardless of camp; the camp check below
        // only gates the packet popup.
        if(mBaseView != null && mBaseView.get() != null){
            mBaseView.get().setChatMessage(message,false);
        }

        if(msgListenser != null){
            msgListenser.setChatMessage(message,true);
        }

        // The team id is "" when there is no listener or no selected team, so a camp-restricted
        // packet then never matches.
        String selectTeamId = msgListenser != null && msgListenser.getSelectTeam() != null ? String.valueOf(msgListenser.getSelectTeam().getTeamTeamId()) : "";
        String can_grab_camp = message.getRed_packet().can_grab_camp;
        // For example, can_grab_camp "7" with selected team 7 passes; team 3 or no team returns
        // early; "all" or an empty value skips the check.
        if(!"all".equals(can_grab_camp) && !TextUtils.isEmpty(can_grab_camp)){//阵营
            if(!TextUtils.equals(can_grab_camp , selectTeamId)){
                return;
            }
        }

        if(msgListenser != null){
            msgListenser.showLiveRedPacket(message);
        }
    }

    /**
     * 红包提示消息
     */
    public static void showRedPackageText(WeakReference<LiveRoomContract.View> mBaseView, TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        String target_uid = message.getTarget_uid();
        // The user filter runs first: a message aimed at another uid is dropped before the camp
        // filter is reached.
        if(!"all".equals(target_uid) && !TextUtils.isEmpty(target_uid)){//用户
            if(!TextUtils.equals(target_uid , SSPreference.getInstance().getUserId())){
                return;
            }
        }

        String target_camp = message.getTarget_camp();
        String selectTeamId = msgListenser != null && msgListenser.getSelectTeam() != null ? String.valueOf(msgListenser.getSelectTeam().getTeamTeamId()) : "";
        // Same camp rule as in showRedPackage, but here a mismatch hides the chat line itself.
        if(!"all".equals(target_camp) && !TextUtils.isEmpty(target_camp)){//阵营
            if(!TextUtils.equals(target_camp , selectTeamId)){
                return;
            }
        }

        if(mBaseView != null && mBaseView.get() != null){
            mBaseView.get().setChatMessage(message,false);
        }

        if(msgListenser != null){
            msgListenser.setChatMessage(message,true);
        }
    }

    /**
     * 礼物提示消息
     */
    public static void showGiftText(WeakReference<LiveRoomContract.View> mBaseView, TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        if(mBaseView != null && mBaseView.get() != null){
            // The flag tells the view whether the current user is the gift target; the message is
            // shown either way. This assumes a target message is present.
            if(TextUtils.equals(message.getTarget_message().getTargetId(),SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))){
                mBaseView.get().setChatMessage(message,true);
            } else {
                mBaseView.get().setChatMessage(message,false);
            }
        }
    }

    /**
     * 红包雨消息，仅处理面向 android 设备的
     */
    public static void showRain(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // The text must hold a JSON object that parses into RainEntity. A null message or empty
        // text stops here.
        if(message == null || TextUtils.isEmpty(message.getText())) return;
        RainEntity rainEntity = JSONObject.parseObject(message.getText(),RainEntity.class);
        if(msgListenser != null){
            // The match is a case-insensitive substring test, so any device value containing
            // "android" triggers the rain; a null device does not.
            if(rainEntity != null && rainEntity.device != null && rainEntity.device.toLowerCase().contains("android")){
                msgListenser.showRedRain(message,rainEntity);
            }
        }
    }

    /**
     * 正片切换消息
     */
    public static void shimSwitchPositive(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // A pure pass-through: the message reaches the listener unchanged when one exists, as in
        // the helpers that follow.
        if(msgListenser != null){
            msgListenser.shimSwitchPositive(message);
        }
    }

    /**
     * 延迟进球消息
     */
    public static void delayLivingGoal(TencentLiveIMManager.MsgListenser msgListenser,LiveMessageEntity message){
        if(msgListenser != null){
            msgListenser.delayLivingGoal(message);
        }
    }

    /**
     * 中奖消息
     */
    public static void showWinAward(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        if(msgListenser != null){
            msgListenser.showWinAwardMsg(message);
        }
    }

    /**
     * 踢出消息
     */
    public static void activeOffline(TencentLiveIMManager.MsgListenser msgListenser){
        // No message is passed; the listener handles the kick-out on its own.
        if(msgListenser != null){
            msgListenser.activeOffline();
        }
    }

    /**
     * 表情消息，仅显示他人发送的
     */
    public static void showEmoticonMessage(WeakReference<LiveRoomContract.View> baseView, TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // Messages from the current user (uid equal to the stored user id) and messages without
        // extra are ignored. Otherwise the text is replaced in place with its formatted emoticon
        // form before display.
        if(message.getExtra() != null && !TextUtils.equals(message.getExtra().getUid(),SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
            message.setText(StringUtils.formatEmoticonText(message));
            if(baseView != null && baseView.get() != null){
                baseView.get().setChatMessage(message,false);
            }

            if(msgListenser != null){
                msgListenser.setChatMessage(message,false);
            }
        }
    }

    /**
     * 加入群聊邀请消息
     */
    public static void showGroupChatInvitationMessage(WeakReference<LiveRoomContract.View> baseView, TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // Shown only in the view; the listener is not told about the invitation.
        if(baseView != null && baseView.get() != null){
            baseView.get().setChatMessage(message,false);
        }
    }

    /**
     * 互动直播间IM，消息回复
     */
    public static void showILRMsgReplyMessage(ILRIMManger.ILRIMListener msgListenser, LiveMessageEntity message){
        // Copies the four orig* reply fields from the message onto its extra, so the listener gets
        // the quoted context with the message. The user's own replies are skipped.
        if(message.getExtra() != null && !TextUtils.equals(message.getExtra().getUid(),SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
            message.getExtra().setOrigMsgId(message.getOrigMsgId());
            message.getExtra().setOrigNickName(message.getOrigNickName());
            message.getExtra().setOrigUserId(message.getOrigUserId());
            message.getExtra().setOrigContent(message.getOrigContent());
            if(msgListenser != null){
                msgListenser.setChatMessage(message,false);
            }
        }
    }

    /**
     * IM，消息回复
     */
    public static void showMsgReplyMessage(WeakReference<LiveRoomContract.View> baseView, TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // Same copy and own-message filter as the interactive room variant, but the message then
        // goes to both the view and the listener.
        if(message.getExtra() != null && !TextUtils.equals(message.getExtra().getUid(),SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
            message.getExtra().setOrigMsgId(message.getOrigMsgId());
            message.getExtra().setOrigNickName(message.getOrigNickName());
            message.getExtra().setOrigUserId(message.getOrigUserId());
            message.getExtra().setOrigContent(message.getOrigContent());

            if(baseView != null && baseView.get() != null){
                baseView.get().setChatMessage(message,false);
            }

            if(msgListenser != null){
                msgListenser.setChatMessage(message,false);
            }
        }
    }

    /**
     * 查询开奖结果
     */
    public static void queryWinningResults(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        if(msgListenser != null){
            msgListenser.queryWinningResults(message);
        }
    }


    public static void queryWinningResultsV2(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // A separate listener entry point from queryWinningResults; the choice between the two is
        // left to the caller.
        if(msgListenser != null){
            msgListenser.queryWinningResultsV2(message);
        }
    }

    /**
     * 开奖结果消息
     */
    public static void showWinningResults(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // Forwarded unchanged. Whether a listener is present is the only condition checked.
        if(msgListenser != null){
            msgListenser.showWinningResults(message);
        }
    }

    /**
     * 开奖结果全屏消息
     */
    public static void showWinningResultsFullScreen(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // The full-screen variant reaches its own listener method; no filtering by user or camp
        // happens here.
        if(msgListenser != null){
            msgListenser.showWinningResultsFullScreen(message);
        }
    }

    /**
     * 跳转H5
     */
    public static void jumToLiveH5(TencentLiveIMManager.MsgListenser msgListenser, LiveMessageEntity message){
        // The listener performs the H5 jump; this helper only guards against a null listener.
        if(msgListenser != null){
            msgListenser.jumToLiveH5ByIm(message);
        }
    }

}
