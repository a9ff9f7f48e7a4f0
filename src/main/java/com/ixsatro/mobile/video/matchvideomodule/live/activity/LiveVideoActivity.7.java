package com.ixsatro.mobile.video.matchvideomodule.live.activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.data.ITYDataExtraParamCallback;
import com.ixsatro.business.lib.api.router.PERouterIntercept;
import com.ixsatro.business.operation.callback.TYPrecisionOperationCallback;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.adapter.base.MultiItemTypeAdapter;
import com.ixsatro.mobile.video.danmu.DanmuController;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.encouragement.component.EncouragementComponent;
import com.ixsatro.mobile.video.exclusive.OnExclusiveItemClickListener;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionTopMatchComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRInteractiveCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRComponentsManager;
import com.ixsatro.mobile.video.liveInteraction.listener.IPopupTouchCallback;
import com.ixsatro.mobile.video.liveInteraction.listener.IWebViewBottomSheetDialogCallback;
import com.ixsatro.mobile.video.matchlist.XAMLConst;
import com.ixsatro.mobile.video.matchvideomodule.adapter.NotificationDrawerAdapter;
import com.ixsatro.mobile.video.matchvideomodule.common.listener.IFirstBuyListener;
import com.ixsatro.mobile.video.matchvideomodule.common.view.LuckyBagComponent;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.SameTermMatchManager;
import com.ixsatro.mobile.video.matchvideomodule.live.call.CallNet;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.tools.GiftTasks;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal.PerformGiftHoratalLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.PerformGiftVerticalLayout;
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
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceView;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.view.RainEntranceViewL;
import com.ixsatro.mobile.video.matchvideomodule.live.view.HumanWaveHintView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveChatPubPopUpWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveDelayedStateLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveEquityAnimLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveInteractionLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.LiveKickUserLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.view.MatchLiveAnchorCardView;
import com.ixsatro.mobile.video.matchvideomodule.live.view.PaymentInfoLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.wave.WaveView;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.components.LiveSimultaneousLayout;
import com.ixsatro.mobile.video.matchvideomodule.utils.PrivacyChatPageManger;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IOnItemClickListener;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.sportAd.LiveBannerADView;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.view.LiveHeaderInfoView;
import com.ixsatro.mobile.video.view.LiveNarratorView;
import com.ixsatro.mobile.video.view.MarqueeView;
import com.ixsatro.mobile.video.widget.notificationdrawer.NotificationDrawerLayout;
import com.ixsatro.ui.widget.customizeMove.PECustomizeDanmuView;
import com.zenvilia.GetM3u8UrlCallback;

import java.lang.ref.WeakReference;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Portrait and landscape live-match screen. It implements every player, gift, chat, interaction,
 * casting, pay and routing callback itself, so most listeners in initView are registered with
 * `this`.
 */
