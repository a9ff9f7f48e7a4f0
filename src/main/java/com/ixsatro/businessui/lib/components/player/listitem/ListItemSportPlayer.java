/*
 * Plays on-demand video inside a list item. The view inflates its own layout, and initPlayer then
 * builds four collaborators: a PESportPlayerModel that renders into the video container, a
 * ListItemSportPlayerView for the portrait and landscape controls, a simple controller that runs
 * the progress task, and a gesture component that draws the brightness, volume and seek overlays.
 * Playback calls are forwarded to the model. The gesture callbacks are written for a start, move,
 * end sequence and keep shared baseline fields between those calls. A quality-switch banner is
 * shown only in landscape and is hidden by a posted runnable after a fixed delay.
 */
package com.ixsatro.businessui.lib.components.player.listitem;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.base.BasePlayerView;
import com.ixsatro.businessui.lib.components.player.controller.gesture.BrightnessHelper;
import com.ixsatro.businessui.lib.components.player.controller.gesture.SportsPlayerGestureComponent;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.controller.listitem.ListItemPlayerSimpleControllerComponent;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRateInfo;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyAdListener;
import com.ixsatro.businessui.lib.components.player.interfaces.IProxyPlayerListener;
import com.ixsatro.businessui.lib.components.player.interfaces.ISportPlayerView;
import com.ixsatro.businessui.lib.components.player.proxyPlayerModel.PESportPlayerModel;
import com.ixsatro.businessui.lib.components.player.watermarker.WatermarkLayer;
import com.ixsatro.businessui.lib.utils.PETimeUtils;

import java.util.List;

/**
 * 普通点播视频播放器
 */
public class ListItemSportPlayer extends BasePlayerView {
    /**
     * Log tag; only getClarityText logs with it, when the default string resource cannot be read.
     */
    private static final String TAG = "SportPlayerNonLive";

    /**
     * Album id of the last non-null item given to playBack. It is sent with each gesture report
     * (double tap, brightness, volume, seek) and keeps the previous value when playBack receives
     * null.
     */
    private String mCurAlbumId;

    /**
     * Controller view created in initPlayer. Many methods below call it without a null check, so
     * initPlayer must run before them.
     */
    private ISportPlayerView mSportPlayerNonLiveView;
    /**
     * Stored in initView. Landscape checks and the record number sizing run only when this is an
     * Activity.
     */
    private Context mContext;

    /**
     * Created in initPlayer on the portrait group. playBack stops its progress task, and
     * playOrPause(true) and onMovieStart start it again.
     */
    private ListItemPlayerSimpleControllerComponent mPlayerSimpleControllerComponent;
    /**
     * Created in initPlayer on gesture_container; it draws the overlays that the gesture callbacks
     * fill.
     */
    private SportsPlayerGestureComponent mSportsPlayerGestureComponent;

    /**
     * Reads the system brightness on a 0 to 255 scale when the window has no brightness of its
     * own.
     */
    private BrightnessHelper mBrightnessHelper;
    private AudioManager mAudioManager;
    /**
     * Window of the Activity found from the context. Brightness gestures write to it.
     */
    private Window mWindow;
    /**
     * A single LayoutParams object is read from mWindow once. onBrightnessGesture changes it in
     * place and writes it back, so the window's own brightness is the one kept here.
     */
    private WindowManager.LayoutParams mLayoutParams;

    private IPESportPlayerViewIconListener mSportPlayerViewIconListener;

    /**
     * inflate with a non-null root attaches the layout to that root and returns the root, so this
     * field is this view itself; getRootView returns it.
     */
    private RelativeLayout mViewContainer;

    /**
     * Container the model draws the video into.
     */
    private RelativeLayout mPlayerViewGroup;

    private ViewGroup mPortraitViewGroup;
    private ViewGroup mLandControllerViewGroup;
    private ViewGroup gesture_container;
    //录屏显示
    private TextView mRecordNumberTxt;

    //手势进度需要用到的值
    private int maxVolume = 0;
    /**
     * Music stream volume read in onStartVolume. Each onVolumeGesture adds to this value, not to
     * the last value set.
     */
    private int oldVolume = 0;
    /**
     * Seek percentage, 0 to 100, that the current drag points at.
     */
    private int newProgress = 0;
    /**
     * Seek percentage when the drag started. onFF_REWGesture adds the drag offset to it.
     */
    private int oldProgress = 0;
    /**
     * Brightness baseline on the window's 0 to 1 scale, taken again at each brightness gesture
     * start.
     */
    private float brightness = 1f;

    private int offsetX = 1;

    private boolean hasFF_REW = false;

    /**
     * Target position of the seek drag, in milliseconds. showFFView sets it and onEndFF_REW seeks
     * to it.
     */
    private long lastPlayPostion = 0;

