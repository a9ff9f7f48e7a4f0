package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.dlna.DlnaManager;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {


    private Dialog mNamiMatchStartDialog;

    private boolean hasShownNamiMatchStartDialog;

    private int watchCount = 0;
    boolean isRefreshImg = false;
    /**
     * 是否购买
     */
    private boolean isbuy = false;

    private LinearLayout coupons_ll;
    private TextView coupons_exchange_tv;
    private TextView coupons_count_tv;


    private TextView buy_tv;
    private int click_trysee_type;
    private ImageView feed_back_img;
    private ImageView share_video_img;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private String nomalRoom;
    private String roomId;
    private boolean isExpertStudioSelected = false;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private boolean expertIsLiving = false;
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();
    private boolean namiAuthSuccess = false;
    private boolean stayExpertWithoutReplayOnNextNamiRefresh;

    /** 待恢复的专家工作室标识 */
    private String pendingRestoreExpertStreamerId;
    private String pendingRestoreExpertRoomId;
    private boolean pendingRestoreExpertStayWithoutReplay;

    private void showLivedTipsToast() {
        NamiLiveRoomEntity.NamiLiveRoomConfig cfg = getNamiLiveRoomConfig();
        if (cfg == null || cfg.getPlaceholder() == null) {
            return;
        }
        String tips = cfg.getPlaceholder().getLivedTips();
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        ToastUtil.showLongToast(tips);
        Logcat.e("NamiStudio", "showLivedTipsToast " + tips);
    }


    /**
     * An empty IM id or an empty current matchId is treated as the same match, so such messages
     * are not filtered out. Any '&' is stripped before comparing, for example "&123 " becomes
     * "123".
     */
    private boolean isSameMatchFromIm(String imMatchId) {
        if (TextUtils.isEmpty(imMatchId) || TextUtils.isEmpty(this.matchId)) {
            return true;
        }
        if (imMatchId.contains("&")) {
            imMatchId = imMatchId.replace("&", "");
        }
        String dstId = imMatchId.trim();
        return this.matchId.equals(dstId);
    }

    /**
     * 专家工作室、且赛程开始后：true=已接管开播流程（弹窗或回弹专家，不必播主场）
     */
    private boolean tryInterceptNamiMatchStartDialog(final Runnable continueAction) {
        if (continueAction == null) {
            return false;
        }
        if (!isExpertStudioSelected || selectedExpertStreamer == null) {
            return false;
        }
        NamiLiveRoomEntity.NamiLiveRoomConfig cfg = getNamiLiveRoomConfig();
        NamiLiveRoomEntity.NamiDialog dialogCfg = cfg != null ? cfg.getDialog() : null;
        // With no dialog configured or the dialog switched off, the user stays in the expert
        // studio silently. This still returns true, so the main match is not started.
        if (dialogCfg == null || !dialogCfg.isShow()) {
            stayInCurrentExpertStudioAfterMatchStart();
            Logcat.e("NamiStudio", "matchStart no dialog → stay expert streamerId="
                    + selectedExpertStreamer.getStreamerId() + " roomId=" + selectedExpertStreamer.getRoomId());
            return true;
        }
        // The dialog is offered at most once per activity instance. After that, later match-start
        // events fall through to continueAction.
        if (hasShownNamiMatchStartDialog) {
            return false;
        }
        // A dialog that is still on screen counts as handled, so a repeated event neither starts
        // the match nor stacks a second dialog.
        if (mNamiMatchStartDialog != null && mNamiMatchStartDialog.isShowing()) {
            return true;
        }
        if (isFinishing()) {
            return false;
        }
        String title = TextUtils.isEmpty(dialogCfg.getTitle()) ? "正赛已经开始，精彩别错过，去看比赛吧" : dialogCfg.getTitle();
        String stayBtnLabel = TextUtils.isEmpty(dialogCfg.getLeftText()) ? "继续看专家" : dialogCfg.getLeftText();
        String leaveBtnLabel = TextUtils.isEmpty(dialogCfg.getRightText()) ? "去看正赛" : dialogCfg.getRightText();
        String streamerId = selectedExpertStreamer.getStreamerId();
        String roomId = selectedExpertStreamer.getRoomId();
        // The flag is set before the dialog is built. A re-entrant match-start event during
        // construction therefore cannot show it twice.
        hasShownNamiMatchStartDialog = true;
        Logcat.e("NamiStudio", "showNamiMatchStartDialog streamerId=" + streamerId + " roomId=" + roomId);
        mNamiMatchStartDialog = DialogUtil.namiMatchStartConfirm(this,
                title,
                leaveBtnLabel,
                new Runnable() {
                    @Override
                    public void run() {
                        // The leave button reports position 2 and drops any pending expert
                        // restore. Without that clear, the next detail refresh would switch back
                        // to the expert.
                        uploadNamiDialogClick(2);
                        clearPendingRestoreExpert();
                        continueAction.run();
                    }
                },
                stayBtnLabel,
                new Runnable() {
                    @Override
                    public void run() {
                        // The stay button reports position 1 and keeps the expert studio the same
                        // way as the no-dialog path.
                        uploadNamiDialogClick(1);
                        stayInCurrentExpertStudioAfterMatchStart();
                    }
                });
        uploadNamiDialogShow();
        return true;
    }

    /**
     * Records the current expert as pending, then refreshes the match detail. After the refresh,
     * consumePendingRestoreExpertAfterRefresh can reselect this expert without restarting
     * playback.
     */
    private void stayInCurrentExpertStudioAfterMatchStart() {
        if (selectedExpertStreamer == null) {
            return;
        }
        pendingRestoreExpertStreamerId = selectedExpertStreamer.getStreamerId();
        pendingRestoreExpertRoomId = selectedExpertStreamer.getRoomId();
        pendingRestoreExpertStayWithoutReplay = true;
        stayExpertWithoutReplayOnNextNamiRefresh = true;
        softRefreshMatchDetailKeepPlayer();
    }

    // 留在专家，不要主场：软刷新比赛详情，保留当前播放器
    private void softRefreshMatchDetailKeepPlayer() {
        // Marks the refresh as image-only so the current player is kept. Without it, the detail
        // reload would rebuild the main stream.
        isRefreshImg = true;
        // The presenter is held weakly. If it has been collected, no refresh happens, but the
        // pending-restore fields stay set.
        if (matchLivePresenterWeakReference != null && matchLivePresenterWeakReference.get() != null) {
            matchLivePresenterWeakReference.get().getMatchDetail(
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID),
                    matchId, nomalRoom);
        }
        Logcat.e("NamiStudio", "softRefreshMatchDetailKeepPlayer stayExpert");
    }

    public void uploadNamiDialogShow() {
        if (!isExpertStudioSelected || selectedExpertStreamer == null) {
            return;
        }
        String contStr = selectedExpertStreamer.getStreamerId();
        // The event string is appended to the data-post queue as query-style pairs. Act 2011 marks
        // the dialog impression for block ls04.
        String extpStr = "&page=pt_sportsliveroom_" + matchId + "&act=2011" + "&block=ls04&cont=" + contStr + "&mid=" + matchId;
        RSDataPost.shared().addEvent(extpStr);
    }

    public void uploadNamiDialogClick(int rsPos) {
        if (!isExpertStudioSelected || selectedExpertStreamer == null) {
            return;
        }
        String contStr = selectedExpertStreamer.getStreamerId();
        // rseat carries the clicked button, where 1 means stay and 2 means go to the match.
        String extpStr = "&page=pt_sportsliveroom_" + matchId + "&rseat=" + rsPos
                + "&act=3030&block=ls04&cont=" + contStr + "&mid=" + matchId;
        RSDataPost.shared().addEvent(extpStr);
    }

    private void clearPendingRestoreExpert() {
        pendingRestoreExpertStreamerId = null;
        pendingRestoreExpertRoomId = null;
        pendingRestoreExpertStayWithoutReplay = false;
        stayExpertWithoutReplayOnNextNamiRefresh = false;
    }

    /**
     * 有待恢复项时切回专家（stay 分支不重放）。
     */
    private boolean consumePendingRestoreExpertAfterRefresh() {
        if (TextUtils.isEmpty(pendingRestoreExpertStreamerId) && TextUtils.isEmpty(pendingRestoreExpertRoomId)) {
            return false;
        }
        String sid = pendingRestoreExpertStreamerId;
        String rid = pendingRestoreExpertRoomId;
        boolean stayWithoutReplay = pendingRestoreExpertStayWithoutReplay;
        clearPendingRestoreExpert();
        NamiLiveRoomEntity.NamiStreamer target = findNamiStreamerByIdOrRoom(sid, rid);
        if (target == null) {
            Logcat.e("NamiStudio", "consumePendingRestoreExpert miss streamerId=" + sid + " roomId=" + rid);
            return false;
        }
        // The light path is taken only if all of these hold: the stay flag is set, Nami auth
        // succeeded, the same room is still selected, and the stream has not ended and is live or
        // started. In that case the UI is rebound without replaying the stream or its ad.
        // Otherwise the method falls back to a full onSwitchExpert.
        if (stayWithoutReplay && namiAuthSuccess && isExpertStudioSelected && selectedExpertStreamer != null
                && TextUtils.equals(selectedExpertStreamer.getRoomId(), target.getRoomId()) && !target.isEnded()
                && (expertIsLiving || isNamiStreamerStart(target))) {
            selectedExpertStreamer = target;
            expertIsLiving = !target.isEnded()
                    && (expertIsLiving || target.isLiving() || isNamiStreamerStart(target));
            selectNamiStreamerBean.assign(target, getNamiLiveRoomConfig());
            // Suppresses the pre-roll ad because the expert stream keeps playing and is not
            // reloaded.
            needPlayAdv = false;
            restoreExpertStudioListSelection();
            bindExpertRecommendUI(true);
            notifyChatStudioSession(selectNamiStreamerBean);
            Logcat.e("NamiStudio", "consumePendingRestoreExpert STAY without replay streamerId="
                    + target.getStreamerId() + " roomId=" + target.getRoomId() + " living=" + expertIsLiving);
            return true;
        }
        Logcat.e("NamiStudio", "consumePendingRestoreExpert full onSwitchExpert stayFlag=" + stayWithoutReplay
                + " namiAuth=" + namiAuthSuccess + " ended=" + target.isEnded());
        onSwitchExpert(target);
        return true;
    }

    /**
     * Matches on streamer id or room id, whichever fits first while scanning in list order. Empty
     * ids are never compared, and null entries are skipped.
     */
    private NamiLiveRoomEntity.NamiStreamer findNamiStreamerByIdOrRoom(String streamerId, String roomId) {
        List<NamiLiveRoomEntity.NamiStreamer> list = getNamiStreamerList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (NamiLiveRoomEntity.NamiStreamer streamer : list) {
            if (streamer == null) {
                continue;
            }
            if (!TextUtils.isEmpty(streamerId) && streamerId.equals(streamer.getStreamerId())) {
                return streamer;
            }
            if (!TextUtils.isEmpty(roomId) && roomId.equals(streamer.getRoomId())) {
                return streamer;
            }
        }
        return null;
    }

    @Override
    protected void showTvUI() {
        //投屏入口显示
        setTvVisible();
    }

    /**
     * A return of 0 from DlnaManager means success. When needSetUrl is true, a failed set() skips
     * play() entirely.
     */
    private boolean play(boolean needSetUrl) {
        if (needSetUrl) {
            int result = DlnaManager.getInstance().set();
            if (result != 0) {
                return false;
            }
        }

        int result = DlnaManager.getInstance().play();
        if (result != 0) {
            return false;
        }
        return true;
    }

    private void retryDlanConn() {
        ToastUtil.showShortToast(R.string.tv_error);
        dlnaConnOut();
    }

    /**
     * uuid must be non-null because equals is called on it. An empty or null device list yields
     * false.
     */
    private boolean hasDlnaDevice(String uuid) {
        List<platinum.Device> devices = DlnaManager.getInstance().list();
        if (devices == null || devices.size() == 0) {
            return false;
        }
        for (platinum.Device device : devices) {
            if (uuid.equals(device.getUuid())) {
                return true;
            }
        }
        return false;
    }

    public void showShareImage() {
        // Share and feedback icons are hidden while casting, in landscape, or during an ad.
        if(isDlna || ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) || isPlayAd()){
            share_video_img.setVisibility(View.GONE);
        } else {
            share_video_img.setVisibility(View.VISIBLE);
        }
    }

    public void showFeedBackImage() {
        if(isDlna || ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) || isPlayAd()){
            feed_back_img.setVisibility(View.GONE);
        }else{
            feed_back_img.setVisibility(View.VISIBLE);
        }
    }

    private void showTvImg(){
        if(canShowTvImg()){
            getGiraffePlayer().setTvVisible(true);
        }else{
            getGiraffePlayer().setTvVisible(false);
        }
    }

    /**
     * Casting is offered only for free content or when the detail marks it bought. With no detail
     * data loaded yet, it is hidden.
     */
    private boolean canShowTvImg(){
        if(retData == null){
            return false;
        }
        if(getIsFree()){
            return true;
        }
        return "true".equals(retData.getBuy());
    }
    /**
     * 展示抵用券
     */
    @Override
    public void showCouponPrompt(int count) {
        watchCount = count;
        if ("A".equals(convertMatchType())) {
            coupons_ll.setVisibility(View.VISIBLE);
            if (isbuy || count <= 0) {
                coupons_exchange_tv.setVisibility(View.GONE);
                coupons_count_tv.setVisibility(View.GONE);
            } else {
                coupons_exchange_tv.setVisibility(View.VISIBLE);
                coupons_count_tv.setVisibility(View.VISIBLE);
                coupons_count_tv.setText(Html.fromHtml(getString(R.string.live_voucher_count_new,  ""+count)));
            }

        }
        // click_trysee_type records which prompt buy_tv shows, so a click can act on it. 1 means
        // not logged in (style 5), 2 means logged in with coupons (style 3), and 3 means logged in
        // without coupons (style 1).
        if (!isLogin()) {
            click_trysee_type = 1;
            TrySeeUtils.getInstance().trySeeBuyOrLoginStr(this, buy_tv, 5,this);
            setBuyTvIcon(true);
        } else {
            if (watchCount > 0) {
                click_trysee_type = 2;
                TrySeeUtils.getInstance().trySeeBuyOrLoginStr(this, buy_tv, 3,this);
                setBuyTvIcon(true);
            } else {
                click_trysee_type = 3;
                TrySeeUtils.getInstance().trySeeBuyOrLoginStr(this, buy_tv, 1,this);
                setBuyTvIcon(true);
            }
        }
    }
}
