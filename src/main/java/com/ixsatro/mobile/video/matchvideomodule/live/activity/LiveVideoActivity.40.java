package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.EncouragementDialog;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.encouragement.component.EncouragementEntranceComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveNarrateMenuLanLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.TimerWithHandler;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener,
        ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener,
        EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private LiveNarratorView narratorView;
    private String currentFormat = null;
    private String selectFormat = null;
    private String currentLanguage;
    private String currentLine;
    private EncouragementEntranceComponent mEncouragementEntranceComponent;
    private PECustomizeDanmuView mPECustomizeDanmuView;
    private EncouragementDialog mEncouragementDialog;
    private TimerWithHandler mTimerWithHandler;

    public int goalsNum = 0;
    public boolean hasNewGoal = false;

    public int showCallAdTime = -1;
    private boolean isExpertStudioSelected = false;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    /** 当前专家工作室是否已开播可播放 */
    private boolean expertIsLiving = false;
    /** 倒计时自动切入是否已触发 */
    private boolean expertCountdownAutoSwitchDone = false;
    /** 为 true 时进入专家工作室不收起讲解面板 */
    private boolean suppressHideNarratorOnExpertEnter = false;
    //当前选中的专家工作室信息
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();
    private AudioViewModel audioViewModel;
    //Nami 服务器时间同步点
    private long namiElapsedRealtimeAtSync = 0;
    private long namiServerTimeAtSync = 0; // ms
    private boolean hasNamiServerClockSync = false;
    // Nami 流鉴权是否成功
    private boolean namiAuthSuccess = false;
    private final MyHandler handler = new MyHandler(this);

    private void bindExpertRecommendUI(boolean selectExpert) {
        //审核状态不显示
        if (!canShowExpertStudio()) {
            if (narratorView != null) {
                narratorView.setExpertDatas(null,false);
            }
            if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                getGiraffePlayer().getLiveNarrateMenuLanLayout().setExpertDatas(null,false);
            }
            return;
        }
        List<NamiLiveRoomEntity.NamiStreamer> data = getNamiStreamerList();
        String streamerId = isExpertStudioSelected && selectedExpertStreamer != null
                ? selectedExpertStreamer.getStreamerId() : null;

        //已选中专家时，列表按该专家恢复选中
        if (!TextUtils.isEmpty(streamerId)) {
            if (narratorView != null) {
                narratorView.setExpertDatas(data,false);
                narratorView.clearProSelection();
                if (narratorView.getExpertRecommendListView() != null) {
                    narratorView.getExpertRecommendListView().select(streamerId);
                }
            }
            if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                LiveNarrateMenuLanLayout lanMenu = getGiraffePlayer().getLiveNarrateMenuLanLayout();
                lanMenu.setExpertDatas(data,false);
                lanMenu.clearProSelection();
                if (lanMenu.getExpertRecommendListView() != null) {
                    lanMenu.getExpertRecommendListView().select(streamerId);
                }
            }
        }else {
            // With no expert selected, the caller's flag decides the initial selection state for
            // both orientations.
            if (narratorView != null) {
                narratorView.setExpertDatas(data,selectExpert);
            }
            if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                getGiraffePlayer().getLiveNarrateMenuLanLayout().setExpertDatas(data,selectExpert);
            }
        }
    }

    /**
     * 已选中专家工作室时，在竖屏与横屏讲解列表中恢复该专家的选中态。
     */
    private void restoreExpertStudioListSelection() {
        // This does nothing unless a streamer is actually selected, so callers can invoke it
        // unconditionally.
        if (!canShowExpertStudio() || !isExpertStudioSelected || selectedExpertStreamer == null) {
            return;
        }
        String streamerId = selectedExpertStreamer.getStreamerId();
        Logcat.e("NamiStudio","restoreExpertStudioListSelection streamerId="+ streamerId+" selectRoom="+selectRoom);
        if (narratorView != null) {
            narratorView.clearProSelection();
            if (narratorView.getExpertRecommendListView() != null) {
                narratorView.getExpertRecommendListView().select(streamerId);
            }
        }
        if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
            LiveNarrateMenuLanLayout lanMenu = getGiraffePlayer().getLiveNarrateMenuLanLayout();
            lanMenu.clearProSelection();
            if (lanMenu.getExpertRecommendListView() != null) {
                lanMenu.getExpertRecommendListView().select(streamerId);
            }
        }
    }

    @Override
    public void bindExpertRecommendToLanMenu(LiveNarrateMenuLanLayout menuLayout) {
        if (menuLayout == null) {
            return;
        }
        if (!canShowExpertStudio()) {
            menuLayout.setExpertDatas(null, false);
            return;
        }
        // restoreExpertStudioListSelection acts on the portrait view and on the player's landscape
        // menu, not on menuLayout itself. The restored selection therefore only reaches this
        // layout if it is the player's menu.
        menuLayout.setExpertDatas(getNamiStreamerList(), isExpertStudioSelected);
        restoreExpertStudioListSelection();
    }

    @Override
    public void onSwitchExpert(NamiLiveRoomEntity.NamiStreamer streamer) {
        //审核状态下 不允许跳
        if (!canShowExpertStudio()) {
            Logcat.e("NamiStudio","onSwitchExpert skip, auditing");
            return;
        }
        if (streamer == null) {
            Logcat.e("NamiStudio","onSwitchExpert streamer=null");
            return;
        }

        // Status comes from the server list, and the start decision can also be reached by clock,
        // so the started state is computed first and passed on.
        boolean isStart = isNamiStreamerStart(streamer);
        promoteExpertStatusToLivingIfDue(streamer, isStart);
        // Reading isEnded after the promote call lets that call's status update count here. A room
        // that has started but ended is still treated as not playable.
        boolean canPlay = isStart && !streamer.isEnded();
        // Rooms are compared by roomId, not streamerId. Two entries that share a room count as the
        // same studio.
        boolean sameRoom = isExpertStudioSelected && selectedExpertStreamer != null
                && TextUtils.equals(selectedExpertStreamer.getRoomId(), streamer.getRoomId());
        Logcat.e("NamiStudio","onSwitchExpert streamerId=" + streamer.getStreamerId()
                + " roomId=" + streamer.getRoomId()
                + " started=" + isStart
                + " canPlay=" + canPlay
                + " raw=" + streamer.getRawStatus()
                + " mapped=" + streamer.getStatus()
                + " sameRoom=" + sameRoom
                + " namiAuthSuccess=" + namiAuthSuccess);

        // Re-entering the room we are already in is skipped when it cannot play, or when stream
        // auth already succeeded. The one case that goes through is a playable room whose auth has
        // not succeeded, so a retry can re-run playback.
        if (sameRoom && (!canPlay || namiAuthSuccess)) {
            Logcat.e("NamiStudio","onSwitchExpert SKIP same room already in studio"
                    + " canPlay=" + canPlay
                    + " namiAuthSuccess=" + namiAuthSuccess);
            // Only when the room is neither playable nor authed is the countdown flag cleared.
            // This lets the countdown auto-switch fire again once the room starts.
            if (!canPlay && !namiAuthSuccess) {
                //允许复入
                expertCountdownAutoSwitchDone = false;
            }
            return;
        }

        // When the suppress flag is set, the narrator panel stays open on entry.
        if (!suppressHideNarratorOnExpertEnter) {
            toHideLiveNarratorView();
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().hideAllMultiModeMenu(true);
        }
        // Audio playback is released before the narrator switch, so audio and the expert stream do
        // not play together.
        if (audioViewModel != null) {
            audioViewModel.release();
        }
        // Both fields must be set before restoreExpertStudioListSelection below. That method
        // returns early unless isExpertStudioSelected is true and selectedExpertStreamer is
        // non-null.
        isExpertStudioSelected = true;
        selectedExpertStreamer = streamer;

        // The bean is filled before the IM block is armed and before the chat session and player
        // entries are notified. All three read the same bean instance.
        selectNamiStreamerBean.assign(streamer, getNamiLiveRoomConfig());
        ExpertStudioSession.getInstance().armExpertImBlock(selectNamiStreamerBean);
        dismissExpertBlockedImUi();
        restoreExpertStudioListSelection();
        //沿用当前格式，没有时取主工作室默认格式
        String targetFormat = currentFormat;
        // An empty current format falls back to the main studio default. If that is empty too, the
        // stored format fields keep their old values, but the empty targetFormat is still passed
        // to onSwitchNarrator.
        if (TextUtils.isEmpty(targetFormat)) {
            targetFormat = resolveMainStudioDefaultFormat();
        }
        if (!TextUtils.isEmpty(targetFormat)) {
            nomalFormat = targetFormat;
            selectFormat = targetFormat;
            currentFormat = targetFormat;
        }
        Logcat.e("NamiStudio","onSwitchExpert rate=" + targetFormat
                + " login=" + LoginUtils.isLogin()
                + " loginDefault=" + (playInfo == null ? "" : playInfo.loginDefault)
                + " unLoginDefault=" + (playInfo == null ? "" : playInfo.unLoginDefault));
        // This reflects canPlay as of this switch only, not later status changes.
        expertIsLiving = canPlay;
        notifyChatStudioSession(selectNamiStreamerBean);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().bindExpertEntries(selectNamiStreamerBean);
        }
        // Narrator type 2 is used with the expert's roomId in the room slot. Language and line
        // carry over from the current selection.
        onSwitchNarrator(2, currentLanguage, streamer.getRoomId(), currentLine, targetFormat, "", "",false,null,null);
    }

    /**
     * 进入专家工作室时：弹幕/IM、互动通知、领奖与礼物弹窗等统一清空或收起。
     */
    private void dismissExpertBlockedImUi() {
        // Every cleanup step shares one try block. An exception in an early step skips all the
        // later ones and is only logged.
        try {
            clearDanmuQueueForExpertStudio();
            releaseHumanWave();
            if (mEncouragementDialog != null && mEncouragementDialog.isShowing()) {
                mEncouragementDialog.dismiss();
            }
            if (mEncouragementEntranceComponent != null) {
                mEncouragementEntranceComponent.release();
            }
            if (mTimerWithHandler != null) {
                mTimerWithHandler.removeAllListeners();
                mTimerWithHandler.pause();
            }
            if (handler != null) {
                // Pending copies of these messages are removed before one fresh copy of each is
                // sent, so only a single message of each kind stays queued.
                handler.removeMessages(7);
                handler.removeMessages(4097);
                handler.sendEmptyMessage(7);
                handler.sendEmptyMessage(4097);
            }
            if (getNotificationDrawerLayout() != null) {
                getNotificationDrawerLayout().clearAllNotifications();
                getNotificationDrawerLayout().setVisibility(View.INVISIBLE);
            }
            removeWinAwardMsgView();
            clearFullScreenDanmaku();
            hideFullScreenDanmaku();
            clear9105Danmaku();
            hide9105Danmaku();
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().hideWinningResultHint();
                getGiraffePlayer().hideGuideGreen();
            }
            if (activityLuckDrawDialog != null && activityLuckDrawDialog.isShowing()) {
                activityLuckDrawDialog.dismiss();
            }
            // -1 is the field's initial value. Any other value triggers returnPageToCall here.
            if (showCallAdTime != -1) {
                returnPageToCall();
            }
            if (mAnimTasks != null) {
                mAnimTasks.clear();
            }
            if (mPVGL != null) {
                mPVGL.outPage();
            }
            if (mPGHL != null) {
                mPGHL.outPage();
            }
            if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                ballSelectGiftDialog.dismiss();
            }
            dismissEmoticonDialog();
            if (mPECustomizeDanmuView != null) {
                mPECustomizeDanmuView.clearAll();
                mPECustomizeDanmuView.setVisibility(View.INVISIBLE);
            }
            dismissWebDialog();
            // The goal badge is cleared, but goalsNum is kept and passed through unchanged.
            hasNewGoal = false;
            updateSameTermGoalsEnter("", goalsNum, hasNewGoal);
            GamesChatFragment chatFragment = getChatFragment();
            if (chatFragment != null) {
                chatFragment.dismissExpertBlockedOverlayUi();
            }
        } catch (Exception e) {
            Logcat.e("NamiStudio","dismissExpertBlockedImUi error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 退出专家后按礼物开关与当前 Tab 恢复礼物、弹幕与通知入口。
     */
    private void restoreGiftAndDanmuAfterExpert() {
        try {
            if (getGiraffePlayer() != null) {
                // Gift visibility is derived again from the player's switch and the per-match
                // vertical switch, not from state saved before entering the studio.
                showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed(),
                        GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId));
            }
            if (mPECustomizeDanmuView != null) {
                mPECustomizeDanmuView.setVisibility(View.VISIBLE);
                mPECustomizeDanmuView.updateView();
            }
            // The notification drawer is shown only when the chat tab is current, undoing the
            // INVISIBLE set on entering the studio.
            showOrHideNotificationDrawerLayout(isCurrentChatTab());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isNamiStreamerStart(NamiLiveRoomEntity.NamiStreamer item) {
        if (item == null) return false;

        // Status 1 or 2 counts as started no matter what startTime says.
        int status = item.getStatus();
        if (status == 1 || status == 2) {
            return true;
        }
        long targetMillis = parseNamiTimeToMillis(item.getStartTime());
        // A missing or unparsable startTime means not started. There is no time-based fallback in
        // that case.
        if (targetMillis <= 0) {
            return false;
        }
        long alignedNowMillis = getNamiAlignedNowMillis(item);
        // If no reference clock is available (aligned time 0), the streamer is reported as not
        // started rather than guessed from the device clock.
        if (alignedNowMillis > 0) {
            return alignedNowMillis >= targetMillis;
        }
        return false;
    }
    private long getNamiAlignedNowMillis(NamiLiveRoomEntity.NamiStreamer item) {
        // Server time is projected forward from the sync point using elapsedRealtime. That clock
        // is monotonic and does not follow changes to the device wall clock. Example: synced at
        // server 1,700,000,000,000 ms with elapsed 50,000 ms; at elapsed 80,000 ms this returns
        // 1,700,000,030,000.
        if (hasNamiServerClockSync && namiServerTimeAtSync > 0) {
            long diffMs = SystemClock.elapsedRealtime() - namiElapsedRealtimeAtSync;
            // A negative gap is clamped to 0, so the result never goes back before the sync point.
            return namiServerTimeAtSync + Math.max(diffMs, 0);
        }
        if (item == null) {
            return 0;
        }
        // Without a sync point, the item's own serverTime is used. That value is fixed when the
        // data is received and does not advance, so "now" can lag behind the real time.
        return parseNamiTimeToMillis(item.getServerTime());
    }

    private long parseNamiTimeToMillis(String timeStr) {
        if (TextUtils.isEmpty(timeStr)) {
            return 0;
        }
        String value = timeStr.trim();
        // Digits-only strings are treated as epoch timestamps. Anything else, such as a formatted
        // date, goes to TimeUtils.
        if (TextUtils.isDigitsOnly(value)) {
            try {
                // A digit string too long for a long throws here and is caught, giving 0 (treated
                // as "no time").
                long timestamp = Long.parseLong(value);
                // 10 位秒级时间戳转毫秒
                if (timestamp > 0 && timestamp < 100000000000L) {
                    return timestamp * 1000;
                }
                return timestamp;
            } catch (Exception e) {
                return 0;
            }
        }
        return TimeUtils.convertStringDateToLongForDetailsData(value);
    }

}
