package com.ixsatro.mobile.video.interactionLiveRoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.huawei.hms.framework.common.NetworkUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSSendGiftEntity;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.NetWorkUtils;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.base.BaseMvpComponent;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.config.Config;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.ILRInfoAdapter;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.ILRMessageListAdapter;
import com.ixsatro.mobile.video.interactionLiveRoom.adapter.LiveChatAdapterDelegate;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRBottomMenuComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRCardInfoComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRCleanScreenGuideComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRMessageListComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRShoppingCartComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRStateComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRTitleComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRUserInfoDialog;
import com.ixsatro.mobile.video.interactionLiveRoom.component.ILRVideoComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.component.IQYVideoViewDecoration;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAnchorMatchEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRCommentatorEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRPlayRate;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRRankListEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRReportLikeTask;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRTransferFullTask;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractionView;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILRVideoLoadingObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.ILiveVolumeObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRIMManger;
import com.ixsatro.mobile.video.interactionLiveRoom.presenter.ILRPresenter;
import com.ixsatro.mobile.video.interactionLiveRoom.presenter.ILRReportPresenter;
import com.ixsatro.mobile.video.interactionLiveRoom.view.LikeAnimationView;
import com.ixsatro.mobile.video.interactionLiveRoom.view.IxsaTroViewPager;
import com.ixsatro.mobile.video.liveInteraction.controller.SoftInputWatcher;
import com.ixsatro.mobile.video.liveInteraction.listener.IBaseLivePlayerListener;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.liveInteraction.listener.IPerformGiftListener;
import com.ixsatro.mobile.video.liveInteraction.listener.OnMessageItemLongClickListener;
import com.ixsatro.mobile.video.liveInteraction.presenter.PraiseController;
import com.ixsatro.mobile.video.liveInteraction.view.LIInputDialog;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IGroupChatClickListener;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.AnchorBigGiftLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.AnchorGiftSelectDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.AnchorSmallGiftLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IAnchorGiftPlayCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.IGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveInteractionLayout;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.utils.ViewParentSwitcher;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;
import com.ixsatro.mobile.video.worldCup.utils.ReportUserDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.limlee.hipraiseanimationlib.HiPraiseAnimationView;

/**
 * Implements the many listener interfaces so the player, child components, dialogs, gift queues,
 * the IM manager and the volume subject all report back to this one object. Which of the two
 * layouts is active is never stored here; every branch asks mvpPresenter.isFullScreenMode(), so
 * the presenter's ILR state set in onILRTransferStartInner drives the mode.
 */
