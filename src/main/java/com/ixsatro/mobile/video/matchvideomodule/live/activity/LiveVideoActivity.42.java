package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private MatchLivePresenter matchLivePresenter;
    private List<NamiPlayEntity.Stream> namiPlayStreams;
    private LiveNarratorView narratorView;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private FrameLayout try_see_rl;
    private String currentVideoUrl = null;//当前视频播放地址
    private String currentFormat = null;//当前清晰度
    private String selectFormat = null;
    private String state = "0";
    private String newState = "0";
    private String statusV2 = "0";
    private boolean isVisitorTrySee = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private boolean expertCountdownAutoSwitchDone = false;
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();
    // 娜米云播放鉴权成功
    private boolean namiAuthSuccess = false;

    private final MyHandler handler = new MyHandler(this);

    private void leaveMainStudioTrySee() {
        handler.removeMessages(0);
        isTrySee = false;
        isVisitorTrySee = false;
        if (try_see_rl != null) {
            try_see_rl.setVisibility(View.GONE);
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().trySee(false);
        }
        Logcat.e("NamiStudio", "leaveMainStudioTrySee");
    }

    private void leaveMainStudioDlna() {
        Logcat.e("NamiStudio", "leaveMainStudioDlna");
        onDlnaDisconnectDeviceListener();
    }

    private void handleExpertNarratorSwitch(String matchStudioSwitchRate) {
        // Ads, main-studio try-see and DLNA casting are torn down before the expert chrome is
        // applied, so none of them carries over into the expert studio.
        leaveCurrentAd();
        leaveMainStudioTrySee();
        leaveMainStudioDlna();
        applyExpertStudioChrome(matchStudioSwitchRate);
        // Clearing auth state and cached streams first means a failed or skipped request never
        // replays the previous expert's URL.
        namiAuthSuccess = false;
        namiPlayStreams = null;
        if (selectedExpertStreamer != null && selectedExpertStreamer.isEnded()) {
            expertIsLiving = false;
            Logcat.e("NamiStudio", "handleExpertNarratorSwitch ENDED panel, skip namiplay");
            showStudioEndPanel("专家已下播");
            return;
        }
        if (!expertIsLiving) {
            long remain = getExpertCountdownRemainSeconds();
            Logcat.e("NamiStudio", "handleExpertNarratorSwitch NOT_START countdown remain=" + remain + " skip namiplay");
            // Reset so the countdown can trigger its automatic switch again for this streamer.
            expertCountdownAutoSwitchDone = false;
            showExpertCountdown(remain);
            return;
        }
        Logcat.e("NamiStudio", "handleExpertNarratorSwitch LIVING → namiplay rate=" + matchStudioSwitchRate);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().clearExpertPortraitOnlyOverlay();
        }
        requestNamiPlay();
    }

    private void requestNamiPlay() {
        // Without a room id there is nothing to authenticate, so the failure path shows the retry
        // UI instead.
        if (selectedExpertStreamer == null || TextUtils.isEmpty(selectedExpertStreamer.getRoomId())) {
            Logcat.e("NamiStudio", "requestNamiPlay fail, roomId empty");
            onNamiPlayFail();
            return;
        }
        Logcat.e("NamiStudio", "requestNamiPlay matchId=" + matchId + " roomId=" + selectedExpertStreamer.getRoomId());
        // Cleared before the async request so a retry during the request does not replay an old
        // URL.
        namiAuthSuccess = false;
        if (matchLivePresenter != null) {
            matchLivePresenter.getNamiPlay(matchId, selectedExpertStreamer.getRoomId());
        } else {
            onNamiPlayFail();
        }
    }

    @Override
    public void onNamiPlaySuccess(NamiPlayEntity.RetData retData) {
        // The callback can arrive after the user has left the expert studio or after the
        // streamer's status changed, so a stale result is dropped instead of replacing the current
        // playback.
        if (!isExpertStudioSelected || selectedExpertStreamer == null) {
            Logcat.e("NamiStudio", "onNamiPlaySuccess drop, not in expert studio");
            return;
        }
        // An ended expert shows the end panel; a not-yet-started expert is dropped silently
        // because the countdown is already on screen.
        if (!expertIsLiving || selectedExpertStreamer.isEnded()) {
            namiAuthSuccess = false;
            Logcat.e("NamiStudio", "onNamiPlaySuccess drop, expert not living ended="
                    + selectedExpertStreamer.isEnded());
            if (selectedExpertStreamer.isEnded()) {
                showStudioEndPanel("专家已下播");
            }
            return;
        }
        // The stream list is kept even when no stream is playable, so the clarity list and a later
        // anchor replay read the same data.
        namiPlayStreams = retData != null ? retData.getStreams() : null;
        NamiPlayEntity.Stream stream = pickNamiStream(namiPlayStreams, currentFormat);
        String playUrl = stream != null && stream.hasPlayUrl() ? stream.getUrl() : null;
        if (stream == null || !stream.hasPlayUrl()) {
            namiAuthSuccess = false;
            Logcat.e("NamiStudio", "onNamiPlaySuccess no playable stream targetRate=" + currentFormat
                    + " size=" + (namiPlayStreams != null ? namiPlayStreams.size() : 0));
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().showPlayErrorRetry();
            }
            return;
        }
        // namiAuthSuccess is set only once a playable URL exists; retryExpertStudioIfNeeded relies
        // on it to choose between replaying the cached URL and requesting again.
        namiAuthSuccess = true;
        videoUrl = playUrl;
        currentVideoUrl = playUrl;
        // nomalFormat, selectFormat and currentFormat are all set to the chosen stream's format so
        // the clarity dialog and player agree, even when the pick fell back to a different height
        // than requested.
        nomalFormat = stream.getFormat();
        selectFormat = nomalFormat;
        currentFormat = nomalFormat;
        Logcat.e("NamiStudio", "onNamiPlaySuccess roomId=" + selectedExpertStreamer.getRoomId()
                + " format=" + currentFormat + " height=" + stream.getHeight()
                + " streams=" + namiPlayStreams.size() + " url=" + playUrl);
        // Must run after currentFormat is updated, since it looks up the displayed clarity by
        // currentFormat.
        applyExpertClarityList();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setLiveStatusUi(true);
        }
        // When the main studio has ended the pre-roll ad is skipped and the live URL plays
        // directly; otherwise the normal prepare path runs with ads enabled.
        if (isMainStudioEnded()) {
            needPlayAdv = false;
            Logcat.e("NamiStudio", "onNamiPlaySuccess mainEnded → playLiveUrl skip ad");
            playLiveUrl(true);
            return;
        }
        needPlayAdv = true;
        preparePlay();
    }

    @Override
    public void onNamiPlayFail() {
        namiAuthSuccess = false;
        Logcat.e("NamiStudio", "onNamiPlayFail");
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().showPlayErrorRetry();
        }
    }

    /**
     * @return 当前为专家页状态；true 表示已处理本次重试
     */
    public boolean retryExpertStudioIfNeeded() {
        // Returns false only outside the expert studio, letting the caller run its normal retry;
        // true means the retry was handled or deliberately skipped.
        if (!isExpertStudioSelected) {
            return false;
        }
        // A non-living expert is not retried, because there is no stream to fetch.
        if (selectedExpertStreamer != null && !selectedExpertStreamer.isLiving()) {
            Logcat.e("NamiStudio", "retryExpertStudio skip, not living");
            return true;
        }
        Logcat.e("NamiStudio", "retryExpertStudio namiAuthSuccess=" + namiAuthSuccess);
        if (!namiAuthSuccess) {
            requestNamiPlay();
        } else {
            playLiveUrl(true);
        }
        return true;
    }

    private void playAnchorStudio() {
        NamiPlayEntity.Stream stream = null;
        // Prefers a URL from the cached streams at the current format and otherwise falls back to
        // videoUrl; an empty or placeholder URL forces a new request.
        if (namiPlayStreams != null) {
            stream = pickNamiStream(namiPlayStreams, currentFormat);
        }
        String anchorUrl = stream != null && stream.hasPlayUrl() ? stream.getUrl() : videoUrl;
        Logcat.e("NamiStudio", "fgbg playAnchorStudio urlEmpty=" + (TextUtils.isEmpty(anchorUrl) || isDNoPlayUrl(anchorUrl))
                + " namiAuth=" + namiAuthSuccess + " format=" + currentFormat);
        if (TextUtils.isEmpty(anchorUrl) || isDNoPlayUrl(anchorUrl)) {
            namiAuthSuccess = false;
            requestNamiPlay();
            return;
        }
        videoUrl = anchorUrl;
        currentVideoUrl = anchorUrl;
        // Formats are only updated when the URL came from a stream, so a videoUrl fallback keeps
        // the current format.
        if (stream != null) {
            nomalFormat = stream.getFormat();
            selectFormat = nomalFormat;
            currentFormat = nomalFormat;
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().playAnchorStudio(anchorUrl);
        }
    }

    /**
     * 根据清晰度 format（如 480、720）选取娜米 stream。
     */
    private NamiPlayEntity.Stream pickNamiStream(List<NamiPlayEntity.Stream> streams, String targetFormat) {
        // Selection order: a stream whose height equals the target, else the tallest stream not
        // above the target, else the shortest stream. Example with heights 360, 720, 1080: target
        // "720" gives 720, target "480" gives 360, target "240" or an empty/unparsable format
        // gives 360.
        NamiPlayEntity.Stream exact = null;
        NamiPlayEntity.Stream best = null;
        NamiPlayEntity.Stream fallback = null;
        if (streams == null || streams.isEmpty()) {
            return null;
        }
        // Only streams with a play URL take part; if none qualify the result is null even when the
        // input list is non-empty.
        List<NamiPlayEntity.Stream> available = new ArrayList<>();
        for (NamiPlayEntity.Stream stream : streams) {
            if (stream != null && stream.hasPlayUrl()) {
                available.add(stream);
            }
        }
        if (available.isEmpty()) {
            return null;
        }
        // A null, empty or non-numeric format leaves target at 0, so "best" is never set and the
        // lowest stream is returned unless some stream reports height 0.
        int target = 0;
        try {
            if (!TextUtils.isEmpty(targetFormat)) {
                target = Integer.parseInt(targetFormat.trim());
            }
        } catch (Exception ignored) {
        }
        fallback = available.get(0);
        for (NamiPlayEntity.Stream stream : available) {
            // When several streams share the target height the last one in list order wins, since
            // exact is overwritten on every match.
            if (stream.getHeight() == target) {
                exact = stream;
            }
            if (stream.getHeight() < fallback.getHeight()) {
                fallback = stream;
            }
            if (target > 0 && stream.getHeight() <= target) {
                if (best == null || stream.getHeight() > best.getHeight()) {
                    best = stream;
                }
            }
        }
        if (exact != null) {
            return exact;
        }
        if (best != null) {
            return best;
        }
        return fallback;
    }

    private void applyExpertClarityList() {
        // retData.clarity is replaced with expert-stream entries, discarding the main studio's
        // clarity list; with null streams it stays empty.
        if (retData == null) {
            Logcat.e("NamiStudio", "applyExpertClarityList skip, retData=null");
            return;
        }
        retData.clarity = new ArrayList<>();
        if (namiPlayStreams == null) {
            Logcat.e("NamiStudio", "applyExpertClarityList skip, streams=null");
            return;
        }
        for (NamiPlayEntity.Stream stream : namiPlayStreams) {
            if (stream == null || !stream.hasPlayUrl()) {
                continue;
            }
            NewMatchDetailEntity.RetDataBean.CharatyInfoBean charaty =
                    new NewMatchDetailEntity.RetDataBean.CharatyInfoBean();
            charaty.title = stream.getDisplayName();
            charaty.title2 = charaty.title;
            charaty.format = stream.getFormat();
            // bid is set to the format because the clarity entries are keyed by format here.
            charaty.bid = stream.getFormat();
            retData.clarity.add(charaty);
        }
        if (retData.clarity.isEmpty()) {
            Logcat.e("NamiStudio", "applyExpertClarityList empty after filter");
            return;
        }
        if (getClarityDialog() != null) {
            getClarityDialog().refreshData(currentFormat, retData.clarity, false, false);
        }
        String dispRate = null;
        NewMatchDetailEntity.RetDataBean.CharatyInfoBean showCx = null;
        for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean c : retData.clarity) {
            if (TextUtils.equals(currentFormat, c.format)) {
                showCx = c;
                dispRate = c.title;
                break;
            }
        }
        // If currentFormat matches no entry, the dialog is refreshed but the player's rate label
        // is left unchanged.
        if (showCx == null) {
            Logcat.e("NamiStudio", "applyExpertClarityList no shown bean currentFormat=" + currentFormat);
            return;
        }
        nomalFormat = currentFormat;
        // A stream with no display name falls back to showing its format as the label.
        if (TextUtils.isEmpty(dispRate)) {
            dispRate = showCx.format;
        }
        mNewFormatName = dispRate;
        clarityTitle = dispRate;
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().setRate(dispRate, true, null);
            getGiraffePlayer().setCurrentFormate(showCx.format, currentFormat, showCx.isHdr);
            getGiraffePlayer().showExpertRateButton();
        }
        Logcat.e("NamiStudio", "applyExpertClarityList size=" + retData.clarity.size()
                + " currentFormat=" + currentFormat + " shown=" + dispRate);
    }

    private boolean isMainStudioEnded() {
        // Any of the three status fields equal to "2" counts as ended.
        return "2".equals(state) || "2".equals(newState) || "2".equals(statusV2);
    }

    private NamiLiveRoomEntity.NamiStreamer findFirstLivingExpert() {
        List<NamiLiveRoomEntity.NamiStreamer> list = getNamiStreamerList();
        if (list == null) {
            return null;
        }
        for (NamiLiveRoomEntity.NamiStreamer streamer : list) {
            if (streamer != null && streamer.isLiving()) {
                return streamer;
            }
        }
        return null;
    }

    private void tryAutoSwitchExpertOrShowMainEnded() {
        // Runs only when expert studios are allowed and none is selected yet; picks the first
        // living expert in list order.
        if (!canShowExpertStudio() || isExpertStudioSelected) {
            return;
        }
        NamiLiveRoomEntity.NamiStreamer live = findFirstLivingExpert();
        if (live != null) {
            Logcat.e("NamiStudio", "tryAutoSwitchExpert firstLiving=" + live.getStreamerId());
            onSwitchExpert(live);
        } else {
            Logcat.e("NamiStudio", "tryAutoSwitchExpert none living → 直播已结束");
            showStudioEndPanel("直播已结束");
        }
    }

    private void showStudioEndPanel(String message) {
        leaveCurrentAd();
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().showStudioEndStatus(message);
        }
    }

    /**
     * Once the countdown reaches zero, a streamer still marked not-started is moved locally to raw
     * status 2 without waiting for the server; ended streamers are left alone.
     */
    private void promoteExpertStatusToLivingIfDue(NamiLiveRoomEntity.NamiStreamer streamer, boolean remainZero) {
        if (streamer == null || !remainZero) {
            return;
        }
        if (streamer.isNotStart() && !streamer.isEnded()) {
            streamer.setStatus(2);
            updateExpertListStatus(streamer.getStreamerId(), 2);
            Logcat.e("NamiStudio", "promoteExpertStatusToLivingIfDue streamerId=" + streamer.getStreamerId()
                    + " roomId=" + streamer.getRoomId() + " notStart+due → rawLiving=2");
        }
    }

    /**
     * The same status is written to every copy of the streamer that is held: the shared list, the
     * selected streamer, the selection bean and both recommend list views. Otherwise the portrait
     * and landscape menus could show different states.
     */
    private void updateExpertListStatus(String streamerId, int rawStatus) {
        if (TextUtils.isEmpty(streamerId)) {
            return;
        }
        List<NamiLiveRoomEntity.NamiStreamer> list = getNamiStreamerList();
        if (list != null) {
            for (NamiLiveRoomEntity.NamiStreamer item : list) {
                if (item != null && streamerId.equals(item.getStreamerId())) {
                    item.setStatus(rawStatus);
                }
            }
        }
        if (selectedExpertStreamer != null && streamerId.equals(selectedExpertStreamer.getStreamerId())) {
            selectedExpertStreamer.setStatus(rawStatus);
        }
        if (selectNamiStreamerBean != null && selectNamiStreamerBean.getStreamer() != null
                && streamerId.equals(selectNamiStreamerBean.getStreamer().getStreamerId())) {
            selectNamiStreamerBean.getStreamer().setStatus(rawStatus);
        }
        if (narratorView != null && narratorView.getExpertRecommendListView() != null) {
            narratorView.getExpertRecommendListView().updateStreamerStatus(streamerId, rawStatus);
        }
        if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null
                && getGiraffePlayer().getLiveNarrateMenuLanLayout().getExpertRecommendListView() != null) {
            getGiraffePlayer().getLiveNarrateMenuLanLayout().getExpertRecommendListView()
                    .updateStreamerStatus(streamerId, rawStatus);
        }
    }
}
