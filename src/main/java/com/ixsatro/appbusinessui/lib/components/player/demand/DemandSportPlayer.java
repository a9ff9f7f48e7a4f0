/*
 * Hosts on-demand video playback in a custom view: a PESportPlayerModel renders into the inflated
 * video container, and a DemandSportPlayerView overlay draws the controls. Most public calls
 * forward to one of the two, skipping when it is still null. Touch callbacks from
 * SportsPlayerGestureComponent drive brightness, volume, seek-by-drag, double-tap play/pause and a
 * long-press 3.0X speed boost. Each gesture records a baseline at its start, applies cumulative
 * deltas while moving and commits or reports at its end. The constructor builds the view tree, and
 * initPlayer must run before most other calls because it creates the model, the overlay and the
 * gesture component. Rate-change tips auto-hide through a posted runnable, and speed changes are
 * mirrored to the danmaku component of an enclosing DemandPlayerView.
 */
package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.DemandRateChangeTipComponent;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.VideoChangeSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.util.VideoScreenSizeManager;
import com.ixsatro.appbusinessui.lib.pages.demand.helper.PEDemandLargeScreenLayoutManager;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.base.BasePlayerView;
import com.ixsatro.businessui.lib.components.player.controller.gesture.BrightnessHelper;
import com.ixsatro.businessui.lib.components.player.controller.gesture.LongPressSpeedTipView;
import com.ixsatro.businessui.lib.components.player.controller.gesture.SportsPlayerGestureComponent;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.proxyPlayerModel.PESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.statistic.IPlayerReport;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;
import com.ixsatro.businessui.lib.utils.PETimeUtils;
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager;

import java.util.List;

/**
 * 点播播放器
 */
public class DemandSportPlayer extends BasePlayerView implements IPlayerReport {
    private static final String TAG = "DemandLiveSportPlayer";
    /**
     * Milliseconds; used both as the postDelayed delay that auto-hides the rate-change tip and as
     * the display time handed to the speed-change hint.
     */
    private static final int HIDE_RATE_DURATION = 3000;//隐藏码率提示时间
    /**
     * When true, onSingleTapGesture consumes taps without toggling the controller.
     */
    private boolean isFloating;
    /**
     * One of the four inputs to checkLongPressEnabled; while an ad is marked, long-press speed
     * stays disabled.
     */
    private boolean hasAd;//是否有广告
    /**
     * Returned by isShowTrySee and forwarded to the controller overlay in setTrySee.
     */
    private boolean hasTrySee;//是否有免费时长限制
    /**
     * Updated only by playBack with non-null data; appended to every report call made from this
     * view.
     */
    private String mCurAlbumId;//当前专辑id
    /**
     * Last value given to playBack, stored even when null, and returned by getPlayData.
     */
    private PEPlayData mPEPlayData;
    /**
     * Custom prefix for the "switching rate" tip; when empty, getClarityText falls back to a
     * string resource, then to a literal.
     */
    private String clarityText;//标清、高清提示语
    private Context mContext;
    /**
     * Video surface container the model renders into; setPlayerView can swap it for a container
     * coming from a floating window.
     */
    private RelativeLayout mPlayerViewGroup;
    private FrameLayout mPlayerDanmuContainer;
    private WatermarkLayer mWatermarkLayer;
    private PEDemandLargeScreenLayoutManager mLargeScreenLayoutManager;
    /**
     * Control overlay; null until initPlayer, so methods that dereference it without a check
     * assume initPlayer has run.
     */
    private DemandSportPlayerView mSportPlayerDemandLiveView;
    private ViewGroup videoControllerParent;
    public IPEScreenOrientationManager iScreenOrientionManager;
    /**
     * Cached system window insets, so components created later get current values: the overlay in
     * initPlayer and the speed hint component on its first use.
     */
    private Rect systemWindowInsets = new Rect();
    private IDemandPlayerViewSizeChangedListener mIDemandPlayerViewSizeChangedListener;
    private ViewGroup gesture_container;

    private ViewStub player_speed_change_stub;
    private AudioManager mAudioManager;
    private int offsetX = 1;
    private boolean hasFF_REW = false;
    /**
     * Music stream maximum; it scales the volume gesture delta into volume steps.
     */
    private int maxVolume = 0;
    /**
     * Music stream volume captured by onStartVolume; volume deltas are applied to this fixed
     * baseline.
     */
    private int oldVolume = 0;
    private BrightnessHelper mBrightnessHelper;
    private Window mWindow;
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * Seek progress as a percentage from 0 to 100: newProgress follows the drag, oldProgress is
     * the baseline the drag started from.
     */
    private int newProgress = 0;
    private int oldProgress = 0;
    /**
     * Window brightness from 0 to 1, captured at gesture start; onBrightnessGesture adds its delta
     * to this baseline.
     */
    private float brightness = 1.0f;
    /**
     * Disables long-press speed through checkLongPressEnabled and is forwarded to the overlay.
     */
    private boolean isPlayerControllerDiable = false;
    /**
     * Seek target in milliseconds, computed in showFFView and applied by onEndFF_REW.
     */
    private long lastPlayPostion = 0;
    private OnDoubleTapListener mOnDoubleTapListener;
    private SportsPlayerGestureComponent mSportsPlayerGestureComponent;
    private DemandRateChangeTipComponent rateChangeTipComponent;
    private VideoChangeSpeedComponent videoChangeSpeedComponent;
    /**
     * Set only by refreshUIByScreenType; both isFullScreen and isLandscapeUI return it.
     */
    private boolean mIsLand;
    /**
     * Nulled by destoryRateRes; hideRateChange checks for null before removing its callbacks.
     */
    private HideRateRunnable mHideRateRunnable;
    /**
     * Kept so playBack can reapply the mute state to the model on every new play.
     */
    private boolean isMute;
    private boolean isNews;

