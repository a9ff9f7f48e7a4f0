package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RedMessageEntity;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.CallResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.IMatchLiveExpandView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LivePlayerAuthStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.EventBus;

/**
 * 直播页
 *
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener
        , MatchLiveView
        , MarqueeView.RollFinishLinstener, IStudioSwitchCallback
        , IGiftListener, GiftTasks.OnPlayNextAnimListener
        , CallNet.OnAddCallListener, IActivityLuckDrawListener
        , PaymentInfoLayout.IOnPaymentInfoClickListener
        , IChatInteractionListener, TYRecTaskUtils.SecListener
        , IFirstBuyListener
        , IMatchLiveExpandView
        , ILiveHeaderInfoListener
        , MultiItemTypeAdapter.OnItemClickListener
        , OnExclusiveItemClickListener
        , MatchLiveAnchorListView
        , IOtherFunctionListener
        , IOnLanLineItemClickListener
        , ILiveInteractionClickListener
        , LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener
        , PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener
        , IOnClarifyQuestionClickListener
        , IILRTransferLifeStateObserver
        , IILRInteractiveCallback
        , IOnItemClickListener
        , LuckyBagComponent.ILuckyBagListener
        , IAuthInfoCallback
        , ILiveHeaderCallback
        , IAdCallback
        , ILRTransferManagerCallback
        , IWebViewBottomSheetDialogCallback
        , GetM3u8UrlCallback
        , IPopupTouchCallback
        , ITYDataExtraParamCallback
        , TYPrecisionOperationCallback
        , AppPayManager.AppPayStateInterface
        , SameTermMatchManager.SameTermMatchInterface
        , LiveKickUserLayout.IOnKickUserInfoClickListener
        , IClickDelayedNarratorListener
        , ITrySeeTipClickListener
        , EncouragementComponent.IOnEncouragementClickListener
        , PERouterIntercept {

    public static long GUIDE_WAIT_TIME = 600L;
    public static long guide_greed_wait_time = 600L;
    public static boolean hasSignUp = false;
    private LiveHeaderInfoView liveHeaderInfoView;
    private SlidingTabProLayout mIndicator;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private LivePlayerAuthStateLayout mLivePlayerAuthStateLayout;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private String matcStatus;
    private MatchChatroomEntity.MatchChatroomBean matchChatroomBean;
    private MatchLivePresenter matchLivePresenter;
    private LiveTabFragmentAdapter pagerAdapter = null;
    SendGiftReceiverEntity sendGiftReceiverEntity = null;
    public int goalsNum = 0;
    public boolean hasNewGoal = false;

    @Override
    public void activeOffline() {
        super.activeOffline();
        try {
            if (matchChatroomBean != null) {
                // Setting activityFlag to 0 marks the chatroom activity as ended before the bean
                // is shared. The event is posted sticky, so subscribers that register later still
                // receive this last state.
                matchChatroomBean.activityFlag = 0;
                MessageEvent messageEvent = new MessageEvent("query_match_chatroom", 0, matchChatroomBean);
                // Each posted sticky event is also kept in messageEventList, so the activity holds
                // a reference to every event it has posted.
                messageEventList.add(messageEvent);
                EventBus.getDefault().postSticky(messageEvent);
                // The HD icon is removed only when the chat tab index is valid and an icon was
                // actually added there, so a chat tab that is missing or has no icon is left
                // alone.
                if (matchChatroomBean != null && pagerAdapter.tabFragmentUtils.liveChatMenuIndex >= 0 && mIndicator.hasAddHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex)) {
                    mIndicator.removeHDIcon(pagerAdapter.tabFragmentUtils.liveChatMenuIndex);
                }
                //设置礼物面板
                if (matchChatroomBean != null && sendGiftReceiverEntity != null) {
                    sendGiftReceiverEntity.setPropsFloatPic(matchChatroomBean.propsFloatPic);
                    sendGiftReceiverEntity.setPropsFloatTitle(matchChatroomBean.propsFloatTitle);
                    sendGiftReceiverEntity.setActivityFlag(matchChatroomBean.activityFlag);
                }
                // This runs even when sendGiftReceiverEntity is null, so the dialog is told to
                // hide activity info with whatever receiver is current.
                ballSelectGiftDialog.hideActivityDataInfo(sendGiftReceiverEntity);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean canShowWinnigResultsDanmu() {
        // Result danmu require the barrage switch to be on and no ad to be playing. Both
        // conditions are checked on every call.
        return getGiraffePlayer().isSwitchBarrage() && !isPlayAd();
    }

    @Override
    public void setUpdateScoreMessage(LiveMessageEntity entity) {
        super.setUpdateScoreMessage(entity);
        matcStatus = entity.getStatus();
        // The outer condition already checks the call view, so the inner check never fails here.
        if (getChatFragment() != null && getChatFragment().getLiveCallView() != null) {
            if(getChatFragment().getLiveCallView()!=null){
                getChatFragment().getLiveCallView().updateCallIcon();
            }
            // The reservation entry is shown only while the match status is "0". Any other status
            // hides it.
            getChatFragment().showReservation("0".equals(matcStatus));
        }
        if(liveHeaderInfoView!=null){
            liveHeaderInfoView.updateView(entity);
        }
    }

    @Override
    public void setUpdateCallMessage(LiveMessageEntity entity) {
        super.setUpdateCallMessage(entity);
        if (getChatFragment() != null && liveUrlEntity != null) {
            List<CallResultEntity.Result> calls = entity.getCalls();
            // Only a non-empty call list updates the shown result. An empty or null list leaves
            // the previous result in place.
            if (calls != null && !CommonUtils.isListEmpty(calls)) {
                String homePoints = "";
                String awayPoints = "";
                String homeId = liveUrlEntity.getHomeid();
                String awayId = liveUrlEntity.getGuestid();
                // Each result is matched against the home team first. The continue stops a result
                // that matched home from also being tested against the away id. A team with no
                // matching result keeps "" and is passed to Utils.parseLong as it is.
                for (CallResultEntity.Result result : calls) {
                    if (TextUtils.equals(homeId, result.teamId)) {
                        homePoints = result.teamScore;
                        continue;
                    }
                    if (TextUtils.equals(awayId, result.teamId)) {
                        awayPoints = result.teamScore;
                    }
                }
                getChatFragment().showResult(Utils.parseLong(homePoints), Utils.parseLong(awayPoints));
            }
        }
    }

    @Override
    public void setSameTermGoalsMessage(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity != null) {
            // The goal count only ever grows here. A count equal to or lower than the stored one
            // clears the new-goal flag and keeps the stored value. For example, with goalsNum 2, a
            // count of 3 sets hasNewGoal and goalsNum to 3. A later repeat of 3 clears hasNewGoal
            // and leaves goalsNum at 3.
            if (liveMessageEntity.getCount() > goalsNum) {
                hasNewGoal = true;
                goalsNum = liveMessageEntity.getCount();
            } else {
                hasNewGoal = false;
            }

            updateSameTermGoalsEnter("", goalsNum, hasNewGoal);
            if(mLivePlayerAuthStateLayout != null){
                mLivePlayerAuthStateLayout.goalIm();
            }

        }
        // The tracking event is built as a query string: page 400, block video_clip, rseat 1, act
        // 2011, and cont made from matchId and the article id joined by an underscore.
        RSDataPost.shared().addEvent("&page=400"
                + "&block=video_clip"
                + "&rseat=" + 1
                + "&act=2011"
                + "&cont=" + matchId + "_" + liveMessageEntity.getArticleid()
                + "&mid=" + matchId
                + "&s2=" + mParams.S2
                + "&s3=" + mParams.S3
        );
    }

    private List<MessageEvent> messageEventList = new ArrayList<>();
    //竞猜
    @Override
    public void queryWinningResults(final LiveMessageEntity liveMessageEntitys) {
        // While the simultaneous layout is showing, the whole quiz flow is skipped, including the
        // superclass handling.
        if (this.mLiveSimultaneousLayout != null && this.mLiveSimultaneousLayout.isShowing()) {
            return;
        }
        super.queryWinningResults(liveMessageEntitys);
        // These statics are shared by every instance, so each new quiz round resets them for all
        // live pages.
        guide_greed_wait_time = GUIDE_WAIT_TIME;
        hasSignUp = false;
        // A logged-out user gets the superclass handling and the reset statics, but no danmu and
        // no draw-result request.
        if (!LoginUtils.isLogin()) {
            return;
        }
        // In landscape the notice always becomes a danmu. In portrait it does so only when is_full
        // is "1".
        if (!isPortrait()) {
            appendMoreDanmuComing(liveMessageEntitys);
        } else {
            //竖屏时只有 is_full 为 1 才展示
            if ("1".equals(liveMessageEntitys.getIs_full())) {
                appendMoreDanmuComing(liveMessageEntitys);
            }
        }
        matchLivePresenter.getScoreDrawResult(matchId, matchId, liveMessageEntitys.getRoundKey());

    }

    @Override
    public void queryWinningResultsV2(final LiveMessageEntity liveMessageEntitys) {
        if (this.mLiveSimultaneousLayout != null && this.mLiveSimultaneousLayout.isShowing()) {
            return;
        }
        super.queryWinningResultsV2(liveMessageEntitys);
        // While an ad is playing, the V2 result query is not sent. This only applies when a player
        // exists.
        if (getGiraffePlayer() != null) {
            if (isPlayAd()) {
                return;
            }
        }
        if (!LoginUtils.isLogin()) {
            return;
        }
        if (liveMessageEntitys != null) {
            matchLivePresenter.getScoreDrawResultV2ForJson(liveMessageEntitys.getJson_url(), matchId, liveMessageEntitys.getRoundKey(), liveMessageEntitys.getQuery_url(), liveMessageEntitys.getQuery_params());
        }
    }


    private void appendMoreDanmuComing(LiveMessageEntity liveMessageEntitys) {
        // A fresh entity is built so the incoming message is not changed. Only the notice text is
        // carried over, as opaque white danmu text.
        LiveMessageEntity liveMessageEntitys1 = new LiveMessageEntity();
        liveMessageEntitys1.setDm_text(liveMessageEntitys.getNotice_text());
        liveMessageEntitys1.setDm_color("#ffffffff");
        showWinningResultsFullScreen(liveMessageEntitys1, true);

    }

    @Override
    public void showWinningResults(LiveMessageEntity liveMessageEntitys) {
        super.showWinningResults(liveMessageEntitys);
        // setWinningResults2Chat changes the entity it is given, setting its type to 9101 and
        // replacing its rich text. The 9105 danmu below therefore receives the changed entity.
        setWinningResults2Chat(liveMessageEntitys);
        if (!isPortrait() && canShowWinnigResultsDanmu()) {
            show9105Danmaku();
            set9105DanmuMessage(liveMessageEntitys);
        } else {
            hide9105Danmaku();
        }
    }

    @Override
    public void showWinningResultsFullScreen(LiveMessageEntity liveMessageEntitys) {
        if (this.mLiveSimultaneousLayout != null && this.mLiveSimultaneousLayout.isShowing()) {
            return;
        }

        super.showWinningResultsFullScreen(liveMessageEntitys);
        // The superclass runs before the ad check, so its handling still happens while an ad
        // plays. Only this class's own display is skipped.
        if (getGiraffePlayer() != null) {
            if (isPlayAd()) {
                return;
            }
        }
        showWinningResultsFullScreen(liveMessageEntitys, false);
    }

    // This dispatches on the message type, and each type has its own portrait and landscape
    // behaviour. Unknown types fall through to default and show nothing. In most branches, the
    // orientation that does not display the message refreshes the notification drawer from its old
    // data instead.
    public void showWinningResultsFullScreen(LiveMessageEntity liveMessageEntitys, boolean isCenterDanMu) {
        switch (liveMessageEntitys.getType()) {
            case 5109:
                if (isPortrait()) {
                    // The danmu text is copied into the text field before the entity is added as
                    // an interaction message, because the interaction list displays the text
                    // field.
                    liveMessageEntitys.setText(liveMessageEntitys.getDm_text());
                    addInteractionMessage(liveMessageEntitys);
                    Logcat.e("notification", "addInteractionMessage: enter ===3");
                } else {
                    getNotificationDrawerLayout().refreshDataSetByOldData();
                    Logcat.e("notification", "addInteractionMessage: refreshDataSetByOldData");
                }
                break;
            case 5110:
                if (isPortrait()) {
                    showWinningResultsFullScreenInner(liveMessageEntitys, isCenterDanMu);
                } else {
                    getNotificationDrawerLayout().refreshDataSetByOldData();
                }
                break;
            case 9106:
            case 5114:
                showWinningResultsFullScreenInner(liveMessageEntitys, isCenterDanMu);
                break;
            case 5111:
                liveMessageEntitys.setText(liveMessageEntitys.getDm_text());
                addInteractionMessage(liveMessageEntitys);
                Logcat.e("notification", "addInteractionMessage: enter ===4");
                break;
            case 5112:
                if (isPortrait()) {
                    liveMessageEntitys.setText(liveMessageEntitys.getDm_text());
                    addInteractionMessage(liveMessageEntitys);
                    Logcat.e("notification", "addInteractionMessage: enter ===5");
                } else {
                    getNotificationDrawerLayout().refreshDataSetByOldData();
                    showWinningResultsFullScreenInner(liveMessageEntitys, isCenterDanMu);
                }
                break;
            case 5113:
                if (!isPortrait()) {
                    liveMessageEntitys.setText(liveMessageEntitys.getDm_text());
                    addInteractionMessage(liveMessageEntitys);

                    // Only this type, in landscape, is written to the chat as well as added as an
                    // interaction message.
                    setWinningResults2Chat(liveMessageEntitys);
                    Logcat.e("notification", "addInteractionMessage: enter ===6");
                } else {
                    getNotificationDrawerLayout().refreshDataSetByOldData();
                    showWinningResultsFullScreenInner(liveMessageEntitys, isCenterDanMu);
                }
                break;
            case 5115:
                if (!isPortrait()) {
                    liveMessageEntitys.setText(liveMessageEntitys.getDm_text());
                    addInteractionMessage(liveMessageEntitys);
                    Logcat.e("notification", "addInteractionMessage: enter ===7");
                } else {
                    getNotificationDrawerLayout().refreshDataSetByOldData();
                }
                break;
            case 5116:
                if (!isPortrait()) {
                    showWinningResultsFullScreenInner(liveMessageEntitys, isCenterDanMu);
                } else {
                    getNotificationDrawerLayout().refreshDataSetByOldData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示全屏弹幕，非中置弹幕同时写入聊天区
     *
     * @param liveMessageEntitys
     * @param isCenterDanMu
     */
    private void showWinningResultsFullScreenInner(LiveMessageEntity liveMessageEntitys, boolean isCenterDanMu) {
        // When danmu cannot be shown, because barrage is off or an ad is playing, the full-screen
        // danmu layer is hidden and nothing reaches the chat either.
        if (canShowWinnigResultsDanmu()) {
            // Centre danmu never reaches the chat. Only the regular full-screen danmu is mirrored
            // there.
            if (!isCenterDanMu) {
                setWinningResults2Chat(liveMessageEntitys);
            }
            showFullScreenDanmaku();
            if (!isCenterDanMu) {
                setFullScreenDanmuMessage(liveMessageEntitys);
            } else {
                setCenterDanmuMessage(liveMessageEntitys);
            }
        } else {
            hideFullScreenDanmaku();
        }
    }

    private void setWinningResults2Chat(LiveMessageEntity liveMessageEntity) {
        if (getChatFragment() != null) {
            if (liveMessageEntity != null) {
                // The passed entity is changed in place: its type becomes 9101 and any existing
                // rich text is replaced. Callers that reuse the entity afterwards see these
                // values.
                liveMessageEntity.setType(9101);
                List<RedMessageEntity> rich_text = new ArrayList<>();
                RedMessageEntity redMessageEntity = new RedMessageEntity();
                // This is white at 0x80 alpha, roughly half transparent, in ARGB hex.
                redMessageEntity.color = "#80ffffff";
                redMessageEntity.value = liveMessageEntity.getDm_text();
                rich_text.add(redMessageEntity);
                liveMessageEntity.setRich_text(rich_text);
                setChatMessageToFragment(liveMessageEntity, false);
            }
        }
    }

    @Override
    protected void setWinAwardMessageEntity(LiveMessageEntity liveMessageEntity) {
        if (getChatFragment() != null) {
            if (liveMessageEntity != null) {
                liveMessageEntity.setType(9101);
                List<RedMessageEntity> rich_text = new ArrayList<>();
                RedMessageEntity redMessageEntity = new RedMessageEntity();
                redMessageEntity.color = "#80ffffff";
                // This mirrors setWinningResults2Chat but uses the hd_text field instead of
                // dm_text.
                redMessageEntity.value = liveMessageEntity.getHd_text();
                rich_text.add(redMessageEntity);
                liveMessageEntity.setRich_text(rich_text);
                setChatMessageToFragment(liveMessageEntity, false);
            }
        }
    }

    private void setChatMessageToFragment(LiveMessageEntity liveMessageEntity, boolean selfMsg) {
        // The chat fragment is written only once it is attached. The fragment always receives
        // false, and selfMsg reaches only the interaction room component.
        if (getChatFragment() != null && getChatFragment().isAdded()) {
            getChatFragment().setChatMessage(liveMessageEntity, false);
        }
        // The interaction room component receives the message independently of the chat fragment,
        // so it still gets it when no fragment is attached.
        if(mInteractionLiveRoomComponent != null){
            mInteractionLiveRoomComponent.setChatMessage(liveMessageEntity, selfMsg);
        }
    }


}
