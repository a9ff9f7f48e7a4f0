/*
 * An abstract RelativeLayout base for a sports video player view that handles touch gestures,
 * full-screen pinch, screen-lock events and playback statistics. Touches reach it through two
 * objects: a PEPlayerGestureDetector that initGesture installs on this view, and an
 * SsPlayerGestureToucher that is created lazily and handed to an external
 * SsPlayerGestureFrameLayout. Gesture callbacks come back to this class through its
 * PEPlayerGestureListener overrides. initPlayer registers a ScreenBroadcastReceiver, and
 * destoryPlayer removes it; screen-off pauses playback and notifies mSportPlayerViewIconListener.
 * vv2Map gathers statistics entries under the VV_K_* keys from setPageInfo and setScreenType.
 */
package com.ixsatro.businessui.lib.components.player.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.businessui.lib.components.player.IPEAfterDoPlayTask;
import com.ixsatro.businessui.lib.components.player.controller.gesture.PEPlayerGestureDetector;
import com.ixsatro.businessui.lib.components.player.controller.gesture.PEPlayerGestureListener;
import com.ixsatro.businessui.lib.components.player.controller.gesture.SsPlayerGestureFrameLayout;
import com.ixsatro.businessui.lib.components.player.controller.gesture.SsPlayerGestureToucher;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.controller.receiver.SsScreenLockReceiver;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayer;
import com.ixsatro.businessui.lib.components.player.interfaces.IPESportPlayerModel;

import java.util.HashMap;

/**
 * 基类，抽象了 播放器行为、交互回调、播放器窗口
 *
 */
public abstract class BasePlayerView extends RelativeLayout implements IPESportPlayer, PEPlayerGestureListener {
    /**
     * capturePicture and invokeCommand forward to this model and do nothing while it is null;
     * nothing in this class assigns it, so subclasses must set it.
     */
    protected IPESportPlayerModel mSportPlayerModel;
    /**
     * Receives onlockScreen and onUnlockScreen from the screen receiver callbacks; each call is
     * skipped while this is null.
     */
    protected IPESportPlayerViewIconListener mSportPlayerViewIconListener;

    /**
     * 播放器数据标识
     */
    private Object mPlayTag;

    /**
     * 播放器控件监听回调
     */
    private OnSportPlayerListener mOnSportPlayerListener;
    /**
     * Non-null from initPlayer until destoryPlayer.
     */
    protected ScreenBroadcastReceiver screenBroadcastReceiver;

    /**
     * 播放页面信息，获取数据用
     */
    private PageContext mPageInfo;
    /**
     * Statistics map: setPageInfo writes the s2 and s3 keys and setScreenType writes vvauto.
     * getVv2Map returns this same instance, so caller edits land here, and setVv2Map swaps the
     * whole map.
     */
    private HashMap<String, String> vv2Map = new HashMap<>();

    /**
     * 屏蔽全部手势
     */
    private boolean isAllGestureDisable;
    /**
     * 屏蔽音量手势
     */
    private boolean isGestureVolumeDisable;
    /**
     * 屏蔽亮度手势
     */
    private boolean isGestureBrightnessDisable;
    /**
     * 屏蔽进度手势
     */
    private boolean isSeekGestureDisable;
    /**
     * 屏蔽缩放手势
     */
    private boolean isScaleGestureDisable;
    /**
     * 屏蔽TV相关
     */
    private boolean isTvDisable = true;
    /**
     * 屏蔽横屏上一个
     */
    private boolean isPreviousLandscapeDisable = false;
    /**
     * 屏蔽视频列表按钮
     */
    private boolean isVideoListButtonDisable = true;
    /**
     * 屏蔽控件ui
     */
    private boolean isPlayerControllerDiable = false;

    /**
     * 播放器手势回调
     */
    private OnPlayerGestureListener mOnPlayerGestureListener;
    /**
     * 控件相关事件处理
     */
    private SsPlayerGestureToucher mPlayerGestureToucher;

    /**
     * 手势相关事件冲突判断处理
     */
    private PEPlayerGestureDetector mGestureDetector;

