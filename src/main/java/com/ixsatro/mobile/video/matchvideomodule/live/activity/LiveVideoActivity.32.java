package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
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
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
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
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.IMSendDanmuDialog;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.utils.ReportUserDialog;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;
import java.util.Random;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback, IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener, ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private WeakReference<MatchLivePresenter> matchLivePresenterWeakReference;
    private MatchLivePresenter matchLivePresenter;
    private String playerId;
    private String nomalRoom;
    private ImageView refresh_back_img;
    private String adId;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    private Dialog mShieldConfirmDialog;
    private boolean isFirstSelectFormat = true;
    private boolean isRefresh = false;
    boolean isRefreshImg = false;
    private LiveDelayedStateLayout mLiveDelayedStateLayout;
    private boolean isShowDelayLayout = false;

    public boolean isGiftSortEmpty = false;
    private MsgReplyRequestEntity msgReplyRequestEntity;
    private boolean isMsgReply = false;
    private LiveUrlEntity.LiveRoom mCurrentLiveRoom;
    private LiveUrlEntity.LiveLanguage mLiveLanguage;
    private long curSendTime;
    private long lastSendTime;
    private String lastSendText;
    private boolean isExpertStudioSelected = false;

    /**
     * 发起回复
     */
    @Override
    public void msgReply(String origMsgId, String sendMessageContent, String origUserId, String origNickName, String origUserPic, int from) {
        if (LoginUtils.isLogin()) {
            //每次进行回复 生成msgId  对应这次回复
            int i = new Random().nextInt(100000);
            // The msgId is the MD5 of matchId, the current millis, the random number and the user
            // id joined as one string. A new id is made for every reply attempt.
            String msgId = SSDevice.Dev.md5(matchId + System.currentTimeMillis() + i + SSPreference.getInstance().getUserId());
            msgReplyRequestEntity = new MsgReplyRequestEntity();
            msgReplyRequestEntity.setMsgId(msgId);
            msgReplyRequestEntity.setOrigMsgId(origMsgId);
            msgReplyRequestEntity.setMatchId(matchId);
            // Without playInfo the request carries no room id. The rest of the entity is still
            // filled and sent.
            if (playInfo != null) {
                msgReplyRequestEntity.setRoomId(playInfo.chartId);
            }
            msgReplyRequestEntity.setOrigMsgId(origMsgId);              //本次回复被回复的消息ID
            msgReplyRequestEntity.setOrigNickName(origNickName);        //本次回复被回复的用户名称
            msgReplyRequestEntity.setOrigUserId(origUserId);
            msgReplyRequestEntity.setOrigUserPic(origUserPic);
            msgReplyRequestEntity.setOrigContent(sendMessageContent);
            isMsgReply = true;

            // The dialog is built once and then reused. Later replies only change its hint text,
            // and the send listener stays the one created on the first call.
            if (imSendDanmuDialog == null) {
                imSendDanmuDialog = new IMSendDanmuDialog("回复 " + origNickName + "：" + sendMessageContent, new IMSendDanmuDialog.SendListener() {
                    @Override
                    public void sendComment(String chatMessage) {
                        sendCommentForDialogCallBack(chatMessage, from);
                    }
                });
            } else {
                imSendDanmuDialog.setHintText("回复 " + origNickName + "：" + sendMessageContent);
            }

            // The chat fragment gets the same entity, so both paths see the reply target.
            if (getChatFragment() != null) {
                getChatFragment().setIsMsgReply(true, msgReplyRequestEntity);
            }
            imSendDanmuDialog.show(liveVideoActivityWeakReference.get().getSupportFragmentManager(), "IM");

            // Interaction dialogs are closed after the input dialog is shown, so the user is left
            // on the reply input.
            if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
                chatInteractionDialog.dismiss();
            }
            dismissILRChatInteractionDialog();
        } else {
            // Without login the user is sent to login, and nothing is stored for the reply.
            gotoLogin();
        }

        //埋点
        String liveChatReport = "&page=400&block=more_card&rseat=3&act=3030&cont=" + origUserId + getSourceParams(this);
        RSDataPost.shared().addEvent(liveChatReport);
    }

    public void sendCommentForDialogCallBack(String chatMessage, int from) {
        if (isLandscape) {
            if (sendMsgAndValidCheck(chatMessage)) {
                imSendDanmuDialog.dismiss();
            }
        } else {
            // Time is kept in whole seconds, so a difference of 1 can span almost two real
            // seconds. For example, a last send at 100 blocks a send at 101, and 102 is the first
            // accepted.
            curSendTime = System.currentTimeMillis() / 1000;
            //间隔需超过一秒
            if (curSendTime - lastSendTime <= 1) {
                ToastUtil.showShortToast("发言太快啦，请 1 秒后重试");
                return;
            }
            //五分钟内
            if (curSendTime - lastSendTime < 60 * 5 && !TextUtils.isEmpty(lastSendText)) {
                //内容相同
                if (lastSendText.equals(chatMessage)) {
                    ToastUtil.showShortToast("请勿发送重复内容");
                    return;
                }
            }

            // isMsgReply is set by msgReply. While it is true, the text goes out as a reply using
            // the stored msgReplyRequestEntity rather than as a plain chat message.
            if (isMsgReply) {
                validateContent(chatMessage, true, msgReplyRequestEntity, from);
            } else {
                validateContent(chatMessage, from);
            }

            // These are recorded only after both checks pass, so a rejected attempt does not
            // restart the one-second or five-minute window.
            lastSendTime = curSendTime;
            lastSendText = chatMessage;
            imSendDanmuDialog.dismiss();
        }
    }

    @Override
    public void report(String chatContentId, String chatContent, String reportedUserNickName, String reportedUserId, int from) {
        if (LoginUtils.isLogin()) {
            // When from is 1, a report dialog opens with report type 1. Any other value reports
            // straight through the presenter with type 4.
            if (from == 1) {
                ReportUserEntity reportUserEntity = new ReportUserEntity();
                reportUserEntity.setMatchid(matchId);
                reportUserEntity.setRtext(chatContent);
                reportUserEntity.setRuid(reportedUserId);
                reportUserEntity.setRnick(reportedUserNickName);
                reportUserEntity.setRtype(1);
                ReportUserDialog.toShow(LiveVideoActivity.this, reportUserEntity);
            } else {
                reportInner(chatContentId, chatContent, reportedUserNickName, reportedUserId);
            }
        } else {
            gotoLogin();
        }
    }

    private void reportInner(String chatContentId, String chatContent, String reportedUserNickName, String reportedUserId) {
        ReportUserEntity reportUserEntity = new ReportUserEntity();
        reportUserEntity.setMatchid(matchId);
        reportUserEntity.setRtext(chatContent);
        reportUserEntity.setRuid(reportedUserId);
        reportUserEntity.setRnick(reportedUserNickName);
        reportUserEntity.setRtype(4);
        // This path sends at once with no confirmation dialog, then closes the interaction
        // dialogs.
        matchLivePresenter.getMatchLiveExpandPresenter().toReport(reportUserEntity);
        if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
            chatInteractionDialog.dismiss();
        }
        dismissILRChatInteractionDialog();

        //埋点
        String liveChatReport = "&page=400&block=more_card&rseat=4&act=3030&cont=" + chatContentId + getSourceParams(this);
        RSDataPost.shared().addEvent(liveChatReport);
    }

    @Override
    public void toShield(String chatContentId, String chatContent, String reportedUserNickName, String reportedUserId) {
        if(LoginUtils.isLogin()){
            // toShieldUser runs only when the user confirms. Cancel does nothing. The ILR dialog
            // is closed right away, without waiting for the user's choice.
            mShieldConfirmDialog = DialogUtil.shieldConfirmDialog(LiveVideoActivity.this, "屏蔽该用户后，本场比赛您不会再收到该用户的消息" + " 确认屏蔽？", getString(com.ixsatro.mobile.video.R.string.sure), () -> {
                toShieldUser(chatContentId);
                ToastUtil.showToast("本场比赛您不会再收到该用户的消息");
            }, getString(com.ixsatro.mobile.video.R.string.cancel), () -> {});
            dismissILRChatInteractionDialog();
        } else {
            gotoLogin();
        }

        //埋点
        String liveChatReport = "&page=400&block=more_card&rseat=6&act=3030&cont=" + chatContentId + getSourceParams(this);
        RSDataPost.shared().addEvent(liveChatReport);
    }

    @Override
    public void onGiftDialogShowFromHalfScreen(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetTyped, String supportTeamId) {
        // When the gift list for this match is empty, the login check and the tracking event are
        // both skipped.
        if (isGiftSortEmpty) {
            ToastUtil.showToast("本场暂不支持发礼物");
            return;
        }

        if (LoginUtils.isLogin()) {
            onGiftDialogShow(targetName, targetIcon, sendMessageContent, targetID, targetTyped, supportTeamId);
            if (chatInteractionDialog != null && chatInteractionDialog.isShowing()) {
                chatInteractionDialog.dismiss();
            }
            dismissILRChatInteractionDialog();
        } else {
            gotoLogin();
        }

        //埋点
        String liveChatReport = "&page=400&block=more_card&rseat=5&act=3030&cont=" + targetID + getSourceParams(this);
        RSDataPost.shared().addEvent(liveChatReport);
    }

    @Override
    public void onExclusiveItemClicked(int type, int position, Object data) {
        // The data is handled only when it is a LivesDTO. Any other item type is ignored, with no
        // jump and no tracking.
        if (data instanceof LiveInteractionListEntity.RetDataDTO.LivesDTO) {
            LiveInteractionListEntity.RetDataDTO.LivesDTO linkData = (LiveInteractionListEntity.RetDataDTO.LivesDTO) data;
            if (linkData != null) {
                // The uri is passed through the login check before routing. The jump also carries
                // use_other_im with the current chat ability.
                String realUri = LoginUriCheckUtil.check(linkData.getUri());

                RSRouter.shared().jumpToWithUri(this, IxsaTroReportParamUtils.addJumpUriParams(realUri, page, "interact_pop") + "&use_other_im=" + isCanChat());

                //埋点
                String liveChatReport = "&page=400&block=interact_pop&act=3030&cont=" + linkData.getLiveid() + getSourceParams(this);
                RSDataPost.shared().addEvent(liveChatReport);
            }
        }
    }

    @Override
    public void clickOtherFuntion(int position) {
        // Positions map to menu entries: 1 gift animation, 2 screen cast, 3 report, 4 share, 5
        // refresh, 6 feedback. Other values do nothing.
        switch (position) {
            case 1:  //礼物动画

                // In the expert studio the gift and cast entries return early, so they record no
                // tracking event either.
                if(isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode()){
                    return;
                }

                // This call switches the vertical gift setting. The toast and the tracking rseat
                // read the state after the switch.
                GiftCheckUtils.getInstance().setIsVerticalSwitchGiftAndRed(matchId);
                showOrHideGiftLayout(getGiraffePlayer().isSwitchGiftAndRed(), GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId));
                ToastUtil.showToast(("礼物动画已" + (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId) ? "开启" : "关闭")));
                //埋点
                String verLiveGiftTurn = "&page=setting_pop_vert&block=&rseat=" + (GiftCheckUtils.getInstance().isVerticalSwitchGiftAndRed(matchId) ? "gift_open" : "gift_off") + "&act=3030&cont=" + matchId + getSourceParams(this);
                RSDataPost.shared().addEvent(verLiveGiftTurn);
                break;
            case 2:  // 手机投屏
                if(isExpertStudioSelected || ExpertStudioSession.getInstance().isExpertMode()){
                    return;
                }

                // Casting is refused in order: trial viewing, a shown delayed-live layout, ad
                // playback, then any play status other than 2 or 3. Only the first matching reason
                // is shown.
                if (getGiraffePlayer().isTrySee()) {   //试看中 不支持投屏
                    ToastUtil.showToast("试看中，暂不支持投屏哦");
                } else {
                    // The delayed-live refusal applies only while the delay layout exists and is
                    // shown. In that case the language's own screenText is used as the message.
                    if (mLiveLanguage != null && mLiveLanguage.isDelayedLive && mLiveDelayedStateLayout != null && isShowDelayLayout) {   //延迟状态 不支持投屏
                        ToastUtil.showToast(mLiveLanguage.screenText);
                    } else if (isPlayAd()) {
                        ToastUtil.showToast("广告暂不支持投屏~");
                    } else {
                        int playStatus = getGiraffePlayer().getPlayStatus();
                        if (playStatus == 2 || playStatus == 3) {
                            handleDlna();
                        } else {
                            ToastUtil.showToast("此功能暂不可用");
                        }
                    }
                }
                //埋点
                RSDataPost.shared().addEvent("&page=setting_pop_vert&block=castplay&rseat=1&act=3030&cont=" + matchId + "&sscr=" + (isLandscape ? 1 : 0));
                break;
            case 3:  // 举报浮层
                if (LoginUtils.isLogin()) {
                    ReportUserEntity entity = new ReportUserEntity();
                    entity.setMatchid(matchId);
                    // Report type 5 is a report against the whole match, with no target user or
                    // text.
                    entity.setRtype(5);
                    matchLivePresenter.getMatchLiveExpandPresenter().toReport(entity);
                } else {
                    gotoLogin();
                }
                //埋点
                String reportLiveCilck = "&page=setting_pop_vert&block=&rseat=" + "report" + "&act=3030&cont=" + matchId + getSourceParams(this);
                RSDataPost.shared().addEvent(reportLiveCilck);
                break;
            case 4:  // 分享
                if (getChatFragment() != null) {
                    getChatFragment().toShare();
                }
                //埋点
                String verLiveShareFunction = "&page=setting_pop_vert&block=&rseat=" + "share" + "&act=3030&cont=" + matchId + getSourceParams(this);
                RSDataPost.shared().addEvent(verLiveShareFunction);
                break;
            case 5:
                refreshLive();
                //埋点
                String verLiveRefreshTurn = "&page=setting_pop_vert&block=&rseat=" + "refresh" + "&act=3030&cont=" + matchId + getSourceParams(this);
                RSDataPost.shared().addEvent(verLiveRefreshTurn);
                break;
            case 6:
                jumpFeedBack();
                break;
        }
    }

    /**
     * 刷新直播
     */
    public void refreshLive() {
        // The refresh flags are set before the match detail request, so its result is treated as a
        // refresh. This also lets the format be picked again, as on first load.
        isRefreshImg = true;
        isFirstSelectFormat = true;

        // The context comes from the weak reference. The rotation runs at a constant speed because
        // a linear interpolator is used.
        Animation rotateAnim = AnimationUtils.loadAnimation(liveVideoActivityWeakReference.get(), com.ixsatro.mobile.video.R.anim.games_refresh_rotate_anim);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setInterpolator(lin);
        refresh_back_img.startAnimation(rotateAnim);
        // The upload with action "4" and the detail request only run while the presenter is still
        // reachable through the weak reference.
        if (matchLivePresenterWeakReference.get() != null) {
            UploadUtil.getInstance().liveData2(this, getReportQiPuId(), isShimVideo(), "4", "", matchId, playerId, videoUrl, isTrySee, getCurrentDr(), isPlayAd(), adId, isMIniPlay(),getMiniPlay());
            matchLivePresenterWeakReference.get().getMatchDetail(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID), matchId, nomalRoom);
        }
        //刷新广告接口
        if (matchLivePresenter != null) {
            // The ads reload uses the strong presenter field, so it can run even when the weak
            // reference is already cleared.
            matchLivePresenter.getMatchLiveExpandPresenter().getLiveAllADData(matchId, "0");
        }
        isRefresh = true;
    }


    @Override
    public void onLanLineItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The multi-mode menus are hidden first. The current live room is then passed on, and the
        // clicked position is not used.
        getGiraffePlayer().hideAllMultiModeMenu(false);
        onLineItemClick(view, mCurrentLiveRoom);
    }
}