public class LiveVideoActivity extends BaseLiveVideoActivity implements NavVideViewCallBack,
        GamesLiveOutsFragment.GotoActionListener, MatchLiveView, MarqueeView.RollFinishLinstener,
        IStudioSwitchCallback, IGiftListener, GiftTasks.OnPlayNextAnimListener,
        CallNet.OnAddCallListener, IActivityLuckDrawListener,
        PaymentInfoLayout.IOnPaymentInfoClickListener, IChatInteractionListener,
        TYRecTaskUtils.SecListener, IFirstBuyListener, IMatchLiveExpandView,
        ILiveHeaderInfoListener, MultiItemTypeAdapter.OnItemClickListener,
        OnExclusiveItemClickListener, MatchLiveAnchorListView, IOtherFunctionListener,
        IOnLanLineItemClickListener, ILiveInteractionClickListener,
        LiveChatPubPopUpWindow.IOnLiveChatPubMenuClickListener, PrivacyChatPageManger.IPrivacyChatPageCallBack,
        DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, IOnClarifyQuestionClickListener, IILRTransferLifeStateObserver,
        IILRInteractiveCallback, IOnItemClickListener, LuckyBagComponent.ILuckyBagListener,
        IAuthInfoCallback, ILiveHeaderCallback, IAdCallback, ILRTransferManagerCallback,
        IWebViewBottomSheetDialogCallback, GetM3u8UrlCallback,
        IPopupTouchCallback, ITYDataExtraParamCallback, TYPrecisionOperationCallback,
        AppPayManager.AppPayStateInterface, SameTermMatchManager.SameTermMatchInterface,
        LiveKickUserLayout.IOnKickUserInfoClickListener, IClickDelayedNarratorListener,
        ITrySeeTipClickListener, EncouragementComponent.IOnEncouragementClickListener, PERouterIntercept {


    // Static, so the value read from SSApplication.appLiveReportTime in initView is shared by all
    // instances and persists after the activity is gone. The default is 1000 * 60 * 2 = 120000 ms,
    // which is two minutes.
    private static int LIVE_REPORT_TIME = 1000 * 60 * 2;
    private ImageView share_video_img, feed_back_img;
    private ImageButton num_img_video;
    private TextView num_text_video;
    private LinearLayout coupons_ll;
    private TextView coupons_count_tv;
    private TextView coupons_exchange_tv;
    //广告播放器
    private LiveBannerADView livebannerADView;
    private LiveBannerADView bottomLivebannerADView;
    // 底部直播banner
    private RelativeLayout rl_bottom_ad;
    private RelativeLayout red_rl;
    private RelativeLayout ad_rl;
    //播报
    private LiveNarratorView narratorView;
    private FrameLayout narrator_tip_tl;
    private ImageView narrator_status_img;
    private ImageView narrator_status_button;
    private ImageView narrator_sign_img;

    private TextView tv_delayed_info;
    private TextView tv_same_term_match_count;

    private FrameLayout fl_same_term_match_count;
    private FrameLayout flAnchorGuide;
    private ImageView ivAnchorGuide;

    private MatchLiveAnchorCardView mMatchLiveAnchorCardView;


    private TextView num_text_video_horizontal;
    private ImageView num_img_video_horizontal;
    //导播
    private RelativeLayout live_ll;
    //线路
    private RelativeLayout line_rl;
    private ScrollView line_scrollview;
    private LinearLayout line_item_ll;
    protected ImageView img_lian_ji;
    private ImageView img_lian_ji_portart;
    private int anchorGuide = -1;
    private ImageView roome_guide_img, vertical_line_img, horizontal_line_img, iv_live_bg, iv_same_term_tip;
    private RelativeLayout guide_room_rl;
    private RelativeLayout vertical_line, horizontal_line;
    private LiveDelayedStateLayout mLiveDelayedStateLayout;
    private TextView tv_delayed_goal_tip;
    private ImageView iv_jump_living;
    private FrameLayout games_topbar;
    private FrameLayout fl_match_info;
    private RelativeLayout imgLoading;
    private WaveView danmuWaveView;
    private int moveY;
    private LiveHeaderInfoView liveHeaderInfoView;
    private FrameLayout mFlNotificationDrawerRoot;
    private FrameLayout mFlNotificationDrawerRootLan;

    private ViewGroup mInteractionLayoutNewParent;
    private InteractionTopMatchComponent mInteractionTopMatchComponent;
    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;

    private NotificationDrawerAdapter mNotificationAdapter;
    private NotificationDrawerLayout mNotificationDrawerLayout;
    private LiveInteractionLayout mLiveInteractionLayout;
    private FrameLayout fl_live_interaction;
    private LiveInteractionLayout mNewLiveInteractionLayout;
    private FrameLayout mFlNewLiveInteraction;
    private LuckyBagComponent luckyBagComponent;
    private ILRComponentsManager mILRTransferManager;
    private ImageView mIvILRReplaceView;
    private LiveEquityAnimLayout mLiveEquityAnimLayout;
    private View view_mantle;
    private LiveKickUserLayout mLiveKickUserLayout;
    private PECustomizeDanmuView mPECustomizeDanmuView;
    private LiveSimultaneousLayout mLiveSimultaneousLayout;
    private HumanWaveHintView mHumanWaveHintView;
    private WeakReference<LiveVideoActivity> liveVideoActivityWeakReference;
    // Default is 300000 ms, which is five minutes. initView overrides it from
    // SSApplication.appHeartBeatTime, which is given in seconds.
    private int LIVE_HEART = 300000;
    public boolean isDelayLiving = false;

    // Binds all views and wires their listeners. It reads isDelayLiving and
    // liveVideoActivityWeakReference, so both must be set before it runs. It also builds the three
    // danmaku controllers and the interaction-room transfer manager.
    private void initView() {
        // The config values are whole seconds converted to milliseconds, for example "60" becomes
        // 60000. A non-numeric string makes Integer.valueOf throw NumberFormatException, which
        // aborts initView. An empty or null string keeps the default.
        if (!TextUtils.isEmpty(SSApplication.appHeartBeatTime)) {
            LIVE_HEART = Integer.valueOf(SSApplication.appHeartBeatTime) * 1000;
        }
        if (!TextUtils.isEmpty(SSApplication.appLiveReportTime)) {
            LIVE_REPORT_TIME = Integer.valueOf(SSApplication.appLiveReportTime) * 1000;
        }

        mPECustomizeDanmuView = findViewById(R.id.mPECustomizeDanmuView);
        mLiveKickUserLayout = findViewById(R.id.mLiveKickUserLayout);
        mLiveKickUserLayout.setIOnKickUserInfoClickListener(this);
        // In landscape on a normal screen, back first returns to portrait. Only in portrait or
        // large-screen mode does it leave the page. The delayed-state layout below follows the
        // same rule.
        mLiveKickUserLayout.setBackClick(v -> {
            mLiveKickUserLayout.showBackIcon(false);
            if (isLandscape && !isLargeScreenMode()) {
                changeOrientationToPortrait();
            } else {
                onBackPressed();
            }
        });

        mLiveDelayedStateLayout = findViewById(R.id.mLiveDelayedStateLayout);
        mLiveDelayedStateLayout.setBackClick(v -> {
            mLiveDelayedStateLayout.showBackIcon(false);
            if (isLandscape && !isLargeScreenMode()) {
                changeOrientationToPortrait();
            } else {
                onBackPressed();
            }
        });
        // The jump entry is hidden only when isDelayLiving is false at the moment initView runs.
        // Setting the flag later does not bring the entry back.
        if (!isDelayLiving) {
            mLiveDelayedStateLayout.hideJumpEntry();
        }
        tv_delayed_info = findViewById(R.id.tv_delayed_info);
        tv_delayed_goal_tip = findViewById(R.id.tv_delayed_goal_tip);
        tv_delayed_goal_tip.setOnClickListener(onClickListener);
        iv_jump_living = findViewById(R.id.iv_jump_living);
        iv_jump_living.setOnClickListener(onClickListener);
        // 初始化播放view相关的控件
        app_video_box = findViewById(R.id.app_video_box);
        ratioRelativeLayoutParent = findViewById(R.id.fl_video_player_container);
        ratioRelativeLayout = (RelativeLayout) findViewById(R.id.video_player);

        // 同场多赛
        iv_same_term_tip = findViewById(R.id.iv_same_term_tip);
        fl_same_term_match_count = findViewById(R.id.fl_same_term_match_count);
        tv_same_term_match_count = findViewById(R.id.tv_match_count);
        tv_same_term_match_count.setTypeface(XAMLConst.getTfIqyBold(this));

        tv_img = findViewById(R.id.tv_img);
        top_tv_img_rl = findViewById(R.id.top_tv_img_rl);

        flAnchorGuide = (FrameLayout) findViewById(R.id.fl_anchor_guide);
        ivAnchorGuide = (ImageView) findViewById(R.id.iv_anchor_guide);
        // Sizes are in design units scaled by RSScreenUtils.SCREEN_VALUE, here 536 x 226 for the
        // anchor guide image.
        FrameLayout.LayoutParams anchorGuideLp = (FrameLayout.LayoutParams) ivAnchorGuide.getLayoutParams();
        anchorGuideLp.width = RSScreenUtils.SCREEN_VALUE(536);
        anchorGuideLp.height = RSScreenUtils.SCREEN_VALUE(226);

        share_video_img = (ImageView) findViewById(R.id.share_img_video);
        feed_back_img = (ImageView) findViewById(R.id.feed_back_img);

        num_img_video = (ImageButton) findViewById(R.id.num_img_video);
        num_text_video = (TextView) findViewById(R.id.num_text_video);
        num_text_video_horizontal = (TextView) findViewById(R.id.num_text_video_horizontal);
        num_img_video_horizontal = (ImageView) findViewById(R.id.num_img_video_horizontal);
        narratorView = findViewById(R.id.narrator_rl);
        narratorView.setStudioSwitchCallback(this);
        narratorView.setClickDelayedNarratorListener(this);
        narrator_tip_tl = findViewById(R.id.narrator_tip_tl);
        narrator_status_img = findViewById(R.id.narrator_status_img);
        narrator_status_button = findViewById(R.id.narrator_status_button);
        narrator_sign_img = findViewById(R.id.narrator_sign_img);
        mLiveEquityAnimLayout = findViewById(R.id.mLiveEquityAnimLayout);
        view_mantle = findViewById(R.id.view_mantle);
        // The mantle only closes the narrator panel on ACTION_DOWN, so one gesture triggers it
        // once. Returning false leaves the event unconsumed.
        view_mantle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    toHideLiveNarratorView();
                }
                return false;
            }
        });
        live_ll = (RelativeLayout) findViewById(R.id.live_ll);
        line_rl = (RelativeLayout) findViewById(R.id.line_rl);
        line_scrollview = findViewById(R.id.line_scrollview);
        line_item_ll = findViewById(R.id.line_item_ll);
        mDlnaView = findViewById(R.id.cl_connect_dlna_view);
        mDlnaView.setOnDlnaListener(this);
        mDlnaView.setRemoteControlVisibility(false);
        mDlnaView.setVideoOrLive(true);
        // The top-match volume button is shown only while the DLNA view is hidden, so the two
        // never appear together.
        mDlnaView.setIOnDLNAViewVisibleChanged(new DlnaView.IOnDLNAViewVisibleChanged() {
            @Override
            public void onVisible(boolean isVisible) {
                if (mInteractionTopMatchComponent != null) {
                    mInteractionTopMatchComponent.setVolumeButtonVisible(!isVisible);
                }
            }
        });

        img_lian_ji = findViewById(R.id.img_lian_ji);
        guide_room_rl = (RelativeLayout) findViewById(R.id.guide_room_rl);
        roome_guide_img = (ImageView) findViewById(R.id.room_guide_img);
        vertical_line = (RelativeLayout) findViewById(R.id.guide_vertical_line_rl);
        horizontal_line = (RelativeLayout) findViewById(R.id.guide_horizontal_line_rl);
        vertical_line_img = (ImageView) findViewById(R.id.guide_vertical_line_img);
        horizontal_line_img = (ImageView) findViewById(R.id.guide_horizontal_line_img);
        coupons_ll = (LinearLayout) findViewById(R.id.live_coupons_rl);
        coupons_count_tv = (TextView) findViewById(R.id.coupons_count_tv);
        coupons_exchange_tv = (TextView) findViewById(R.id.coupons_exchange_tv);

        mPVGL = (PerformGiftVerticalLayout) findViewById(R.id.perform_layout);
        mPGHL = (PerformGiftHoratalLayout) findViewById(R.id.perform_gift_horatal_layout);

        red_rl = (RelativeLayout) findViewById(R.id.red_rl);
        ad_rl = findViewById(R.id.ad_rl);
        setPlayerLayoutParams();
        fl_match_info = (FrameLayout) findViewById(R.id.fl_match_info);
        iv_live_bg = (ImageView) findViewById(R.id.iv_live_bg);
        games_topbar = (FrameLayout) findViewById(R.id.games_topbar);


        fl_same_term_match_count.setOnClickListener(onClickListener);
        narrator_status_button.setOnClickListener(onClickListener);
        mMatchLiveAnchorCardView = findViewById(R.id.cv_mach_live_anchor_card_view);
        mMatchLiveAnchorCardView.setZOrderTrue();
        roome_guide_img.setOnClickListener(onClickListener);
        vertical_line_img.setOnClickListener(onClickListener);
        horizontal_line_img.setOnClickListener(onClickListener);

        line_rl.setOnClickListener(onClickListener);

        tv_img.setOnClickListener(onClickListener);
        share_video_img.setOnClickListener(onClickListener);
        feed_back_img.setOnClickListener(onClickListener);
        num_img_video.setOnClickListener(onClickListener);
        coupons_exchange_tv.setOnClickListener(onClickListener);


        // The player callback must be set before initVideo so events raised during video setup
        // reach this activity.
        getGiraffePlayer().setCallBack(this);
        getGiraffePlayer().setBarrageImageVisibale(true);
        initVideo();
        // 加载中界面
        imgLoading = findViewById(R.id.live_loading);
        mDanmakuView = (DanmakuView) findViewById(R.id.danmakuView);

        // The barrage size is applied before the main controller exists. The style is applied
        // after the controller has been handed to the player.
        BarrageConfigEntity configEntity = getGiraffePlayer().getBarrageSettingConfig();

        setDanmuSizeByConfig(configEntity);

        // The weak reference must already hold this activity, or the controllers receive null.
        // Only the main controller gets the player helper and is attached to the player.
        mDanmuController = new DanmuController(liveVideoActivityWeakReference.get(), mDanmakuView, getPlayerHelper());
        getGiraffePlayer().mDanmakuController = mDanmuController;
        setDanmuStyleByConfig(configEntity);

        mDmFullScreenDanmu = (DanmakuView) findViewById(R.id.dm_full_screen_dan_mu);
        // The full-screen and 9105 controllers get no player helper, so they are not tied to
        // playback through it.
        mFullScreenController = new DanmuController(liveVideoActivityWeakReference.get(), mDmFullScreenDanmu, null);

        mDm9105Danmu = (DanmakuView) findViewById(R.id.dm_9105_screen_dan_mu);
        mDm9105Controller = new DanmuController(liveVideoActivityWeakReference.get(), mDm9105Danmu, null);
        // The 9105 danmaku shows at most 5 lines.
        mDm9105Controller.setMaximumLines(5);

        // 全屏弹幕加快滚动速度
        mFullScreenController.setScrollSpeedFactor(1.5F);
        // 9105弹幕不需要改变速度
        mDm9105Controller.setScrollSpeedFactor(1.0F);

        danmuWaveView = (WaveView) findViewById(R.id.wave_view);
        Logcat.i("yzjlog", "danmuWaveView onAnimationEnd start 66: ");
        // When the wave animation ends, the wave view is removed and the normal danmaku are shown
        // again.
        danmuWaveView.setWaveAnimatorListener(new WaveView.WaveAnimatorListener() {
            @Override
            public void onAnimationEnd() {
                danmuWaveView.setVisibility(View.GONE);
                Logcat.i("yzjlog", "danmuWaveView onAnimationEnd 11: ");

                showAllDanmu();

            }
        });

        // Vertical move distance of 70 dp in pixels, for example 210 px at density 3.
        moveY = ScreenUtils.dip2px(this, 70);

        rl_live_base = (RelativeLayout) findViewById(R.id.rl_live_base);

        iv_same_term_tip.setOnClickListener(onClickListener);
        // This shared listener is replaced by the onLianJiClick lambda set a few lines below. The
        // last call to setOnClickListener wins.
        img_lian_ji.setOnClickListener(onClickListener);
        img_lian_ji_portart = (ImageView) findViewById(R.id.img_lian_ji_portrat);
        img_lian_ji_portart.setOnClickListener(view -> onLianJiClick());
        img_lian_ji.setOnClickListener(view -> onLianJiClick());
        img_answer = (ImageView) findViewById(R.id.img_answer);
        img_answer.setOnClickListener(onClickListener);
        txt_delay_landscape = (TextView) findViewById(R.id.txt_delay_landscape);
        fr_answer_layout = (FrameLayout) findViewById(R.id.fr_answer_layout);
        txt_delay = (TextView) findViewById(R.id.txt_delay);
        rainEntranceView = (RainEntranceView) findViewById(R.id.fl_live_rain);
        rainEntranceView.setGiraffePlayer2(getGiraffePlayer());
        rainEntranceViewL = (RainEntranceViewL) findViewById(R.id.fl_live_rain_landscape);
        rainEntranceViewL.setGiraffePlayer2(getGiraffePlayer());
        fl_live_answer_landscape = (FrameLayout) findViewById(R.id.fl_live_answer_landscape);
        fl_live_answer_landscape.setOnClickListener(onClickListener);
        view_line = findViewById(R.id.view_line);

        livebannerADView = (LiveBannerADView) findViewById(R.id.livebannerADView);
        bottomLivebannerADView = (LiveBannerADView) findViewById(R.id.bottomLivebannerADView);
        rl_bottom_ad = (RelativeLayout) findViewById(R.id.rl_bottom_ad);

        liveHeaderInfoView = findViewById(R.id.liveHeaderInfoView);
        liveHeaderInfoView.setClickHeaderInfoListener(this);

        mFlNotificationDrawerRoot = findViewById(R.id.fl_notification_drawer_root);
        mFlNotificationDrawerRootLan = findViewById(R.id.fl_notification_drawer_root_lan);
        mNotificationDrawerLayout = findViewById(R.id.cv_notification_drawer);
        mNotificationAdapter = new NotificationDrawerAdapter();
        mNotificationDrawerLayout.setNotificationAdapter(mNotificationAdapter);

        mInteractionLayoutNewParent = findViewById(R.id.fl_interaction_parent_bottom_lan);
        mInteractionTopMatchComponent = findViewById(R.id.cv_interaction_top_match);
        mInteractionLiveRoomComponent = findViewById(R.id.cv_interaction_live_room_card);
        mInteractionTopMatchComponent.setIOnItemClickListener(this);

        mInteractionLiveRoomComponent.setIILRInteractiveCallback(this);
        // The manager moves the live-room and top-match components around the player container.
        // Both the activity and the player observe its transfer state, and the activity also
        // supplies auth info and manager callbacks.
        mILRTransferManager = new ILRComponentsManager(
                mInteractionLiveRoomComponent, mInteractionTopMatchComponent, ratioRelativeLayout);
        mILRTransferManager.registerILRTransferStateObserver(this);
        mILRTransferManager.setIAuthInfoCallback(this);
        mILRTransferManager.setILRTransferManagerCallback(this);
        mILRTransferManager.registerILRTransferStateObserver(getGiraffePlayer());

        mLiveInteractionLayout = findViewById(R.id.ll_live_interaction);
        // Both interaction layouts share the same scaled width of 514 units and a background
        // height of 70 units.
        mLiveInteractionLayout.getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(514);
        mLiveInteractionLayout.setBackgroundImageViewHeight(RSScreenUtils.SCREEN_VALUE(70));

        mNewLiveInteractionLayout = findViewById(R.id.ll_new_live_interaction);
        mNewLiveInteractionLayout.getLayoutParams().width = RSScreenUtils.SCREEN_VALUE(514);
        mNewLiveInteractionLayout.setBackgroundImageViewHeight(RSScreenUtils.SCREEN_VALUE(70));
        fl_live_interaction = findViewById(R.id.fl_live_interaction);
        mFlNewLiveInteraction = findViewById(R.id.fl_new_live_interaction);
        luckyBagComponent = new LuckyBagComponent(this);
        luckyBagComponent.setLuckyBagListener(this);

        mIvILRReplaceView = findViewById(R.id.iv_ilr_replace_view);

        // Any touch on the guide, not only ACTION_DOWN, resets anchorGuide to -1, hides the guide
        // and reports a click. Later events of the same gesture repeat the report while the
        // listener still receives them. Returning false lets the touch fall through.
        flAnchorGuide.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                anchorGuide = -1;
                flAnchorGuide.setVisibility(View.GONE);
                reportILR("click_anchor_guide", matchId, "1", "", "");
                return false;
            }
        });
        // 同步观赛布局
        mLiveSimultaneousLayout = findViewById(R.id.fl_live_simultaneous_layout_root);
        mLiveSimultaneousLayout.setSimultaneousCallBack(this);

        mHumanWaveHintView = findViewById(R.id.human_wave_hint_view);
        mHumanWaveHintView.setHumanWaveHintListener(new HumanWaveHintView.HumanWaveHintListener() {
            @Override
            public void onJoinClick() {
                doHumanWaveJoin();
            }
        });
    }

}
