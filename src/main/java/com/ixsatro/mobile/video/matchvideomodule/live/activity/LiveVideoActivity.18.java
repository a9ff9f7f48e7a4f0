package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.View;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.TYPrecisionOperationManager;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.LivingOperatingInfo;
import com.ixsatro.mobile.common.entity.match.MatchRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveTrySeeWayTwoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.APMStatisticManger;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live match playback screen. setMatchData merges the match detail and play-key responses into
 * liveUrlEntity and the player state.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener,MatchLiveView,MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener,
        GiftTasks.OnPlayNextAnimListener,CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private MatchLivePresenter matchLivePresenter;
    private LivingOperatingInfo livingOperatingInfo; //直播运营信息
    private String currentLanguage; //当前解说语言
    private String currentRoom; //当前房间
    private String currentLine; //当前线路
    private String currentFormat = null; //当前格式

    /**
     * The normal* fields hold the values last applied from data, and select* holds the user's
     * choice. current* is set only when still empty.
     */
    private String nomalLanguage; //解说语言
    private String nomalRoom; //房间
    private String nomalLine; //线路

    private String selectLanguage; //选择的解说语言
    private String selectLine; //选择的线路
    private String selectFormat = null; //选择的格式

    private boolean hasDelayRoom = false;
    boolean isRefreshImg = false;
    private boolean isbuy = false;
    private String state = "0";
    private String newState = "0";
    private String statusV2 = "0";
    private boolean isTrySeeNoLogin = false; //试看未登录状态
    private boolean isUnSelectFormatNoLogin = true; //未选择清晰度且未登录状态
    /**
     * -1 marks that no time difference has been computed yet.
     */
    private long diffTime = -1;
    private String qipuId;
    private String mFillerQipuId;
    private boolean isJq = false; //是否有观看权益
    private LiveKickUserLayout mLiveKickUserLayout;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveTrySeeWayTwoLayout mLiveTrySeeWayTwoLayout;
    private ILRComponentsManager mILRTransferManager;
    private LiveNarratorView narratorView;
    private ViewPager viewPager;
    private PayInfoBean payInfo;
    private String match_state;
    private boolean isExpertStudioSelected = false;
    private boolean namiAuthSuccess = false;
    private boolean pendingRestoreExpertStayWithoutReplay;

    public boolean isDelayLiving = false; //是否延迟直播
    private String liveStatus;
    private boolean oldHasEquity = false; //未登录时的观看权益

    //data
    private CommonBaseInfoBean commonBaseInfo;
    private OtherInfoBean otherInfo;

    private TYPrecisionOperationManager mOperationManager;
    //房间可看的最高格式
    private Map<String, Integer> roomCanSeeFormatMap = new HashMap<>();
    private final MyHandler handler = new MyHandler(this);


    @Override
    public void setMatchData(String matchData, String matchUrl) {
        // The activity may already be closing when the network result arrives. Stop here so no
        // views or player state are touched on a dying screen.
        if ( isFinishing() ) {
            return;
        }
        // Every call first resets the kick-out and auth-error overlays, so a refresh that succeeds
        // clears the error state left by an earlier one.
        getGiraffePlayer().setIsDelayLiving(isDelayLiving);
        mLiveKickUserLayout.setVisibility(View.GONE);
        narratorView.isShowKickLayout(false);
        if (getGiraffePlayer() != null && getGiraffePlayer().getLiveNarrateMenuLanLayout() != null) {
            getGiraffePlayer().getLiveNarrateMenuLanLayout().isShowKickLayout(false);
        }
        getGiraffePlayer().setLiveStatusUi(true);
        mLivePlayerAuthStateLayout.hideErrorState();
        JSONArray security = null;
        try {
            LiveUrlEntity.TrySeeInfo trySeeInfo = null;
            // An empty play-key response counts as a key failure. Viewing rights (isJq) drop to
            // false here, and they are recomputed further down only when a key is present.
            if( TextUtils.isEmpty(matchUrl)) {
                mIsHasUrlKeyFail = true;
                isJq = false;
            }else{
                mIsHasUrlKeyFail = false;
            }
            if (!TextUtils.isEmpty(matchData)) {
                // retData is overwritten only when matchData is non-empty. With empty matchData
                // the previous retData stays in use for the rest of this call.
                retData = JSONObject.parseObject(matchData, NewMatchDetailEntity.class).retData;
                if (retData != null) {
                    matchBaseInfo = retData.matchBaseInfo;
                    // matchBaseInfo carries the activity's delayed-live flag, so code reading the
                    // bean sees the same mode as the player.
                    matchBaseInfo.isDelayLiving = this.isDelayLiving;
                    matchBaseInfo.setDelayInfo(retData.getDelayInfo());

                    mLivePlayerAuthStateLayout.setMatchBaseInfoBean(matchBaseInfo, matchId);
                    if( CommonUtils.isListNotEmpty(retData.matchDelayRoomInfos)){
                        mLivePlayerAuthStateLayout.setDelayedInfo(retData.matchDelayRoomInfos.get(0).jumpText);
                    }
                    commonBaseInfo = retData.commonBaseInfo;
                    otherInfo = retData.otherInfo;
                    livingOperatingInfo = retData.livingOperatingInfo;
                    playInfo = retData.playInfo;
                    rawClarity = retData.clarity;

                    if (matchBaseInfo != null) {
                        match_state = matchBaseInfo.getStatus();
                        giftSwitch = matchBaseInfo.giftSwitch;
                        //礼物入口显隐
                        getGiraffePlayer().showOrHideGiftEnter(giftSwitch);
                        TencentLiveIMManager.getInstance().setGiftSwitch(giftSwitch);
                    }
                    if (commonBaseInfo != null) {
                        payInfo = commonBaseInfo.getPayInfo();
                    }

                    if (playInfo != null) {
                        liveUrlEntity.setSplit(playInfo.split);
                    }
                    matchEmoticonPackage();
                    diffTime();
                }
            }
            JSONObject keyObject = null;
            if (!TextUtils.isEmpty(matchUrl)) {
                keyObject = JSON.parseObject(matchUrl);
                if (keyObject != null && keyObject.getJSONObject("retData") != null) {
                    liveStatus = keyObject.getJSONObject("retData").getString("liveStatus");
                    // security stays null when the array is empty. Later every room is then built
                    // with the "notplay" URL and no can-see format.
                    if (keyObject.getJSONObject("retData").getJSONArray("security").size() != 0) {
                        security = keyObject.getJSONObject("retData").getJSONArray("security");
                    }
                    if (keyObject.getJSONObject("retData").getJSONObject("trySeeInfo") != null) {
                        trySeeInfo = JSON.parseObject(keyObject.getJSONObject("retData").getString("trySeeInfo"), LiveUrlEntity.TrySeeInfo.class);
                        mLiveTrySeeWayTwoLayout.setTrySeeInfoBean(trySeeInfo, matchId);
                    }
                }
            }

            // Key-response fields above are parsed even without match data. Nothing below runs
            // without retData, because matchBaseInfo and commonBaseInfo are dereferenced
            // unguarded.
            if (retData == null) {
                return;
            }
            if (playInfo != null) {
                TencentLiveIMManager.getInstance().joinGroup(playInfo.chartId);
            }

            liveUrlEntity.statusV2 = matchBaseInfo.statusV2;
            liveUrlEntity.statusDescV2 = matchBaseInfo.statusDescV2;
            liveUrlEntity.setMatchid(commonBaseInfo.getValue());//旧的matchId
            liveUrlEntity.setNewMatchid(matchId);//新的matchId
            liveUrlEntity.setLeagueid(matchBaseInfo.leagueId);
            liveUrlEntity.setLeague_type(matchBaseInfo.leagueType);
            liveUrlEntity.setState(matchBaseInfo.getStatus());
            liveUrlEntity.setNewState(matchBaseInfo.getNewState());
            liveUrlEntity.setIs_eng(matchBaseInfo.isEn);
            liveUrlEntity.setIs_yue(matchBaseInfo.isYue);
            liveUrlEntity.setIsNationalFlag(matchBaseInfo.getIsNationalFlag());
            if(retData.isShowTennisMatchUp()){
                liveUrlEntity.setHomename(retData.getTennisMatchUpMatchBaseInfo().homeTeamName);
                liveUrlEntity.setGuestname(retData.getTennisMatchUpMatchBaseInfo().guestTeamName);
                liveUrlEntity.setHome_img(retData.getTennisMatchUpMatchBaseInfo().homeTeamIcon);
                liveUrlEntity.setGuest_img(retData.getTennisMatchUpMatchBaseInfo().guestTeamIcon);
                liveUrlEntity.setHomeid(retData.getTennisMatchUpMatchBaseInfo().homeTeamId);
                liveUrlEntity.setGuestid(retData.getTennisMatchUpMatchBaseInfo().guestTeamId);
                liveUrlEntity.setType(retData.getTennisMatchUpMatchBaseInfo().getType());
                liveUrlEntity.setShowTennisMatchUp(true);
            }else{
                liveUrlEntity.setHomename(matchBaseInfo.homeTeamName);
                liveUrlEntity.setGuestname(matchBaseInfo.guestTeamName);
                liveUrlEntity.setHome_img(matchBaseInfo.homeTeamIcon);
                liveUrlEntity.setGuest_img(matchBaseInfo.guestTeamIcon);
                liveUrlEntity.setHomeid(matchBaseInfo.homeTeamId);
                liveUrlEntity.setGuestid(matchBaseInfo.guestTeamId);
                liveUrlEntity.setShowTennisMatchUp(false);
            }
            liveUrlEntity.url = matchBaseInfo.url;
            liveUrlEntity.homeTeamBackground1 = matchBaseInfo.homeTeamBackground1;
            liveUrlEntity.homeTeamBackground2 = matchBaseInfo.homeTeamBackground2;
            liveUrlEntity.guestTeamBackground1 = matchBaseInfo.guestTeamBackground1;
            liveUrlEntity.guestTeamBackground2 = matchBaseInfo.guestTeamBackground2;
            liveUrlEntity.dualMatchPic = matchBaseInfo.dualMatchPic;
            liveUrlEntity.dualMatchNewPic = matchBaseInfo.dualMatchNewPic;
            liveUrlEntity.dualMatchPicLeft = matchBaseInfo.dualMatchPicLeft;
            liveUrlEntity.dualMatchPicRight = matchBaseInfo.dualMatchPicRight;
            liveUrlEntity.dualMatchPicWidth = matchBaseInfo.dualMatchPicWidth;
            liveUrlEntity.dualMatchPicHeight = matchBaseInfo.dualMatchPicHeight;
            liveUrlEntity.ssportShopBannerUrl = matchBaseInfo.ssportShopBannerUrl;

            if (otherInfo != null) {
                liveUrlEntity.setShare(ShareUtils.buildShareEntity(otherInfo.getShareInfo()));
            }
            // Chat or barrage is forced off ("0") when playInfo exists but has no chat id.
            // Otherwise the server's barrage switch is used, and that includes the case where
            // playInfo is null.
            guid1 = (playInfo != null && TextUtils.isEmpty(playInfo.chartId)) ? "0" : retData.barrageInfo.isOpen;
            if (playInfo != null) {
                getGiraffePlayer().setChatId(playInfo.chartId);
                liveUrlEntity.setChatRoomId(playInfo.chartId);
                liveUrlEntity.pullCallInterval = playInfo.pullCallInterval;
                getGiraffePlayer().setIsIQYSwitchOpen(playInfo.isIqiyiPlay);
            }
            liveUrlEntity.setGuid1(guid1);
            getGiraffePlayer().setGuid1(guid1);
            // A missing or non-numeric start timestamp is ignored, and the entity keeps its
            // previous timestamp.
            try {
                liveUrlEntity.setTimeStamp(Long.valueOf(matchBaseInfo.startTimeStamp));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (livingOperatingInfo != null) {
                liveUrlEntity.setAd1_display(org.apache.commons.lang3.StringUtils.defaultIfEmpty(livingOperatingInfo.ad1_display, ""));
                liveUrlEntity.setInteractionAdConfig_1(livingOperatingInfo.interactionAdConfig_1);
                liveUrlEntity.setInteractionAdConfig_2(livingOperatingInfo.interactionAdConfig_2);
                liveUrlEntity.setInteractionAdConfig_3(livingOperatingInfo.interactionAdConfig_3);
            }
            // The buy flag, user level and server defaults come only from the play-key response.
            // userLevel is set twice with the same value.
            if (keyObject != null && keyObject.getJSONObject("retData") != null) {
                retData.setBuy(keyObject.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setBuy(keyObject.getJSONObject("retData").getString("buy"));
                liveUrlEntity.setUserLevel(keyObject.getJSONObject("retData").getString("userLevel"));
                liveUrlEntity.setVipEndTime(keyObject.getJSONObject("retData").getString("vipEndTime"));
                liveUrlEntity.setDefaultLanguage(keyObject.getJSONObject("retData").getString("defaultLanguage"));
                liveUrlEntity.setDefaultFormat(keyObject.getJSONObject("retData").getString("defaultFormat"));
                liveUrlEntity.setDefaultKey(keyObject.getJSONObject("retData").getString("defaultKey"));
                liveUrlEntity.setDefaultLine(getDefaultLine(keyObject.getJSONObject("retData").getString("defaultLine")));
                liveUrlEntity.setDefaultRoom(keyObject.getJSONObject("retData").getString("defaultRoom"));
                liveUrlEntity.setDevice(keyObject.getJSONObject("retData").getString("device"));
                liveUrlEntity.setUserLevel(keyObject.getJSONObject("retData").getString("userLevel"));
                if (trySeeInfo != null) {
                    liveUrlEntity.setTrySeeInfo(trySeeInfo);
                }
            } else {
                // Without a key response there are no server defaults, so a room is chosen
                // locally, and only if none is selected yet. The first room with isDefault "1"
                // wins. If none is marked, the first room is used when the loop reaches the last
                // entry. Example: [A, B(default)] gives B, and [A, B] gives A. A null last entry
                // skips that fallback.
                if (TextUtils.isEmpty(selectRoom)) {
                //没有默认房间、默认解说, 默认为第一个房间
                if(retData != null && retData.matchRoomInfo != null){
                    for (int j = 0; j < retData.matchRoomInfo.size(); j++) {
                        MatchRoomInfo info = retData.matchRoomInfo.get(j);
                        if (info != null) {
                            if ("1".equals(info.isDefault)) {
                                selectRoom = info.room;
                                break;
                            }
                            if (j == retData.matchRoomInfo.size() - 1 && TextUtils.isEmpty(selectRoom)) {
                                selectRoom = retData.matchRoomInfo.get(0).room;
                                break;
                            }
                        }
                    }
                }
                }
            }

            state = matchBaseInfo.getStatus();
            newState = matchBaseInfo.getNewState();
            statusV2 = matchBaseInfo.statusV2;
            isbuy = "true".equals(retData.getBuy());
            // Viewing rights need both a valid play key and the equity check, so an empty key
            // always means no rights here.
            isJq = !mIsHasUrlKeyFail && getVideoSeeEquity();
            //设置接口返回默认值
            /* 解说 */
            if (!TextUtils.isEmpty(selectLanguage)) {
                if (TextUtils.isEmpty(currentLanguage)) {
                    nomalLanguage = currentLanguage = selectLanguage;
                } else {
                    nomalLanguage = selectLanguage;
                }
            } else {
                if (TextUtils.isEmpty(nomalLanguage)) {
                    nomalLanguage = liveUrlEntity.getDefaultLanguage();
                    currentLanguage = nomalLanguage;
                    selectLanguage = nomalLanguage;
                }
            }
            /* 房间 */
            if (!TextUtils.isEmpty(selectRoom)) {
                if (TextUtils.isEmpty(currentRoom)) {
                    nomalRoom = currentRoom = selectRoom;
                } else {
                    nomalRoom = selectRoom;
                }
            } else {
                if (TextUtils.isEmpty(nomalRoom)) {
                    nomalRoom = liveUrlEntity.getDefaultRoom();
                    currentRoom = nomalRoom;
                    selectRoom = nomalRoom;
                }
            }
            /* 线路 */
            if (!TextUtils.isEmpty(selectLine)) {
                if (TextUtils.isEmpty(currentLine)) {
                    nomalLine = currentLine = selectLine;
                } else {
                    nomalLine = selectLine;
                }
            } else {
                if (TextUtils.isEmpty(nomalLine)) {
                    nomalLine = liveUrlEntity.getDefaultLine();
                    currentLine = nomalLine;
                    selectLine = nomalLine;
                }
            }
            /* 清晰度 */
            String mainStudioDefaultFormat = resolveMainStudioDefaultFormat();
            // The expert studio has its own format list, so applying the main-studio default here
            // would replace a format that studio may not offer.
            if (isExpertStudioSelected) {
                // 已选中专家演播室时保留其格式，不用主演播室格式覆盖
                Logcat.e("NamiStudio", "setMatchData keep expert format currentFormat=" + currentFormat + " selectFormat=" + selectFormat);
            } else if (!TextUtils.isEmpty(selectFormat)) {
                Logcat.e("ZONE", "setMatchData1 selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                // A logged-out user who never picked a format is always sent back to the
                // main-studio default. mNewFormatName is cleared so no stale format name is shown.
                if (isUnSelectFormatNoLogin) {
                    //未选择格式且未登录，使用主演播室默认格式
                    selectFormat = nomalFormat = currentFormat = mainStudioDefaultFormat;
                    Logcat.e("ZONE", "setMatchData3 selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                    mNewFormatName = null;
                } else if (isTrySeeNoLogin) {
                    // 试看未登录，使用主演播室默认格式
                    selectFormat = nomalFormat = currentFormat = mainStudioDefaultFormat;
                    Logcat.e("ZONE", "setMatchData3 selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                    mNewFormatName = null;
                } else {
                    //沿用已选择的格式
                    nomalFormat = selectFormat;
                    Logcat.e("ZONE", "setMatchData2 selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                }
            } else {
                // 首次进入，使用主演播室默认格式
                if (TextUtils.isEmpty(nomalFormat)) {
                    isTrySeeNoLogin = false;
                    selectFormat = nomalFormat = currentFormat = mainStudioDefaultFormat;
                    Logcat.e("ZONE", "setMatchData4 selectFormat " + selectFormat + " normalFormat " + nomalFormat + " currentFormat " + currentFormat);
                }
            }

            // The language list is rebuilt from scratch on every call. Rooms and lines from an
            // earlier response do not survive.
            List<LiveUrlEntity.LiveLanguage> lanList = new ArrayList();
            // Delayed-live mode shows only the delayed narrators. The regular room list below is
            // skipped entirely.
            if (isDelayLiving) {
                assembleDelayedNarrator(lanList, security);
            } else {
                if (retData != null && retData.matchRoomInfo != null) {
                    //数组，解说集合
                    for (int i = 0; i < retData.matchRoomInfo.size(); i++) {
                        MatchRoomInfo matchRoomInfo = retData.matchRoomInfo.get(i);
                        LiveUrlEntity.LiveLanguage liveLanguage = new LiveUrlEntity.LiveLanguage();
                        //一个直播间对象,里面存所有的直播信息
                        LiveUrlEntity.LiveRoom lanRoom = new LiveUrlEntity.LiveRoom();
                        String language = retData.matchRoomInfo.get(i).language;
                        liveLanguage.setTitle(retData.matchRoomInfo.get(i).title);
                        liveLanguage.setLanguagename(language);
                        liveLanguage.isTrySee = retData.matchRoomInfo.get(i).isTrySee;//是否是试看
                        liveLanguage.trySeeWay = retData.matchRoomInfo.get(i).trySeeWay;
                        liveLanguage.isDelayedLive = false;
                        liveLanguage.isShowAudio = matchRoomInfo.isShowAudio;
                        liveLanguage.audioIcon = matchRoomInfo.audioIcon;
                        liveLanguage.unStartAudioText = matchRoomInfo.unStartAudioText;
                        liveLanguage.startAudioText = matchRoomInfo.startAudioText;
                        liveLanguage.startRightText1 = matchRoomInfo.startRightText1;
                        liveLanguage.startRightText2 = matchRoomInfo.startRightText2;
                        liveLanguage.startRightText3 = matchRoomInfo.startRightText3;
                        liveLanguage.setMatchRoomPayType(retData.matchRoomInfo.get(i).matchRoomPayType);
                        liveLanguage.setAppMarkerPic(retData.matchRoomInfo.get(i).appMarkerPic);
                        List<LiveUrlEntity.LiveRoom> lr = new ArrayList<>();
                        //具体直播间数据
                        String room = retData.matchRoomInfo.get(i).room;
                        // Each room must have a non-null lineInfos list. A null list throws, and
                        // the outer catch then ends the whole setup.
                        int lineInfoSize = retData.matchRoomInfo.get(i).lineInfos.size();
                        String iqy_cid = retData.matchRoomInfo.get(i).qipuId;
                        String narrator1Name = retData.matchRoomInfo.get(i).narrator1Name;
                        String narrator2Name = retData.matchRoomInfo.get(i).narrator2Name;
                        String narrator3Name = retData.matchRoomInfo.get(i).narrator3Name;
                        // Up to three narrator names are joined with "&", and the trailing
                        // separator is dropped. Example: "A", "", "C" gives "A&C&" and then "A&C".
                        // If all are empty, name stays null.
                        StringBuilder narratorName = new StringBuilder();
                        if (!TextUtils.isEmpty(narrator1Name)) {
                            narratorName.append(narrator1Name).append("&");
                        }
                        if (!TextUtils.isEmpty(narrator2Name)) {
                            narratorName.append(narrator2Name).append("&");
                        }
                        if (!TextUtils.isEmpty(narrator3Name)) {
                            narratorName.append(narrator3Name).append("&");
                        }
                        String name = null;
                        if (!TextUtils.isEmpty(narratorName.toString())) {
                            name = narratorName.deleteCharAt(narratorName.length() - 1).toString();
                        }
                        // The FLV switch is global for the match, so it is decided once per room,
                        // outside the line loop.
                        int flvFlag = 0; //0：不支持flv视频流 1：支持flv视频流
                        if (retData.playInfo != null && retData.playInfo.getIsFlvOn() == 1) {
                            flvFlag = 1;
                        }
                        //线路集合
                        List<LiveUrlEntity.LiveRoomLine> lrline = new ArrayList<>();
                        //线路
                        for (int j = 0; j < lineInfoSize; j++) {
                            String lineStr = retData.matchRoomInfo.get(i).lineInfos.get(j);
                            JSONObject lineInfoObj = JSON.parseObject(lineStr);
                            LiveUrlEntity.LiveRoomLine lineEntity = new LiveUrlEntity.LiveRoomLine();
                            //format 和 分辨率
                            List<LiveUrlEntity.LineFromat> lrlf = new ArrayList();


                            String line_name = (String) lineInfoObj.get("line_name");
                            // The key "ine_name_ch" is read exactly as written. The server field
                            // must use that spelling.
                            String old_line_name = (String) lineInfoObj.get("ine_name_ch");
                            //针对爱奇艺线路做的区分
                            int isIqiyiLine = lineInfoObj.getIntValue("isIqiyiLine");
                            //flv文件后缀
                            String suffix = "";
                            //如果支持flv
                            if (flvFlag == 1) {
                                JSONObject flvLine = lineInfoObj.getJSONObject("flvLine");
                                if (flvLine != null) {
                                    lineInfoObj = flvLine;
                                    suffix = "_flv";
                                }
                            }

                            //分辨率
                            for (int k = 0; k < rawClarity.size(); k++) {
                                NewMatchDetailEntity.RetDataBean.CharatyInfoBean raw = rawClarity.get(k);
                                if (raw != null) {
                                    boolean invalidFormat = false;
                                    String format = raw.format;
                                    // format must be a plain integer string. A non-numeric value
                                    // throws and ends setup through the outer catch.
                                    int flag = Integer.parseInt(format);
                                    String bid = raw.bid;
                                    //播放地址，无权限时为notplay
                                    String playUrl = "notplay";


                                    if (security != null) {
                                        for (int p = 0; p < security.size(); p++) {
                                            // Only the security entry for this room is used. It
                                            // records the highest viewable format per room in
                                            // roomCanSeeFormatMap for later lookups.
                                            if (TextUtils.equals(room, security.getJSONObject(p).getString("room"))) {
                                                String format2 = security.getJSONObject(p).getString("canSee");
                                                int newFlag = Integer.valueOf(format2);
                                                roomCanSeeFormatMap.put(room, newFlag);
                                                lanRoom.setDefaultLine(getDefaultLine(security.getJSONObject(p).getString("defalut")));
                                                lanRoom.setCanShow("true");
                                                lanRoom.setCanSeeFormat(newFlag);
                                                // URL keys have the form line_name + "_" + format.
                                                // For example, line "hd" with format 4 gives "hd_4".
                                                String urlName = lineInfoObj.getString(line_name + "_" + flag);
                                                //非爱奇艺线路且地址为空，表示非法的分辨率和码率
                                                if (1 != isIqiyiLine && StringUtils.isEmpty(urlName)) {
                                                    Logcat.e("ZONE", "invalidFormat " + flag + " urlName " + urlName);
                                                    invalidFormat = true;
                                                    break;
                                                }

                                                String securityToken = security.getJSONObject(p).getString(line_name + "_" + flag + suffix);
                                                boolean containsFormat = lineInfoObj.containsKey(line_name + "_" + flag);
                                                boolean containsSecurity = security.getJSONObject(p).containsKey(line_name + "_" + flag);
                                                // The key must exist in the line JSON even for iQIYI
                                                // lines, otherwise the format is discarded.
                                                if(!containsFormat){
                                                    Logcat.e("ZONE", "invalidFormat containsLineFormat " + flag + " urlName " + urlName);
                                                    invalidFormat = true;
                                                    break;
                                                }
                                                //格式不超过可看格式时拼接token
                                                if (flag <= newFlag) {
                                                    // With no URL (iQIYI lines), the token alone is the
                                                    // play value. When security has no key for it, the
                                                    // literal "iqiyi" is used instead.
                                                    if (TextUtils.isEmpty(urlName)) {
                                                        if ((!containsSecurity) && (isIqiyiLine == 1)) {
                                                            securityToken = "iqiyi";
                                                        }
                                                        playUrl = securityToken;
                                                    } else if (urlName.contains("?")) {
                                                        //判断链接是否含?号，如果含拼接参数需要添加&
                                                        playUrl = urlName + "&" + securityToken;
                                                    } else {
                                                        playUrl = urlName + "?" + securityToken;
                                                    }
                                                } else {
                                                    playUrl = "notplay";
                                                }
                                            }
                                        }
                                    }
                                    if (!invalidFormat) {
                                        String standardType = line_name + "_" + flag;
                                        //过滤非法的分辨率和码率
                                        if (1 == isIqiyiLine || lineInfoObj.containsKey(standardType)) {
                                            LiveUrlEntity.LineFromat item = new LiveUrlEntity.LineFromat();
                                            item.setLine_fromat(line_name);
                                            //分辨率
                                            item.setFromate(""+flag);
                                            item.setBid(bid);
                                            item.setUrl(playUrl);
                                            item.setTitle(raw.title);
                                            item.setSubTitle(raw.subTitle);
                                            item.setIconUrl(raw.url);
                                            item.setHdrTitle(raw.hdrTitle);
                                            item.setTips(raw.tips);
                                            item.setScreenTips(raw.screenTips);
                                            item.setIsFreeLogin(raw.isFreeLogin);
                                            item.setLoginTips(raw.loginTips);
                                            item.setIcon(raw.icon);
                                            item.setTitle2(raw.title2);
                                            item.setBgPic(raw.bgPic);
                                            item.setTags(raw.tags);
                                            item.setHdrTitle2(raw.hdrTitle2);
                                            item.setHdrTags(raw.hdrTags);
                                            lrlf.add(item);
                                        }
                                        // The same list instance is set again after every format,
                                        // so the line holds whatever formats passed by the end of
                                        // the loop.
                                        lineEntity.setLiveLine(lrlf);
                                    }
                                }
                            }
                            lineEntity.setLinename(line_name);
                            lineEntity.setLineTitle(old_line_name);
                            lineEntity.setIsIqiyiLine(isIqiyiLine);
                            lrline.add(lineEntity);
                            // The room's line list is reassigned after each line. All lines end up
                            // in lrline, which is shared by one room object.
                            lanRoom.setLiveRoomLines(lrline);
                        }
                        lanRoom.setCommentary(name);
                        lanRoom.setIqy_cid(iqy_cid);
                        lanRoom.setRoomname(room);
                        lr.add(lanRoom);
                        liveLanguage.setLiveRooms(lr);
                        lanList.add(liveLanguage);
                        liveUrlEntity.setLanguageList(lanList);
                    }
                }
                // On non-large screens, delayed narrators are appended after the regular rooms in
                // the same list.
                if (!RSScreenUtils.isLargeScreen) {
                    //設置解說信息
                    assembleDelayedNarrator(lanList, security);
                }
            }

            if (mLivePlayerAuthStateLayout != null) {
                mLivePlayerAuthStateLayout.setHasDelayRoom(hasDelayRoom());
            }
            qipuId = matchBaseInfo.qipuid;
            mFillerQipuId = matchBaseInfo.fillerqpid;
            // The pre-roll ad is skipped only when the expert studio is selected, authorized, and
            // restoring without replay. Any other state plays it.
            needPlayAdv = !(pendingRestoreExpertStayWithoutReplay && namiAuthSuccess && isExpertStudioSelected);
            handler.sendEmptyMessage(1);
            // isRefreshImg is a one-shot flag. A refresh that set it skips the team-status check
            // once and then clears it.
            if (isRefreshImg) {
                isRefreshImg = false;
            } else {
                //匹配队员状态
                if (SSPreference.getInstance().isLogin() && matchLivePresenter != null && matchBaseInfo != null && ("1".equals(matchBaseInfo.leagueType) || (retData != null && retData.isShowTennisMatchUp()))) {
                    matchLivePresenter.valadateSelectTeam(matchId,retData.getTennisMatchUpMatchBaseInfo(), false);
                }
            }
            if (matchLivePresenter != null && matchLivePresenter.getMatchLiveExpandPresenter() != null) {
                matchLivePresenter.getMatchLiveExpandPresenter().requestEnterRoom(matchId, playInfo != null ? playInfo.chartId : "" , "");
            }
            getChatroomInfo();
            APMStatisticManger.livePageShowEnd(viewPager);
            // Barrage info is passed on only when chat is enabled, meaning guid1 is non-empty and
            // not "0". Otherwise null turns it off.
            setInteractionLiveRoom(retData.matchChatRoomInfos, !TextUtils.equals("0", guid1) && !StringUtils.isEmpty(guid1) ? retData.barrageInfo : null);
            if (playInfo != null) {
                mILRTransferManager.setILRChartId(playInfo.chartId);
            }

            downloadAnchorGift(retData.matchChatRoomInfos);
            // The logged-out equity is kept so that after login the new equity can be compared
            // with it.
            if (!isLogin()) {
                oldHasEquity = getVideoSeeEquity();
            }
            // The operation timer restarts with every successful data load for this match.
            mOperationManager.setVid(matchId);
            mOperationManager.startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
