package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import androidx.viewpager.widget.ViewPager;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.LiveTabFragmentAdapter;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.config.UrlConfigUtils;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.LiveVolumeSubjectImpl;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.playexplain.PlayExplainDialog;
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
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.LiveLoadGuideManager;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLiveAnchorListView;
import com.ixsatro.mobile.video.matchvideomodule.live.presenter.MatchLivePresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.paymodule.manager.SinglePayResultParams;
import com.ixsatro.mobile.video.privacychat.manager.PrivacyChatRouterManger;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatFragment;
import com.ixsatro.mobile.video.privacychat.view.PrivacyChatHomeFragment;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.SingleToastUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.zenvilia.GetM3u8UrlCallback;
import java.util.ArrayList;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播视频页
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack, GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener, CallNet.OnAddCallListener, IActivityLuckDrawListener, PaymentInfoLayout.IOnPaymentInfoClickListener,
        IChatInteractionListener, TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView, ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener, OnExclusiveItemClickListener,
        MatchLiveAnchorListView, IOtherFunctionListener, IOnLanLineItemClickListener, ILiveInteractionClickListener, LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener,
        PrivacyChatPageManger.IPrivacyChatPageCallBack, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver,
        IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener, IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback, IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback, AppPayManager.AppPayStateInterface,
        SameTermMatchManager.SameTermMatchInterface, LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener,
        ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {
    /**
     * The value -1 means no login scene is recorded; 4 is checked when login fails.
     */
    private int isFromLoginScene = -1;
    public boolean hasNewGoal = false;
    private boolean lcDrawHasEnd = false;
    private boolean hasShowWebViewDialog = false;
    private LiveVolumeSubjectImpl mILiveVolumeSubject;

    private final MyHandler handler = new MyHandler(this);

    private MatchLivePresenter matchLivePresenter;
    boolean sameTeamGoalMute = false;// 是否静音
    private ViewPager viewPager;
    private LiveTabFragmentAdapter pagerAdapter = null;
    private String currentFormat = null;
    private String selectFormat = null;
    private String currentLine;
    private List<LiveUrlEntity.LiveRoomLine> mLiveRoomLines = new ArrayList<>();
    public NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private PrivacyChatRouterManger mPrivacyChatManger;
    //互动直播间组合组件
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;

    private ILRComponentsManager mILRTransferManager;
    private long lastSendTime;
    private long curSendTime;
    private Runnable mPrecisionOperationLoginTask;
    private Runnable mSinglePayTask;

    @Override
    public void onSendEmoticonSuccess(SendEmoticonResultEntity sendEmoticonResultEntity, int fromSource) {
        // A result without a preview picture is treated as a failed send, and only the error toast
        // is shown.
        if (sendEmoticonResultEntity == null || sendEmoticonResultEntity.getResData() == null
                || TextUtils.isEmpty(sendEmoticonResultEntity.getResData().getExpressionPreviewPic())) {
            ToastUtil.showToast(getString(com.ixsatro.mobile.video.R.string.send_emoticon_error));
            return;
        }
        LiveMessageEntity resData = sendEmoticonResultEntity.getResData();
        if (resData != null && resData.getExtra() != null) {
            if (getSelectTeam() != null) {
                resData.getExtra().setCamp(getSelectTeam().getTeamTeamId());
            }
            // 275、273：来自隐私聊天
            if (mPrivacyChatManger.isPrivacyChatShowing() && (275 == fromSource || 273 == fromSource)) {
                PrivacyChatFragment privacyChatFragment = mPrivacyChatManger.getPrivacyChatFragment();
                //个人聊天时，需要带上是否已开通pkg
                if (resData.getExtra() != null) {
                    resData.getExtra().setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
                }
                // 隐私聊天横屏情况下，表情包转换文字显示
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resData.setText(StringUtils.formatEmoticonText(resData));
                }
                if (privacyChatFragment != null && privacyChatFragment.isAdded()) {
                    privacyChatFragment.setChatMessage(sendEmoticonResultEntity.getResData(), true);
                }
                // Returning here keeps a privacy-chat message out of the live chat fragment
                // handled below.
                return;
            } else {
                getChatFragment();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    resData.setText(StringUtils.formatEmoticonText(resData));
                    // In landscape the converted text also goes through setChatMessage; in
                    // portrait the message reaches only the fragment call below.
                    setChatMessage(sendEmoticonResultEntity.getResData(), true);
                }
                //直播聊天室时，需要带上是否已开通pkg
                if (resData.getExtra() != null) {
                    resData.getExtra().setIsPkg(TencentLiveIMManager.getInstance().getIsPkg());
                }
            }
            setChatMessageToFragment(sendEmoticonResultEntity.getResData(), true);
        }
    }

    @Override
    public void setLikeOrStepOnMessage(LiveMessageEntity content) {
        super.setLikeOrStepOnMessage(content);
        if (getChatFragment() != null)
            getChatFragment().updateLikeOrStepOnMessage(content);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        showOrHideEmoticonEntrance();
    }

    public GamesChatFragment getChatFragment() {
        // This returns null while the adapter is missing or has no pages, so callers must check
        // the result.
        if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
            return pagerAdapter.getGamesChatFragment();
        }
        return null;
    }

    public PrivacyChatHomeFragment getPrivacyChatHomeFragment() {
        if (null != pagerAdapter && pagerAdapter.getCount() > 0) {
            return pagerAdapter.getPrivacyChatHomeFragment();
        }
        return null;
    }


    @Override
    public void sendEmoticon(String packageId, EmoticonEntity.Emoticon emoticon, int fromSource) {
        // An empty package id or a missing emoticon shows the same chat-closed toast as a closed
        // chat room.
        if (!isCanChat() || TextUtils.isEmpty(packageId) || emoticon == null) {
            chatRoomClosedToast();
            return;
        }
        curSendTime = System.currentTimeMillis() / 1000;
        // Times are whole seconds because of the division by 1000, so a send is refused when it
        // lands in the same or the next second as the last stamped one. For example, last 100 and
        // now 101 gives 1 and is refused, while now 102 passes.
        if (curSendTime - lastSendTime <= 1) {
            SingleToastUtils.showToast(getString(com.ixsatro.mobile.video.R.string.send_emoticon_too_fast));
            return;
        }
        if (!emoticonSendAuthentication(emoticon)) {
            // A send that fails authentication still stamps the time, so a denied emoticon also
            // starts the one-second cooldown.
            lastSendTime = curSendTime;
            return;
        }
        dismissEmoticonPageWhenSend(fromSource);
        String chatId;
        // Privacy chat is used only when it is showing and the source is 275 or 273; any other
        // source while it is open goes to the live chat id.
        if (mPrivacyChatManger.isPrivacyChatShowing() && (275 == fromSource || 273 == fromSource)) {
            chatId = getCurrentPrivacyChatId();
        } else {
            // 276：来自互动直播间
            if (276 == fromSource) {
                reportILR("click_ilr_emotion_item", "", "", "", "");
                chatId = playInfo.chartId;
            } else {
                // 正常直播间发言
                RSDataPost.shared().addEvent("&page=400&block=emosend&rseat=" + packageId + "&act=3030&cont=" + emoticon.getExpressionId() + "&mid=" + matchId + "&s2=" + mParams.S2 + "&s3=" + mParams.S3);
                chatId = playInfo.chartId;
            }
        }
        mEmoticonPackagePresenter.requestSendEmoticon(com.ixsatro.mobile.video.matchvideomodule.utils.Utils.getMatchId(this), packageId, emoticon, chatId, getSelectTeam() == null ? "" :
                getSelectTeam().getTeamTeamId(), fromSource);
        // The time is stamped only after a request goes out or authentication fails; a send
        // refused as too fast does not move the window.
        lastSendTime = curSendTime;
        if (272 == fromSource) {
            showSelectTeamDialog();
        }

    }

    private void reportILR(String viewType, String qiPuId, String rseat, String articleId, String position) {
        if (mInteractionLiveRoomComponent != null) {
            mInteractionLiveRoomComponent.reportBiz(viewType, qiPuId, rseat, articleId, position);
        }
    }

    public boolean emoticonSendAuthentication(EmoticonEntity.Emoticon emoticon) {
        if (emoticon == null) {
            return false;
        }
        // Emoticons of type "2" need VIP or VIP plus. The chat-open check comes after the VIP
        // check, so a non-VIP user sees the VIP hint first.
        if ("2".equals(emoticon.getEmoticonType()) && !SSPreference.getInstance().isVip() && !SSPreference.getInstance().isVipPlus()) {
            SingleToastUtils.showToast(LiveVideoActivity.this.getResources().getString(com.ixsatro.mobile.video.R.string.emoticon_no_vip_hint));
            return false;
        }
        if (!isCanChat()) {
            chatRoomClosedToast();
            return false;
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(PEMessageEvent event) {
        switch (event.getmTag()) {
            case "single_pay_result_action":// 单片购买返回值
                SinglePayResultParams params = new SinglePayResultParams();
                if (event.getObj() instanceof String) {
                    params.setUri((String) event.getObj());
                }
                // A String payload is wrapped into SinglePayResultParams and passed to the
                // MessageEvent handler, so both event types share one path. Any other payload
                // yields params with no uri, which that handler then ignores.
                event(new MessageEvent(event.getmTag(), event.getmPosition(), params));
                break;
            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "score_draw_user_list":
                // This local matchId hides the field; the event payload goes in as the second
                // argument and the page's own id as the first.
                String matchId = (String) event.getObj();
                matchLivePresenter.getScoreDrawUserList(this.matchId, matchId);
                break;
            case "score_draw_sign_up":
                String teamId = mSelectTeamEntity == null ? "" : mSelectTeamEntity.getTeamTeamId();
                matchLivePresenter.scoreDrawSignUp(this.matchId, teamId, playInfo.chartId);
                break;

            case "login_failed":
                if (getLiveInteractionLayout() != null && getLiveInteractionLayout().isShow()) {
                    // The display time is in seconds and is turned into milliseconds, so 5 gives
                    // 5000. The long literal keeps the product in long.
                    handler.sendEmptyMessageDelayed(7, getLiveInteractionLayout().getActivityDisplayTime() * 1000L);
                }

                if (getNewLiveInteractionLayout() != null && getNewLiveInteractionLayout().isShow()) {
                    handler.sendEmptyMessageDelayed(4097, getNewLiveInteractionLayout().getActivityDisplayTime() * 1000L);
                }
                //检测引导
                checkShowGuideView();
                //清空群组id
                if (getPrivacyChatHomeFragment() != null) {
                    getPrivacyChatHomeFragment().setGroupId("");
                }
                mPrecisionOperationLoginTask = null;
                clickTvImg = false;
                // Only login scene 4 resets the selected format to nomalFormat.
                if (isFromLoginScene == 4)
                    selectFormat = nomalFormat;
                break;
            case "user_logout":
                mILRTransferManager.onLogout();
                mPrecisionOperationLoginTask = null;
                break;
            case "score_draw_hide":// 隐藏比分竞猜
                lcDrawHasEnd = true;
                getGiraffePlayer().hideGuideGreen();
                break;

            case "turn_on_volume":// 打开音量
                sameTeamGoalMute = false;
                // Position 101 restores the user's own mute choice for the match instead of
                // forcing the sound on.
                if(event.getmPosition() == 101){
                    getGiraffePlayer().setMute(mILiveVolumeSubject.isMatchVolumeMuteByUser());
                }else {
                    getGiraffePlayer().setMute(false);
                }
                break;
            case "turn_off_volume":
                sameTeamGoalMute = true;
                getGiraffePlayer().setMute(true);
                break;
            case "control_ad_volume":// 解决广告播放中有进球，音量没有对其进行判断
                // The goal mute flag outlives an ad switch, so mute is applied again while an ad
                // plays.
                if (sameTeamGoalMute) {
                    getGiraffePlayer().setMute(true);
                }
                break;
            case "dialog_dismiss_vertacal":
                if (ballSelectGiftDialog != null && ballSelectGiftDialog.isShowing()) {
                    ballSelectGiftDialog.dismiss();
                }
                if (isLandscape) {
                    getGiraffePlayer().hideAllMultiModeMenu(false);
                }
                break;
            case "dialog_show_show_explain":
                showPlayExplainDialog();
                break;
            case "update_goals_red":
                hasNewGoal = false;
                getChatFragment().hideGoalsRed();
                break;
            case "has_enter_shop":
                hasShowWebViewDialog = true;
                break;
            case "active_offline":
                activeOffline();
                break;
            case "update_match_for_yuyue":
                reservationChange();
                break;
            case "single_pay_result_action":// 单片购买返回值
                if (event.getObj() instanceof SinglePayResultParams) {
                    SinglePayResultParams obj = (SinglePayResultParams) event.getObj();
                    if (StringUtils.isNotEmpty(obj.getUri())) {
                        // The jump is kept as a task so it runs only while the page is in front.
                        // Until then it waits in mSinglePayTask, and a later result overwrites it.
                        mSinglePayTask = () -> {
                            jumpToUnified(obj.getUri());
                            Logcat.e(AppPayManager.TAG, " LiveVideoActivity exe payResult " + obj);
                        };
                        exeSingePayTask();
                    }
                    Logcat.e(AppPayManager.TAG, " LiveVideoActivity payResult " + obj);
                }
                break;
            default:
                break;
        }
    }

    private void exeSingePayTask() {
        // The task runs at most once and is cleared after it runs; when the page is not in front
        // it is left in place.
        if (null != mSinglePayTask && isFront) {
            mSinglePayTask.run();
            mSinglePayTask = null;
            Logcat.e(AppPayManager.TAG, " LiveVideoActivity exeSingePayTask 0");
        }
        Logcat.e(AppPayManager.TAG, " LiveVideoActivity exeSingePayTask ");
    }

    public void setHasNewGoal() {
        this.hasNewGoal = false;
        getGiraffePlayer().hasNewGoal = false;
    }




    private void showPlayExplainDialog() {
        // An open dialog is not stacked a second time. A new one is built only when the gift
        // global info is loaded; otherwise nothing is shown.
        if (playExplainDialog != null && playExplainDialog.isShowing()) {
            return;
        }
        if (mGiftAllEntity != null && mGiftAllEntity.getRetData() != null && mGiftAllEntity.getRetData().getGlobalInfo() != null) {
            playExplain = mGiftAllEntity.getRetData().getGlobalInfo().textExplainNew;
            playExplainDialog = new PlayExplainDialog(this);
            playExplainDialog.setPlayExplainData(playExplain);
            playExplainDialog.show();
        }
    }

    @Override
    public String getIsHasWatchingRight() {
        // Watching right is reported as the string "1" or "0".
        return mIsHasWatchingRight ? "1" : "0";
    }


    @Override
    public void onTaskProgressChanged(long progress) {
        mTaskStatistic.checkReport();
        // The guide check runs only during real playback and never for ads, trial viewing, shim
        // video or large screens.
        if (getGiraffePlayer().isPlaying() && getGiraffePlayer().getStatus() == GiraffePlayer2.STATUS_PLAYING) {
            if (!isPlayAd() && !isTrySee && !isShimVideo() && !RSScreenUtils.isLargeScreen) {
                LiveLoadGuideManager.getInstance().checkToShowGuide(matchId);
                Logcat.e("LiveLoadGuideManager", "taskHandler. checkToShowGuide ");
            }

        }
    }


    @Override
    public List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> getClarifyList() {
        // Null is returned while match detail data is absent.
        if (retData == null) {
            return null;
        }

        List<NewMatchDetailEntity.RetDataBean.CharatyInfoBean> clarifyList = get4kFormatClarityList();
        // When 4K entries exist, the regular clarity list is appended after them in the returned
        // list. For example, 1 4K entry and 3 regular ones give 4 entries. Otherwise
        // retData.clarity itself is returned.
        if (!CommonUtils.isListEmpty(clarifyList)) {//含4K
            clarifyList.addAll(retData.clarity);
            return clarifyList;
        } else {
            return retData.clarity;
        }
    }

    @Override
    public String getCurrentFormat() {
        return currentFormat;
    }

    @Override
    public List<LiveUrlEntity.LiveRoomLine> getLineList() {
        return mLiveRoomLines;
    }

    @Override
    public String getCurrentLine() {
        return currentLine;
    }

    @Override
    public LiveTabFragmentAdapter getDataViewPagerAdapter() {
        // A new adapter is built on every call with the chat ability of that moment; the state is
        // an empty string when liveUrlEntity is null.
        LiveTabFragmentAdapter   adapterList =  new LiveTabFragmentAdapter(this, getSupportFragmentManager(), liveUrlEntity, isCanChat(), UrlConfigUtils.buildUrlMap(retData), 1,viewPager,limitCall,matchId,getTabList(),chatroomInfoItemDTO,liveUrlEntity == null ? "" : liveUrlEntity.getState());
        adapterList.setIJumpToFilterH5Callback(this);
        return adapterList;
    }
}