    //初始化播放器，注册锁屏广播
    @Override
    public void initPlayer(String url) {
        // Each call unregisters any previous receiver before making and registering a new one;
        // destoryPlayer unregisters the current one.
        if (screenBroadcastReceiver != null) {
            screenBroadcastReceiver.unregister();
        }
        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        screenBroadcastReceiver.register(getContext());
    }

    /**
     * None of the constructors call initGesture, so the detector and its touch listener exist only
     * after a subclass calls it.
     */
    public BasePlayerView(Context context) {
        super(context);
    }

    public BasePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BasePlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化播放器手势事件
     */
    protected void initGesture(Context context) {
        // This view is passed for both arguments; because the class implements
        // PEPlayerGestureListener, its onSingleTapGesture, onScale and onLongPressGesture
        // overrides are the ones called here.
        mGestureDetector = new PEPlayerGestureDetector(this, this);
        // Resolves to View.setOnTouchListener, not the ViewGroup overload below. Calling
        // initGesture again makes a new detector, and settings pushed to the old one (long press,
        // scroll, width ratio, lock state) are not carried over.
        setOnTouchListener(mGestureDetector);
    }

    @Override
    public boolean onSingleTapGesture() {
        // The external listener is asked first and consumes the tap by returning true. Otherwise a
        // disabled controller still consumes it, and the method returns false only when neither
        // applies.
        if (mOnPlayerGestureListener != null) {
            if (mOnPlayerGestureListener.onSingleTapConfirmed()) {
                return true;
            }
        }
        if (isPlayerControllerDiable) {
            //如果控制器屏蔽，返回true，拦截单击事件
            return true;
        }
        return false;
    }

    /**
     * Long press is ignored at this level.
     */
    @Override
    public void onLongPressGesture() {
    }

    @Override
    public void onScale(float scale) {
        // The scale flag is checked before any full-screen logic.
        if (isScaleGestureDisable()) {
            return;
        }
        // Only pinching in while full screen (scale 0.7 or less) or pinching out while not full
        // screen (1.3 or more) fires a callback. For example, 0.5 in landscape calls
        // onExitFullScreen, 1.5 in landscape does nothing, and 1.0 never does anything.
        if (isFullScreen(getContext()) && scale <= 0.7) {
            if (mOnSportPlayerListener != null) {
                mOnSportPlayerListener.onExitFullScreen();
            }
        } else if (!isFullScreen(getContext()) && scale >= 1.3) {
            if (mOnSportPlayerListener != null) {
                mOnSportPlayerListener.onEnterFullScreen();
            }
        }
    }

    public void setLongPressEnabled(boolean isLongPressEnabled) {
        if (mGestureDetector != null) {
            mGestureDetector.setLongPressEnabled(isLongPressEnabled);
        }
    }

    public void cancelCurrentTouch() {
        if (mGestureDetector != null) {
            mGestureDetector.cancelCurrentTouch();
        }
    }

    /**
     * Overloads setOnTouchListener with a ViewGroup, which is cast to SsPlayerGestureFrameLayout,
     * so any other container type throws ClassCastException. The toucher is built once and gets
     * the all-gesture flag as it stands at that moment.
     */
    public void setOnTouchListener(ViewGroup contianer) {
        if (mPlayerGestureToucher == null) {
            mPlayerGestureToucher = new SsPlayerGestureToucher(this, this);
            mPlayerGestureToucher.isAllGestureDisable(isAllGestureDisable);
        }
        SsPlayerGestureFrameLayout gestureFrameLayout = (SsPlayerGestureFrameLayout) contianer;
        gestureFrameLayout.setPlayerGestureToucher(mPlayerGestureToucher);
    }

    /**
     * Creates the toucher lazily in the same way as the container overload. The ratio reaches the
     * detector only if initGesture has already run.
     */
    public void setBrightnessVolumeWidthRatio(float widthRatio) {
        if (mPlayerGestureToucher == null) {
            mPlayerGestureToucher = new SsPlayerGestureToucher(this, this);
            mPlayerGestureToucher.isAllGestureDisable(isAllGestureDisable);
        }
        mPlayerGestureToucher.setBrightnessVolumeWidthRatio(widthRatio);
        if (mGestureDetector != null) {
            mGestureDetector.setBrightnessVolumeWidthRatio(widthRatio);
        }
    }

