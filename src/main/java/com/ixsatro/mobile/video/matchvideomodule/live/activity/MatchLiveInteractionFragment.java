/*
 * Hosts one live match room inside a host activity and drives its video player, title bar, match
 * score panel, chat list, praise animation, activity card and gift panel. `init` builds the views,
 * reads the match, live and ugc ids from the arguments, and calls `refreshData`, which asks
 * `LiveInteractionPresenter` for the room info and the gift list. The presenter answers through
 * `onRequestRoomInfoSucceed`, which branches on the live status; for a playing room it starts the
 * video and the praise loop through `mLiveHandler` and joins the room's IM group. Once the join
 * succeeds, history messages are fetched and later shown in a batch. IM callbacks are all filtered
 * by the current live id; outgoing chat and gift sends are forwarded to the host through
 * `MatchLiveInteractionCallBack`, and player callbacks feed `LIPlayerReportManager` and a
 * heartbeat loop.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huawei.hms.framework.common.NetworkUtil;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpFragment;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.liveInteraction.LIPerformGiftLayout;
import com.ixsatro.mobile.video.liveInteraction.WebViewBottomSheetDialog;
import com.ixsatro.mobile.video.liveInteraction.controller.AudioManagerController;
import com.ixsatro.mobile.video.liveInteraction.controller.SoftInputWatcher;
import com.ixsatro.mobile.video.liveInteraction.listener.IBaseLivePlayerListener;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.liveInteraction.listener.ILiveInteractionView;
import com.ixsatro.mobile.video.liveInteraction.listener.IPerformGiftListener;
import com.ixsatro.mobile.video.liveInteraction.listener.LIMsgListenerWrapper;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.liveInteraction.presenter.LIHistoryPresenter;
import com.ixsatro.mobile.video.liveInteraction.presenter.LIPlayerReportManager;
import com.ixsatro.mobile.video.liveInteraction.presenter.LiveInteractionPresenter;
import com.ixsatro.mobile.video.liveInteraction.presenter.PraiseController;
import com.ixsatro.mobile.video.liveInteraction.view.LIActivityEnterView;
import com.ixsatro.mobile.video.liveInteraction.view.LIBottomMenuView;
import com.ixsatro.mobile.video.liveInteraction.view.LIGiftDialog;
import com.ixsatro.mobile.video.liveInteraction.view.LIInputDialog;
import com.ixsatro.mobile.video.liveInteraction.view.LIMatchInfoView;
import com.ixsatro.mobile.video.liveInteraction.view.LIMediaPlayerFrameView;
import com.ixsatro.mobile.video.liveInteraction.view.LIMessageListView;
import com.ixsatro.mobile.video.liveInteraction.view.LIStateView;
import com.ixsatro.mobile.video.liveInteraction.view.LITitleView;
import com.ixsatro.mobile.video.liveInteraction.view.LIUserInfoDialog;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.searchmodule.utils.LoginUriCheckUtil;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ChatDanMuUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.LIAnimUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.utils.ReportUserDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.limlee.hipraiseanimationlib.HiPraiseAnimationView;

/**
 * Implements every listener role itself, so the views, dialogs, IM wrapper, gift queue, gift
 * presenter, history presenter and player all call back into this one object; several of the
 * interface methods below have empty bodies.
 */
