package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAnchorMatchEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRTransferFullTask;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.entryanimation.EntryAnimationController;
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
import com.ixsatro.mobile.video.matchvideomodule.live.utils.TrySeeUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener, IStudioSwitchCallback,
        IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener
        , PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener
        , IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener
        , MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener
        , LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack
        , DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener
        , IILRTransferLifeStateObserver, IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener
        , IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback , IWebViewBottomSheetDialogCallback
        , GetM3u8UrlCallback, IPopupTouchCallback , ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface
        , SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener,IClickDelayedNarratorListener
        , ITrySeeTipClickListener , EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    private String currentFormat = null;
    private ILRComponentsManager mILRTransferManager;
    private LiveHeaderInfoView liveHeaderInfoView;
    private String currentLanguage;
    private String currentRoom;
    private String currentLine;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private int showLuckyBagType = -1;//当前lucky bag显示器 的状态 -1表示默认不在任何界面进入到播放界面，1播放界面，3观点文字界面
    private boolean isLanClick = false;
    private String mILRModeFormat = "";
    private EntryAnimationController entryAnimationController;
    private LiveVolumeSubjectImpl mILiveVolumeSubject;
    private FrameLayout flAnchorGuide;
    private LiveKickUserLayout mLiveKickUserLayout;
    private ImageView share_video_img;
    private ImageView feed_back_img;

    // Picks a clarity entry to match the interaction live room mode (1 = full screen) and switches
    // the player to it. An empty clarity list means no change.
    private void changeRateOnILRModeChanged(int mode) {
        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> allClarifyList = getClarifyList();
        if (CommonUtils.isListEmpty(allClarifyList)) {
            return;
        }

        NewMatchDetailEntity.RetDataBean.CharatyInfoBean selectClarifyBean = null;
        if (mode == 1) {
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarifyBean : allClarifyList) {
                // Mode 1 picks the entry with the smallest numeric bid, so the full-screen room
                // plays the lowest rate listed. If bids are equal, the earlier entry in the list
                // is kept.
                if (selectClarifyBean == null || Utils.parseInt(selectClarifyBean.bid) > Utils.parseInt(clarifyBean.bid)) {
                    selectClarifyBean = clarifyBean;
                }
            }
        } else {
            // Other modes look for the entry whose format matches currentFormat. If none matches,
            // selectClarifyBean stays null and nothing is changed.
            for (NewMatchDetailEntity.RetDataBean.CharatyInfoBean clarifyBean : allClarifyList) {
                if (TextUtils.equals(currentFormat, clarifyBean.format)) {
                    selectClarifyBean = clarifyBean;
                    break;
                }
            }
        }

        if (selectClarifyBean != null) {
            // mILRModeFormat is recorded even while an ad plays, so the chosen format is stored
            // before any player call.
            mILRModeFormat = selectClarifyBean.format;
            int selectBid = Utils.parseInt(selectClarifyBean.bid);
            //播放广告的时候，不要切码率去请求
            if (!isPlayAd()) {
                if (getGiraffePlayer().isQiPu()) {
                    getGiraffePlayer().changeRate(selectBid, -1);
                    Log.w("IQYPlayerKernel","changeVideoFormat changeRate bid " + selectBid);
                } else {
                    // Players that are not QiPu have no changeRate path. They need a fresh URL for
                    // the same language, room and line in the new format, and an empty URL leaves
                    // the current stream playing.
                    String playUrl = getVideoUrlOnly(currentLanguage, currentRoom, currentLine, selectClarifyBean.format);
                    if (!StringUtils.isEmpty(playUrl)) {
                        getGiraffePlayer().play(playUrl, getCurrentCanSeeFormat());
                        Logcat.e("live_play", "Play changeRateOnIILModeChanged");
                        Log.w("IQYPlayerKernel","changeVideoFormat replay1");

                    }
                    Log.w("IQYPlayerKernel","changeVideoFormat replay2");
                }
            } else {// 广告时，切换的话，同步修改接口传的码率
                boolean isFullScreenMode = mode == 1;
                getGiraffePlayer().setChangeRateWhenILRFullScreen(isFullScreenMode);
                Log.w("IQYPlayerKernel","changeVideoFormat setChangeRateWhenILRFullScreen");
            }
        }
    }

    @Override
    public void onILRTransferStart(int mode) {
        if (mode == 1) {
            //隐藏旁白
            toHideLiveNarratorView();

            if(flAnchorGuide!=null){
                flAnchorGuide.setVisibility(View.GONE);
            }
            hideAllDanmu();
            showBottomLivebannerADView(false);
            getGiraffePlayer().closeLiveBoxAd(true);
            // After the anchor's live has ended, the player is muted in full-screen mode as well.
            if(mInteractionLiveRoomComponent.isLiveEnd()){
                getGiraffePlayer().setMute(true);
            }
            showNewInteractionLayout(false);

        } else {
            hideTopRlInTwo();
            showAllDanmu();
            if (getChatFragment() != null) {
                showBottomLivebannerADView(getChatFragment().isVisible);
            }
            if (liveHeaderInfoView != null) {
                liveHeaderInfoView.uploadHeaderAnchor();
            }
            // On leaving full screen, match audio comes back unless the user muted it. While the
            // room is still live and the user has muted the match, the room component is muted
            // instead.
            if (!mInteractionLiveRoomComponent.isLiveEnd()) {
                if (!mILiveVolumeSubject.isMatchVolumeMuteByUser()) {
                    getGiraffePlayer().setMute(false);
                } else {
                    mInteractionLiveRoomComponent.setMute(true);
                }
            } else {
                if (!mILiveVolumeSubject.isMatchVolumeMuteByUser()) {
                    getGiraffePlayer().setMute(false);
                }
            }
            showNewInteractionLayout(true);

        }
    }

    /**
     * 试看方式为2时，隐藏上面的分享和反馈
     */
    public void hideTopRlInTwo() {
        String trySeeWay = TrySeeUtils.getInstance().getTrySeeWay(retData, selectRoom);
        if (isTrySee && "2".equals(trySeeWay)) {
            share_video_img.setVisibility(View.GONE);
            feed_back_img.setVisibility(View.GONE);
        }
    }


    @Override
    public void onILRTransferEnd(int newMode) {
        hasBottomAdToShowOrHidePraiseView();
        if (newMode == 1) {
            // showLuckyBagType uses 3 for the full-screen room and 1 for the playback screen. It
            // must stay in step with the value passed to showLuckyBag.
            showLuckyBagType = 3;
            showLuckyBag(3);
            showOrHideCustomizeDanmuView(true);

        } else {
            showLuckyBagType = 1;
            showLuckyBag(1);
            // isLanClick is cleared before posting, so the landscape toggle runs once per click.
            // The 200 ms delay lets the mode switch settle before fullscreen is toggled.
            if (isLanClick && getGiraffePlayer() != null) {
                isLanClick = false;
                handler.postDelayed(mTransToLanDelayTask, 200);
            }
            showOrHideCustomizeDanmuView(false);
        }


        // The player is paused and then resumed to rebind it after the layout change. This is
        // skipped while the kick-user layout is visible, so a kicked user does not get playback
        // back.
        if (mLiveKickUserLayout == null || mLiveKickUserLayout.getVisibility() != View.VISIBLE) {
            getGiraffePlayer().onActivityPause(false);
            getGiraffePlayer().onActivityResume(0L,false);
        }

        changeRateOnILRModeChanged(newMode);
        if (entryAnimationController != null) {
            entryAnimationController.dismiss();
        }
    }

    @Override
    public void onILRVisibleChanged(boolean isVisible) {
        if(isVisible){
            showAnchorGuide();
            View cardInfoView = mInteractionLiveRoomComponent.getCardInfoView();
            if(cardInfoView != null) {
                // The card view has no final height until layout, so the bottom distance is
                // updated on the first global layout. The listener then removes itself so it runs
                // only once.
                cardInfoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        cardInfoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        mILRTransferManager.updateCardBottomDistance();
                    }
                });
            }
        }
        hasBottomAdToShowOrHidePraiseView();
    }

    /**
     * 主播视角动画结束
     */
    @Override
    public void onILRCloseAnimFinished() {
        if (liveHeaderInfoView != null) {
            liveHeaderInfoView.showAnchorTip();
        }
    }

    @Override
    public void onItemClickListener(String viewType, int position, Object obj) {
        Logcat.e("InteractionLiveRoom", "onItemClickListener viewType " + viewType);
        String next = "";
        String next1 = "";
        String article_id = "";
        String rseat = "";
        // 部分点击类型在数据不匹配时不上报
        boolean isReport = true;
        switch (viewType) {
            case "click_irl_full_volume_switcher":
                if (obj instanceof Boolean) {
                    boolean isMute = (boolean) obj;
                    rseat = isMute ? "mute" : "unmute";
                }

                break;
            case "click_card_reward_hint":
                if (mInteractionLiveRoomComponent != null && mInteractionLiveRoomComponent.clickCardToFullScreen(false)) {
                    // 就是卡片区点击的语言打赏
                    ILRTransferFullTask task = new ILRTransferFullTask();
                    task.taskType = "reward";
                    transferILR(1, task);
                }
                break;
            case "click_quick_reward_second_confirm":
                next = matchId;
                rseat = position + "";
                break;
            case "explore_end_recommend_match":
            case "explore_end_next_match":
                if (obj instanceof ILRAnchorMatchEntity.RetDataBean.ListBean) {
                    ILRAnchorMatchEntity.RetDataBean.ListBean bean = (ILRAnchorMatchEntity.RetDataBean.ListBean) obj;
                    if (bean.getJumpInfo() != null && bean.getJumpInfo().getJumpInfo() != null) {
                        StringUtils.isEmpty(bean.getJumpInfo().getJumpInfo().getIxsatroAndroidUri());
                    }
                    // viewType here can only be one of the two explore_ values, so this check
                    // always passes. Note that getJumpInfo() is not null-checked on this line.
                    if (!TextUtils.equals(viewType, "click_end_recommend_more") && bean.getJumpInfo().getCommonBaseInfo() != null) {
                        article_id = bean.getJumpInfo().getCommonBaseInfo().getKey();
                    }
                } else {
                    isReport = false;
                }

                break;
            case "explore_anchor_quick_send_gift":
                next = matchId;
                rseat = "1";
                next1 = rseat;
                break;
            case "click_top_match_volume_switcher":
                // The new mute state is the inverse of the current one. rseat is read back from
                // the player after the change, so the report reflects the resulting state.
                boolean mute = !getGiraffePlayer().isMute();
                getGiraffePlayer().setMuteSignState(mute);
                next = matchId;
                rseat = !getGiraffePlayer().isMute() ? "unmute" : "mute";
                break;
            case "click_anchor_quick_send_gift":
                next = matchId;
                rseat = "1";
                next1 = rseat;
                break;
            case "click_full_screen_close":
                transferILR(0);
                break;
            case "click_end_recommend_more":
            case "click_end_next_match":
            case "click_end_recommend_match":
                if (obj instanceof ILRAnchorMatchEntity.RetDataBean.ListBean) {
                    ILRAnchorMatchEntity.RetDataBean.ListBean bean = (ILRAnchorMatchEntity.RetDataBean.ListBean) obj;
                    if (bean.getJumpInfo() != null && bean.getJumpInfo().getJumpInfo() != null && (!StringUtils.isEmpty(bean.getJumpInfo().getJumpInfo().getIxsatroAndroidUri()))) {
                        transferILR(0);
                        // The room is closed first, then the jump is delayed 200 ms so it happens
                        // after the transfer begins.
                        handler.postDelayed(() -> jumpToUnified(bean.getJumpInfo().getJumpInfo().getIxsatroAndroidUri()), 200);

                    }

                    if (!TextUtils.equals(viewType, "click_end_recommend_more") && bean.getJumpInfo().getCommonBaseInfo() != null) {
                        article_id = bean.getJumpInfo().getCommonBaseInfo().getKey();
                    }
                } else {
                    isReport = false;
                }
                break;
            case "click_end_irl_top_rank":
                // Without login this opens the login page and returns early, so no report is sent
                // for this click.
                if (!LoginUtils.isLogin()) {
                    gotoLogin();
                    return;
                }
                if (obj instanceof String) {
                    jumpToUnified((String) obj);
                }
                break;
            case "click_card_close":
                hideILRWithAnim();
                break;
            case "click_card_full_screen":
                transferILR(1);
                break;
            case "click_ilr_back_to_see_match":
                transferILR(0);
                break;

            case "click_top_match_ad":
            case "click_top_match_close_ad":
                next = matchId;
                if (obj instanceof String) {
                    jumpToUnified((String) obj);
                } else {
                    isReport = false;
                }
                break;
            case "click_top_match_container":
                transferILR(0);
                break;
            case "click_anchor_gift_dialog":
                next = matchId;
                if (obj instanceof String) {
                    rseat = "";
                    // obj is read as "rseat-articleId". Only the first two parts are used, and
                    // text with no "-" becomes rseat with an empty article_id. For example,
                    // "5-abc" gives rseat "5" and article_id "abc".
                    try {
                        String text = (String) obj;
                        if (text.contains("-")) {
                            String[] sText = text.split("-");
                            rseat = sText[0];
                            if (sText.length > 1) {
                                article_id = sText[1];
                            } else {
                                article_id = "";
                            }
                        } else {
                            rseat = text;
                            article_id = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        article_id = "";
                    }
                }
                break;
            case "click_top_match_switcher":
                transferILR(0);
                break;
        }

        if (isReport) {
            reportILR(viewType, next, rseat, article_id, next1);
        }

    }

    // Passes a null task, meaning the transfer carries no follow-up action.
    private void transferILR(int targetMode) {
        mILRTransferManager.transfer(targetMode, null);
    }

    private void transferILR(int targetMode, ILRTransferFullTask task) {
        mILRTransferManager.transfer(targetMode, task);
    }

    private void hideILRWithAnim() {
        mILRTransferManager.hideInteractionLiveRoom(true);
    }

    // Toggles the player's fullscreen after the room returns to mode 0. The auth state layout's
    // back icon is shown if that layout is visible.
    private Runnable mTransToLanDelayTask = new Runnable() {
        @Override
        public void run() {
            getGiraffePlayer().toggleFullScreen();
            if (mLivePlayerAuthStateLayout.getVisibility() == View.VISIBLE) {
                mLivePlayerAuthStateLayout.showBackIcon(true);
            }

        }
    };

    /**
     * 离开页面超过8分钟后返回时，重新请求卡片区鉴权
     */
    private void checkReqILRState() {
        // elapsedRealtime is monotonic, so changes to the wall clock do not affect this 8-minute
        // threshold. Auth is re-requested only when the room data is ready to show.
        if (SystemClock.elapsedRealtime() - mLeavePageTimeStamp > TimeUnit.MINUTES.toMillis(8)) {
            if (mInteractionLiveRoomComponent.isDataReadyToShow()) {
                mILRTransferManager.requestAuth(matchId);
            }
        }
    }

    private final MyHandler handler = new MyHandler(this);


}