    /**
     * Affects only the detector, so it has no effect before initGesture.
     */
    public void setScrollGestureDisable(boolean scrollGestureDisable) {
        if (mGestureDetector != null) {
            mGestureDetector.setScrollDisable(scrollGestureDisable);
        }
    }

    /**
     * These flags are only stored here; of their getters, only isScaleGestureDisable is read in
     * this class, in onScale.
     */
    public boolean isGestureVolumeDisable() {
        return isGestureVolumeDisable;
    }

    public void setGestureVolumeDisable(boolean gestureVolumeDisable) {
        this.isGestureVolumeDisable = gestureVolumeDisable;
    }

    public boolean isGestureBrightnessDisable() {
        return isGestureBrightnessDisable;
    }

    public void setGestureBrightnessDisable(boolean gestureBrightnessDisable) {
        this.isGestureBrightnessDisable = gestureBrightnessDisable;
    }

    public boolean isSeekGestureDisable() {
        return isSeekGestureDisable;
    }

    public void setSeekGestureDisable(boolean seekGestureDisable) {
        this.isSeekGestureDisable = seekGestureDisable;
    }

    public boolean isScaleGestureDisable() {
        return isScaleGestureDisable;
    }

    public void setScaleGestureDisable(boolean scaleGestureDisable) {
        this.isScaleGestureDisable = scaleGestureDisable;
    }

    public boolean isAllGestureDisable() {
        return isAllGestureDisable;
    }

    /**
     * Only sets the field. Unlike setPlayerTouchAvailability, it does not update an existing
     * toucher or detector.
     */
    public void setAllGestureDisable(boolean allGestureDisable) {
        this.isAllGestureDisable = allGestureDisable;
    }

    @Override
    public void setPlayerTouchAvailability(boolean touchAvailable) {
        // Inverts the argument. Passing false disables all gestures, pushes the flag to the
        // toucher, hides the controller and informs the detector; passing true re-enables touch
        // but does not show the controller.
        this.isAllGestureDisable = !touchAvailable;
        if (mPlayerGestureToucher != null) {
            mPlayerGestureToucher.isAllGestureDisable(isAllGestureDisable);
        }
        if (isAllGestureDisable) {
            hidePlayerController();
        }
        if (mGestureDetector != null) {
            mGestureDetector.setPlayerTouchAvailability(touchAvailable);
        }
    }

    @Override
    public boolean getPlayerTouchAvailability() {
        return !isAllGestureDisable;
    }

    /**
     * The TV flag and the video-list-button flag default to true (disabled); the other flags
     * default to false.
     */
    public boolean isTvDisable() {
        return isTvDisable;
    }

    public void setTvDisable(boolean tvDisable) {
        isTvDisable = tvDisable;
    }

    public boolean isPreviousLandscapeDisable() {
        return isPreviousLandscapeDisable;
    }

    public void setPreviousLandscapeDisable(boolean isPreviousLandscapeDisable) {
        this.isPreviousLandscapeDisable = isPreviousLandscapeDisable;
    }

    public boolean isVideoListButtonDisable() {
        return isVideoListButtonDisable;
    }

    public void setVideoListButtonDisable(boolean isVideoListButtonDisable) {
        this.isVideoListButtonDisable = isVideoListButtonDisable;
    }

    public boolean isPlayerControllerDiable() {
        return isPlayerControllerDiable;
    }

    /**
     * Read by onSingleTapGesture, where true makes every tap count as consumed.
     */
    public void setPlayerControllerDiable(boolean playerControllerDiable) {
        isPlayerControllerDiable = playerControllerDiable;
    }

    /**
     * 设置页面的相关信息，统计用
     */
    public void setPageInfo(PageContext pageInfo) {
        // A null page context is stored, but the existing s2 and s3 entries remain in the map.
        this.mPageInfo = pageInfo;
        if (this.mPageInfo != null) {
            vv2Map.put(VV_K_S_2, mPageInfo.getS2());
            vv2Map.put(VV_K_S_3, mPageInfo.getS3());
        }
    }