    /**
     * Read only by initPlayer, so setUseSurfaceView must be called before initPlayer to take
     * effect.
     */
    private boolean useSurfaceView = true;


    //非Wifi提示
    private TextView mTvNotWifiTip;

    /**
     * Mute request kept here so isMute answers even when no model exists.
     */
    private boolean mIsMute = false;

    /**
     * Each constructor only builds views and gesture state. The model and controllers exist only
     * after initPlayer.
     */
    public ListItemSportPlayer(Context context) {
        super(context);
        initView(context);
    }

    public ListItemSportPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ListItemSportPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Gesture state is set up before the layout is inflated. Any exception is logged and
     * swallowed, so every view field after the failing step stays null.
     */
    private void initView(Context context) {

        try {
            mContext = context;

            initGesture(context);
            mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.pe_layout_list_item_video_view, this);

            mPlayerViewGroup = mViewContainer.findViewById(R.id.player_video_view);
            mWatermarkLayer = mViewContainer.findViewById(R.id.watermark_wv);//设置水印
            mPortraitViewGroup = mViewContainer.findViewById(R.id.portrait_video_controller);
            mLandControllerViewGroup = mViewContainer.findViewById(R.id.land_video_controller);
            gesture_container = mViewContainer.findViewById(R.id.gesture_container);
            mRecordNumberTxt = mViewContainer.findViewById(R.id.record_number_txt);
            mTvNotWifiTip = mViewContainer.findViewById(R.id.tv_not_wifi_tip);
            // destoryRateRes sets this to null. After that, hideRateChange no longer removes a
            // pending hide.
            mHideRunnable = new HideRunnable();
            rate_change_ll = mViewContainer.findViewById(R.id.rate_change_ll);
            change_rate_tv = mViewContainer.findViewById(R.id.change_rate_tv);
            play_rate_tv = mViewContainer.findViewById(R.id.play_rate_tv);
            colse_iv = mViewContainer.findViewById(R.id.colse_iv);
            // The close button on the quality banner hides it and cancels its pending auto-hide.
            colse_iv.setOnClickListener(v -> {
                hideRateChange();
            });
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
            PELogUtils.INSTANCE.e("videoList", "ListItemSportPlayer init error " + e.getMessage());
        }
    }

    /**
     * Builds the collaborators in order. The model gets the video container and the surface
     * choice, the controller view gets both controller groups, its title and a progress of
     * oldProgress with an empty label (0 on first use), and then come the simple controller and
     * the gesture component.
     */
    @Override
    public void initPlayer(String title) {
        super.initPlayer(title);
        mSportPlayerModel = new PESportPlayerModel(mContext, mPlayerViewGroup, false, useSurfaceView);
        mSportPlayerNonLiveView = new ListItemSportPlayerView(mContext, mPortraitViewGroup, mLandControllerViewGroup);
        mSportPlayerNonLiveView.setSportPlayer(this);
        mSportPlayerNonLiveView.setTitle(title);
        mSportPlayerNonLiveView.setProgress(oldProgress, "");

        mPlayerSimpleControllerComponent = new ListItemPlayerSimpleControllerComponent(mContext, mPortraitViewGroup, this);

        mSportsPlayerGestureComponent = new SportsPlayerGestureComponent(mContext, gesture_container, this);

    }

    /**
     * Caches the music stream maximum, the brightness helper, the Activity window and its
     * brightness, then turns all gestures back on through setAllGestureDisable(false).
     */
    @Override
    protected void initGesture(Context context) {
        super.initGesture(context);

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);   // 检测最大音量
        mBrightnessHelper = new BrightnessHelper(context);
        Activity activity = PECommonUtils.INSTANCE.scanForActivity(context);
        if (activity != null) {
            mWindow = activity.getWindow();
        }
        // mWindow is only set when the context is or wraps an Activity. Any other context makes
        // this line throw, and initView's catch then skips inflating the layout.
        mLayoutParams = mWindow.getAttributes();  // 获取当前屏幕的属性
        // screenBrightness is -1 when the window does not override brightness;
        // onStartBrightnessGesture handles that value.
        brightness = mLayoutParams.screenBrightness;
        setAllGestureDisable(false);
    }

    /**
     * Landscape gives the model the full real screen size with mode 2. Portrait keeps the width
     * and derives a 16:9 height with mode 1; for example, width 1080 gives 1080 × 9 / 16 = 607.5,
     * rounded to 608. Portrait also hides the quality banner. Both cases hide the controller and
     * resize the record number.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int screenWidth = PEScreenUtils.INSTANCE.getWidthRealTime(mContext);
        int screenHeight = PEScreenUtils.INSTANCE.getHeightRealTime(mContext);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        if (newConfig.orientation != Configuration.ORIENTATION_PORTRAIT) { //切换成横屏
            mSportPlayerModel.onConfigurationChanged(screenWidth, screenHeight, 2);
        } else {
            mSportPlayerModel.onConfigurationChanged(screenWidth, Math.round(screenWidth * 9f / 16f), 1);
            hideRateChange();
        }
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.hidePlayerController();
        }
        changeRecordNumberProp();
    }


    /**
     * Same as the two-argument form, with no task to run after play starts.
     */
    @Override
    public void playBack(PEPlayData peVideoRecommend) {
        playBack(peVideoRecommend, null);
    }

    /**
     * Delay in milliseconds before the quality banner hides itself after a finished or failed
     * switch.
     */
    private int duration = 3000;

    /**
     * init resets the seek percentages and the non-Wi-Fi tip. The old progress task is stopped,
     * the album id is recorded for reports, and the model starts the item. The controller is set
     * to playing and any quality banner is removed. The progress task starts again later through
     * onMovieStart or playOrPause(true).
     */
    @Override
    public void playBack(PEPlayData peVideoRecommend, IPEAfterDoPlayTask afterDoPlayTask) {
        init();
        mPlayerSimpleControllerComponent.stopProgressTask();
        if (peVideoRecommend != null) {
            mCurAlbumId = peVideoRecommend.getAlbumId();
        }

        if (mSportPlayerModel != null) {
            mSportPlayerModel.doPlay(peVideoRecommend, afterDoPlayTask);
        }
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.setPlayState(true, true);
        }
        hideRateChange();
    }

    /**
     * Listeners go straight to the model, so they are dropped if this is called before initPlayer.
     */
    @Override
    public void setVideoViewListener(IProxyPlayerListener listener, IProxyAdListener adListener) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.setVideoViewListener(listener, adListener);
        }

    }


    @Override
    public boolean isPlaying() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.isPlaying();
        }
        return false;
    }

    /**
     * Without a model, nothing changes, not even the play icon. Only play restarts the progress
     * task; pausing leaves it to the controller component.
     */
    @Override
    public void playOrPause(boolean play) {
        if (mSportPlayerModel != null) {
            if (play) {
                mSportPlayerModel.start();
                mPlayerSimpleControllerComponent.startProgressTask();
            } else {
                mSportPlayerModel.pause();
            }
            if (mSportPlayerNonLiveView != null) {
                mSportPlayerNonLiveView.setPlayState(play, false);
            }

        }
    }

    /**
     * The flag is stored first, so isMute reflects the request even without a model; the
     * controller then refreshes its mute icon.
     */
    @Override
    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mSportPlayerModel != null) {
            mSportPlayerModel.setMute(isMute);
        }
        mPlayerSimpleControllerComponent.refreshMuteState();
    }

    @Override
    public void stopPlayBack(boolean sendReport) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.stopPlayBack(sendReport);
        }
    }

    /**
     * Position in milliseconds as reported by the model (callers divide by 1000 for labels), or 0
     * before initPlayer.
     */
    @Override
    public long getCurrentPosition() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Ad countdown from the model, or 0 without one.
     */
    @Override
    public int getAdCountDown() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getAdCountDown();
        }
        return 0;
    }

    /** A list item plays recorded videos only, so no live time has passed. */
    @Override
    public long getLivePlayedDuration() {
        return 0;
    }

    /**
     * Duration in milliseconds from the model, or 0 without one. showFFView and onStartFF_REW use
     * it to turn percentages into positions.
     */
    @Override
    public long getDuration() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getDuration();
        }
        return 0;
    }

    @Override
    public void seekTo(long progress) {
        seekTo(progress, true);
    }

    /**
     * Seeks through the model. A paused player is then resumed through playOrPause(true), which
     * also restarts the progress task and sets the play icon.
     */
    @Override
    public void seekTo(long progress, boolean isSendReport) {
        if (mSportPlayerModel != null) {

            mSportPlayerModel.seekTo(progress);
            if (!isPlaying()) {
                playOrPause(true);
            }
        }

    }

    /**
     * Always false; this player reports no ads.
     */
    @Override
    public boolean isAdPlaying() {
        return false;
    }

    /**
     * Only affects a model created by a later initPlayer call.
     */
    public void setUseSurfaceView(boolean useSurfaceView) {
        this.useSurfaceView = useSurfaceView;
    }

    @Override
    public void setFullScreen(boolean full) {

    }

    @Override
    public boolean isIqiLine() {
        return true;
    }

    @Override
    public void setSportPlayerViewIconListener(IPESportPlayerViewIconListener PESportPlayerViewIconListener) {
        mSportPlayerViewIconListener = PESportPlayerViewIconListener;
    }

    @Override
    public void setVideoTitle(String title) {
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.setTitle(title);
        }
    }

    @Override
    public void setSeekBarThumb(String thumbUrl, int dx, int dy) {
    }

    /**
     * Only resets the seek percentages and the non-Wi-Fi tip through init; neither argument is
     * read. The three-argument form below does the same.
     */
    @Override
    public void setCanReplay(boolean canReplay, long liveBeforeTime) {
        init();
    }

    @Override
    public void setCanReplay(boolean canReplay, long liveBeforeTime, int lastEndPlayType) {
        init();
    }

    @Override
    public void setSelectVideoEnabled(boolean enable) {

    }

    @Override
    public void setBitRateTitle(PEVideoRate videoRate) {
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.setBitRate(videoRate);
        }
    }

    @Override
    public void refreshPlay(boolean isAutoPlay, boolean isFirstEnter) {

    }

    /**
     * Returns early in portrait when the context is an Activity; a non-Activity context skips that
     * check. With an empty title the target position comes from the percentage: for example, a
     * 200000 ms duration at progress 25 gives 50000 ms and a 50 s label. With a title, the
     * caller's title and position are used as given. The controller's bar is updated only while
     * the controller is visible.
     */
    @Override
    public void showFFView(float delta, int progress, String title, long lastPlayPostion) {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!PEScreenUtils.INSTANCE.isLandscape(activity)) {
                return;
            }
        }
        newProgress = progress;
        long mDuration = getDuration();
        this.lastPlayPostion = lastPlayPostion;
        String addTitle;
        if (TextUtils.isEmpty(title)) {
            this.lastPlayPostion = ((long) (mDuration * (progress / 100.0f)));
            addTitle = PETimeUtils.INSTANCE.convertSecondsToDuration2(this.lastPlayPostion / 1000);
        } else {
            addTitle = title;
        }
        String totalTitle = PETimeUtils.INSTANCE.convertSecondsToDuration2(mDuration / 1000);
        mSportsPlayerGestureComponent.setFFProgress(progress);
        mSportsPlayerGestureComponent.setFFText(addTitle, totalTitle);
        mSportsPlayerGestureComponent.showFF(delta);

        if (mSportPlayerNonLiveView.getPlayerControllerShowState()) {
            mSportPlayerNonLiveView.setProgress(progress, title);
        }

    }

    /**
     * Hides whichever gesture overlay is showing.
     */
    @Override
    public void hideFFView() {
        mSportsPlayerGestureComponent.hide();
    }

    @Override
    public void stopRefresh() {
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.stopRefresh();
        }
    }

    @Override
    public IPESportPlayerViewIconListener getISportPlayerViewIconListener() {
        return mSportPlayerViewIconListener;
    }

    /**
     * Deprecated path; the bitrate info from the model, or null without one.
     */
    @Deprecated
    @Override
    public PEBitRateInfo getBitRateInfo() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getBitRateInfo();
        }
        return null;
    }

    @Override
    public PEVideoRateInfo getVideoRateInfo() {
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getVideoRateInfo();
        }
        return null;
    }

    /**
     * Always null; the current rate is not tracked here.
     */
    @Override
    public PEPlayerRate getCurrentRate() {
        return null;
    }

    /**
     * Always null, like getCurrentRate.
     */
    @Override
    public PEVideoRate getCurrentVideoRate() {
        return null;
    }

    @Deprecated
    @Override
    public void changeBitRate(PEPlayerRate playerRate) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.changeBitRate(playerRate);
        }
    }

    /**
     * The model's changeBitRate overload that takes a PEVideoRate does the switch.
     */
    @Override
    public void changeVideoRate(PEVideoRate videoRate) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.changeBitRate(videoRate);
        }
    }

    /**
     * The controller is hidden and told the switch state in every orientation. The banner appears
     * only in landscape, or always when the context is not an Activity: finished or failed when
     * isChanged is true, otherwise switching.
     */
    @Deprecated
    @Override
    public void onRateChange(boolean isChanged, PEPlayerRate lastRate, PEPlayerRate playerRate) {
        mSportPlayerNonLiveView.hidePlayerController();
        mSportPlayerNonLiveView.onRateChange(isChanged);
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!PEScreenUtils.INSTANCE.isLandscape(activity)) {
                return;
            }
        }
        if (isChanged) {
            showChangeFinish(lastRate, playerRate);
        } else {
            showChanging(lastRate, playerRate);
        }
    }

    /**
     * Same flow as onRateChange for PEVideoRate values.
     */
    @Override
    public void onVideoRateChange(boolean isChanged, PEVideoRate lastVideoRate, PEVideoRate currentVideoRate) {
        mSportPlayerNonLiveView.hidePlayerController();
        mSportPlayerNonLiveView.onRateChange(isChanged);
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (!PEScreenUtils.INSTANCE.isLandscape(activity)) {
                return;
            }
        }
        if (isChanged) {
            showChangeFinish(lastVideoRate, currentVideoRate);
        } else {
            showChanging(lastVideoRate, currentVideoRate);
        }
    }

    /**
     * The following controller calls need initPlayer to have run.
     */
    @Override
    public void showPlayerController() {
        mSportPlayerNonLiveView.showPlayerController();
    }

    @Override
    public void hidePlayerController() {
        mSportPlayerNonLiveView.hidePlayerController();
    }

    @Override
    public boolean getPlayerControllerShowState() {
        return mSportPlayerNonLiveView.getPlayerControllerShowState();
    }

    @Override
    public void showLoginFreeRateTipGuide() {
        mSportPlayerNonLiveView.showLoginFreeRateTipGuide();
    }

    /**
     * The base class is torn down first, then the controller view, the gesture component and the
     * progress controller, and last the banner runnable is cancelled and released.
     */
    @Override
    public void destoryPlayer() {
        super.destoryPlayer();
        mSportPlayerNonLiveView.destoryPlayerView();
        mSportsPlayerGestureComponent.destoryGestory();
        mPlayerSimpleControllerComponent.onDestroyed();
        destoryRateRes();
    }

    @Override
    public boolean isShowTrySee() {
        return false;
    }

    /**
     * In landscape, the Activity returns to portrait and the back press is consumed. This casts
     * mContext to Activity, so landscape with a non-Activity context would fail here.
     */
    @Override
    public boolean onBackPressed() {
        if (mContext != null && isLandscape(mContext)) {
            PEScreenUtils.INSTANCE.changeScreen((Activity) mContext, false, false, false);
            return true;
        }
        return false;
    }

    /**
     * Reads the context's resource configuration, not the PEScreenUtils check that other methods
     * use.
     */
    private boolean isLandscape(Context context) {
        return context != null && context.getResources() != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void startLoad() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.startLoad();
        }
    }

    @Override
    public void stopLoad() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.stopLoad();
        }
    }

    /**
     * The Activity lifecycle callbacks below are forwarded to the model only and do nothing before
     * initPlayer.
     */
    @Override
    public void onActivityStart() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityStart();
        }
    }

    @Override
    public void onActivityResumed(boolean playerPlaying) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityResumed(playerPlaying);
        }
    }

    @Override
    public void onActivityPaused() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityPaused();
        }
    }

    @Override
    public void onActivityStop() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityStop();
        }
    }

    @Override
    public void onActivityFinish() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityFinish();
        }
    }

    /**
     * Besides the model, any pending hide of the non-Wi-Fi tip is cancelled and its reference
     * dropped.
     */
    @Override
    public void onActivityDestroyed() {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.onActivityDestroyed();
        }
        if (mNotWifiTipHide != null) {
            if (mTvNotWifiTip != null) {
                mTvNotWifiTip.removeCallbacks(mNotWifiTipHide);
                mNotWifiTipHide = null;
            }
        }
    }

    @Override
    public PEPlayData getPlayData() {
        // Always null; the played item is not kept here.
        return null;
    }

    @Override
    public PEPlayerInfo getNullablePlayerInfo() {
        // Player info from the model, or null without one.
        if (mSportPlayerModel != null) {
            return mSportPlayerModel.getNullablePlayerInfo();
        }
        return null;
    }

    @Override
    public void showTvHelper(boolean isAlbum) {
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.showTvHelper(isAlbum);
        }
    }

    /**
     * Orientation 1 means portrait, as in onConfigurationChanged. Portrait ignores the given
     * height and uses 16:9 of the width; for example, width 720 gives 405. Any other value passes
     * both sizes with mode 2. The model is used without a null check.
     */
    @Override
    public void setPlayerSize(int width, int height, int orientation) {
        if (orientation != 1) {
            PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize(LAND):" + width + "," + height);
            mSportPlayerModel.onConfigurationChanged(width, height, 2);
        } else {
            PELogUtils.INSTANCE.i("PlayerView", "setPlayerSize(PORTRAIT):" + width + "," + height);
            mSportPlayerModel.onConfigurationChanged(width, Math.round(width * 9f / 16f), 1);
        }
    }

    /**
     * An empty or null number hides the label. Otherwise the text is set, sized for the
     * orientation and shown.
     */
    @Override
    public void setRecordNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            hideRecordNumber();
        } else {
            mRecordNumberTxt.setText(number);
            changeRecordNumberProp();
            mRecordNumberTxt.setVisibility(VISIBLE);
        }
    }

    @Override
    public void hideRecordNumber() {
        mRecordNumberTxt.setVisibility(GONE);
    }

    @Override
    public boolean isMute() {
        return mIsMute;
    }

    /**
     * 24sp in landscape and 14sp in portrait. The size is left unchanged when the context is not
     * an Activity.
     */
    private void changeRecordNumberProp() {
        if (mContext != null && mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (PEScreenUtils.INSTANCE.isLandscape(activity)) {
                mRecordNumberTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            } else {
                mRecordNumberTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    /**
     * Views of the quality banner: the description of the target rate, the message text and the
     * banner container.
     */
    private TextView play_rate_tv;
    private TextView change_rate_tv;
    private View rate_change_ll;
    private HideRunnable mHideRunnable;

    /**
     * Resets both seek percentages to 0, so the next drag starts from the real position, and
     * clears the controller bar. It also hides the non-Wi-Fi tip and cancels its pending hide.
     */
    private void init() {
        newProgress = 0;
        oldProgress = 0;
        mSportPlayerNonLiveView.setProgress(0, "");
        if (mTvNotWifiTip != null) {
            mTvNotWifiTip.setVisibility(GONE);
            if (mNotWifiTipHide != null) {
                mTvNotWifiTip.removeCallbacks(mNotWifiTipHide);
                mNotWifiTipHide = null;
            }
        }
    }

    @Override
    public void onTouchUp() {
        mSportsPlayerGestureComponent.touchActionUp();
    }

    /**
     * New brightness is the baseline plus the drag offset, clamped to 0 to 1. For example, 0.4 +
     * 0.3 = 0.7 shows 70, and 0.4 − 0.6 clamps to 0.
     */
    @Override
    public void onBrightnessGesture(float groundX) {
        // 亮度手势被禁用时直接返回
        if (isGestureBrightnessDisable()) {
            return;
        }
        float mBrightness = brightness + groundX;
        if (mBrightness < 0) {
            mBrightness = 0f;
        } else if (mBrightness > 1.0f) {
            mBrightness = 1.0f;
        }
        WindowManager.LayoutParams lpa = mLayoutParams;
        lpa.screenBrightness = mBrightness;
        mWindow.setAttributes(lpa);
        mSportsPlayerGestureComponent.setBrightProgress((int) (lpa.screenBrightness * 100));
        mSportsPlayerGestureComponent.showBright();
    }

    /**
     * New volume is the start volume plus the offset scaled by the stream maximum, truncated. For
     * example, a maximum of 15, a start of 5 and an offset of 0.4 give 5 + 6 = 11, which shows 11
     * / 15 × 100 = 73.
     */
    @Override
    public void onVolumeGesture(float groundY) {
        // 音量手势被禁用时直接返回
        if (isGestureVolumeDisable()) {
            return;
        }

        int mVolume = (int) (oldVolume + groundY * maxVolume);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mVolume, AudioManager.FLAG_PLAY_SOUND);
        // Dividing by a float avoids integer division, which would show 0 for every volume below
        // the maximum.
        int vol = (int) (mVolume / Float.valueOf(maxVolume) * 100);
        mSportsPlayerGestureComponent.setSoundProgress(vol);
        mSportsPlayerGestureComponent.showSound();

    }

    /**
     * The drag offset is scaled to percentage points and clamped to 0 to 100; for example, a start
     * of 30 plus 0.25 gives 55. An empty title makes showFFView derive the target position from
     * that percentage.
     */
    @Override
    public void onFF_REWGesture(float groundX) {
        newProgress = (int) (oldProgress + (groundX * 100));
        if (newProgress > 100) {
            newProgress = 100;
        } else if (newProgress < 0) {
            newProgress = 0;
        }
        showFFView(groundX, newProgress, "", 0);
    }

    /**
     * A tap the base class handles stops here. Otherwise the banner is hidden and the controller
     * toggled, and the tap always counts as handled.
     */
    @Override
    public boolean onSingleTapGesture() {
        if (super.onSingleTapGesture()) {
            return true;
        }
        hideRateChange();
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.togglePlayerController();
        }
        return true;
    }

    /**
     * Toggles against the model's current state, then reports the double tap with the current
     * album id.
     */
    @Override
    public void onDoubleTapGesture() {
        playOrPause(!isPlaying());
        // 双击播放暂停报数
        reportShuangJiShouShi(mCurAlbumId);
    }

    @Override
    public void onStartBrightnessGesture() {
        // 窗口未设置亮度时取系统亮度
        brightness = mLayoutParams.screenBrightness;
        // The -1 value means no window override, so the system value on its 0 to 255 scale is
        // converted; for example, 128 becomes about 0.5.
        if (brightness == -1) {
            brightness = mBrightnessHelper.getBrightness() / 255f;
        }

    }

    @Override
    public void onStartVolume() {
        // Baseline for onVolumeGesture, taken once per drag.
        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * When the previous drag ended at 100, that end value is kept as the start. Otherwise the
     * start is read from playback; for example, 30000 ms of 120000 ms gives 25.
     */
    @Override
    public void onStartFF_REW() {
        oldProgress = newProgress;

        if (oldProgress < 100) {
            newProgress = (int) ((getCurrentPosition() * 100.0f) / getDuration());
            oldProgress = newProgress;
        }

        //当滑动开始的时候，就将进度调整为当前进度
        if (mSportPlayerNonLiveView != null) {
            // Moves the controller bar to the start point, labelled with the current time in
            // seconds.
            mSportPlayerNonLiveView.setProgress(oldProgress, PETimeUtils.INSTANCE.convertSecondsToDuration2(getCurrentPosition() / 1000));
        }

    }

    /**
     * Only brightness changes that were applied are reported.
     */
    @Override
    public void onEndBrightness() {
        // 亮度手势被禁用时不上报
        if (isGestureBrightnessDisable()) {
            return;
        }
        reportLiangDuShouShi(mCurAlbumId);
    }

    /**
     * Only volume changes that were applied are reported.
     */
    @Override
    public void onEndVolume() {
        // 音量手势被禁用时不上报
        if (isGestureVolumeDisable()) {
            return;
        }
        reportYinLiangShouShi(mCurAlbumId);
    }

    @Override
    public void onEndFF_REW() {
        // A drag that starts and ends at 100 skips the seek while playback is still running, so
        // the clip is not seeked onto its end.
        if (oldProgress >= 100 && newProgress >= 100) {
            newProgress = 100;
            oldProgress = 100;
            if (isPlaying()) {
                return;
            }
        }

        oldProgress = newProgress;
        // Seeks to the position from the last showFFView. seekTo also resumes a paused player.
        seekTo((int) lastPlayPostion);

        String toatalTitle = PETimeUtils.INSTANCE.convertSecondsToDuration2(lastPlayPostion / 1000);
        if (mSportPlayerNonLiveView != null) {
            mSportPlayerNonLiveView.setProgress(oldProgress, toatalTitle);
        }
        reportJinDuShouShi(mCurAlbumId);
    }

    /**
     * Starts the progress task again after playBack stopped it.
     */
    public void onMovieStart() {
        mPlayerSimpleControllerComponent.startProgressTask();
    }

    /**
     * Deprecated PEPlayerRate form. An old banner and its pending hide are removed before the
     * switching message is shown. No auto-hide is posted, so the banner stays until a result, tap,
     * close, portrait switch or new playBack.
     */
    @Deprecated
    private void showChanging(PEPlayerRate lastRate, PEPlayerRate playerRate) {
        hideRateChange();
        rate_change_ll.setVisibility(VISIBLE);
        change_rate_tv.setText(getClarityText());
        if (!TextUtils.isEmpty(playerRate.getDescription())) { //如果描述为空，则不显示分辨率
            play_rate_tv.setVisibility(VISIBLE);
            play_rate_tv.setText(playerRate.getDescription());
            if (playerRate.isVipBitStream) {
                // The VIP and standard bit streams get different text colors; an empty description
                // leaves the rate text as it was.
                play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200000));
            } else {
                play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec250500));
            }
        }
    }

    /**
     * Deprecated PEPlayerRate form. Rates that compare as different mean the switch happened;
     * equal rates mean it failed, and then the rate text is hidden.
     */
    @Deprecated
    private void showChangeFinish(PEPlayerRate lastRate, PEPlayerRate playerRate) {

        if (lastRate.compareTo(playerRate) != 0) {
            change_rate_tv.setText("已切换至");
            if (!TextUtils.isEmpty(playerRate.getDescription())) { //如果描述为空，则不显示分辨率
                play_rate_tv.setVisibility(VISIBLE);
                play_rate_tv.setText(playerRate.getDescription());
                if (playerRate.isVipBitStream) {
                    play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200000));
                } else {
                    play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec250500));
                }
            }
        } else {
            change_rate_tv.setText("切换失败");
            play_rate_tv.setVisibility(GONE);
        }

        // The earlier pending hide is removed before posting, so only one hide is queued and the
        // full delay counts from now.
        hideRateChange();
        rate_change_ll.setVisibility(VISIBLE);
        rate_change_ll.postDelayed(mHideRunnable, duration);
    }

    private void showChanging(PEVideoRate lastRate, PEVideoRate playerRate) {
        hideRateChange();
        rate_change_ll.setVisibility(VISIBLE);
        change_rate_tv.setText(getClarityText());
        if (!TextUtils.isEmpty(playerRate.getDescription())) { //如果描述为空，则不显示分辨率
            play_rate_tv.setVisibility(VISIBLE);
            play_rate_tv.setText(playerRate.getDescription());
            if (playerRate.isVipBitStream()) {
                play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200000));
            } else {
                play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec250500));
            }
        }
    }

    /**
     * Optional override for the switching message; null or empty falls back to the resource text.
     */
    private String clarityText;

    public void setClarityText(String text) {
        clarityText = text;
    }

    /**
     * Resolution order: the set override, then the string resource, then the built-in text when
     * there is no context or the resource lookup throws.
     */
    private String getClarityText() {
        if (!TextUtils.isEmpty(clarityText)) {
            return clarityText;
        }
        if (mContext != null) {
            try {
                return mContext.getString(com.ixsatro.business.lib.R.string.pe_clarity_text_def);
            } catch (Exception e) {
                PELogUtils.INSTANCE.e(TAG, "getClarityText: failed to get default text from resource" + e.getMessage());
            }
        }
        return "尊敬的用户，正在为您切换至";
    }

    /**
     * PEVideoRate form of the result banner, with the same success rule and the same timed
     * auto-hide as the PEPlayerRate form.
     */
    private void showChangeFinish(PEVideoRate lastRate, PEVideoRate playerRate) {
        if (lastRate.compareTo(playerRate) != 0) {
            change_rate_tv.setText("已切换至");
            if (!TextUtils.isEmpty(playerRate.getDescription())) { //如果描述为空，则不显示分辨率
                play_rate_tv.setVisibility(VISIBLE);
                play_rate_tv.setText(playerRate.getDescription());
                if (playerRate.isVipBitStream()) {
                    play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec200000));
                } else {
                    play_rate_tv.setTextColor(mContext.getResources().getColor(com.ixsatro.ui.lib.R.color.pec250500));
                }
            }
        } else {
            change_rate_tv.setText("切换失败");
            play_rate_tv.setVisibility(GONE);
        }
        hideRateChange();
        rate_change_ll.setVisibility(VISIBLE);
        rate_change_ll.postDelayed(mHideRunnable, duration);
    }

    /**
     * The rate description must occur in text. indexOf returns -1 otherwise, and SpannableString
     * rejects a negative span start with an exception.
     */
    private void setTextColor(String text, PEPlayerRate playerRate) {
        int index = text.indexOf(playerRate.getDescription());
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#23D41E")), index, index + playerRate.getDescription().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        change_rate_tv.setText(spannableString);
    }

    private View colse_iv;


    /**
     * Found in initView. The watermark methods below use it without a null check.
     */
    private WatermarkLayer mWatermarkLayer;

    public void hideWatermark() {
        mWatermarkLayer.setVisibility(GONE);
    }

    /**
     * A list that isListEmpty reports empty hides the layer. Otherwise the layer is shown before
     * it receives the entries.
     */
    public void showWatermark(List<WatermarkEntity> watermarkList) {
        if (PECommonUtils.INSTANCE.isListEmpty(watermarkList)) {
            hideWatermark();
        } else {
            showWatermark();
            mWatermarkLayer.showWatermark(watermarkList);
        }
    }

    public void showWatermark() {
        mWatermarkLayer.setVisibility(VISIBLE);
    }

    /**
     * Reflects only the layer's visibility, not whether it holds any watermarks.
     */
    public boolean isWatermarkShowing() {
        return mWatermarkLayer.getVisibility() == VISIBLE;
    }

    /**
     * Safe to call before the banner views exist. Removing the queued runnable keeps a stale hide
     * from closing a banner shown later.
     */
    private void hideRateChange() {
        if (rate_change_ll != null) {
            rate_change_ll.setVisibility(GONE);
            if (mHideRunnable != null) {
                rate_change_ll.removeCallbacks(mHideRunnable);
            }
        }
    }

    /**
     * Cancels the pending hide and releases the runnable. Later hideRateChange calls then only
     * change visibility.
     */
    private void destoryRateRes() {
        if (rate_change_ll != null) {
            if (mHideRunnable != null) {
                rate_change_ll.removeCallbacks(mHideRunnable);
                mHideRunnable = null;
            }
        }
    }

    /**
     * Posted on the banner after a finished or failed switch so that the banner closes itself
     * after the delay.
     */
    private class HideRunnable implements Runnable {

        @Override
        public void run() {
            hideRateChange();
        }
    }

    /**
     * Pending hide for the non-Wi-Fi tip. init and onActivityDestroyed cancel it and clear it.
     */
    private Runnable mNotWifiTipHide;

    @Override
    public ViewGroup getRootView() {
        // The inflated container, which is this view itself.
        return mViewContainer;
    }

    /**
     * 设置分享按钮是否可见
     *
     * @param visible
     */
    public void setShareIvVisible(final boolean visible) {
        // The cast holds because initPlayer always creates a ListItemSportPlayerView. Before
        // initPlayer the call does nothing.
        if (mSportPlayerNonLiveView != null) {
            ((ListItemSportPlayerView) mSportPlayerNonLiveView).setShareIvVisible(visible);
        }
    }
}
