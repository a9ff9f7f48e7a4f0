package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.api.data.TYDataApi;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.business.operation.entity.TYPrecisionOperationSourceEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.audioPlayer.AudioViewModel;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

/**
 * 直播间
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver,
        IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback,
        TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private PECustomizeDanmuView mPECustomizeDanmuView;
    private AudioViewModel audioViewModel;
    private long userTrySeeEndTime;
    private long trySeeEndTime;
    private FrameLayout fl_same_term_match_count;
    private ImageView iv_same_term_tip;
    private TextView tv_same_term_match_count;
    private LiveHeaderInfoView liveHeaderInfoView;
    private ILRComponentsManager mILRTransferManager;
    private LiveVolumeSubjectImpl mILiveVolumeSubject;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    public boolean isTrySeeFinish = false;
    public int mPlayTime = 0;

    private int showLuckyBagType = -1;
    private boolean isExpertStudioSelected = false;
    private boolean isCashierPopTouch = false;
    private boolean isHasSameTimeMatch = false;

    public boolean isOnlyLogin = false;
    private int click_trysee_type;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private Runnable mPrecisionOperationLoginTask;

    @Override
    public void jumpToUnified(String uri) {
        super.jumpToUnified(uri);
        // While the simultaneous-match layout is showing, only the base-class jump runs and the
        // interaction-room routing is skipped.
        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            return;
        }
        doWithInteractionRouter(uri);
    }

    @Override
    public void onLuckyBagClick(String url) {
        // 福利弹窗点击上报
        String actionEvent = "";
        // Type 3 reports against the first chat room's match id and needs a non-null first
        // element. If that data is absent, actionEvent stays empty and nothing is posted, but the
        // popup still opens.
        if (showLuckyBagType == 3) {
            if (retData != null && retData.matchChatRoomInfos != null && !CommonUtils.isListEmpty(retData.matchChatRoomInfos) && retData.matchChatRoomInfos.get(0) != null) {
                actionEvent = "&page=pt_sportsliveroom_" + retData.matchChatRoomInfos.get(0).getMatchId() + "&block=XYTY1126&act=3030&rseat=1"
                        + "&cont=" + (BaseActivity.getSourceParams(this));
            }
        } else {
            // Other bag types report against the current matchId; position is 2 in landscape and 1
            // in portrait.
            actionEvent = "&page=pt_sportsliveroom_" + matchId + "&block=XYTY1119&act=3030"
                    + "&position=" + (isLandscape ? 2 : 1) + "&rseat=1"
                    + "&cont=";
        }
        if (!TextUtils.isEmpty(actionEvent)) {
            RSDataPost.shared().addEvent(actionEvent);
        }
        showPopH5(url);
    }

    @Override
    public void onReqAuthSuccess(ILRAuthEntity.RetData result) {
        if (result != null) {
            String status = result.getPut();
            handleAnchorStatus(status); // 设置状态值
            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.showFlAnchor(true);
                liveHeaderInfoView.updateAnchorStatus(status);
            }
            // The player header is updated unconditionally, even when liveHeaderInfoView is null,
            // so both anchor views stay in step when it exists.
            getGiraffePlayer().showFlAnchor(true);
            getGiraffePlayer().updateAnchorStatus(status);
        }
    }

    public void setAdCompletedToAnchorHeader(boolean show) {
        if (liveHeaderInfoView != null) {
            liveHeaderInfoView.setAdCompleted(show); // 接收广告回调状态
        }
        getGiraffePlayer().setAdCompleted(show); // 接收广告回调状态
    }

    /**
     * 设置音量静音
     */
    public void setMatchVolumeMuteByUser(boolean isVolumeMute) {
        // Assumes mILiveVolumeSubject has already been created; there is no null check here.
        mILiveVolumeSubject.setMatchVolumeMuteByUser(isVolumeMute);
        updateAudioVolumeIcon(isVolumeMute);
    }

    private boolean audioVolumeStatus = true;

    public void updateAudioVolumeIcon(boolean isMute) {
        Logcat.e("音量变化", "isMute= " + isMute);
        // The stored flag holds the inverse of isMute: true means sound is on. The auth-state
        // layout takes this "on" flag, while the audio model takes isMute directly.
        audioVolumeStatus = !isMute;
        // mLivePlayerAuthStateLayout is dereferenced without a null check, unlike audioViewModel.
        mLivePlayerAuthStateLayout.updateAudioVolumeIcon(audioVolumeStatus);
        if (audioViewModel != null) {
            audioViewModel.setMute(isMute);
        }
    }

    @Override
    public boolean getIsPlayAd() {
        return getGiraffePlayer().isPlayAd();
    }

    @Override
    public void isPlayAdClickAnchor() {
        // With no configured colour, -1 is passed as the toast colour. As an ARGB int, -1 is
        // 0xFFFFFFFF.
        String srcColor = getStudioSlcBgColor();
        int color;
        if (srcColor != null) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse; only
            // null is guarded here.
            color = Color.parseColor(srcColor);
        } else {
            color = -1;
        }
        if (mInteractionLiveRoomComponent != null) {
            ToastUtil.showColorToast(mInteractionLiveRoomComponent.getAuthADTxt(), color);
        }
    }

    @Override
    public void adClose(String type) {
        if (!TextUtils.isEmpty(type)) {
            // Only a bottom ad closing shifts the interaction cards; other types are ignored.
            if ("bottom".equals(type)) {
                mILRTransferManager.updateCardBottomDistance();
            }
        }
    }

    @Override
    public void onBannerAdShow() {
        if (isLandscape) {
            showBottomLivebannerADView(false);//全屏时隐藏底部广告
        }
    }

    @Override
    public String getHalfShopQueryParams(boolean isShare) {
        StringBuilder sb = new StringBuilder();
        // When sharing, matchId is left out of the query; the session, s2/s3, track id and scene
        // are always appended.
        if (!isShare) {
            sb.append("&matchId=").append(matchId);
        }
        sb.append("&device=android").append("&sess=").append(UploadUtil.getInstance().getSessionID());
        sb.append("&s2=400");
        sb.append("&s3=509");
        sb.append("&trackId=").append(getTrickId());
        sb.append("&scene=3");
        return sb.toString();
    }

    @Override
    public String getTrickId() {
        // Without mParams the track id is the empty string rather than null.
        if (mParams == null) {
            return "";
        }
        return Utils.getPayTrackId(mParams.S2, mParams.S3);
    }

    @Override
    public void hasTouch() {
        isCashierPopTouch = true;
    }

    @Override
    public void onVideoPaused() {
        super.onVideoPaused();
    }

    @Override
    public void onVideoResumed() {
        super.onVideoResumed();
    }

    @Override
    public String getExtraReportParams() {
        return "&page=400" + getSourceParams();
    }

    @Override
    public long getTrySeePlayedDuration() {
        // Returns -1 as the "not applicable" marker when not in try-see, while an ad plays, or
        // after try-see has finished. The counter is not advanced in these states.
        if (!isTrySee || isPlayAd() || isTrySeeFinish) {
            return -1;
        }
        // 正在播放
        if (getGiraffePlayer().isPlayerPlaying()) {
            trySeeHeartCount++;
        }
        return trySeeHeartCount;
    }

    @Override
    public long getTrySeeRemainingTime() {
        // Uses the same gating as getTrySeePlayedDuration, so both values report -1 under the same
        // conditions.
        if (!isTrySee || isPlayAd() || isTrySeeFinish) {
            return -1;
        }
        if (getGiraffePlayer().isPlayerPlaying()) {
            // Remaining try-see time in seconds: the earlier of the user's end time and the
            // content's end time, minus the current epoch seconds. For example, ends of 1000 and
            // 1200 at now 900 give 100. It can be zero or negative once the earlier end has
            // passed; callers receive it unclamped.
            return Math.min(userTrySeeEndTime, trySeeEndTime) - System.currentTimeMillis() / 1000;
        }
        return -1;
    }

    // Only ever incremented here; the shown code never resets it, so it keeps counting across any
    // repeated try-see in the same activity.
    int trySeeHeartCount;

    @Override
    public long getPatchPlayedDuration() {
        // The patch (ad) duration is reported only while an ad is playing and the player is
        // actually running; otherwise -1. mPlayTime is a public field that is written outside
        // these methods.
        if (isPlayAd()) {
            if (getGiraffePlayer().isPlayerPlaying()) {
                return mPlayTime;
            }
        }
        return -1;
    }

    @Override
    public void onPrecisionClick(int id, TYPrecisionOperationSourceEntity.RetData dataEntity) {
        if (id == 0) { // 点击
            if (dataEntity != null && StringUtils.isNotEmpty(dataEntity.getUri())) {
                jumpToUnified(dataEntity.getUri());
            }
        }
    }

    @Override
    public void onProtocolConfigClick(TYDataApi.ProtocolConfig protocolConfig) {
        if (protocolConfig != null && StringUtils.isNotEmpty(protocolConfig.getH5())) {
            WebViewActivity.startActivity(this, protocolConfig.getH5(), protocolConfig.getTitle());
        }
    }

    @Override
    public boolean onShowPrecisionOperationIntercept(String action) {
        // Precision-operation popups are suppressed while the simultaneous layout shows.
        // mLivePlayerAuthStateLayout-style null safety is absent here, so mLiveSimultaneousLayout
        // must be set.
        if (mLiveSimultaneousLayout.isShowing()) {
            return true;
        }
        return false;
    }

    @Override
    public void login(Runnable runnable) {
        // The runnable is kept so it can be run after login completes; a second call before then
        // replaces the first.
        mPrecisionOperationLoginTask = runnable;
        gotoLogin();
    }

    @Override
    public void onPayStateChange(int type, int state, int err_msg, int pay, String matchid, String artid, String orderid) {
        // Any exception while building or posting the report, for example mParams being null, is
        // swallowed so a pay-state change never fails the caller.
        try {
            String message = "";
            message += "&act=5000";
            message += "&s2=" + (mParams.S2 != null && mParams.S2.length() > 0 ? mParams.S2 : "");
            message += "&s3=" + (mParams.S3 != null && mParams.S3.length() > 0 ? mParams.S3 : "");
            message += "&type=" + type;
            message += "&state=" + state;
            message += "&err_msg=" + err_msg;
            message += "&page=400";
            message += "&oid=" + (orderid != null && orderid.length() > 0 ? orderid : "");
            message += "&trackid=" + getTrickId();
            message += "&pay=" + pay;
            message += "&matchid=" + (matchid != null && matchid.length() > 0 ? matchid : "");
            message += "&artid=" + (artid != null && artid.length() > 0 ? artid : "");

            RSDataPost.shared().addEvent(message);
        } catch (Exception e) {
        }
    }

    @Override
    public void getSameTermMatchSuccess(NewMatchDetailEntity sameTermMatchEntity) {
        // A non-empty same-time list shows its count in both the player and the portrait entry. An
        // empty, missing or failed result hides both and clears the flag.
        if (sameTermMatchEntity != null && sameTermMatchEntity.retData != null && !CommonUtils.isListEmpty(sameTermMatchEntity.retData.sameTimeMatches)) {
            Logcat.e("请求同期数据", "成功111111");
            isHasSameTimeMatch = true;
            String size = sameTermMatchEntity.retData.sameTimeMatches.size() + "";
            getGiraffePlayer().sameTermMatchLogic(true, size);
            tv_same_term_match_count.setText(size);
            showVerticalSameTermMatchEntry();
        } else {
            Logcat.e("请求同期数据", "成功22222");
            isHasSameTimeMatch = false;
            getGiraffePlayer().sameTermMatchLogic(false, "");
            fl_same_term_match_count.setVisibility(View.GONE);
            getGiraffePlayer().hideSameTermMatchEntry();
        }
    }

    public void showVerticalSameTermMatchEntry() {
        Logcat.e("请求同期数据", "showVerticalSameTermMatchEntry 11111");
        // When the expert studio is selected, the same-term entry is always hidden, whatever the
        // data says.
        if (isExpertStudioSelected) {
            hideExpertSameTermEntry();
            return;
        }
        // The entry stays hidden during ads or when there are no same-time matches; its previous
        // visibility is left untouched in those cases.
        if (isHasSameTimeMatch && !isPlayAd()) {
            if (!isLandscape) {
                Logcat.e("请求同期数据", "showVerticalSameTermMatchEntry 22222");
                fl_same_term_match_count.setVisibility(View.VISIBLE);
                // The tip is shown once per application process, because the flag lives on
                // SSApplication.
                if (!SSApplication.hasShowSameTermMatchTip) {
                    iv_same_term_tip.setVisibility(View.VISIBLE);
                    SSApplication.hasShowSameTermMatchTip = true;
                }

                // The exposure event is posted each time the portrait entry is shown.
                String myMessage = "&page=400&rseat=&act=2011&block=tqbs&cont=" + matchId;
                RSDataPost.shared().addEvent(myMessage);
            } else {
                iv_same_term_tip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getSameTermMatchError() {
        Logcat.e("请求同期数据", "getSameTermMatchError");
        isHasSameTimeMatch = false;
        fl_same_term_match_count.setVisibility(View.GONE);
        getGiraffePlayer().sameTermMatchLogic(false, "");
    }

    @Override
    public void onKickUserInfoClick(View view, SSLiveHeartEntity.ButtonBean buttonsDTO, int index) {
        if (buttonsDTO != null) {
            // Index 0 is reported as button "1", and every other index as "2".
            if (index == 0) {
                uploadKickUserButtonClick("", "device_limit", "1");
            } else {
                uploadKickUserButtonClick("", "device_limit", "2");
            }
        }
        if (buttonsDTO != null) {
            if ("1".equals(buttonsDTO.getButtonType())) {
                if (!LoginUtils.isLogin()) {
                    // The weak reference must have been set earlier; if it has been cleared, get()
                    // returns null and is passed straight to login.
                    LoginUtils.login(liveVideoActivityWeakReference.get());
                } else {
                    kickLiveLogin(1, "切换账号将自动退出当前账号");
                }
            } else if ("2".equals(buttonsDTO.getButtonType())) {
                String buttonUri = buttonsDTO.getButtonUri();
                if (LoginUtils.isLogin()) {
                    // A logged-in user has need_login switched off in the uri. getButtonUri must
                    // not be null here.
                    buttonUri = buttonUri.replace("need_login=1","need_login=0");
                }
                if (isLargeScreenMode()) {
                    // In large-screen mode the fixed s2/s3 device_limit parameters are appended
                    // and the router is called directly, bypassing jumpToUnified.
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(this), buttonUri + "&s2=400&s3=device_limit");
                } else {
                    jumpToUnified(buttonUri);
                }
            }
        }
    }

    @Override
    public void onLiveSimultaneousStateChange(boolean value, boolean isPortrait) {
        getGiraffePlayer().isShowSameMatch(value);
        getGiraffePlayer().showOrHideWaterMaker(!value);
        // On closing the simultaneous view, returns to portrait only if the orientation differs
        // from the state reported when it opened.
        if (!value && isPortrait() != isPortrait){
            changeOrientationToPortrait();
        }
        checkEncouragementEntranceShowOrHide();// 检查鼓励师容器是否隐藏或显示
        checkHumanWaveShowOrHide(value);
        if (mPECustomizeDanmuView != null) {
            // INVISIBLE rather than GONE keeps the danmu view's layout space while the
            // simultaneous view is open; updateView refreshes it once it is visible again.
            mPECustomizeDanmuView.setVisibility(value ? View.INVISIBLE : View.VISIBLE);
            if (!value){
                mPECustomizeDanmuView.updateView();
            }
        }
    }

    @Override
    public void setMatchVideoMute(boolean mute) {
        getGiraffePlayer().setMuteSignState(mute);
    }

    @Override
    public void retryPlay() {
        // If an expert-studio retry was started, the normal player retry is skipped.
        if (retryExpertStudioIfNeeded()) {
            return;
        }
        getGiraffePlayer().retryPlayVideo();
    }

    @Override
    public void toOpenLogin() {
        gotoLogin();
    }

    @Override
    public boolean isDlna(){
        return isDlna;
    }

    private int isFromLoginScene = -1;
    private boolean isFromLogin = false;
    private boolean isMemberOnly = false;

    @Override
    public void onTrySeeTipClick(int type) {
        uploadButtonClick("523", "523", "1");
        // Type 2 means coupon exchange instead of payment. click_trysee_type is set elsewhere.
        if (click_trysee_type == 2) {
            couponsExchange();
        } else {
            if (!LoginUtils.isLogin()) {
                // Records that payment started from the try-see tip while logged out, with scene
                // 2, so it can be handled after login.
                isFromLogin = true;
                isFromLoginScene = 2;
            }
            // A tip type of 2 means the flow only needs login, and this flag is read later.
            if (type == 2) {
                isOnlyLogin = true;
            } else {
                isOnlyLogin = false;
            }
            gotoPay(isMemberOnly, "trySee", 2);
            Logcat.e("TTT", "claritySelect1");
        }
    }
}
