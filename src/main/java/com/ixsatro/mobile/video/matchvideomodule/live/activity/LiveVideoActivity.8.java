package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private String currentRoom;
    private ViewPager viewPager;
    private ImageView share_video_img;
    private ImageView feed_back_img;
    private RelativeLayout red_rl;
    private ImageView iv_same_term_tip;
    private RelativeLayout rl_bottom_ad;
    private LiveBannerADView bottomLivebannerADView;
    private FrameLayout flAnchorGuide;
    private ILRComponentsManager mILRTransferManager;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private String playerId;
    private String adId;
    private String match_state;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private LiveUrlEntity.LiveRoom mCurrentLiveRoom;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;
    private FrameLayout try_see_rl;
    private boolean hasSameTimeGames = false;
    private boolean trySeeToastShow = false;
    private int anchorGuide = -1;
    private String mILRModeFormat = "";
    private boolean isExpertStudioSelected = false;

    public void setLianJiShowState(boolean isDoubleInteract) {
        // Only the view for the current orientation can become visible; the other is always
        // hidden. Each one also needs its gift-and-red switch to be on.
        int or = getResources().getConfiguration().orientation;
        if (or == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            img_lian_ji.setVisibility(View.GONE);
            if (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                img_lian_ji_portart.setVisibility(isDoubleInteract ? View.VISIBLE : View.GONE);
            } else {
                img_lian_ji_portart.setVisibility(View.GONE);
            }
        } else {//横屏
            img_lian_ji_portart.setVisibility(View.GONE);
            if (getGiraffePlayer().isSwitchGiftAndRed()) {
                img_lian_ji.setVisibility(isDoubleInteract ? View.VISIBLE : View.GONE);
            } else {
                img_lian_ji.setVisibility(View.GONE);
            }
        }
    }

    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;

    @Override
    public void onVPBuffering() {
        // Buffering is reported with event "5" except when match_state is "2".
        if (!"2".equals(match_state))
            UploadUtil.getInstance().liveData2(this, getReportQiPuId(), isShimVideo(), "5", "", matchId, playerId, videoUrl, isTrySee, getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
    }

    private String getCurrentDr() {
        // In ILR state 0 the normal room format is reported. In any other state, or when there is
        // no manager, the interactive-mode format is reported.
        return mILRTransferManager != null && mILRTransferManager.getILRState() == 0 ?  currentFormat: mILRModeFormat;
    }

    private String currentFormat = null;

    /**
     * 首次加载
     */
    @Override
    public void onVPFirstLoading() {
        // Event "1" is reported once the first frame loads. The clarity list is then rebuilt,
        // using the expert list when the expert studio is selected and the current room otherwise.
        if (!"2".equals(match_state))
            UploadUtil.getInstance().liveData2(this, getReportQiPuId(), isShimVideo(), "1", "", matchId, playerId, videoUrl, isTrySee, getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
        if (isExpertStudioSelected) {
            applyExpertClarityList();
        } else {
            filterRate(mCurrentLiveRoom);
        }
    }

    @Override
    public void showTvShareImg(boolean canShow) {
        // Only portrait is handled. In landscape the call leaves every view as it was.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (canShow && !isDlna && !ScreenUtils.isScreenLanscape(liveVideoActivityWeakReference.get()) && !isPlayAd()) {
                // Share and feedback stay hidden during a trial whose try-see way is "2".
                if (!"2".equals(TrySeeUtils.getInstance().getTrySeeWay(retData, currentRoom)) || !isTrySee) {
                    share_video_img.setVisibility(View.VISIBLE);
                    feed_back_img.setVisibility(View.VISIBLE);
                }
                if (isExpertStudioSelected) {
                    tv_img.setVisibility(View.GONE);
                    num_img_video.setVisibility(View.GONE);
                    num_text_video.setVisibility(View.GONE);
                    num_img_video_horizontal.setVisibility(View.GONE);
                    num_text_video_horizontal.setVisibility(View.GONE);
                    if (iv_same_term_tip != null)
                        iv_same_term_tip.setVisibility(View.GONE);
                } else {
                    // A delayed-live language shows the TV button even during a trial.
                    if (!getGiraffePlayer().isTrySee())
                        tv_img.setVisibility(View.VISIBLE);
                    if (mLiveLanguage != null && mLiveLanguage.isDelayedLive) {
                        tv_img.setVisibility(View.VISIBLE);
                    }
                    // The same-term button needs a started video, same-time games and no trial.
                    // Its show event is uploaded each time this branch runs.
                    if (!isTrySee && hasSameTimeGames && isVideoStart) {
                        num_img_video.setVisibility(View.VISIBLE);
                        UploadUtil.getInstance().uploadPortraitBMScreenButtonClickOrShow("2011", "", matchId);
                        if (isVideoNum) {
                            num_text_video.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else {
                iv_same_term_tip.setVisibility(View.GONE);
                tv_img.setVisibility(View.GONE);
                share_video_img.setVisibility(View.GONE);
                feed_back_img.setVisibility(View.GONE);
                num_img_video.setVisibility(View.GONE);
                num_text_video.setVisibility(View.GONE);
                num_img_video_horizontal.setVisibility(View.GONE);
                num_text_video_horizontal.setVisibility(View.GONE);
            }
        }
    }

    private ImageButton num_img_video;
    private TextView num_text_video;
    private ImageView num_img_video_horizontal;
    private TextView num_text_video_horizontal;
    public boolean isVideoNum = false;

    private FrameLayout mFlNewLiveInteraction;

    private List<String> impLists;
    private List<String> clkLists;
    private String adUrl = null;
    public boolean isVideoStart = false;
    private FrameLayout fl_live_interaction;

    public void showInteractionLayout(boolean isShow) {
        if (fl_live_interaction != null) {
            fl_live_interaction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showNewInteractionLayout(boolean isShow) {
        if (mFlNewLiveInteraction != null) {
            mFlNewLiveInteraction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showMewInteractionLayout(boolean isShow) {
        if (mFlNewLiveInteraction != null) {
            mFlNewLiveInteraction.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void showBottomLivebannerADView(boolean isShow) {
        if (rl_bottom_ad != null) {
            //互动直播间在大屏下不显示bannerAD
            if ((mILRTransferManager != null && mILRTransferManager.getILRState() == 1) || isLargeScreenMode()) {
                rl_bottom_ad.setVisibility(View.GONE);
            } else {
                rl_bottom_ad.setVisibility((isShow && !isLandscape()) ? View.VISIBLE : View.GONE);
            }
        }
        // The card's bottom distance depends on banner visibility, so it is recomputed after every
        // change.
        mILRTransferManager.updateCardBottomDistance();
    }
    @Override
    public int getCardModeExtraBottomMargin() {
        final View cardInfoView = mInteractionLiveRoomComponent.getCardInfoView();
        // Extra margin is needed only when the card, the banner view and its container are all
        // visible at once. Otherwise the result is 0.
        if (cardInfoView != null && cardInfoView.getVisibility() == View.VISIBLE &&
                bottomLivebannerADView != null && bottomLivebannerADView.getVisibility() == View.VISIBLE
                && rl_bottom_ad != null && rl_bottom_ad.getVisibility() == View.VISIBLE) {
            int[] cardTopLoc = new int[2];
            cardInfoView.getLocationOnScreen(cardTopLoc);
            // A card top at or above the screen top means it is not laid out on screen yet, so no
            // extra margin is returned.
            if (cardTopLoc[1] <= 0) return 0;
            int callHeight = (int) getResources().getDimension(R.dimen.live_call_height);
            int[] pagerLoc = new int[2];
            viewPager.getLocationOnScreen(pagerLoc);
            int adHeight = rl_bottom_ad.getVisibility() == View.VISIBLE ? bottomLivebannerADView.getFixedHeight() : 0;
            // Worked example: card top at 1500, pager top at 300 and call height 200 give espace
            // 1000. With an ad height of 150, mustRaise is min(1000, 150) plus 8dp, so the card is
            // raised by the ad height plus 8dp.
            int espace = cardTopLoc[1] - ( pagerLoc[1] + callHeight);
            // The smaller of the free space and the ad height is used, so the card never rises
            // more than the banner needs. If espace is negative, mustRaise can fall below zero,
            // which is clamped to 0 on the next line.
            int mustRaise = Math.min(espace, adHeight) + ScreenUtils.dip2px(this, 8);
            return Math.max(0, mustRaise);
        }
        return 0;
    }
    public void showAnchorGuide() {
        // The anchor guide needs a completed ad, ILR state 0, a visible chat fragment and no
        // earlier showing. The preference is written right after showing, so the guide appears at
        // most once per install.
        if (mILRTransferManager != null && mILRTransferManager.isAdCompleted() &&
                mILRTransferManager.getILRState() == 0 && !SSPreference.getInstance().getBoolean(SSPreference.PrefID.HAS_SHOW_ANCHOR_GUIDE)
                && flAnchorGuide != null &&
                getChatFragment() != null && getChatFragment().isVisible) {
            anchorGuide = 6;
            flAnchorGuide.setVisibility(View.VISIBLE);
            reportILR("explore_anchor_guide", matchId, "", "", "");
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.HAS_SHOW_ANCHOR_GUIDE, true);
        }
    }
    public boolean anchorMsgCanReport() {
        // Anchor messages are never reported in landscape, nor while ILR state is 1.
        if (isLandscape) {
            return false;
        }
        return mILRTransferManager == null || mILRTransferManager.getILRState() != 1;
    }


    @Override
    public void onTouchPlayer() {
        Logcat.d("LiveVideoActivity", "点击播放器---------");
        if (isPlayAd()) {
            // Click tracking URLs are sent only once per creative, guarded by its report flag. The
            // click upload and the jump run on every tap while an ad plays.
            if (clkLists != null && !creative.isReport()) {
                SportAdUtils.report(clkLists);
                creative.setReport(true);
            }
            UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
            // The jump happens only when the creative has a non-empty URI.
            if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                BaseViewUtils.intentToJumpUri(this, creative.getUri());
            }
        }
    }

    @Override
    public void onEnterMultiMode() {
        if (red_rl != null) {
            // INVISIBLE keeps the red area's layout space while multi-view covers it, so leaving
            // the mode does not shift the surrounding views.
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideGiftLayout();
        showOrHideRed(false);
        closeRainDown();
    }

    @Override
    public void onOutMultiMode() {
        if (mDanmakuView != null && getGiraffePlayer().switchBarrage)
            showDanmaku();
        show9105Danmaku();
        showFullScreenDanmaku();
        if (red_rl != null) {
            red_rl.setVisibility(View.VISIBLE);
        }
        showOrHideRed(true);
        // Gift animations resume only when the landscape gift layer exists and its switch is on.
        if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL != null) {
            mPGHL.setVisibility(View.VISIBLE);
            if (mAnimTasks != null)
                mAnimTasks.notifyTask();
        }
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
    }
    @Override
    public void onEnterMultiDotMode() {
        if (red_rl != null) {
            red_rl.setVisibility(View.INVISIBLE);
        }
        hideDanmaku();
        // The 9105 and full-screen danmaku are hidden only outside portrait. In portrait they keep
        // their state.
        if (!isPortrait()) {
            hide9105Danmaku();
            hideFullScreenDanmaku();
        }
        showOrHideRed(false);
        hideGiftLayout();
        closeRainDown();
        hideRainLView();
    }
    @Override
    public void onOutMultiDotMode() {

        // Leaving dot mode restores barrage and 9105 danmaku only in landscape. Full-screen
        // danmaku is shown in either orientation.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (mDanmakuView != null && getGiraffePlayer().switchBarrage)
                showDanmaku();
            show9105Danmaku();
        }
        showFullScreenDanmaku();
        if (red_rl != null) {
            red_rl.setVisibility(View.VISIBLE);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait the vertical gift layer returns only if its switch is on and the chat
            // fragment is showing. After that, the pending animations are resumed.
            if (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId) && mPVGL != null && getChatFragment() != null && getChatFragment().isChatFragmentShow) {
                mPVGL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }
        } else {
            if (getGiraffePlayer().isSwitchGiftAndRed() && mPGHL != null) {
                mPGHL.setVisibility(View.VISIBLE);
                mAnimTasks.notifyTask();
            }
        }
        showOrHideRed(true);
        txt_delay.setVisibility(View.GONE);
        txt_delay_landscape.setVisibility(View.GONE);
    }

    private Runnable mTaskAdapterHDR = () -> {
        // Without retData there is no clarity list to add, so the task does nothing.
        if (retData != null) {
            addRateAndSwitch(retData.clarity);
        }
    };
    @Override
    public void onVPPlaying() {
        APMStatisticManger.liveRateChangeEnd();
        if (!"2".equals(match_state)) {
            // The expert studio keeps its own clarity list, so the HDR format adaptation is
            // skipped for it.
            if (!isExpertStudioSelected) {
                adapterIQYHdrFormats();
            }
            if (!getGiraffePlayer().isTrySee() && !isPlayAd()) {
                showTvImg();
                handler.removeCallbacks(mTrySeeTipsTask);
            } else {
                tv_img.setVisibility(View.GONE);
                //启动试看提示
                handler.postDelayed(mTrySeeTipsTask, 5000);
            }
            if (isPlayAd()) {
                if (impLists != null) {
                    SportAdUtils.report(impLists);
                }
                // 3: ad countdown message
                handler.removeMessages(3);
                handler.sendEmptyMessage(3);
            }

            if (getGiraffePlayer().isTrySee()) {
                try_see_rl.setVisibility(View.VISIBLE);
            } else {
                try_see_rl.setVisibility(View.GONE);
            }
            // The flag limits the trial toast to once per activity instance, however often
            // playback resumes.
            if (trySeeToastShow == false && getGiraffePlayer().isTrySee()) {
                trySeeToastShow = true;
                ToastUtil.showShortToast("您正在试看比赛，完整观赛请购买");
            }
            // Danmaku runs only in landscape, with barrage switched on and no ad playing. In
            // multi-view mode the chart is still started but the layer stays hidden.
            if (getGiraffePlayer().isSwitchBarrage() == true && !isPlayAd() && isLandscape) {
                //在播广告时不能播放弹幕
                if (playInfo != null) {
                    onStartHandlerDanmu(playInfo.chartId);
                    if (getGiraffePlayer().multiView != null && !getGiraffePlayer().multiView.isInMultiMode) {
                        showDanmaku();
                        show9105Danmaku();
                    }
                } else {
                    hide9105Danmaku();
                }
            } else {
                hideDanmaku();
                hide9105Danmaku();
            }
            // Winning-result danmaku in landscape also needs play info and must be outside
            // multi-view. Portrait always shows it when allowed.
            if (canShowWinnigResultsDanmu() && !isPlayAd()) {
                if (isLandscape) {
                    if (playInfo != null && getGiraffePlayer().multiView != null && !getGiraffePlayer().multiView.isInMultiMode) {
                        showFullScreenDanmaku();
                    } else {
                        hideFullScreenDanmaku();
                    }
                } else {
                    showFullScreenDanmaku();
                }
            } else {
                hideFullScreenDanmaku();
            }
            showClarityChangeHint();
        }
    }

    private void adapterIQYHdrFormats() {
        if (getGiraffePlayer().isQiPu() && !isPlayAd()) {
            // The clarity update is posted to the handler rather than run inline, so it happens
            // after the current playback callback returns.
            handler.post(mTaskAdapterHDR);
        }
    }

    private final MyHandler handler = new MyHandler(this);

}
