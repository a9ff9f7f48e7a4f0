/*
 * Implements the IM manager's message listener while carrying the LIMessageListener handed to the
 * constructor. Apart from getLIMessageListener and getSelectTeam, which returns null, every
 * handler has an empty body. It also offers sub-id filtering. A message passes if its type is
 * 1000, or if the local sub-id, the message's extra and its sub-id are all present and the two
 * sub-ids match. filterMessageList applies that test to each message in a list.
 */
package com.ixsatro.mobile.video.liveInteraction.listener;

import android.text.TextUtils;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PushCallAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class LIMsgListenerWrapper implements TencentLiveIMManager.MsgListenser {
    /**
     * Listener given at construction and returned unchanged by getLIMessageListener; the
     * constructor does not check it, so it may be null.
     */
    private TencentLiveIMManager.LIMessageListener mListener;

    public LIMsgListenerWrapper(TencentLiveIMManager.LIMessageListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public TencentLiveIMManager.LIMessageListener getLIMessageListener() {
        return mListener;
    }


    /**
     * Login success and encouragement events are ignored here.
     */
    @Override
    public void imLoginSuccess() {

    }

    @Override
    public void onEncouragementEvent(LiveMessageEntity liveMessageEntity) {

    }

    /**
     * Returns false for a null message; type 1000 passes before any sub-id check, so such messages
     * are kept even with no extra or sub-id.
     */
    public boolean filterMessage(String messageSubId, LiveMessageEntity message){
        if(message == null){
            return false;
        }
        if(message.getType() == 1000){
            return true;
        }

        // An empty local sub-id, missing extra or empty message sub-id rejects the message, so
        // nothing but type 1000 matches when the local sub-id is unset.
        if(StringUtils.isEmpty(messageSubId) || message.getExtra() == null || StringUtils.isEmpty(message.getSubId())){
            Logcat.e("TencentLiveIMManager", "filterMessage: false");
            return false;
        }

        Logcat.e("TencentLiveIMManager", "filterMessage: local subId" + messageSubId + " message subId :" + message.getSubId());

        return filterMessage(messageSubId, message.getSubId());
    }

    /**
     * Exact, case-sensitive comparison; TextUtils.equals treats two nulls as equal, so null and
     * null gives true.
     */
    public boolean filterMessage(String messageSubId, String msgSubId) {
        return TextUtils.equals(messageSubId, msgSubId);
    }

    public List<LiveMessageEntity> filterMessageList(String messageSubId, List<LiveMessageEntity> messageList){
        // Returns null for an input that CommonUtils.isListEmpty judges empty, while a non-empty
        // input with no matches yields an empty list, so callers must handle both.
        if (CommonUtils.isListEmpty(messageList)) return null;

        List<LiveMessageEntity> filteredList = new ArrayList<>();
        // Keeps input order; a null element is dropped because filterMessage returns false for it.
        for(LiveMessageEntity message : messageList){
            if(filterMessage(messageSubId, message)){
                filteredList.add(message);
            }

        }

        return filteredList;

    }


    /**
     * Like the handlers below, an empty body, so this event has no effect here.
     */
    @Override
    public void onCustomBarrageEvent(LiveMessageEntity liveMessageEntity) {

    }
    @Override
    public void showLiveRedPacket(LiveMessageEntity liveMessageEntity) {

    }

    /**
     * No team is held here, so this returns null.
     */
    @Override
    public SelectTeamEntity getSelectTeam() {
        return null;
    }

    /**
     * Both chat message overloads, the single one with a system flag and the list one, do nothing
     * here.
     */
    @Override
    public void setChatMessage(LiveMessageEntity liveMessageEntity, boolean isSystem) {}

    @Override
    public void setChatMessage(List<LiveMessageEntity> chatMessageList) {

    }
    @Override
    public void delayLivingGoal(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setUpdateScoreMessage(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setSameTermGoalsMessage(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void queryWinningResults(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setUpdateCallMessage(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void jumToLiveH5ByIm(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {

    }

    @Override
    public void setLiveAdMeesageNew(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {

    }

    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity liveVideoRedMessageEntity) {

    }

    @Override
    public void setPushCallAdMessage(PushCallAdMessageEntity liveVideoMessageEntity) {

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity sametimeMessageEntity) {

    }

    @Override
    public void AIEventMessage(AIEventEntity sametimeGamesMessageEntity) {

    }

    @Override
    public void setLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void onChatListMessageIntercept() {

    }

    @Override
    public void activeOffline() {

    }


    @Override
    public void queryWinningResultsV2(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showWinAwardMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showWinningResults(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showWinningResultsFullScreen(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showInteractionLiveBoxAd(LiveMessageEntity liveMessageEntity) {

    }

    /**
     * Both interaction-event handlers receive a type string with the message and ignore both.
     */
    @Override
    public void onInteractionEventChanged(String type, LiveMessageEntity boxMessage) {

    }

    @Override
    public void onNewInteractionEventChanged(String type, LiveMessageEntity boxMessage) {

    }

    @Override
    public void showLiveBoxAd(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showCallWinListMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void setInteractionMsgFold(LiveMessageEntity liveMessageEntity, boolean isFold) {

    }

    @Override
    public void onReceiveGift(LiveMessageEntity liveMessageEntity, LiveMessageEntity.TargetMessageBean target_message, LiveMessageEntity.MessageExtra messageExtra) {

    }

    @Override
    public void onAnchorPlayStartEndMsg(LiveMessageEntity liveMessageEntity) {

    }

    /**
     * The rain entity arrives alongside the message; both are ignored.
     */
    @Override
    public void showRedRain(LiveMessageEntity liveMessageEntity, RainEntity rainEntity) {

    }

    /**
     * Receives a plain online count rather than a message; ignored here.
     */
    @Override
    public void onLiveAnchorsChanged(int onlineCount) {

    }

    @Override
    public void onHumanWaveMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void shimSwitchPositive(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void onLuckyBagMsg(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void onReceiveAnswer(ChestEventEntity liveMessageEntity) {

    }

    /**
     * Last handler; like every message event in this class, it has an empty body.
     */
    @Override
    public void onNamiStreamerStatusMsg(LiveMessageEntity liveMessageEntity) {

    }

}