    /*长按加速*/
    private boolean mIsSupportLongPressSpeed;
    /**
     * True only while the long-press boost is active, so cancelLongPressSpeed restores the normal
     * speed exactly once per boost.
     */
    private boolean mIsLongPressVideoSpeed;
    private LongPressSpeedTipView.LongPressSpeedTipComponent mLongPressSpeedTipView;


    /**
     * Gesture state (audio, window, brightness) is set up first, then the layout is inflated into
     * this view and its children are looked up. The rate-change tip and long-press tip wrap
     * ViewStubs; the speed hint stub is kept for VideoChangeSpeedComponent, which is created on
     * demand.
     */
    public DemandSportPlayer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        initGesture(context);
        View.inflate(mContext, R.layout.pe_player_video_view_demand, this);
        mPlayerViewGroup = (RelativeLayout) findViewById(R.id.player_video_view);
        mPlayerDanmuContainer = (FrameLayout) findViewById(R.id.player_danmu_container);
        mWatermarkLayer = findViewById(R.id.vs_watermark);
        videoControllerParent = (ViewGroup) this.findViewById(R.id.video_controller);
        gesture_container = (ViewGroup) this.findViewById(R.id.gesture_container);
        mHideRateRunnable = new HideRateRunnable();
        rateChangeTipComponent = new DemandRateChangeTipComponent((ViewStub)findViewById(R.id.vs_rate_change), mContext);
        player_speed_change_stub = (ViewStub) findViewById(R.id.player_speed_change_stub);
        mLongPressSpeedTipView = new LongPressSpeedTipView
                .LongPressSpeedTipComponent((ViewStub) findViewById(R.id.vs_long_press_speed));
    }

    @Override
    public void initPlayer(String title) {
        super.initPlayer(title);
        mSportPlayerModel = new PESportPlayerModel(mContext, mPlayerViewGroup, false, true);
        mSportPlayerDemandLiveView = new DemandSportPlayerView(mContext, videoControllerParent);
        mSportPlayerDemandLiveView.refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top,
                systemWindowInsets.right, systemWindowInsets.bottom);
        mSportPlayerDemandLiveView.setSportPlayer(this);
        mSportPlayerDemandLiveView.setPlayerReport(this);
        mSportPlayerDemandLiveView.setTitle(title);
        mSportPlayerDemandLiveView.setProgress(oldProgress, "");
        mSportPlayerDemandLiveView.setPlayerControllerDisable(isPlayerControllerDiable);
        checkLongPressEnabled();
        mSportsPlayerGestureComponent = new SportsPlayerGestureComponent(mContext, gesture_container, this);
    }

    @Override
    protected void initGesture(Context context) {
        super.initGesture(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mBrightnessHelper = new BrightnessHelper(context);
        if (context instanceof Activity) {
            mWindow = ((Activity) context).getWindow();
            mLayoutParams = mWindow.getAttributes();
            brightness = mLayoutParams.screenBrightness;
        }
    }

    /**
     * Resets both seek baselines and the overlay's progress bar, so a new item starts dragging
     * from 0.
     */
    private void init() {
        newProgress = 0;
        oldProgress = 0;
        mSportPlayerDemandLiveView.setProgress(0, "");
    }

    public FrameLayout getDanmuContainer() {
        return mPlayerDanmuContainer;
    }

    public ViewGroup getPlayerView() {
        return mPlayerViewGroup;
    }

    public void refreshUserStatusUI() {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.refreshUserStatusUI();
        }
    }

    public void onActivityResume() {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.onActivityResume();
        }
    }

    /**
     * 设置 view
     */
    public void setPlayerView(View view, boolean addView, PELiveFloatingData data) {
        if (mPlayerViewGroup != view) {
            if (data != null && data.mSportPlayerModel != null) {
                if (mSportPlayerModel != null && data.mSportPlayerModel != mSportPlayerModel) {
                    mSportPlayerModel.onActivityPaused();
                    mSportPlayerModel.onActivityStop();
                    mSportPlayerModel.onActivityDestroyed();
                }
                mSportPlayerModel = data.mSportPlayerModel;
            }
            this.removeView(mPlayerViewGroup);
            mPlayerViewGroup = (RelativeLayout) view;
        }

        if (addView && view.getParent() != DemandSportPlayer.this) {
            ViewParent viewParent = view.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(view);
            }
            DemandSportPlayer.this.addView(view, 0);
            DemandSportPlayer.this.setVisibility(VISIBLE);
        }

        if (data != null && data.speedBean != null && mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.changeVideoSpeed(data.speedBean);
        }
    }

    public void setLargeScreenLayoutManager(PEDemandLargeScreenLayoutManager largeScreenLayoutManager) {
        this.mLargeScreenLayoutManager = largeScreenLayoutManager;
    }

    @Override
    public boolean isPlaying() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.isPlaying();
        }
        return false;
    }

    @Override
    public void playOrPause(boolean isPlay) {
        if (mSportPlayerModel != null) {
            if (isPlay) {
                mSportPlayerModel.start();
            } else {
                mSportPlayerModel.pause();
            }
            if (mSportPlayerDemandLiveView != null) {
                mSportPlayerDemandLiveView.setPlayState(isPlay, false);
            }
        }
    }

    @Override
    public void playBack(PEPlayData playData) {
        playBack(playData, null);
    }

    @Override
    public void playBack(PEPlayData playData, IPEAfterDoPlayTask task) {
        mPEPlayData = playData;
        if (playData != null) {
            mCurAlbumId = playData.getAlbumId();
        }
        init();
        if(mSportPlayerModel != null) {
            mSportPlayerModel.doPlay(playData);
            mSportPlayerModel.setMute(isMute);
        }
        if(mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setPlayState(true,true);
        }
        onTouchUp();
        cancelCurrentTouch();
        hideRateChange();
    }

    @Override
    public void stopPlayBack(boolean reset) {
        if(mSportPlayerModel != null){
            mSportPlayerModel.stopPlayBack(reset);
        }
    }

    @Override
    public long getCurrentPosition() {
        if(mSportPlayerModel != null) {
            return mSportPlayerModel.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if(mSportPlayerModel != null) {
            return mSportPlayerModel.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(long milliseconds) {
        seekTo(milliseconds, true);
    }

    @Override
    public void seekTo(long milliseconds, boolean fromUser) {
        if(mSportPlayerModel != null){
            mSportPlayerModel.seekTo(milliseconds);
            if(!isPlaying()) {
                playOrPause(true);
            }
        }
    }

    @Override
    public void setMute(boolean bool) {
        isMute = bool;
        if(mSportPlayerModel != null){
            mSportPlayerModel.setMute(bool);
        }
    }

    public void setLoop(boolean bool) {
        if(mSportPlayerModel != null){
            mSportPlayerModel.playLoop(bool);
        }
    }

    public boolean getLoop() {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getLoop();
        }
        return false;
    }

    @Override
    public PEPlayData getPlayData() {
        return mPEPlayData;
    }

    @Override
    public boolean isFullScreen(Context context) {
        return mIsLand;
    }

    @Override
    public void setFullScreen(boolean full) {

    }

    /**
     * 刷新广告状态
     */
    public void refreshAdState(boolean ad) {
        hasAd = ad;
        if (!ad) {
            checkLongPressEnabled();
        }
    }

    public void setSupportLongPressSpeed(boolean supportLongPressSpeed) {
        mIsSupportLongPressSpeed = supportLongPressSpeed;
        checkLongPressEnabled();
    }

    private void checkLongPressEnabled() {
        // All four conditions must hold. For example, landscape with the controller enabled and
        // support on, but an ad marked, gives false.
        setLongPressEnabled(isLandscapeUI() && !isPlayerControllerDiable && mIsSupportLongPressSpeed && !hasAd);
    }

    @Override
    public void setLongPressEnabled(boolean longPressEnabled) {
        super.setLongPressEnabled(longPressEnabled);
    }

    public void setPlayerControllerDisable(boolean playerControllerDisable) {
        isPlayerControllerDiable = playerControllerDisable;
        // The instanceof check also acts as the null check.
        if(mSportPlayerDemandLiveView instanceof DemandSportPlayerView){
            mSportPlayerDemandLiveView.setPlayerControllerDisable(playerControllerDisable);
        }
        checkLongPressEnabled();
    }

    public void setVideoParams(PEVideoParams videoParams) {
        if (videoParams != null) {
            iScreenOrientionManager = videoParams.iScreenOrientationManager;
        }
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setVideoParams(videoParams);
        }
    }

    public void setIDemandPlayerViewSizeChangedListener(IDemandPlayerViewSizeChangedListener listener) {
        mIDemandPlayerViewSizeChangedListener = listener;
    }


    public void refreshVideoViewConfig(int width, int height, boolean isFullScreen) {
        // Maps the full-screen flag to an orientation for the model only; mIsLand and the overlay
        // are left unchanged.
        int orientation = isFullScreen ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        mSportPlayerModel.onConfigurationChanged(width, height, orientation);
    }

    public void refreshUIByScreenType(int viewPortWidth, int viewPortHeight, boolean mIsLand, boolean isFullScreen) {
        // The parameter shadows the field and is stored first, so checkLongPressEnabled and the
        // speed hint restyle below see the new orientation. Switching to portrait also closes any
        // rate-change tip.
        this.mIsLand = mIsLand;
        int orientation = mIsLand ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        mSportPlayerModel.onConfigurationChanged(viewPortWidth, viewPortHeight, orientation);
        if (mIDemandPlayerViewSizeChangedListener != null) {
            mIDemandPlayerViewSizeChangedListener.setPlayerWidthAndHeight(viewPortWidth, viewPortHeight, mIsLand);
        }

        //切到竖屏关闭码率切换提示
        if (!mIsLand) {
            hideRateChange();
        }

        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.refreshUIByScreenType(mIsLand, isFullScreen);
        }
        checkLongPressEnabled();
        if (videoChangeSpeedComponent != null) {
            videoChangeSpeedComponent.refreshStyle(mContext, mIsLand);
        }
    }

    @Override
    public void setVideoViewListener(IProxyPlayerListener playerListener, IProxyAdListener adListener) {
        if(mSportPlayerModel != null){
            mSportPlayerModel.setVideoViewListener(playerListener, adListener);
        }
    }

    @Override
    public void startLoad() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.startLoad();
        }
    }

    @Override
    public void stopLoad() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.stopLoad();
        }
    }

    @Override
    public void onActivityStart() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.onActivityStart();
        }
    }

    @Override
    public void onActivityResumed(boolean isVisible) {
        if(mSportPlayerModel != null){
            mSportPlayerModel.onActivityResumed(isVisible);
        }
    }

    @Override
    public void onActivityPaused() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.onActivityPaused();
        }
    }

    @Override
    public void onActivityStop() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.onActivityStop();
            // Logged only when a model exists to receive the stop.
            PELogUtils.INSTANCE.d("PEFloatService", "onActivityStop() pause video");
        }
    }

    @Override
    public void onActivityFinish() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.onActivityFinish();
        }
    }

    @Override
    public void onActivityDestroyed() {
        if(mSportPlayerModel != null){
            mSportPlayerModel.onActivityDestroyed();
        }
    }

    @Override
    public void destoryPlayer() {
        // Releases the overlay, the gesture component, the pending rate-tip runnable, the speed
        // hint and the long-press tip. The gesture component is dereferenced without a check, so
        // this relies on initPlayer having run.
        super.destoryPlayer();
        if(mSportPlayerDemandLiveView != null){
            mSportPlayerDemandLiveView.destoryPlayerView();
        }
        mSportsPlayerGestureComponent.destoryGestory();
        destoryRateRes();

        if(videoChangeSpeedComponent != null) {
            videoChangeSpeedComponent.onDestroy();
        }
        if (mLongPressSpeedTipView != null) {
            mLongPressSpeedTipView.onDestroy();
        }
    }

    @Override
    public boolean isAdPlaying() {
        return mSportPlayerModel.isAdPlaying();
    }

    @Override
    public int getAdCountDown() {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getAdCountDown();
        }
        return 0;
    }

    public int getTrySeeStartTime() {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getTrySeeStartTime();
        }
        return 0;
    }

    public int getTrySeeEndTime() {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getTrySeeEndTime();
        }
        return 0;
    }

    public long getTrySeeLeftTime() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getTrySeeLeftTime();
        }
        return 0;
    }

    @Override
    public boolean isShowTrySee() {
        return hasTrySee;
    }

    public void setTrySee(boolean hasTrySee){
        this.hasTrySee = hasTrySee;
        // Dereferences the overlay directly, so it must follow initPlayer.
        mSportPlayerDemandLiveView.setHasTrySee(hasTrySee);
    }

    /**
     * 设置是否显示下一集按钮
     */
    public void setNextButtonVisible(boolean visible) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setNextButtonVisible(visible);
        }
    }

    @Override
    public void setSportPlayerViewIconListener(IPESportPlayerViewIconListener listener) {
        mSportPlayerViewIconListener = listener;
    }

    @Override
    public void setVideoTitle(String title) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setTitle(title);
        }
    }

    @Override
    public void hideRecordNumber() {

    }


    @Override
    public void setRecordNumber(String recordNumber) {

    }

    @Override
    public void refreshPlay(boolean retry, boolean needReset) {

    }

    @Override
    public void setCanReplay(boolean canReplay, long duration) {
        init();
    }

    @Override
    public void setCanReplay(boolean canReplay, long duration, int canReplayTime) {
        setCanReplay(canReplay, duration);
    }

    @Override
    public void setBitRateTitle(PEVideoRate info) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setBitRate(info);
        }
    }

    public void notifyBufferingState(boolean loading){
        if(mSportPlayerDemandLiveView != null){
            if(loading){
                mSportPlayerDemandLiveView.onBufferingStart();
            }else{
                mSportPlayerDemandLiveView.onBufferingEnd();
            }
        }
    }

    @Override
    public boolean isIqiLine() {
        return true;
    }

    @Override
    public boolean isMute() {
        return false;
    }

    @Override
    public void showPlayerController() {
        if(!mSportPlayerModel.isAdPlaying()){
            mSportPlayerDemandLiveView.showPlayerController();
        } else {
            mSportPlayerDemandLiveView.hidePlayerController();
        }
    }

    @Override
    public void hidePlayerController() {
        mSportPlayerDemandLiveView.hidePlayerController();
    }

    @Override
    public boolean getPlayerControllerShowState() {
        return mSportPlayerDemandLiveView.getPlayerControllerShowState();
    }

    @Override
    public void showFFView(float offsetX, int progress, String text, long progressPosition) {
        newProgress = progress;
        long duration = getDuration();

        String playText;
        if (TextUtils.isEmpty(text)) {
            lastPlayPostion = (long)(duration * (progress / 100f));
            playText = PETimeUtils.INSTANCE.convertSecondsToDuration2(lastPlayPostion / 1000);
        } else {
            lastPlayPostion = progressPosition;
            playText = text;
        }
        String durationText = PETimeUtils.INSTANCE.convertSecondsToDuration2(duration / 1000);
        mSportsPlayerGestureComponent.setFFProgress(progress);
        mSportsPlayerGestureComponent.setFFText(playText, durationText);
        mSportsPlayerGestureComponent.showFF(offsetX);
        if (mSportPlayerDemandLiveView.getPlayerControllerShowState()) {
            mSportPlayerDemandLiveView.setProgress(progress, text);
        }
    }

    @Override
    public void hideFFView() {
        mSportsPlayerGestureComponent.hide();
    }

    @Override
    public void stopRefresh() {
        if(mSportPlayerDemandLiveView != null){
            mSportPlayerDemandLiveView.stopRefresh();
        }
    }


    @Override
    public IPESportPlayerViewIconListener getISportPlayerViewIconListener() {
        return mSportPlayerViewIconListener;
    }

    @Override
    public void onTouchUp() {
        mSportsPlayerGestureComponent.touchActionUp();
        cancelLongPressSpeed();
    }

    @Override
    public void onBrightnessGesture(float delta) {
        // Locked screen, disabled brightness gestures or no Activity window all stop the gesture
        // here.
        if (mSportPlayerDemandLiveView != null && mSportPlayerDemandLiveView.isLock()) /*锁屏时屏蔽手势*/{
            return;
        }
        if(isGestureBrightnessDisable()) {
            return;
        }
        if (mWindow == null || mLayoutParams == null) {
            return;
        }
        // The delta is cumulative from the gesture start and the sum is clamped to 0..1; a
        // baseline of 0.8 with delta 0.3 gives 1.0 and an indicator of 100. Only this window's
        // attributes change, not the system setting.
        float brightnessV = brightness + delta;
        if (brightnessV < 0) {
            brightnessV = 0;
        } else if (brightnessV > 1) {
            brightnessV = 1;
        }
        mLayoutParams.screenBrightness = brightnessV;
        mWindow.setAttributes(mLayoutParams);
        mSportsPlayerGestureComponent.setBrightProgress((int) (brightnessV * 100));
        mSportsPlayerGestureComponent.showBright();
    }

    @Override
    public void onVolumeGesture(float delta) {
        if (mSportPlayerDemandLiveView != null && mSportPlayerDemandLiveView.isLock()) /*锁屏时屏蔽手势*/{
            return;
        }
        if (isGestureVolumeDisable()) {
            return;
        }
        // The delta is a fraction of the full range, truncated to an int: with baseline 5, maximum
        // 15 and delta 0.2, the volume becomes 8 and the indicator shows 8/15, which is 53
        // percent.
        int volume = (int) (oldVolume + delta * maxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
        int percent = (int) (volume / Float.valueOf(maxVolume) * 100);
        mSportsPlayerGestureComponent.setSoundProgress(percent);
        mSportsPlayerGestureComponent.showSound();
    }

    @Override
    public void onFF_REWGesture(float delta) {
        if (mSportPlayerDemandLiveView != null && mSportPlayerDemandLiveView.isLock()) /*锁屏时屏蔽手势*/{
            return;
        }

        // A baseline of 40 with delta 0.15 gives 55, clamped to 0..100. The empty text makes
        // showFFView derive the time from the duration, and the delta doubles as the horizontal
        // offset for the indicator.
        newProgress = (int) (oldProgress + delta * 100);
        if (newProgress > 100) {
            newProgress = 100;
        } else if (newProgress < 0) {
            newProgress = 0;
        }
        showFFView(delta, newProgress, "", 0);
    }

    @Override
    public boolean onSingleTapGesture() {
        // The base class gets the first chance to consume the tap; every path returns true, so
        // this view always consumes single taps.
        if(super.onSingleTapGesture()) {
            return true;
        }
        if(isFloating) {
            return true;
        }
        hideRateChange();
        mSportPlayerDemandLiveView.togglePlayerController();
        if(videoChangeSpeedComponent != null) {
            videoChangeSpeedComponent.hideHint();
        }
        return true;
    }

    @Override
    public void setSeekBarThumb(final String thumb, final int width, final int height) {
        mSportPlayerDemandLiveView.setSeekBarThumb(thumb, width, height);
    }

    @Override
    public void onLongPressGesture() {
        if (mSportPlayerDemandLiveView != null && mSportPlayerDemandLiveView.isLock()) /*锁屏时屏蔽手势*/{
            return;
        }
        /*长按加速*/
        if (!isLandscapeUI() || !isPlaying()) {
            return;
        }

        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.hidePlayerController();

            if (mSportPlayerDemandLiveView.getCurrentVideoSpeed() == 300) {
                if (mLongPressSpeedTipView != null) {
                    mLongPressSpeedTipView.showAlreadyMaxSpeedTip("3.0X");
                }
                if(videoChangeSpeedComponent != null) {
                    videoChangeSpeedComponent.hideHint();
                }
                return;
            }
        }
        reportBeiSuShouShi(mCurAlbumId);

        if (mSportPlayerModel != null) {
            mSportPlayerModel.changeVideoSpeed(300);
        }
        notifyDanmakuSpeedChange(300);
        mIsLongPressVideoSpeed = true;
        if (mLongPressSpeedTipView != null) {
            mLongPressSpeedTipView.showSpeedTip("3.0X");
        }
    }

    @Override
    public void onDoubleTapGesture() {
        if (mSportPlayerDemandLiveView != null && mSportPlayerDemandLiveView.isLock()) /*锁屏时屏蔽手势*/{
            return;
        }
        /*双击*/
        if (mOnDoubleTapListener != null && mOnDoubleTapListener.onDoubleTaped(isPlaying())) {
            return;
        }
        if(isPlaying()) {
            playOrPause(false);
        } else {
            playOrPause(true);
        }

        reportShuangJiShouShi(mCurAlbumId);
    }

    @Override
    public void onStartBrightnessGesture() {
        // A stored value of -1 (BRIGHTNESS_OVERRIDE_NONE, follow the system) is replaced by the
        // system brightness scaled from 0..255. For example, 204 becomes 0.8, so the drag starts
        // from the visible level.
        if (mLayoutParams == null) {
            return;
        }
        brightness = mLayoutParams.screenBrightness;
        if (brightness == -1) {
            brightness = (float) mBrightnessHelper.getBrightness() / 255f;
        }
    }

    @Override
    public void onStartVolume() {
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void onStartFF_REW() {
        // When the last drag did not end at 100, the baseline is recomputed from the real
        // position: 90000 ms of 600000 ms gives 15. A zero duration makes the float division NaN
        // or infinity, which the int cast turns into 0 or Integer.MAX_VALUE.
        oldProgress = newProgress;
        if (oldProgress < 100) {
            newProgress = (int) (getCurrentPosition() * 100.0f / getDuration());
            oldProgress = newProgress;
        }
        mSportPlayerDemandLiveView.setProgress(oldProgress, PETimeUtils.INSTANCE.convertSecondsToDuration2(getCurrentPosition() / 1000));
    }

    @Override
    public void onEndBrightness() {
        if(isGestureBrightnessDisable()) {
            return;
        }
        reportLiangDuShouShi(mCurAlbumId);
    }

    @Override
    public void onEndVolume() {
        if(isGestureVolumeDisable()) {
            return;
        }
        reportYinLiangShouShi(mCurAlbumId);
    }

    @Override
    public void onEndFF_REW() {
        // A drag that started and ended at 100 while still playing commits nothing. Otherwise the
        // drag's percentage becomes the new baseline and the player seeks to lastPlayPostion,
        // which also resumes playback through seekTo.
        if (oldProgress >= 100 && newProgress >= 100) {
            newProgress = 100;
            oldProgress = 100;
            if (isPlaying()) {
                return;
            }
        }
        oldProgress = newProgress;
        seekTo((int) lastPlayPostion);
        String text = PETimeUtils.INSTANCE.convertSecondsToDuration2(lastPlayPostion / 1000);
        mSportPlayerDemandLiveView.setProgress(oldProgress, text);

        reportJinDuShouShi(mCurAlbumId);
    }

    @Override
    @Deprecated
    public PEBitRateInfo getBitRateInfo() {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getBitRateInfo();
        }
        return null;
    }

    @Override
    public PEVideoRateInfo getVideoRateInfo() {
        if(mSportPlayerModel != null) {
            return mSportPlayerModel.getVideoRateInfo();
        }
        return null;
    }

    @Override
    public PEVideoRate getCurrentVideoRate() {
        return null;
    }

    @Override
    @Deprecated
    public PEPlayerRate getCurrentRate() {
        return null;
    }

    @Override
    @Deprecated
    public void changeBitRate(PEPlayerRate rate) {
        if(mSportPlayerModel != null){
            mSportPlayerModel.changeBitRate(rate);
        }
    }

    @Override
    public void changeVideoRate(PEVideoRate rate) {
        // The newer rate type is passed to the model's changeBitRate overload.
        if(mSportPlayerModel != null) {
            mSportPlayerModel.changeBitRate(rate);
        }
    }

    @Override
    @Deprecated
    public void onRateChange(boolean isCacheCompleted, PEPlayerRate toRate, PEPlayerRate originRate) {
        // This variant shows the tip in any orientation, unlike the PEVideoRate variants.
        mSportPlayerDemandLiveView.hidePlayerController();
        mSportPlayerDemandLiveView.onRateChange(isCacheCompleted);
        if (isCacheCompleted) {
            showChangeFinish(toRate, originRate);
        } else {
            showChanging(toRate, originRate);
        }
    }

    @Override
    public void onRateChange(boolean isCacheCompleted, PEVideoRate toRate, PEVideoRate originRate) {
        mSportPlayerDemandLiveView.hidePlayerController();
        mSportPlayerDemandLiveView.onRateChange(isCacheCompleted);
        // && binds tighter than ||, so with an Activity context the tip appears only in landscape
        // UI; with a null or non-Activity context it always appears.
        if (mContext != null && mContext instanceof Activity && isLandscapeUI() || mContext == null || !(mContext instanceof Activity)) {
            if (isCacheCompleted) {
                showChangeFinish(toRate, originRate);
            } else {
                showChanging(toRate, originRate);
            }
        }

    }

    @Override
    public void onVideoRateChange(boolean isCacheCompleted, PEVideoRate toRate, PEVideoRate originRate) {
        mSportPlayerDemandLiveView.hidePlayerController();
        mSportPlayerDemandLiveView.onRateChange(isCacheCompleted);
        // Same orientation rule as onRateChange: with an Activity context, tips only in landscape;
        // otherwise always.
        if (mContext != null && mContext instanceof Activity && isLandscapeUI() || mContext == null || !(mContext instanceof Activity)) {
            if (isCacheCompleted) {
                showChangeFinish(toRate, originRate);
            } else {
                showChanging(toRate, originRate);
            }
        }
    }

    /**
     * Cancels any pending auto-hide as well, so a later tip is not hidden early by an old
     * runnable; after destoryRateRes the runnable is null and only the tip is hidden.
     */
    private void hideRateChange(){
        rateChangeTipComponent.hide();
        if (mHideRateRunnable != null) {
            removeCallbacks(mHideRateRunnable);
        }
    }

    @Deprecated
    private void showChanging(final PEPlayerRate toRate, final PEPlayerRate originRate){
        hideRateChange();
        rateChangeTipComponent.showChanging(getClarityText(), originRate.isVipBitStream, originRate.getDescription());
    }

    /**
     * 设置清晰度文字提示段
     */
    public void setClarityText(final String text) {
        clarityText = text;
    }

    /**
     * Falls back in order: the custom text, then the string resource, then the hard-coded literal
     * if the context is missing or the lookup throws.
     */
    private String getClarityText() {
        if (!TextUtils.isEmpty(clarityText)) {
            return clarityText;
        }
        if (mContext != null) {
            try {
                return mContext.getString(com.ixsatro.business.lib.R.string.pe_clarity_text_def);
            } catch (Exception e) {
                return "尊敬的用户，正在为您切换至";
            }
        }
        return "尊敬的用户，正在为您切换至";
    }

    @Deprecated
    private void showChangeFinish(final PEPlayerRate toRate, final PEPlayerRate originRate){
        hideRateChange();
        rateChangeTipComponent.showChangeFinish(!(toRate.compareTo(originRate) == 0), originRate.isVipBitStream, originRate.getDescription());
        postDelayed(mHideRateRunnable, HIDE_RATE_DURATION);
    }

    private void showChanging(final PEVideoRate toRate, final PEVideoRate originRate){
        hideRateChange();
        rateChangeTipComponent.showChanging(getClarityText(), originRate.isVipBitStream(), originRate.getDescription());
    }

    private void showChangeFinish(final PEVideoRate toRate, final PEVideoRate originRate){
        hideRateChange();
        rateChangeTipComponent.showChangeFinish(!(toRate.compareTo(originRate) == 0), originRate.isVipBitStream(), originRate.getDescription());
        postDelayed(mHideRateRunnable, HIDE_RATE_DURATION);
    }

    public void setOnDoubleTapListener(OnDoubleTapListener mOnDoubleTapListener) {
        this.mOnDoubleTapListener = mOnDoubleTapListener;
    }

    /**
     * Returning true consumes the double tap and suppresses the default play/pause toggle and its
     * report.
     */
    public interface OnDoubleTapListener {
        boolean onDoubleTaped(boolean isPlaying);
    }

    /**
     * Posted on this view by showChangeFinish to close the rate tip after the delay.
     */
    private class HideRateRunnable implements Runnable {

        @Override
        public void run() {
            hideRateChange();
        }
    }

    /**
     * Nulling the runnable makes later showChangeFinish posts carry a null runnable, so this
     * belongs only in teardown.
     */
    private void destoryRateRes(){
        if(mHideRateRunnable != null) {
            removeCallbacks(mHideRateRunnable);
            mHideRateRunnable = null;
        }
    }

    public ViewGroup getPlayerContainer() {
        return this;
    }

    @Override
    public void showLoginFreeRateTipGuide() {
        mSportPlayerDemandLiveView.showLoginFreeRateTipGuide();
    }

    @Override
    public long getLivePlayedDuration() {
        return 0;
    }

    @Override
    public void setSelectVideoEnabled(boolean enabled) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setSelectVideoEnabled(enabled);
        }
    }

    public void setCollecionStatus(boolean hasCollection) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setCollecionStatus(hasCollection);
        }
    }

    public void setShowMore(boolean isNewVideo) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setShowMore(isNewVideo);
        }
    }

    public void hintVideoRedHint() {
        if (mSportPlayerDemandLiveView != null) {
               mSportPlayerDemandLiveView.hintVideoRedHint();
        }
    }

    public void setTvBtnClose(boolean isShowTv) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setTvBtnClose(isShowTv);
            PELogUtils.INSTANCE.d("隐藏投屏","隐藏投屏功能2");
        }
    }

    public void hideOtherBtn(boolean isShow) {
        isNews = isShow;
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.hideOtherBtn(isShow);
            PELogUtils.INSTANCE.d("隐藏投屏","隐藏投屏功能2");
        }
    }

    public void setShareBtnEnable(boolean isShowTv) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setShareBtnEnable(isShowTv);
        }
    }

    public void setSnapshotButton(String path) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setSnapshotButton(path);
        }
    }

    @Override
    public ViewGroup getRootView() {
        return this;
    }

    @Override
    public void showTvHelper(boolean isShow) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.showTvHelper(isShow);
        }
    }

    @Override
    public void setPlayerSize(int width, int height, int height_resolution_ratio) {
        if (isFullScreen(mContext)) {
            PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize(LAND):" + width + "," + height);
            mSportPlayerModel.onConfigurationChanged(width, height, Configuration.ORIENTATION_LANDSCAPE);
        } else {
            float tempHeight = 9.0f * width / 16;
            PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize(PORTRAIT):" + width + "," + height);
            mSportPlayerModel.onConfigurationChanged(width, Math.round(tempHeight), Configuration.ORIENTATION_PORTRAIT);
        }
    }


    /**
     * 设置 视频容器宽高
     *
     * @param isFullScreen 是否是全屏
     */
    public void setVideoWH(boolean isFullScreen, boolean isLandscape, boolean isMatchParent) {
        // Full screen fills the parent; otherwise VideoScreenSizeManager sizes the container using
        // the model.
        ViewGroup.LayoutParams layoutParams = mPlayerViewGroup.getLayoutParams();
        if (isFullScreen) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mPlayerViewGroup.setLayoutParams(layoutParams);
        } else {
            VideoScreenSizeManager.setPlayerWH(mContext, mPlayerViewGroup, isLandscape, isMatchParent, mSportPlayerModel);
        }
    }

    /**
     * 设置 视频容器宽高
     *
     * @param isFullScreen 是否是全屏
     */
    public void setVideoWH(boolean isFullScreen) {
        // A true flag yields full width with a 16:9 height from the screen width (1080 gives 608);
        // false fills the parent in both directions.
        ViewGroup.LayoutParams layoutParams = mPlayerViewGroup.getLayoutParams();
        if (isFullScreen) {
            int windowWidth = PEScreenUtils.INSTANCE.getScreenWidth(mContext);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = Math.round(windowWidth * 9.0f / 16.0f);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        mPlayerViewGroup.setLayoutParams(layoutParams);
    }

    public void setPlayerWH(boolean isFullScreen, boolean isLandscape) {
        // Resizes the container, rechecks the long-press gate against the current mIsLand and
        // tells the overlay. In portrait, any long-press tip is dismissed.
        VideoScreenSizeManager.setPlayerWH(mContext, mPlayerViewGroup, isFullScreen, isLandscape, mSportPlayerModel);
        checkLongPressEnabled();
        if(mSportPlayerDemandLiveView != null)
        {
            mSportPlayerDemandLiveView.onScreenChanged();
        }
        if (!isLandscape && mLongPressSpeedTipView != null) {
            mLongPressSpeedTipView.dismiss();
        }
    }

    /**
     * Stored before forwarding so components created later (the overlay in initPlayer, the speed
     * hint in changeVideoSpeed) start with the same insets.
     */
    public void refreshSystemWindowInsets(int left, int top, int right, int bottom) {
        systemWindowInsets.left = left;
        systemWindowInsets.top = top;
        systemWindowInsets.right = right;
        systemWindowInsets.bottom = bottom;
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.refreshSystemWindowInsets(left, top, right, bottom);
        }
        rateChangeTipComponent.refreshSystemWindowInsets(left, top, right, bottom);
        if(videoChangeSpeedComponent != null) {
            videoChangeSpeedComponent.refreshSystemWindowInsets(left, top, right, bottom);
        }
    }


    public void setFloating(boolean isFloating) {
        this.isFloating = isFloating;
    }

    public boolean isPipEnabled() {
        if (mSportPlayerDemandLiveView != null) {
            return mSportPlayerDemandLiveView.isPipEnabled();
        }
        return false;
    }


    public void setPipEnabled(boolean isFloating) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setPipEnabled(isFloating);
        }
    }

    public boolean isLock() {
        if (mSportPlayerDemandLiveView != null) {
            return mSportPlayerDemandLiveView.isLock();
        }
        return false;
    }

    public void setLocked(boolean locked) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setLocked(locked);
        }
    }

    public void notifyAdPlayStateChanged() {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.notifyAdPlayStateChanged();
        }
    }

    public boolean isPausedByBackground() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.isPausedByBackground();
        }
        return false;
    }

    public boolean isPlayingStatus() {
        if (mSportPlayerDemandLiveView != null) {
            return mSportPlayerDemandLiveView.isPlayingStatus();
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        if (mLongPressSpeedTipView != null && mLongPressSpeedTipView.isShowing()) {
            mLongPressSpeedTipView.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void reportCardShow(String clickName, String clickID, String clickType) {
        reportCardShow(clickName, clickID, clickType, mCurAlbumId);
    }

    public int getCurrentVvId()
    {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getCurrentVvId();
        }
        return 0;
    }

    @Override
    public PEPlayerInfo getNullablePlayerInfo()
    {
        if(mSportPlayerModel != null){
            return mSportPlayerModel.getNullablePlayerInfo();
        }
        return null;
    }

    public IPESportPlayerModel getSportPlayerModel() {
        return mSportPlayerModel;
    }

    /**
     * Protected so subclasses can change what counts as landscape for long-press and rate tips.
     */
    protected boolean isLandscapeUI() {
        return mIsLand;
    }

    public PESpeedBean getCurrentSpeedBean() {
        if (mSportPlayerDemandLiveView != null) {
            return mSportPlayerDemandLiveView.getCurrentSpeedBean();
        }
        return null;
    }

    /**
     * 点播
     * 改变倍速
     */
    public void changeVideoSpeed(PESpeedBean bean)
    {
        if(bean == null) {
            return ;
        }
        if(mSportPlayerModel != null) {
            mSportPlayerModel.changeVideoSpeed(bean.speedType);
        }
        if(mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.changeVideoSpeed(bean);
        }

        if(videoChangeSpeedComponent == null) {
            videoChangeSpeedComponent = new VideoChangeSpeedComponent();
            videoChangeSpeedComponent.refreshSystemWindowInsets(systemWindowInsets.left, systemWindowInsets.top,
                    systemWindowInsets.right, systemWindowInsets.bottom);
        }
        videoChangeSpeedComponent.showChangeVideoSpeedHint(mContext, player_speed_change_stub, this, bean, isLandscapeUI(), HIDE_RATE_DURATION);
        notifyDanmakuSpeedChange(bean.speedType);
    }

    private void cancelLongPressSpeed() {
        // Restores the speed kept by the overlay, or 100 when no overlay exists, to both the model
        // and the danmaku.
        if (mIsLongPressVideoSpeed) {
            mIsLongPressVideoSpeed = false;
            int speedType = 100;
            if (mSportPlayerDemandLiveView != null) {
                speedType = mSportPlayerDemandLiveView.getCurrentVideoSpeed();
            }
            if (mSportPlayerModel != null) {
                mSportPlayerModel.changeVideoSpeed(speedType);
            }
            notifyDanmakuSpeedChange(speedType);
            if (mLongPressSpeedTipView != null) {
                mLongPressSpeedTipView.dismiss();
            }
        }
    }

    /*刷新长按加速文案位置*/
    public void refreshLongPressSpeedLocation(int location) {
        if (mLongPressSpeedTipView != null) {
            mLongPressSpeedTipView.refreshAlreadyMaxSpeedTipLocation(location);
        }
    }

    private void notifyDanmakuSpeedChange(int speedType) {
        // Non-positive speeds are ignored. The walk stops at the first DemandPlayerView ancestor;
        // without one nothing happens, and any exception during the walk is swallowed.
        if (speedType <= 0) {
            return;
        }
        try {
            ViewParent viewParent = this.getParent();
            while (viewParent != null) {
                if (viewParent instanceof DemandPlayerView) {
                    PEDanmuComponent danmuComponent = ((DemandPlayerView) viewParent).getDanmuComponent();
                    if (danmuComponent != null) {
                        danmuComponent.setVideoSpeed(speedType);
                    }
                    break;
                }
                viewParent = viewParent.getParent();
            }
        } catch (Exception e) {

        }
    }

    /**
     * 设置水印是否显示
     */
    public void setWatermarkShow(boolean isShow) {
        if (mWatermarkLayer == null) {
            return;
        }
        mWatermarkLayer.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示水印列表
     */
    public void showWatermark(List<WatermarkEntity> watermarkList) {
        // The layer is visible only for a non-empty list; the list is passed on either way.
        setWatermarkShow(!PECommonUtils.INSTANCE.isListEmpty(watermarkList));
        mWatermarkLayer.showWatermark(watermarkList);
    }

    @Override
    public void sportReportCardShow(String clickName, String clickID, String clickType) {
        sportReportCardShow(clickName, clickID, clickType, mCurAlbumId);
    }

    @Override
    public void reportClick(String clickName, String clickID, String clickType) {
        reportClick(clickName, clickID, clickType, mCurAlbumId);
    }

    @Override
    public void sportReportClick(String clickName, String clickID, String clickType) {
        sportReportClick(clickName, clickID, clickType, mCurAlbumId);
    }

    public void setDanmuCount(String count) {
        if (mSportPlayerDemandLiveView != null) {
            mSportPlayerDemandLiveView.setDanmuCount(count);
        }
    }

}
