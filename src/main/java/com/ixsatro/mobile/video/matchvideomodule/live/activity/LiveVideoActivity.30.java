package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSFile;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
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
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.MatchGoalEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.NewDownLoadGiftManager;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.DefaultEntryAnimationPositionProvider;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.EntryAnimationController;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.EntryAnimationData;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.IEntryAnimationCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IActivityLuckDrawListener;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAdGiftDownLoadCallback;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.AdCarouselView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.sportAd.BannerADData;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.sportAd.P2PADData;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.PEScreenshotOrRecordingManager;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private List<SportAdEntity.RetDataBean.AdmBean> admLists;
    private LiveBannerADView bottomLivebannerADView;
    private List<SportAdEntity.RetDataBean.AdmBean> giftAdmLists;
    private LiveHeaderInfoView liveHeaderInfoView;
    private LiveBannerADView livebannerADView;
    private ILRComponentsManager mILRTransferManager;
    private String mIgnoreScreenCapture;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private MatchLivePresenter matchLivePresenter;

    public MatchGoalEntity.ResDataDTO resDataDTO;

    public int goalsNum = 0;
    public boolean hasNewGoal = false;
    private boolean hasChangeTrySeeTwo = false;
    private boolean isFree = false;//是否为免费直播
    public boolean mIsFoldDeviceExpand = false;

    private boolean canAdShow = true;

    private final MyHandler handler = new MyHandler(this);


    @Override
    public void queryMatchGoalListSuccess(MatchGoalEntity.ResDataDTO resDataDTO) {
        this.resDataDTO = resDataDTO;
        //更新同期进球按钮
        if (resDataDTO.getConfig() != null && getChatFragment() != null) {
            getChatFragment().setGoalsLotUrl(resDataDTO.getConfig().getEntrancePic());
        }

        // An empty or null goal list leaves goalsNum and hasNewGoal untouched, so the entrance
        // keeps its earlier count.
        if (resDataDTO.getList() != null && resDataDTO.getList().size() > 0) {
            goalsNum = resDataDTO.getList().size();
            hasNewGoal = true;
            if (resDataDTO.getConfig() != null) {
                updateSameTermGoalsEnter(resDataDTO.getConfig().getEntrancePic(), goalsNum, hasNewGoal);
            } else {
                // Without config, the goal entrance is still updated, using an empty picture.
                updateSameTermGoalsEnter("", goalsNum, hasNewGoal);
            }
            if (mLivePlayerAuthStateLayout != null) {
                mLivePlayerAuthStateLayout.goalIm();
            }
        }
    }

    /**
     * Pushes the same goal count to both the chat room entrance and the player button so the two
     * stay in sync. The chat fragment may be absent, but the player is always called.
     */
    public void updateSameTermGoalsEnter(String entrancePic, int goalsNum, boolean hasNewGoal) {
        //聊天室进球信息
        if (getChatFragment() != null) {
            getChatFragment().setSameTermGoalsEnter(entrancePic, goalsNum, hasNewGoal);
        }
        //播放器进球信息
        getGiraffePlayer().showSameTermGoalsButton(entrancePic, goalsNum, hasNewGoal);

    }

    private TemplateADData templateADData;


    @Override
    public void getGiftAdSuccess(List<SportAdEntity.RetDataBean.AdmBean> admLists) {
        // The old list is cleared before the reference is replaced, so any holder of the previous
        // list sees it empty rather than stale.
        if (!(giftAdmLists == null || giftAdmLists.isEmpty())) {
            giftAdmLists.clear();
        }
        giftAdmLists = admLists;
    }

    @Override
    public void getLiveAllGiftAdSuccess(BannerADData showbanner) {
        // Large non-foldable screens never get the entry gift, so the template is not stored and
        // startDownLoadAdOrShow also returns early.
        if (RSScreenUtils.isLargeScreen && !RSScreenUtils.isFoldableScreen) {
            return;
        }
        if (showbanner == null || !CommonUtils.isListNotEmpty(showbanner.getTemplate_0())) {
            return;
        }
        templateADData = showbanner.getTemplate_0().get(0);
        List<P2PADData> p2PADataList = templateADData.getP2p();
        List<P2PADData> preP2PADataList = templateADData.getPre();

        if (CommonUtils.isListNotEmpty(p2PADataList)) {
            P2PADData p2PADData = p2PADataList.get(0);
            // Only the first p2p entry is used for the entry gift. The entries in pre are only
            // downloaded ahead of time, with no callback.
            NewDownLoadGiftManager.getInstance().downLoadAdGift(p2PADData.getgUrl(), p2PADData.getgId(), SSApplication.isP2PDownload,new IAdGiftDownLoadCallback() {
                @Override
                public void giftDownLoadSuccess(String filePath) {
                    // The first download only triggers display if playback, the payment info layer
                    // or the error state is already visible. Otherwise display is left to a later
                    // startDownLoadAdOrShow call once the player reaches one of those states.
                    if (getGiraffePlayer().isPlayerPlaying() || (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isPaymentInfoShowing())
                            || getGiraffePlayer().isErrorStateShow()) {
                        startDownLoadAdOrShow();
                    }
                }
            });

        }
        if (CommonUtils.isListNotEmpty(preP2PADataList)) {
            for (int i = 0; i < preP2PADataList.size(); i++) {
                P2PADData p2PADData = preP2PADataList.get(i);
                if (p2PADData != null) {
                    NewDownLoadGiftManager.getInstance().downLoadAdGift(p2PADData.getgUrl(), p2PADData.getgId(), SSApplication.isP2PDownload,null);
                }
            }
        }

    }

    private NewDownLoadGiftManager downloadUtil = new NewDownLoadGiftManager();

    /**
     * Requests the first p2p gift again and shows it once the file path arrives. It does nothing
     * until getLiveAllGiftAdSuccess has stored templateADData.
     */
    public void startDownLoadAdOrShow() {
        if (RSScreenUtils.isLargeScreen && !RSScreenUtils.isFoldableScreen) {
            return;
        }
        if (templateADData == null) {
            return;
        }
        List<P2PADData> p2PADataList = templateADData.getP2p();
        if (CommonUtils.isListNotEmpty(p2PADataList)) {
            P2PADData p2PADData = p2PADataList.get(0);
            NewDownLoadGiftManager.getInstance().downLoadAdGift(p2PADData.getgUrl(), p2PADData.getgId(), SSApplication.isP2PDownload,new IAdGiftDownLoadCallback() {
                @Override
                public void giftDownLoadSuccess(String filePath) {
                    giftFilePath = filePath;
                    toShowAdGift();
                }
            });
        }
    }

    private EntryAnimationController entryAnimationController;

    private String giftFilePath;

    private boolean hasShowAdGift = false;

    /**
     * Shows the entry gift animation at most once per activity instance. It needs a downloaded
     * file path and template data, and it waits while a player ad is running; those early returns
     * leave hasShowAdGift false so a later call can still show it.
     */
    public void toShowAdGift() {
        if (hasShowAdGift) {
            return;
        }
        if (isPlayAd()) {
            return;
        }
        if (templateADData == null) {
            return;
        }
        if (TextUtils.isEmpty(giftFilePath)) {
            return;
        }
        // In landscape the gift is marked as shown and skipped rather than deferred, so rotating
        // back to portrait never brings it up.
        if (isLandscape) {
            //横屏不显示进场礼物
            hasShowAdGift = true;
            return;
        }
        // An expanded foldable is handled like landscape: the gift is consumed without being
        // displayed.
        if (mIsFoldDeviceExpand) {
            hasShowAdGift = true;
            return;
        }
        // The flag is set before the controller is built, so a later download callback cannot
        // start a second entry animation even if this one fails to play.
        hasShowAdGift = true;
        int color = ColorUtils.parseRgba(templateADData.getExt(), ContextCompat.getColor(this, com.ixsatro.mobile.video.R.color.white));
        String landurl = templateADData.getUri();
        boolean showCloseBtn = templateADData.getForce() != 0;
        // The builder receives the negation: a nonzero force value hides the close button, and
        // force 0 shows it.
        EntryAnimationData data = new EntryAnimationData.Builder().videoPath(giftFilePath).maskColor(color).showCloseBtn(!showCloseBtn).landurl(landurl).build();
        entryAnimationController = new EntryAnimationController(new DefaultEntryAnimationPositionProvider(this, ratioRelativeLayoutParent), new IEntryAnimationCallback() {
            @Override
            public void onPlayFailed() {

            }

            @Override
            public void onCloseClick() {
                entryAnimationController.dismiss();
            }

            @Override
            public void onAreaClick(String landurl) {
                showPopH5(LoginUriCheckUtil.check(landurl));
                if (entryAnimationController != null) {
                    entryAnimationController.dismiss();
                }
                if (templateADData.getClk() != null && templateADData.getClk().size() > 0) {
                    SportAdUtils.report(templateADData.getClk());
                }
            }

            @Override
            public void onDismiss() {

            }
        });

        entryAnimationController.tryShow(data);

        //进场礼物曝光上报
        if (templateADData.getImp() != null && templateADData.getImp().size() > 0) {
            SportAdUtils.report(templateADData.getImp());
        }
    }

    @Override
    public void getLiveAllHeaderAdSuccess(BannerADData showbanner) {

        if (liveHeaderInfoView != null) {
            if (!CommonUtils.isListEmpty(showbanner.getTemplate_0())) {
                liveHeaderInfoView.setAdMarqueeView1(showbanner.getTemplate_0());
            }
            if (!CommonUtils.isListEmpty(showbanner.getTemplate_1())) {
                liveHeaderInfoView.setAdMarqueeView2(showbanner.getTemplate_1());
            }
        }
    }

    @Override
    public void getLiveAllMiddleAdSuccess(BannerADData showbanner) {
        if (livebannerADView != null && !CommonUtils.isListEmpty(showbanner.getTemplate_3())) {
            livebannerADView.setAdLayoutParams(1);
            livebannerADView.setData(showbanner.getTemplate_3(), "middle");
        }
        if (bottomLivebannerADView != null) {
            if (!CommonUtils.isListEmpty(showbanner.getTemplate_0())) {
                bottomLivebannerADView.setAdLayoutParams(2);
                bottomLivebannerADView.setData(showbanner.getTemplate_0(), "bottom");
                hasBottomAdToShowOrHidePraiseView();
                // In landscape the bottom banner is hidden right after its data is set; in
                // portrait the card layout is moved to make room for it.
                if (isLandscape) {
                    showBottomLivebannerADView(false);
                } else {
                    mILRTransferManager.updateCardBottomDistance();
                }
            }
        }
        //比赛广告轮播图
        if (CommonUtils.isListNotEmpty(showbanner.getTemplate_5())) {
            //数据请求回来后 将广告数据设置给播放器鉴权视图
            mLivePlayerAuthStateLayout.setAdData(canAdShow, showbanner.getTemplate_5(), new AdCarouselView.OnAdClickListener() {
                @Override
                public void onAdClick(TemplateADData templateADData, int position) {
                    String landurl = templateADData.getUri();
                    if (!TextUtils.isEmpty(landurl)) {
                        showPopH5(LoginUriCheckUtil.check(landurl));
                    }
                }

                @Override
                public void onAdCloseClick() {
                    // The flag is cleared before hiding so that any later setAdData call passes
                    // false.
                    canAdShow = false;
                    mLivePlayerAuthStateLayout.hideAdCarouselView();
                }
            });
        }

    }

    @Override
    public void getLiveAllUgcAdSuccess(BannerADData showBannerBean) {
        if (showBannerBean == null) return;
        if (CommonUtils.isListEmpty(showBannerBean.getTemplate_0())) return;
        //保证最多一个广告
        TemplateADData ugcAD = showBannerBean.getTemplate_0().get(0);
        if (ugcAD == null) return;
        // The activity is checked before the view update because this callback can arrive after
        // the activity is finished.
        if (!CommonUtils.isActivityValid(this)) return;
        //更新比赛标题下方用户引导视图
        mILRTransferManager.showTopMatchUgcAD(ugcAD);
    }


    @Override
    public void getClarifyAdSuccess(BannerADData showbanner) {
        if (getClarityDialog() != null) {
            getClarityDialog().setClarifyAdInfo(showbanner);
        }
        getGiraffePlayer().setClarifyADInfo(showbanner);


    }

    @Override
    public void onRequestSeekbarThumbSuccess(TemplateADData templateADData) {
        String picUrl = "";
        if (templateADData != null && !CommonUtils.isListEmpty(templateADData.getImg())) {
            picUrl = templateADData.getImg().get(0);
        }
        // With no image, an empty URL is passed, so the player gets an explicit reset rather than
        // keeping an old thumb. The thumb is 20 dp, converted to pixels.
        getGiraffePlayer().setSeekBarThumb(picUrl, -1, ScreenUtils.dip2px(getApplicationContext(), 20));
    }

    @Override
    public void getLiveAllAdError(String error) {
        if (mILRTransferManager != null) {
            if (!CommonUtils.isActivityValid(this)) return;
            //异常情况下更新比赛标题下方用户引导视图
            mILRTransferManager.showTopMatchUgcAD(null);
        }
    }

    @Override
    public void checkStartPreventScreenRecording() {
        // Screen capture protection is only enabled outside player ads, when mIgnoreScreenCapture
        // is not "1" and the presenter asks for it.
        if (!isPlayAd() && !TextUtils.equals("1", mIgnoreScreenCapture) && matchLivePresenter.isPreventScreenRecording()) {
            PEScreenshotOrRecordingManager.Companion.getInstance().enableActivityScreenshotProtection(this);
        }
    }

    @Override
    public void checkStopPreventScreenRecording() {
        // Uses the same conditions as the enable path, so protection is only removed where it
        // could have been turned on.
        if (TextUtils.equals("1", mIgnoreScreenCapture) || !matchLivePresenter.isPreventScreenRecording()) {
            return;
        }
        PEScreenshotOrRecordingManager.Companion.getInstance().disableActivityScreenshotProtection(this);
    }

    @Override
    public void downLoadAnchorGift(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean,String localPath) {
        // The target folder is created before the URL check, so it exists even when there is
        // nothing to download.
        SSFile.createNewFolder(localPath);
        String url = giftDtoBean.getSendReceiveImage();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        downloadUtil.downloadFile(url, localPath, SSApplication.isP2PDownload);
    }

    @Override
    public void handleAnchorGift() {
        if (mInteractionLiveRoomComponent == null || mInteractionLiveRoomComponent.gerILRPresenter() == null) {
            return;
        }
        mInteractionLiveRoomComponent.gerILRPresenter().loadLiveAllGiftData();//礼物列表、连击数据
    }


    /**
     * Try-see way "2" applies only to viewers who are not logged in, when the stream is not free
     * and auth is needed. It forces the try-see player layout and records hasChangeTrySeeTwo so
     * the reset can undo it.
     */
    public void changeTrySeeLayout() {
        if (!isLogin() && !isFree) {
            String trySeeWay = TrySeeUtils.getInstance().getTrySeeWay(retData, selectRoom);
            boolean needAuth = TrySeeUtils.getInstance().isNeedAuth(retData, selectRoom, trySeeWay);
            if (!TextUtils.isEmpty(trySeeWay) && "2".equals(trySeeWay) && needAuth) {
                hasChangeTrySeeTwo = true;
                // In landscape, except in large screen mode, the layout change waits 1 second
                // after rotating to portrait so it applies to the portrait layout.
                if(isLandscape() && !isLargeScreenMode()){
                    changeOrientationToPortrait();
                    //转竖屏后延迟切换播放器布局
                      handler.postDelayed(new Runnable() {
                          @Override
                          public void run() {
                              changePlayerLayout(true, true);
                          }
                      }, 1000L);
                }else{
                    changePlayerLayout(true, true);
                }

            } else {
                resetTrySeeWayLayout();
            }

        } else {
            resetTrySeeWayLayout();

        }
    }

    /**
     * Passes true as the second argument only when the try-see "2" layout was applied earlier, and
     * clears the flag so a repeated reset does not apply it twice.
     */
    public void resetTrySeeWayLayout() {
        Logcat.e("试看零界点", "resetTrySeeWayLayout 1111");
        if (hasChangeTrySeeTwo) {
            hasChangeTrySeeTwo = false;
            changePlayerLayout(false, true);
        } else {
            changePlayerLayout(false, false);
        }

    }
}