    /**
     * 获取页面的相关信息，统计用
     */
    public PageContext getPageInfo() {
        return mPageInfo;
    }

    /**
     * 设置播放器播放方式,竖屏/横屏
     */
    public void setScreenType(int screenType) {
        PELogUtils.INSTANCE.i("playHeart", "setScreenType=" + screenType);
        // The int is stored as text under vvauto; for example, 1 is stored as "1".
        vv2Map.put(VV_K_VVAUTO, String.valueOf(screenType));
    }

    /**
     * 获取播放器播放方式,竖屏/横屏，未设置时为 0
     */
    public String getScreenType() {
        String screenType = vv2Map.get(VV_K_VVAUTO);
        // Returns "0" when the entry is absent or empty.
        return TextUtils.isEmpty(screenType) ? String.valueOf(0) : screenType;
    }

    /**
     * 获取播放统计信息
     */
    public HashMap<String, String> getVv2Map() {
        return vv2Map;
    }

    /**
     * 设置统计信息，建议使用 setPageInfo 代替
     */
    @Deprecated
    public void setVv2Map(HashMap<String, String> map) {
        // Later setPageInfo and setScreenType calls write into the new map; passing null makes
        // those puts throw NullPointerException.
        this.vv2Map = map;
    }

    // 设置进度条滑块
    public abstract void setSeekBarThumb(String defaultUrl, int offsetValueMax, int gesturTotalperset);

    // 设置是否支持回放
    public abstract void setCanReplay(boolean canReplay, long startTime, int type);

    // 播放回放视频
    public abstract void playBack(final PEPlayData playData, final IPEAfterDoPlayTask afterDoPlayTaskInterface);

    @Override
    public void capturePicture() {
        // Does nothing while no model is set.
        if (mSportPlayerModel != null) {
            mSportPlayerModel.capturePicture();
        }
    }

    // 指令接口
    @Override
    public void invokeCommand(int what, String resultStr) {
        if (mSportPlayerModel != null) {
            mSportPlayerModel.invokeCommand(what, resultStr);
        }
    }

    //全屏切换回调
    public interface OnSportPlayerListener {
        /**
         * Fired only from onScale, according to the pinch thresholds.
         */
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    /**
     * 播放器相关点击方法
     */
    public interface OnPlayerGestureListener {
        /**
         * Returning true means the tap is handled and the controller check in onSingleTapGesture
         * is skipped.
         */
        boolean onSingleTapConfirmed();
    }

    public OnPlayerGestureListener getOnPlayerGestureListener() {
        return mOnPlayerGestureListener;
    }

    /**
     * Sets the same field as setOnPlayerGestureListener.
     */
    public void setmOnPlayerGestureListener(OnPlayerGestureListener onPlayerGestureListener) {
        this.mOnPlayerGestureListener = onPlayerGestureListener;
    }

    public void setOnPlayerGestureListener(OnPlayerGestureListener onPlayerGestureListener) {
        this.mOnPlayerGestureListener = onPlayerGestureListener;
    }

    public OnSportPlayerListener getOnSportPlayerListener() {
        return mOnSportPlayerListener;
    }

    public void setOnSportPlayerListener(OnSportPlayerListener onSportPlayerListener) {
        this.mOnSportPlayerListener = onSportPlayerListener;
    }

    /**
     * 相关上报接口,由子类实现
     */
    public void reportClick(String clickName, String clickUrl, String cardType, String state) {
    }

    /**
     * Empty hooks like reportClick; subclasses override them to report events.
     */
    public void sportReportClick(String clickName, String clickUrl, String cardType, String state) {
    }

    public void reportCardShow(String clickName, String clickUrl, String cardType, String state) {
    }

    public void sportReportCardShow(String clickName, String clickUrl, String cardType, String state) {
    }

    /**
     * 埋点上报相关方法,具体由子类覆写
     */
    public void reportSuoFangShouShi(String slideSecond) {
    }

