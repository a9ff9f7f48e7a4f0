package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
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
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PaymentInfoButtonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.LuckDrawOpenMemberUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

/**
 * 视频播放页面视图层
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener,
        ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver,
        IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback,
        ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback , ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener,
        ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept{
    boolean isRefreshImg = false;
    LuckDrawOpenMemberUtils luckDrawOpenMemberUtils = new LuckDrawOpenMemberUtils();
    public static boolean hasSignUp = false;//横屏签到标记
    private boolean isMemberOnly = false; //闭盘处理
    private boolean isFree = false; //vip用户 条件盘不能直接进入,走试看逻辑
    private boolean isbuy = false;
    private boolean hasSwitchLive = false; //开盘处理
    private boolean hasReStartErrorMatch = false; //赛事播放时间到达播放错误处理
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private long diffTime = -1L;

    private LiveHeaderInfoView liveHeaderInfoView;
    public EnterRoomEntity.ResDataDTO enterRoomEntity;

    private MatchLivePresenter matchLivePresenter;

    private LuckyBagComponent luckyBagComponent;

    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;
    private String matcStatus;
    //刮刮乐完成  开启VIP页面 处理
    private boolean lcDrawHasEnd = false;  //刮刮乐是否完成
    //解决直播间  刮刮乐和 福袋压在 横屏点击事件问题 刮刮乐完成之后 福袋是否完成
    private boolean luckyBagTimeEnd = false;
    ///小动画倒计时
    private long luckyBagTime = -1;

    private FrameLayout mFlNotificationDrawerRoot;
    private String currentRoom; //当前流

    private FudaiEntry fudaiEntry;
    private String trySeeMatch; //试看流
    private String nomalRoom; //正常流
    private String liveStatus;

    private ScoreDrawStateEntity scoreDrawStateEntity;

    public int showCallAdTime = -1;
    public boolean isDelayLiving = false;
    public void startPageToCallAd() {
        Logcat.e("广告翻转翻转啊啊啊", "1111111");
        showCallAdTime = 0;
        if (mPVGL != null) {
            mPVGL.setVisibility(View.GONE);
        }
        if (mFlNotificationDrawerRoot != null) {
            mFlNotificationDrawerRoot.setVisibility(View.GONE);
        }
        if (getChatFragment() != null && getChatFragment().getLiveCallView() != null) {
            getChatFragment().getLiveCallView().setCallAdShow(true);
        }
        if (getChatFragment() != null) {
            Logcat.e("广告翻转翻转啊啊啊", "22222");
            getChatFragment().nextPage();
        }
    }

    private void showHorizontalAnim() {
        if (isPortrait() || lcDrawHasEnd || scoreDrawStateEntity == null) {
            return;
        }
        ScoreDrawStateEntity.ScoreDrawState resData = scoreDrawStateEntity.getResData();
        if (resData == null) {
            return;
        }
        if (!LoginUtils.isLogin() || (!SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus())) {
            return;
        }
        if (hasSignUp) {
            return;
        }
        String s = "";
        if (resData.cfg != null) {
            s = resData.cfg.horizon_tips_url;
        } else if (resData.hit_cfg != null) {
            s = resData.hit_cfg.horizon_tips_url;
        }
        getGiraffePlayer().showGuideGreenAnim(this, s);
        String s1 = "&page=400&block=chouhaoli_guide_landscape&rseat=8&cont=" + matchId + "&act=2011";
        RSDataPost.shared().addEvent(s1);
    }

    public void switchLive() {
        try {
            if (!hasSwitchLive) {
                // Runs once per tick only while hasSwitchLive is false; diffTime of -1 means
                // diffTime() has not yet computed it, so nothing counts down. Each call lowers the
                // seconds left by one, so the caller is expected to call this once per second.
                if (diffTime != -1 && matchBaseInfo != null && matchBaseInfo.getMatchRoomStartTimeStamp() != null) {
                    Logcat.e("倒计时=", "diffTime");
                    if (diffTime > 0) {
                        diffTime--;
                    } else if (TextUtils.isEmpty(liveStatus) || "0".equals(liveStatus) || ("1".equals(liveStatus) && !isFree && isTrySee && !isbuy)) {
                        // Set before posting so later ticks cannot queue a second delayed switch.
                        hasSwitchLive = true;
                        //真正切换请求接口，获取正式流
                        Dispatcher.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        isRefreshImg = true;
                                        genericPlayerId();
                                        // The presenter is read through a weak reference, so if it
                                        // has been collected the switch does nothing and is not
                                        // retried, since hasSwitchLive is already true.
                                        if (matchLivePresenterWeakReference != null && matchLivePresenterWeakReference.get() != null) {
                                            matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
                                        }
                                    }
                                };
                                //检查那些手机弹窗,如有有弹窗,等弹窗关闭之后再执行
                                if(tryInterceptNamiMatchStartDialog(runnable)){
                                    return;
                                }
                                runnable.run();
                            }
                        }, 5000);
                    }
                }

            }
            //比赛开始处理再次重连逻辑
            arriveMatchTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //如果超出比赛开始时间，并且视频播放错误状态，去重连播放器
    private void arriveMatchTime() {
        try {
            long currentTime = System.currentTimeMillis();
            // Compares seconds with seconds: the millisecond clock is divided by 1000 because
            // startTimeStamp is in seconds. A null matchBaseInfo or a timestamp that is not a
            // number ends up in the catch.
            if (currentTime / 1000 - Long.parseLong(matchBaseInfo.startTimeStamp) <= 0) {
                return;
            }

            if (hasReStartErrorMatch) {
                return;
            }
            // Set before the status check, so a player that errors later is not retried by this
            // path.
            hasReStartErrorMatch = true;

            // No retry while casting through DLNA, since local playback is not the active output
            // then.
            if (getGiraffePlayer().getStatus() == GiraffePlayer2.STATUS_ERROR && !isDlna) {
                //播放视频
                getGiraffePlayer().retryPlayVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算时间差值
     */
    public void diffTime() {
        try {
            if (matchBaseInfo == null || matchBaseInfo.getMatchRoomStartTimeStamp() == null) {
                return;
            }
            long nowTime = System.currentTimeMillis();
            diffTime = Long.parseLong(matchBaseInfo.getMatchRoomStartTimeStamp()) - nowTime / 1000;
            if (diffTime < 0) {
                hasSwitchLive = true;
            } else {
                hasSwitchLive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void matchEmoticonPackage() {
        // If retData or its matchBaseInfo is missing, no emoticon lookup is done and the entry
        // stays unchanged.
        EmoticonEntranceEntity emoticonEntranceEntity = null;
        if (retData != null && retData.matchBaseInfo != null) {
            mEmoticonPackagePresenter.matchEmoticonPackage(matchBaseInfo.leagueId, matchBaseInfo.homeTeamId, retData.matchBaseInfo.guestTeamId);
            emoticonEntranceEntity = mEmoticonPackagePresenter.matchEntranceData();

        }
        if (emoticonEntranceEntity != null && isCanChat()) {
            getGiraffePlayer().setEmoticonButton(emoticonEntranceEntity.getEntranceEmoticonHPic(), emoticonEntranceEntity.isHasAllNew());
            GamesChatFragment chatFragment = getChatFragment();
            if (chatFragment != null && chatFragment.isAdded()) {
                chatFragment.showOrHideEmoticonEntrance();
            }
        }
    }

    @Override
    public EmoticonEntranceEntity showOrHideEmoticonEntrance() {
        // Unlike matchEmoticonPackage, this does not check matchEntranceData for null before using
        // the result.
        EmoticonEntranceEntity emoticonEntranceEntity = mEmoticonPackagePresenter.matchEntranceData();
        getGiraffePlayer().setEmoticonButton(emoticonEntranceEntity.getEntranceEmoticonHPic(), emoticonEntranceEntity.isHasAllNew());
        GamesChatFragment chatFragment = getChatFragment();
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.setEmoticonButton(emoticonEntranceEntity.getEntranceEmoticonVPic(), emoticonEntranceEntity.isHasAllNew());
        }

        return emoticonEntranceEntity;

    }

    @Override
    public void onPaymentAllShopInfoClick(View view, boolean isEventShown) {
        String s = "&page=pt_sportsliveroom_" + matchId + "&block=XYTY1146&cont=" + matchId;
        // A display call only posts the exposure event (act 2011). A click posts act 3030 and then
        // either sends the user to log in first or opens the payment flow.
        if (isEventShown) {
            s = s + "&act=2011&rseat=";
            RSDataPost.shared().addEvent(s);
        } else {
            s = s + "&act=3030&rseat=1";
            RSDataPost.shared().addEvent(s);
            if (!LoginUtils.isLogin()) {
                gotoLoginAndToBuy();
            } else {
                gotoPay(isMemberOnly, "normal");
            }
        }
    }

    @Override
    public void onPaymentInfoClick(View v, PaymentInfoButtonEntity.DataDTO.ButtonsDTO item, int position,
                                   int version, String grpid, boolean isShowTrySeeLogin) {

        //只针对试看酷玩样式的埋点,里面封装了酷玩的下标和跳转类型
        if (item != null && isShowTrySeeLogin) {
            //酷玩试看按钮点击展示
            String trySeeWay = TrySeeUtils.getInstance().getTrySeeWay(retData, currentRoom);
            if ("2".equals(trySeeWay)) {
                if (position == 0) {
                    uploadButtonClick("shikan_button", "shikan_button", "mini_buy");
                } else {
                    uploadButtonClick("shikan_button", "shikan_button", "mini_login");
                }
            } else {
                uploadButtonClick("shikan_button", "shikan_button", position + "");
            }
        }

        // A logged-out user never reaches the jump-type handling: jump type "4" only logs in,
        // every other type logs in and then buys. Here item is read without the null check used
        // below.
        if (!LoginUtils.isLogin()) {
            if ("4".equals(item.getJumpType())) {
                gotoLogin();
            } else {
                gotoLoginAndToBuy();
            }
            // The logged-out path always reports the click, even for trial-see buttons that the
            // end of this method skips.
            matchLivePresenter.statisticPaymentInfoClickReport(item, position, version, trySeeMatch, grpid);
            return;
        }

        if (null != item) {
            if ("1".equals(item.getJumpType())) {
                if (matchBaseInfo == null) {
                    return;
                }
                String title = "";
                title = matchBaseInfo.title;
                // League types "1" and "8" take a home-vs-guest title instead of the match title.
                if ("1".equals(matchBaseInfo.leagueType) || "8".equals(matchBaseInfo.leagueType)) {
                    title = matchBaseInfo.homeTeamName + " vs " + matchBaseInfo.guestTeamName;
                }
                Activity activity = Utils.scanForActivity(this);
                RSRouter.shared().jumpToWithUri(activity, "xytynew://event?page_key=living_shop&match_id=" + matchId + "&match_title=" + title + "&league_type=" + matchBaseInfo.leagueType+ "&s2=400&s3=buy&tab=" + item.getMenuId() + "&position=" + item.getMallProductRuleId()   + "&scene=1");
            } else if ("3".equals(item.getJumpType())) {
                couponsExchange();
            } else if ("4".equals(item.getJumpType())) {
                if (!LoginUtils.isLogin()) {
                    LoginUtils.login(this);
                }
            } else if ("2".equals(item.getJumpType())) {
                String uri = item.getCustomJumpText();
                //如果登录了就把needLogin参数置为0
                if (LoginUtils.isLogin()) {
                    uri = uri.replace("need_login=1", "need_login=0");
                }

                Activity activity = Utils.scanForActivity(this);

                RSRouter.shared().jumpToWithUri(activity, uri + "&s2=400&s3=buy");
            }

        }


        // Trial-see clicks were already reported above with their own seat, so they are not
        // reported a second time here.
        if (!isShowTrySeeLogin) {
            matchLivePresenter.statisticPaymentInfoClickReport(item, position, version, trySeeMatch, grpid);
        }

    }

    @Override
    public boolean isFirstBuy() {
        return luckDrawOpenMemberUtils.isFirstBuyMember();
    }

    @Override
    public void onRequestEnterRoomSucceed(EnterRoomEntity.ResDataDTO resData) {
        enterRoomEntity = resData;
        if (resData != null && resData.getMatchInfo() != null) {
            // The status is kept only when the response carries match info; otherwise the earlier
            // value stays.
            matcStatus = enterRoomEntity.getMatchInfo().getStatus();
        }
        if (getChatFragment() != null) {
            getChatFragment().setEnterRoomEntity(resData);
        }
        if (liveHeaderInfoView != null && CommonUtils.isActivityValid(this)) {
            liveHeaderInfoView.setData(retData, matchBaseInfo, resData, mSelectTeamEntity, isDelayLiving);
        }
        enterRoomForFudai(resData);
        // Listeners are set again on every successful enter-room response, replacing the earlier
        // ones.
        mMatchLiveAnchorCardView.setAnchorMoreClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toHideLiveNarratorView();
                showAnchorListDialog("interact_card");
            }
        });
        //点击主播卡片,跳转到当前主播的直播间
        mMatchLiveAnchorCardView.setCardViewClick(view -> {
            toHideLiveNarratorView();
            LiveInteractionListEntity.RetDataDTO.LivesDTO currentAnchorInfoDTO = mMatchLiveAnchorCardView.getCurrentAnchorInfoDTO();
            if (currentAnchorInfoDTO != null) {
                String uri = LoginUriCheckUtil.check(currentAnchorInfoDTO.getUri() + "&use_other_im=" + isCanChat());
                RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(uri, page, "interact_card"));
            }
        });
        // Here resData is used without a null check, although the code above allows it to be null.
        // The first anchor, index 0, is shown, and its live id becomes the IM sub-group.
        mMatchLiveAnchorCardView.showCardView(resData.getAnchorList(), 0, isPortrait());
        if (mMatchLiveAnchorCardView.getCurrentAnchorInfoDTO() != null) {
            TencentLiveIMManager.setSubGroupId(mMatchLiveAnchorCardView.getCurrentAnchorInfoDTO().getLiveid());
        }
        if (resData.getMatchInfo() != null) {
            setGamesChatReservationData(resData, matchBaseInfo, isDelayLiving);
        }
    }

    // A missing bag or an empty bag id ends any running bag. A new bag replaces the current one
    // only when there is no current bag, the ids match (a refresh of the same bag), or the current
    // countdown has run out, so a different bag cannot cut into a live countdown.
    public void enterRoomForFudai(EnterRoomEntity.ResDataDTO entity) {
        if (entity == null || entity.getFudai() == null) {
            fudaiEndLogic();
            return;
        }
        if (!TextUtils.isEmpty(entity.getFudai().getFudaiId())) {
            if (fudaiEntry == null || TextUtils.isEmpty(fudaiEntry.getFudaiId())
                    || fudaiEntry.getFudaiId().equals(entity.getFudai().getFudaiId())
                    || luckyBagTime <= 0) {
                //福袋ID 一样要走后面的流程
                fudaiEntry = entity.getFudai();
                showLuckyBagLogic();
            }
            return;
        } else {
            fudaiEndLogic();
        }
    }

    public void fudaiEndLogic() {
        // Hides the bag only once, and only when a bag with an id is still counting down.
        if (fudaiEntry != null && !TextUtils.isEmpty(fudaiEntry.getFudaiId()) && luckyBagTime > 0 && !luckyBagTimeEnd) {
            luckyBagTimeEnd = true;
            //奖数领取完毕了 计时到时间了,直接隐藏
            luckyBagComponent.endDownTimer();
        }
    }

    //处理福袋时间
    public void handleLuckBagTime(String fudaiEndTime) {
        try {
            long end = TimeUtils.convertStringDateToLongForDetailsData(fudaiEndTime);
            // An end time that is zero or cannot be read sets -1 here, but the value is then
            // overwritten by the length-based result below.
            if (end <= 0) {
                luckyBagTime = -1;
            }
            long time = 0;
            // Without a component the start time is 0, so the seconds gone equal the whole epoch
            // time and the result is clamped to -1.
            if (null != luckyBagComponent) {
                time = luckyBagComponent.getCurTime();
            }
            long nowTime = System.currentTimeMillis();
            long diffTime = (nowTime - time) / 1000;
            // A null fudaiEntry or a length that is not a number is swallowed by the catch,
            // leaving luckyBagTime as it was.
            long curTime = Long.parseLong(fudaiEntry.getTimeLength()) - diffTime;
            if (curTime < 0) {
                luckyBagTime = -1;
            } else {
                luckyBagTime = curTime;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
