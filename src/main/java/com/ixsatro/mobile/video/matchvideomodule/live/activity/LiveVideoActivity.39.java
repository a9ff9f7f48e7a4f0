package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.SystemClock;
import android.text.TextUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播视频比赛页面。
 */

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener
        , MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback
        , IGiftListener, GiftTasks.OnPlayNextAnimListener
        , CallNet.OnAddCallListener, IActivityLuckDrawListener
        , PaymentInfoLayout.IOnPaymentInfoClickListener
        , IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener
        , IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener
        , OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener
        , IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack
        , DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver
        , IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener
        , IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback
        , IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback
        , ITYDataExtraParamCallback, TYPrecisionOperationCallback
        , AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener
        , IClickDelayedNarratorListener
        , ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private boolean hasPendingExpertStudioSession;
    private boolean keepExpertOnNextNamiRefresh;
    private SelectNamiStreamerBean pendingExpertStudioSession;
    private boolean pendingReplayExpertAfterNamiRefresh;
    private boolean pendingRestoreExpertStayWithoutReplay;
    private boolean stayExpertWithoutReplayOnNextNamiRefresh;
    private boolean hasTriedAutoSwitchExpertOnEnter = false;
    private long namiElapsedRealtimeAtSync = 0L;
    private long namiServerTimeAtSync = 0L;
    private boolean hasNamiServerClockSync = false;
    private boolean namiAuthSuccess = false;
    private NamiLiveRoomEntity.RetData namiLiveRoomData;
    private boolean isExpertStudioSelected = false;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();
    private List<NamiPlayEntity.Stream> namiPlayStreams;
    private boolean expertIsLiving = false;
    private boolean expertCountdownAutoSwitchDone = false;
    private Runnable mExpertEntryJumpTask;

    @Override
    public void setNamiLiveRoomData(NamiLiveRoomEntity.RetData data) {
        // A stay-flag preservation needs an expert already selected with a streamer; both flags
        // are read before line 117 clears them, so each request covers exactly one refresh.
        boolean preserveExpertSelection = stayExpertWithoutReplayOnNextNamiRefresh
                && isExpertStudioSelected
                && selectedExpertStreamer != null;
        boolean preservePendingExpertSelection = keepExpertOnNextNamiRefresh
                && isExpertStudioSelected
                && selectedExpertStreamer != null;
        // The id and room are copied out before selectedExpertStreamer is nulled below, so the
        // same streamer can be found again in the new data by either key.
        String keepStreamerId = preserveExpertSelection ? selectedExpertStreamer.getStreamerId()
                : (preservePendingExpertSelection ? selectedExpertStreamer.getStreamerId() : null);
        String keepRoomId = preserveExpertSelection ? selectedExpertStreamer.getRoomId()
                : (preservePendingExpertSelection ? selectedExpertStreamer.getRoomId() : null);
        // Living state carries over only while a selection is being preserved, and line 155 drops
        // it again if the refreshed streamer has ended.
        boolean keepExpertIsLiving = (preserveExpertSelection || preservePendingExpertSelection) && expertIsLiving;
        // Auth and play streams are kept only for the stay path; the login path must authenticate
        // again through the replay in enterDefaultExpertStudioIfNeeded.
        boolean atExpertEntryWithAuth = preserveExpertSelection && namiAuthSuccess;
        List<NamiPlayEntity.Stream> keepStreams = preserveExpertSelection ? namiPlayStreams : null;
        // Every expert field is reset before anything is restored, so a refresh that finds no
        // matching streamer leaves the page on the main studio with no stale auth, streams or
        // clock.
        stayExpertWithoutReplayOnNextNamiRefresh = false;
        keepExpertOnNextNamiRefresh = false;
        this.namiLiveRoomData = data;
        this.selectedExpertStreamer = null;
        this.isExpertStudioSelected = false;
        this.expertIsLiving = false;
        this.expertCountdownAutoSwitchDone = false;
        this.namiAuthSuccess = false;
        this.namiPlayStreams = null;
        this.selectNamiStreamerBean.clear();
        pendingReplayExpertAfterNamiRefresh = false;
        hasNamiServerClockSync = false;
        namiElapsedRealtimeAtSync = 0L;
        namiServerTimeAtSync = 0L;

        // The server clock is anchored to the first streamer with a positive server time, paired
        // with elapsedRealtime so that later reads are not affected by wall-clock changes; with
        // none, hasNamiServerClockSync stays false.
        if (data != null && data.hasStreamer()) {
            for (NamiLiveRoomEntity.NamiStreamer s : data.getStreamerList()) {
                if (s == null) continue;
                long serverTime = parseNamiTimeToMillis(s.getServerTime());
                if (serverTime > 0L) {
                    namiServerTimeAtSync = serverTime;
                    namiElapsedRealtimeAtSync = SystemClock.elapsedRealtime();
                    hasNamiServerClockSync = true;
                    break;
                }
            }
        }

        NamiLiveRoomEntity.NamiStreamer keepStreamer = null;
        // No selection is restored during audit mode or when data is null, even if a preserve flag
        // was set.
        if ((preserveExpertSelection || preservePendingExpertSelection)
                && canShowExpertStudio()
                && data != null) {
            keepStreamer = findNamiStreamerByIdOrRoom(keepStreamerId, keepRoomId);
        }

        if (keepStreamer != null) {
            isExpertStudioSelected = true;
            selectedExpertStreamer = keepStreamer;
            expertIsLiving = keepExpertIsLiving && !keepStreamer.isEnded();
            selectNamiStreamerBean.assign(keepStreamer, getNamiLiveRoomConfig());
            // Stay with valid auth on a live streamer: auth and streams are restored directly and
            // nothing is replayed.
            if (preserveExpertSelection && atExpertEntryWithAuth && !keepStreamer.isEnded()) {
                namiAuthSuccess = true;
                namiPlayStreams = keepStreams;
                notifyChatStudioSession(selectNamiStreamerBean);
                Logcat.e("NamiStudio", "setNamiLiveRoomData keepExpert(stay) streamerId=" + keepStreamer.getStreamerId()
                        + " roomId=" + keepStreamer.getRoomId()
                        + " expertIsLiving=" + expertIsLiving
                        + " namiAuth=true");
            } else if (preservePendingExpertSelection) {
                // Login path: the selection is kept but the switch is replayed when entering the
                // room, which sets this flag.
                pendingReplayExpertAfterNamiRefresh = true;
                notifyChatStudioSession(selectNamiStreamerBean);
                Logcat.e("NamiStudio", "setNamiLiveRoomData keepExpert(login) streamerId=" + keepStreamer.getStreamerId()
                        + " roomId=" + keepStreamer.getRoomId()
                        + " expertIsLiving=" + expertIsLiving);
            } else {
                // Stay requested but auth was missing or the streamer has ended: the selection
                // stays without the restored auth.
                pendingRestoreExpertStayWithoutReplay = false;
                notifyChatStudioSession(selectNamiStreamerBean);
                Logcat.e("NamiStudio", "setNamiLiveRoomData keepExpert(stay→replay) streamerId=" + keepStreamer.getStreamerId()
                        + " ended=" + keepStreamer.isEnded()
                        + " preservedAuth=" + atExpertEntryWithAuth);
            }
        } else {
            // With no kept streamer the chat is told the studio session is cleared, even when no
            // preservation was requested.
            notifyChatStudioSession(null);
            if (preserveExpertSelection) {
                pendingRestoreExpertStayWithoutReplay = false;
                Logcat.e("NamiStudio", "setNamiLiveRoomData keepExpert(stay) miss streamerId=" + keepStreamerId
                        + " roomId=" + keepRoomId);
            } else if (preservePendingExpertSelection) {
                Logcat.e("NamiStudio", "setNamiLiveRoomData keepExpert(login) miss streamerId=" + keepStreamerId
                        + " roomId=" + keepRoomId);
            }
        }

        // The null check comes after the reset, so null data still clears every expert field; the
        // remaining lines only log.
        if (data == null) {
            Logcat.e("NamiStudio", "setNamiLiveRoomData null");
            return;
        }
        List<NamiLiveRoomEntity.NamiStreamer> streamers = data.getStreamerList();
        Logcat.e("NamiStudio", "setNamiLiveRoomData listType=" + data.getListType()
                + " size=" + (streamers == null ? 0 : streamers.size())
                + " namiList=" + data.isNamiListType());
        if (streamers != null) {
            for (NamiLiveRoomEntity.NamiStreamer s : streamers) {
                if (s == null) continue;
                Logcat.e("NamiStudio", "setNamiLiveRoomData item streamerId=" + s.getStreamerId()
                        + " roomId=" + s.getRoomId()
                        + " raw=" + s.getRawStatus()
                        + " mapped=" + s.getStatus()
                        + " living=" + s.isLiving()
                        + " startTime=" + s.getStartTime());
            }
        }
    }

    public NamiLiveRoomEntity.RetData getNamiLiveRoomData() {
        return namiLiveRoomData;
    }

    public List<NamiLiveRoomEntity.NamiStreamer> getNamiStreamerList() {
        // A new empty list is returned instead of null, so callers can iterate without a check;
        // during audit mode the list is always empty.
        if (!canShowExpertStudio() || namiLiveRoomData == null) {
            return new ArrayList<>();
        }
        return namiLiveRoomData.getStreamerList();
    }

    /**
     * 专家工作室入口可见性：审核模式下屏蔽。
     */
    private boolean canShowExpertStudio() {
        return !ExamineUtils.isAuditing();
    }

    public NamiLiveRoomEntity.NamiLiveRoomConfig getNamiLiveRoomConfig() {
        return namiLiveRoomData == null ? null : namiLiveRoomData.getConfig();
    }

    public NamiLiveRoomEntity.NamiStreamer getSelectedExpertStreamer() {
        return selectedExpertStreamer;
    }

    public boolean isExpertStudioSelected() {
        return isExpertStudioSelected;
    }

    /**
     * 上报使用的 qipuId：专家工作室选中时用 streamerId，否则用 mQiPuId。
     */
    public String getReportQiPuId() {
        // An empty streamerId falls back to mQiPuId, so reporting never sends an empty id while an
        // expert is selected.
        if (isExpertStudioSelected && selectedExpertStreamer != null
                && !TextUtils.isEmpty(selectedExpertStreamer.getStreamerId())) {
            return selectedExpertStreamer.getStreamerId();
        }
        return mQiPuId;
    }

    public void jumpExpertEntryUri(String entryUri) {
        if (TextUtils.isEmpty(entryUri)) {
            return;
        }
        // Any pending delayed jump is cancelled first, so quick repeated calls jump only once, to
        // the latest uri.
        if (mExpertEntryJumpTask != null) {
            Dispatcher.getMainHandler().removeCallbacks(mExpertEntryJumpTask);
            mExpertEntryJumpTask = null;
        }
        // In landscape the jump waits 200 ms after the switch to portrait; the task checks that
        // the activity is still valid because it may be destroyed before the delay ends.
        if (!isPortrait()) {
            Logcat.e("NamiStudio", "jumpExpertEntryUri landscape → portrait then jumpToUnified");
            changeOrientationToPortrait();
            mExpertEntryJumpTask = () -> {
                // The field is cleared inside the task so that a later call does not try to remove
                // a task that has already run.
                mExpertEntryJumpTask = null;
                if (CommonUtils.isActivityValid(LiveVideoActivity.this)) {
                    jumpToUnified(entryUri);
                }
            };
            Dispatcher.getMainHandler().postDelayed(mExpertEntryJumpTask, 200L);
        } else {
            jumpToUnified(entryUri);
        }
    }

    public void showExpertCountdown(long remainSeconds) {
        // Any current ad is left before the countdown is shown, so the two do not overlap; the
        // other countdown methods skip this step.
        leaveCurrentAd();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().showExpertCountdown(remainSeconds);
        }
    }

    public void updateExpertCountdown(long remainSeconds) {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().updateExpertCountdown(remainSeconds);
        }
    }

    public void hideExpertCountdown() {
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().hideExpertCountdown();
        }
    }

    public SelectNamiStreamerBean getSelectNamiStreamerBean() {
        return selectNamiStreamerBean;
    }

    /** 将专家工作室会话同步给聊天弹幕；Chat 未挂载时暂存，由 consumePendingExpertStudioSession 补发。 */
    private void notifyChatStudioSession(SelectNamiStreamerBean bean) {
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null) {
            hasPendingExpertStudioSession = false;
            pendingExpertStudioSession = null;
            chatFragment.onStudioSessionChanged(bean);
        } else {
            hasPendingExpertStudioSession = true;
            pendingExpertStudioSession = bean;
        }
    }

    /** 补发暂存的工作室会话。 */
    public void consumePendingExpertStudioSession(GamesChatFragment chatFragment) {
        if (chatFragment == null) {
            return;
        }
        // A pending value wins over the current selection, and it is delivered even when it is
        // null so the chat learns that the session was cleared.
        if (hasPendingExpertStudioSession) {
            hasPendingExpertStudioSession = false;
            SelectNamiStreamerBean pending = pendingExpertStudioSession;
            pendingExpertStudioSession = null;
            chatFragment.onStudioSessionChanged(pending);
            return;
        }
        // With nothing pending, a chat attached later still receives the current selection.
        if (isExpertStudioSelected && selectNamiStreamerBean.isSelected()) {
            chatFragment.onStudioSessionChanged(selectNamiStreamerBean);
        }
    }

    private boolean shouldSelectExpertStudio() {
        return canShowExpertStudio() && namiLiveRoomData != null && namiLiveRoomData.isNamiListType() && namiLiveRoomData.hasStreamer();
    }

    private NamiLiveRoomEntity.NamiStreamer getDefaultExpertStreamer() {
        if (!canShowExpertStudio()) return null;
        return namiLiveRoomData == null ? null : namiLiveRoomData.getDefaultStreamer();
    }

    private void enterDefaultExpertStudioIfNeeded() {
        // A pending restore after a refresh takes priority over both the login replay and the auto
        // switch on entering the room.
        if (consumePendingRestoreExpertAfterRefresh()) {
            Logcat.e("NamiStudio", "enterRoom restore/stay expert after match-start dialog left");
            return;
        }
        // isExpertStudioSelected is cleared before onSwitchExpert is called, presumably so the
        // switch does not treat the target as already selected and skip it.
        if (pendingReplayExpertAfterNamiRefresh && selectedExpertStreamer != null) {
            final NamiLiveRoomEntity.NamiStreamer target = selectedExpertStreamer;
            pendingReplayExpertAfterNamiRefresh = false;
            isExpertStudioSelected = false;
            Logcat.e("NamiStudio", "enterRoom replay keepExpert(login) streamerId=" + target.getStreamerId());
            onSwitchExpert(target);
            return;
        }
        // The automatic switch on entering the room happens at most once per activity, and never
        // while an expert is already selected.
        if (!shouldSelectExpertStudio() || isExpertStudioSelected || hasTriedAutoSwitchExpertOnEnter) {
            return;
        }
        hasTriedAutoSwitchExpertOnEnter = true;
        // If the main studio has ended, another expert is tried instead of the default, or the
        // ended state is shown.
        if (isMainStudioEnded()) {
            Logcat.e("NamiStudio", "enterRoom mainEnded, tryAutoSwitchExpert");
            switchExpertKeepNarratorPanelOnEnter(LiveVideoActivity.this::tryAutoSwitchExpertOrShowMainEnded);
        } else {
            final NamiLiveRoomEntity.NamiStreamer target = getDefaultExpertStreamer();
            if (target == null) {
                return;
            }
            Logcat.e("NamiStudio", "enterRoom autoSwitch default streamerId=" + target.getStreamerId()
                    + " living=" + target.isLiving()
                    + " ended=" + target.isEnded());
            switchExpertKeepNarratorPanelOnEnter(new Runnable() {
                @Override
                public void run() {
                    onSwitchExpert(target);
                }
            });
        }
    }

    /** 进房自动切专家期间为 true，此时不隐藏解说面板。 */
    private boolean suppressHideNarratorOnExpertEnter = false;

    // The flag is set only while switchAction runs synchronously, and finally resets it even if
    // the action throws; work posted for later will see it as false.
    private void switchExpertKeepNarratorPanelOnEnter(Runnable switchAction) {
        if (switchAction == null) return;
        suppressHideNarratorOnExpertEnter = true;
        try {
            switchAction.run();
        } finally {
            suppressHideNarratorOnExpertEnter = false;
        }
    }

}
