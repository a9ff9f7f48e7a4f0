package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.InteractionCardInfo;
import com.ixsatro.mobile.video.config.MessageEvent;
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
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.CheckSelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.SelectTeamDialog;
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
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveEquityAnimLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView,
        MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener,
        GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener,
        IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener,
        IILRTransferLifeStateObserver, IILRInteractiveCallback,
        IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback,
        GetM3u8UrlCallback, IPopupTouchCallback,
        ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private FrameLayout try_see_rl;
    private String adId;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveEquityAnimLayout mLiveEquityAnimLayout;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private String currentFormat = null;
    private String selectFormat = null;
    private int isFromLoginScene = -1;
    private List<GIftUseStatusEntity> gIftUseStatusEntityList = new ArrayList<>();
    private boolean availableNumsSuccess = true;//礼物可用次数接口请求成功
    private boolean isPlayTrySee = false;//正在播放免费体验流
    private LiveUrlEntity.LiveLanguage mLiveLanguage;//多语言
    private RelativeLayout line_rl;//选择线路按钮
    private LiveKickUserLayout mLiveKickUserLayout;
    private EncouragementComponent mEncouragementComponent;
    private boolean isExpertStudioSelected = false;//是否进入过演播室
    private LiveHeaderInfoView liveHeaderInfoView;
    private String playerId;
    private MatchLivePresenter matchLivePresenter;
    private final MyHandler handler = new MyHandler(this);

    // Returns true only for a user in trial viewing who is logged in and whose stream has a QiPu
    // id or a playable URL. A logged-out user is sent to login with the chosen format kept in
    // selectFormat and scene 4, so the switch can resume after login; the method then returns
    // false.
    private boolean checkTrySeeCanChangeClarify(NewMatchDetailEntity.RetDataBean.CharatyInfoBean bean) {
        if (bean != null && isTrySee) {
            if (!LoginUtils.isLogin()) {
                selectFormat = bean.format;
                isFromLoginScene = 4;
                gotoLogin();
                return false;
            }
            if (!StringUtils.isEmpty(mQiPuId) || !isDNoPlayUrl(videoUrl)) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    protected void removeDLNAProgress() {
        if (handler != null) {
            // Message 200 drives DLNA progress polling; removing it stops repeated updates when
            // casting ends.
            handler.removeMessages(200);
        }
    }


    @Override
    protected void sendDLNAProgress(long delay) {
        if (handler != null) {
            // Schedules the next DLNA progress tick on message 200 after delay milliseconds.
            handler.sendEmptyMessageDelayed(200, delay);
        }
    }


    /**
     * 直播盒子广告加载成功
     */
    @Override
    public void loadLiveBoxAdSuccess(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        // Box ad is dropped when the display limit is reached, even though it loaded.
        if (isShowLiveBoxAdLimit()) {
            return;
        }
        showLiveBoxAdUI(creativeBean);
    }

    /**
     * 打开弹窗
     *
     * @param title
     * @param url
     */
    @Override
    public void openLiveBoxAdPop(String title, String url) {
        openLiveBoxAdPopBase(title, url);
    }


    @Override
    public void setEnterLiveBoxUI(boolean isShow, boolean isTrysee) {
        // The trial-see entry shows only when both the caller and this activity agree the stream
        // is a trial.
        if (isTrysee && isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        } else {
            try_see_rl.setVisibility(View.GONE);
        }
    }

    /**
     * 进入红包雨答题赛，隐藏线路、清晰度和试看入口
     */
    @Override
    public void onEnterRedRainAndAnswerMode() {
        line_rl.setVisibility(View.GONE);
        dismissClarityDialog();
        try_see_rl.setVisibility(View.GONE);
    }

    /**
     * 退出红包雨答题赛，恢复之前的界面状态
     */
    @Override
    public void onExitRedRainAndAnswerMode() {
        if (rainEntranceViewL != null) {
            rainEntranceViewL.onExitRedRain();
        }
        txt_delay.setVisibility(View.GONE);//延时提示语重置

        txt_delay_landscape.setVisibility(View.GONE);//延时提示语重置

        // The line selector stays hidden after leaving the mode when the expert studio was
        // entered, since studio streams do not use line switching.
        if (isLineShow && !isExpertStudioSelected) {
            line_rl.setVisibility(View.VISIBLE);
        }

        if (isRateShow) {
            showClarityDialog();
        }

        if (isTrySee) {
            try_see_rl.setVisibility(View.VISIBLE);
        }

        // The gift layer and its pending animations come back only if gifts were switched on;
        // notifyTask resumes animations queued while the layer was hidden.
        if (getGiraffePlayer().isSwitchGiftAndRed()) {
            if (mPGHL != null) {
                mPGHL.setVisibility(View.VISIBLE);
                if (mAnimTasks != null) {
                    mAnimTasks.notifyTask();
                }
            }
        }
    }

    @Override
    public void closeRainAndAnswerDown() { //点击关闭红包雨答题赛
        closeRainDown();//红包雨关闭
        hideRainLView();
        closeAnswerDown();//答题赛关闭
    }

    @Override
    public void onRenderStart() {
        // If the payment info is shown, the player must not keep rendering content the user has
        // not paid for, so ads and playback are stopped and no start report is sent.
        if (mLivePlayerAuthStateLayout != null && mLivePlayerAuthStateLayout.isShowPaymentInfo()) {
            logExpertFgBg("onRenderStart STOP", "showPaymentInfo");
            getGiraffePlayer().playAd(false);
            getGiraffePlayer().stop();
            return;
        }
        // A kicked-out user sees the kick layout; playback is paused instead of stopped so it can
        // resume.
        if (mLiveKickUserLayout != null && mLiveKickUserLayout.getVisibility() == View.VISIBLE) {
            logExpertFgBg("onRenderStart PAUSE", "kickVisible");
            getGiraffePlayer().onActivityPause(true);
            return;
        }
        logExpertFgBg("onRenderStart ok", null);
        // isPlayTrySee marks that the free trial stream actually started rendering, not just that
        // trial mode was chosen.
        if (isTrySee) {
            isPlayTrySee = true;
            checkClarityLoginTips(currentFormat, retData.clarity);
        }
        // Report type "2" marks render start; onLoadingEnd sends "6" with the same parameters.
        UploadUtil.getInstance().liveData2(this, getReportQiPuId(), isShimVideo(), "2", "", matchId, playerId, videoUrl, isTrySee, getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
        showLiveEquityAnim();
        showDelayedTip(mLiveLanguage);
        // Other ads are loaded or shown only when no pre-roll ad is playing.
        if (!isPlayAd()) {
            startDownLoadAdOrShow();
        }
    }

    @Override
    public void onLoadingEnd() {
        UploadUtil.getInstance().liveData2(LiveVideoActivity.this, getReportQiPuId(), isShimVideo(), "6", "", matchId, playerId, videoUrl, isTrySee, getCurrentDr(), isPlayAd(), adId, isMIniPlay(), getMiniPlay());
    }

    @Override
    public void onTouchVideView() {
        if (mLiveEquityAnimLayout != null) {
            mLiveEquityAnimLayout.hideAnimLayout();
        }
    }

    @Override
    public void loadDotLiveAd() { //加载多点直播广告
        super.loadDotLiveAd();
        if (matchLivePresenter != null) {
            matchLivePresenter.loadDotLiveAd();
        }
    }

    @Override
    public void onAdDone(List<SportAdEntity.RetDataBean.AdmBean> admBeans) { //获取多点直播广告结束
        mAdmLists = admBeans;
        // In multi-dot mode the view is updated at once; otherwise the list is only stored for
        // later.
        if (getGiraffePlayer().multiView != null && getGiraffePlayer().multiView.isInMultDotiMode) {//多点直播模式下直接设置数据
            getGiraffePlayer().multiView.setMultiLiveAdData();
        }
    }

    @Override
    public void checkSelectTeam() {
        // Team selection is checked only for league type "1".
        if (matchLivePresenter != null && matchBaseInfo != null && "1".equals(matchBaseInfo.leagueType)) {
            matchLivePresenter.valadateSelectTeam(matchId, matchBaseInfo, true);
        }
    }

    @Override
    public void onSelectTeam(SelectTeamEntity hostSelectEntity, CheckSelectTeamEntity checkSelectTeamEntity, int from, boolean toChat) {
        mSelectTeamEntity = hostSelectEntity;
        dismissSelectTeamDialog();
        if (pagerAdapter != null) {
            pagerAdapter.setSelectTeam(hostSelectEntity);
        }
        checkShowGuideView();
        if (liveHeaderInfoView != null && CommonUtils.isActivityValid(this)) {
            liveHeaderInfoView.updateBg(mSelectTeamEntity);
        }

        if (getLiveInteractionLayout() != null && getLiveInteractionLayout().isShow()) {
            List<InteractionCardInfo> cardList = filterInteractionCard(getLiveInteractionLayout().getInteractionCardInfos(), true);
            if (!CommonUtils.isListEmpty(cardList)) {
                getLiveInteractionLayout().resetFilterData(cardList, getGiraffePlayer().isLiveBoxShow() && !isPortrait());
            }
        }

        if (getNewLiveInteractionLayout() != null && getNewLiveInteractionLayout().isShow()) {
            List<InteractionCardInfo> cardList = filterInteractionCard(getNewLiveInteractionLayout().getInteractionCardInfos(), true);
            if (!CommonUtils.isListEmpty(cardList)) {
                getNewLiveInteractionLayout().resetFilterData(cardList, getGiraffePlayer().isLiveBoxShow() && !isPortrait());
            }
        }

        // Other pages learn the new supported team through the "update_support_team" event, with
        // the match id set on the data first.
        if (checkSelectTeamEntity != null && checkSelectTeamEntity.isOK() && checkSelectTeamEntity.getRetData() != null) {
            checkSelectTeamEntity.getRetData().setMatchId(matchId);
            EventBus.getDefault().post(new MessageEvent("update_support_team", 0, checkSelectTeamEntity.getRetData()));
        }
        if (toChat) {
            changeLiveChatRoom(from);//切换聊天
        }
        if (getChatFragment() != null) {
            // hostSelectEntity is dereferenced here without a null check, unlike mSelectTeamEntity
            // below.
            getChatFragment().setChatBg(hostSelectEntity.getTeamTeamId(), filterType);
        }
        if (mEncouragementComponent != null && mSelectTeamEntity != null) {
            getEncouragementComponent().setTeamInfo(matchBaseInfo, mSelectTeamEntity.getTeamTeamId());
        }
    }

    public void resetKickUserLoginOut() {
        if (pagerAdapter != null) {
            pagerAdapter.setSelectTeam(null);
        }
        if (getChatFragment() != null) {
            getChatFragment().resetChatLayout();
        }
        if (liveHeaderInfoView != null && CommonUtils.isActivityValid(this)) {
            liveHeaderInfoView.updateBg(null);
        }
    }

    private void dismissSelectTeamDialog() {
        if (selectTeamDialog != null) {
            if (selectTeamDialog.isShowing()) {
                selectTeamDialog.dismiss();
            }
        }
    }

    @Override
    public void onUnSelectTeam(boolean toChat) {
        if (isFinishing()) {
            return;
        }
        // No team dialog is opened while the interactive room is full screen.
        if (isILRFullScreen()) {
            return;
        }
        selectTeamDialog = new SelectTeamDialog(this, toChat);
        if (getChatFragment() != null) {
            // Host and guest values from the chat page feed the dialog; without a chat page both
            // default to 0.
            selectTeamDialog.setData(matchBaseInfo, getChatFragment().hostValue, getChatFragment().guestValue);
        } else {
            selectTeamDialog.setData(matchBaseInfo, 0L, 0L);
        }
        selectTeamDialog.show();
    }

    public void checkShowGuideView() {
        // The guide event is posted only once a select-team dialog has been created.
        if (selectTeamDialog != null) {
            EventBus.getDefault().post(new MessageEvent("check_show_guide_view", 0));
        }
    }

    public boolean isReadyForGuideShow() {
        // Guide may show once a team is chosen, or when the select dialog exists but is closed.
        return (mSelectTeamEntity != null) || (selectTeamDialog != null && !selectTeamDialog.isShowing());
    }

    @Override
    public void onGiftDataLoadSuccess(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDto, GIftAllEntity giftAllEntity) {
        // Any exception while parsing gift data is only printed, so the gift bar may stay in its
        // previous state.
        try {

            this.mGiftDataLists = giftDto;
            // 礼物接口成功

            this.mGiftAllEntity = giftAllEntity;
            if (mGiftAllEntity != null && mGiftAllEntity.getRetData() != null) {
                if (mGiftAllEntity.getRetData().getGlobalInfo() != null) {
                    playExplain = mGiftAllEntity.getRetData().getGlobalInfo().textExplainNew;
                    limitCall = giftAllEntity.getRetData().getGlobalInfo().limitCall;
                    SSApplication.mGlobalInfoBean = giftAllEntity.getRetData().getGlobalInfo();
                }

                // 免费礼物

                if (giftAllEntity.getRetData().getGiftFreeDto() != null && giftAllEntity.getRetData().getGiftFreeDto().size() > 0) {
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> information = giftAllEntity.getRetData().getGiftFreeDto();
                    // Each free gift gets a status entry that starts unusable until the
                    // available-count request answers; entries are appended to
                    // gIftUseStatusEntityList without clearing, so a second successful load adds
                    // duplicates.
                    for (int i = 0; i <information.size() ; i++) {
                        GIftUseStatusEntity bean = new GIftUseStatusEntity();
                        bean.giftId = information.get(i).getId();
                        bean.canUse = false; // 接口未返回之前默认不可用
                        // Cool-down and send limits are copied only when the global info was set,
                        // either by this response or by an earlier one kept in SSApplication.
                        if (SSApplication.mGlobalInfoBean != null) {
                            bean.coolDownTime = SSApplication.mGlobalInfoBean.coolDownTime;
                            bean.ableNumsFree = "0";
                            bean.sendNumsFree = information.get(i).getBuyLimitGeneral();
                        }
                        gIftUseStatusEntityList.add(bean);

                        // 组装免费礼物价格置为0
                        assemblyGiftData(information.get(i));
                    }
                }

                // VIP礼物
                if (giftAllEntity.getRetData().getGiftVipDto() != null && giftAllEntity.getRetData().getGiftVipDto().size() > 0) {
                    List<GIftAllEntity.RetDataBean.GiftDtoBean> information = giftAllEntity.getRetData().getGiftVipDto();
                    // VIP gifts are appended after free gifts were merged, so giftSort below sees
                    // the complete list.
                    mGiftDataLists.addAll(information);
                }

            }
            giftSort();

            // availableNumsSuccess starts true, so until an available-count request is known to
            // have failed, the counts path is taken rather than the error path.
            if (availableNumsSuccess) {
                handleGiftAvailableNums();
            } else {
                handleGiftAvailableNumsError();
            }

            // 礼物控制功能条的显示隐藏
            controlGiftShow();
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 组装免费礼物数据
     */
    private void assemblyGiftData(GIftAllEntity.RetDataBean.GiftDtoBean information) {
        // Free gift is merged into mGiftDataLists: if an entry with the same id exists its Android
        // price is set to "0" and the loop stops; if the last entry is reached with no match, the
        // gift is priced "0" and appended. When the list is null or empty nothing is added, so a
        // free gift can be lost if the main list arrived empty.
        if(mGiftDataLists != null && mGiftDataLists.size() > 0){
            for (int j = 0; j < mGiftDataLists.size(); j++) {
                GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mGiftDataLists.get(j);
                // The append happens while iterating; the size grows by one, so the next check
                // runs against the appended gift itself, matches its id and breaks, which ends the
                // loop instead of appending twice.
                if(j == mGiftDataLists.size() - 1 && !TextUtils.equals(information.getId() ,giftDtoBean.getId())){
                    information.setBeanPriceAndroid("0");
                    mGiftDataLists.add(information);
                }else{
                    if(TextUtils.equals(information.getId(), giftDtoBean.getId())){
                        giftDtoBean.setBeanPriceAndroid("0");
                        break;
                    }
                }
            }
        }
    }


    @Override
    protected void showSelectGiftDialog(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetTyped, String supportTeamId) {
        super.showSelectGiftDialog(targetName, targetIcon, sendMessageContent, targetID, targetTyped, supportTeamId);
        // Dialog opened from the base class is always treated as target type "00", whatever was
        // passed in.
        onGiftDialogShow(targetName, targetIcon, sendMessageContent, targetID, "00", supportTeamId);
    }

    @Override
    public void onGiftDialogShow(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetTyped, String supportTeamId) {
        // Gifts are not offered while the expert studio has been entered.
        if (isExpertStudioSelected) {
            return;
        }
        //竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId)) {
                onGiftDialogShow(targetName, targetIcon, sendMessageContent, targetID, targetTyped, supportTeamId, false, false);
            } else {
                ToastUtil.showToast("请先开启礼物功能哦");
            }
        } else {
            if (getGiraffePlayer().isSwitchGiftAndRed()) {
                onGiftDialogShow(targetName, targetIcon, sendMessageContent, targetID, targetTyped, supportTeamId, false, false);
            } else {
                ToastUtil.showToast("请先开启礼物功能哦");
            }
        }
    }
}
