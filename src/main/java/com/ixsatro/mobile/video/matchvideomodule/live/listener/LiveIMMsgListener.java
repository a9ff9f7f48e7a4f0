/*
 * Adapter over TencentLiveIMManager.MsgListenser that gives the listed IM message callbacks empty
 * bodies. A subclass then overrides only the messages it cares about, such as chat, gifts, red
 * packets, ads or answers. Being abstract, the class cannot be instantiated directly, and each
 * void method here ignores its arguments.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;

import java.util.List;

public abstract class LiveIMMsgListener implements TencentLiveIMManager.MsgListenser {
    @Override
    public void setChatMessage(LiveMessageEntity chatMessage, boolean isSystemMsg) {

    }

    @Override
    public void setLiveAdMeesage(LiveVideoAdMessageEntity liveVideoAdMessageEntity) {

    }

    @Override
    public void setLiveRedBackMeesage(LiveVideoRedMessageEntity liveVideoRedMessageEntity) {

    }

    @Override
    public void setSameTimeGameMessage(SameTimeGamesMessageEntity sametimeGamesMessageEntity) {

    }

    @Override
    public void AIEventMessage(AIEventEntity aiEventEntity) {

    }

    @Override
    public void onNamiStreamerStatusMsg(LiveMessageEntity opType) {
    }

    @Override
    public void showLiveBoxAd(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showLiveRedPacket(LiveMessageEntity liveMessageEntity) {

    }

    @Override
    public void showRedRain(LiveMessageEntity liveMessageEntity, RainEntity rainEntity) {

    }

    /**
     * Batch overload of setChatMessage. Its default also drops the list, so a subclass that
     * handles single chat messages must override this one too to see batched ones.
     */
    @Override
    public void setChatMessage(List<LiveMessageEntity> messages) {

    }

    @Override
    public void onReceiveGift(LiveMessageEntity info, LiveMessageEntity.TargetMessageBean targetMessageBean, LiveMessageEntity.MessageExtra messageExtra) {

    }

    @Override
    public void onReceiveAnswer(ChestEventEntity answerEntity) {

    }

    @Override
    public SelectTeamEntity getSelectTeam() {
        // By default no team is selected, so callers must expect null unless a subclass overrides
        // getSelectTeam.
        return null;
    }


}
