package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.cms.PayInfoBean;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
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
import com.ixsatro.mobile.video.matchvideomodule.adapter.NotificationDrawerAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private FrameLayout games_topbar;
    private ImageView narrator_status_img;
    private ImageView iv_live_bg;
    private LiveHeaderInfoView liveHeaderInfoView;
    private LiveNarratorView narratorView;
    private MatchLivePresenter matchLivePresenter;
    private ILRComponentsManager mILRTransferManager;
    private ImageView mIvILRReplaceView;
    private String mLRDefaultState;
    private String adId;
    private double mAdSkipDuration;
    private double mTotalDuration;

    private List<SportAdEntity.RetDataBean.AdmBean> admLists;

    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;

    private List<String> impLists;
    private List<String> clkLists;
    private SportAdEntity.RetDataBean mRetData;
    private String adUrl = null;

    private int defaultLiveAdTime;

    private int adIndex = 0;

    private SportAdEntity mAdEntity;
    //是否使用广告登录
    private boolean isUseAdLogin = false;
    private String mSkip = "";
    private String mSkipText = "";

    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;

    private NamiLiveRoomEntity.NamiStreamer selectedExpertStreamer;
    private boolean isExpertStudioSelected = false;
    private boolean expertIsLiving = false;

    public boolean isDelayLiving = false;
    private PayInfoBean payInfo;

    private final MyHandler handler = new MyHandler(this);

    public void setLiveRoomTheme() {
        // A null config resets only the narrate button and narrator themes; the player colors,
        // backgrounds and fragments keep their current look.
        if(chatroomInfoItemDTO!=null){
            getGiraffePlayer().setThemeColor(chatroomInfoItemDTO.getStudioSubjectColor());
            getGiraffePlayer().setAtmosphere(chatroomInfoItemDTO.getLeftHorizonBgAtmospherePic(),chatroomInfoItemDTO.getRightHorizonBgAtmospherePic());
            // parseColor throws on a malformed or null color string, so the background updates are
            // wrapped to keep the rest of the theme applying.
            try{
                contentView.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
                games_topbar.setBackgroundColor(Color.parseColor(chatroomInfoItemDTO.getStudioSubjectColor()));
            }catch (Exception e){
                e.printStackTrace();
            }

            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.updateCardBg(mSelectTeamEntity,chatroomInfoItemDTO);
            }

            GlideUtils.loadImage(this,chatroomInfoItemDTO.getHeadPicNew(),iv_live_bg);
            GlideUtils.loadImage(this,chatroomInfoItemDTO.getStudioEntryPicNew(),narrator_status_img, R.mipmap.ic_narrate_button,R.mipmap.ic_narrate_button);

            if (narratorView != null) {
                narratorView.setNarratorViewTheme(chatroomInfoItemDTO);

            }
            if( getGiraffePlayer()!=null && getGiraffePlayer().getLiveNarrateMenuLanLayout()!=null ){
                getGiraffePlayer().getLiveNarrateMenuLanLayout().setNarratorViewTheme(chatroomInfoItemDTO);
            }
            if(getChatFragment()!=null){
                getChatFragment().setViewTheme();
            }
            if(getPrivacyChatHomeFragment() !=null ){
                getPrivacyChatHomeFragment().setViewTheme();
            }

            if(mNotificationAdapter!=null){
                mNotificationAdapter.setBgEndColor(chatroomInfoItemDTO.getStudioSlcBgColor());
                mNotificationAdapter.setBgStartColor(chatroomInfoItemDTO.getStudioResultSlcBgRange());
            }

        }else{
            narrator_status_img.setImageResource(R.mipmap.ic_narrate_button);

            if (narratorView != null) {
                narratorView.setNarratorViewTheme(chatroomInfoItemDTO);
            }
            if( getGiraffePlayer()!=null && getGiraffePlayer().getLiveNarrateMenuLanLayout()!=null ){
                getGiraffePlayer().getLiveNarrateMenuLanLayout().setNarratorViewTheme(chatroomInfoItemDTO);
            }
        }
    }

    private NotificationDrawerAdapter mNotificationAdapter;

    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;

    private void setInteractionLiveRoom(List<MatchChatRoomInfo> matchChatRoomInfos, NewMatchDetailEntity.RetDataBean.BarrageInfoBean barrageInfoBean) {
        // Only the first chat room is used, and large screens always hide the interactive live
        // room even when rooms exist.
        if (!CommonUtils.isListEmpty(matchChatRoomInfos)&&!RSScreenUtils.isLargeScreen) {
            mILRTransferManager.setInteractionLiveRoomData(matchChatRoomInfos.get(0), barrageInfoBean);
            getGiraffePlayer().setAnchorData(matchChatRoomInfos.get(0));
            mILRTransferManager.setAnimReplaceView(mIvILRReplaceView);
            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.setAnchorData(matchChatRoomInfos.get(0));
                // The animation target is only set when the header view exists, since it supplies
                // the anchor view.
                mILRTransferManager.setAnimTargetView(liveHeaderInfoView.getAnchorView());
            }
            // The default state is applied after the views are set and before the auth request.
            mILRTransferManager.setILRDefaultState(mLRDefaultState);
            requestILRAuth();
        } else {
            mILRTransferManager.hideInteractionLiveRoom();
        }
    }

    @Override
    public void requestILRAuth() {
        mILRTransferManager.requestAuth(matchId);
    }

    private String getDefaultLine(String lineSource) {
        // An empty or null source yields an empty line key; a non-empty source must contain at
        // least one "_", since the first two underscore-separated parts are joined back, e.g.
        // "a_b_c" gives "a_b".
        if (TextUtils.isEmpty(lineSource)) return "";
        String[] tempStr = lineSource.split("_");
        return tempStr[0] + "_" + tempStr[1];
    }

    private void setPlayerUrl() {

        try {

            // During DLNA casting the stream goes to the remote device; otherwise local playback
            // starts without a pre-roll ad.
            if (isDlna) {
                handleDlna(true);

            } else {
                needPlayAdv = false;
                preparePlay();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 按直播（或延时直播）是否免费请求广告
    @Override
    public void loadLiveAd() {
        // Defaults to free ("1"); delayed live reads the flag from the delay info, normal live
        // from the pay info, and an empty value keeps the default.
        String isFree = "1";
        if (isDelayLiving) {
            if (retData != null && retData.getDelayInfo() != null && StringUtils.isNotEmpty(retData.getDelayInfo().getIsFree())) {
                isFree = retData.getDelayInfo().getIsFree();
            }
        } else {
            if (payInfo != null && StringUtils.isNotEmpty(payInfo.getIsFree())) {
                isFree = payInfo.getIsFree();
            }
        }
        matchLivePresenter.loadLiveAd(matchId, "0", isFree);
    }

    private boolean checkCanPlayAd() {
        // Any of these conditions drops the ad: the payment info is showing, the selected expert
        // studio is not live or its streamer has ended, or the expert portrait-only overlay is up.
        boolean shouldDrop = false;
        if (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isShowPaymentInfo()) {
            shouldDrop = true;
        } else if (isExpertStudioSelected) {
            if (!expertIsLiving) {
                shouldDrop = true;
            } else if (selectedExpertStreamer != null && selectedExpertStreamer.isEnded()) {
                shouldDrop = true;
            }
        }
        if (!shouldDrop && getGiraffePlayer() != null
                && getGiraffePlayer().isExpertPortraitOnlyOverlayShowing()) {
            shouldDrop = true;
        }
        if (shouldDrop) {
            Logcat.e("NamiStudio", "checkCanPlayAd drop expert=" + isExpertStudioSelected
                    + " living=" + expertIsLiving
                    + " ended=" + (selectedExpertStreamer != null && selectedExpertStreamer.isEnded())
                    + " overlay=" + (getGiraffePlayer() != null && getGiraffePlayer().isExpertPortraitOnlyOverlayShowing()));
            // Dropping also clears the ad flag and stops the player, so callers only need to start
            // the formal live.
            needPlayAdv = false;
            if (getGiraffePlayer() != null) {
                getGiraffePlayer().playAd(false);
                getGiraffePlayer().stop();
            }
            return false;
        }
        return true;
    }

    @Override
    public void loadAdSuccess(SportAdEntity sportAdEntity) {
        //如果ILR已经停止。直播正式流已经开始。就不再播放广告
        if (mILRTransferManager.isAdCompleted() && mILRTransferManager.getILRState() == 1) {
            mAdEntity = null;
            loadAdFailure("");
            isUseAdLogin = false;
            return;
        }

        //广告登录后返回
        if (isUseAdLogin && mAdEntity != null) {
            // If the ad is still playing, message 3 resumes it and the login flag is cleared;
            // otherwise the formal live starts and the flag stays set.
            if (isPlayAd()) {
                handler.sendEmptyMessage(3);
                isUseAdLogin = false;
            }else {
                startFormalLiveAfterPreroll();
            }
            return;
        }
        sportAdEntity.getRetData().getSkip();
        // The index is reset before parsing so a new response always starts from its first ad
        // entry.
        adIndex = 0;
        mAdEntity = sportAdEntity;
        parseAd();
        // An empty or missing ad list means there is nothing to play, so playback moves straight
        // to the formal live.
        if (admLists == null || admLists.size() == 0) {
            startFormalLiveAfterPreroll();
            return;
        }
        // Ads are also skipped when the payment prompt is shown or the expert studio cannot show
        // them; checkCanPlayAd has already stopped the player in that case.
        if (!checkCanPlayAd()) {
            startFormalLiveAfterPreroll();
            return;
        }
        if (mRetData != null) {
            // The duration string is parsed as a double and truncated, e.g. "15.8" becomes 15
            // seconds.
            defaultLiveAdTime = (int) Double.parseDouble(mRetData.getDuration());
        }
        needPlayAdv = true;
        // The live room default state is set to -1 while the pre-roll plays, before message 5
        // starts the ad.
        mILRTransferManager.setDefaultState(-1);
        handler.sendEmptyMessage(5);
    }

    private void parseAd() {
        // Only the entry at adIndex is read; when the list is null or the index is past its end,
        // every ad field is cleared so later checks see no ad.
        if (mAdEntity.getRetData().getAdm() != null && adIndex < mAdEntity.getRetData().getAdm().size()) {
            admLists = mAdEntity.getRetData().getAdm();
            creative = admLists.get(adIndex).getCreative();
            mRetData = mAdEntity.getRetData();
            adId = mRetData.getRid();
            // Skip and total durations are parsed from strings, so a null or non-numeric value
            // from the response throws here.
            mAdSkipDuration = Double.valueOf(mRetData.getSkip_duration());
            mTotalDuration = Double.valueOf(mRetData.getDuration());
            mSkip = mRetData.getSkip();
            mSkipText = mRetData.getSkiptext();
            if (creative != null) {
                impLists = creative.getImp();
                clkLists = creative.getClk();
                List<String> videoLists = creative.getVideo();
                // Only the first video URL of the creative is used; no creative or no videos gives
                // an empty ad URL.
                if (videoLists != null && videoLists.size() > 0) {
                    adUrl = videoLists.get(0);
                } else {
                    adUrl = "";
                }
            } else {
                impLists = null;
                clkLists = null;
                adUrl = "";
            }
        } else {
            admLists = null;
            creative = null;
            mRetData = null;
            adUrl = "";
            impLists = null;
            clkLists = null;
        }
    }

    @Override
    public void loadAdFailure(String findADFail) {
        // Failure clears both ad flags and marks the ad phase done for the live room before
        // starting the formal live, so a late ad-login return does not replay an ad.
        needPlayAdv = false;
        isUseAdLogin = false;
        checkAdIsCompleteForILR(true);
        startFormalLiveAfterPreroll();
        Logcat.d("LiveVideoActivity", "不播放广告--------------");
    }

    private void setAdClickInfo() {
        // Guards every level of the response and the index so a missing creative leaves the ad
        // button unchanged.
        if (mAdEntity != null && mAdEntity.getRetData() != null && mAdEntity.getRetData().getAdm() != null
                && adIndex < mAdEntity.getRetData().getAdm().size()) {
            SportAdEntity.RetDataBean.AdmBean admBean = mAdEntity.getRetData().getAdm().get(adIndex);
            if (admBean != null && admBean.getCreative() != null) {
                String template = admBean.getCreative().getTemplate();
                // A non-empty template must be numeric; an empty one falls back to button type 0.
                if (!TextUtils.isEmpty(template)) {
                    getGiraffePlayer().setAdButtoyType(admBean.getCreative().getLandtext(), Integer.parseInt(template));
                } else {
                    getGiraffePlayer().setAdButtoyType(admBean.getCreative().getLandtext(), 0);
                }
            }
        }
    }

    @Override
    protected void refreshVideo() {
        super.refreshVideo();

        boolean isShimVideo = isShimVideo();
        getGiraffePlayer().setIsShimVideo(isShimVideo);

    }

}