public class InteractionLiveRoomComponent extends BaseMvpComponent<ILRPresenter> implements IILRInteractionView,
        IOnItemClickListener,
        IBaseLivePlayerListener,
        ILRStateComponent.OnStateViewClickListener,
        ILRUserInfoDialog.OnReportClickListener,
        OnMessageItemLongClickListener<LiveMessageEntity>,
        IGiftListener,
        GiftTasks.OnPlayNextAnimListener,
        GiftPresenter.OnAiDouLoadListener,
        ILIGiftListener,
        IPerformGiftListener,
        LikeAnimationView.OnLikeClickListener,
        IILRTransferLifeStateObserver,
        ViewPager.OnPageChangeListener,
        View.OnClickListener,
        ILiveVolumeObserver,
        ILRIMManger.ILRIMListener,
        IEmoticonContract.IMsgClickListener,
        IGroupChatClickListener,
        IAnchorGiftPlayCallback, ILRVideoLoadingObserver {

    /**
     * Moved between parents by transferVideoViewParent: it lives in mRootView in full-screen mode
     * and inside the card component's root otherwise, always at child index 0 so overlays stay
     * above it.
     */
    private ILRVideoComponent mVgMediaPlayer;
    private TextView mTvFlingNo;
    private ILRTitleComponent mVgTitleView;
    private View mVWaterMarker;
    private ViewGroup mVgPraiseViewContainer;
    private ILRStateComponent mLIStateView;
    /**
     * Pager with exactly two pages added in initInfoView: index 0 is the clean-screen page, index
     * 1 the info page; several methods treat current item 0 as clean-screen mode.
     */
    private IxsaTroViewPager mVgILRInfo;
    private ILRInfoAdapter mILRInfoAdapter;
    private CardView mRootView;
    private FrameLayout mFlInteractionCardContainer;
    private ILRReportPresenter mLIPlayerReportPresenter;
    private LIInputDialog mDialogInput;
    private ILRBottomMenuComponent mVgBottomMenu;
    private HiPraiseAnimationView mVgPraiseView;
    private ILRMessageListComponent mVgMessageListView;
    private ILRUserInfoDialog mILRUserInfoDialog;
    /**
     * Incoming gift messages are converted into SendGiftEntity objects on this single worker
     * thread, so they are processed one at a time in arrival order; queue notifications are then
     * posted back with runOnUiThread.
     */
    private final ExecutorService mSingleThreadExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set to true by onLivePlayError and cleared by onRenderingStart; while true, playVideo does
     * not force mute in card mode, so a retry after an error keeps the current sound state.
     */
    private boolean mIsReload = false;
    private ILRCardInfoComponent mVgCardInfoComponent;
    private boolean mIsFirst = true;

    /**
     * Created lazily on the first getLiveInteractionLayout call that has a callback, then reused
     * for every parent switch.
     */
    private ViewParentSwitcher mInteractionLayoutParentSwitcher;
    private IILRInteractiveCallback mIILRInteractiveCallback;
    private IOnItemClickListener mIOnItemClickListener;
    private AnchorSmallGiftLayout mAnchorSmallGiftLayout;
    private GiftTasks mAnimGiftTasks;
    /**
     * Guards init against running twice and keeps onResume, onPause and onStop from touching the
     * presenters and queues that init creates.
     */
    private boolean isInited = false;
    private String mCover;
    private ILRShoppingCartComponent mVgShoppingCartCard;
    private PraiseController mPraiseController;
    private SoftInputWatcher mSoftInputWatcher;
    /**
     * Cached page key used as the s2 query value in shop jumps; filled on demand by getPage.
     */
    private String mActivityPage;

    public GiftPresenter getmGiftPresenter() {
        return mGiftPresenter;
    }

    private AnchorGiftSelectDialog mLIGiftDialog;
    private GiftPresenter mGiftPresenter;
    private String mMatchId;
    private String mUgcId;
    private String mLiveId;
    private String mLiveState;
    private ImageView mIvVolumeSwitcher;
    private ImageView mIvFullScreenClose;
    private LikeAnimationView mLikeAnimationView;
    private ILRReportLikeTask mReportLikeTask;
    /**
     * Number of likes tapped since the last report; reportLikeNum increments it and the
     * ILRReportLikeTask callback resets it to zero after sending.
     */
    private int mLikeNum;
    private View mVgInfoViews;
    private View mVgCleanScreenViews;
    /**
     * Mute state to restore after the player is stopped or restarted; captured on pause and before
     * a restart, forced to true when switching to card mode, and reapplied by onResumeInner and
     * the restart message.
     */
    private boolean mMuteStateForBackground;
    /**
     * Queue for large gift animations; receives system gifts through addSysGiftTask as well as
     * normal gifts, and playNextAnim prefers the system entries.
     */
    private GiftTasks mAnimBigGiftTasks;
    private AnchorBigGiftLayout mAnchorBigGiftLayout;
    private ILRCleanScreenGuideComponent mVgILRCleanScreenGuideComponent;
    /**
     * Passed as the first argument to every buildSendGiftEntity call, for own gifts and for gifts
     * received over IM.
     */
    private String chartId;
    private boolean isFrontend;
    /**
     * Wall-clock time of the last onStop; onResume passes the time elapsed since then to the
     * card's countdown.
     */
    private long mBackgroundTimestamp;
    private boolean mIsVideoDestroyed;
    /**
     * Becomes true at the end of the first transfer into full-screen mode; checkToPlayVideo
     * refuses to play until then, and reportVideoDestroy only reports once it is set.
     */
    private boolean mHasBeanComeIntoRoom;
    /**
     * The first quick reward asks for confirmation; once the user confirms, later quick rewards
     * skip the dialog for the life of this component.
     */
    private boolean isFirstQuickSendGift = true;

    public InteractionLiveRoomComponent(Context context) {
        super(context);
    }

    public InteractionLiveRoomComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InteractionLiveRoomComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs one praise burst through PraiseController.startOnce; reached through the
     * HANDLE_PRAISE_START message that startAutoPraise posts.
     */
    private void startPraiseTask() {
        if (mPraiseController != null) {
            mPraiseController.startOnce(1000);
        }
    }

    /**
     * Continuous praise animation for card mode: no-op before initInfoView has built the
     * controller or when the room is not live, otherwise shows the container and starts the
     * controller with 25000.
     */
    private void startPraiseTaskAuto() {
        if (mPraiseController == null) {
            return;
        }
        if (!isLiving()) {
            return;
        }
        mVgPraiseViewContainer.setVisibility(VISIBLE);
        mPraiseController.start(25000);
    }

    /**
     * Starts automatic praise only when all three hold: presenter data is ready, the room is live
     * and the view is in card mode. Called after both chat room info and auth info arrive, so
     * whichever arrives last starts it.
     */
    private void checkStartPraiseTaskAuto() {
        if (mvpPresenter.isDataReadyToShow() && mvpPresenter.isLiving() && !mvpPresenter.isFullScreenMode()) {
            startPraiseTaskAuto();
        }
    }

    /**
     * Stops praise and hides the container, then schedules HANDLE_PRAISE_VIEW_VISIBLE 2500 ms
     * later; the handler only re-shows the container if the view is in full-screen mode by then.
     * Removing the pending message first collapses repeated stops into one delayed check.
     */
    private void stopPraiseTaskAuto() {
        if (mPraiseController == null) {
            return;
        }
        mPraiseController.onStop();
        mVgPraiseViewContainer.setVisibility(View.INVISIBLE);
        mLiveHandler.removeMessages(HANDLE_PRAISE_VIEW_VISIBLE);
        mLiveHandler.sendEmptyMessageDelayed(HANDLE_PRAISE_VIEW_VISIBLE, 2500);
    }

    /**
     * Runs the one-time view setup. The activity-derived callback and listener must be assigned
     * before initInfoView, because initInfoView calls getActivity(), which reads
     * mIILRInteractiveCallback, and it also needs mVgMediaPlayer to attach the player listeners.
     */
    @Override
    protected void initView() {
        Activity activity = Utils.scanForActivity(getContext());
        mRootView = (CardView) this.findViewById(R.id.cv_interaction_live_room_root);
        mVgMediaPlayer = (ILRVideoComponent) this.findViewById(R.id.vg_ilr_media_player);
        mTvFlingNo = (TextView) this.findViewById(R.id.tv_ilr_filing_no);
        mVgILRInfo = (IxsaTroViewPager) this.findViewById(R.id.vp_ilr_info);
        // The host activity is picked up here only if it implements the interface;
        // setIILRInteractiveCallback can replace it later.
        if (activity instanceof IILRInteractiveCallback) {
            mIILRInteractiveCallback = (IILRInteractiveCallback) activity;
        }
        if (activity instanceof IOnItemClickListener) {
            mIOnItemClickListener = (IOnItemClickListener) activity;
        }
        mVWaterMarker = this.findViewById(R.id.iv_water_marker);
        mIvVolumeSwitcher = (ImageView) findViewById(R.id.btn_ilr_volume_switch);
        mIvVolumeSwitcher.setOnClickListener(this);
        mIvFullScreenClose = (ImageView) findViewById(R.id.btn_ilr_close);
        mIvFullScreenClose.setOnClickListener(this);
        mLIStateView = (ILRStateComponent) findViewById(R.id.vg_state_view);
        mLIStateView.setListener(this);
        mLIStateView.setIOnItemClickListener(this);
        initInfoView(activity);
        initCardInfoComponent();
        // Like reports are batched: reportLikeNum reposts this task, and when it finally runs it
        // sends the accumulated count for the current match and clears mLikeNum so the next burst
        // starts from zero.
        mReportLikeTask = new ILRReportLikeTask();
        mReportLikeTask.setIReportLikeCallback(likeNum -> {
            Logcat.e("InteractionLiveRoom", "requestReportLike 11  like num " + likeNum);
            if (mvpPresenter != null) {
                mvpPresenter.requestReportLike(mMatchId, likeNum);
                Logcat.e("InteractionLiveRoom", "requestReportLike :  like num " + mLikeNum);
                mLikeNum = 0;
            }
        });
        // The gift presenter reports the loaded balance back through OnAiDouLoadListener
        // (setTotalAiDou), so loadAiDou here fills the balance shown later in the gift dialog.
        mGiftPresenter = new GiftPresenter();
        mGiftPresenter.setListener(this);
        mGiftPresenter.loadAiDou();
    }

    /**
     * The card component is added to this view anchored at bottom end and starts GONE;
     * onILRTransferStartInner shows it in card mode and hides it in full-screen mode, and
     * transferVideoViewParent puts the player inside it in card mode.
     */
    private void initCardInfoComponent() {
        mVgCardInfoComponent = new ILRCardInfoComponent(getContext());
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.END | Gravity.BOTTOM;
        mVgCardInfoComponent.setLayoutParams(layoutParam);
        this.addView(mVgCardInfoComponent);
        mVgCardInfoComponent.setVisibility(GONE);
        mVgCardInfoComponent.setIOnItemClickListener(this);
    }

    /**
     * Builds the two overlay pages, wires their child components back to this object, sets up the
     * praise and gift layers and the soft-keyboard watcher, then fills the pager and lands on the
     * info page.
     */
    private void initInfoView(Activity activity) {

        // Both pages are inflated without attaching to the pager; the adapter adds them itself
        // once setViews supplies the list.
        mVgInfoViews = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_info, mVgILRInfo, false);
        mVgCleanScreenViews = LayoutInflater.from(getContext()).inflate(R.layout.layout_ilr_clean_screen, mVgILRInfo, false);
        mVgCleanScreenViews.findViewById(R.id.btn_ilr_exit_clean_screen).setOnClickListener(this);
        mFlInteractionCardContainer = (FrameLayout) mVgInfoViews.findViewById(R.id.id_ilr_interaction_card_container);
        mVgTitleView = (ILRTitleComponent) mVgInfoViews.findViewById(R.id.vg_title);
        mVgILRCleanScreenGuideComponent = (ILRCleanScreenGuideComponent) mVgInfoViews.findViewById(R.id.vg_ilr_clean_screen_guide);
        mLikeAnimationView = (LikeAnimationView) mVgInfoViews.findViewById(R.id.cv_like_animation);
        mLikeAnimationView.setOnLikeClickListener(this);
        // Double-tap likes stay disabled until onILRTransferEnd enables them in full-screen mode;
        // card mode disables them again.
        mLikeAnimationView.setEnableClick(false);
        mVgShoppingCartCard = new ILRShoppingCartComponent(getActivity());
        mVgBottomMenu = (ILRBottomMenuComponent) mVgInfoViews.findViewById(R.id.vg_bottom_menu);
        mDialogInput = new LIInputDialog((Activity) getContext());

        mVgShoppingCartCard.setIOnItemClickListener(this);
        mVgTitleView.setIOnItemClickListener(this);
        mVgBottomMenu.setIOnItemClickListener(this);

        mVgPraiseViewContainer = (ViewGroup) mVgInfoViews.findViewById(R.id.fl_ilr_praise_container);
        mVgPraiseView = (HiPraiseAnimationView) mVgInfoViews.findViewById(R.id.vg_praise);
        // Asks the praise view to draw above the rest of the window so the floating icons are not
        // covered by sibling views.
        mVgPraiseView.setZOrderOnTop(true);
        mPraiseController = new PraiseController(mVgPraiseView);
        // The icons the praise animation picks from; the array must hold drawable resource ids.
        mPraiseController.setHEARDS(new int[]{
                R.mipmap.ic_ilr_like_praise,
                R.mipmap.ic_ilr_like_love,
                R.mipmap.ic_ilr_like_horn,
                R.mipmap.ic_ilr_like_smile,
                R.mipmap.ic_ilr_like_star});

        mAnchorSmallGiftLayout = (AnchorSmallGiftLayout) mVgInfoViews.findViewById(R.id.perform_layout);
        mAnchorSmallGiftLayout.setListener(this);

        mAnchorBigGiftLayout = (AnchorBigGiftLayout) mVgInfoViews.findViewById(R.id.mAnchorBigGiftLayout);
        mAnchorBigGiftLayout.setIAnchorGiftPlayCallback(this);
        // Gives the big-gift layer a square area as tall as the screen is wide, e.g. a 1080 px
        // wide screen yields a 1080 px tall layer.
        int width = ScreenUtils.getScreenWidth(getContext());
        mAnchorBigGiftLayout.getLayoutParams().height = width;

        mVgMessageListView = (ILRMessageListComponent) mVgInfoViews.findViewById(R.id.vg_message_list);
        mVgMessageListView.setOnMessageItemLongClickListener(this);
        mVgMediaPlayer.addPlayerListener(this);
        mVgMediaPlayer.setILRVideoLoadingObserver(this);
        mSoftInputWatcher = new SoftInputWatcher();
        // Keyboard tracking is only installed when the activity has a window; without it the
        // message list never shifts for the input dialog.
        if (getActivity().getWindow() != null) {
            mSoftInputWatcher.watchSoftInputChanged(this, (isShow, softInputHeight, viewOffset) -> {
                if (mDialogInput == null || mDialogInput.getEtInput() == null) {
                    return;
                }
                // When the keyboard shows, the list and cart card move by the negative view offset
                // plus the input dialog's content height, e.g. offset 600 and content 120 give
                // -480, lifting them 480 px. The title is hidden 150 ms later and restored 150 ms
                // after the keyboard hides.
                if (isShow) {
                    int inputTranY = (int) (-viewOffset + mDialogInput.getContentHeight());
                    Logcat.e("SoftInputWatcher", "inputTranY:" + mDialogInput.getEtInput().getTranslationY()+" viewOffset: "+viewOffset+" contentHeight: " + mDialogInput.getContentHeight());
                    mVgMessageListView.setTranslationY(inputTranY);
                    mVgShoppingCartCard.updateOffset(inputTranY);

                    mLiveHandler.postDelayed(() -> {
                        if (mVgTitleView != null && mVgTitleView.getVisibility() == VISIBLE) {
                            mVgTitleView.setVisibility(GONE);
                        }
                    }, 150);

                } else {
                    mVgMessageListView.setTranslationY(0);
                    mVgShoppingCartCard.resetOffset();
                    mLiveHandler.postDelayed(() -> {
                        if (mVgTitleView != null && mVgTitleView.getVisibility() == GONE) {
                            mVgTitleView.setVisibility(VISIBLE);
                        }
                    }, 150);
                }
            });
        }
        // Page order is fixed: the clean-screen view goes in first (index 0) and the info view
        // second (index 1); exitCleanScreenMode then moves the pager to index 1 so the room opens
        // on the info page.
        List<View> views = new ArrayList<>();
        mILRInfoAdapter = new ILRInfoAdapter();
        views.add(mVgCleanScreenViews);
        views.add(mVgInfoViews);
        mVgILRInfo.setAdapter(mILRInfoAdapter);
        mVgILRInfo.addOnPageChangeListener(this);
        mILRInfoAdapter.setViews(views);
        exitCleanScreenMode();
    }

    /**
     * Builds a fresh chat adapter delegate on each call and binds the current mMatchId, so calling
     * it before init leaves the delegate without a match id. It is only installed when the message
     * list uses an ILRMessageListAdapter.
     */
    public void setLiveChatAdapter(String limitCall, LiveUrlEntity urlEntity) {
        LiveChatAdapterDelegate liveChatAdapter = new LiveChatAdapterDelegate(getContext(), urlEntity);
        liveChatAdapter.setIMsgClickListener(this);
        liveChatAdapter.setGroupItemClickListener(this);
        liveChatAdapter.setMatchId(mMatchId);
        liveChatAdapter.setLimitCall(limitCall);
        if (mVgMessageListView != null && mVgMessageListView.getMessageAdapter() instanceof ILRMessageListAdapter) {
            ((ILRMessageListAdapter) mVgMessageListView.getMessageAdapter()).setLiveChatAdapter(liveChatAdapter);
        }
    }

    /**
     * Returns the host's interaction layout, or null without a callback. On the first call it
     * prepares the switcher with that layout, the card container and a 514-unit wide layout,
     * inserting at index 0; onILRTransferEnd then calls switchParent with 1 in full-screen mode
     * and 0 in card mode.
     */
    private LiveInteractionLayout getLiveInteractionLayout() {
        if (mIILRInteractiveCallback != null) {
            if (mInteractionLayoutParentSwitcher == null) {
                mInteractionLayoutParentSwitcher = new ViewParentSwitcher();
                FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(514), LayoutParams.WRAP_CONTENT);
                mInteractionLayoutParentSwitcher.init(
                        mIILRInteractiveCallback.getLiveInteractionLayout(),
                        mFlInteractionCardContainer,
                        layoutParam);
                mInteractionLayoutParentSwitcher.setViewIndexInNewParent(0);
            }
            return mIILRInteractiveCallback.getLiveInteractionLayout();
        }
        return null;

    }

    /**
     * Message codes for mLiveHandler; each code is matched in handleMessage, and onDestroy removes
     * all pending ones.
     */
    public static final int HANDLE_PLAYER_START = 17;
    private static final int HANDLE_PRAISE_START = 18;
    private static final int HANDLE_HISTORY_MESSAGE = 19;
    private static final int HANDLE_PLAYER_HEART = 20;
    public static final int HANDLE_PLAYER_RESTART = 23;
    public static final int HANDLE_CHANGE_FORMAT = 21;
    private static final int HANDLE_PRAISE_VIEW_VISIBLE = 22;

    /**
     * Playback is posted to the handler rather than started directly, so it runs on the main
     * looper only after the handler's activity and data checks pass; nothing is posted when the
     * presenter has no video options yet.
     */
    private void startPlayer() {
        if (mvpPresenter.getILRVideoViewOption() != null) {
            mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_START);
        }
        Logcat.e("InteractionLiveRoom", "startPlayer");
    }

    /**
     * Captures the current mute state before restarting, because playVideo may force mute in card
     * mode; the HANDLE_PLAYER_RESTART branch reapplies the captured state right after playing.
     */
    private void reStartPlayer() {
        if (mvpPresenter.getILRVideoViewOption() != null) {
            mMuteStateForBackground = isMute();
            Logcat.e("InteractionLiveRoom", "restartPlayer mMuteStateForBackground " + mMuteStateForBackground);
            mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_RESTART);
        }
        Logcat.e("InteractionLiveRoom", "restartPlayer");
    }

    /**
     * Every message first passes three guards: a callback must exist, its activity must be valid,
     * and presenter data must be ready. Messages failing them are dropped, not retried, so callers
     * that need a retry must post again.
     */
    private final Handler mLiveHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIILRInteractiveCallback == null) {
                return;
            }
            Activity activity = mIILRInteractiveCallback.getComponnentActivity();
            if (!CommonUtils.isActivityValid(activity)) {
                return;
            }
            if (mvpPresenter == null || !mvpPresenter.isDataReadyToShow()) {
                return;
            }
            if (msg.what == HANDLE_PLAYER_RESTART) {
                playVideo();
                mVgMediaPlayer.setVideoMute(mMuteStateForBackground);
                Log.e("IQYPlayerKernel", "HANDLE_PLAYER_RESTART");
                Logcat.e("InteractionLiveRoom", "HANDLE_PLAYER_RESTART");
            } else if (msg.what == HANDLE_PLAYER_START) {
                playVideo();
                Log.e("IQYPlayerKernel", "HANDLE_PLAYER_START");
                Logcat.e("InteractionLiveRoom", "HANDLE_PLAYER_START");
            } else if (msg.what == HANDLE_PRAISE_START) {
                startPraiseTask();
                Logcat.e("InteractionLiveRoom", "HANDLE_PRAISE_START");
            } else if (msg.what == HANDLE_HISTORY_MESSAGE) {
                if (mvpPresenter != null && mvpPresenter.getHistoryMessageEntities() != null) {
                    if (isInteractiveOpened()) {
                        mVgMessageListView.addMessageBatch(mvpPresenter.getHistoryMessageEntities());
                    }
                    String announcement = mvpPresenter.getMatchChatRoomInfo().getAnnouncement();
                    LiveMessageEntity tipMessage = TencentLiveIMManager.getInstance().setTipMessage(announcement);
                    setChatMessage(tipMessage, false);
                    Logcat.e("InteractionLiveRoom", "showHistoryMessage: addMessageBatch 1");
                }
                Logcat.e("InteractionLiveRoom", "showHistoryMessage: addMessageBatch 2");
            } else if (msg.what == HANDLE_PLAYER_HEART) {
                if (mLIPlayerReportPresenter != null && mVgMediaPlayer.isPlaying()) {
                    mLIPlayerReportPresenter.reportVideoHeart();
                    sendEmptyMessageDelayed(HANDLE_PLAYER_HEART, mLIPlayerReportPresenter.getLiveReportTime());
                }
            } else if (msg.what == HANDLE_CHANGE_FORMAT) {
                if (mLIPlayerReportPresenter != null) {
                    changeVideoFormat();
                }
            } else if (msg.what == HANDLE_PRAISE_VIEW_VISIBLE) {
                if (mvpPresenter.isFullScreenMode()) {
                    mVgPraiseViewContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Posts a single praise burst 2000 ms later, only when the barrage switch is open.
     */
    private void startAutoPraise() {
        if (isInteractiveOpened()) {
            mLiveHandler.sendEmptyMessageDelayed(HANDLE_PRAISE_START, 2000);
        }
    }

    /**
     * The barrage switch doubles as the general interaction switch: it gates the chat list,
     * incoming chat messages, history, automatic praise and the shopping cart card.
     */
    private boolean isInteractiveOpened() {
        return mvpPresenter.isBarrageOpen();
    }

    /**
     * Stores the room info and barrage settings in the presenter before touching any view, because
     * the bottom menu calls below read isInteractiveOpened from those settings. Null data is still
     * stored and still leads to the play and praise checks.
     */
    public void setChatRoomInfo(MatchChatRoomInfo data, NewMatchDetailEntity.RetDataBean.BarrageInfoBean barrageInfo) {
        mvpPresenter.setMatchChatRoomInfo(data);
        mvpPresenter.setBarrageInfo(barrageInfo);
        if (data != null) {
            CommonUtils.setTextAndVisible(mTvFlingNo, data.getFilingNo());
            mVgTitleView.setChatRoomInfo(data);
            mVgBottomMenu.handleCannotIM(isInteractiveOpened());
            // The gift switch is read from the host callback, so this call needs the callback to
            // be set.
            mVgBottomMenu.setMenuList(data.getPropList(), isInteractiveOpened(), mIILRInteractiveCallback.isGiftSwitch());
            mVgCardInfoComponent.setChatRoomInfo(data);
            mCover = data.getCoverImg();
            mLIStateView.setCover(mCover);
            // Warms Glide's cache with the blurred cover so later loads of the same URL with the
            // same transformation can be served from cache.
            preloadCover();
        }
        checkToPlayVideo();
        Logcat.e("ILRVideoView", "checkToPlayVideo setChatRoomInfo");
        checkStartPraiseTaskAuto();
    }

    private void showMessageListView() {
        mVgMessageListView.setVisibility(isInteractiveOpened() ? VISIBLE : GONE);
    }

    /**
     * Automatic praise bursts only start for a live room with ready data; chat like and rank
     * updates and praise clicks come through here.
     */
    private void checkToStartAutoPraise() {
        if (!isLiving() || !mvpPresenter.isDataReadyToShow()) {
            return;
        }
        startAutoPraise();
    }

    /**
     * Skipped when the activity is no longer valid, since Glide refuses requests bound to a
     * destroyed activity.
     */
    private void preloadCover() {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        Glide.with(getContext())
                .asBitmap()
                .load(mCover)
                .transform(new BlurTransformation())
                .preload();
    }

    public void setFuDai(LuckyBagComponent luckyBagComponent) {
        mVgTitleView.setFuDai(luckyBagComponent);
    }

    public void removeFuDai() {
        mVgTitleView.removeFuDai();
    }

    /**
     * When init has already created the report presenter, its source parameters are refreshed from
     * the new host activity; otherwise init sets them itself.
     */
    public void setIILRInteractiveCallback(IILRInteractiveCallback IILRInteractiveCallback) {
        this.mIILRInteractiveCallback = IILRInteractiveCallback;
        if (mLIPlayerReportPresenter != null) {
            mLIPlayerReportPresenter.setS2S3(BaseActivity.getSourceParams(getActivity()));
        }
    }

    /**
     * Registers both subscriber methods (event and onEvent); onDestroy unregisters them.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    /**
     * One-time setup for a match: a second call with another id is ignored. It relies on initView
     * having built the praise controller and gift layouts, registers this object's IM manager on
     * the shared TencentLiveIMManager so IM callbacks land here, wires two separate animation
     * queues, and loads data.
     */
    public void init(String matchId) {
        if (!isInited) {
            this.mMatchId = matchId;
            mLIPlayerReportPresenter = new ILRReportPresenter();
            mLIPlayerReportPresenter.setMatchId(mMatchId);
            // Every report from this presenter carries the page value "400".
            mLIPlayerReportPresenter.setPage("400");
            if (mIILRInteractiveCallback != null) {
                mLIPlayerReportPresenter.setS2S3(BaseActivity.getSourceParams(getActivity()));
            }
            mPraiseController.addPraiseWithCallback();
            mILRIMManager = new ILRIMManger();
            mILRIMManager.setILRIMListener(this);
            TencentLiveIMManager.getInstance().setILRIMManger(mILRIMManager);

            // 小礼物
            mAnimGiftTasks = new GiftTasks();
            mAnimGiftTasks.listener = this;
            mAnchorSmallGiftLayout.setAnimTask(mAnimGiftTasks);
            // 大礼物
            mAnimBigGiftTasks = new GiftTasks();
            mAnimBigGiftTasks.listener = this;
            mAnchorBigGiftLayout.setAnimTask(mAnimBigGiftTasks);

            refreshData();
            isInited = true;
        }
    }

    public void setChartId(String chartId) {
        this.chartId = chartId;
    }

    public ILRPresenter gerILRPresenter() {
        return mvpPresenter;
    }

    /**
     * Reloads the gift list through the presenter, then either hides the state view or shows the
     * error state depending on network connectivity; also run after login and on retry clicks.
     */
    @Override
    public void refreshData() {
        super.refreshData();
        mvpPresenter.loadLiveAllGiftData();
        if (NetWorkUtils.isNetworkConnected(SSApplication.getInstance())) {
            mLIStateView.hide();
        } else {
            showError();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_interaction_live_room;
    }

    @Override
    protected ILRPresenter createPresenter() {
        return new ILRPresenter(this);
    }

    /**
     * Identity of this component as a volume observer; updateVolumeState ignores notifications
     * carrying the same key so a change made here is not applied twice.
     */
    @Override
    public int key() {
        return 2;
    }

    @Override
    public void onChatInteractionDialogShow(String msgId, String targetName, String targetIcon, String sendMessageContent, String targetID, String targetType, String supportTeamId) {

    }

    @Override
    public void onILRChatInteractionDialogShow(String msgId, String nickName, String avatar, String text, String target_id, String target_type, String camp) {

    }

    /**
     * Sends a system message of type 1202 when logged in; it is also invoked at the end of each
     * transfer into full-screen mode.
     */
    @Override
    public void onJoinGroupSuccess() {
        if (LoginUtils.isLogin()) {
            sendMessage("加入直播间", 1202);
        }
        Logcat.e("InteractionLiveRoom", "onJoinGroupSuccess");
    }

    @Override
    public void setGiftSwitch() {

    }

    /**
     * Ignored before init, because the IM manager is only created there.
     */
    public void setIMGroupId(String id) {
        if (mILRIMManager != null) {
            mILRIMManager.setGroupId(id);
        }
    }

    @Override
    public void onLiveStartPlay() {

    }

    @Override
    public void onLiveStopped() {

    }

    /**
     * The send listener is reset on every show; sent text goes to validateContent, which hands it
     * to the host for checking and sending.
     */
    private void showInput() {
        if (mDialogInput != null) {
            mDialogInput.setOnTextSendListener(this::validateContent);
            mDialogInput.show();
        }
    }

    public void onShowMessageInPutClick() {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }
        showInput();
    }

    /**
     * User-level mute change: ignored once the live has ended, applied to the views and player,
     * remembered for background restore, and broadcast through the host's volume subject so other
     * observers can sync.
     */
    public void setMute(boolean isMute) {
        if (mvpPresenter.isLiveEnd()) {
            return;
        }
        setMuteInner(isMute);
        mMuteStateForBackground = isMute;
        if (mIILRInteractiveCallback != null && mIILRInteractiveCallback.getILiveVolumeSubject() != null) {
            Logcat.e("InteractionLiveRoom", "LiveVolumeSubjectImpl ILR notifyVolumeChanged key isMute" + isMute);
            mIILRInteractiveCallback.getILiveVolumeSubject().notifyVolumeChanged(this);
        }
    }

    /**
     * Applies a mute state to the icons and player without remembering or broadcasting it; used
     * for remote volume updates and lifecycle transitions so they do not start a notification
     * loop.
     */
    public void setMuteInner(boolean isMute) {
        if (mvpPresenter.isLiveEnd()) {
            return;
        }
        mIvVolumeSwitcher.setImageResource(isMute ? R.mipmap.ic_ilr_full_screen_volume_off : R.mipmap.ic_ilr_full_screen_volume_normal);
        mVgCardInfoComponent.setIvCardVolumeState(isMute);
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.setVideoMute(isMute);
            Logcat.e("InteractionLiveRoom", "LiveVolumeSubjectImpl ILR mVgMediaPlayer.setVideoMute" + isMute);
        }
    }

    /**
     * The switch value is not used; a logged-in tap opens the gift dialog with an empty target.
     */
    public void onGiftSwitchClick(boolean isSwitch) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }
        onGiftDialogShow("", "", "", "", "", "");
    }

    /**
     * Both shorter overloads end in the seven-argument version; this one passes an empty gift id,
     * so no gift is preselected beyond the default.
     */
    @Override
    public void onGiftDialogShow(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetTyped, String supportTeamId) {
        onGiftDialogShow(targetName, targetIcon, sendMessageContent, targetID, targetTyped, supportTeamId, "");
    }

    @Override
    public void onGiftDialogShow(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetType, String supportTeamId, boolean isLivingRedEnvelope, boolean isClickChat) {
        onGiftDialogShow(targetName, targetIcon, sendMessageContent, targetID, targetType, supportTeamId);
    }

    /**
     * Checks run in order: network first, then a non-empty gift list (asking the host to reload
     * when empty), then a data refilter, and finally an early return if a dialog is already
     * showing. A new dialog is built each time and shown 100 ms later on the main handler.
     */
    @Override
    public void onGiftDialogShow(String targetName, String targetIcon, String sendMessageContent, String targetID, String targetTyped, String supportTeamId, String giftId) {
        if (!RSNetUtils.isNetworkConnected(getContext())) {
            ToastUtil.showToast("网络错误，请检查网络");
            return;
        }
        if (CommonUtils.isListEmpty(mvpPresenter.getNewGiftDtoList())) {
            ToastUtil.showToast("礼物准备中，请稍后");
            mIILRInteractiveCallback.reLoadGiftData();
            return;
        }
        mvpPresenter.reFilterDataLists();
        if (mLIGiftDialog != null && mLIGiftDialog.isShowing()) {
            return;
        }
        List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftDtoList = mvpPresenter.getNewGiftDtoList();
        mvpPresenter.setSendGiftReceiverEntity(targetName, targetIcon, sendMessageContent, targetID, targetTyped, supportTeamId);
        createGiftDialog(newGiftDtoList, giftId);
        PayGoldTotalEntity payGoldTotalEntity = mvpPresenter.getPayGoldTotalEntity();
        if (payGoldTotalEntity != null && payGoldTotalEntity.getRetData() != null) {
            mLIGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
        }
        Dispatcher.getMainHandler().postDelayed(() -> mLIGiftDialog.show(), 100);
    }

    /**
     * Preselects the gift whose id equals giftId, e.g. "g3" at index 2 is marked selected and the
     * dialog opens on page 2. If giftId is empty, unmatched, or matches index 0, currentPage stays
     * 0 and the first gift is marked selected. The entry at currentPage also becomes the
     * presenter's selected gift.
     */
    private void createGiftDialog(List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftDtoList, String giftId) {
        mLIGiftDialog = new AnchorGiftSelectDialog(getContext());
        mLIGiftDialog.setListener(this);
        mLIGiftDialog.setILIGiftListener(this);
        mLIGiftDialog.setSenderReceiverData(mvpPresenter.getSendGiftReceiverEntity());
        int currentPage = 0;
        if (!CommonUtils.isListEmpty(newGiftDtoList)) {
            for (int i = 0; i < newGiftDtoList.size(); i++) {
                GIftAllEntity.RetDataBean.GiftDtoBean entity = newGiftDtoList.get(i);
                String id = entity.getId();
                if (!TextUtils.isEmpty(giftId) && giftId.equals(id)) {
                    entity.setSelected(true);
                    currentPage = i;
                    break;
                }
            }
            if (currentPage == 0) {
                newGiftDtoList.get(currentPage).setSelected(true);
            }
        }
        mLIGiftDialog.setGiftData(newGiftDtoList, currentPage);
        if (newGiftDtoList != null && newGiftDtoList.size() > 0) {
            if (newGiftDtoList.size() - 1 >= currentPage)
                mvpPresenter.setSelectedGift(newGiftDtoList.get(currentPage));
        }
    }

    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean, int giftPosition) {
        uploadGiftClick("gift");
        onGiftItemClick(giftDtoBean, giftPosition, 0);
    }

    /**
     * Only records the selection; sending happens later through sendGiftBySelf.
     */
    @Override
    public void onGiftItemClick(GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean, int giftPosition, int currentPage) {
        mvpPresenter.setSelectedGift(giftDtoBean);
    }

    /**
     * Returns "0" when no balance has been loaded yet, so callers always get a parseable string.
     */
    @Override
    public String getTotalAiDou() {
        return mvpPresenter.getPayGoldTotalEntity() == null || mvpPresenter.getPayGoldTotalEntity().getRetData() == null ? "0" : mvpPresenter.getPayGoldTotalEntity().getRetData().getTotal();
    }

    /**
     * Reports the click to the host listener, then opens the shop page with this component's page
     * key as s2.
     */
    @Override
    public void onGiftAiDouClick() {
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("click_anchor_gift_dialog", 0, "pay");
        }
        BaseViewUtils.intentToJumpUri(getContext(), "xytynew://event?page_key=aiDouShop&need_login=1&s2=" + getPage() + "&s3=gift_pop");
    }

    @Override
    public void onAiDouInsufficientWhenSend() {
        uploadGiftClick("send");
        BaseViewUtils.intentToJumpUri(getContext(), "xytynew://event?page_key=aiDouShop&need_login=1&s2=" + getPage() + "&s3=gift_pop");
    }

    /**
     * Own gift send: reports, requires a selected gift, closes the dialog, builds and stores the
     * entity, checks price against the local balance, then starts the local animation and queues
     * it. Example: price "10", balance "25" leaves "15" locally; price "30" opens the shop
     * instead. A price of "0" or an empty balance skips the check.
     */
    @Override
    public void sendGiftBySelf(SendGiftReceiverEntity receiverEntity) {
        uploadGiftClick("send");
        if (mvpPresenter.getSelectedGift() == null) {
            return;
        }
        if (mLIGiftDialog != null && mLIGiftDialog.isShowing()) {
            mLIGiftDialog.dismiss();
        }
        GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = mvpPresenter.getSelectedGift();
        String beanPriceAndroid = giftDtoBean.getBeanPriceAndroid();
        SendGiftEntity sendGiftEntity = mvpPresenter.buildSendGiftEntity(
                chartId,
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME),
                SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                receiverEntity.getSupportTeamId(),
                giftDtoBean.getShowSize(),
                giftDtoBean.getId(),
                giftDtoBean.isIsDoubleHit(),
                receiverEntity.getTargetId(),
                receiverEntity.getTargetName(),
                receiverEntity.getTargetIcon(),
                receiverEntity.getTargetType(),
                receiverEntity.getSendMessageContent(),
                "1",
                giftDtoBean.getGiftName(),
                giftDtoBean.getPreviewImage(),
                mLiveId);
        // The entity stored here is what sendGiftToService later reads when submitting the gift.
        mvpPresenter.setSendGiftEntity(sendGiftEntity);
        if (!TextUtils.equals(beanPriceAndroid, "0")) {
            long giftAmount = Long.parseLong(Utils.rvZeroAndDot(beanPriceAndroid));
            PayGoldTotalEntity payGoldTotalEntity = mvpPresenter.getPayGoldTotalEntity();
            if (payGoldTotalEntity == null || payGoldTotalEntity.getRetData() == null) {
                ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
                onAiDouInsufficientWhenSend();
                return;
            }
            String total = payGoldTotalEntity.getRetData().getTotal();
            if (!TextUtils.isEmpty(total)) {
                long aiDou = Long.parseLong(Utils.rvZeroAndDot(total));
                if (giftAmount > aiDou) {
                    ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
                    onAiDouInsufficientWhenSend();
                    return;
                }
                // The local balance is reduced right away so the dialog shows the new total
                // without waiting for a reload; a pay_success_gold event reloads it.
                payGoldTotalEntity.getRetData().setTotal(String.valueOf((aiDou - giftAmount)));
            }
        }
        mAnchorSmallGiftLayout.sendGiftBySelf(mvpPresenter.getSendGiftEntity());

        addGiftToQueue(sendGiftEntity);
    }

    /**
     * Appends the selected gift id to the seat when one exists, e.g. "send" with gift id "88"
     * becomes "send-88".
     */
    public void uploadGiftClick(String rseat) {
        if (mIOnItemClickListener != null) {
            String s2 = "";
            if (mvpPresenter != null && mvpPresenter.getSelectedGift() != null) {
                s2 = mvpPresenter.getSelectedGift().getId();
            }
            if (!TextUtils.isEmpty(s2)) {
                rseat += "-" + s2;
            }
            mIOnItemClickListener.onItemClickListener("click_anchor_gift_dialog", 0, rseat);
        }
    }

    /**
     * Incoming gift messages are dropped in card mode; both gift receivers check this first.
     */
    @Override
    public boolean isIgnoreMsg() {
        return !mvpPresenter.isFullScreenMode();
    }

    /**
     * The image view is not used; the click only may start automatic praise and reports action 103
     * for the current match, live and ugc ids.
     */
    public void onPraiseClick(ImageView view) {
        checkToStartAutoPraise();
        mvpPresenter.toReportAction(mMatchId, mLiveId, mUgcId, 103);
    }

    /**
     * Debounces likes: every tap increments the count and reposts the report task 1500 ms ahead,
     * so the task only runs after 1.5 s without taps. Example: four taps 500 ms apart produce one
     * report of 4, sent 1.5 s after the last tap.
     */
    public void reportLikeNum() {
        mLikeNum = mLikeNum + 1;
        Logcat.e("InteractionLiveRoom", "reportLikeNum :  like num " + mLikeNum);
        mReportLikeTask.setLikeNum(mLikeNum);
        mLiveHandler.removeCallbacks(mReportLikeTask);
        mLiveHandler.postDelayed(mReportLikeTask, 1500);
    }

    public void onVolumeSwitchClick(boolean isMute) {
        if (mVgMediaPlayer != null) {
            setMute(isMute);
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_irl_full_volume_switcher", 0, isMute);
            }
        }
        Logcat.e("InteractionLiveRoom", "setMute onVolumeSwitchClick " + isMute);
    }

    /**
     * Work is skipped until init has run; after resuming playback, it advances the card countdown
     * by the time spent since the last onStop and re-sends exposure reports.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isInited) {
            isFrontend = true;
            onResumeInner();
            if (mIsFirst) {
                mIsFirst = false;
            }
            updateCountDown(System.currentTimeMillis() - mBackgroundTimestamp);

            reportFullModeExplore();
            reportComponentExplore();
        }
        Logcat.e("InteractionLiveRoom", "onResume timestamp: " + SystemClock.elapsedRealtimeNanos() + " isPlaying: " + mVgMediaPlayer.isPlaying() + " isMute: " + mVgMediaPlayer.isMute() + " isLiving " + isLiving());
    }

    /**
     * Only a live room is resumed. Praise resumes in card mode only, the player is woken, resumed
     * and seeked with -1, and the mute state saved before backgrounding is reapplied.
     */
    private void onResumeInner() {
        if (isLiving()) {
            if (!mvpPresenter.isFullScreenMode())
                mPraiseController.onResume();
            mediaPlayerResume();
            setMuteInner(mMuteStateForBackground);
            Logcat.e("InteractionLiveRoom", "LiveVolumeSubjectImpl setMuteInner onResume " + mMuteStateForBackground);
            Logcat.e("InteractionLiveRoom", "onResume video isLiving");
        }
    }

    private void mediaPlayerResume() {
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.wakeUp();
            mVgMediaPlayer.resume();
            mVgMediaPlayer.seekTo(-1);
        }
    }

    /**
     * The mute state is captured before pausing because onStopInner forces mute on; onResumeInner
     * restores this saved value.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isInited) {
            mMuteStateForBackground = isMute();
            onPauseInner();
        }
    }

    private void onPauseInner() {
        mediaPlayerPause();
        mVgShoppingCartCard.hide();
    }

    private void mediaPlayerPause() {
        if (mVgMediaPlayer != null) {
            mVgMediaPlayer.pause();
            Logcat.e("InteractionLiveRoom", "onPause isLiving timestamp: " + SystemClock.elapsedRealtimeNanos());
        }
    }

    /**
     * Records when the view went to the background; onResume uses this timestamp for the
     * countdown.
     */
    @Override
    public void onStop() {
        if (isInited) {
            isFrontend = false;
            onStopInner();
            mBackgroundTimestamp = System.currentTimeMillis();
            Logcat.e("InteractionLiveRoom", "onStop timestamp: " + SystemClock.elapsedRealtimeNanos() + " isPlaying: " + mVgMediaPlayer.isPlaying() + " isMute: " + mVgMediaPlayer.isMute());
        }
        Logcat.e("InteractionLiveRoom", " onStop 1  mMuteStateForBackground " + mMuteStateForBackground);
    }

    /**
     * Forces mute before stopping the player so nothing plays while backgrounded; the user's
     * choice survives in mMuteStateForBackground.
     */
    private void onStopInner() {
        Logcat.e("InteractionLiveRoom", " onStop 0  mMuteStateForBackground " + mMuteStateForBackground);
        if (!mvpPresenter.isFullScreenMode())
            mPraiseController.onStop();
        mVgMediaPlayer.sleep();
        setMuteInner(true);
        mVgMediaPlayer.stop();
        Logcat.e("InteractionLiveRoom", "onStop isLiving timestamp: " + SystemClock.elapsedRealtimeNanos());
    }

    /**
     * Tears down in a single try block, so a failure in one step skips the rest. The player is
     * stopped and released on a new thread, every handler message and the pending like task are
     * removed so no delayed callback touches released views, and the shared DialogUtil.dialog is
     * dismissed and cleared.
     */
    public void onDestroy() {
        try {
            reportVideoDestroy();
            if (mVgShoppingCartCard != null) {
                mVgShoppingCartCard.onDestroy();
            }
            mSoftInputWatcher.removeWatchSoftInputChanged();
            mPraiseController.onStop();
            mVgMediaPlayer.removePlayerListener(this);
            Dispatcher.runOnNewThread(() -> {
                mVgMediaPlayer.stop();
                mVgMediaPlayer.release();
            });
            mVgBottomMenu.release();
            mLiveHandler.removeMessages(HANDLE_PRAISE_START);
            mLiveHandler.removeMessages(HANDLE_PLAYER_START);
            mLiveHandler.removeMessages(HANDLE_HISTORY_MESSAGE);
            mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
            mLiveHandler.removeMessages(HANDLE_CHANGE_FORMAT);
            mLiveHandler.removeMessages(HANDLE_PRAISE_VIEW_VISIBLE);
            mLiveHandler.removeCallbacks(mReportLikeTask);
            EventBus.getDefault().unregister(this);
            if (DialogUtil.dialog != null) {
                DialogUtil.dialog.dismiss();
            }
            DialogUtil.dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the destroy report only for a room the user actually entered, with ready data and
     * after init; called from onDestroy, when the close animation ends and when the live ends.
     */
    private void reportVideoDestroy() {
        if (mLIPlayerReportPresenter != null
                && mHasBeanComeIntoRoom
                && mvpPresenter.isDataReadyToShow()
                && isInited) {
            mLIPlayerReportPresenter.reportVideo("10"); ///视频销毁
        }
    }

    private ILRIMManger mILRIMManager;

    public boolean isLiving() {
        return mvpPresenter.isLiving();
    }

    /**
     * Stops the current stream, hands the presenter's video options to the player and updates the
     * report fields. In card mode the player is muted unless this is a reload after an error. Any
     * exception switches the player to its error view.
     */
    private void playVideo() {
        try {
            mVgMediaPlayer.stop();
            mVgMediaPlayer.setVideoViewOption(mvpPresenter.getILRVideoViewOption());
            resetDr();
            if (!mvpPresenter.isFullScreenMode() && !mIsReload) {
                mVgMediaPlayer.setVideoMute(true);
            }
            Logcat.e("ILRVideoView", "setVideoViewOption playvideo");
            Logcat.e("InteractionLiveRoom", "ILR-------------playVideo");
        } catch (Exception e) {
            e.printStackTrace();
            mVgMediaPlayer.showError();
        }
    }

    /**
     * Shows the error state: cancels pending praise, stops praise, pauses the player and hides the
     * cart card; failures are only logged.
     */
    private void showError() {
        try {
            mLiveHandler.removeMessages(HANDLE_PRAISE_START);
            mPraiseController.onStop();
            mVgMediaPlayer.pause();
            mLIStateView.showError();
            mVgShoppingCartCard.hide();
            Logcat.e("LIMediaPlayerFrameView", "showError");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the balance in the presenter and refreshes an existing gift dialog, so a balance
     * loaded while the dialog is open appears immediately.
     */
    @Override
    public void setTotalAiDou(PayGoldTotalEntity payGoldTotalEntity) {
        mvpPresenter.setPayGoldTotalEntity(payGoldTotalEntity);
        if (payGoldTotalEntity != null && payGoldTotalEntity.getRetData() != null && mLIGiftDialog != null) {
            mLIGiftDialog.setAiDouTotal(Utils.rvZeroAndDot(payGoldTotalEntity.getRetData().getTotal()));
        }
    }

    /**
     * Reports action 102 with the selected gift id once the server accepts a gift; nothing is
     * reported when no gift is selected.
     */
    @Override
    public void sendGiftSuccess(SSSendGiftEntity.ActivityLuckDrawData resData) {
        if (mvpPresenter.getSelectedGift() != null)
            mvpPresenter.toReportAction(mMatchId, mLiveId, mUgcId, mvpPresenter.getSelectedGift().getId(), 102);
    }

    @Override
    public void onReqRankListSucceed(ILRRankListEntity.RetData data) {
        mVgTitleView.setRankListInfo(data);
    }

    @Override
    public void onReqRankListFailed(String err) {

    }

    @Override
    public void onReqAnchorMatchSuccess(List<ILRAnchorMatchEntity.RetDataBean.ListBean> list) {
        mLIStateView.setRelativeMatch(list, this, mvpPresenter.isFullScreenMode());
    }

    @Override
    public void onReqAnchorMatchFailure(String errMsg) {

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
        if (mVgMediaPlayer != null && !mVgMediaPlayer.isAgoraUserOff()) {
            mVgMediaPlayer.hideState();
        }
    }

    /**
     * The first rendered frame ends any reload phase, so later playVideo calls in card mode mute
     * again.
     */
    @Override
    public void onRenderingStart() {
        mIsReload = false;
        if (mLIPlayerReportPresenter != null) mLIPlayerReportPresenter.reportVideo("2"); ///渲染开始
        hideLiveLoading();
    }

    /**
     * Starts the heartbeat after the first report interval once the stream is prepared.
     */
    @Override
    public void onPrepared() {
        if (mLIPlayerReportPresenter != null) mLIPlayerReportPresenter.reportVideo("1"); ///资源准备完毕
        reportHeart();
    }

    @Override
    public void onLiveLoading() {
        showLiveLoading();
        if (mLIPlayerReportPresenter != null) mLIPlayerReportPresenter.reportVideo("5"); ///卡顿开始
    }

    @Override
    public void onLiveLoadingFinished() {
        hideLiveLoading();
        if (mLIPlayerReportPresenter != null) mLIPlayerReportPresenter.reportVideo("6"); ///卡顿结束
    }

    /**
     * Marks a reload and shows loading. A retry (HANDLE_PLAYER_START after 3000 ms) is only
     * scheduled when the network is available and the room is live; otherwise the view waits for a
     * connectivity change in onReceive to restart.
     */
    @Override
    public void onLivePlayError(int errorType, boolean canRetry, String message) {
        Log.e("IQYPlayerKernel", "ResumeLoad " + "error: " + errorType + " message " + message);
        mIsReload = true;
        if (!NetworkUtil.isNetworkAvailable(getContext()) || mvpPresenter == null || !mvpPresenter.isLiving()) {
            mVgMediaPlayer.showLoading();
        } else {
            mVgMediaPlayer.showLoading();
            mLiveHandler.sendEmptyMessageDelayed(HANDLE_PLAYER_START, 3000);
        }
        Logcat.e("InteractionLiveRoom", "播放失败 正在重试... type " + message);
        if (mLIPlayerReportPresenter != null) mLIPlayerReportPresenter.reportVideo("3"); ///播放失败
    }

    @Override
    public void onLivePlayComplete() {
        if (mLIPlayerReportPresenter != null) mLIPlayerReportPresenter.reportVideo("7"); ///播放完成
    }

    /**
     * Heartbeat follows the player: resumed playback restarts the delayed loop and a pause cancels
     * it.
     */
    @Override
    public void onLiveResumed() {
        reportHeart();
    }

    @Override
    public void onLivePaused() {
        stopReportHeart();
    }

    @Override
    public void onGiftPlayFailed(String key) {
        try {
            File file = new File(key);
            if (!file.exists()) {
                return;
            }
            try (RandomAccessFile raf = new RandomAccessFile(file, "rw");
                 FileChannel channel = raf.getChannel()) {
                FileLock lock = channel.tryLock();
                if (lock != null) {
                    file.delete();
                    lock.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRetryLoadClick() {
        refreshData();
    }

    @Override
    public void onUserInfoClick() {
        showUserInfoDetail();
    }

    @Override
    public void onCloseClick() {
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("click_full_screen_close", 0, null);
        }
    }

    @Override
    public void onUserMoreInfoClick(String uri) {
        RSRouter.shared().jumpToWithUri(getContext(), uri);
    }

    /**
     * Sends a heartbeat immediately and thus restarts the loop; reportHeart instead waits one
     * report interval first.
     */
    private void reportHeartNow() {
        mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
        mLiveHandler.sendEmptyMessage(HANDLE_PLAYER_HEART);
    }

    private void reportHeart() {
        mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
        if (mLIPlayerReportPresenter != null) {
            mLiveHandler.sendEmptyMessageDelayed(HANDLE_PLAYER_HEART,
                    mLIPlayerReportPresenter.getLiveReportTime()); ///上报视频心跳
        }
    }

    private void stopReportHeart() {
        mLiveHandler.removeMessages(HANDLE_PLAYER_HEART);
    }

    /**
     * Returns true only when the host exists, data is ready, no ad is playing and put is not "0".
     * With put "0" the user is told the live has not started, and if the expected start time
     * (seconds times 1000, e.g. 1000 s gives 1000000 ms) has passed, the host is asked to
     * re-request auth.
     */
    public boolean clickCardToFullScreen(boolean isReport) {
        if (mIILRInteractiveCallback != null && mvpPresenter != null && mvpPresenter.isDataReadyToShow()) {
            if (mIILRInteractiveCallback.isPlayAd()) {
                String studioSlcBgColor = mIILRInteractiveCallback.getStudioSlcBgColor();
                int color = studioSlcBgColor != null ? Color.parseColor(studioSlcBgColor) : Color.WHITE;
                ToastUtil.showColorToast(getAuthADTxt(), color);
                return false;
            }
            if (TextUtils.equals("0", mvpPresenter.getPut())) {
                if (TextUtils.equals(mvpPresenter.getPut(), "0")) {
                    ToastUtil.showToast("主持人即将开播哦~");
                    if (mvpPresenter.getAuthEntity() != null) {
                        long startTime = mvpPresenter.getMatchChatRoomInfo().getExceptStartTime() * 1000L;
                        Logcat.e("InteractionLiveRoom", "startTimes: " + startTime + " currentTimes " + System.currentTimeMillis());
                        if (System.currentTimeMillis() >= startTime) {
                            mIILRInteractiveCallback.requestILRAuth();
                        }
                    }
                }
                return false;
            }
            if (isReport) {
                reportBizClickInCardMode("1");
            }
            return true;
        }
        return false;
    }

    /**
     * Reuses one dialog, refreshing its user data on later calls; nothing happens until
     * commentator info has loaded.
     */
    private void showUserInfoDetail() {
        if (mvpPresenter.getCommentatorEntity() != null) {
            if (mILRUserInfoDialog == null) {
                mILRUserInfoDialog = ILRUserInfoDialog.create(getContext(), mvpPresenter.getCommentatorEntity()).setListener(this);
            } else {
                mILRUserInfoDialog.setUserInfo(mvpPresenter.getCommentatorEntity());
            }
            mILRUserInfoDialog.setListener(this);
            if (!mILRUserInfoDialog.isShowing()) {
                mILRUserInfoDialog.show();
            }
        }
    }

    private void validateContent(String targetText) {
        mIILRInteractiveCallback.sendMsgAndValidCheck(targetText);
    }

    /**
     * Caches the page of the host BaseActivity; while the result is empty, it is looked up again
     * on each call.
     */
    public String getPage() {
        if (StringUtils.isEmpty(mActivityPage)) {
            mActivityPage = (CommonUtils.isActivityValid(getActivity()) && getActivity() instanceof BaseActivity) ? ((BaseActivity) getActivity()).page : "";
        }
        return mActivityPage;
    }

    private void sendMessage(String content) {
        sendMessage(content, 2001);
    }

    /**
     * Requires a valid activity and login, redirecting to login otherwise; the numeric type is
     * sent as a string, and the one-argument form uses 2001.
     */
    private void sendMessage(String content, int type) {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }
        TencentLiveIMManager.getInstance().sendTxtMessage(content, String.valueOf(type));
    }

    @Override
    public void onNewComingEnterRoom(LiveMessageEntity message) {
        if (CommonUtils.isActivityValid(getActivity())) {
            setChatMessage(message, false);
        }
        Logcat.e("InteractionLiveRoom", "onNewComingEnterRoom");
    }

    /**
     * System gifts are only handled in full-screen mode. The entity is built on the worker thread,
     * gifts sent by the logged-in user are skipped, and only entries with an animation file path
     * go to the big queue, whose notifyTask is posted to the UI thread.
     */
    @Override
    public void onReceiveSysGifts(LiveMessageEntity message) {
        if (isIgnoreMsg()) {
            return;
        }
        Logcat.e("InteractionLiveRoom", "onReceiveGifts3");
        if (CommonUtils.isActivityValid(getActivity())) {
            Logcat.e("InteractionLiveRoom", "onReceive3Gifts4");
            try {
                mSingleThreadExecutor.execute(() -> {
                    LiveMessageEntity.TargetMessageBean targetMessage = message.getTarget_message();
                    LiveMessageEntity.MessageExtra extraMessage = message.getExtra();
                    if (message.getTarget_message() != null && message.getExtra() != null) {
                        String nickName = extraMessage.getNick_name();
                        String icon = extraMessage.getAvatar();
                        String softTeamId = extraMessage.getCamp();
                        String giftId = targetMessage.getGiftId();
                        String giftName = targetMessage.getGiftName();
                        String showSize = targetMessage.getShowSize();
                        String targetId = targetMessage.getTargetId();
                        String targetType = targetMessage.getTargetType();
                        String targetName = targetMessage.getTargetName();
                        String targetIcon = targetMessage.getTargetImg();
                        String sendMessageContent = targetMessage.getSendMsgContent();
                        String sendNums = targetMessage.getSendNums();
                        String previewImage = targetMessage.getPreviewImage();
                        String userId = extraMessage.getUid();
                        SendGiftEntity sendGiftEntity = mvpPresenter.buildSendGiftEntity(chartId,
                                nickName,
                                icon,
                                softTeamId,
                                showSize,
                                giftId,
                                false,
                                targetId,
                                targetName,
                                targetIcon,
                                targetType,
                                sendMessageContent,
                                sendNums,
                                giftName,
                                previewImage,
                                mLiveId);
                        sendGiftEntity.setUid(userId);
                        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                        if (TextUtils.equals(userId, uid)) {
                            return;
                        }
                        if (mAnimGiftTasks != null) {
                            if (!TextUtils.isEmpty(sendGiftEntity.getAnimMp4Dest())) {
                                mAnimBigGiftTasks.addSysGiftTask(sendGiftEntity);
                                getActivity().runOnUiThread(() -> mAnimBigGiftTasks.notifyTask());
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same conversion as for system gifts, but the entity goes into both queues: the big queue
     * only when it has an animation path, the small queue always. The first argument of
     * addGiftTask is true when the logged-in user is the gift's target.
     */
    @Override
    public void onReceiveGifts(LiveMessageEntity message) {
        if (isIgnoreMsg()) {
            return;
        }
        Logcat.e("InteractionLiveRoom", "onReceiveGifts3");
        if (CommonUtils.isActivityValid(getActivity())) {
            Logcat.e("InteractionLiveRoom", "onReceive3Gifts4");
            try {
                mSingleThreadExecutor.execute(() -> {
                    LiveMessageEntity.TargetMessageBean targetMessage = message.getTarget_message();
                    LiveMessageEntity.MessageExtra extraMessage = message.getExtra();
                    if (message.getTarget_message() != null && message.getExtra() != null) {
                        String nickName = extraMessage.getNick_name();
                        String icon = extraMessage.getAvatar();
                        String softTeamId = extraMessage.getCamp();
                        String giftId = targetMessage.getGiftId();
                        String giftName = targetMessage.getGiftName();
                        String showSize = targetMessage.getShowSize();
                        String targetId = targetMessage.getTargetId();
                        String targetType = targetMessage.getTargetType();
                        String targetName = targetMessage.getTargetName();
                        String targetIcon = targetMessage.getTargetImg();
                        String sendMessageContent = targetMessage.getSendMsgContent();
                        String sendNums = targetMessage.getSendNums();
                        String previewImage = targetMessage.getPreviewImage();
                        String userId = extraMessage.getUid();
                        SendGiftEntity sendGiftEntity = mvpPresenter.buildSendGiftEntity(chartId,
                                nickName,
                                icon,
                                softTeamId,
                                showSize,
                                giftId,
                                false,
                                targetId,
                                targetName,
                                targetIcon,
                                targetType,
                                sendMessageContent,
                                sendNums,
                                giftName,
                                previewImage,
                                mLiveId);
                        sendGiftEntity.setUid(userId);
                        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
                        if (TextUtils.equals(userId, uid)) {
                            return;
                        }
                        if (mAnimGiftTasks != null) {
                            if (!TextUtils.isEmpty(sendGiftEntity.getAnimMp4Dest())) {
                                mAnimBigGiftTasks.addGiftTask(!TextUtils.isEmpty(SSPreference.getInstance()
                                                .getString(SSPreference.PrefID.PREF_USER_ID))
                                                && TextUtils.equals(targetId, SSPreference
                                                .getInstance().getString(SSPreference.PrefID.PREF_USER_ID)),
                                        sendGiftEntity);
                            }
                            mAnimGiftTasks.addGiftTask(!TextUtils.isEmpty(SSPreference.getInstance()
                                            .getString(SSPreference.PrefID.PREF_USER_ID))
                                            && TextUtils.equals(targetId, SSPreference
                                            .getInstance().getString(SSPreference.PrefID.PREF_USER_ID)),
                                    sendGiftEntity);
                            getActivity().runOnUiThread(() -> mAnimGiftTasks.notifyTask());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A like update refreshes the title counter, appends the message to chat and may start
     * automatic praise.
     */
    @Override
    public void updateLikeNums(LiveMessageEntity message) {
        if (message != null) {
            mVgTitleView.updateLikeNums(message.getLikeNums());
            setChatMessage(message, false);
            Logcat.e("InteractionLiveRoom", "updateLikeNums: likeNums " + message.getLikeNums());
            checkToStartAutoPraise();
        }
    }

    @Override
    public void updateRankList(LiveMessageEntity message) {
        if (message != null) {
            mVgTitleView.updateLikeNums(message.getLikeNums());
            mVgTitleView.setRankList(message.getTopList());
            checkToStartAutoPraise();
        }
    }

    @Override
    public void refreshDanMu() {

    }

    @Override
    public void onSingleClick() {

    }

    /**
     * Double-tap on the player counts as a like; logged-out users are sent to login instead.
     */
    @Override
    public void onDoubleClick() {
        if (!LoginUtils.isLogin()) {
            mIILRInteractiveCallback.gotoLogin();
            return;
        }
        reportLikeNum();
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("click_ilr_player_area_like", 0, null);
        }
    }

    /**
     * Initial transfer without exposure reports; a state of 0 starts muted and any other state
     * starts with sound.
     */
    @Override
    public void onInited(int state) {
        onILRTransferStartInner(state, true);
        setMute(state == 0);
        Logcat.e("InteractionLiveRoom", "setMute onInited " + (state == 0));
    }

    @Override
    public void onILRTransferStart(int state) {
        onILRTransferStartInner(state, false);
    }

    /**
     * Applies the layout for the new state. Full-screen mode moves the player into the root, shows
     * title, close, volume, menu and gift layers and allows paging. Card mode forgets the sound
     * choice, clears both gift queues, hides the room controls and returns to the info page.
     * isInit suppresses exposure reports, and both paths end with an immediate heartbeat.
     */
    private void onILRTransferStartInner(int state, boolean isInit) {
        mRootView.setVisibility(VISIBLE);
        mvpPresenter.setILRState(state);
        if (mvpPresenter.isFullScreenMode()) {
            transferVideoViewParent();
            mVgTitleView.setVisibility(VISIBLE);
            mIvFullScreenClose.setVisibility(VISIBLE);
            mIvVolumeSwitcher.setVisibility(VISIBLE);
            mVgBottomMenu.setVisibility(VISIBLE);
            if (mvpPresenter.getMatchChatRoomInfo() != null && !StringUtils.isEmpty(mvpPresenter.getMatchChatRoomInfo().getFilingNo())) {
                mTvFlingNo.setVisibility(VISIBLE);
            }
            mVgCardInfoComponent.setVisibility(GONE);
            mVgILRInfo.setPageAllowed(true);
            showMessageListView();
            mAnchorBigGiftLayout.setVisibility(VISIBLE);
            mAnchorSmallGiftLayout.setVisibility(VISIBLE);
            if (!isInit) {
                reportFullModeExplore();
            }
            mLIPlayerReportPresenter.setMini(false);
            mVWaterMarker.setVisibility(VISIBLE);
            stopPraiseTaskAuto();
            if (!isInit && isLiveEnd()) {
                mLIStateView.reportILRStateEndPage();
            }
            mVgMediaPlayer.canShowLoadingView(true);
        } else {
            mMuteStateForBackground = true;
            mAnimGiftTasks.clear();
            mAnimBigGiftTasks.clear();
            mVgTitleView.setVisibility(GONE);
            mIvFullScreenClose.setVisibility(GONE);
            mIvVolumeSwitcher.setVisibility(GONE);
            mVgBottomMenu.setVisibility(GONE);
            mTvFlingNo.setVisibility(GONE);
            mVgCardInfoComponent.setVisibility(VISIBLE);
            mVgMessageListView.setVisibility(GONE);
            mVgILRInfo.setPageAllowed(false);
            if (mVgShoppingCartCard != null)
                mVgShoppingCartCard.hide();
            mAnchorBigGiftLayout.setVisibility(GONE);
            mAnchorSmallGiftLayout.setVisibility(GONE);
            mLIPlayerReportPresenter.setMini(true);
            mVWaterMarker.setVisibility(GONE);
            mVgCardInfoComponent.setVolumeButtonVisible(isLiving());
            exitCleanScreenMode();
            mVgILRCleanScreenGuideComponent.hideGuide();
            mVgMediaPlayer.canShowLoadingView(false);
        }
        if (!isInit) {
            reportComponentExplore();
        }
        reportHeartNow();
    }

    /**
     * Leaves clean-screen mode by jumping to the info page without animation; does nothing when
     * the info page is already current.
     */
    private void exitCleanScreenMode() {
        if (mVgILRInfo.getCurrentItem() == 0 && mVgILRInfo.getCurrentItem() != 1) {
            mVgILRInfo.setCurrentItem(1, false);
            mVgCleanScreenViews.setVisibility(VISIBLE);
        }
    }

    /**
     * Runs once a transfer animation ends. Full-screen mode loads history, enables likes, fetches
     * the rank list only on first entry, moves the interaction layout in, marks the room entered,
     * plays if needed, unmutes and sends the join message. Card mode restores cover, chat and
     * praise state. Decorated players are then paused and resumed, and a format change is posted.
     */
    @Override
    public void onILRTransferEnd(int state) {
        resetDr();
        if (mvpPresenter.isFullScreenMode()) {
            showHistoryMessage();
            mVgILRCleanScreenGuideComponent.showGuide();
            mLikeAnimationView.setEnableClick(true);
            if (!mHasBeanComeIntoRoom) {
                mvpPresenter.requestRankList(mMatchId);
            } else {
                mVgCardInfoComponent.hideCover();
            }
            mVgBottomMenu.showMenuAnimation();
            mvpPresenter.requestCommentatorInfo();
            if (getLiveInteractionLayout() != null) {
                mInteractionLayoutParentSwitcher.switchParent(1);
            }

            mHasBeanComeIntoRoom = true;
            if (!mVgMediaPlayer.isPlaying()) {
                checkToPlayVideo();
            }
            setMute(false);
            Logcat.e("ILRVideoView", "checkToPlayVideo transferEnd " + " isPlaying() " + mVgMediaPlayer.isPlaying());
            Logcat.e("InteractionLiveRoom", "setMute onILRTransferEnd false");
            onJoinGroupSuccess();
        } else {
            if (mHasBeanComeIntoRoom && mvpPresenter.isLiving()) {
                mVgCardInfoComponent.hideCover();
            } else {
                mVgCardInfoComponent.showCover();
            }
            if (getLiveInteractionLayout() != null) {
                mInteractionLayoutParentSwitcher.switchParent(0);
            }
            mVgMessageListView.clearAllMessage();
            mLikeAnimationView.setEnableClick(false);
            startPraiseTaskAuto();
            transferVideoViewParent();
        }
        if (mVgMediaPlayer.getMediaPlayer() instanceof IQYVideoViewDecoration) {
            mediaPlayerPause();
            mediaPlayerResume();
        }
        mLiveHandler.sendEmptyMessage(HANDLE_CHANGE_FORMAT);
    }

    /**
     * Fills the report presenter's dr and cont fields from the play rate: decorated players report
     * the rate's format and vid, other players report "0" and the channel id.
     */
    private void resetDr() {
        ILRPlayRate playRate = mvpPresenter.getPlayRate();
        if (playRate != null && mVgMediaPlayer != null) {
            if (mVgMediaPlayer.getMediaPlayer() instanceof IQYVideoViewDecoration) {
                mLIPlayerReportPresenter.setDr(playRate.getFormat());
                mLIPlayerReportPresenter.setCont(playRate.getPlayerRate().getVid());
            } else {
                mLIPlayerReportPresenter.setDr("0");
                mLIPlayerReportPresenter.setCont(playRate.getSwChannelId());
            }
        }
    }

    /**
     * Detaches the player from whatever parent holds it before adding it to the new one, since a
     * view can have only one parent; index 0 keeps it beneath the overlays.
     */
    private void transferVideoViewParent() {
        ViewParent viewParent = mVgMediaPlayer.getParent();
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(mVgMediaPlayer);
        }
        if (mvpPresenter.isFullScreenMode()) {
            mRootView.addView(mVgMediaPlayer, 0);
        } else {
            mVgCardInfoComponent.addViewToRoot(mVgMediaPlayer, 0);
        }
    }

    private void changeVideoFormat() {
        if (mvpPresenter.isDataReadyToShow() && !isLiveEnd()) {
            mVgMediaPlayer.changeFormat(mvpPresenter.getPlayRate());
        }
    }


    /**
     * Clears the list and copies history from the host into the presenter. With the barrage open
     * and history present, the batch is added through HANDLE_HISTORY_MESSAGE; otherwise only the
     * announcement tip is shown.
     */
    private void showHistoryMessage() {
        mVgMessageListView.clearAllMessage();
        mvpPresenter.setILRHistoryMessageList(mIILRInteractiveCallback.getILRHistoryMessageList());
        if (isInteractiveOpened() && !CommonUtils.isListEmpty(mvpPresenter.getHistoryMessageEntities())) {
            mLiveHandler.sendEmptyMessage(HANDLE_HISTORY_MESSAGE);
            Logcat.e("InteractionLiveRoom", "showHistoryMessage: sendEmptyMessage");
        } else {
            String announcement = mvpPresenter.getMatchChatRoomInfo().getAnnouncement();
            LiveMessageEntity tipMessage = TencentLiveIMManager.getInstance().setTipMessage(announcement);
            setChatMessage(tipMessage, false);
        }
        if (mvpPresenter.getHistoryMessageEntities() != null)
            Logcat.e("InteractionLiveRoom", "showHistoryMessage: size " + mvpPresenter.getHistoryMessageEntities().size());
        else
            Logcat.e("InteractionLiveRoom", "showHistoryMessage: size 0 ");
    }

    /**
     * Visibility changes mirror the lifecycle: becoming visible reports exposure, resumes and
     * restarts the heartbeat; becoming hidden stops praise, pauses and stops the heartbeat.
     */
    @Override
    public void onILRVisibleChanged(boolean
                                            isVisible) {
        if (isVisible) {
            reportComponentExplore();
            onResumeInner();
            reportHeart();
        } else {
            stopPraiseTaskAuto();
            onPauseInner();
            stopReportHeart();
        }
    }

    /**
     * After the close animation the destroy report is sent and the player's video view is
     * destroyed.
     */
    @Override
    public void onILRCloseAnimFinished() {
        mIsVideoDestroyed = true;
        reportVideoDestroy();
        mVgMediaPlayer.destroyVideoView();
    }

    /**
     * Central dispatcher for clicks from child components. Handled cases fall through to
     * forwarding the same event to the activity listener; cases that return early (volume during
     * an ad, refused full-screen, login redirects) are not forwarded.
     */
    @Override
    public void onItemClickListener(String viewClickTypeString, int
            position, Object object) {
        switch (viewClickTypeString) {
            case "click_card_volume":
                if (mIILRInteractiveCallback != null && mIILRInteractiveCallback.isPlayAd()) {
                    return;
                }
                boolean mute = !mVgMediaPlayer.isMute();
                setMute(mute);
                reportBizClickInCardMode(mute ? "mute" : "unmute");
                Logcat.e("InteractionLiveRoom", "setMute volumeclickc false");
                break;
            case "click_card_reward_hint":
                reportBizClickInCardMode("gift");
                break;
            case "click_card_full_screen":
                if (!clickCardToFullScreen(true)) {
                    return;
                }
                break;
            case "click_card_close":
                reportBizClickInCardMode("off");
                break;
            case "click_bottom_input":
                onShowMessageInPutClick();
                break;
            case "click_bottom_emotion":
                if (mIILRInteractiveCallback != null)
                    mIILRInteractiveCallback.showEmotionDialog();
                break;
            case "click_bottom_praise":
                if (!LoginUtils.isLogin()) {
                    mIILRInteractiveCallback.gotoLogin();
                    return;
                }
                onPraiseClick((ImageView) object);
                reportLikeNum();
                break;
            case "click_bottom_reward":
                if (!LoginUtils.isLogin()) {
                    mIILRInteractiveCallback.gotoLogin();
                    return;
                }
                if (object instanceof MatchChatRoomInfo.PropListDTO) {
                    MatchChatRoomInfo matchChatRoomInfo = mvpPresenter.getMatchChatRoomInfo();
                    onGiftDialogShow(!TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Name()) ?
                                    matchChatRoomInfo.getNarrator1Name() : "",
                            !TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Pic()) ?
                                    matchChatRoomInfo.getNarrator1Pic() : "",
                            "",
                            !TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Id()) ?
                                    matchChatRoomInfo.getNarrator1Id() : "",
                            "", "", "");
                }
                break;
            // Reloads the balance and runs a quick reward with the gift's price; a missing gift
            // info only shows a toast.
            case "click_bottom_quick_reward":
                if (!LoginUtils.isLogin()) {
                    mIILRInteractiveCallback.gotoLogin();
                    return;
                }
                if (object instanceof MatchChatRoomInfo.PropListDTO) {
                    if (mIILRInteractiveCallback != null) {
                        mGiftPresenter.loadAiDou();
                        MatchChatRoomInfo.PropListDTO.GiftInfoDTO giftInfo = ((MatchChatRoomInfo.PropListDTO) object).getGiftInfo();
                        if (giftInfo != null) {
                            quickReward(Utils.rvZeroAndDot(giftInfo.getBeanPriceAndroid()), giftInfo);
                        } else {
                            ToastUtil.showToast("礼物准备中，请稍后");
                        }
                    }
                }
                break;
            case "click_bottom_cart":
                mVgShoppingCartCard.hide();
                if (object instanceof MatchChatRoomInfo.PropListDTO) {
                    MatchChatRoomInfo.PropListDTO propListDTO = (MatchChatRoomInfo.PropListDTO) object;
                    mIILRInteractiveCallback.jumpToUnified(propListDTO.getUrl());
                }
                break;
            case "click_shopping_cart_card":
                if (object instanceof String) {
                    mVgShoppingCartCard.hide();
                    mIILRInteractiveCallback.jumpToUnified((String) object);
                }
                break;
            case "click_end_irl_top_anchor_info":
                onUserInfoClick();
                break;
        }
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener(viewClickTypeString, position, object);
        }
    }

    /**
     * The balance is read once, before the confirmation dialog, and passed to quickSendGift;
     * confirming clears isFirstQuickSendGift, while cancelling only reports the choice.
     */
    public void quickReward(String beanPriceAndroid, MatchChatRoomInfo.PropListDTO.GiftInfoDTO infoDTO) {
        String total = getTotalAiDou();
        if (isFirstQuickSendGift) {
            DialogUtil.confirmQuickReward(getContext(), "送出礼物",
                    "为主持人送礼物将花费您 " + beanPriceAndroid + " 爱豆\n" + "支付后下次将不再提醒",
                    "确定", () -> {
                        isFirstQuickSendGift = false;
                        quickSendGift(beanPriceAndroid, total, infoDTO);
                    }, "取消", () -> {
                        if (mIOnItemClickListener != null) {
                            mIOnItemClickListener.onItemClickListener("click_quick_reward_second_confirm", 2, null);
                        }
                    });
        } else {
            quickSendGift(beanPriceAndroid, total, infoDTO);
        }
    }

    /**
     * Compares price and balance as ints after Utils.rvZeroAndDot. Example: price "5" with balance
     * "3", or an empty string for either, opens the shop; price "5" with balance "8" builds an
     * entity with empty target fields, starts the local animation and queues it.
     */
    public void quickSendGift(String beanPriceAndroid, String total, MatchChatRoomInfo.PropListDTO.GiftInfoDTO infoDTO) {
        if (!TextUtils.isEmpty(beanPriceAndroid) && !TextUtils.isEmpty(total)) {
            int giftAmount = Integer.parseInt(Utils.rvZeroAndDot(beanPriceAndroid));
            int aiDou = Integer.parseInt(Utils.rvZeroAndDot(total));
            if (giftAmount <= aiDou) {
                SendGiftEntity sendGiftEntity = mvpPresenter.buildSendGiftEntity(
                        chartId,
                        SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME),
                        SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                        "",
                        infoDTO.getShowSize(),
                        infoDTO.getId(),
                        false,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "1",
                        infoDTO.getGiftName(),
                        infoDTO.getThumbnailImage(),
                        mLiveId);
                mvpPresenter.setSendGiftEntity(sendGiftEntity);
                mAnchorSmallGiftLayout.sendGiftBySelf(mvpPresenter.getSendGiftEntity());

                addGiftToQueue(sendGiftEntity);

                if (mIOnItemClickListener != null) {
                    mIOnItemClickListener.onItemClickListener("click_quick_reward_second_confirm", 1, null);
                }
            } else {
                ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
                onAiDouInsufficientWhenSend();
            }
        } else {
            ToastUtil.showShortToastCenter("爱豆数量不足即将为您打开充值商城");
            onAiDouInsufficientWhenSend();
        }
    }

    /**
     * Own gifts go into both queues with the first argument true, and each queue is notified on
     * the UI thread.
     */
    public void addGiftToQueue(SendGiftEntity sendGiftEntity) {
        try {
            if (mAnimGiftTasks != null) {
                mAnimGiftTasks.addGiftTask(true, sendGiftEntity);
                getActivity().runOnUiThread(() -> mAnimGiftTasks.notifyTask());
            }
            if (mAnimBigGiftTasks != null) {
                mAnimBigGiftTasks.addGiftTask(true, sendGiftEntity);
                getActivity().runOnUiThread(() -> mAnimBigGiftTasks.notifyTask());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isMute() {
        return mVgMediaPlayer.isMute();
    }

    /**
     * Applies mute changes broadcast by other observers; notifications carrying this component's
     * own key are ignored.
     */
    @Override
    public void updateVolumeState(int key, boolean isMute) {
        if (key() != key) {
            setMuteInner(isMute);
            Logcat.e("InteractionLiveRoom", "LiveVolumeSubjectImpl setMuteInner updateVolumeState");
        }
    }

    /**
     * Reports the anchor with report type 2, using the current live, match and ugc ids; logged-out
     * users are sent to login.
     */
    @Override
    public void onReportUgcClick(ILRCommentatorEntity.RetDataDTO item) {
        if (!LoginUtils.isLogin()) {
            LoginUtils.login(getActivity());
            return;
        }
        if (getContext() == null || !CommonUtils.isActivityValid(getActivity())) {
            return;
        }

        ReportUserEntity reportUserEntity = new ReportUserEntity();
        reportUserEntity.setLiveid(mLiveId);
        reportUserEntity.setMatchid(mMatchId);
        reportUserEntity.setUgcid(mUgcId);
        reportUserEntity.setRtype(2);
        ReportUserDialog.toShow(getContext(), reportUserEntity);
    }

    /**
     * Reports a chat message with type 1, including the text and, when present, the sender's uid
     * and nickname.
     */
    @Override
    public void onMessageItemClick(LiveMessageEntity item) {
        if (item == null || getContext() == null || !CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        ReportUserEntity reportUserEntity = new ReportUserEntity();
        reportUserEntity.setRtext(item.getText());
        if (item.getExtra() != null) {
            reportUserEntity.setRuid(item.getExtra().getUid());
            reportUserEntity.setRnick(item.getExtra().getNick_name());
        }
        reportUserEntity.setLiveid(mLiveId);
        reportUserEntity.setMatchid(mMatchId);
        reportUserEntity.setUgcid(mUgcId);
        reportUserEntity.setRtype(1);
        ReportUserDialog.toShow(getContext(), reportUserEntity);
    }

    /**
     * Reloads the balance on the main thread after a successful payment event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        if ("pay_success_gold".equals(event.getmTag())) {
            mvpPresenter.loadAiDouCount();
        }
    }

    /**
     * Only runs in portrait orientation. Plays the next small animation if one is queued, and for
     * the big layer prefers a system gift over a normal one, making sure its animation file is
     * present before playing.
     */
    @Override
    public void playNextAnim() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            SendGiftEntity smallGiftEntity = mAnimGiftTasks.peekFirst();
            SendGiftEntity bigGiftEntity;
            if (mAnimBigGiftTasks.peekSysFirst() != null) {
                bigGiftEntity = mAnimBigGiftTasks.peekSysFirst();
            } else {
                bigGiftEntity = mAnimBigGiftTasks.peekFirst();
            }
            if (smallGiftEntity != null && mAnchorSmallGiftLayout != null) {
                mAnchorSmallGiftLayout.setVisibility(VISIBLE);
                Logcat.e("动画队列", "playNextAnim1111");
                mAnchorSmallGiftLayout.playNextAnim();
            }
            if (bigGiftEntity != null) {
                toDownLoad(bigGiftEntity.getAnimMp4Dest(), bigGiftEntity.getGiftId());
                if (mAnchorBigGiftLayout != null) {
                    mAnchorBigGiftLayout.setVisibility(VISIBLE);
                    Logcat.e("动画队列", "playNextAnim222");
                    mAnchorBigGiftLayout.playNextAnim();
                }
            }
        }
    }

    /**
     * Returns at once when the animation file exists. Otherwise the gift id is looked up in the
     * normal gift list and then the system gift list, and each matching entry is handed to the
     * host for download to its path from Config.AnchorGiftPathConfig.
     */
    public void toDownLoad(String animMp4Dest, String giftId) {
        File file = new File(animMp4Dest);
        System.runFinalization();
        System.gc();
        if (file.exists()) {
            return;
        }
        // the animation file is missing, download it for the matching gift
        if (!CommonUtils.isListEmpty(mvpPresenter.getNewGiftDtoList()) && !TextUtils.isEmpty(giftId)) {
            List<GIftAllEntity.RetDataBean.GiftDtoBean> newGiftDtoList = mvpPresenter.getNewGiftDtoList();
            for (int i = 0; i < newGiftDtoList.size(); i++) {
                GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = newGiftDtoList.get(i);
                if (giftDtoBean != null && giftId.equals(giftDtoBean.getId()) && mIILRInteractiveCallback != null) {
                    String secondGiftPath = Config.AnchorGiftPathConfig.getSecondGiftPath(giftDtoBean.getId());
                    mIILRInteractiveCallback.downLoadAnchorGift(giftDtoBean, secondGiftPath);
                    break;
                }
            }
        }
        if (!CommonUtils.isListEmpty(mvpPresenter.getNewSysGiftDtoList()) && !TextUtils.isEmpty(giftId)) {
            List<GIftAllEntity.RetDataBean.GiftDtoBean> newSysGiftDtoList = mvpPresenter.getNewSysGiftDtoList();
            for (int i = 0; i < newSysGiftDtoList.size(); i++) {
                GIftAllEntity.RetDataBean.GiftDtoBean giftDtoBean = newSysGiftDtoList.get(i);
                if (giftDtoBean != null && giftId.equals(giftDtoBean.getId()) && mIILRInteractiveCallback != null) {
                    String secondGiftPath = Config.AnchorGiftPathConfig.getSecondGiftPath(giftDtoBean.getId());
                    mIILRInteractiveCallback.downLoadAnchorGift(giftDtoBean, secondGiftPath);
                    return;
                }
            }
        }
    }

    /**
     * Submits the entity last stored by sendGiftBySelf or quickSendGift, filling the sender's IM
     * name and levels from TencentLiveIMManager.
     */
    @Override
    public void sendGiftToService(String s) {
        SendGiftEntity sendGiftEntity = mvpPresenter.getSendGiftEntity();
        if (sendGiftEntity != null && mvpPresenter != null) {
            mvpPresenter.sendGift(mMatchId,
                    sendGiftEntity.getTargetId(),
                    sendGiftEntity.getGiftId(),
                    sendGiftEntity.getChartId(),
                    sendGiftEntity.getSendMsgContent(),
                    "1",
                    sendGiftEntity.getSendType(),
                    TencentLiveIMManager.getInstance().getImUserName(),
                    "",
                    sendGiftEntity.getGiftThumb(),
                    sendGiftEntity.getTargetName(),
                    SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL),
                    sendGiftEntity.getTagetIcon(),
                    sendGiftEntity.getNickName(),
                    TencentLiveIMManager.getInstance().getUserLevelPlus(),
                    TencentLiveIMManager.getInstance().getUserLevel(),
                    sendGiftEntity.getGiftSize(),
                    sendGiftEntity.getSubId());
        }
    }

    @Override
    public GIftAllEntity getGiftAllEntity() {
        return mvpPresenter.getGiftAllEntity();
    }

    /**
     * Reloads data after login; unlike event, no thread mode is set, so EventBus delivers it on
     * the posting thread.
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event.getmTag().equals("login_success")) {
            refreshData();
        }
    }

    /**
     * Null when no callback is set, which callers guard with CommonUtils.isActivityValid.
     */
    private Activity getActivity() {
        if (mIILRInteractiveCallback == null) {
            return null;
        }
        return mIILRInteractiveCallback.getComponnentActivity();
    }

    /**
     * Applies new auth data to the card, tries to play, updates the living state from put and may
     * start automatic praise; ignored when the activity is not valid.
     */
    public void setAuthInfo(ILRAuthEntity.RetData retData) {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        mVgCardInfoComponent.setAuthData(retData);
        checkToPlayVideo();
        Logcat.e("ILRVideoView", "checkToPlayVideo setAuthInfo");
        updateLivingState(retData.getPut());
        checkStartPraiseTaskAuto();
    }

    /**
     * Sizes the video from the auth entity's stream width and height and the component size;
     * nothing happens before auth data exists.
     */
    public void resetVideoViewSizeData(int componentWidth, int componentHeight) {
        ILRAuthEntity.RetData authEntity = mvpPresenter.getAuthEntity();
        if (authEntity != null) {
            mVgMediaPlayer.setVideoViewSize(authEntity.getWidth(), authEntity.getHeight(), componentWidth, componentHeight);
        }
    }

    /**
     * A put of "2" means ended here: show the end state, request related matches, pause and stop
     * the player, hide the volume button and report destroy. Any other value hides the state view,
     * restarts playback and shows the volume button only while live.
     */
    private void updateLivingState(String put) {
        if (TextUtils.equals("2", put)) {
            mLIStateView.showState(mvpPresenter.getMatchChatRoomInfo(), put);
            mvpPresenter.requestAnchorMatch();
            onPauseInner();
            onStopInner();
            mIvVolumeSwitcher.setVisibility(GONE);
            reportVideoDestroy();
            Logcat.e("InteractionLiveRoom", "updateLivingState end");
        } else {
            mLIStateView.hide();
            checkToPlayVideo(true);
            mIvVolumeSwitcher.setVisibility(mvpPresenter.isLiving() ? VISIBLE : GONE);
            Logcat.e("InteractionLiveRoom", "updateLivingState start");
        }
    }

    private void checkToPlayVideo() {
        checkToPlayVideo(false);
    }

    /**
     * Plays only when data is ready, the live has not ended and the room has been entered once;
     * video options are regenerated for the host's current format and a new play id is created
     * before starting or restarting.
     */
    private void checkToPlayVideo(boolean isRetry) {
        Logcat.i("InteractionLiveRoom", "checkToPlayVideo isPlaying " + mVgMediaPlayer.isPlaying());
        if (mvpPresenter.isDataReadyToShow() && !isLiveEnd() && mHasBeanComeIntoRoom) {
            mvpPresenter.genVideoOptions(mIILRInteractiveCallback.getCurrentCanSeeFormat());
            mLIPlayerReportPresenter.refreshPlayId();
            if (!isRetry) {
                startPlayer();
            } else {
                reStartPlayer();
            }
            Logcat.i("InteractionLiveRoom", "checkToPlayVideo true");
        }
    }

    /**
     * False when no auth entity has loaded, so an unknown state counts as not ended.
     */
    public boolean isLiveEnd() {
        if (mvpPresenter.getAuthEntity() != null) {
            return TextUtils.equals("2", mvpPresenter.getAuthEntity().getPut());
        }
        return false;
    }

    public boolean isDataReadyToShow() {
        return mvpPresenter.isDataReadyToShow();
    }

    /**
     * The cart card needs a valid activity, an open barrage and a non-null message; it is hidden
     * in card mode or on the clean-screen page. Showing it reports an exposure event to the host.
     */
    @Override
    public void showShoppingCartCard(LiveMessageEntity message) {
        if (!CommonUtils.isActivityValid(getActivity())) {
            return;
        }
        if (!isInteractiveOpened()) {
            return;
        }
        if (mVgShoppingCartCard == null) {
            return;
        }
        if (message == null || !mvpPresenter.isFullScreenMode() ||
                mVgILRInfo.getCurrentItem() == 0) {
            mVgShoppingCartCard.hide();
            return;
        }
        mVgShoppingCartCard.show(message.getImg(), message.getUrl(), message.getStaySeconds());
        if (mIOnItemClickListener != null) {
            mIOnItemClickListener.onItemClickListener("explore_lir_shopping_cart_card", 0, null);
        }
    }

    /**
     * Filters run in order before a message is shown: card state 0, closed barrage, hidden list,
     * shielded sender, ad-time sign-up messages, close-room messages, type 4001 with a sub id or
     * with the gift switch off, certain types during ads, 2020 when interaction is supported, and
     * 7104 or 5105 always. Own messages use addMessageLocal.
     */
    @Override
    public void setChatMessage(LiveMessageEntity message, boolean isSelf) {
        if (mvpPresenter.getILRState() == 0) {
            return;
        }
        if (!isInteractiveOpened()) {
            return;
        }
        if (mVgMessageListView.getVisibility() != VISIBLE) {
            return;
        }
        if (mIILRInteractiveCallback != null) {
            if (message.getExtra() != null) {
                boolean needShieldUserMessage = mIILRInteractiveCallback.needShieldUserMessage(message.getExtra().getUid());
                Logcat.e("屏蔽用户", "gamesChatfragment setChatMessage,Sender_id=" + message.getExtra().getUid());
                if (needShieldUserMessage) {
                    return;
                }
            }
            if (mIILRInteractiveCallback.isPlayAd() && TencentLiveIMManager.isFuDaiSignUpMsg(message)) {
                return;
            }
        }
        Logcat.e("InteractionLiveRoom", "setChatMessage : " + JSON.toJSONString(message));

        if (TencentLiveIMManager.isCloseRoomMessage(message)) {
            showLiveEnd();
            return;
        }
        if (message.getType() == 4001) {
            if (message.getExtra() != null) {
                if (!TextUtils.isEmpty(message.getExtra().getSubId())) {
                    return;
                }
            }
        }
        if ((message.getType() == 4001)
                && getActivity() != null
                && (mIILRInteractiveCallback != null && !mIILRInteractiveCallback.isSwitchGiftAndRed())) {
            return;
        }
        if (message.getType() == 1101
                || message.getType() == 5103
                || message.getType() == 7104
                || message.getType() == 5104) {
            if (mIILRInteractiveCallback != null && mIILRInteractiveCallback.isPlayAd()) {
                return;
            }
        }
        if (message.getType() == 2020
                && LiveVideoActivity.isSupportInteractive()) {
            return;
        }
        if (message.getType() == 7104
                || message.getType() == 5105) {
            return;
        }
        message.isSelf = isSelf;
        if (!isSelf) {
            mVgMessageListView.addMessage(message);
        } else {
            mVgMessageListView.addMessageLocal(message);
        }
    }

    @Override
    public void setSameTermGoalsMessage(LiveMessageEntity message, boolean b) {
        setChatMessage(message, b);
    }

    public void updateCountDown(long currentTimeMs) {
        mVgCardInfoComponent.updateCountDown(currentTimeMs);
    }

    private void showLiveEnd() {
    }

    /**
     * Only acts when the IM-delivered put differs from the stored one: the stored value is
     * updated, the state reapplied, every dialog closed and automatic praise stopped.
     */
    public void updateLiveStateByIm(String put) {
        if (mvpPresenter.getAuthEntity() != null && !TextUtils.equals(put, mvpPresenter.getAuthEntity().getPut())) {
            mvpPresenter.getAuthEntity().setPut(put);
            setAuthInfo(mvpPresenter.getAuthEntity());
            updateLivingState(put);
            hideAllDialogs();
            stopPraiseTaskAuto();
        }
    }

    public void onLogout() {

    }

    /**
     * Closes every dialog and the cart card this view can open; one failing dismissal skips the
     * remaining ones.
     */
    private void hideAllDialogs() {
        try {
            hideInputDialog();
            if (mILRUserInfoDialog != null) {
                mILRUserInfoDialog.dismiss();
            }
            if (mIILRInteractiveCallback != null) {
                mIILRInteractiveCallback.dismissEmoticonDialog();
            }
            if (mIILRInteractiveCallback != null) {
                mIILRInteractiveCallback.dismissILRChatInteractionDialog();
            }
            if (mLIGiftDialog != null) {
                mLIGiftDialog.dismiss();
            }
            if (DialogUtil.dialog != null) {
                DialogUtil.dialog.dismiss();
            }
            if (mVgShoppingCartCard != null) {
                mVgShoppingCartCard.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged-out users are ignored here; the task type is used as the gift id to preselect.
     */
    public void executeTransFullTask(ILRTransferFullTask mLiveWelfareTask) {
        if (mLiveWelfareTask == null) {
            return;
        }
        if (!LoginUtils.isLogin()) {
            return;
        }
        openGiftDialog(mLiveWelfareTask.taskType);
    }

    /**
     * Targets the first narrator, using empty strings for missing fields, and passes liveTaskType
     * through as the gift id for preselection in createGiftDialog.
     */
    public void openGiftDialog(String liveTaskType) {
        if (!LoginUtils.isLogin()) {
            mIILRInteractiveCallback.gotoLogin();
            return;
        }
        MatchChatRoomInfo matchChatRoomInfo = mvpPresenter.getMatchChatRoomInfo();
        onGiftDialogShow(!TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Name()) ?
                        matchChatRoomInfo.getNarrator1Name() : "",
                !TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Pic()) ?
                        matchChatRoomInfo.getNarrator1Pic() : "",
                "",
                !TextUtils.isEmpty(matchChatRoomInfo.getNarrator1Id()) ?
                        matchChatRoomInfo.getNarrator1Id() : "",
                "", "", liveTaskType);

    }

    public String getAnchorAvatar() {
        if (mvpPresenter.getMatchChatRoomInfo() != null) {
            return mvpPresenter.getMatchChatRoomInfo().getNarrator1Pic();
        }
        return "";
    }

    public View getCardInfoView() {
        return mVgCardInfoComponent;
    }

    private void addAppendMsgListener(String subId) {

    }

    /**
     * Emoticon messages open the emoticon dialog, score messages go to the host unless an ad
     * plays, anchor reward messages open the gift dialog preselected with their gift id, and plain
     * text only reports a click.
     */
    @Override
    public void onMsgClick(LiveMessageEntity item) {
        if (item == null || mIILRInteractiveCallback == null) {
            return;
        }
        if (TencentLiveIMManager.isEmoticonMessage(item) || TencentLiveIMManager.isSmallEmoticonMessage(item)) {
            mIILRInteractiveCallback.showEmoticonDialog(item.getEmoticonId(), 276);
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_ilr_emotion_item", 0, null);
            }
        } else if (item.getType() == 1101
                || item.getType() == 5104
                || item.getType() == 5103) {
            if (!mIILRInteractiveCallback.isPlayAd()) {
                mIILRInteractiveCallback.onScoreDrawMsgClick(item);
            }

        } else if (TencentLiveIMManager.isAnchorRewardsMsg(item)) {
            if (item.getTarget_message() != null) {
                String activeId = item.getTarget_message().getGiftId();
                openGiftDialog(activeId);
            }
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_ilr_gift_item", 0, null);
            }
        } else if (TencentLiveIMManager.isTextMessage(item)) {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_ilr_txt_item", 0, null);
            }
        }
    }

    @Override
    public void onGroupChatClick(LiveMessageEntity item) {
        if (mIILRInteractiveCallback != null) {
            mIILRInteractiveCallback.getCodeLogic(item.getGroupType(), item.getRoomId());
        }
    }

    /**
     * Connectivity broadcast handler, ignored while the state view is showing: mobile and Wi-Fi
     * connections restart playback (mobile also shows a hint), an unknown network shows loading.
     */
    public void onReceive(Context context, Intent intent) {
        if (mVgMediaPlayer == null || mLIStateView.isShow()) {
            return;
        }
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            if (SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE) {
                checkToPlayVideo(true);
                ToastUtil.showShortToastCenter(getContext().getString(R.string.mobile_play_hint));
            } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.WIFI) {
                checkToPlayVideo(true);
            } else if (SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN) {
                mVgMediaPlayer.showLoading();
            }
        }
    }

    public String getILRQipuId() {
        return mvpPresenter.getILRQiPuId();
    }

    public void hideInputDialog() {
        if (mDialogInput != null && mDialogInput.isShowing()) {
            mDialogInput.dismiss();
        }
    }

    /**
     * Defaults to true when no host callback is set; isPortrait below follows the same rule.
     */
    public boolean isCurrentChatTab() {
        if (mIILRInteractiveCallback != null) {
            return mIILRInteractiveCallback.isCurrentChatTab();
        }
        return true;
    }

    public boolean isPortrait() {
        if (mIILRInteractiveCallback != null) {
            return mIILRInteractiveCallback.isPortrait();
        }
        return true;
    }

    /**
     * Finds the first message with the same msgId in the chat adapter, copies its like and dislike
     * counts and refreshes only that row.
     */
    public void updateLikeOrStepOnMessage(LiveMessageEntity item) {
        if (mVgMessageListView != null && mVgMessageListView.getMessageAdapter() instanceof ILRMessageListAdapter) {
            if (((ILRMessageListAdapter) mVgMessageListView.getMessageAdapter()).getLiveChatAdapter() == null) {
                return;
            }
            LiveChatAdapterDelegate liveChatAdapter = ((ILRMessageListAdapter) mVgMessageListView.getMessageAdapter()).getLiveChatAdapter();
            if (liveChatAdapter != null && !CommonUtils.isListEmpty(liveChatAdapter.getMessageList())) {
                for (int i = 0; i < liveChatAdapter.getMessageList().size(); i++) {
                    LiveMessageEntity message = liveChatAdapter.getMessageList().get(i);
                    if (item != null && item.getMsgId() != null) {
                        if (item.getMsgId().equals(message.getMsgId())) {
                            message.setLikeNum(item.getLikeNum());
                            message.setNotLikeNum(item.getNotLikeNum());
                            liveChatAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void showOtherFunctionDialog() {

    }

    @Override
    public void showSameTermGoalsDialog() {

    }

    @Override
    public void selectTeam(boolean select) {

    }

    @Override
    public void toStepOnOrZan(String msgId, String targetId, String action) {

    }

    @Override
    public void onLuckyDrawDialogShow() {

    }

    /**
     * Clean-screen mode is simply the pager showing page 0.
     */
    public boolean isCleanScreenMode() {
        return mVgILRInfo != null && mVgILRInfo.getCurrentItem() == 0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
    }

    /**
     * Uses the ad text from auth data when present, otherwise a fixed fallback text.
     */
    public String getAuthADTxt() {
        return mvpPresenter.getAuthEntity() != null && !StringUtils.isEmpty(mvpPresenter.getAuthEntity().getAdText()) ? mvpPresenter.getAuthEntity().getAdText() : "广告之后，精彩继续，请稍后";
    }

    /**
     * Page 1 is the info page: it shows praise, may show the cart card and tells the host to show
     * its interaction messages. Page 0 is clean screen: it reports exposure, hides the cart card
     * and asks the host to hide them.
     */
    @Override
    public void onPageSelected(int position) {
        mVgILRCleanScreenGuideComponent.hideGuide();
        mVgPraiseViewContainer.setVisibility(position == 1 ? VISIBLE : GONE);
        if (position == 1) {
            if (isInteractiveOpened()) {
                mVgShoppingCartCard.showTemp();
            }
            mIILRInteractiveCallback.showOrHideInteractionMsgLayout(true);
        } else {
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("explore_lir_screen_clean", 0, "");
            }
            mVgShoppingCartCard.hideTemp();
            mIILRInteractiveCallback.showOrHideInteractionMsgLayout(false);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Close and volume are mutually exclusive ids; the exit-clean-screen check runs separately and
     * returns to the info page with animation.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_ilr_close) {
            onCloseClick();
        } else if (v.getId() == R.id.btn_ilr_volume_switch) {
            onVolumeSwitchClick(!isMute());
        }
        if (v.getId() == R.id.btn_ilr_exit_clean_screen) {
            mVgILRInfo.setCurrentItem(1);
            if (mIOnItemClickListener != null) {
                mIOnItemClickListener.onItemClickListener("click_ilr_screen_clean", 0, null);
            }
        }
    }

    public void showOrHidePraiseView(boolean show) {
        if (mVgPraiseViewContainer != null) {
            mVgPraiseViewContainer.setVisibility(show ? VISIBLE : GONE);
        }
    }

    @Override
    public void showOrHideLoading(boolean show) {
        mVgCardInfoComponent.showOrHideLoading(show);
    }

    public void hideOtherView() {
        mRootView.setVisibility(GONE);
    }

    /**
     * An empty match id falls back to the presenter's match id; nothing is reported before init
     * creates the report presenter.
     */
    public void reportBiz(String action, String matchId, String rseat, String type, String screen) {
        if (mLIPlayerReportPresenter != null) {
            matchId = StringUtils.isEmpty(matchId) ? mvpPresenter.getMatchId() : matchId;
            mLIPlayerReportPresenter.report(action, matchId, rseat, type, screen);
        }
    }

    /**
     * The block name carries the current put value, e.g. put "1" gives "bt_XYTY1120_1".
     */
    private void reportBizClickInCardMode(String rseat) {
        if (mLIPlayerReportPresenter != null && mvpPresenter.isDataReadyToShow()) {
            mLIPlayerReportPresenter.reportBizClick(mvpPresenter.getMatchId(), "bt_XYTY1120_" + mvpPresenter.getPut(), rseat, "", "1");
        }
    }

    /**
     * Exposure is reported only while the ILR state is 0 and data is ready.
     */
    private void reportComponentExplore() {
        if (mIOnItemClickListener != null && mLIPlayerReportPresenter != null && mvpPresenter.isDataReadyToShow() && mvpPresenter.getILRState() == 0) {
            mLIPlayerReportPresenter.reportBizEx(mvpPresenter.getMatchId(), "bt_XYTY1120_" + mvpPresenter.getPut(), "", "", "1");
        }
    }

    /**
     * Sends both menu exposure events only for a visible component in full-screen mode with ready
     * data.
     */
    private void reportFullModeExplore() {
        if (mIOnItemClickListener != null && mvpPresenter.isDataReadyToShow() && getVisibility() == VISIBLE && mvpPresenter.isFullScreenMode()) {
            mIOnItemClickListener.onItemClickListener("explore_lir_top_menu", 0, null);
            mIOnItemClickListener.onItemClickListener("explore_lir_bottom_menu", 0, null);
        }
    }
}
