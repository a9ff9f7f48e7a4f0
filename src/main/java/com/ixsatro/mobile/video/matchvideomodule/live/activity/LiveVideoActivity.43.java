package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.text.TextUtils;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IChatInteractionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IClickDelayedNarratorListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveInteractionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnClarifyQuestionClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOnLanLineItemClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IOtherFunctionListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IStudioSwitchCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ITrySeeTipClickListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiStreamerStatus;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback,
        IGiftListener,
        GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener,
        IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener,
        TYRecTaskUtils.SecListener,
        IFirstBuyListener,
        IMatchLiveExpandView,
        ILiveHeaderInfoListener,
        MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener,
        MatchLiveAnchorListView,
        IOtherFunctionListener,
        IOnLanLineItemClickListener,
        ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver,
        IILRInteractiveCallback,
        IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback,
        ILiveHeaderCallback,
        IAdCallback,
        ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback,
        IPopupTouchCallback,
        ITYDataExtraParamCallback,
        TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener,
        ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {

    private LiveHeaderInfoView liveHeaderInfoView;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private LiveNarratorView narratorView;

    private String trySeeUrl = null;
    private String trySeeStatus = "0";
    private long userTrySeeEndTime;
    private String trySeeMatch;

    private boolean isFree = false;
    private boolean isbuy = false;
    private String statusV2 = "0";
    public int mDelayedLiveTime = -100;
    public boolean isTrySeeFinish = false;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    /**
     * 当前选中的专家直播间
     */
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;

    /**
     * {@code true} 表示当前已选中「专家直播间(导播台)」作为主播放流。
     */
    private boolean isExpertStudioSelected = false;

    /**
     * 专家流是否在播
     */
    private boolean expertIsLiving = false;

    /**
     * 选中的专家主播信息，用于刷新导播台入口
     */
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();

    /**
     * 专家是否已鉴权成功并在播。
     * <p>
     * 专家下播时置回 {@code false}，以便后续 IM 2606 开播事件重新切流。
     */
    private boolean namiAuthSuccess = false;

    public String delayStatusInfo = "";
    boolean changeDelayedNarratorRoom = false;

    /**
     * 专家直播页刷新
     */
    private void refreshExpertHostEntryOnStatusIm() {
        // Nothing is pushed to the session, chat fragment or player unless an expert is actually
        // marked as selected.
        boolean selectedExpertValid = selectNamiStreamerBean != null && selectNamiStreamerBean.isSelected();
        if (!selectedExpertValid) {
            return;
        }
        // The shared session is updated before the views are refreshed, so the chat entry and
        // player entries read the new expert state.
        ExpertStudioSession.getInstance().apply(selectNamiStreamerBean);
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null) {
            chatFragment.refreshExpertEntryViews();
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().bindExpertEntries(selectNamiStreamerBean);
        }
    }

    @Override
    public void onNamiStreamerStatusMsg(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null) return;

        int rawStatus = NamiStreamerStatus.parseRaw(liveMessageEntity.getStatus());
        int mappedStatus = NamiStreamerStatus.mapFromIm(rawStatus);
        String msgStreamerId = liveMessageEntity.getStreamerId();
        String msgRoomId = liveMessageEntity.getRoomId();

        // The message matches the selected expert by streamer id or, when the id is empty or
        // differs, by room id; with no expert selected it never counts as the current streamer.
        boolean isCurrentStreamer = (selectedExpertStreamer != null &&
                ((!TextUtils.isEmpty(msgStreamerId) && msgStreamerId.equals(selectedExpertStreamer.getStreamerId())) ||
                        (!TextUtils.isEmpty(msgRoomId) && msgRoomId.equals(selectedExpertStreamer.getRoomId()))));

        /*
         * 当前专家已结束时又收到「尚未开播」(mapped=0)，按开播处理（raw=2，mapped=1）；
         * 当前专家未结束时收到「尚未开播」则忽略。
         */
        int mappedStatusNoLongerReturn = mappedStatus;
        boolean currentExpertAlreadyEnded = isCurrentStreamer && selectedExpertStreamer != null
                && selectedExpertStreamer.isEnded();
        // While the expert studio is playing this streamer and it has not ended, a "not started"
        // status (mapped 0) is dropped entirely, so neither the list nor the player entry changes.
        if (isExpertStudioSelected && isCurrentStreamer && mappedStatus == 0 && !currentExpertAlreadyEnded) {
            Logcat.e("NamiStudio", "IM2606 action=ignoreNotStart streamerId=" + msgStreamerId + " raw=" + rawStatus + " mapped=" + mappedStatus);
            return;
        }
        // A "not started" status arriving after the current expert has ended is treated as a new
        // broadcast: raw becomes 2 and mapped becomes 1, so the list shows it live and the branch
        // below restarts playback.
        if (currentExpertAlreadyEnded && mappedStatus == 0) {
            // The list update needs a streamer id; when the message carries only a room id, the
            // selected expert's id is used instead.
            if (TextUtils.isEmpty(msgStreamerId) && selectedExpertStreamer != null) {
                msgStreamerId = selectedExpertStreamer.getStreamerId();
            }
            Logcat.e("NamiStudio", "IM2606 ended+notStart → living startPlay streamerId=" + msgStreamerId);
            rawStatus = 2;
            mappedStatusNoLongerReturn = 1;
        }
        // 将最终状态赋给 mappedStatus 供后续分支判定
        mappedStatus = mappedStatusNoLongerReturn;

        // 状态列表更新（raw 优先）
        updateExpertListStatus(msgStreamerId, rawStatus);

        // 若为当前专家，刷新导播台入口
        if (isExpertStudioSelected && isCurrentStreamer) {
            refreshExpertHostEntryOnStatusIm();
        }

        // 仅针对当前直播专家处理流切换
        if (!isExpertStudioSelected || selectedExpertStreamer == null) {
            Logcat.e("NamiStudio", "IM2606 action=updateListOnly streamerId=" + msgStreamerId + " raw=" + rawStatus + " mapped=" + mappedStatus);
            return;
        }

        // Mapped 2 means the current expert went off air; clearing namiAuthSuccess lets a later
        // start message switch the stream again instead of being skipped.
        if (isCurrentStreamer && mappedStatus == 2) {
            expertIsLiving = false;
            // 专家下播，复位鉴权成功标志，允许再次开播时重新切流
            namiAuthSuccess = false;
            Logcat.e("NamiStudio", "IM2606 action=endPanel streamerId=" + msgStreamerId + " raw=" + rawStatus + " mapped=" + mappedStatus);
            showStudioEndPanel("专家已下播");
        } else if (isCurrentStreamer && mappedStatus == 1) {
            // 已鉴权成功并在播时不重复起播
            if (namiAuthSuccess) {
                Logcat.e("NamiStudio", "IM2606 action=livingSkip already playing streamerId=" + msgStreamerId
                        + " raw=" + rawStatus + " mapped=" + mappedStatus);
                return;
            }
            Logcat.e("NamiStudio", "IM2606 action=startPlay streamerId=" + msgStreamerId + " raw=" + rawStatus + " mapped=" + mappedStatus);
            // Playback restarts through the normal expert switch path using the stored streamer,
            // not data from the message.
            onSwitchExpert(selectedExpertStreamer);
        } else {
            Logcat.e("NamiStudio", "IM2606 action=updateListOnly streamerId=" + msgStreamerId + " sameStreamer=" + isCurrentStreamer + " raw=" + rawStatus + " mapped=" + mappedStatus);
        }
    }

    // 横屏切换竖屏
    public void changeToPor() {
        if (isLandscape()) {
            if (!isLargeScreenMode()) {
                changeOrientationToPortrait();
            }
        }
    }

    // 切换延时解说
    public boolean switchDelayedNarrator(LiveUrlEntity.LiveLanguage liveLanguage) {
        this.mLiveLanguage = liveLanguage;
        if (liveLanguage.isDelayedLive) {
            // Remaining delay in seconds: the timestamp is in seconds while currentTimeMillis is
            // in milliseconds, so it is divided by 1000. For example, a timestamp of 1000 checked
            // at 940000 ms gives 60 seconds left.
            mDelayedLiveTime = liveLanguage.delayPlayTimestamp - (int) (System.currentTimeMillis() / 1000);
            String statusText;
            String statusIcon;
            // Zero or negative means the delay has already passed and the room can play live; the
            // method returns true only in that case.
            boolean delayEnded = mDelayedLiveTime <= 0;
            if (delayEnded) {
                statusText = liveLanguage.livingText;
                statusIcon = liveLanguage.livingIcon;
                // 结束延时播放
                hideLiveDelayedLayout();
            } else {
                // While the delay is still running, the header shows the "ended" text when
                // statusV2 is "2" and the "not started" text otherwise.
                if ("2".equals(statusV2)) {
                    statusText = liveLanguage.livedText;
                    statusIcon = liveLanguage.livedIcon;
                } else {
                    statusText = liveLanguage.unStartedText;
                    statusIcon = liveLanguage.unStartedIcon;
                }

                // 展示延时播放布局
                showLiveDelayedLayout(liveLanguage);
                // The ad and the player are stopped so nothing plays under the delay layout until
                // the delay ends.
                getGiraffePlayer().playAd(false);
                getGiraffePlayer().stop();
            }
            delayStatusInfo = statusText;
            liveHeaderInfoView.setStatusInfo(true, statusIcon, statusText);
            return delayEnded;
        } else {
            delayStatusInfo = "";
            liveHeaderInfoView.setStatusInfo(false, "", "");
            return false;
        }
    }

    // 更新延时解说 位置
    public void delayedNarratorUpdatePosition() {
        changeDelayedNarratorRoom = true;
        getGiraffePlayer().changeDelayedNarratorRoom(true);
        // In landscape both the menu and the narrator view are repositioned at once; in portrait
        // the narrator view is repositioned 500 ms later, after its layout has settled.
        if (isLandscape) {
            getGiraffePlayer().getLiveNarrateMenuLanLayout().updatePosition();
            narratorView.updatePosition();
        } else {
            narratorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    narratorView.updatePosition();
                }
            }, 500);
            getGiraffePlayer().getLiveNarrateMenuLanLayout().updatePosition();
        }
    }

    /**
     * 登录后当前房间是否可以试看
     *
     * @param room 房间
     * @return 是否可以试看
     */
    public boolean hasTrySee(String room) {
        try {
            // Try-see needs a logged-in, non-free match with a room that allows it; the window end
            // is compared in seconds.
            if (isLogin() && !isFree && TrySeeUtils.getInstance().getRoomCanTrySee(retData, room)) {
                long currentTime = System.currentTimeMillis() / 1000;
                // All four conditions must hold: the match flag is the string "true", the status
                // is "1", the window has not closed, and a try-see URL exists.
                return "true".equals(trySeeMatch) && "1".equals(trySeeStatus) && currentTime < userTrySeeEndTime && !TextUtils.isEmpty(trySeeUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 试看零界点 切换解说时的试看处理
     *
     * @param room            当前切换房间
     * @param liveLanguage    切换房间的数据
     */
    private void trySeeSwitchNarratorLogic(String room, LiveUrlEntity.LiveLanguage liveLanguage) {
        try {
            // 已登录或免费时不走此流程
            if (isLogin() || isFree) {
                return;
            }
            if (liveLanguage == null) {
                return;
            }

            String trySeeWay = liveLanguage.trySeeWay;
            String isTrySee = liveLanguage.isTrySee;
            if (TextUtils.isEmpty(trySeeWay)) {
                return;
            }
            // 是否允许试看
            switch (trySeeWay) {
                // Way "3" never allows try-see here: the player pauses and the payment panel is
                // shown.
                case "3":
                    onActivityPausedPlayer();
                    trySeeStatusLayout();
                    return;
                default: {
                    if ("1".equals(isTrySee)) {
                        Logcat.e("试看零界点", "trySeeSwitchNarratorLogic 1111 trySeeWay=" + trySeeWay);
                        // Unlike hasTrySee, this window is compared in milliseconds, against
                        // trySeeInfoNew timestamps and with both bounds exclusive.
                        long currentTime = System.currentTimeMillis();
                        if (currentTime > playInfo.trySeeInfoNew.trySeeStartTimeStamp
                                && currentTime < playInfo.trySeeInfoNew.trySeeEndTimeStamp) {
                            Logcat.e("试看零界点", "trySeeSwitchNarratorLogic 222222 trySeeWay=" + trySeeWay);
                            // Inside the window a new play URL key is requested for the room with
                            // the stored user id; outside it the player pauses and the panel is
                            // shown.
                            matchLivePresenterWeakReference.get().
                                    getMatchLiveUrlKey(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, room);
                        } else {
                            Logcat.e("试看零界点", "trySeeSwitchNarratorLogic 33333 trySeeWay=" + trySeeWay);
                            onActivityPausedPlayer();
                            trySeeStatusLayout();
                        }
                    } else {
                        onActivityPausedPlayer();
                        trySeeStatusLayout();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 未登录时展示试看的付费信息面板
     */
    private void trySeeStatusLayout() {
        try {
            // 登录了 不走此流程
            if (isLogin()) {
                return;
            }

            // The panel is laid out for portrait, so landscape is rotated back unless large-screen
            // mode is on.
            if (isLandscape() && !isLargeScreenMode()) {
                changeOrientationToPortrait();
            }

            if (retData != null && selectRoom != null) {
                String trySeeWay = TrySeeUtils.getInstance().getTrySeeWay(retData, selectRoom);
                boolean isNeedAuth = TrySeeUtils.getInstance().isNeedAuth(retData, selectRoom, trySeeWay);
                Logcat.e("试看面板显示=", "selectRoom=" + selectRoom + ",trySeeWay=" + trySeeWay + ",isNeedAuth=" + isNeedAuth);
                if (TextUtils.isEmpty(trySeeWay)) {
                    return;
                }
                // 是否允许试看
                switch (trySeeWay) {
                    // For way "3", exposure events are sent per unlogged button: rseat "0" only
                    // when exactly one button is configured, and "0" and "1" otherwise, including
                    // when no data is available.
                    case "3":
                        if (mLivePlayerAuthStateLayout != null) {
                            PaymentInfoButtonEntity.DataDTO dto = mLivePlayerAuthStateLayout.getDto();
                            if (dto != null && !CommonUtils.isListEmpty(dto.getUnLoginButtons())) {
                                if (dto.getUnLoginButtons().size() == 1) {
                                    uploadVideoButtonShow("0");
                                } else {
                                    uploadVideoButtonShow("0");
                                    uploadVideoButtonShow("1");
                                }
                            } else {
                                uploadVideoButtonShow("0");
                                uploadVideoButtonShow("1");
                            }
                        }
                        // The last two flags are opposites: a room that needs auth shows the auth
                        // variant and the after-try-see title, and one that does not shows the
                        // try-see variant.
                        if (isNeedAuth) {
                            if (mLivePlayerAuthStateLayout != null) {
                                mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish, isLandscape, getPromtTxt(), true, false);
                                mLivePlayerAuthStateLayout.changeTitleAfterTrySeeOnNoLogin(true);
                            }
                        } else {
                            if (mLivePlayerAuthStateLayout != null) {
                                mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish, isLandscape, getPromtTxt(), false, true);
                                mLivePlayerAuthStateLayout.changeTitleAfterTrySeeOnNoLogin(false);
                            }
                        }
                        break;
                    default: {
                        Logcat.e("试看零界点", "trySeeStatusLayout 1111 trySeeWay=" + trySeeWay);
                        // For other ways the panel appears only when no auth is needed; otherwise
                        // nothing is shown here.
                        if (!isNeedAuth) {
                            // 无需鉴权时按试看状态展示付费信息
                            if (mLivePlayerAuthStateLayout != null) {
                                Logcat.e("试看零界点", "trySeeStatusLayout 2222 trySeeWay=" + trySeeWay);
                                mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish, isLandscape, getPromtTxt(), false, true);
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 上报试看按钮展示
    public void uploadVideoButtonShow(String rseat) {
        // Event string for try-see button exposure on page 400, with the match id as content.
        String dataExt = "&page=400" + "&rseat=" + rseat + "&act=2011&block=" +
                "shikan_button&cont=" + matchId;
        RSDataPost.shared().addEvent(dataExt);
    }


    public void uploadKickUserShow(String rseat) {
        String dataExt = "&page=pt_sportsliveroom_" + matchId + "&rseat=" + rseat + "&act=2011&block=" +
                "device_limit&cont=" + matchId;
        RSDataPost.shared().addEvent(dataExt);
    }

    // Returns the display title of the clarity whose format equals the given rate, or null when
    // there is no match data, no clarity list, or no match in it.
    private String getRateTitleByRate(String rate) {
        if (retData == null || CommonUtils.isListEmpty(rawClarity)) {
            return null;
        }
        for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean : rawClarity) {
            if (TextUtils.equals(rate, bean.format)) {
                return bean.getRealTitle("610");
            }
        }
        return null;
    }

}
