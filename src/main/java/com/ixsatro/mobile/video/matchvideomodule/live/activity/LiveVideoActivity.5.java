package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.view.View;
import android.widget.FrameLayout;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.EnterRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.FudaiEntry;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAvailableNumsEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.MatchChatroomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveLoadGuideManager;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveSystemGiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

/**
 * Live match playback screen: it joins the player, chat and IM, gifts, ads, trial viewing, line
 * and language switching, DLNA casting, private chat and payment callbacks behind one activity,
 * and is the listener for every interface it implements.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView,
        IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener,
        IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener,
        LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,
        IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    // Static, so the value is shared by every instance of this activity; resetAllGlobalData sets
    // it back to false for all of them, not only the current one.
    public static boolean hasSignUp = false;
    private int adCurrentPosition;
    private String adId;
    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private int bitmap_height;
    private int bitmap_width;
    private String buyMatchname;
    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;//新IM 聊天室服务器配置信息
    private int click_trysee_type;
    private List<String> clkLists;
    private CommonBaseInfoBean commonBaseInfo;
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private long curSendTime;
    private String currentLanguage;
    private String currentLine;
    private String currentRoom;
    private long currentTime;
    private int defaultLiveAdTime;
    private boolean dlnaInited;
    public EnterRoomEntity.ResDataDTO enterRoomEntity;
    private FudaiEntry fudaiEntry;
    private GIftAvailableNumsEntity gIftAvailableNumsEntity;
    private int[] imageSize;
    private List<String> impLists;
    private boolean isAdOnResume;
    private String isSkip;
    private List<LiveUrlEntity.LiveLanguage> languageList;
    private String lastSendText;
    private long lastSendTime;
    private LiveHeaderInfoView liveHeaderInfoView;
    private LivingOperatingInfo livingOperatingInfo;
    private SportAdEntity mAdEntity;
    private double mAdSkipDuration;
    private LiveUrlEntity.LiveRoom mCurrentLiveRoom;
    private String mDefaultTabIndex;
    private String mFillerQipuId;
    private String mJumpUrlAfterBackground;
    private String mLRDefaultState;
    private String mLastSelectedFormat;
    private LiveChatPubPopUpWindow mLiveChatPubPopUpWindow;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;
    private Runnable mPrecisionOperationLoginTask;
    private SportAdEntity.RetDataBean mRetData;
    private Runnable mSinglePayTask;
    private double mTotalDuration;
    private String matcStatus;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;//旧IM 聊天室服务器配置信息
    private String match_state;
    private String matchname;
    private LiveVideoRedMessageEntity messageEntity;
    private MsgReplyRequestEntity msgReplyRequestEntity;
    private String nomalLanguage;
    private String nomalLine;
    private String nomalRoom;
    private OtherInfoBean otherInfo;
    private PayInfoBean payInfo;
    private String playerId;
    private String qipuId;
    private String red_ad_img_url;
    public MatchGoalEntity.ResDataDTO resDataDTO;
    private String rid;
    private SameTermMatchManager sameTermMatchManager;
    private SameTimeGamesMessageEntity sameTimeMessage;
    private ScoreDrawStateEntity scoreDrawStateEntity;
    private String selectLanguage;
    private String selectLine;
    private ShareEntity shareEntity;
    private String source_page;
    private String subtitle;
    private long trySeeEndTime;
    private String trySeeMatch;
    private long trySeeStartTime;
    private String trySeeType;
    private String trysee;
    private long userTrySeeEndTime;
    private LiveTabFragmentAdapter pagerAdapter = null;
    // -1 marks that no live ad duration has been set; resetAllGlobalData restores this same
    // sentinel, while defaultLiveAdTime resets to 0.
    private int liveAdTime = -1;
    private String adUrl = null;
    private int adIndex = 0;
    private String trySeeUrl = null;
    private String currentVideoUrl = null;
    private String currentFormat = null;
    private String selectFormat = null;
    private boolean isFirstSelectFormat = true;
    boolean hasMoreLine = false;
    boolean isStartHeart = true;
    boolean isLive = false;
    private boolean hasDelayRoom = false;
    // Starts as an empty list rather than null, and resetAllGlobalData replaces it with a new
    // empty list, so callers can iterate it without a null check.
    private List<String> lineList = new ArrayList<>();
    private List<LiveUrlEntity.LiveRoomLine> mLiveRoomLines = new ArrayList<>();
    private boolean isUseAdLogin = false;
    private int watchCount = 0;
    private long timeOffset = 0L;
    private boolean isNarratorShow = true;
    private boolean isPlayStart = false;
    private boolean hasSameTimeGames = false;
    private String gamesCount = "";
    public boolean hasLimitGift = false;
    public boolean isVideoNum = false;
    public boolean isVideoStart = false;
    private boolean firstIn = true;
    private boolean isFirstRequstEnterRoomAPI = true;
    SendGiftReceiverEntity sendGiftReceiverEntity = null;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    private List<MessageEvent> messageEventList = new ArrayList<>();
    boolean isRefreshImg = false;
    public int goalsNum = 0;
    public boolean hasNewGoal = false;
    private boolean hasChangeTrySeeTwo = false;
    private boolean trySeeToastShow = false;
    private String mSkip = "";
    private String mSkipText = "";
    // The status fields start as the string "0" rather than null, and resetAllGlobalData restores
    // "0", so string comparisons on them do not need a null check.
    private String trySeeStatus = "0";
    private boolean isMemberOnly = false;
    private boolean isFree = false;
    private boolean isbuy = false;
    private String state = "0";
    private String newState = "0";
    private String statusV2 = "0";


    // Returns the activity to its just-opened state so another match can load into the same
    // instance. Every per-match field goes back to its declared default or sentinel. It also stops
    // the player, hides the auth and anchor card views, and sends message 7 to the handler.
    // mLivePlayerAuthStateLayout and mMatchLiveAnchorCardView are dereferenced without a check, so
    // this must only run after those views exist.
    private void resetAllGlobalData() {
        qipuId = null;
        playerId = null;
        match_state = null;
        mFillerQipuId = null;

        matchname = null;
        buyMatchname = null;
        defaultLiveAdTime = 0;
        liveAdTime = -1;
        adId = null;
        adUrl = null;
        adIndex = 0;
        trySeeUrl = null;
        currentVideoUrl = null;
        nomalLanguage = null;
        nomalRoom = null;
        nomalLine = null;
        currentLanguage = null;
        currentRoom = null;
        currentLine = null;
        currentFormat = null;

        selectLanguage = null;
        selectLine = null;
        selectFormat = null;
        isFirstSelectFormat = true;
        mCurrentLiveRoom = null;
        hasMoreLine = false;
        isStartHeart = true;
        isLive = false;
        trySeeStartTime = 0;
        trySeeEndTime = 0;
        userTrySeeEndTime = 0;
        shareEntity = null;

        // New list instances replace the old ones instead of clearing them, so any holder of the
        // old reference keeps the previous match's contents.
        lineList = new ArrayList<>();
        mLiveRoomLines = new ArrayList<>();
        watchCount = 0;
        isAdOnResume = false;
        isSkip = null;
        source_page = null;
        timeOffset = 0;
        lastSendTime = 0;
        curSendTime = 0;
        lastSendText = null;
        dlnaInited = false;
        isNarratorShow = true;
        hasScheduledAutoHideNarrator = false;
        mDefaultTabIndex = null;
        matchChatroomBean = null;
        commonBaseInfo = null;
        otherInfo = null;
        livingOperatingInfo = null;
        payInfo = null;
        languageList = null;
        rawClarity = null;
        mAdEntity = null;
        mRetData = null;
        creative = null;
        admLists = null;

        mSelectTeamEntity = null;
        mLiveChatPubPopUpWindow = null;

        sameTimeMessage = null;
        isPlayStart = false;
        hasSameTimeGames = false;
        gamesCount = "";
        hasLimitGift = false;
        isVideoNum = false;
        isVideoStart = false;
        firstIn = true;
        isFirstRequstEnterRoomAPI = true;
        sendGiftReceiverEntity = null;
        // These lists are replaced rather than cleared, for the same reason as the line lists
        // above.
        gIftUseStatusEntityList = new ArrayList<>();
        messageEventList = new ArrayList<>();
        isRefreshImg = false;
        hasSignUp = false;
        enterRoomEntity = null;
        msgReplyRequestEntity = null;
        resDataDTO = null;
        goalsNum = 0;

        hasNewGoal = false;

        trySeeToastShow = false;
        click_trysee_type = 0;
        // Posted to the handler, so the work for message 7 runs later on the handler's thread, not
        // inside this reset.
        handler.sendEmptyMessage(7);
        mLivePlayerAuthStateLayout.hide();
        mMatchLiveAnchorCardView.hideCardView();

        pagerAdapter = null;

        mSkip = "";
        mSkipText = "";

        mAdSkipDuration = 0;
        mTotalDuration = 0;
        impLists = null;
        clkLists = null;

        trySeeMatch = "";
        trySeeStatus = "0";
        isMemberOnly = false;
        isFree = false;
        isbuy = false;
        state = "0";
        newState = "0";
        statusV2 = "0";
        subtitle = "";
        trysee = "";

        // -100 is the reset sentinel for the delayed-live time, distinct from 0 and from the -1
        // used by diffTime and the ad timers.
        mDelayedLiveTime = -100;
        isTrySeeFinish = false;
        currentTime = 0;
        isVisitorTrySee = false;
        trySeeType = "";

        hasReStartErrorMatch = false;

        hasSwitchLive = false;
        diffTime = -1;
        adCurrentPosition = 0;
        isLottery = false;
        bitmap_width = 0;
        bitmap_height = 0;
        imageSize = null;
        mLastSelectedFormat = "";

        mNewFormatName = "";

        hashShowGiftDialog = false;
        wantShowAnim = true;
        isF = true;

        scoreDrawStateEntity = null;

        giftSorts = new ArrayList<>();
        loadGiftSort = false;
        gIftAvailableNumsEntity = null;
        availableNumsSuccess = true;

        lcDrawHasEnd = false;

        messageEntity = null;

        red_ad_img_url = "";
        rid = "";

        isCallViewShow = false;
        showCallAdTime = -1;
        callAdDuration = -1;

        anchorGuide = -1;

        mJumpUrlAfterBackground = null;

        // The player is stopped and its aid list cleared as part of the reset, so playback of the
        // previous match does not carry over into the next one.
        getGiraffePlayer().stop();
        getGiraffePlayer().hideMarqueeView();

        isTrySeeNoLogin = false;
        isUnSelectFormatNoLogin = true;

        chatroomInfoItemDTO = null;

        // liveHeaderInfoView is the only view here with a null check; the views reset above it
        // have none.
        if (liveHeaderInfoView != null) {
            liveHeaderInfoView.clearAdImage();
        }
        fudaiEntry = null;
        luckyBagTimeEnd = false;
        luckyBagTime = -1;
        showLuckyBagType = -1;
        anchorPutStatus = "";

        oldChoiceFormat = "";

        hasChangeTrySeeTwo = false;

        isPlayTrySee = false;
        comparePlayAdTime = 0;

        isCashierPopTouch = false;
        isFirstCheckDelayed = true;
        isHasSameTimeMatch = false;
        isUseAdLogin = false;
        isGiftSortEmpty = false;
        isJq = false;
        isLanClick = false;
        matcStatus = "";
        mLRDefaultState = null;
        mPrecisionOperationLoginTask = null;
        mSinglePayTask = null;
        oldClickPlayerTime = 0;
        sameTermMatchManager = null;
        delayedCountdownEnds = false;
        firstEnterRoomToDlna = false;
        isDelayLiving = false;
        hasDelayRoom = false;
        audioVolumeStatus = true;
        canAdShow = true;
        getGiraffePlayer().clearAidList();
        audioTimeout = 0;
        isAudioBuffering = false;
    }

    // Wires up the presenters and views for the current matchId and starts the first data
    // requests. matchId must already be set, since it is passed to almost every call. Gift, ad and
    // goal data are requested here without waiting for results, so their callbacks may arrive in
    // any order.
    private void initData(){
        mMatchLiveAnchorListPresenter = new MatchLiveAnchorListPresenter(this);
        // Initialised before the chatroom info request below.
        mILRTransferManager.init(matchId);
        mSystemGiftPresenter = new LiveSystemGiftPresenter();

        getChatroomInfo();

        matchLivePresenter.initMatchLiveExpandPresenter(this);

        // Gift list, sort order and available counts are three separate requests;
        // loginReLoadLiveGiftData repeats the same three after login.
        matchLivePresenter.loadGiftDatas(matchId);
        matchLivePresenter.giftSort(matchId);
        matchLivePresenter.giftAvailableNums(matchId);

        // The "0" argument is passed the same way to both ad requests.
        matchLivePresenter.getMatchLiveExpandPresenter().getGiftADData(matchId, "0");
        matchLivePresenter.getMatchLiveExpandPresenter().getLiveAllADData(matchId, "0");

        livebannerADView.setIJumpToFilterH5Callback(this);

        bottomLivebannerADView.setIJumpToFilterH5Callback(this);

        bottomLivebannerADView.setIAdCallback(this);

        liveHeaderInfoView.setLanAdImage(getGiraffePlayer().getIvAd1(), getGiraffePlayer().getIvAd2());

        // timeOffset is stamped with the current time on the HTTP thread just before loadConfig
        // runs, not on the UI thread. Code that reads timeOffset on the UI thread may still see 0
        // from the declaration or reset until this task runs.
        Dispatcher.runOnHttpThread(() -> {
            timeOffset = System.currentTimeMillis();
            loadConfig();
        });

        pushRedThread();

        // The danmaku layers, the team dialog and the gift layout all start hidden for a newly
        // loaded match.
        hideDanmaku();
        hide9105Danmaku();
        hideFullScreenDanmaku();

        dismissSelectTeamDialog();
        hideGiftLayout();

        matchLivePresenter.getMatchLiveExpandPresenter().queryMatchGoalList(matchId);

        mPrivacyChatManger = new PrivacyChatRouterManger(this);
        mPrivacyChatManger.setIPrivacyChatPageCallBack(this);  //设置私聊管理监听器
        View view = findViewById(R.id.fl_privacy_chat_container);
        // The private chat view can move between the container fl_privacy_chat_container and the
        // player's landscape menu layout. The layout params (-1, -1) are MATCH_PARENT in both
        // directions.
        mPrivacyChatManger.initViewParentSwitcher(view, getGiraffePlayer()
                .getLiveDataMenuLanLayout(), new FrameLayout.LayoutParams(-1, -1), 1);

        // Only logged-in users get their IM self info set here.
        if(LoginUtils.isLogin()){
            TencentLiveIMManager.getInstance().setSelfInfo();
        }

        // seconds is a string in the config; when it is present it is turned into milliseconds, so
        // "30" gives 30000. An empty value leaves mInteractiveStayTimes as it was. A value that
        // cannot be parsed throws, which is caught and printed, and mInteractiveStayTimes also
        // stays unchanged.
        try {
            if (!StringUtils.isEmpty(SSApplication.sInteractiveConfig.seconds)) {
                mInteractiveStayTimes = Integer.parseInt(SSApplication.sInteractiveConfig.seconds) * 1000;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The player and both interaction components register with a single volume subject, so
        // they share one volume state. The player is also given a reference to that subject, and
        // its mute sign starts turned off.
        mILiveVolumeSubject = new LiveVolumeSubjectImpl();
        mILiveVolumeSubject.register(getGiraffePlayer());
        mILiveVolumeSubject.register(mInteractionLiveRoomComponent);
        mILiveVolumeSubject.register(mInteractionTopMatchComponent);
        getGiraffePlayer().setILiveVolumeSubject(mILiveVolumeSubject);
        getGiraffePlayer().setMuteSignState(false);

        // The load guide is bound to the current match, and its recorded progress is reset for it.
        LiveLoadGuideManager.getInstance().setMatchId(matchId);
        LiveLoadGuideManager.getInstance().resetLiveVideoProgress();

        // The "2" argument is a fixed value passed straight through. This activity serves as both
        // of the manager's callbacks.
        mOperationManager =  new TYPrecisionOperationManager(this, "2", this, this);
    }

    /**
     * 登录后重新加载礼物数据
     */
    private void loginReLoadLiveGiftData(){
        matchLivePresenter.loadGiftDatas(matchId);
        matchLivePresenter.giftSort(matchId);
        matchLivePresenter.giftAvailableNums(matchId);
    }

    /**
     * 用会话标识作为播放器ID
     */
    private void genericPlayerId() {
        // The player ID is the current RSEngine session value, so it changes whenever the session
        // does. resetAllGlobalData clears playerId, so this has to run again after a reset.
        playerId = RSEngine.getSession();
    }

    private void requestHistoryMsg(){
        // liveVideoActivityWeakReference.get() can return null if the activity has been collected;
        // whatever it returns is passed straight to setBaseView. This activity also registers as
        // the IM message listener.
        TencentLiveIMManager.getInstance().setBaseView(liveVideoActivityWeakReference.get(), false);
        TencentLiveIMManager.getInstance().setMsgListener(this);
    }

}
