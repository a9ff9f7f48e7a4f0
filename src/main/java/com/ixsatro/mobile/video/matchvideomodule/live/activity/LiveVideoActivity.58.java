package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.EncouragementDialog;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.encouragement.component.EncouragementEntranceComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.SelectTeamUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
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
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.TimerWithHandler;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanMuEntity;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.ixsatro.ui.widget.customizeMove.PEDanmuImageLoadListener;
import com.ixsatro.ui.widget.customizeMove.PEIImageLoadCallBack;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener , IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private EncouragementComponent mEncouragementComponent;
    private EncouragementDialog mEncouragementDialog;
    private EncouragementEntranceComponent mEncouragementEntranceComponent;
    private ViewParentSwitcher mEncouragementEntranceParentSwitcher;
    private TimerWithHandler mTimerWithHandler;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private PECustomizeDanmuView mPECustomizeDanmuView;
    private String anchorPutStatus = "";
    private boolean isExpertStudioSelected = false;
    private List<String> mHumanWavePersonList = new ArrayList<>();



    /**
     * @param position headerView中itemView位置
     */
    public void anchorHeaderClick(int position) {
        if (retData != null && !CommonUtils.isListEmpty(retData.matchChatRoomInfos)) {
            MatchChatRoomInfo mChatRoom = retData.matchChatRoomInfos.get(0);
            if (mChatRoom != null && !TextUtils.isEmpty(anchorPutStatus)) {
                // Position 3 is never reported, though it still follows the same open-room logic
                // below.
                if (position != 3){
                    String contextString = "&page=pt_sportsliveroom_" + mChatRoom.getMatchId()
                            + "&block=XYTY1118"
                            + "&act=3030"
                            + "&position=" + position
                            + "&rseat=1";
                    RSDataPost.shared().addEvent(contextString);
                }

                if ("0".equals(anchorPutStatus)) {//即将开播
                    // getExceptStartTime() is in seconds, so it is scaled to milliseconds before
                    // comparing with System.currentTimeMillis(); for example 1,000 s becomes
                    // 1,000,000 ms.
                    long exceptStartTime = mChatRoom.getExceptStartTime() * 1000L;
                    long currentTime = System.currentTimeMillis();
                    String tips = "主持人即将开播哦~";
                    // Only a start time still in the future gets a formatted time in the toast.
                    // Once that time has passed but the status is still "0", the host auth is
                    // requested and the default tip text is kept.
                    if (currentTime < exceptStartTime) {
                        // If formatting the time fails, the generic "about to start" tip is shown
                        // instead.
                        try {
                            tips = "主持人将在" + TimeUtils.convertLongToTarget(exceptStartTime, TimeUtils.FORMAT_MM_DD_HH_MM) + "开播哦~";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        anchorRequestILRAuth();
                    }
                    //显示播放广告中 就不会弹吐司
                    if (getIsPlayAd()) {
                        isPlayAdClickAnchor();
                    } else {
                        ToastUtil.showToast(tips);
                    }
                } else if ("1".equals(anchorPutStatus) || "2".equals(anchorPutStatus)) {
                    //显示播放广告中，点击主持人功能后，调用广告的点击
                    if (getIsPlayAd()) {
                        isPlayAdClickAnchor();
                    } else {
                        // Position 1 opens the host room in portrait, position 2 in landscape, and
                        // any other position follows the current orientation.
                        if (position == 1) {
                            openAnchorRoom(false, false, "");
                        } else if (position == 2) {
                            openAnchorRoom(true, false, "");
                        }  else {//其他位置按当前横竖屏打开主持人
                            openAnchorRoom(!isPortrait(), false, "");
                        }
                    }
                }
            }
        }
    }

    /**
     * 打call
     *
     * @param animMessageBean 动画相关的数据
     */
    @Override
    public void onEncouragementEvent(LiveMessageEntity animMessageBean) {
        if(!isExpertStudioSelected && !ExpertStudioSession.getInstance().isExpertMode()){
            if (RSDeviceUtil.isLargeScreenDevice(this)) {
                //平板不支持打call
                return;
            }
            if (getGiraffePlayer().isAdPlaying()){
                //播放广告状态不响应打call
                return;
            }
            EncouragementComponent component = getEncouragementComponent();
            // The entrance is shown only while the event state is 2. Any other state drops the
            // message without reporting it.
            if (component.getEventState(true) != 2) {
                return;
            }
            if (getEncouragementEntranceParentSwitcher() != null) {
                getEncouragementEntranceParentSwitcher().switchParent(isLandscape() ? 1 : 0, true);
            }

            // The boolean argument is true whenever the same-match view, the live box or the
            // landscape menu controller is showing, so the entrance knows it is covered.
            getEncouragementEntranceComponent().setData(animMessageBean, getGiraffePlayer().getIsShowSameMatch() || getGiraffePlayer().isLiveBoxShow() || getGiraffePlayer().isLanMenuLanControllerShow(), mEncouragementEntranceCallback);
            // The component is registered with the timer before start(), so it receives the very
            // first tick.
            getTimerWithHandler().addListener(getEncouragementEntranceComponent());
            getTimerWithHandler().start();

            String contextString = "&page=400"
                    + "&block=support"
                    + "&rseat=" + ""
                    + "&act=2011"
                    + "&cont=" + matchId
                    + getExtraReportParams();
            RSDataPost.shared().addEvent(contextString);
        }
    }

    /**
     * 自定义弹幕
     *
     * @param liveMessageEntity im动画相关消息
     */
    @Override
    public void onCustomBarrageEvent(LiveMessageEntity liveMessageEntity) {
        // The parent handler runs before the null check, so it also sees null messages.
        super.onCustomBarrageEvent(liveMessageEntity);
        if (liveMessageEntity == null) {
            return;
        }
        // Custom danmu is skipped in expert studio or expert mode, while an ad plays, and for a
        // shim video. The further device, DLNA, payment overlay and barrage-switch checks follow.
        if(!isExpertStudioSelected && !ExpertStudioSession.getInstance().isExpertMode() && !isPlayAd() && !isShimVideo() ){
            if(RSScreenUtils.isLargeScreen && !RSScreenUtils.isFoldableScreen){
                //非折叠屏的平板不支持自定义弹幕显示
                return;
            }
            if(isDlna()){
                //DLNA模式不支持自定义弹幕显示
                return;
            }
            if(mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isPaymentInfoShowing()){
                // 不可观看覆盖层
                return;
            }
            boolean isSwitchBarrage = getGiraffePlayer().isSwitchBarrage();
            // A message marked switchable is dropped while barrage is turned off. Non-switchable
            // messages still play.
            if (liveMessageEntity.isSwitchAble() && !isSwitchBarrage) {
                //关弹幕的时候，过滤属于开关范畴的自定义动画消息
                return;
            }
            PECustomizeDanMuEntity entity = new PECustomizeDanMuEntity();
            entity.setDuration(liveMessageEntity.getDuration());
            entity.setHeight(liveMessageEntity.getHeight());

            entity.setImage(liveMessageEntity.getImage());
            entity.setLoop(liveMessageEntity.getLoop());
            entity.setRid(liveMessageEntity.getRid());
            entity.setCloseAble(liveMessageEntity.isCloseAble());

            entity.setLandurl_android(liveMessageEntity.getLandurl_android());
            entity.setScale(liveMessageEntity.getScale());
            entity.setSwitchAble(liveMessageEntity.isSwitchAble());
            entity.setUri_android(liveMessageEntity.getUri_android());
            entity.setTemplate(liveMessageEntity.getTemplate());

            PELogUtils.INSTANCE.e("弹幕主流程", "收到im1111=");
            if (mPECustomizeDanmuView != null){
                // A rid already known to the view is treated as a duplicate, and the message is
                // discarded before any listener or task is set.
                if (mPECustomizeDanmuView.getRidSet().contains(liveMessageEntity.getRid())){
                    PELogUtils.INSTANCE.e("弹幕主流程", "收到im 重复");
                    return;
                }
                // The image-load listener is replaced on every accepted message. It captures this
                // activity and the view field.
                mPECustomizeDanmuView.setDanmuImageLoadListener(new PEDanmuImageLoadListener() {
                    @Override
                    public void onDanmuImageLoad(ImageView imageView, PECustomizeDanMuEntity moveEntity) {
                        GlideUtils.loadWithFixedHeight(LiveVideoActivity.this, moveEntity.getImage(), imageView, moveEntity.getHeight(), new PEIImageLoadCallBack() {
                            @Override
                            public void onLoadImageSuccess(int width, int height) {
                                // The loaded width is stored on the entity before playback,
                                // because only the height is fixed by the loader.
                                moveEntity.setWidth(width);
                                PELogUtils.INSTANCE.e("弹幕主流程", "图片加载成功 width=" + width + ",height=" + height);
                                mPECustomizeDanmuView.playNextAnimAfterLoader(moveEntity);
                            }

                            @Override
                            public void onLoadImageFailed() {
                                PELogUtils.INSTANCE.e("弹幕主流程", "图片加载失败");
                                // Playback continues even when the image fails to load, so one bad
                                // image does not stall the queue.
                                mPECustomizeDanmuView.playNextAnimAfterLoader(moveEntity);
                            }
                        });
                    }

                    @Override
                    public void onDanmuClick(PECustomizeDanMuEntity moveEntity) {
                        //锁屏时先解锁，再打开弹窗
                        if (getGiraffePlayer().isLock()){
                            getGiraffePlayer().unlockScreen();
                        }
                        showPopH5(moveEntity.getUri_android());
                    }
                });

                mPECustomizeDanmuView.addTask(entity);
            }
        }
    }

    /**
     * The getters below create their object on first use and return the same instance afterwards.
     */
    private TimerWithHandler getTimerWithHandler() {
        if (mTimerWithHandler == null) {
            mTimerWithHandler = new TimerWithHandler();
        }
        return mTimerWithHandler;
    }

    public EncouragementComponent getEncouragementComponent() {
        if (mEncouragementComponent == null) {
            mEncouragementComponent = new EncouragementComponent(this);
            mEncouragementComponent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mEncouragementComponent;
    }

    private EncouragementEntranceComponent getEncouragementEntranceComponent() {
        if (mEncouragementEntranceComponent == null) {
            mEncouragementEntranceComponent = new EncouragementEntranceComponent(this);
        }
        return mEncouragementEntranceComponent;
    }

    private EncouragementDialog getEncouragementDialog() {
        if (mEncouragementDialog == null) {
            mEncouragementDialog = new EncouragementDialog(this);
        }
        return mEncouragementDialog;
    }

    private ViewParentSwitcher getEncouragementEntranceParentSwitcher() {
        // Returns null until a chat fragment exists, and callers must check for that. Once built,
        // the switcher keeps the containers it was first given.
        if (getChatFragment() == null) {
            return null;
        }
        if (mEncouragementEntranceParentSwitcher == null) {
            mEncouragementEntranceParentSwitcher = new ViewParentSwitcher();
            // 横竖屏共用同一份布局参数
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ScreenUtils.dip2px(this,70), ScreenUtils.dip2px(this,70));
            mEncouragementEntranceParentSwitcher.init(getEncouragementEntranceComponent(), getChatFragment().getFlEncouragementEntranceContainerPor(),
                    getGiraffePlayer().getFlEncouragementContainerLan(), layoutParams, layoutParams);
        }
        return mEncouragementEntranceParentSwitcher;
    }
    /**
     * @param animMessageBean 弹出打call弹窗
     */
    private void showEncouragementDialog(LiveMessageEntity animMessageBean) {
        // A null message, or one whose encouragement duration is no longer valid, opens nothing
        // and reports nothing.
        if (animMessageBean == null || !animMessageBean.isEncouragementDurationValid()) {
            //为空或已结束
            return;
        }

        //同赛事展示中或横屏时不显示
        if (getGiraffePlayer().getIsShowSameMatch() || isLandscape()) {
            return;
        }
        // The popup duration is set to -1 before the data is handed to the component.
        animMessageBean.setDurationPop(-1);
        getEncouragementComponent().setData(animMessageBean);
        // An empty team id is passed when no team has been selected yet.
        getEncouragementComponent().setTeamInfo(matchBaseInfo, mSelectTeamEntity == null ? "" : mSelectTeamEntity.getTeamTeamId());
        getEncouragementComponent().setOnEncouragementClickListener(this);
        // The component is added as a timer listener, but the timer is not started here.
        getTimerWithHandler().addListener(getEncouragementComponent());
        getEncouragementComponent().refreshUI();
        // The shared component is attached to the dialog before show(), so the dialog always hosts
        // the same lazily created instance.
        getEncouragementDialog().addEncouragementComponent(getEncouragementComponent());
        getEncouragementDialog().show();

        String contextString = "&page=400"
                + "&block=supportteam"
                + "&rseat=" + ""
                + "&act=2011"
                + "&cont=" + matchId
                + getExtraReportParams();
        RSDataPost.shared().addEvent(contextString);
    }

    public void checkEncouragementEntranceShowOrHide(){
        // Does nothing until the entrance component has been created.
        if (mEncouragementEntranceComponent != null && getGiraffePlayer() != null){
            // Every condition that should hide the entrance is collected first, and the result is
            // inverted only at the end. Expert studio or expert mode, the landscape menu and the
            // same-match view hide it in any orientation; the payment overlay, the live box and ad
            // playback hide it only in landscape.
            boolean isVisible = isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode();
            isVisible = isVisible || getGiraffePlayer().isLanMenuLanControllerShow()
                    || (isLandscape() && mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isPaymentInfoShowing())
                    || (isLandscape() && getGiraffePlayer().isLiveBoxShow())
                    || getGiraffePlayer().getIsShowSameMatch()
                    || (isLandscape() && getGiraffePlayer().isAdPlaying());
            isVisible = !isVisible;
            mEncouragementEntranceComponent.onCheckVisibleChanged(isVisible);
        }
    }

    /**
     * type 为 0 时关闭打call弹窗
     */
    @Override
    public void onEncouragementClick(int type, Object object) {
        // Only type 0 is handled, and it dismisses the dialog only when it is currently showing.
        if (type == 0) {
            if (mEncouragementDialog != null && mEncouragementDialog.isShowing()) {
                mEncouragementDialog.dismiss();
            }
        }
    }

    /**
     * 选队伍后点击事件
     */
    @Override
    public void select(boolean isHomeTeam, MatchBaseInfoBean bean) {
        SelectTeamUtils.selectTeam(this, isHomeTeam, bean);
        // The home team is reported as "left" and the away team as "right".
        String action = isHomeTeam ? "left" : "right";
        String url = "&page=400"
                + "&block=supportteam"
                + "&rseat= " + action
                + "&act=2011"
                + "&cont=" + matchId
                + getExtraReportParams();
        RSDataPost.shared().addEvent(url);
    }

    @Override
    public void onEncouragementFinished(LiveMessageEntity animMessageBean, String winTeamId, String winTeamName, String winTeamIcon, long winCount) {
        // Listeners are removed before the timer is paused, so no component receives another tick
        // after the event ends.
        getTimerWithHandler().removeAllListeners();
        getTimerWithHandler().pause();

        // In portrait the dialog is dismissed. In landscape the dialog is never shown, so the
        // multi-mode menus are hidden instead.
        if (!isLandscape()) {
            getEncouragementDialog().dismiss();
        }else {
            getGiraffePlayer().hideAllMultiModeMenu(false);
        }

        // The winner's gift animation is sent only in portrait while the activity is not
        // finishing. Otherwise only a log line is written.
        if (animMessageBean != null && !isFinishing() && !isLandscape()) {
            android.util.Log.d("EncouragementComponent", "onEncouragementFinished sendAppointGiftBySelf winTeamId " + winTeamName);
            // The animation time is parsed from a string before it is passed along as a long.
            sendAppointGiftBySelf(animMessageBean.getAnimationId()
                    , winTeamId, true, Utils.parseLong(animMessageBean.getAnimationTime()), winTeamIcon, winTeamName, winCount, animMessageBean.getAnimationColor(), animMessageBean.getAnimationName(), animMessageBean.getAnimationTitle());
        } else {
            android.util.Log.d("EncouragementComponent", "onEncouragementFinished sendAppointGiftBySelf data or page state error ");
        }
    }



    @Override
    public boolean isPageInBackground() {
        // The page counts as being in the background whenever isFront is false.
        return !isFront;
    }

    @Override
    public boolean isNeedPauseGift() {
        // All three human-wave states are evaluated so that each can be logged.
        boolean isShowHumanWave = isShowHumanWave();
        boolean isShowHumanWaveHint = isShowHumanWaveHint();
        boolean isShowHumanWaveNotice = isShowHumanWaveNotice();
        Logcat.i("yzjlog","NewLiveVideoActivity isNeedPauseGift isShowHumanWave=" + isShowHumanWave + " isShowHumanWaveHint=" + isShowHumanWaveHint + " isShowHumanWaveNotice=" + isShowHumanWaveNotice);
        // Gifts pause while the human wave, its hint or its notice is showing.
        return isShowHumanWave || isShowHumanWaveHint || isShowHumanWaveNotice;
    }

    /****************************************************人浪相关开始****************************************************/
    @Override
    public void onHumanWaveMsg(LiveMessageEntity extra) {
        // In expert studio or expert mode the message is ignored completely, and even the parent
        // handler does not run.
        if(isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode()){
            return;
        }
        super.onHumanWaveMsg(extra);
        startHumanWave(extra);
    }


    @Override
    public void setHumanWavePersonList(List<String> humanWavePersonList) {
        // A null or empty list leaves the previous names in place. Otherwise the contents are
        // replaced while the same list object is kept.
        if (mHumanWavePersonList != null && humanWavePersonList != null && !humanWavePersonList.isEmpty()){
            mHumanWavePersonList.clear();
            mHumanWavePersonList.addAll(humanWavePersonList);
        }
    }


}