    public void reportJinDuShouShi(String slideSecond) {
    }

    public void reportYinLiangShouShi(String slideSecond) {
    }

    public void reportLiangDuShouShi(String slideSecond) {
    }

    public void reportBeiSuShouShi(String slideSecond) {
    }

    public void reportShuangJiShouShi(String slideSecond) {
    }

    /**
     * 判断是否全屏,子类可以扩展进行实现
     */
    protected boolean isFullScreen(Context context) {
        // Landscape orientation counts as full screen unless a subclass overrides this.
        return PEScreenUtils.INSTANCE.isScreenLanscape(context);
    }

    public void setPlayTag(Object playTag) {
        this.mPlayTag = playTag;
    }

    public Object getPlayTag() {
        return this.mPlayTag;
    }

    public PEPlayerGestureDetector getGestureDetector() {
        return mGestureDetector;
    }

    /**
     * Only replaces the reference; only initGesture installs a detector as this view's touch
     * listener.
     */
    public void setGestureDetector(PEPlayerGestureDetector mGestureDetector) {
        this.mGestureDetector = mGestureDetector;
    }

    public SsPlayerGestureToucher getPlayerGestureToucher() {
        return mPlayerGestureToucher;
    }

    /**
     * Only replaces the reference; the new toucher is attached to a frame layout only through
     * setOnTouchListener(ViewGroup).
     */
    public void setPlayerGestureToucher(SsPlayerGestureToucher mPlayerGestureToucher) {
        this.mPlayerGestureToucher = mPlayerGestureToucher;
    }

    /**
     * 播放器销毁资源
     */
    @Override
    public void destoryPlayer() {
        // Nulling the field makes a repeat call, or a call before initPlayer, do nothing.
        if (screenBroadcastReceiver != null) {
            screenBroadcastReceiver.unregister();
            screenBroadcastReceiver = null;
        }
    }

    @Override
    public abstract boolean isAdPlaying();

    /**
     * Keys for entries in vv2Map.
     */
    public static final String VV_K_S_2 = "s2";
    public static final String VV_K_S_3 = "s3";
    public static final String VV_K_VVAUTO = "vvauto";
    public static final String VV_K_PS_2 = "ps2";
    public static final String VV_K_PS_3 = "ps3";
    public static final String VV_K_PS_4 = "ps4";
    public static final String VV_K_S_4 = "s4";

    /**
     * 锁屏
     */
    protected void onScreenOff() {
        // 正在播放时暂停播放，并通知展示锁屏状态
        if (isPlaying()) {
            // Playback is stopped and paused only if it is currently playing; the lock
            // notification below is sent either way.
            stopLoad();
            playOrPause(false);
        }
        if (mSportPlayerViewIconListener != null) {
            mSportPlayerViewIconListener.onlockScreen();
        }
    }

    /**
     * 解锁
     */
    protected void onUserPresent() {
        if (mSportPlayerViewIconListener != null) {
            mSportPlayerViewIconListener.onUnlockScreen();
        }
    }

    /**
     * 监听开屏、锁屏与解锁广播
     */
    protected class ScreenBroadcastReceiver extends SsScreenLockReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Screen-on is only logged. Screen-off triggers onScreenOff, user-present triggers
            // onUserPresent, and any other action is ignored.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                PELogUtils.INSTANCE.i("ScreenBroadcastReceiver", "开屏");
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                PELogUtils.INSTANCE.i("ScreenBroadcastReceiver", "锁屏");
                onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                PELogUtils.INSTANCE.i("ScreenBroadcastReceiver", "解锁");
                onUserPresent();
            }
        }
    }

    /**
     * 播放器锁定状态
     *
     * @param locked 锁定
     */
    public void setPlayerControllerLockState(boolean locked) {
        // The lock state is not stored here, so it reaches only the toucher and detector that
        // exist at call time; objects created later do not receive it.
        if (mPlayerGestureToucher != null) {
            mPlayerGestureToucher.setPlayerControllerLockState(locked);
        }
        if (mGestureDetector != null) {
            mGestureDetector.setPlayerControllerLockState(locked);
        }
    }

}
