package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiPlayEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveEquityAnimLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener,
        GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private LiveNarratorView narratorView;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private String currentLine, currentLanguage, currentFormat, currentRoom, qipuId;
    private String selectLine, selectLanguage, selectFormat;
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private LiveUrlEntity.LiveRoom mCurrentLiveRoom;
    private boolean delayedCountdownEnds = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private boolean expertCountdownAutoSwitchDone = false;
    private boolean suppressHideNarratorOnExpertEnter = false;
    private final SelectNamiStreamerBean selectNamiStreamerBean = new SelectNamiStreamerBean();
    private boolean namiAuthSuccess = false;
    boolean changeDelayedNarratorRoom = false;

    private void applyExpertStudioChrome(String selectedRate) {
        // Line switching is hidden and flagged off while the expert studio is shown. The current
        // line value itself is kept, as the log below records.
        if (line_rl != null) {
            line_rl.setVisibility(View.GONE);
        }
        isLineShow = false;

        // An empty rate leaves the previous format values untouched. A non-empty rate sets all
        // three format fields together, so they stay in step.
        if (!TextUtils.isEmpty(selectedRate)) {
            nomalFormat = selectedRate;
            selectFormat = selectedRate;
            currentFormat = selectedRate;
        }

        if (getGiraffePlayer() != null) {
            // 专家直播：关闭爱奇艺线路与线路切换，绑定专家入口
            getGiraffePlayer().isIQYLine("0");
            getGiraffePlayer().setLineStatus(false);
            getGiraffePlayer().bindExpertEntries(selectNamiStreamerBean);
        }
        Logcat.e("NamiStudio", "applyExpertStudioChrome keep line=" + currentLine + " iqyLine=" + mIQYLine + " rate=" + currentFormat);
        // Payment, same-term and simultaneous overlays are dismissed, because the expert studio
        // shows none of them.
        if (mLivePlayerAuthStateLayout != null) {
            mLivePlayerAuthStateLayout.hidePaymentInfo();
        }
        if (mLiveSimultaneousLayout != null && mLiveSimultaneousLayout.isShowing()) {
            mLiveSimultaneousLayout.hideLiveSimultaneousLayout();
        }
        hideExpertSameTermEntry();
    }

    private void hideExpertSameTermEntry() {
        if (fl_same_term_match_count != null) {
            fl_same_term_match_count.setVisibility(View.GONE);
        }
        if (iv_same_term_tip != null) {
            iv_same_term_tip.setVisibility(View.GONE);
        }
        if (num_img_video != null) {
            num_img_video.setVisibility(View.GONE);
        }
        if (num_text_video != null) {
            num_text_video.setVisibility(View.GONE);
        }
        if (num_img_video_horizontal != null) {
            num_img_video_horizontal.setVisibility(View.GONE);
        }
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().hideSameTermMatchEntry();
        }
        Logcat.e("NamiStudio", "hideExpertSameTermEntry");
    }

    /**
     * 专家直播开播倒计时剩余秒数，未选中专家或时间不可用时为 0。
     */
    private long getExpertCountdownRemainSeconds() {
        if (selectedExpertStreamer == null) {
            return 0;
        }
        // Both times must be positive. A value of 0 or less means the time could not be parsed or
        // aligned, and it yields 0 instead of a false countdown.
        long startMs = parseNamiTimeToMillis(selectedExpertStreamer.getStartTime());
        long nowMs = getNamiAlignedNowMillis(selectedExpertStreamer);
        if (startMs <= 0 || nowMs <= 0) {
            return 0;
        }
        // Integer division truncates to whole seconds. For example, a start 90,500 ms after now
        // gives 90, and a start already passed gives 0.
        long diff = startMs - nowMs;
        return diff > 0 ? diff / 1000 : 0;
    }

    /**
     * 停止当前广告播放并移除广告相关的延时消息
     */
    private void leaveCurrentAd() {
        // needPlayAdv is cleared first, so nothing can restart the ad after the pending messages
        // are removed and playback is stopped.
        needPlayAdv = false;
        handler.removeMessages(3);
        handler.removeMessages(5);
        if (getGiraffePlayer() != null) {
            getGiraffePlayer().playAd(false);
        }
    }


    /**
     * 音视频的ViewModel
     */
    private AudioViewModel audioViewModel;
    private List<NamiPlayEntity.Stream> namiPlayStreams;

    private boolean isFromLogin = false;// 判断是否是从登录进来播放的
    //场景值
    private int isFromLoginScene = -1;
    private boolean isFree = false;
    private boolean isbuy = false;
    private String state = "0";
    private String newState = "0";
    private FrameLayout fl_same_term_match_count;
    private ImageView iv_same_term_tip;
    private ImageButton num_img_video; //同赛期直播间入口
    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private RelativeLayout line_rl;

    private LiveEquityAnimLayout mLiveEquityAnimLayout;  //权益动效

    public boolean isTrySeeFinish = false; //是否已经显示过试看结束面板

    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;//支付layout和未登录试看payLayout二合一
    private LiveSimultaneousLayout mLiveSimultaneousLayout;    // 同赛期


    private final MyHandler handler = new MyHandler(this);

    @Override
    public void onSwitchNarrator(int type, String switchLanguage, final String switchRoom, String switchLine,
                                 String switchRate, String url, String lineTitle, boolean hasMoreLine,
                                 LiveUrlEntity.LiveRoom room, LiveUrlEntity.LiveLanguage language) {
        // Type 2 is the expert studio switch. Every other type is treated as a normal narrator
        // room.
        boolean isExpertSwitch = 2 == type;
        // Computed before the reset below clears isExpertStudioSelected. Otherwise a switch out of
        // the expert studio could not be told apart from a normal narrator switch.
        boolean leavingExpert = !isExpertSwitch && isExpertStudioSelected;
        Logcat.e("NamiStudio", "onSwitchNarrator type=" + type + " isExpert=" + isExpertSwitch
                + " leavingExpert=" + leavingExpert
                + " switchRoom=" + switchRoom + " selectRoom=" + selectRoom
                + " switchLine=" + switchLine + " switchRate=" + switchRate + " expertIsLiving=" + expertIsLiving);
        // 非专家直播：清理专家直播相关状态
        if (!isExpertSwitch) {
            isExpertStudioSelected = false;
            expertIsLiving = false;
            expertCountdownAutoSwitchDone = false;
            selectedExpertStreamer = null;
            namiAuthSuccess = false;
            namiPlayStreams = null;
            selectNamiStreamerBean.clear();
            notifyChatStudioSession(null);
            if (narratorView != null) {
                narratorView.clearExpertSelection();
            }
            if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                getGiraffePlayer().getLiveNarrateMenuLanLayout().clearExpertSelection();
            }
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().clearExpertEntries();
                getGiraffePlayer().clearExpertPortraitOnlyOverlay();
                getGiraffePlayer().hideExpertCountdown();//避免普通直播间又显示专家倒计时
            }
            // Extra teardown runs only on the way out of the expert studio. It restores gifts and
            // danmu, drops any pending ad and stops the expert stream, so it does not keep playing
            // while the normal room is set up.
            if (leavingExpert) {
                clearDanmuQueueForExpertStudio();
                restoreGiftAndDanmuAfterExpert();
                leaveCurrentAd();
                if (getGiraffePlayer() != null) {
                    Logcat.e("NamiStudio", "onSwitchNarrator leavingExpert stop player");
                    getGiraffePlayer().stop();
                }
                // The same-term entry was hidden on entering the expert studio. It is restored
                // right away only when the controls are already visible.
                if (getGiraffePlayer() != null && getGiraffePlayer().isControlPanelShowing()) {
                    applySameTermEntryWhenControlsShowing();
                }
            }
        }
        hideHumanWaveDanmu();
        genericPlayerId();
        isFromLogin = false;//解说切换 线路切换 清晰度切换 是否登录状态有改变重新走查看权限的流程
        // On an expert switch the narrator panel stays open when suppressHideNarratorOnExpertEnter
        // is set. Every other switch closes it.
        if (!isExpertSwitch || !suppressHideNarratorOnExpertEnter) {
            toHideLiveNarratorView();
        }
        getGiraffePlayer().hideAllMultiModeMenu(true);

        if (language != null) {
            getGiraffePlayer().setIsDelayRoom(language.isDelayedLive);// 设置当前播放的解说是否是延迟解说
        }
        hideLiveDelayedLayout();
        if (mLiveEquityAnimLayout != null) {
            mLiveEquityAnimLayout.hideAnimLayout();
        }
        if (audioViewModel != null) {
            audioViewModel.release();
        }
        closeRainDown();
        if (!isExpertSwitch) {
            UploadUtil.getInstance().createTrackId("400", "528");
            UploadUtil.getInstance().uploadSwitchRoom("400", "528", matchId, currentRoom);
        }
        // 专家直播单独处理
        if (isExpertSwitch) {
            handleExpertNarratorSwitch(switchRate);
            return;
        }
        boolean isDelayed = false;
        if (language != null) {
            isDelayed = switchDelayedNarrator(language);// 处理延迟房间的切换逻辑
        }
        // An ended main studio shows the end panel and stops the switch before any trial or
        // payment state is touched.
        if (isMainStudioEnded()) {
            showStudioEndPanel("直播已结束");
            return;
        }
        //显示支付，未登录试看布局逻辑二合一
        if (mLivePlayerAuthStateLayout != null && language != null) {
            mLivePlayerAuthStateLayout.setAudioData(language);
        }
        //延迟解说不试看
        if (isDelayedLive()) {
            isTrySee = false;
        }
        if (language != null && !language.isDelayedLive) {
            resetTrySeeTime(switchRoom);
            // Trial time is reset for the target room first, so hasTrySee reflects the room being
            // switched to.
            if (hasTrySee(switchRoom)) {//试看前若是投屏状态则先退出投屏
                if (isDlna) {
                    exitDlna();
                }
                // A logged-in user gets trial only if the local check allows it. A user who is not
                // logged in always gets trial when the room offers it.
                if (isLogin()) {// 当用户已登录  在判断用户是否在试看（本地）
                    if (isUserCanTrySee()) {
                        isTrySee = true;
                    }
                } else {
                    // 未登录时全部是试看状态
                    isTrySee = true;
                }
            }
        }
        Logcat.e("ZONE", "onSwitchNarrator selectRoom " + selectRoom + " selectLine " + selectLine + " selectFormat  " + selectFormat + " url " + url);
        Logcat.e("ZONE", "onSwitchNarrator raw switchRoom " + switchRoom + " switchLine " + switchLine + " switchRate  " + switchRate + " url " + url);
        //未登录状态下试看状态
        if (!isLogin() && !isFree) {
            // 选中同一解说不进行接口请求
            if (switchRoom.equals(selectRoom) && !leavingExpert) {
                Logcat.e("试看面板显示=", "点击相同的了");
                Logcat.e("NamiStudio", "onSwitchNarrator SKIP same room noLogin");
                return;
            }
            line_rl.setVisibility(View.GONE);
            isLineShow = false;
            selectLanguage = switchLanguage;
            selectRoom = switchRoom;
            narratorView.setRate(selectFormat);
            if (isLandscape) {
                //重新设置新的数据
                narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, selectRoom, currentLine, currentFormat, videoUrl, isFree, changeDelayedNarratorRoom);
            }
            Logcat.e("试看零界点", "onSwitchNarrator 111111");
            Logcat.e("ZONE", "onSwitchNarrator noLogin isFree selectRoom " + selectRoom + " selectLine " + selectLine + " selectFormat  " + selectFormat + " url " + url);
            // In the not-logged-in, non-free case, trySeeSwitchNarratorLogic handles the whole
            // switch. The payment and playback steps below are never reached.
            trySeeSwitchNarratorLogic(switchRoom, language);
            return;
        }
        String matchType = convertMatchType();
        // The not-logged-in viewer of an open, free season with both states at "0" is tagged with
        // scene 5.
        if (("C".equals(matchType) || ("A".equals(matchType) && isFree)) && ("0".equals(state) && "0".equals(newState)) && !isLogin()) {
            //开放赛季免费的非登陆状态
            isFromLoginScene = 5;
        }
        //选中同一解说不进行接口请求（从专家切回时除外）
        if (switchRoom.equals(selectRoom) && !leavingExpert) {
            if (!delayedCountdownEnds) { //倒计时结束跳转到原房间时不 return
                Logcat.e("NamiStudio", "onSwitchNarrator SKIP same room selectRoom=" + selectRoom);
                return;
            } else {
                delayedCountdownEnds = false;
            }
        }
        if (leavingExpert) {
            Logcat.e("NamiStudio", "onSwitchNarrator leavingExpert replay switchRoom=" + switchRoom + " url=" + url);
        }
        // url置空或为口令，鉴权失败，显示对应付费面板,试看不拦截
        boolean isShowPayment = TextUtils.isEmpty(url) || (isDNoPlayUrl(url) && !hasTrySee(switchRoom));
        line_rl.setVisibility(View.GONE);
        isLineShow = false;
        selectLanguage = switchLanguage;
        selectRoom = switchRoom;
        // Line, rate and qipuId are only updated for a playable url. If payment is shown, the
        // previous line and rate stay selected, and the narrator view is reset to the old rate.
        if (!isShowPayment) {//非支付状态下才标记线路与清晰度的选中数据
            selectLine = switchLine;
            selectFormat = switchRate;
            mNewFormatName = getRateTitleByRate(switchRate);
            if (room != null) {
                qipuId = room.getIqy_cid();
            }
        } else {
            narratorView.setRate(selectFormat);
        }
        // In landscape the narrator list is rebuilt, so the highlighted room follows selectRoom.
        if (isLandscape) {
            //重新设置新的数据
            narratorView.setNarratorDatas(liveUrlEntity, currentLanguage, selectRoom, currentLine, currentFormat, videoUrl, isFree, changeDelayedNarratorRoom);
        }
        Logcat.e("ZONE", "onSwitchNarrator selectRoom 000 " + selectRoom + " selectLine " + selectLine + " selectFormat  " + selectFormat + " url " + url);
        // The url is switched and the room recorded before the delayed-room check. This happens
        // even when the method returns at the next step.
        switchRoomUrl(url, lineTitle);
        mCurrentLiveRoom = room;
        addLineAndSwitch(room);
        // The payment and playback steps below run only when switchDelayedNarrator reported a
        // delayed-room switch.
        if (!isDelayed) {
            return;
        }
        Logcat.e("ZONE", "onSwitchNarrator selectRoom 111 " + selectRoom + " selectLine " + selectLine + " selectFormat  " + selectFormat + " url " + url);
        if (language != null) {
            String matchRoomPayType = language.getMatchRoomPayType();
            if ("1".equals(matchRoomPayType)) {
            }
        }
        if (isShowPayment) {
            Logcat.e("ZONE", "onSwitchNarrator 付费面板 0" );
            // The player and ad are stopped before the payment panel appears, so nothing plays
            // behind it.
            getGiraffePlayer().stop();
            getGiraffePlayer().playAd(false);
            if (isDlna && mDlnaView.getVisibility() == View.VISIBLE) {
                mDlnaView.setVisibility(View.GONE);
            }
            if (isShowPayment && mLivePlayerAuthStateLayout != null) {
                Logcat.e("ZONE", "onSwitchNarrator isShowPayment true selectRoom " + selectRoom + " selectLine " + selectLine + " selectFormat  " + selectFormat + " url " + url);
                // The payment panel is shown in portrait, except in large-screen mode, where
                // landscape is kept.
                if (isLandscape() && !isLargeScreenMode()) {
                    changeOrientationToPortrait();
                }
                // VIP rooms, pay type "1", clear any payment info and use a fixed prompt string.
                // Other rooms use getPromtTxt().
                if (language != null && "1".equals(language.getMatchRoomPayType())) {//判断是否为vip房间
                    mLivePlayerAuthStateLayout.setPaymentInfoDto(null);
                    //vip直播间使用固定的提示文案
                    mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish, isLandscape, getResources().getString(R.string.switch_vip_room_prompt), false, true);
                } else { // 非vip直播间
                    mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish, isLandscape, getPromtTxt(), false, true);
                }
            }
        } else {
            if (mLivePlayerAuthStateLayout != null) {
                mLivePlayerAuthStateLayout.hidePaymentInfo();
            }
            // If the not-logged-in auth layout takes over, playback is not started.
            if (showUnLoginAuthStateLayout(true)) {
                return;
            }
            Logcat.e("ZONE", "onSwitchNarrator false isShowPayment selectRoom " + selectRoom + " selectLine " + selectLine + " selectFormat  " + selectFormat + " url " + url);
            // The line-switch UI is shown only when the room has more than one line.
            getGiraffePlayer().setLineStatus(hasMoreLine);//根据是否有多条线路决定是否显示切换线路UI
            // 投屏中则重连投屏
            if (isDlna) {
                handleDlna(true); //重连投屏,先关闭在开启
            }else {
                needPlayAdv = true;
                getGiraffePlayer().setLiveStatusUi(true);
                preparePlay();
            }
            if (pagerAdapter != null) {
                // The adapter is given currentRoom, not selectRoom.
                pagerAdapter.setDefalutRoom(currentRoom);
            }
        }
    }
}
