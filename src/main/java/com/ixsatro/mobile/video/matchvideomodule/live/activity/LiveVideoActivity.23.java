package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity.RetDataBean.CopyInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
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
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private long trySeeStartTime;//试看开始时间
    private long trySeeEndTime = 0;//信令 试看结束时间
    private long userTrySeeEndTime;//用户  真正的试看结束时间
    private long currentTime;

    private LiveNarratorView narratorView;
    private TextView buy_tv, txt_open_vip, buy_statue_tv;

    private TextView subtitle_tv;
    private ImageView share_video_img, feed_back_img;
    private RelativeLayout no_start_rl;
    private FrameLayout try_see_rl;
    private LinearLayout nostart_login_rl;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;

    private MatchLivePresenter matchLivePresenter;
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;

    private List<LiveUrlEntity.LiveLanguage> languageList;
    private String nomalLanguage, nomalRoom, nomalLine;
    private String currentRoom;


    private LiveTabFragmentAdapter pagerAdapter = null;
    private String trySeeUrl = null;
    private String currentFormat = null, selectFormat = null;
    private boolean isFromLogin = false;
    private int isFromLoginScene = -1;
    //是否刷新
    private boolean isRefresh = false, isMemberOnly = false, isFree = false;
    public boolean isDelayLiving = false, isOnlyLogin = false; //是否为回播
    private boolean isbuy = false; //是否购买整场
    private boolean isVisitorTrySee = false;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;
    private String trySeeMatch, trySeeType, trySeeStatus = "0";
    int trySeeHeartCount;
    private int click_trysee_type;
    private String subtitle;
    private PayInfoBean payInfo;

    private CommonBaseInfoBean commonBaseInfo;

    private final MyHandler handler = new MyHandler(this);

    //会员直播间且无可播地址、非会员时需要展示付费
    private boolean needShowPayment() {
        if (narratorView != null) {
            boolean isVipRoom = narratorView.getIsVipRoom();
            // There is no payment prompt when a playable URL exists, or when a placeholder URL
            // exists but the selected room has try-see.
            if (!TextUtils.isEmpty(videoUrl) && (!isDNoPlayUrl(videoUrl) || hasTrySee(selectRoom))) {
                return false;
            }
            // The prompt is shown only in a VIP room, for a user who is not VIP, and when isPkg()
            // is false.
            return isVipRoom && !isVip() && !SSPreference.getInstance().isPkg();
        }
        return false;
    }

    private boolean isVideoUrlEmpty() {
        return TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl);
    }

    private boolean isVideoTrySeeUrlEmpty() {
        return TextUtils.isEmpty(trySeeUrl) || isDNoPlayUrl(trySeeUrl);
    }

    private String getPromtTxt() {
        if (null != commonBaseInfo && null != commonBaseInfo.getPayInfo()) {
            return commonBaseInfo.getPayInfo().getPayPromptText();
        } else {
            return null;
        }
    }


    //获取付费直播视频权益状态
    private boolean getVideoCanSeeStatus() {
        if (!isLogin()) {
            return false;
        }
        if (!(SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus())) {
            return false;
        }
        return checkHasVideoEquity();
    }

    //根据是否有 体育会员 检查是否有查看 视频的权益
    //true 有  false 没有
    private boolean checkHasVideoEquity() {
        // "A" needs the whole match to have been bought. "B" and "C" are always viewable here,
        // because the VIP check was already done by getVideoCanSeeStatus().
        String matchType = convertMatchType();
        //付费直播
        if ("A".equals(matchType)) {
            return isbuy;
        }
        //体育会员直播
        else if ("B".equals(matchType)) {
            return true;
        } else if ("C".equals(matchType)) {
            return true;
        } else {
            return false;
        }
    }

    //根据是否有 体育会员 检查是否有查看 回播的权益
    //true 有  false 没有
    private boolean checkDelayedHasVideoEquity() {
        // For replays, "B" checks the VIP state itself, so this method can be called without the
        // login or VIP checks first. Any other type returns false.
        String matchType = convertMatchType();
        //付费直播
        if ("A".equals(matchType)) {
            return isbuy;
        }
        //体育会员直播
        else if ("B".equals(matchType)) {
            return SSPreference.getInstance().isVip() || SSPreference.getInstance().isVipPlus();
        } else if ("C".equals(matchType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 直播不是会员时设置状态
     */
    public void setBuyStatus(String isMember, String quan) {
        txt_open_vip.setText("\u7acb\u5373\u8d2d\u4e70");
        txt_open_vip.setGravity(Gravity.CENTER);
        buy_statue_tv.setText(quan);
        mLivePlayerAuthStateLayout.setBuyStatus(quan);
    }


    /**
     * Each branch reads only the copy bean for its match type. If that bean is missing, the
     * NullPointerException is caught below and the subtitle is not updated.
     */
    private void setVideoStatus(CopyInfoBean trySeeInfo, String matchType, boolean vip_flag, boolean isbuy) {
        try {
            CopyInfoBean.MatchSaleCopyBean matchSaleCopyBean = trySeeInfo.matchSaleCopy;
            if (matchSaleCopyBean != null) {
                //Vip 用户 购买整场
                CopyInfoBean.MatchSaleCopyBean.PayAndVipBean PayAndVip = matchSaleCopyBean.PayAndVip;
                //非Vip 用户 购买整场
                CopyInfoBean.MatchSaleCopyBean.PayAndNoVipBean PayAndNoVip = matchSaleCopyBean.PayAndNoVip;
                //体育会员(会员/超级会员)可看
                CopyInfoBean.MatchSaleCopyBean.VipCanWatchBean VipCanWatch = matchSaleCopyBean.VipCanWatch;
                //免费
                CopyInfoBean.MatchSaleCopyBean.FreeBean Free = matchSaleCopyBean.Free;
                //付费直播
                if ("A".equals(matchType)) {
                    if (isLogin()) {
                        if (!isbuy) {
                            subtitle = "\u672c\u573a\u4e3a\u4f53\u80b2\u4ed8\u8d39\u76f4\u64ad";
                            if (vip_flag) {
                                setBuyStatus("\u8d2d\u4e70\u7403\u7968", PayAndVip.desc);
                            } else {
                                setBuyStatus("\u5f00\u901a\u4f1a\u5458", PayAndNoVip.desc);
                            }
                        }
                        nostart_login_rl.setVisibility(View.GONE);
                        mLivePlayerAuthStateLayout.setLoginRootVisible(View.GONE);
                    } else {
                        subtitle = "\u672c\u573a\u4e3a\u4f53\u80b2\u4ed8\u8d39\u76f4\u64ad";
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        mLivePlayerAuthStateLayout.setLoginRootVisible(View.VISIBLE);
                        setBuyStatus("\u5f00\u901a\u4f1a\u5458", PayAndNoVip.desc);
                    }
                }
                //会员直播
                else if ("B".equals(matchType)) {
                    subtitle = "\u672c\u573a\u4e3a\u4f53\u80b2\u4ed8\u8d39\u76f4\u64ad";
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                        mLivePlayerAuthStateLayout.setLoginRootVisible(View.GONE);
                        if (!isbuy) {
                            setBuyStatus("\u5f00\u901a\u4f1a\u5458", VipCanWatch.desc);
                        }
                    }
                    else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        mLivePlayerAuthStateLayout.setLoginRootVisible(View.VISIBLE);
                        setBuyStatus("\u5f00\u901a\u4f1a\u5458", VipCanWatch.desc);
                    }
                }
                //免费直播
                else if ("C".equals(matchType)) {
                    if (!isbuy) {
                        subtitle = "\u672c\u573a\u4e3a\u4f53\u80b2\u4ed8\u8d39\u76f4\u64ad";
                        setBuyStatus("\u5f00\u901a\u4f1a\u5458", Free.desc);
                    }
                    if (isLogin()) {
                        nostart_login_rl.setVisibility(View.GONE);
                        mLivePlayerAuthStateLayout.setLoginRootVisible(View.GONE);
                    } else {
                        nostart_login_rl.setVisibility(View.VISIBLE);
                        mLivePlayerAuthStateLayout.setLoginRootVisible(View.VISIBLE);
                    }
                }
            }
            // If trySeeInfo.matchSaleCopy is null, the previous subtitle is shown again.
            subtitle_tv.setText(subtitle);
            if (isbuy) {
                subtitle_tv.setVisibility(View.GONE);
            } else {
                subtitle_tv.setVisibility(View.VISIBLE);
                // Only users who have not bought the match cause a payment-button request and a
                // member-buy impression upload.
                matchLivePresenter.requestPaymentButtonInfo(matchId);
                uploadMenberBuyShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a replay the free flag comes from the delay info; otherwise it comes from the pay info.
     * An empty isFree value counts as free, the same as "1". A missing bean counts as not free.
     */
    private void isFree(PayInfoBean payInfoBean) {
        if (isDelayLiving) {
            MatchBaseInfoBean.DelayInfo delayInfo = retData.getDelayInfo();
            if (delayInfo != null) {
                isFree = (TextUtils.isEmpty(delayInfo.getIsFree()) || "1".equals(delayInfo.getIsFree()));
            } else {
                isFree = false;
            }
        } else {
            if (payInfoBean != null) {
                isFree = (TextUtils.isEmpty(payInfoBean.getIsFree()) || "1".equals(payInfoBean.getIsFree()));
            } else {
                isFree = false;
            }
        }
    }

    /**
     * The free flag is recomputed from payInfo on every call, so it reflects the current
     * isDelayLiving state.
     */
    private boolean getIsFree() {
        isFree(payInfo);
        return isFree;
    }

    /**
     * 根据购买状态处理试看与正式播放
     */
    private void chargeMatchLogic(PlayInfoBean playInfoBean, boolean isbuy, boolean play) {
        // While the expert studio is selected it owns the player, so none of the try-see or
        // purchase handling below may touch playback.
        if (isExpertStudioSelected) {
            Logcat.e("NamiStudio", "chargeMatchLogic skip, expert owns player living=" + expertIsLiving);
            return;
        }
        if (!isbuy) {
            //换成未购票状态
            if (isFromLogin && !isOnlyLogin && (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl))) {
                String matchType = convertMatchType();
                if (matchType.equals("B") && !"VIP".equals(liveUrlEntity.getUserLevel())) {
                    gotoPay(isMemberOnly, "normal", isFromLoginScene);
                } else if (matchType.equals("A")) {
                    gotoPay(isMemberOnly, "normal", isFromLoginScene);
                }
            }
            // click_trysee_type records which prompt was shown: 1 is the visitor login prompt
            // (style 5) and 3 is the logged-in buy prompt (style 1).
            if (!isLogin()) {
                click_trysee_type = 1;
                TrySeeUtils.getInstance().trySeeBuyOrLoginStr(this, buy_tv, 5, this);
                setBuyTvIcon(true);
            } else {
                click_trysee_type = 3;
                TrySeeUtils.getInstance().trySeeBuyOrLoginStr(this, buy_tv, 1, this);
                setBuyTvIcon(true);
            }

            if (isLogin() && (TextUtils.isEmpty(videoUrl) || isDNoPlayUrl(videoUrl))) {
                // This block runs only when isRefresh is false, so setting it false again has no
                // effect. A refresh skips the coupon count until isRefresh is reset elsewhere.
                if (!isRefresh) {//刷新时不获取优惠券
                    // The presenter is held weakly and may already be collected, so it is checked
                    // before use.
                    if (matchLivePresenterWeakReference.get() != null) {
                        matchLivePresenterWeakReference.get().getCouponCount(matchId);
                    }
                    isRefresh = false;
                }
            }

            if (null != liveUrlEntity && null != liveUrlEntity.getTrySeeInfo()) {
                trySeeUrl = liveUrlEntity.getTrySeeInfo().getTrySeeUrl();//获取试看直播url地址
                trySeeType = liveUrlEntity.getTrySeeInfo().getStatus();
                String signalEndTime = liveUrlEntity.getTrySeeInfo().getSignalEndTime();
                String trySeeEndTime = liveUrlEntity.getTrySeeInfo().getTrySeeEndTime();
                mTrySeeQiPuId = liveUrlEntity.getTrySeeInfo().getQpId();
                if (!TextUtils.isEmpty(signalEndTime)) {
                    // The signal end time is kept only when it is non-empty, so an empty value
                    // leaves the previous trySeeEndTime in place. A non-numeric value throws
                    // NumberFormatException out of this method.
                    this.trySeeEndTime = Long.valueOf(signalEndTime);
                }
                if (!TextUtils.isEmpty(trySeeEndTime)) {
                    userTrySeeEndTime = Long.valueOf(trySeeEndTime);
                }
            }
            // This local currentTime shadows the field of the same name. isCanTrySee() and
            // isUserCanTrySee() read the field, not this value.
            long currentTime = System.currentTimeMillis() / 1000L;
            // Times are compared in seconds: the clock is divided by 1000 to match the signalled
            // end times, which are parsed as whole seconds. For example, 1700000123456 ms becomes
            // 1700000123.
            if (currentTime > trySeeStartTime && currentTime < trySeeEndTime) {// 表示是新试看直播
                trySeeStatus = "1";
                // A new try-see window is open only strictly between the start time and the
                // signalled end. Inside it, passing the user's own end time turns the status back
                // to "0", so the user end time acts as a tighter cutoff within the signal window.
                if (currentTime > userTrySeeEndTime) {// 试看直播结束
                    trySeeStatus = "0";
                }
            }
            if (isCanTrySee()) {
                // Playback as try-see needs both isCanTrySee(), which is checked against the
                // signal end, and the local time being before the user end. Otherwise the
                // try-see-ended state is shown.
                if (currentTime < userTrySeeEndTime) {
                    Logcat.e("\u8bd5\u770b\u96f6\u754c\u70b9", "chargeMatchLogic 1111");
                    mIsHasWatchingRight = false;
                    isTrySee = true;
                    trySeeHeartCount = 0;
                    trySeeStatue();//做一些试看界面的设置
                    // Message 0 is removed before playback is prepared again, so a pending message
                    // from an earlier state does not act on this session.
                    handler.removeMessages(0);
                    preparePlay();
                    if (playInfoBean != null && playInfoBean.trySeeInfoNew != null) {
                        getGiraffePlayer().trySee(true);
                        // This guard is always true here, because the method returns early
                        // whenever isExpertStudioSelected is set.
                        if (!isExpertStudioSelected) {
                            getGiraffePlayer().setRate(playInfoBean.trySeeInfoNew.trySeeClarityTitle, false, playInfoBean.trySeeInfoNew);
                        }
                    }
                    if (isLogin()) {
                        isVisitorTrySee = false;
                    } else {
                        isVisitorTrySee = true;
                    }
                } else {
                    Logcat.e("\u8bd5\u770b\u96f6\u754c\u70b9", "chargeMatchLogic 2222");
                    isTrySee = false;
                    mIsHasWatchingRight = false;
                    trySeeEndAndNoTrySee(isbuy);
                    checkAdIsCompleteForILR(true);
                }
            } else {
                Logcat.e("\u8bd5\u770b\u96f6\u754c\u70b9", "chargeMatchLogic 3333");
                mIsHasWatchingRight = false;
                isTrySee = false;
                trySeeEndAndNoTrySee(isbuy);
                checkAdIsCompleteForILR(true);
            }

            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(isCanChat());
            }
            // Switch the qipu id to the match's own id before the try-see URL for the room and
            // format is looked up.
            mQiPuId = matchBaseInfo.qipuid;
            getTrySeeVideoUrlForRoomFormat();
            //试看中切换到可试看的房间
            if (isCanTrySee() && currentTime < userTrySeeEndTime) {
                String canTrySeeRoom = TrySeeUtils.getInstance().getCanTrySeeRoom(retData, selectRoom);
                if (!selectRoom.equals(canTrySeeRoom)) {
                    selectRoom = canTrySeeRoom;
                    currentRoom = canTrySeeRoom;
                }
            }

            Logcat.e("TencentLiveIMManager", "\u8bd5\u770b\uff1aqipuID: " + mQiPuId);
        } else {
            handler.removeMessages(0);
            // After purchase both end times are zeroed. With them at zero, the "currentTime < end"
            // checks in isCanTrySee() and isUserCanTrySee() fail for any positive time, so try-see
            // cannot resume until the times are set again.
            trySeeEndTime = 0;
            userTrySeeEndTime = 0;
            mIsHasWatchingRight = true;
            if (pagerAdapter != null) {
                pagerAdapter.setCanSendMessage(isCanChat());
            }
            no_start_rl.setVisibility(View.GONE);
            mLivePlayerAuthStateLayout.hideFreeToBeStart();
            isTrySee = false;

            // The default language, room, line and format are restored only when a language list
            // is present.
            if (null != languageList) {
                Logcat.e("ZONE", "chargeMatchLogic1: currentFormat " + currentFormat + " selectFormat " + selectFormat + " nomalFormat " + nomalFormat);
                getVideoUrlForRoomFormat(nomalLanguage, nomalRoom, nomalLine, nomalFormat, mIQYLine);
            }

            // When there is no playable stream and the expert is live, the expert stream is kept
            // instead of being stopped and the not-started state being shown.
            if (canPlayVideo()) {
                preparePlay();
            } else if (isExpertStudioSelected && expertIsLiving) {
                Logcat.e("NamiStudio", "chargeMatchLogic skip stop, keep expert");
            } else {
                if (null != getGiraffePlayer()) {
                    getGiraffePlayer().stop();
                    getGiraffePlayer().trySee(isTrySee);
                    try_see_rl.setVisibility(View.GONE);
                    share_video_img.setVisibility(View.GONE);
                    feed_back_img.setVisibility(View.GONE);
                    getGiraffePlayer().playAd(false);
                }

                setOldNoStartRlVisible();
                mLivePlayerAuthStateLayout.showFreeToBeStart();
                nostart_login_rl.setVisibility(View.INVISIBLE);
                mLivePlayerAuthStateLayout.setLoginRootVisible(View.INVISIBLE);
                checkAdIsCompleteForILR(true);
            }
            // The try-see bar is hidden after purchase on every path, including when the expert
            // keeps playing.
            try_see_rl.setVisibility(View.GONE);
        }
    }


    /**
     * isCanTrySee() is bounded by the signal end time, while isUserCanTrySee() is bounded by the
     * user end time. Both need trySeeMatch "true", status "1" and a non-empty try-see URL.
     */
    private boolean isCanTrySee() {
        return "true".equals(trySeeMatch) && "1".equals(trySeeStatus) && currentTime < trySeeEndTime && !TextUtils.isEmpty(trySeeUrl);
    }

    // 判断是否可以试看用来判断播放地址
    // true 可以 false 不能
    private boolean isUserCanTrySee() {
        if ("true".equals(trySeeMatch) && "1".equals(trySeeStatus) && currentTime < userTrySeeEndTime && !TextUtils.isEmpty(trySeeUrl)) {
            return true;
        }
        return false;
    }
}