public class MatchLiveInteractionFragment extends BaseMvpFragment<LiveInteractionPresenter> implements ILiveInteractionView,
        LITitleView.ITitleViewCallBack, LIBottomMenuView.IBottomMenuCallback, IBaseLivePlayerListener,
        LIStateView.OnStateViewClickListener, TencentLiveIMManager.LIMessageListener, LIUserInfoDialog.OnReportClickListener,
        OnMessageItemLongClickListener<LiveMessageEntity>, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        GiftPresenter.OnAiDouLoadListener, ILIGiftListener, IPerformGiftListener, LIActivityEnterView.OnActivityEnterListener, LIHistoryPresenter.ILIHistoryView {
    /**
     * Used as the log tag for the lifecycle timestamps written in onResume and onStop.
     */
    public static final String TAG = "LiveInteractionFragment";
    private LIMediaPlayerFrameView mVgMediaPlayer;
    private LITitleView mVgTitleView;
    private LIMatchInfoView mVgMatchInfoView;
    private LIBottomMenuView mVgBottomMenu;
    private LIStateView mLIStateView;
    private LIPerformGiftLayout mVgPerformGiftLayout;
    private PraiseController mPraiseController;
    private HiPraiseAnimationView mVgPraiseView;
    private LIMessageListView mVgMessageListView;
    private LIInputDialog mDialogInput;
    private String mMatchId;
    private String mLiveId;
    private String mUgcId;
    private LIUserInfoDialog mLIUserInfoDialog;
    private LIActivityEnterView mVgActivityEnterView;
    private LIGiftDialog mLIGiftDialog;
    private SoftInputWatcher mSoftInputWatcher;
    /**
     * Runs the parsing and queueing work of onReceiveGifts off the main thread; with one worker
     * thread, incoming gifts are processed one after another in arrival order.
     */
    private ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    private LIMsgListenerWrapper mLIMsgListenerWrapper;
    /**
     * Gift animation queue shared between two threads: the executor worker adds tasks to it, and
     * the main thread notifies it and peeks at it in playNextAnim.
     */
    private GiftTasks mAnimGiftTasks;
    private AudioManagerController mAudioManagerController;
    private LIHistoryPresenter mLIHistoryPresenter;
    /**
     * Set in onAttach only when the host activity implements the callback; while it is null, back,
     * chat sends and gift sends to the service do nothing beyond their local effects.
     */
    private MatchLiveInteractionCallBack mMatchLiveInteractionCallBack;
    private String mCover;
    /**
     * Created and registered in onCreate, then unregistered in onDestroyView.
     */
    private MatchLiveInteractionFragment.NetworkReceiver networkReceiver;
    private boolean mIsReload = false;
    private boolean isFrontend;
    private WebViewBottomSheetDialog mWebViewBottomSheetDialog;
    /**
     * Stays true until the first onPrepared starts the heartbeat loop; after that onPrepared
     * leaves the loop alone and only onLiveResumed restarts it.
     */
    private boolean isStartReportHeart = true;
    private LIPlayerReportManager mLIPlayerReportManager;
    /**
     * Cache for getPage; an empty value is computed again on the next call.
     */
    private String mActivityPage;

    @Override
    protected void init() {
        // Order matters: initParams must set the ids before initData hands them to the report
        // manager, and initView must have found the views that refreshData and initData touch.
        super.init();
        initView();
        initParams();
        initData();
    }

    @Override
    protected void initView() {
        if (getActivity() != null && getActivity().getWindow() != null) {
            // Keeps the screen on while this room is shown; the flag is set on the host activity's
            // window, not on a view.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mVgTitleView = view.findViewById(R.id.vg_title);
        mVgMediaPlayer = view.findViewById(R.id.vg_media_player);
        mVgMatchInfoView = view.findViewById(R.id.vg_match_info);
        mVgActivityEnterView = new LIActivityEnterView(getActivity());
        mVgBottomMenu = view.findViewById(R.id.vg_bottom_menu);
        // LIInputDialog needs an Activity, so this cast relies on the fragment's context being its
        // host activity.
        mDialogInput = new LIInputDialog((Activity) getContext());
        mVgActivityEnterView.setOnActivityEnterListener(this);
        mVgTitleView.setITitleViewCallBack(this);
        mVgBottomMenu.setOnBottomMenuClickListener(this);
        mVgPraiseView = view.findViewById(R.id.vg_praise);
        // setZOrderOnTop(true) places the praise view's drawing surface above the rest of the
        // window, so the praise animation draws over the player and the message list.
        mVgPraiseView.setZOrderOnTop(true);
        mPraiseController = new PraiseController(mVgPraiseView);
        mLIStateView = view.findViewById(R.id.vg_state_view);
        mLIStateView.setListener(this);
        mVgPerformGiftLayout = view.findViewById(R.id.perform_layout);
        mVgPerformGiftLayout.setListener(this);
        // The gift layout gets a fixed share of the screen height: on a 1624 px screen, 1624 * 543
        // / 812 = 1086 px.
        mVgPerformGiftLayout.getLayoutParams().height = (int) (ScreenUtils.getScreenHeight(getContext()) * 543f / 812f);
        mVgMessageListView = view.findViewById(R.id.vg_message_list);
        mVgMessageListView.setOnMessageItemLongClickListener(this);
        mVgMediaPlayer.addPlayerListener(this);
        mSoftInputWatcher = new SoftInputWatcher();
        // Watches the root decor view for keyboard changes; the callback gets whether the keyboard
        // is open, its height, and the offset used below to move the chat list.
        mSoftInputWatcher.watchSoftInputChanged(getActivity().getWindow().getDecorView().getRootView(), (isOpen, height, viewOffset) -> {
            // Keyboard changes are ignored until the input dialog and its edit text exist.
            if(mDialogInput == null || mDialogInput.getEtInput() == null){
                return;
            }
            if (isOpen) {
                // Moves the message list and the activity card up so they sit above the input box:
                // with viewOffset 800 and content height 120, offsetY is -680, shifting them up by
                // 680 px.
                int offsetY = (int) (-viewOffset + mDialogInput.getContentHeight());
                Logcat.e("SoftInputWatcher","inputTranY:" + mDialogInput.getEtInput().getTranslationY()
                        + " viewOffset: " + viewOffset + " contentHeight: " + mDialogInput.getContentHeight());
                mVgMessageListView.setTranslationY(offsetY);
                mVgActivityEnterView.updateOffset(offsetY);

                // After 150 ms the title and match panel are hidden to make room; the match panel
                // is touched only when room info with match base info has loaded.
                mLiveHandler.postDelayed(() -> {
                    if(mVgTitleView != null && mVgTitleView.getVisibility() == View.VISIBLE){
                        mVgTitleView.setVisibility(View.GONE);
                    }
                    if(mVgMatchInfoView != null && mVgMatchInfoView.getVisibility() == View.VISIBLE
                            && mvpPresenter.getRetDataDTO() != null
                            && mvpPresenter.getRetDataDTO().getMatchBaseInfo() != null){
                        hideMatchInfo();
                    }
                },150);
            } else {
                // Keyboard closed: the list and card return to their resting positions, and after
                // the same 150 ms delay the hidden views come back.
                mVgMessageListView.setTranslationY(0);
                mVgActivityEnterView.resetOffset();
                mLiveHandler.postDelayed(() -> {
                    if(mVgTitleView != null && mVgTitleView.getVisibility() == View.GONE){
                        mVgTitleView.setVisibility(View.VISIBLE);
                    }
                    // The match panel is restored only when match base info exists, so a room
                    // without match info never gets the panel back here.
                    if(mVgMatchInfoView != null && mVgMatchInfoView.getVisibility() == View.GONE
                            && mvpPresenter.getRetDataDTO() != null
                            && mvpPresenter.getRetDataDTO().getMatchBaseInfo() != null){
                        mVgMatchInfoView.setVisibility(View.VISIBLE);
                    }
                },150);
            }
        });
    }

    private void initParams() {
        // When an arguments bundle is present, every field is taken from it; a missing key yields
        // null and overwrites any value set earlier through the setters.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mMatchId = bundle.getString("matchid");
            this.mLiveId = bundle.getString("liveid");
            this.mUgcId = bundle.getString("ugcid");
            this.mCover = bundle.getString("cover");
        }
    }

    private void initData() {
        // Registration is required for the two @Subscribe methods below and is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // mLiveHandler checks this reference before acting on any message; onDestroyView clears it
        // so late messages are dropped.
        mWeakActivity = new WeakReference<>(getActivity());
        mLIHistoryPresenter = new LIHistoryPresenter(this);
        mLIPlayerReportManager = new LIPlayerReportManager();
        // The report manager is given the ids read in initParams, so initParams must run first.
        mLIPlayerReportManager.setAid(mUgcId);
        mLIPlayerReportManager.setMatchId(mMatchId);
        mLIPlayerReportManager.setPage(getPage());
        mLIPlayerReportManager.setS2S3(BaseActivity.getSourceParams(getActivity()));
        preloadCover();
        // Sets up the praise view's callback; the periodic praise itself starts only when
        // HANDLE_PRAISE_START is handled.
        mPraiseController.addPraiseWithCallback();
        mLIMsgListenerWrapper = new LIMsgListenerWrapper(this);
        mAnimGiftTasks = new GiftTasks();
        // Lets the queue call playNextAnim when it is ready for the next animation.
        mAnimGiftTasks.listener = this;
        // The perform layout and onReceiveGifts share this same queue instance.
        mVgPerformGiftLayout.setAnimTask(mAnimGiftTasks);
        mAudioManagerController = new AudioManagerController();
        // First load of room info and gifts; the same method serves retry, login and a live status
        // change to "2".
        refreshData();
        mvpPresenter.toReportAction(mMatchId, mLiveId, mUgcId, 100);
    }

    /**
     * Warms Glide's cache with a blurred bitmap of the cover URL; nothing is displayed here, and
     * the call is skipped when the activity is no longer valid.
     */
    private void preloadCover() {
        if (CommonUtils.isActivityValid(getActivity())) {
            Glide.with(getContext())
                    .asBitmap()
                    .load(mCover)
                    .transform(new BlurTransformation())
                    .preload();
        }
    }

    /**
     * Setters for the room ids and cover; when an arguments bundle is present, initParams replaces
     * these values during init.
     */
    public void setMatchId(String matchId) {
        this.mMatchId = matchId;
    }

    public void setLiveId(String liveId) {
        this.mLiveId = liveId;
    }

    public void setUgcId(String ugcId) {
        this.mUgcId = ugcId;
    }

    public void setCover(String cover) {
        this.mCover = cover;
    }

    /**
     * Puts the screen back into its loading state, with the match panel hidden, the extra title
     * menu off and the cover shown on the state view, then requests room info and gift data;
     * results arrive in onRequestRoomInfoSucceed or onRequestRoomInfoFailed.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        mLIStateView.setCover(mCover);
        hideMatchInfo();
        mVgTitleView.switchOtherMenuVisible(false);
        mLIStateView.showLoading();
        mvpPresenter.requestInteractionList(mMatchId, mLiveId, mUgcId, false);
        mvpPresenter.loadLiveAllGiftData();
    }

    private void hideMatchInfo() {
        mVgMatchInfoView.setVisibility(View.GONE);
    }

    @Override
    protected LiveInteractionPresenter createPresenter() {
        return new LiveInteractionPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_interaction;
    }

    /**
     * Joins the room's IM group with the live id as its sub group, as the messages' filter expects;
     * the room's own history request follows a successful join.
     */
    private void joinGroup(String groupId, String liveId) {
        // The listener wrapper is registered before joining, so messages that arrive right after
        // the join already reach this fragment; quitGroup releases this same wrapper.
        TencentLiveIMManager.getInstance().setBaseView(getActivity(), false);
        TencentLiveIMManager.getInstance().setMsgListener(mLIMsgListenerWrapper);
        TencentLiveIMManager.getInstance().joinGroup(groupId, 30, liveId);
    }

    private void quitGroup() {
        // The listener is released unconditionally, but the group is quit only when room data
        // exists, because the room id comes from it.
        TencentLiveIMManager.getInstance().releaseMsgListener(mLIMsgListenerWrapper);
        if (mvpPresenter.getRetDataDTO() != null && mvpPresenter.getRetDataDTO().getLive() != null) {
            TencentLiveIMManager.getInstance().quitGroup(mvpPresenter.getRetDataDTO().getLive().getRoomid());
        }
    }

    private void showInput() {
        if (mDialogInput != null) {
            // The send listener is set again on every open; typed text goes through
            // validateContent and is not sent directly.
            mDialogInput.setOnTextSendListener(content -> validateContent(content));
            mDialogInput.show();
        }
    }

    @Override
    public void onShowMessageInPutClick() {
        // Chat needs a logged-in user; otherwise the login flow starts and the input stays closed.
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }
        // The live room must report comment == 1 for chat to open, otherwise the server-provided
        // toast is shown; with no room data the check is skipped and the input opens.
        if (mvpPresenter.getRetDataDTO() != null && mvpPresenter.getRetDataDTO().getLive() != null
                && mvpPresenter.getRetDataDTO().getLive().getComment() != 1) {
            ToastUtil.showToast(mvpPresenter.getRetDataDTO().getLive().getCommentToast());
            return;
        }
        showInput();
        // Click event for the comment entry, in the same query-string format used by all
        // RSDataPost events here.
        String param = "&page=" + getPage() + "&act=3030&block=comment&rseat=1&cont=" + mUgcId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
    }

    @Override
    public void onBackClick() {
        // Pauses and mutes the player and stops praise through onStop before asking the host to
        // finish; without a host callback, only the pause happens.
        onStop();
        if (mMatchLiveInteractionCallBack != null) {
            mMatchLiveInteractionCallBack.finishFromLiveFragment();
        }
    }

    @Override
    public void onUserInfoClick() {
        showUserInfoDetail();
        String param = "&page=" + getPage() + "&act=3030&block=anchor_info&rseat=1&cont=" + mUgcId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
    }

    @Override
    public void onUserMoreInfoClick(String scheme) {
        RSRouter.shared().jumpToWithUri(getContext(), scheme);
        String param = "&page=" + getPage() + "&act=3030&block=anchor_info_more&rseat=more&cont=" + mUgcId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
    }

    @Override
    public void onVolumeSwitchClick(boolean isOpen) {
        if (mVgMediaPlayer != null) {
            // The flag is passed through unchanged as the mute state.
            mVgMediaPlayer.setVideoMute(isOpen);
        }
    }

    @Override
    public void onGiftSwitchClick(boolean isOpen) {
        // Gifts also require login.
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }
        // Opens the gift panel with empty receiver fields; the presenter stores them as the
        // current receiver.
        onGiftDialogShow("", "", "", "", "", "");
        //礼物弹框展示埋点
        String param = "&page=" + getPage() + "&act=3030&block=gift&rseat=1&cont=" + mUgcId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
    }

    @Override
    public void onRetryLoadClick() {
        refreshData();
    }

    @Override
    public void onChatInteractionDialogShow(String flag, String title, String tips, String hint, String positiveTips, String matchId, String liveId) {
    }

    @Override
    public void onILRChatInteractionDialogShow(String flag, String title, String tips, String hint, String positiveTips, String matchId, String liveId) {
    }

    @Override
    public void toStepOnOrZan(String groupId, String studentId, String msg) {

    }


    /**
     * @param supportTeamId       支持对象拥有者的球队ID
     * @param targetId            支持对象拥有者的ID
     * @param targetName          支持对象拥有者的昵称
     * @param targetIcon          支持对象拥有者的头像
     * @param targetType          支持对象类型
     * @param sendMessageContent  广播文案
     */
    @Override
    public void onGiftDialogShow(String supportTeamId, String targetId, String targetName,
                                 String targetIcon, String targetType, String sendMessageContent) {
        // Checks run in order: no network or an empty gift list shows a toast and stops, before
        // the gift list is re-filtered.
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            ToastUtil.showToast("网络错误，请检查网络");
            return;
        } else {
            if(CommonUtils.isListEmpty(mvpPresenter.getNewGiftDtoList())){
                ToastUtil.showToast("礼物准备中，请稍后");
                return;
            }

            // The filter runs even when the dialog is already showing, and before that check
            // returns.
            mvpPresenter.reFilterDataLists();

            // A second tap while the panel is visible does nothing more.
            if (mLIGiftDialog != null && mLIGiftDialog.isShowing()) {
                return;
            }

            List<GIftAllEntity.RetDataBean.GiftDtoBean> giftAllDtoList = mvpPresenter.getNewGiftDtoList();
            mvpPresenter.setSendGiftReceiverEntity(supportTeamId, targetId, targetName, targetIcon, targetType, sendMessageContent);

            // The dialog is built once and reused; receiver data and gift list are handed to it
            // only at creation, and later opens only refresh the balance.
            if (mLIGiftDialog == null) {
                createGiftDialog(giftAllDtoList);
            }

            PayGoldTotalEntity payGoldTotalEntity = mvpPresenter.getPayGoldTotalEntity();
            if(payGoldTotalEntity != null && payGoldTotalEntity.getRetData() != null){
                // The balance text is passed through rvZeroAndDot before display; with no balance
                // loaded, the dialog keeps whatever it showed before.
                mLIGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
            }
            // Shown 100 ms later on the main handler; mLIGiftDialog is non-null by then because it
            // was created above when missing.
            Dispatcher.getMainHandler().postDelayed(() -> mLIGiftDialog.show(), 100);
        }
    }

    /**
     * Builds the gift dialog and preselects the first gift, so sendGiftBySelf has a selection even
     * if the user taps send straight away; an empty or null list leaves the previous selection in
     * place.
     */
    private void createGiftDialog(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftAllDtoList){
        mLIGiftDialog = new LIGiftDialog(getContext());
        mLIGiftDialog.setListener(this);
        mLIGiftDialog.setILIGiftListener(this);
        mLIGiftDialog.setSenderReceiverData(mvpPresenter.getSendGiftReceiverEntity());
        mLIGiftDialog.setGiftData(giftAllDtoList);
        if(giftAllDtoList != null && giftAllDtoList.size() > 0){
            mvpPresenter.setSelectedGift(giftAllDtoList.get(0));
        }
    }

    @Override
    public void onGiftDialogShow(String supportTeamId, String targetId, String targetName,
                                 String targetIcon, String targetType, String sendMessageContent,
                                 boolean isShowMessage, boolean isShowSendENT) {
        // The two extra display flags are ignored; this overload behaves exactly like the basic
        // one.
        onGiftDialogShow(supportTeamId, targetId, targetName, targetIcon, targetType, sendMessageContent);
    }

    /**
     * The gift panel opened for a gift: the dialog opens as usual, without picking that gift.
     */
    @Override
    public void onGiftDialogShow(String supportTeamId, String targetId, String targetName,
                                 String targetIcon, String targetType, String sendMessageContent, String giftId) {
        onGiftDialogShow(supportTeamId, targetId, targetName, targetIcon, targetType, sendMessageContent);
    }

    @Override
    public void onJoinGroupError() {

    }

    @Override
    public void refreshDanMu() {

    }

    @Override
    public void showOtherFunctionDialog() {

    }

    @Override
    public void sendGiftBySelf(SendGiftReceiverEntity giftReceiverEntity) {
        // Nothing is sent until a gift has been selected, either by the dialog's preselection or
        // by onGiftItemClick.
        if(mvpPresenter.getSelectedGift() == null){
            return;
        }

        // The panel is dismissed before the checks below, so it closes even when the send later
        // stops on a missing download or low balance.
        if (mLIGiftDialog != null && mLIGiftDialog.isShowing()) {
            mLIGiftDialog.dismiss();
        }

        //送礼事件埋点
        GIftAllEntity.RetDataBean.GiftDtoBean sendGiftEntity = mvpPresenter.getSelectedGift();
        // Send event, keyed by the gift id instead of the ugc id.
        String param = "&page=" + getPage() + "&act=3030&block=gift_pop&rseat=1&cont=" + sendGiftEntity.getId() + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);

        String giftPrice = sendGiftEntity.getBeanPriceAndroid();
        String nickName = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME);
        String IconUrl = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL);
        // Sender name and avatar come from stored preferences and the receiver comes from the
        // dialog's entity; "1" fills the same argument slot that onReceiveGifts fills with
        // sendNums.
        SendGiftEntity sendGiftEntity2Service = mvpPresenter.buildSendGiftEntity(
                nickName,
               IconUrl,
                giftReceiverEntity.getSupportTeamId(),
                sendGiftEntity.getShowSize(),
                sendGiftEntity.getId(),
                sendGiftEntity.isIsDoubleHit(),
                giftReceiverEntity.getTargetId(),
                giftReceiverEntity.getTargetName(),
                giftReceiverEntity.getTargetIcon(),
                giftReceiverEntity.getTargetType(),
                giftReceiverEntity.getSendMessageContent(),
                "1",
                sendGiftEntity.getGiftName(),
                sendGiftEntity.getThumbnailImage(),
                mLiveId
        );
        mvpPresenter.setSendGiftEntity(sendGiftEntity2Service);
        // The entity stays stored in the presenter, but the send stops silently unless both
        // animation resources are already downloaded.
        boolean isDownloaded = mvpPresenter.isGiftDownLoadDone(sendGiftEntity2Service.getAnimJsonDest(), sendGiftEntity2Service.getAnimImagesDest());
        if (!isDownloaded) {
            return;
        }

            // A price of "0" skips the balance check. Otherwise, with price "10" and balance "25"
            // the local balance becomes "15" and the send goes on; with price "30" the user is
            // sent to the shop instead. A missing balance entity counts as insufficient, while an
            // empty balance string skips both check and deduction.
            if (!TextUtils.equals(giftPrice, "0")) {
                Integer giftPriceTotal = Integer.valueOf(Utils.rvZeroAndDot(giftPrice));
                PayGoldTotalEntity payGoldTotalEntity = mvpPresenter.getPayGoldTotalEntity();
                if(payGoldTotalEntity != null && payGoldTotalEntity.getRetData() != null){
                    String aiDouTotal = payGoldTotalEntity.getRetData().getTotal();
                    if(!TextUtils.isEmpty(aiDouTotal)){
                        Integer aiDouTotalIn = Integer.valueOf(Utils.rvZeroAndDot(aiDouTotal));
                        if(giftPriceTotal > aiDouTotalIn){
                            ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
                            onAiDouInsufficientWhenSend();
                            return;
                        }
                        // The deduction is written into the presenter's locally cached entity
                        // only; setTotalAiDou replaces that entity when a new balance arrives.
                        aiDouTotalIn = aiDouTotalIn - giftPriceTotal;
                        payGoldTotalEntity.getRetData().setTotal(String.valueOf(aiDouTotalIn));
                    }
                } else{
                    ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
                    onAiDouInsufficientWhenSend();
                    return;
                }
            }

        // Only after every check passes does the gift layout receive the entity to send and
        // animate.
        mVgPerformGiftLayout.sendGiftBySelf(mvpPresenter.getSendGiftEntity());
    }

    @Override
    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData data) {
        // Reports the sent gift's id with action 102 once the service confirms the send.
        if(mvpPresenter.getSelectedGift() != null){
            mvpPresenter.toReportAction(mMatchId, mLiveId, mUgcId,  mvpPresenter.getSelectedGift().getId(), 102);
        }
    }

    @Override
    public void setTotalAiDou(PayGoldTotalEntity payGoldTotalEntity) {
        // The entity is stored even when null; the dialog text updates only if the dialog has been
        // created and the entity carries data.
        mvpPresenter.setPayGoldTotalEntity(payGoldTotalEntity);
        if(mLIGiftDialog != null && payGoldTotalEntity != null && payGoldTotalEntity.getRetData() != null){
            mLIGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
        }
    }

    @Override
    public void onGiftAiDouClick() {
        // Opens the in-app shop URI tagged with this page, then logs the click.
        BaseViewUtils.intentToJumpUri(getContext(),"xytynew://event?page_key=aiDouShop&need_login=1&s2=" + getPage() + "&s3=gift_pop");
        //爱豆埋点
        String param = "&page=" + getPage() + "&act=3030&block=gift_pop&rseat=aidou&cont=" + mUgcId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
    }

    @Override
    public void onAiDouInsufficientWhenSend() {
        // Same shop URI as the balance click, but without logging an event.
        BaseViewUtils.intentToJumpUri(getContext(),"xytynew://event?page_key=aiDouShop&need_login=1&s2=" + getPage() + "&s3=gift_pop");
    }

    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean entity, int itemIndex) {
        // Plain clicks count as zero repeat hits.
        onGiftItemClick(entity, itemIndex, 0);
    }

    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean entity, int itemIndex, int repeatHits) {
        // Only the selection changes; repeatHits and itemIndex are not used here.
        mvpPresenter.setSelectedGift(entity);
    }


    @Override
    public String getTotalAiDou() {
        // Returns "0" while no balance has been loaded.
        if(mvpPresenter.getPayGoldTotalEntity() != null && mvpPresenter.getPayGoldTotalEntity().getRetData() != null){
            return mvpPresenter.getPayGoldTotalEntity().getRetData().getTotal();
        }
        return "0";
    }


    @Override
    public void onPraiseClick(ImageView viewPraise) {
        // Animates the button and records the tap with both the event log and a presenter report
        // using action 103.
        LIAnimUtil.praiseAnim(viewPraise);
        mPraiseController.startClickTask();
        String param = "&page=" + getPage() + "&act=3030&block=thumbs_up&rseat=1&cont=" + mUgcId + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
        mvpPresenter.toReportAction(mMatchId, mLiveId, mUgcId, 103);
    }

    @Override
    public void showSameTermGoalsDialog() {

    }

    @Override
    public void selectTeam(boolean isClickHeadLines) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host callback is captured only when the activity implements it; otherwise it stays
        // null.
        if (activity instanceof MatchLiveInteractionFragment.MatchLiveInteractionCallBack) {
            mMatchLiveInteractionCallBack = (MatchLiveInteractionFragment.MatchLiveInteractionCallBack) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network receiver is registered at creation, before the view exists; its handler
        // guards against a missing player.
        registerNetWorkReceiver();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the foreground resumes and unmutes the player and restarts praise; onStop
        // reverses all three.
        isFrontend = true;
        mPraiseController.onResume();
        mVgMediaPlayer.resume();
        mVgMediaPlayer.setVideoMute(false);
        Logcat.e(TAG,"onResume timestamp: "
                + SystemClock.elapsedRealtimeNanos()
                + " isPlaying: " + mVgMediaPlayer.isPlaying()
                + " isMute: " + mVgMediaPlayer.isMute());
    }

    @Override
    public void onStop() {
        super.onStop();
        isFrontend = false;
        mPraiseController.onStop();
        mVgMediaPlayer.pause();
        mVgMediaPlayer.setVideoMute(true);
        Logcat.e(TAG,"onStop timestamp: "
                + SystemClock.elapsedRealtimeNanos()
                + " isPlaying: " + mVgMediaPlayer.isPlaying()
                + " isMute: " + mVgMediaPlayer.isMute());
    }

    @Override
    public void onDestroyView() {
        // Teardown order: the card and keyboard watcher first, then the network receiver, the IM
        // group and praise. The player listener is removed before stop and release, so their
        // callbacks no longer reach this fragment.
        if(mVgActivityEnterView != null){
            mVgActivityEnterView.onDestroy();
        }
        mWebViewBottomSheetDialog = null;
        mSoftInputWatcher.removeWatchSoftInputChanged();
        unRegisterNetWorkReceiver();
        quitGroup();
        mPraiseController.onStop();
        mVgMediaPlayer.removePlayerListener(this);
        mVgMediaPlayer.stop();
        mVgMediaPlayer.release();
        // A final report with code "10" is sent after the player is released.
        mLIPlayerReportManager.report("10");
        // All pending handler messages are dropped, including the self-rescheduling heartbeat,
        // which would otherwise keep posting itself.
        mLiveHandler.removeMessages(HANDLE_PRAISE_START);
        mLiveHandler.removeMessages(HANDLE_PLAYER_START);
        mLiveHandler.removeMessages(HANDLE_HISTORY_MESSAGE);
        mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
        // The weak reference is cleared and nulled, so the handler guard drops any message still
        // being delivered.
        mWeakActivity.clear();
        mWeakActivity = null;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onRequestRoomInfoSucceed(LiveInteractionRoomInoEntity.RetDataDTO retDataBean, boolean isRefresh) {
        if (retDataBean != null && retDataBean.getLive() != null) {
            mLIStateView.hide();
            if (retDataBean.getLive().getStatus() == 1 || retDataBean.getLive().getStatus() == 3) {
                hideMatchInfo();
                mVgTitleView.switchOtherMenuVisible(false);
                mLIStateView.showState(retDataBean.getLive());
                if (retDataBean.getLive().getStatus() == 1) {
                    //重新加入群聊
                    joinGroup(retDataBean.getLive().getRoomid(), mLiveId);
                }
            } else if (retDataBean.getLive().getStatus() == 2) {
                // Pending start messages are removed first, so a refresh that arrives while one is
                // still queued does not leave two starts pending.
                mLiveHandler.removeMessages(HANDLE_PLAYER_START);
                mLiveHandler.removeMessages(HANDLE_PRAISE_START);
                // Old chat is cleared before the history batch for this room is added after the
                // join.
                mVgMessageListView.clearAllMessage();
                LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO liveDTO = retDataBean.getLive();
                mVgTitleView.setData(liveDTO);
                mVgMatchInfoView.setData(retDataBean.getMatchBaseInfo());
                mVgTitleView.switchOtherMenuVisible(true);
                // The gift button appears only when the room allows gifts (gift == 1) and the gift
                // cache is ready.
                mVgBottomMenu.setIsShowGift(retDataBean.getLive().getGift() == 1 && mvpPresenter.isGiftCacheReady());
                showActivityEnterView(retDataBean.getCard());
                // Playback starts through the handler, which reads the current play URL from the
                // presenter only after its guard passes.
                mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_START);
                if(!StringUtils.isEmpty(liveDTO.getToast())){
                    // A non-empty room toast is added to the chat as a local message.
                    setLIChatMessage(liveDTO.genMessageTipsByToast(), true);
                }
                //加入群聊
                joinGroup(retDataBean.getLive().getRoomid(), mLiveId);
                // Praise starts after the join; the handler uses the room's interval.
                mLiveHandler.sendEmptyMessage(HANDLE_PRAISE_START);
            } else {
                showError();
            }
        } else {
            showError();
        }
    }

    private void showActivityEnterView(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO cardDTO) {
        if (mVgActivityEnterView == null) {
            return;
        }

        // Any open web sheet from a previous card is closed whenever the card is refreshed.
        if (mWebViewBottomSheetDialog != null && mWebViewBottomSheetDialog.isAdded()) {
            mWebViewBottomSheetDialog.dismiss();
        }

        // A valid card is shown and an exposure event (act 2011) is logged; a null or invalid card
        // hides the view.
        if (cardDTO != null && cardDTO.isValidShow()) {
            mVgActivityEnterView.show(cardDTO);
            String param = "&page=" + getPage() + "&act=2011&block=activity_pop&rseat=1&cont=" + cardDTO.getCardid() + BaseActivity.getSourceParams(getActivity());
            RSDataPost.shared().addEvent(param);
        } else {
            mVgActivityEnterView.hide();
        }
    }

    private void playVideo(String videoUrl) {
        try {
            // Any exception while setting the path puts the player into its error state rather
            // than propagating.
            mVgMediaPlayer.setVideoPath(videoUrl);
        } catch (Exception e) {
            e.printStackTrace();
            mVgMediaPlayer.showError();
        }
    }

    @Override
    public void onRequestRoomInfoFailed(String msg) {
        showError();
    }

    private void showError() {
        // All steps share one try block, so an exception is printed and the remaining steps are
        // skipped.
        try {
            mPraiseController.onStop();
            mVgTitleView.switchOtherMenuVisible(false);
            hideMatchInfo();
            mVgMediaPlayer.stop();
            mLIStateView.showError();
            mVgActivityEnterView.hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLiveLoading() {
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.showLoading();
        }
    }

    private void showLiveError() {
        mVgMediaPlayer.showError();
    }

    private void hideLiveLoading() {
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.hideState();
        }
    }

    protected void unRegisterNetWorkReceiver() {
        // Unregisters only when a receiver was registered and the activity is still attached.
        if (networkReceiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(networkReceiver);
        }
    }

    protected void registerNetWorkReceiver() {
        if (getActivity() != null) {
            networkReceiver = new MatchLiveInteractionFragment.NetworkReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(networkReceiver, intentFilter);
        }
    }

    public String getPage() {
        if(StringUtils.isEmpty(mActivityPage)){
            // Takes the page name from a valid BaseActivity host, otherwise "". An empty result is
            // not really cached, so the next call computes it again.
            mActivityPage = CommonUtils.isActivityValid(getActivity()) && getActivity() instanceof BaseActivity
                    ? ((BaseActivity)getActivity()).page
                    : "";
        }
        return mActivityPage;
    }

    private void showUserInfoDetail() {
        // Nothing is shown until room data with live info has loaded.
        if (mvpPresenter.getRetDataDTO() == null || mvpPresenter.getRetDataDTO().getLive() == null) {
            return;
        }
        // The dialog is built once from the live data present at that moment; later room refreshes
        // do not reach an existing dialog.
        if (mLIUserInfoDialog == null) {
            mLIUserInfoDialog = LIUserInfoDialog.create(getContext(), mvpPresenter.getRetDataDTO().getLive())
                    .setListener(this);
        }
        if (!mLIUserInfoDialog.isShowing()) {
            mLIUserInfoDialog.show();
        }
    }

    private void validateContent(String content) {
        String studentId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String deviceCode = SSDevice.Dev.getDeviceID(getActivity());
        // The text is first checked by a server call with user id, device id and match id; on
        // success the server-returned content is sent, not the typed text, and on failure the
        // server message is shown as a toast.
        ChatDanMuUtils.httpGet(getContext(), studentId, deviceCode, mMatchId, content, new ChatDanMuUtils.RequestCallBack() {
            @Override
            public void onSuccess(SSHandler.SResp resp) {
                ValidateEntity entity = (ValidateEntity) resp.getEntity();
                sendMessage(entity.getRetData().getContent());
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    private void sendMessage(String message) {
        // Typed chat is sent with format 2001; the arrival notice after history uses 2010.
        sendMessage(message, 2001);
    }

    private void sendMessage(String message, int format) {
        // Sending is delegated to the host; with no host callback the message is dropped.
        if (mMatchLiveInteractionCallBack != null) {
            mMatchLiveInteractionCallBack.sendMessage(message, format);
        }
    }

    @Override
    public void setLIChatMessage(LiveMessageEntity entity, boolean isLocal) {
        setLIChatMessage(entity, isLocal, false);
    }

    public void setLIChatMessage(LiveMessageEntity entity, boolean isLocal, boolean forceAdd) {
        // A message is shown only while the activity is valid, the fragment is added and the
        // wrapper's filter accepts it for this live id. A close-room message goes to showLiveEnd
        // instead of the list; forceAdd always uses addMessage, and otherwise isLocal picks
        // addMessageLocal.
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        if (isAdded() && mLIMsgListenerWrapper.filterMessage(mLiveId, entity)) {
            if(TencentLiveIMManager.isCloseRoomMessage(entity)){
                showLiveEnd();
            }else{
                if (!forceAdd) {
                    if (!isLocal) {
                        mVgMessageListView.addMessage(entity);
                    } else {
                        mVgMessageListView.addMessageLocal(entity);
                    }
                } else {
                    mVgMessageListView.addMessage(entity);
                }
            }
        }
    }

    @Override
    public void onNewComingEnterRoom(LiveMessageEntity entity) {
        // Entry notices pass the same live-id filter and activity check before reaching
        // setLIChatMessage, which checks both again.
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, entity)
                && CommonUtils.isActivityValid(getActivity())) {
            if (TextUtils.equals(SSPreference.getInstance().getUserId(), entity.getExtra().getUid())) {
                setLIChatMessage(entity, false, false);
            } else {
                setLIChatMessage(entity, false, true);
            }
        }
    }


    @Override
    public void onReceiveGifts(LiveMessageEntity entity) {
        // Filtering here uses the extra's sub id rather than the whole entity, and the work below
        // runs on the single executor thread.
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, entity.getExtra().getSubId())
                && CommonUtils.isActivityValid(getActivity())) {
            try {
                mSingleThreadExecutor.execute(() -> {
                    LiveMessageEntity.TargetMessageBean targetMessage = entity.getTarget_message();
                    LiveMessageEntity.MessageExtra extra = entity.getExtra();

                    // Messages without target or extra data are dropped on the worker thread.
                    if(entity.getTarget_message() == null || entity.getExtra() == null){
                        return;
                    }

                    String nickName = extra.getNick_name();

                    String headImg = extra.getAvatar();
                    String camp = extra.getCamp();

                    String giftId = targetMessage.getGiftId();
                    String giftName = targetMessage.getGiftName();
                    String giftShowSize = targetMessage.getShowSize();

                    String targetId = targetMessage.getTargetId();
                    String targetType = targetMessage.getTargetType();
                    String targetName = targetMessage.getTargetName();
                    String targetImg = targetMessage.getTargetImg();
                    String msgContent = targetMessage.getSendMsgContent();
                    String sendNums = targetMessage.getSendNums();
                    String giftSmallImg = targetMessage.getPreviewImage();

                    String uid = extra.getUid();

                    // Receiver and sender fields come from the message; the double-hit flag is
                    // always false for received gifts, and sendNums fills the count slot.
                    SendGiftEntity sendGiftEntity = mvpPresenter.buildSendGiftEntity(nickName, headImg, camp,
                            giftShowSize, giftId, false, targetId, targetName, targetImg,
                            targetType, msgContent, sendNums, giftName, giftSmallImg, mLiveId);
                    sendGiftEntity.setUid(uid);

                    // The gift plays only if both animation resources already exist on disk;
                    // otherwise it is silently ignored.
                    boolean b1 = new File(sendGiftEntity.getAnimJsonDest()).exists();
                    boolean b2 = new File(sendGiftEntity.getAnimImagesDest()).exists();

                    if (b1 && b2) { // 检测动画本地文件是否完整

                        // Gifts whose sender uid matches the logged-in user are skipped, since the
                        // user's own sends go through sendGiftBySelf.
                        if (TextUtils.equals(uid, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID)))
                            return;

                        if (mAnimGiftTasks != null) {
                            // The first argument to addGiftTask is true only when a user is logged
                            // in and the gift's target id equals that user's id.
                            if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                                    && TextUtils.equals(targetId, SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))) {
                                mAnimGiftTasks.addGiftTask(true, sendGiftEntity);
                            } else {
                                mAnimGiftTasks.addGiftTask(false, sendGiftEntity);
                            }

                            Activity activity = getActivity();
                            if (activity != null) {
                                // Tasks are added on the worker thread, but notifyTask is posted
                                // to the UI thread; with no activity attached, the task stays
                                // queued without a notify.
                                activity.runOnUiThread(() -> mAnimGiftTasks.notifyTask());
                            }
                        }
                    }

                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void playNextAnim() {
        // Animations play only in portrait; in landscape, or with an empty queue, the call returns
        // and the queue is left as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mAnimGiftTasks.peekFirst() == null) {
                return;
            } else {
                if (mVgPerformGiftLayout != null) {
                    // The layout is made visible before each animation plays.
                    mVgPerformGiftLayout.setVisibility(View.VISIBLE);
                    mVgPerformGiftLayout.playNextAnim();
                }
            }
        }
    }

    @Override
    public void sendGiftToService(String groupId) {
        if (mMatchLiveInteractionCallBack != null) {
            // Forwards the group id to the host, which performs the actual service send.
            mMatchLiveInteractionCallBack.sendGiftToService(groupId);
        }
    }

    @Override
    public GIftAllEntity getGiftAllEntity() {
        return mvpPresenter.getGiftAllEntity();
    }

    @Override
    public void onMatchStateChanged(String liveId, String status, String statusDesc) {
        // Every IM update below passes the live-id filter and the activity check first.
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, liveId) && CommonUtils.isActivityValid(getActivity())) {
            if(mvpPresenter.getRetDataDTO() != null && mvpPresenter.getRetDataDTO().getMatchBaseInfo() != null){
                MatchBaseInfoBean matchBaseInfo = mvpPresenter.getRetDataDTO().getMatchBaseInfo();
                // The presenter's match info object is changed in place, so later reads of the
                // room data see the new status.
                matchBaseInfo.status = status;
                matchBaseInfo.statusDesc = statusDesc;
                mVgMatchInfoView.setData(matchBaseInfo);
            }

        }
    }

    @Override
    public void onScoreChanged(String liveId, String teamType, String psScore) {
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, liveId) && CommonUtils.isActivityValid(getActivity())) {
            if(mvpPresenter.getRetDataDTO() != null && mvpPresenter.getRetDataDTO().getMatchBaseInfo() != null){
                MatchBaseInfoBean matchBaseInfo = mvpPresenter.getRetDataDTO().getMatchBaseInfo();
                // Maps teamType to a field: "1" or "2" sets the home score, "3" the home ps score,
                // "4" or "5" the guest score, "6" the guest ps score. For example, "4" with "2"
                // sets guestTeamScore to "2"; any other type changes no field, but updateScore
                // still runs.
                if("1".equals(teamType) || "2".equals(teamType)){
                    matchBaseInfo.homeTeamScore = psScore;
                }else if("3".equals(teamType)){
                    matchBaseInfo.homeTeamPsScore = psScore;
                }else if("4".equals(teamType) || "5".equals(teamType)){
                    matchBaseInfo.guestTeamScore = psScore;
                }else if("6".equals(teamType)){
                    matchBaseInfo.guestTeamPsScore = psScore;
                }
                mVgMatchInfoView.updateScore(matchBaseInfo);
            }

        }
    }

    @Override
    public void onVVChanged(String liveId, String vv) {
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, liveId) && CommonUtils.isActivityValid(getActivity())) {
            // The vv value is passed as a string straight to the title view.
            mVgTitleView.updateVV(vv);
        }
    }

    @Override
    public void onLiveStatusChanged(String liveId, String status) {
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, liveId) && CommonUtils.isActivityValid(getActivity())) {
            // "2" reloads the whole room through refreshData, "3" is applied locally below, and
            // any other status is ignored.
            if ("2".equals(status)) {
                refreshData();
            } else if ("3".equals(status)) {
                try {
                    // Parses the status to 3 and stores it on the cached live data, then stops the
                    // player and praise and leaves the group.
                    int statusInt = Integer.parseInt(status);
                    LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO liveDTO = mvpPresenter.getRetDataDTO().getLive();
                    liveDTO.setStatus(statusInt);
                    hideMatchInfo();
                    mVgTitleView.switchOtherMenuVisible(false);
                    mLIStateView.showState(liveDTO);
                    mVgMediaPlayer.stop();
                    mPraiseController.onStop();
                    if(mvpPresenter.getRetDataDTO() != null
                      && mvpPresenter.getRetDataDTO().getLive() != null){
                        quitGroup();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onNewLiveActivity(String liveId, LiveInteractionRoomInoEntity.RetDataDTO.CardDTO cardDTO) {
        if (mLIMsgListenerWrapper.filterMessage(mLiveId, liveId) && CommonUtils.isActivityValid(getActivity())) {
            showActivityEnterView(cardDTO);
        }
    }

    @Override
    public void onJoinGroupSucceed() {
        // History is fetched only while the activity is valid and room data with a room id exists;
        // the result comes back in onRequestLIHistoryMessageSucceed or
        // onRequestLIHistoryMessageFailed.
        if (CommonUtils.isActivityValid(getActivity())) {
            if (mvpPresenter != null
                    && mvpPresenter.getRetDataDTO() != null
                    && mvpPresenter.getRetDataDTO().getLive() != null) {
                //加入群聊成功则拉取最近聊天消息
                mLIHistoryPresenter.getHistoryMessage(mvpPresenter.getRetDataDTO().getLive().getRoomid(), 30, mLiveId);
            }
        }

    }

    @Override
    public void onRequestLIHistoryMessageSucceed(List<LiveMessageEntity> messageEntities) {
        // The messages are read back from mLIHistoryPresenter inside the handler, on the main
        // thread, after its guard passes.
        mLiveHandler.sendEmptyMessage(HANDLE_HISTORY_MESSAGE);
    }

    @Override
    public void onRequestLIHistoryMessageFailed() {
        // Even when history fails, the arrival notice is still sent, as it is after history is
        // shown.
        sendMessage("来了", 2010);
    }

    public class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isFinishing() || mVgMediaPlayer == null){
                return;
            }
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // A switch to mobile data restarts playback and shows the data hint once. The flag
                // is reset only by Wi-Fi or an unknown network: Wi-Fi to mobile shows the hint, a
                // second mobile event does not, and mobile to Wi-Fi to mobile shows it again.
                if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                    mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_START);
                    if (mCanShowMobileToastLimit) {
                        ToastUtil.showShortToastCenter(getString(R.string.mobile_play_hint));
                    }
                    mCanShowMobileToastLimit = false;
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                    mCanShowMobileToastLimit = true;
                    // Wi-Fi also restarts playback through the same handler message; an unknown
                    // network only re-arms the hint.
                    mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_START);
                } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                    mCanShowMobileToastLimit = true;
                }
            }
        }
    }


    /**
     * Contract the host activity must implement to finish the screen and to send chat and gifts on
     * this fragment's behalf.
     */
    public interface MatchLiveInteractionCallBack {
        void finishFromLiveFragment();

        void sendGiftToService(String groupId);

        void sendMessage(String message, int format);
    }

    /**
     * Runs on the main thread: after a successful payment, the balance is reloaded through the
     * presenter, which reports back through setTotalAiDou.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        if ("pay_success_gold".equals(event.getmTag())) {
            mvpPresenter.loadAiDouCount();
        }
    }

    /**
     * Has no thread mode, so EventBus calls it on the posting thread; a login_success event
     * reloads the room there.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        switch (event.getmTag()) {
            case "login_success":
                refreshData();
                break;
        }
    }

    @Override
    public void onActivityCardClick(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO dto) {
        if(dto == null || StringUtils.isEmpty(dto.getUri())){
            return;
        }
        // URIs containing h5_pop open their url query parameter in a bottom sheet after the login
        // check, and the click event is logged even when url is empty. Other URIs go through the
        // router after the same check.
        if(dto.getUri().contains("h5_pop")){
            try {
                String url = Uri.parse(dto.getUri()).getQueryParameter("url");
                if(!StringUtils.isEmpty(url)){

                    Bundle bundle = new Bundle();
                    bundle.putString("url", LoginUriCheckUtil.check(url));
                    mWebViewBottomSheetDialog = WebViewBottomSheetDialog.create((BaseActivity) MatchLiveInteractionFragment.this.getActivity(),bundle);

                }
                String param = "&page=" + getPage() + "&act=3030&block=activity_pop&rseat=1&cont=" + dto.getCardid() + BaseActivity.getSourceParams(getActivity());
                RSDataPost.shared().addEvent(param);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else{
            RSRouter.shared().jumpToWithUri(getContext(), LoginUriCheckUtil.check(dto.getUri()));
        }
    }

    @Override
    public void onActivityCardClosedClick(LiveInteractionRoomInoEntity.RetDataDTO.CardDTO dto) {
        String param = "&page=" + getPage() + "&act=3030&block=activity_pop&rseat=close&cont=" + dto.getCardid() + BaseActivity.getSourceParams(getActivity());
        RSDataPost.shared().addEvent(param);
    }

    /**
     * True means the next switch to mobile data shows the hint.
     */
    private boolean mCanShowMobileToastLimit = true;

    /**
     * What codes for mLiveHandler; only HANDLE_PLAYER_START is public.
     */
    public final static int HANDLE_PLAYER_START = 17;
    private final int HANDLE_PRAISE_START = 18;
    private final int HANDLE_HISTORY_MESSAGE = 19;
    private final int HANDLE_PLAYER_HEART = 20;

    // 使用Handler发送消息，切到主线程执行
    private WeakReference<Activity> mWeakActivity = null;
    /**
     * Main-looper handler, so every action runs on the UI thread. Each message is dropped unless
     * the weak activity is valid and room live data exists; because the heartbeat reschedules
     * itself only after passing this guard, a failed guard also ends that loop.
     */
    private Handler mLiveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mWeakActivity == null
                    || !CommonUtils.isActivityValid(mWeakActivity.get())
                    || mvpPresenter == null
                    || mvpPresenter.getRetDataDTO() == null
                    || mvpPresenter.getRetDataDTO().getLive() == null) {
                return;
            }
            if (msg.what == HANDLE_PLAYER_START) {
               playVideo(mvpPresenter.getRetDataDTO().getCurrentPlayUrl());
            }else if(msg.what == HANDLE_PRAISE_START){
                if(mPraiseController != null){
                    // The interval is multiplied by 1000 on its way to the controller: an interval
                    // of 5 gives 5000.
                    mPraiseController.start(mvpPresenter.getRetDataDTO().getLive().getInterval() * 1000);
                }
            }else if (msg.what == HANDLE_HISTORY_MESSAGE) {
                // After the batch is shown, the arrival notice is sent; nothing happens if the
                // history presenter has no entities.
                if (mLIHistoryPresenter != null && mLIHistoryPresenter.getHistoryMessageEntities() != null) {
                    //加入群聊成功以后拉取到了必须的聊天信息并显示
                    mVgMessageListView.addMessageBatch(mLIHistoryPresenter.getHistoryMessageEntities());
                    //聊天消息显示完毕，发送一条消息
                    MatchLiveInteractionFragment.this.sendMessage("来了", 2010);
                }
            }else if(msg.what == HANDLE_PLAYER_HEART){
                if(mLIPlayerReportManager != null){
                    mLIPlayerReportManager.reportHeart();
                    // The heartbeat reports, then reposts itself after getLiveReportTime ms, until
                    // a pause, an error elsewhere or onDestroyView removes the message.
                    mLiveHandler.sendEmptyMessageDelayed(HANDLE_PLAYER_HEART,mLIPlayerReportManager.getLiveReportTime());
                }
            }
        }
    };

    private void showLiveEnd() {

    }

    /******************************************播放器回调********************************************/

    @Override
    public void onRenderingStart() {
        if (mLIPlayerReportManager != null) {
            // Both rendering start and prepare report code "1" before the loading state is hidden.
            mLIPlayerReportManager.report("1");
        }
        hideLiveLoading();
    }

    @Override
    public void onPrepared() {
        if (mLIPlayerReportManager != null) {
            mLIPlayerReportManager.report("1");
        }

        // Only the first prepare starts the heartbeat; pending heart messages are removed first,
        // so the loop is never doubled.
        if (isStartReportHeart) {
            if(mLIPlayerReportManager != null){
                isStartReportHeart = false;
                mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
                mLiveHandler.sendEmptyMessageDelayed(HANDLE_PLAYER_HEART,mLIPlayerReportManager.getLiveReportTime());
            }
        }
        // Audio focus is requested on every prepare, including retries.
        mAudioManagerController.requestAudioFocus();
    }

    @Override
    public void onLiveLoading() {
        mIsReload = false;
        showLiveLoading();
        if (mLIPlayerReportManager != null) {
            mLIPlayerReportManager.report("5");
        }
    }

    @Override
    public void onLiveLoadingFinished() {
        hideLiveLoading();
        if (mLIPlayerReportManager != null) {
            mLIPlayerReportManager.report("6");
        }
    }

    @Override
    public void onLiveResumed() {
        mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
        // After a resume, the heartbeat restarts only if it was started once before and the player
        // is actually playing.
        if(mLIPlayerReportManager != null && !isStartReportHeart && mVgMediaPlayer.isPlaying()){
            mLiveHandler.sendEmptyMessageDelayed(HANDLE_PLAYER_HEART,mLIPlayerReportManager.getLiveReportTime());
        }
    }

    @Override
    public void onLivePaused() {
        // Pausing stops the heartbeat loop until the next resume.
        mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
    }

    @Override
    public void onLiveStartPlay() {

    }

    @Override
    public void onLiveStopped() {

    }

    @Override
    public void onLivePlayError(int state, boolean isReplay, String errMsg) {
        mIsReload = true;
        // Each error while the network is up and a play URL exists queues another start through
        // the handler, so retries repeat for as long as errors keep arriving; every error is also
        // reported with code "3".
        if (NetworkUtil.isNetworkAvailable(getContext()) && mvpPresenter != null && mvpPresenter.getRetDataDTO() != null
                && mvpPresenter.getRetDataDTO().getCurrentPlayUrl() != null) {
            mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_START);
            Logcat.e("LIMediaPlayerFrameView", "播放失败 正在重试... ");
        }
        if (mLIPlayerReportManager != null) {
            mLIPlayerReportManager.report("3");
        }
    }

    @Override
    public void onLivePlayComplete() {
        if (mLIPlayerReportManager != null) {
            mLIPlayerReportManager.report("7");
        }
    }

    @Override
    public void setGiftSwitch() {

    }

    @Override
    public void onLuckyDrawDialogShow() {

    }

    @Override
    public void onReportUgcClick(LiveInteractionRoomInoEntity.RetDataDTO.LiveDTO liveDTO) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }

        // Reporting the room requires login, a live object, a context and a valid activity, and it
        // is sent with rtype 2.
        if (liveDTO == null
                || getContext() == null
                || !CommonUtils.isActivityValid(getActivity())) {
            return;
        }

        ReportUserEntity userEntity = new ReportUserEntity();
        userEntity.setLiveid(mLiveId);
        userEntity.setMatchid(mMatchId);
        userEntity.setUgcid(mUgcId);
        userEntity.setRtype(2);

        ReportUserDialog.toShow(getContext(), userEntity);
    }

    @Override
    public void onMessageItemClick(LiveMessageEntity entity) {
        if (entity == null
                || getContext() == null
                || !CommonUtils.isActivityValid(getActivity())) {
            return;
        }

        ReportUserEntity userEntity = new ReportUserEntity();
        // A message report carries the text and rtype 1; sender uid and nickname are filled only
        // when the message has extra data.
        userEntity.setRtext(entity.getText());
        if(entity.getExtra() != null){
            userEntity.setRuid(entity.getExtra().getUid());
            userEntity.setRnick(entity.getExtra().getNick_name());
        }
        userEntity.setLiveid(mLiveId);
        userEntity.setMatchid(mMatchId);
        userEntity.setUgcid(mUgcId);
        userEntity.setRtype(1);

        ReportUserDialog.toShow(getContext(), userEntity);
    }
}
