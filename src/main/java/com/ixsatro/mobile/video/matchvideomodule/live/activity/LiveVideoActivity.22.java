package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.NamiLiveRoomEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener,
        IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener,
        IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener,
        MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback,
        IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback,
        ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback,
        TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener,
        PERouterIntercept {

    private TextView title_tv;
    private TextView time_tv;
    private TextView subtitle_tv;
    private ImageView refresh_img;

    private ImageView host_img;
    private TextView host_name_tv;
    private ImageView guest_img;
    private TextView guest_name_tv;

    private LinearLayout nostart_login_rl;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;

    // Delay between checks in milliseconds: 300000 ms is 5 minutes.
    private int LIVE_HEART = 300000;//间隔时间

    private NamiLiveRoomEntity.RetData namiLiveRoomData;

    private PayInfoBean payInfo;

    private String liveStatus;
    private ShareEntity shareEntity;

    private String currentRoom;
    private String currentFormat = null;
    private String selectFormat = null;

    private String matchname;
    private String buyMatchname;


    private boolean isNarratorShow = true;

    private String selectLine;
    private String selectLanguage;
    private String mLRDefaultState;


    private String trySeeMatch;
    private long trySeeStartTime;
    private boolean isMemberOnly = false;
    private String state = "0";
    private String newState = "0";
    private String statusV2="0";

    public boolean isTrySeeFinish = false;

    // 当前选中的球星工作室
    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;

    private LiveNarratorView narratorView;


    private FrameLayout narrator_tip_tl;

    private final MyHandler handler = new MyHandler(this);
    boolean changeDelayedNarratorRoom = false;

    // Arms the repeating check on handler message 2 only for paid matches that have already
    // started. The hasMessages guard keeps repeated calls from pushing back a check that is
    // already pending.
    public void sendKickMessage() {
        if (!isFree && isLiveStarted()) {
            Logcat.e("\u8e22\u4eba\u6d88\u606f", "\u6765\u997f\u4e86\u6765\u997f\u4e861111");
            if (!handler.hasMessages(2)) {
                Logcat.e("\u8e22\u4eba\u6d88\u606f", "\u6765\u997f\u4e86\u6765\u997f\u4e862222");
                handler.removeMessages(2);
                handler.sendEmptyMessageDelayed(2, LIVE_HEART);
            }
        }
    }

    // True only while the current time in seconds is still before the room start timestamp and
    // liveStatus is not "1". Any parse failure, or a null base info, yields false.
    @Override
    protected boolean isShimVideo() {
        try {
            if (matchBaseInfo != null && (System.currentTimeMillis() / 1000
                    - Long.parseLong(matchBaseInfo.getMatchRoomStartTimeStamp()) < 0)) {
                return !"1".equals(liveStatus);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // liveStatus "1" counts as started regardless of the clock. A start timestamp that cannot be
    // parsed, or a null matchBaseInfo, is caught and treated as started, so callers lean towards
    // running live-only logic. Exactly at the start second it returns false, because the
    // difference must be strictly positive.
    private boolean isLiveStarted() {
        try {
            if ("1".equals(liveStatus)) {
                return true;
            }
            return System.currentTimeMillis() / 1000
                    - Long.parseLong(matchBaseInfo.getMatchRoomStartTimeStamp()) > 0;
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private boolean isFree = false;
    private boolean isbuy = false;

    private List<LiveUrlEntity.LiveLanguage> languageList;


    // Maps pay info to a match type. "A" means single purchase, "B" means member or public right,
    // and "C" means free. The free check comes first, so a free match is "C" even when it also has
    // a single right. A null payInfo, or no matching right, also gives "C".
    public String convertMatchType() {
        if (payInfo != null) {
            String isPublicRight = payInfo.getIsPublicRight();
            String isSingleRight = payInfo.getIsSingleRight();
            String isSpecificRight = payInfo.getIsSpecificRight();

            if (getIsFree()) {
                return "C";
            } else if (TextUtils.equals(isSingleRight, "1")) {
                return "A";
            } else if (TextUtils.equals(isSpecificRight, "1") ||
                    TextUtils.equals(isPublicRight, "1")) {
                return "B";
            }
        }

        return "C";
    }



    //进行提交到ILR广告控制
    private void checkAdIsCompleteForILR(boolean isAdCompleted) {
        mILRTransferManager.setAdCompleted(isAdCompleted);
        setAdCompletedToAnchorHeader(isAdCompleted);
    }

    // Rebuilds the page from freshly loaded detail data. It reads the playInfo, matchBaseInfo,
    // retData and liveUrlEntity fields, which must already be set, and decides which charge path
    // the player follows.
    private void setDetailData(NewMatchDetailEntity.RetDataBean data) {

        if (playInfo != null && playInfo.trySeeInfoNew != null) {

            trySeeMatch = playInfo.trySeeInfoNew.canTrySee;
            // The try-see start timestamp arrives in milliseconds and is stored in seconds:
            // 1700000000000 becomes 1700000000.
            if (!TextUtils.isEmpty(playInfo.trySeeInfoNew.trySeeStartTimeStamp + ""))
                trySeeStartTime = Long.valueOf(playInfo.trySeeInfoNew.trySeeStartTimeStamp) / 1000;
        }

        if (data != null && data.otherInfo != null) {
            shareEntity = ShareUtils.buildShareEntity(data.otherInfo.getShareInfo());
        }

        languageList = liveUrlEntity.getLanguageList();

        if (matchBaseInfo != null && data != null) {
            // League types "1" and "8", and tennis matchups, build the purchase title from the
            // matchup info as "league home VS guest". Other matches use the home team name alone.
            if ("1".equals(matchBaseInfo.leagueType)
                    || "8".equals(matchBaseInfo.leagueType)
                    || data.isShowTennisMatchUp()) {
                buyMatchname = data.getTennisMatchUpMatchBaseInfo().leagueTitle + " " + data.getTennisMatchUpMatchBaseInfo().homeTeamName + "VS"
                        + data.getTennisMatchUpMatchBaseInfo().guestTeamName;
            } else {
                buyMatchname = matchBaseInfo.homeTeamName;
            }

            matchname = matchBaseInfo.leagueTitle;
        }

        // Cleared here so that isFree(payInfo) and the branches below recompute it from scratch
        // for this data.
        isFree = false;

        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.homeTeamIcon)) {
            host_img.setImageURI(Uri.parse(matchBaseInfo.homeTeamIcon));
        }

        if (matchBaseInfo != null && !TextUtils.isEmpty(matchBaseInfo.guestTeamIcon)) {
            guest_img.setImageURI(Uri.parse(matchBaseInfo.guestTeamIcon));
        }

        if (matchBaseInfo != null) {
            host_name_tv.setText(matchBaseInfo.homeTeamName);
            guest_name_tv.setText(matchBaseInfo.guestTeamName);
            getGiraffePlayer().setLiveLogoUrlList(playInfo.getLogoInfoList());


            if (!TextUtils.isEmpty(matchBaseInfo.startTimeStamp)) {
                try {
                    // A round id of "0" or empty means there is no round, so the round text is
                    // left out of the time line.
                    if (!TextUtils.isEmpty(matchBaseInfo.roundId) && !"0".equals(matchBaseInfo.roundId)) {
                        time_tv.setText(matchBaseInfo.leagueChname + " " + "第" + matchBaseInfo.roundId + "轮" + " " +
                                TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
                    } else {
                        time_tv.setText(matchBaseInfo.leagueChname + " " + TimeUtils.formatMatch2(Long.valueOf(matchBaseInfo.startTimeStamp)));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        refresh_img.setOnClickListener(onClickListener);

        getGiraffePlayer().setTitle(buyMatchname);

        // Fixed mapping of state to title: "0" not started, "1" live, "2" ended, "3" postponed.
        // Any other value leaves the previous title in place.
        if ("0".equals(state)) {
            title_tv.setText("未开始");
        } else if ("1".equals(state)) {
            title_tv.setText("直播中");
        } else if ("2".equals(state)) {
            title_tv.setText("已结束");
        } else if ("3".equals(state)) {
            title_tv.setText("比赛延期");
        }

        isFree(payInfo);


        boolean isVIP = "VIP".equals(liveUrlEntity.getUserLevel()) || "VIPPLUS".equals(liveUrlEntity.getUserLevel());
        String s = convertMatchType();

        if (retData != null){
            setVideoStatus(retData.copyInfo,s,isVIP,isbuy);
        }
        enterDefaultExpertStudioIfNeeded();
        // 球星工作室直播中时，主视频已结束也保持其播放
        boolean expertOwnsPlayer = isExpertStudioSelected && expertIsLiving && selectedExpertStreamer != null
                && !selectedExpertStreamer.isEnded();
        if (expertOwnsPlayer && ("2".equals(state) || "2".equals(newState))) {
            Logcat.e("NamiStudio", "setDetailData mainEnded keep expert playing");
        }
        // With a studio selected, the main charge flow is skipped entirely so it cannot take over
        // the player.
        if (isExpertStudioSelected) {
            Logcat.e("NamiStudio", "setDetailData skip main charge, expert owns player living=" + expertIsLiving
                    + " namiAuth=" + namiAuthSuccess);
        } else if ((!"2".equals(state) && !"2".equals(newState)) || expertOwnsPlayer) {
            noStartStatue();
            Logcat.e("试看零界点", "setDetailData 1111");
             if ("A".equals(s)) {//付费赛事
                isMemberOnly = false;
                Logcat.e("试看零界点", "setDetailData 2222");
                // A delayed-live language is charged as if already bought, so chargeMatchLogic
                // does not block it on purchase.
                if (mLiveLanguage != null && mLiveLanguage.isDelayedLive)
                    chargeMatchLogic(playInfo, true, false);
                else
                    chargeMatchLogic(playInfo, isbuy, false);


            } else if ("B".equals(s)) {//会员赛事
                isMemberOnly = true;
                isFree = true;

                // Member matches play as free only for a logged-in VIP or a buyer. Everyone else
                // goes through the charge flow.
                if (isLogin() && ("VIP".equals(liveUrlEntity.getUserLevel()) || isbuy)) {
                    freeMatchLogic(false);
                } else {
                    chargeMatchLogic(playInfo, isbuy, false);

                }

            } else if ("C".equals(s)) {//免费赛事
                isMemberOnly = false;
                isFree = true;
                freeMatchLogic(false);

            }
        } else {
            mIsHasWatchingRight = true;
            handler.removeMessages(0);
            handler.removeMessages(2);
            time_tv.setText("");
            subtitle_tv.setText("");
            noStartStatue();
            nostart_login_rl.setVisibility(View.INVISIBLE);
            mLivePlayerAuthStateLayout.setLoginRootVisible(View.INVISIBLE);
        }

        initViewPager();

        boolean hasMainNarrator = liveUrlEntity != null && liveUrlEntity.getLanguageList() != null
                && liveUrlEntity.getLanguageList().size() > 0;
        boolean hasExpertStudios = canShowExpertStudio() && namiLiveRoomData != null
                && namiLiveRoomData.hasStreamer();

        // With neither narrator languages nor star studios, both the narrator panel and its tip
        // are hidden.
        if (!hasMainNarrator && !hasExpertStudios) {
            isNarratorShow = false;
            narratorView.setVisibility(View.GONE);
            narrator_tip_tl.setVisibility(View.GONE);
        } else {
            // A default state of "1" keeps the panel collapsed, while the tip stays visible so the
            // panel can still be opened.
            if (!"1".equals(mLRDefaultState)) {
                isNarratorShow = true;
                narratorView.setVisibility(View.VISIBLE);
            } else {
                narratorView.setVisibility(View.GONE);
            }
            narrator_tip_tl.setVisibility(View.VISIBLE);
            if (hasMainNarrator) {
                narratorView.setNarratorDatas(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl, isFree,changeDelayedNarratorRoom);
                if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
                    getGiraffePlayer().getLiveNarrateMenuLanLayout()
                            .setNarratorDatas(liveUrlEntity, selectLanguage, selectRoom, selectLine, selectFormat, videoUrl,changeDelayedNarratorRoom);
                }
            }
            bindExpertRecommendUI(isExpertStudioSelected);
            restoreExpertStudioListSelection();
            if ((hasMainNarrator || hasExpertStudios) && !"1".equals(mLRDefaultState)) {
                scheduleAutoHideNarratorPanelOnce();
                // The delayed-position adjustment runs at most once per activity, and only without
                // delayed-video rights. It also requires that try-see is unavailable and that none
                // of state, newState or statusV2 is "0".
                if(!checkDelayedHasVideoEquity()&&isFirstCheckDelayed){
                    if(!isCanTrySee()&&!"0".equals(state)&&!"0".equals(newState)&&!"0".equals(statusV2)){
                        delayedNarratorUpdatePosition();
                        isFirstCheckDelayed = false;
                    }
                }
                // During delayed living the chosen language is switched to immediately. Otherwise
                // it is only recorded and handed to the auth layout.
                if(isDelayLiving){
                    LiveUrlEntity.LiveLanguage liveLanguage = narratorView.getChoiceItemData();
                    if(liveLanguage!=null){
                        getGiraffePlayer().setIsDelayRoom(liveLanguage.isDelayedLive);
                        switchDelayedNarrator(liveLanguage);
                    }
                }
                else{
                    LiveUrlEntity.LiveLanguage liveLanguage = narratorView.getChoiceItemData();
                    if(liveLanguage!=null){
                        getGiraffePlayer().setIsDelayRoom(liveLanguage.isDelayedLive);
                        mLiveLanguage = liveLanguage;
                        mLivePlayerAuthStateLayout.setAudioData(mLiveLanguage);
                    }
                }
            }
        }

        addHDTabIcon();
        String trySeeWay = TrySeeUtils.getInstance().getTrySeeWay(retData, selectRoom);
        // Payment info is not shown while a studio is selected. It is also not shown to a
        // logged-out user when the try-see way is "3".
        if (!isExpertStudioSelected && (isLogin() || !"3".equals(trySeeWay))) {
            boolean isCanTrySee = false;
            String txt;
            if(needShowPayment())
                txt = getResources().getString(R.string.switch_vip_room_prompt);
            else
                txt = getPromtTxt();

            if(mLiveLanguage!=null && mLiveLanguage.isDelayedLive)
                mLivePlayerAuthStateLayout.showPaymentInfo(true, isbuy, isTrySee, isTrySeeFinish,
                        isLandscape, txt,isCanTrySee,needShowPayment());
            else
                mLivePlayerAuthStateLayout.showPaymentInfo(isFree, isbuy, isTrySee, isTrySeeFinish,
                        isLandscape, txt,isCanTrySee,needShowPayment());
        }

        showUnLoginAuthStateLayout(true);

        setPayWebViewParams();
    }


    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;

    private boolean namiAuthSuccess = false;

    @Override
    public int getCurrentCanSeeFormat() {
        return getCurrentCanSeeFormat(currentRoom);
    }

    // Returns the highest format the room may play. A room with no entry, or a null value, gives
    // 0.
    public int getCurrentCanSeeFormat(String room) {
        if (roomCanSeeFormatMap.containsKey(room)) {
            Integer integer = roomCanSeeFormatMap.get(room);
            if (integer != null) {
                Logcat.e("IQYPlayerKernel", "getCurrentCanSeeFormat: " + integer);
                return integer;
            }
        }

        Logcat.e("IQYPlayerKernel", "getCurrentCanSeeFormat: " + 0);
        return 0;
    }


    @Override
    public int getRePlayCurrentCanSeeFormatForExitDlna() {
        try {
            int cur = Integer.parseInt(currentFormat);
            if (roomCanSeeFormatMap.containsKey(currentRoom)) {
                Integer integer = roomCanSeeFormatMap.get(currentRoom);
                if (integer != null) {
                    Logcat.e("IQYPlayerKernel", "getCurrentCanSeeFormat: " + integer);
                    if (cur <= integer) {
                        return cur;
                    }
                    return integer;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (roomCanSeeFormatMap.containsKey(currentRoom)) {
                Integer integer = roomCanSeeFormatMap.get(currentRoom);
                if (integer != null) {
                    Logcat.e("IQYPlayerKernel", "getCurrentCanSeeFormat: " + integer);
                    return integer;
                }
            }
        }

        Logcat.e("IQYPlayerKernel", "getCurrentCanSeeFormat: " + 0);
        return 0;
    }




    private ILRComponentsManager mILRTransferManager;
    // Cleared after the first delayed-position adjustment so later detail refreshes do not repeat
    // it.
    private boolean isFirstCheckDelayed = true;
    public boolean isDelayLiving = false;
    // Keyed by room id. Each value is the top format that room allows, read by the
    // getCurrentCanSeeFormat methods.
    private Map<String,Integer> roomCanSeeFormatMap = new HashMap<>();

}
