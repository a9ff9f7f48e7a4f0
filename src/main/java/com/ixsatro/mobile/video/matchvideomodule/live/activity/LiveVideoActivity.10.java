package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenterImpl;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.LuckDrawOpenMemberUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.share.ShareDialog;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.umeng.analytics.MobclickAgent;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Live match playback screen. It routes player control clicks through one listener registered in
 * initVideo, and it reacts to many callbacks from gift, chat, ad, casting and interaction
 * components.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    /**
     * Default wait for the score-draw guide. Tapping the green guide close button resets
     * guide_greed_wait_time back to this value.
     */
    public static long GUIDE_WAIT_TIME = 600L;
    /**
     * This value is mutable and static, so every instance of the activity shares it. The reset on
     * the green guide click changes it for all of them.
     */
    public static long guide_greed_wait_time = 600L;
    private String currentRoom;
    private ShareEntity shareEntity;
    boolean isLive = false;
    private RelativeLayout line_rl;
    private RelativeLayout red_rl;
    private String adId;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private List<String> clkLists;
    private String isSkip;
    /**
     * Ad jumps, sharing and the danmu dialog take their context through get(). If the reference is
     * empty those calls get null, and the danmu dialog path dereferences it directly.
     */
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private SportAdEntity mAdEntity;
    private SlidingTabProLayout mIndicator;
    private String mLastSelectedFormat;
    private PrivacyChatRouterManger mPrivacyChatManger;
    private MatchLivePresenter matchLivePresenter;
    private ScoreDrawStateEntity scoreDrawStateEntity;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private String adUrl = null;
    private String currentFormat = null;
    private String selectFormat = null;
    /**
     * -1 means the login was not triggered from a known scene. The clarity login hint sets it to 4
     * so the scene can be recognised after login.
     */
    private int isFromLoginScene = -1;
    LuckDrawOpenMemberUtils luckDrawOpenMemberUtils = new LuckDrawOpenMemberUtils();
    private boolean isMemberOnly = false;
    private boolean isMsgReply = false;
    private boolean isExpertStudioSelected = false;
    /**
     * Message 3 on this handler is removed before any ad jump or pay page opens, so it cannot fire
     * after the user has left the ad.
     */
    private final MyHandler handler = new MyHandler(this);

    /**
     * Registers the single click dispatcher for the player view. Branches compare view ids in
     * order, and the negative ids -1000 and -2000 are synthetic events from the player rather than
     * layout views.
     */
    private void initVideo() {
        getGiraffePlayer().onViewClickListener((id) -> {
            if (id == R.id.app_video_fullscreen) {//横竖屏切换

            } else if (id == R.id.app_video_status_but) {//播放暂停

            } else if (id == R.id.app_video_rate_lan) {
                // Remembers the format in force before the landscape rate menu opens, so the
                // previous clarity can be compared or restored after a choice.
                mLastSelectedFormat = currentFormat;
            } else if (id == R.id.app_video_rate) {//清晰度
                // Trial viewers who are not logged in are sent to login instead of the clarity
                // dialog. The return stops mLastSelectedFormat from being overwritten.
                if (isTrySee && !LoginUtils.isLogin()) {// 试看用户直接点击清晰度跳转登录页面
                    gotoLogin();
                    return;
                }
                // If the current clarity came from casting, the flag is cleared and the format is
                // blanked. This makes the dialog fall back to the previously chosen clarity
                // instead of the cast one.
                if (choiceClarityEntity != null && choiceClarityEntity.isDlnaClarity) {//乐播从全屏模式点击清晰度，选择之前的清晰度
                    choiceClarityEntity.isDlnaClarity = false;
                    choiceClarityEntity.currentFormat = "";
                }
                mLastSelectedFormat = currentFormat;
                // The clarity dialog needs the play data. Without retData the tap does nothing,
                // and isRateShow stays unset.
                if (retData != null) {
                    showClarityDialog();
                    isRateShow = true;
                }
            } else if (id == R.id.app_video_line) {//线路
                // Line switching is ignored while the expert studio is selected.
                if (isExpertStudioSelected) {
                    return;
                }
                if (retData != null) {
                    line_rl.setVisibility(View.VISIBLE);
                    isLineShow = true;
                }
            } else if (id == R.id.app_connect_tv) {//乐播按钮，外屏投射
                // Analytics are posted before the end-of-live check, so the tap is counted even
                // when casting is refused.
                RSDataPost.shared().addEvent("&page=" + 400 + "&block=castplay&rseat=" + 1 + "&act=" + 3030 + "&cont=" + matchId + "&sscr=" + (isLandscape ? "1" : "0"));
                if (getLiveVideoHasEnd()) {
                    return;
                }
                // Marks that casting was started from the TV button. Casting always starts in
                // portrait, so orientation is forced before handleDlna.
                clickTvImg = true;
                changeOrientationToPortrait();
                handleDlna();
            } else if (id == R.id.ad_detail_tv) {
                // Click trackers are reported at most once per creative, guarded by its report
                // flag. If clkLists is non-null while creative is null, this line dereferences
                // creative before the null check below it.
                if (null != clkLists && !creative.isReport()) {
                    SportAdUtils.report(clkLists);
                    creative.setReport(true);
                }
                // The ad click upload happens on every tap, unlike the third-party click report
                // above.
                UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
                if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                    handler.removeMessages(3);
                    BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                }
            } else if (id == R.id.ad_detail_tv2) {
                if (null != clkLists && !creative.isReport()) {
                    SportAdUtils.report(clkLists);
                    creative.setReport(true);
                }
                UploadUtil.getInstance().uploadVideoAdClick(matchId, adId, "", adUrl, "400", "1");
                if (creative != null && !TextUtils.isEmpty(creative.getUri())) {
                    handler.removeMessages(3);
                    BaseViewUtils.intentToJumpUri(liveVideoActivityWeakReference.get(), creative.getUri());
                }
            } else if (id == R.id.ad_jump_rl) {
                // isSkip() false means the skip button acts as a purchase or jump entry. True
                // means the user may skip the ad and playback starts at once.
                if (!isSkip()) {
                    uploadVideoButtonClick("5351");
                    if (mAdEntity != null && mAdEntity.getRetData() != null && mAdEntity.getRetData().getSkipCreative() != null) {
                        if (StringUtils.isNotEmpty(mAdEntity.getRetData().getSkipCreative().getUri())) {
                            String uri = mAdEntity.getRetData().getSkipCreative().getUri();
                            // In large screen mode the skip URI is opened directly, or the pay
                            // page if the URI asks for the half-screen shop. Otherwise the
                            // half-screen unified page is used.
                            if (isLargeScreenMode()) { //全屏
                                handler.removeMessages(3);
                                if (uri.contains("isHalfShop=1")) {
                                    gotoPay(isMemberOnly, "normal", 3);
                                } else {
                                    RSRouter.shared().jumpToWithUri(this, uri);
                                }
                            } else {//跳转半屏
                                if (isPortrait()) {
                                    jumpToUnified(uri);
                                } else {
                                    changeOrientationToPortrait();
                                    // The orientation change must settle before the half-screen
                                    // page is shown, so the jump is posted 200 ms later on the
                                    // main handler.
                                    Dispatcher.getMainHandler().postDelayed(() -> jumpToUnified(uri), 200);
                                }

                            }
                            // The skip creative's click trackers are reported after every jump
                            // through its URI, with no once-only guard.
                            SportAdUtils.report(mAdEntity.getRetData().getSkipCreative().getClk());
                        } else {
                            handler.removeMessages(3);
                            // With no skip URI, or no ad data at all, the fallback is the pay page
                            // with the same arguments as the large-screen shop path.
                            gotoPay(isMemberOnly, "normal", 3);
                        }
                    } else {
                        handler.removeMessages(3);
                        gotoPay(isMemberOnly, "normal", 3);
                    }
                    Logcat.e("TTT", "initVideo");
                } else {
                    // Skipping turns off ad playback before preparePlay so the stream starts
                    // directly. The member toast is only informational.
                    needPlayAdv = false;
                    preparePlay();
                    isLive = true;
                    if (SSPreference.getInstance().isMemberUser()) {
                        showToast("体育会员已为您跳过广告");
                    }
                }
                // The ad play-stop upload is sent for both skip and purchase paths.
                UploadUtil.getInstance().uploadVideoAdPlayStop(matchId, adId, "", adUrl, "400", "1", "1");
            } else if (id == R.id.app_video_share) {//分享
                final ShareEntity shareInfo = new ShareEntity();
                // The share entity is only made when share data exists. Without it the tap is
                // ignored.
                if (shareEntity == null) {
                    return;
                }
                if (ScreenUtils.isScreenLanscape(this)) {
                    changeOrientationToPortrait();
                }
                // Sharing waits 150 ms so a switch from landscape to portrait can finish before
                // the dialog shows.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shareInfo.setContent_id(matchId);
                        shareInfo.setShare_title(shareEntity.getShare_title());
                        shareInfo.setShare_icon(shareEntity.getShare_icon());
                        shareInfo.setShare_desc(shareEntity.getShare_desc());
                        shareInfo.setShare_type(shareEntity.getShare_type());
                        shareInfo.setShare_type_sc(shareEntity.getShare_type_sc());
                        shareInfo.setShare_new_url(shareEntity.getShare_new_url());
                        shareInfo.setIsWeibo(shareEntity.getIsWeibo());
                        shareInfo.setIsCopyLink(shareEntity.getIsCopyLink());
                        shareInfo.setIsQQFriend(shareEntity.getIsQQFriend());
                        shareInfo.setIsWeixinCircle(shareEntity.getIsWeixinCircle());
                        shareInfo.setIsWeixinFriend(shareEntity.getIsWeixinFriend());
                        shareInfo.setShare_stat_type(0);
                        // Type "2" is kept as is. Any other type is replaced by the video share
                        // type.
                        if (!"2".equals(shareInfo.getShare_type())) {
                            shareInfo.setShare_type("share_type_video");
                        }
                        shareInfo.setShare_url("");
                        // The room is appended as a query parameter. "&" is used if the URL
                        // already has a query, for example "a?x=1" becomes "a?x=1&matchRoom=R" and
                        // "a" becomes "a?matchRoom=R". A null share URL would throw here.
                        if (shareEntity.getShare_url().contains("?")) {
                            shareInfo.setShare_url(shareEntity.getShare_url() + "&matchRoom=" + currentRoom);
                        } else {
                            shareInfo.setShare_url(shareEntity.getShare_url() + "?matchRoom=" + currentRoom);
                        }
                        shareInfo.setContent_id(matchId);
                        shareInfo.setShare_type_sc("直播");
                        shareDialog = ShareDialog.showDialog(liveVideoActivityWeakReference.get(), shareInfo);
                        MobclickAgent.onEvent(liveVideoActivityWeakReference.get(), "V400_50001");
                    }
                }, 150);
            } else if (id == R.id.app_barrage_img) {//弹幕
                // The switch state has already been toggled by the player. When on, all danmu
                // layers are shown only if playInfo exists, because chartId comes from it. The
                // drawer follows the switch either way.
                if (getGiraffePlayer().isSwitchBarrage()) {//开启
                    if (playInfo != null) {
                        showDanmaku();
                        onStartHandlerDanmu(playInfo.chartId);
                        show9105Danmaku();
                        showFullScreenDanmaku();
                    }
                    showOrHideNotificationDrawerLayout(true);
                } else {
                    hideDanmaku();
                    hide9105Danmaku();
                    hideFullScreenDanmaku();
                    showOrHideNotificationDrawerLayout(false);
                }
            } else if (id == R.id.send_barrage_img) {
                // Sending danmu requires login and an open chat room. Each failure returns before
                // the dialog is built.
                if (!isLogin()) {
                    gotoLogin();
                    return;
                }
                if (!isCanChat()) {
                    chatRoomClosedToast();
                    return;
                }
                // Marks this as a plain comment rather than a reply, which affects how
                // sendCommentForDialogCallBack treats the text.
                isMsgReply = false;
                // The dialog is created once and reused. On reuse only the hint is reset, in case
                // a reply changed it.
                if (imSendDanmuDialog == null) {
                    imSendDanmuDialog = new IMSendDanmuDialog("我来说两句...", new IMSendDanmuDialog.SendListener() {
                        @Override
                        public void sendComment(String content) {
                            sendCommentForDialogCallBack(content, 1);
                        }
                    });
                } else {
                    imSendDanmuDialog.setHintText("我来说两句...");
                }
                // Input is capped at 350 characters on every show.
                imSendDanmuDialog.setMaxInputLength(350);
                imSendDanmuDialog.show(liveVideoActivityWeakReference.get().getSupportFragmentManager(), "IM");
            } else if (id == R.id.app_screen_change_img) {//全屏/半屏
                // Danmu layers are hidden on a fullscreen/half-screen switch, and are not restored
                // in this handler.
                hideDanmaku();
                hide9105Danmaku();
                hideFullScreenDanmaku();
            } else if (id == R.id.lock_screen_img) {
                // The lock click is reported with "1" or "0" depending on whether red_rl is
                // visible at click time.
                if (red_rl.getVisibility() == View.VISIBLE) {
                    UploadUtil.getInstance().uploadClickLockButton("2", "1");
                } else {
                    UploadUtil.getInstance().uploadClickLockButton("2", "0");
                }
            } else if (id == R.id.rv_live_gift) {
                String team = "";
                // "02" marks a gift with no selected team. "01" marks a gift tied to the selected
                // team's id.
                String teamId = "02";
                if (mSelectTeamEntity != null) {
                    team = mSelectTeamEntity.getTeamTeamId();
                    teamId = "01";
                }

                onGiftDialogShow("", "", "", team,
                        teamId, mSelectTeamEntity != null ? mSelectTeamEntity.getTeamTeamId() : "");
            } else if (id == R.id.iv_live_emoticon) {
                mPrivacyChatManger.hidePrivacyChatFragment();
                showEmoticonDialog("", 274);
            } else if (id == R.id.iv_live_red) {
            } else if (id == R.id.iv_live_gift_cont) {//全屏半屏的礼物和红包布局：点击显示
                showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed(), GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId));
                // Opening the gift and red-packet layout clears the pending red list.
                clearRedList();
            } else if (id == R.id.iv_winning_result_hint) {//点击抽号提示
                // After the draw has ended, the tap does nothing. This cast requires
                // matchLivePresenter to be a MatchLivePresenterImpl.
                if (((MatchLivePresenterImpl) matchLivePresenter).isScoreDrawEnd()) {//已经开奖
                } else {//未开奖
                    // "-1" marks this sign-up as coming from the hint tap and not from the guide.
                    isFictitious = "-1";
                    String userId = "";
                    if (mSelectTeamEntity != null) {
                        userId = mSelectTeamEntity.getTeamTeamId();
                    }

                    // VIP and VIP-plus users sign up directly, and only if not already signed up
                    // ("1"). playInfo is not null-checked here, unlike the guide path.
                    if (SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus()) {
                        if (scoreDrawStateEntity != null) {
                            if (!"1".equals(scoreDrawStateEntity.getResData().has_sign_up)) {
                                matchLivePresenter.scoreDrawSignUp(matchId, userId, playInfo.chartId);
                            }
                        }
                    } else {
                        // Non-members get the membership dialog in portrait. scoreDrawStateEntity
                        // must be non-null on this path.
                        changeOrientationToPortrait();
                        DialogUtil.openMember(LiveVideoActivity.this, scoreDrawStateEntity.getResData().cfg.trial_product_id, scoreDrawStateEntity.getResData().cfg.vip_image_url, () -> {
                            //是否首购会员
                            boolean isFirstBuyMember = luckDrawOpenMemberUtils.isFirstBuyMember();
                            //首购或非首购价格
                            ScoreDrawStateEntity.ScoreDrawState.Cfg cfg = scoreDrawStateEntity.getResData().hit_cfg;
                            // First-time buyers see the trial price and others the regular price,
                            // taken from hit_cfg, not cfg.
                            String price = isFirstBuyMember ? cfg.trial_price : cfg.non_trial_price;
                            //获取购买链接
                            String vip_purchase_android_uri = StringUtils.isEmpty(cfg.vip_purchase_android_uri) ? scoreDrawStateEntity.getResData().hit_cfg.vip_uri + "&s2=400&s3=chouhaoli_next_landscape" : cfg.vip_purchase_android_uri + "&price=" + price + "&s2=400&s3=chouhaoli_next_landscape";
                            RSRouter.shared().jumpToWithUri(LiveVideoActivity.this, vip_purchase_android_uri);
                            String block = "chouhaoli_next_landscape";
                            int areType = 2;
                            chouHaoLiReport((BaseLiveVideoActivity) Utils.scanForActivity(LiveVideoActivity.this), block, areType);
                        }, () -> {
                            String uri = scoreDrawStateEntity.getResData().hit_cfg.vip_uri + "&s2=400&s3=chouhaoli_next_landscape";
                            RSRouter.shared().jumpToWithUri(LiveVideoActivity.this, uri);
                            String block = "chouhaoli_next_landscape";
                            int areType = 2;
                            chouHaoLiReport((BaseLiveVideoActivity) Utils.scanForActivity(LiveVideoActivity.this), block, areType);
                        }, () -> {
                            //什么都不用做
                        });
                    }
                    // This event is posted for every tap before the draw ends, whether or not the
                    // user is a member.
                    String areaCode = "&page=400&rseat=5&act=3030&block=chouhaoli_next_landscape&cont=" + matchId;
                    RSDataPost.shared().addEvent(areaCode);
                }
            } else if (id == R.id.iv_guide_green) {//点击引导的绿色叉号
                // Closing the guide restores the guide wait to its default and signs the user up,
                // if playInfo is present.
                guide_greed_wait_time = GUIDE_WAIT_TIME;
                String userId = "";
                if (mSelectTeamEntity != null) {
                    userId = mSelectTeamEntity.getTeamTeamId();
                }
                if (playInfo != null) {
                    matchLivePresenter.scoreDrawSignUp(matchId, userId, playInfo.chartId);
                }
                //埋点
                String block = "chouhaoli_guide_landscape";
                int areType = 8;
                chouHaoLiReport((BaseLiveVideoActivity) Utils.scanForActivity(LiveVideoActivity.this), block, areType);
            } else if (id == R.id.iv_privacy_chat_lan) {//私聊
                // Index 0 is treated as "no privacy chat tab", so only positive indexes switch
                // tabs.
                if (pagerAdapter != null && pagerAdapter.getPrivacyChatIndex() > 0) {
                    mIndicator.setCurrentTab(pagerAdapter.getPrivacyChatIndex());
                }
                String contId = "&page=" + 400 + "&act=" + 3030 + "&block=group_enter&rseat=" + 1 + "&cont=" + matchId + BaseActivity.getSourceParams(this);
                RSDataPost.shared().addEvent(contId);
            } else if (id == R.id.tv_live_clarity_login_hint) {//去登录
                // The login default clarity is stored so it can be applied when login returns.
                // Scene 4 marks that this login came from the clarity hint.
                if (null != playInfo && !StringUtils.isEmpty(playInfo.loginDefault)) {
                    selectFormat = playInfo.loginDefault;
                    isFromLoginScene = 4;
                }
                gotoLogin();
                // sscr is 1 in landscape and 0 in portrait, the reverse form of the casting
                // event's test.
                String areaCode = "&page=" + 400 + "&block=logintips&act=" + 3030 + "&rseat=" + 1 + "&cont=" + matchId + "&sscr=" + (!isPortrait() ? 1 : 0) + BaseActivity.getSourceParams(this);
                RSDataPost.shared().addEvent(areaCode);
            } else if (id == R.id.fl_lan_anchor) {//主播信息卡点击
                anchorHeaderClick(2);
            } else if (id == -1000) {//互动直播间鉴权
                requestILRAuth();
            } else if (id == -2000) {//广告点击主播
                isPlayAdClickAnchor();
            } else if (id == R.id.fl_same_term_match_count_lan) {//同期赛事入口
                clickSameTermMatchEntry();
            } else if (id == R.id.app_feed_back) {//帮助跳转
                jumpFeedBack();
            }
        });
    }

}
