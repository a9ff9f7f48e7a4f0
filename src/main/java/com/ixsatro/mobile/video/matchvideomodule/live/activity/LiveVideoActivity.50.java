package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRChatInteractionDialog;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.OtherFunctionDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.chatInteractive.ChatInteractionDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.newyearluckydraw.NewYearLuckDrawDialog;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.ScoreDrawStateEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.LuckDrawOpenMemberUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.SameTermGoalsBottomSheetDialog;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {

    private List<SportAdEntity.RetDataBean.AdmBean> giftAdmLists;
    //双击
    protected ImageView img_lian_ji;

    /**
     * Overwritten by the score-draw config at most once per activity instance, because
     * setGuideTime is guarded by isF.
     */
    public static long GUIDE_WAIT_TIME = 600;

    public static long guide_greed_wait_time = GUIDE_WAIT_TIME;


    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;

    private LiveVolumeSubjectImpl mILiveVolumeSubject;

    private MatchLivePresenter matchLivePresenter;

    private List<MessageEvent> messageEventList = new ArrayList<>();

    LuckDrawOpenMemberUtils luckDrawOpenMemberUtils = new LuckDrawOpenMemberUtils();

    // 引导时间只在首次收到配置时设置
    private boolean isF = true;

    private boolean isExpertStudioSelected = false;

    boolean isClickLuckyDraw = false;

    /**
     * Static, so the sign-up state is shared by all instances of this activity and survives it
     * being recreated.
     */
    public static boolean hasSignUp = false;

    /**
     * 点击礼物
     */
    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean data, int pos, int giftCurPageInAdapter) {
        mSelectGift = data;
        this.mSelectPos = pos;

        //显示选中礼物对应的广告
        if (mSelectGift != null && giftAdmLists != null && giftAdmLists.size() > 0) {
            for (int i = 0; i < giftAdmLists.size(); i++) {
                SportAdEntity.RetDataBean.AdmBean admBean = giftAdmLists.get(i);
                // getId() is called on the selected gift without a null check on the id, so a gift
                // without an id throws here.
                if (mSelectGift.getId().equals(admBean.getMenuid())) {
                    showGiftAdViewLogic(admBean);
                    break;
                }

                // On the last element with no match found so far, the ad view is cleared with
                // null; a match on any earlier element breaks out before reaching this check.
                if (i == (giftAdmLists.size() - 1)) {
                    if (!mSelectGift.getId().equals(admBean.getMenuid())) {
                        showGiftAdViewLogic(null);

                    }
                }
            }
        }

        if(mSelectGift != null){
            String useMode = mSelectGift.getUseMode();
            // The broadcast carries the gift's use mode and the member or non-member tip text,
            // chosen by the current membership flag at click time.
            Intent vipIntent = new Intent("com.ixsatro.video_update_vip_msg");
            boolean isMember = SSPreference.getInstance().isMemberUser();
            vipIntent.putExtra("useMode",useMode);
            vipIntent.putExtra("vipMsg",isMember ? mSelectGift.getVipGiftTips() : mSelectGift.getNotVipGiftTips());
            LocalBroadcastManager.getInstance(this).sendBroadcast(vipIntent);
        }
    }

    @Override
    public void refreshDanMu(){
        refreshDanMuBase();
    }

    @Override
    public void onLuckyDrawDialogShow() {
        isClickLuckyDraw = true;
    }

    @Override
    public void setGiftSwitch() {
        GiftCheckUtils.getInstance().setIsVerticalSwitchGiftAndRed(matchId);
        boolean isSwitevh = getGiraffePlayer().isSwitchGiftAndRed();
        boolean isVerticalSwitvh = GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId);
        showOrHideGiftLayout(isSwitevh,isVerticalSwitvh);
    }

    @Override
    public void onChatInteractionDialogShow(String msgId,
                                            String targetName,
                                            String targetIcon,
                                            String sendMsgContent,
                                            String uid,
                                            String targetType,
                                            String selectTeamId) {
        // In expert studio mode, whether selected here or reported by the session, the chat
        // interaction dialog is not shown at all.
        if (isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode()) {
            return;
        }
        chatInteractionDialog = new ChatInteractionDialog(LiveVideoActivity.this);
        chatInteractionDialog.setListener(this);
        chatInteractionDialog.setGiftSwitch(giftSwitch);
        chatInteractionDialog.setInfo(msgId, targetName, targetIcon, sendMsgContent, uid, targetType, selectTeamId);
        chatInteractionDialog.show();
    }

    @Override
    public void onILRChatInteractionDialogShow(String msgId, String targetName, String targetIcon, String sendMsgContent, String uid, String targetType, String selectTeamId) {
        mILRChatInteractionDialog = new ILRChatInteractionDialog(LiveVideoActivity.this);
        mILRChatInteractionDialog.setListener(this);
        mILRChatInteractionDialog.setIOnItemClickListener(this);
        mILRChatInteractionDialog.setGiftSwitch(giftSwitch);
        mILRChatInteractionDialog.setInfo(msgId, targetName, targetIcon, sendMsgContent, uid, targetType, selectTeamId);
        mILRChatInteractionDialog.show();
        reportILR("click_ilr_txt_item","","","","");//点击弹层IM文本
        reportILR("explore_lir_replay_dialog","","","","");//文本回复弹层曝光
    }

    @Override
    public void selectTeam(boolean changeChat) {
        onUnSelectTeam(changeChat);
    }

    /**
     * 显示互动弹窗
     */
    @Override
    public void showOtherFunctionDialog() {
        // Expert mode is true if either the local selection flag or the session reports it,
        // matching the check used for the chat dialog.
        boolean isExpertModeInteraction = isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode();
        otherFunctionDialog = new OtherFunctionDialog(this, this, GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId),giftSwitch,isExpertModeInteraction);
        otherFunctionDialog.show();
        String cont = "&page=" + "400&block=setting_vert&rseat=1&act=3030" + "&cont=" + matchId + BaseActivity.getSourceParams(this);
        com.velvirel.base.rsenginemodule.datapost.RSDataPost.shared().addEvent(cont);
    }

    public void dismissOtherFunctionDialog() {
        if (otherFunctionDialog != null && otherFunctionDialog.isShowing()) {
            otherFunctionDialog.dismiss();
        }
    }

    @Override
    public void toStepOnOrZan(String msgId, String type, String uid) {
        chatRoomMsgLike(msgId, type, uid);
    }

    @Override
    public void showSameTermGoalsDialog() {
        // Without login the dialog is never created; the user is sent to login and must open it
        // again afterwards.
        if (!LoginUtils.isLogin()) {
            gotoLogin();
            return;
        }
        Bundle sameTermBundle = new Bundle();
        sameTermBundle.putString("matchId", matchId);
        // Player sound is restored before the dialog opens only when the user did not mute the
        // match volume themselves, so a user-chosen mute is kept.
        if (!mILiveVolumeSubject.isMatchVolumeMuteByUser() && getGiraffePlayer().isMute()) {
            getGiraffePlayer().setMute(false);
        }

        mSameTermGoalsBottomSheetDialog = SameTermGoalsBottomSheetDialog.create(this, sameTermBundle, ScreenUtils.getViewDistanceToScreenBottom(ratioRelativeLayout));
    }


    private ScoreDrawStateEntity scoreDrawStateEntity;

    @Override
    public void getScoreDrawStateSuccess(ScoreDrawStateEntity scoreDrawStateEntity) {
        this.scoreDrawStateEntity = scoreDrawStateEntity;
        if (scoreDrawStateEntity != null && scoreDrawStateEntity.getResData() != null) {
            // Only the exact string "1" counts as signed up; any other value, including null,
            // clears the static flag.
            if ("1".equals(scoreDrawStateEntity.getResData().has_sign_up)) {
                hasSignUp = true;
            } else {
                hasSignUp = false;
            }
            ScoreDrawStateEntity.ScoreDrawState.Cfg cfg = scoreDrawStateEntity.getResData().cfg;
            if (cfg != null) {
                setGuideTime(cfg.tips_timer, cfg.tips_show_time);
                // Trial products are filtered only once per successful load and only for users who
                // are neither VIP nor VIP plus.
                if (!luckDrawOpenMemberUtils.hasLoadSuccess() && !SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
                    luckDrawOpenMemberUtils.filterProducts(cfg.trial_product_id);
                }
            }
        }

        // The event is posted sticky so subscribers registering later still receive the latest
        // draw state; each event is also kept in messageEventList.
        MessageEvent messageEvent = new MessageEvent("score_draw_state", 0, scoreDrawStateEntity);
        messageEventList.add(messageEvent);
        EventBus.getDefault().postSticky(messageEvent);
        // A fresh state resets isFictitious to "-1"; only a draw result with hit_cfg sets it to a
        // real value.
        isFictitious = "-1";
        // The draw dialog pops automatically only after the user tapped lucky draw, in portrait,
        // and while the activity is still alive.
        if (isPortrait() && isClickLuckyDraw && !isFinishing() && !isFinished()) {
            //点击抽奖后直接弹出
            if (newYearLuckDrawDialog != null && newYearLuckDrawDialog.isShowing()) {
                return;
            }
            newYearLuckDrawDialog = new NewYearLuckDrawDialog(this);
            newYearLuckDrawDialog.setiFirstBuyListener(this);
            newYearLuckDrawDialog.joinLuckDraw(scoreDrawStateEntity.getResData());
            // The show is delayed 100 ms and portrait and finishing state are checked again, since
            // the screen may rotate or close within that delay.
            Dispatcher.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isPortrait() && !isFinishing() && !isFinished()) {
                        newYearLuckDrawDialog.show();
                    }
                }
            }, 100);
        }
    }

    public void setGuideTime(String wait_time, String showtime) {
        // Only the first call ever applies values; isF is cleared before parsing, so even a failed
        // parse is never retried and later configs are ignored.
        if (isF) {
            isF = false;
            try {
                if (StringUtils.isEmpty(wait_time)) {
                    GUIDE_WAIT_TIME = 600;
                } else {
                    int intWaitTime = Integer.parseInt(wait_time);
                    GUIDE_WAIT_TIME = intWaitTime;
                }
            } catch (Exception e) {
                // Any parse failure, including a null or non-numeric config string, falls back to
                // the 600 default, the same value used when the string is empty.
                GUIDE_WAIT_TIME = 600;
            }

            try {
                if (StringUtils.isEmpty(showtime)) {
                    SSApplication.getInstance().GUIDE_SHOW_TIME = 5000;
                } else {
                    int intshowTime = Integer.parseInt(showtime);
                    // The config value is taken as whole seconds and stored in milliseconds, so
                    // "5" becomes 5000; an empty or unparsable value falls back to 5000 directly.
                    SSApplication.getInstance().GUIDE_SHOW_TIME = intshowTime * 1000;
                }
            } catch (Exception e) {
                SSApplication.getInstance().GUIDE_SHOW_TIME = 5000;
            }
            // The greed wait time is copied from GUIDE_WAIT_TIME only once, after both parses
            // finish, so it reflects the parsed or fallback value of this first call.
            guide_greed_wait_time = GUIDE_WAIT_TIME;
        }
    }
    @Override
    public void getScoreDrawStateError(String msg) {
        com.ixsatro.mobile.video.utils.ToastUtil.showToast(msg);
    }

    @Override
    public void getScoreDrawUserListSuccess(List<String> list) {
        DialogUtil.winUserListDialog(liveVideoActivityWeakReference.get(), list);
    }

    @Override
    public void getScoreDrawResultSuccess(ScoreDrawStateEntity scoreDrawStateEntity) {
        this.scoreDrawStateEntity = scoreDrawStateEntity;
        MessageEvent messageEvent = new MessageEvent("score_draw_state", 0, scoreDrawStateEntity);
        messageEventList.add(messageEvent);
        EventBus.getDefault().postSticky(messageEvent);
        // getResData() is dereferenced here before the null checks below, so a result without data
        // throws at this line.
        if ("1".equals(scoreDrawStateEntity.getResData().is_end)) {
            EventBus.getDefault().post(new MessageEvent("score_draw_hide", 0));
        }
        if (scoreDrawStateEntity != null && scoreDrawStateEntity.getResData() != null && scoreDrawStateEntity.getResData().hit_cfg != null) {
            isFictitious = scoreDrawStateEntity.getResData().hit_cfg.is_fictitious;
        }
        if (isPortrait()) {
            showLuckDrawDialog(scoreDrawStateEntity);
        } else {
            if (!"1".equals(scoreDrawStateEntity.getResData().is_hit)) {
                getGiraffePlayer().showWinningResultHint("1".equals(scoreDrawStateEntity.getResData().is_end));
                String cont = "&page=" + "400&rseat=5&act=2011&block=chouhaoli_next_landscape" + "&s2=" + mParams.S2 + "&s3=" + mParams.S3 + "&cont=" + matchId;
                RSDataPost.shared().addEvent(cont);
            } else {
                getGiraffePlayer().unlockScreen();
                changeOrientationToPortrait();
                showLuckDrawDialog(scoreDrawStateEntity);
            }
        }
    }

    @Override
    public void scoreDrawSignUpSuccess() {
        hasSignUp = true;
    }

    private void showLuckDrawDialog(ScoreDrawStateEntity scoreDrawStateEntity) {
        // The guide is hidden and any open draw dialog is dismissed first, so only one draw dialog
        // is on screen at a time.
        EventBus.getDefault().post(new MessageEvent("luck_draw_guide_hide", 0));
        if (newYearLuckDrawDialog != null && newYearLuckDrawDialog.isShowing()) {
            newYearLuckDrawDialog.dismiss();
        }
        newYearLuckDrawDialog = new NewYearLuckDrawDialog(this);
        newYearLuckDrawDialog.setiFirstBuyListener(this);
        newYearLuckDrawDialog.lotteryResults(scoreDrawStateEntity.getResData());
        Dispatcher.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only the orientation is checked again after the 100 ms delay, unlike the join
                // path, which also checks whether the activity is finishing.
                if (isPortrait()) {
                    EventBus.getDefault().post(new MessageEvent("hide_show_guide_view", 0));
                    newYearLuckDrawDialog.show();
                }
            }
        }, 100);
    }

    @Override
    public void showSendGiftDialog(SendGiftEntity giftEntity) {
        super.showSendGiftDialog(giftEntity);
        if (giftEntity != null) {
            onGiftDialogShow(giftEntity.getNickName(), giftEntity.getNickIcon(), giftEntity.getSendMsgContent(), giftEntity.getUid(), giftEntity.getTargetType(), giftEntity.getSupportTeamId());
        }
    }

    @Override
    public void onDoubleHitEnable(boolean b, String beatHeartInteract) {
        super.onDoubleHitEnable(b, beatHeartInteract);
        // Orientation is read from the current configuration; portrait shows the double-hit button
        // only while the talk fragment is visible, landscape follows the flag directly.
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            if (isTalkFragmentShow()) {
                setLianJiShowState(b);
            } else {
                setLianJiShowState(false);
            }
        } else {//横屏
            img_lian_ji.setVisibility(b ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(String content, int pubType, int is_rich) {
        // The publish type is sent to the IM manager as a string, for example 2 becomes "2".
        TencentLiveIMManager.getInstance().sendTxtMessage(content, String.valueOf(pubType), is_rich);
    }

    @Override
    public void sendGiftToService(String num) {
        // mSelectGift is not null-checked here, so sending before any gift has been selected
        // throws.
        if (sendGiftEntity != null && matchLivePresenter != null) {
            matchLivePresenter.sendGift(matchId, sendGiftEntity.getTargetId(), mSelectGift.getId(), sendGiftEntity.getChartId(), sendGiftEntity.getSendMsgContent(),
                    num, sendGiftEntity.getSendType(), TencentLiveIMManager.getInstance().getImUserName(), mSelectTeamEntity != null ? mSelectTeamEntity.getTeamTeamId() : "",
                    mSelectGift.getThumbnailImage(), sendGiftEntity.getTargetName(), SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                    sendGiftEntity.getTagetIcon(), sendGiftEntity.getNickName(), TencentLiveIMManager.getInstance().getUserLevelPlus(), TencentLiveIMManager.getInstance().getUserLevel(), sendGiftEntity.getGiftSize(),
                    mSelectGift.getActTab(),mSelectGift.getUseMode());
        }
    }


}
