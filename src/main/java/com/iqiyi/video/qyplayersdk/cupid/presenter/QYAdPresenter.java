/*
 * Puts one ad UI root into the host container, creates the roll-ad view manager and forwards
 * player size, picture-in-picture and lifecycle events to it. While a roll ad runs, a main-thread
 * runnable reschedules itself every second to refresh the countdown. Roll start, playing, resume
 * and activity start start that loop; pause, stop, ad end and release cancel it. Ad flow data goes
 * through AdDataProxyHandler, which shares the AdStatManager created here, and UI events and
 * listeners go to AdListenerManager. release() nulls most references, so most later calls find
 * them null and skip their work.
 */
package com.iqiyi.video.qyplayersdk.cupid.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.cupid.AdStatManager;
import com.iqiyi.video.qyplayersdk.cupid.RollAdViewManager;
import com.iqiyi.video.qyplayersdk.cupid.config.QYPlayerADConfig;
import com.iqiyi.video.qyplayersdk.cupid.constant.ADCallback;
import com.iqiyi.video.qyplayersdk.cupid.entity.PlayerCupidAdParams;
import com.iqiyi.video.qyplayersdk.cupid.entity.SportAdEntity;
import com.iqiyi.video.qyplayersdk.cupid.interfaces.IQYAdContract;
import com.iqiyi.video.qyplayersdk.cupid.listener.AdListenerManager;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.player.listener.IAdListener;
import com.ixsatro.iqy.player.lib.R;

/**
 * 广告模块的主管理类。用于管理广告数据以及广告界面、广告流程的回调等；
 */
public class QYAdPresenter implements IQYAdContract.IQYAdPresenter {
    private static final String TAG = "{QYAdPresenter}";

    private IScheduledAsyncTask mScheduledAsyncTask;//主要用于定时刷新广告倒计时
    private RelativeLayout mAllAdUiContainer;//存放前贴/中插/暂停广告各类UI的根部容器
    /**
     * Read only in initRollAdView: when it is null or showSlotRoll() is false, no roll view
     * manager is created and every roll-dependent method does nothing or returns 0 or null.
     */
    private final QYPlayerADConfig mADConfig;
    private IQYAdContract.IQYRollAdView mRollAdViewManager;//管理前贴/中插广告View的管理类
    private boolean mIsFullScreen;//全屏状态
    private int mSurfaceWidth;//surface的视图宽度
    private int mSurfaceHeight;//surface的视图高度
    /**
     * Besides onScreenSizeChanged, onSurfaceChanged seeds this and mPlayerHeight from the surface
     * size while both are still 0.
     */
    private int mPlayerWidth;//播放视频的真实宽度
    private int mPlayerHeight;//播放视频的真实高度
    /**
     * Holds the last state passed to switchToPip and is returned by isPlayerInPipMode;
     * initRollAdView applies it to a newly created roll view.
     */
    private boolean mIsPip = false;
    /**
     * Set once by release(); onScreenSizeChanged checks it and returns early.
     */
    private boolean mRelease = false;

    private AdStatManager mAdStatManager;//记录管理各广告的状态，包括前贴/中插/暂停/文字等广告
    private AdDataProxyHandler mAdDataProxy;//管理各广告的数据的状态，主要是广告流程的数据，广告数据的请求
    /**
     * Supplies the activity, the default listeners and UI event handling; each use checks it for
     * null and falls back to null or false.
     */
    private final AdListenerManager mAdListenerManager;
    /**
     * Needed for inflating the layout and for building RollAdViewManager; release() nulls it.
     */
    private Context mContext;

    public QYAdPresenter(Context context, ViewGroup adParentContainer, IScheduledAsyncTask scheduledAsyncTask,
                         QYPlayerADConfig adConfig, AdListenerManager adListenerManager, boolean isFullScreen) {
        mContext = context;
        mADConfig = adConfig;
        mAdListenerManager = adListenerManager;
        // The stat manager is created before the proxy so the proxy can receive it together with
        // this presenter.
        mAdStatManager = new AdStatManager();
        mAdDataProxy = new AdDataProxyHandler(this, mAdStatManager);

        mScheduledAsyncTask = scheduledAsyncTask;
        mIsFullScreen = isFullScreen;
        //获取广告UI的根部容器
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The parent is passed only so the layout params resolve; with attachToRoot false the view
        // is not attached here but added by hand below.
        View rootView = inflater.inflate(R.layout.qiyi_sdk_player_ad_module_all, adParentContainer, false);
        mAllAdUiContainer = rootView.findViewById(R.id.qiyi_sdk_ad_all_container);
        ViewGroup.LayoutParams layoutParams;
        // A RelativeLayout parent gets full-size params centered with CENTER_IN_PARENT; any other
        // parent gets plain MATCH_PARENT params.
        if (adParentContainer instanceof RelativeLayout) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // With 0 or 1 existing children the container is appended. With 2 or more it goes in at
        // index 2, so it draws above the first two children and below later ones. For example,
        // with children A, B and C the order becomes A, B, ad, C.
        if (adParentContainer.getChildCount() > 0) {
            if (adParentContainer.getChildCount() > 1) {
                //已有两个以上子视图时，插入到index 2的位置
                adParentContainer.addView(mAllAdUiContainer, 2, layoutParams);
            } else {
                adParentContainer.addView(mAllAdUiContainer, layoutParams);
            }
        } else {
            adParentContainer.addView(mAllAdUiContainer, layoutParams);
        }

        // Runs last because instanceRollAdMgr reads mAllAdUiContainer, mContext and mIsFullScreen,
        // which are only set above; the surface sizes are still 0 at this point.
        initRollAdView();
    }

    /**
     * 初始化前贴广告的UI
     */
    private void initRollAdView() {
        // Without a container or context a roll view cannot be built, which is the case after
        // release().
        if (mAllAdUiContainer == null || mContext == null) {
            return;
        }
        // The null check on mRollAdViewManager keeps an existing manager from being replaced.
        if (mADConfig != null && mADConfig.showSlotRoll() && mRollAdViewManager == null) {
            mRollAdViewManager = instanceRollAdMgr();
            if (mIsPip) {
                mRollAdViewManager.switchToPip(true);
            }
        }
    }

    @Override
    public void onQYPlayerConfigChanged(QYPlayerADConfig qyPlayerAdConfig) {
    }

    /**
     * 判断是否正在播放广告
     *
     * @return 是否还在播放广告
     */
    public boolean isAdPlaying() {
        // True only when all three hold: the proxy is alive, it holds current roll ad data and it
        // reports the roll ad as showing.
        return mAdDataProxy != null && mAdDataProxy.getCurrentRollAdData() != null && mAdDataProxy.isRollAdShowing();
    }

    /**
     * 获取正在播放的广告的剩余播放时长
     */
    public int getAdCountDown() {
        // Returns 0 when there is no roll view manager, for example after release or when the
        // config disables roll ads.
        if (mRollAdViewManager != null) {
            return mRollAdViewManager.getAdCountDown();
        }
        return 0;
    }

    /**
     * 获取正在播放的广告的总播放时长
     */
    public int getAdDuration() {
        if (mRollAdViewManager != null) {
            return mRollAdViewManager.getAdDuration();
        }
        return 0;
    }

    // 定时单位为毫秒
    private static final int AD_COUNTDOWN_STEP = 1000;
    /**
     * Reschedules itself: each run refreshes the countdown, then calls startAdCountDownRefresh
     * with 1000 ms. The chain ends when stopAdCountDownRefresh cancels it or when
     * startAdCountDownRefresh declines to post, because there is no roll manager, the task is null
     * or the duration is negative.
     */
    private final Runnable adCountRunnable = () -> {
        if (mRollAdViewManager != null) {
            mRollAdViewManager.refreshCountDownFromPosition();
        }
        startAdCountDownRefresh(AD_COUNTDOWN_STEP);
    };

    /**
     * 开始定时更新广告播放倒计时
     *
     * @param delayTime 需要延时执行更新的时长，若为0，则代表立即执行更新
     */
    private void startAdCountDownRefresh(long delayTime) {
        if (mRollAdViewManager == null) {
            return;
        }
        // Read into a local because release() sets the field to null.
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        int duration = mRollAdViewManager.getAdDuration();
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, "startAdCountDownRefresh current adDuration:", duration, "");
        // A negative duration stops the chain, and a duration of 0 still schedules.
        if (scheduledAsyncTask != null && duration >= 0) {
            // Cancelling first leaves at most one pending copy. Without it, onPlaying followed by
            // onResume would start two chains, and the countdown would refresh twice per second.
            scheduledAsyncTask.cancelInMainThread(adCountRunnable);
            // A delay of 0 puts the runnable at the front of the main queue. Every caller in this
            // class passes 1000, so the first refresh comes one second after the start call.
            if (delayTime == 0) {
                scheduledAsyncTask.postAtFrontOfQueueInMain(adCountRunnable);
            } else {
                scheduledAsyncTask.executeInMainThread(adCountRunnable, delayTime);
            }
        }
    }

    /**
     * 停止定时更新广告播放倒计时
     */
    private void stopAdCountDownRefresh() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " stopAdCountDownRefresh");
        // Needs the task reference, which is why release() calls this before nulling
        // mScheduledAsyncTask.
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        if (scheduledAsyncTask != null) {
            scheduledAsyncTask.cancelInMainThread(adCountRunnable);
        }
    }

    /**
     * 获取surface的视图宽度。
     *
     * @return surface的视图宽度
     */
    public int getSurfaceWidth() {
        return mSurfaceWidth;
    }

    /**
     * 获取surface的视图高度。
     *
     * @return surface的视图高度
     */
    public int getSurfaceHeight() {
        return mSurfaceHeight;
    }

    /**
     * 获取播放视频的真实宽度。
     *
     * @return 播放视频的真实宽度。
     */
    public int getPlayerWidth() {
        return mPlayerWidth;
    }

    public int getPlayerWidth(int type) {
        return mPlayerWidth;
    }

    /**
     * 获取播放视频的真实高度。
     *
     * @return 播放视频的真实高度。
     */
    public int getPlayerHeight() {
        return mPlayerHeight;
    }

    public int getPlayerHeight(int type) {
        return mPlayerHeight;
    }

    public float getPortraitPlayerWidth() {
        return mPlayerWidth;
    }

    public float getPortraitPlayerHeight() {
        return mPlayerHeight;
    }

    @Override
    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    @Override
    public void switchToPip(boolean isInPip) {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, "; switchToPip ", isInPip);
        mIsPip = isInPip;
        if (mRollAdViewManager != null) {
            mRollAdViewManager.switchToPip(isInPip);
        }
    }

    @Override
    public void switchToPip(boolean isInPip, int videoWidth, int videoHeight) {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, "; switchToPip ", isInPip);
        mIsPip = isInPip;
        if (mRollAdViewManager != null) {
            mRollAdViewManager.switchToPip(isInPip);
        }
    }

    @Override
    public boolean isPlayerInPipMode() {
        return mIsPip;
    }

    @Override
    public boolean canSwitchToPip() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " canSwitchToPop() ");
        return true;
    }

    @Override
    public void onScreenSizeChanged(boolean isToLandscape, int screenWidth, int screenHeight, int reason) {
        if (mRelease) {
            return;
        }
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, ", onScreenSizeChanged. width: ", screenWidth,
            ", height: ", screenHeight, ", isToLandscape: ", isToLandscape);
        // Landscape is treated as full screen, and the player size is taken directly from the
        // screen size.
        mIsFullScreen = isToLandscape;
        mPlayerWidth = screenWidth;
        mPlayerHeight = screenHeight;

        if (mRollAdViewManager != null) {
            mRollAdViewManager.changeVideoSize(isToLandscape, screenWidth, screenHeight, reason);
        }
    }


    @Override
    public void onSurfaceChanged(int surfaceWidth, int surfaceHeight) {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, ", onSurfaceChanged. surfaceWidth:", surfaceWidth,
            ", surfaceHeight:", surfaceHeight);
        mSurfaceWidth = surfaceWidth;
        mSurfaceHeight = surfaceHeight;
        // Seeds the player size only if it was never set and the surface is larger than 1x1. For
        // example, a first call with 1080x608 sets the player to 1080x608, and a later
        // onScreenSizeChanged overrides it.
        if (mPlayerWidth == 0 && mPlayerHeight == 0 && surfaceWidth > 1 && surfaceHeight > 1) {
            mPlayerWidth = surfaceWidth;
            mPlayerHeight = surfaceHeight;
        }
        if (mRollAdViewManager != null) {
            mRollAdViewManager.onSurfaceChanged(surfaceWidth, surfaceHeight);
        }
    }

    @Override
    public void updateAdParentContainer(ViewGroup newAdParentContainer) {
        if (newAdParentContainer == null) {
            return;
        }
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, ", updateAdParentContainer.", newAdParentContainer, ", mAllAdUiContainer: ", mAllAdUiContainer);
        IScheduledAsyncTask scheduledAsyncTask = mScheduledAsyncTask;
        // After release the task is null, so reparenting is skipped.
        if (scheduledAsyncTask != null) {
            // The move is posted to the main thread. The container is checked again inside because
            // release() may have nulled it before the post runs.
            scheduledAsyncTask.executeInMainThread(() -> {
                if (mAllAdUiContainer == null) {
                    return;
                }
                ViewGroup lastParent = (ViewGroup) mAllAdUiContainer.getParent();
                if (lastParent != null) {
                    lastParent.removeView(mAllAdUiContainer);
                }
                // Added with default params at the end of the new parent, unlike the indexed
                // insertion in the constructor.
                newAdParentContainer.addView(mAllAdUiContainer);
            }, 0L);
        }
    }

    /**
     * 释放相关资源
     */
    public void release() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " release");
        // The flag is set first so that size callbacks stop at once, and the countdown is stopped
        // while mScheduledAsyncTask is still available to cancel it.
        mRelease = true;
        stopAdCountDownRefresh();
        mScheduledAsyncTask = null;
        mContext = null;
        // Detaches the shared UI root from whatever parent it currently has.
        if (mAllAdUiContainer != null && mAllAdUiContainer.getParent() != null) {
            ((ViewGroup) mAllAdUiContainer.getParent()).removeView(mAllAdUiContainer);
        }
        mAllAdUiContainer = null;
        if (mRollAdViewManager != null) {
            mRollAdViewManager.release();
            mRollAdViewManager = null;
        }
        if (mAdDataProxy != null) {
            mAdDataProxy.destroy();
            mAdDataProxy = null;
        }
        // With the stat manager null, onResume and onActivityStart return early and onPause no
        // longer stops the countdown.
        mAdStatManager = null;
    }

    /**
     * The model is updated only when both the data and the roll manager exist, but the countdown
     * start is attempted regardless.
     */
    public void onRollAdStart(SportAdEntity.RetDataBean adData, SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean, boolean resetToLandscape) {
        if (adData != null && mRollAdViewManager != null) {
            mRollAdViewManager.updateAdModel(adData, true, creativeBean, resetToLandscape);
        }
        //前贴广告倒计时显示
        startAdCountDownRefresh(AD_COUNTDOWN_STEP);
    }

    /**
     * Stops the countdown before hiding the view, then tells the view and then the data proxy that
     * the pre-roll ended.
     */
    public void onPreAdEnd() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onPreAdEnd");
        //前贴广告结束，停止倒计时显示
        stopAdCountDownRefresh();
        //隐藏广告剩余时间视图
        if (mRollAdViewManager != null) {
            mRollAdViewManager.hideAdView();
            mRollAdViewManager.onPreAdEnd();
        }
        if (mAdDataProxy != null) {
            mAdDataProxy.onPreAdEnd();
        }
    }

    @Override
    public void skipPreAd() {
        // Skipping is handled entirely by the proxy's roll-end path.
        if (mAdDataProxy != null) {
            mAdDataProxy.onRollEnd();
        }
    }

    @Override
    public void onMovieStart() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onMovieStart ");
        if (mAdDataProxy != null) {
            // Sends the proxy a message with code 0; the proxy handles it asynchronously, not
            // inside this call.
            mAdDataProxy.obtainMessage(0).sendToTarget();
        }
    }


    @Override
    public void onPlaying() {
        //正片加载后，播放状态开启广告
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onPlaying ");
        // Unlike onResume, this resumes the view and the countdown without checking whether a pre
        // or mid ad is showing.
        if (mRollAdViewManager != null) {
            mRollAdViewManager.onResume();
        }
        startAdCountDownRefresh(AD_COUNTDOWN_STEP);
    }

    @Override
    public void onPause() {
        if (mRollAdViewManager != null) {
            mRollAdViewManager.onPause();
        }
        // The stat manager is used here only as a check that the presenter has not been released.
        if (mAdStatManager != null) {
            stopAdCountDownRefresh();
        }
    }


    @Override
    public void onResume() {
        if (mAdStatManager == null) {
            return;
        }
        // The view is resumed and the countdown restarted only while a pre or mid ad is showing.
        if (mAdStatManager.isShowPreOrMidAd()) {
            if (mRollAdViewManager != null) {
                mRollAdViewManager.onResume();
            }
            startAdCountDownRefresh(AD_COUNTDOWN_STEP);
        }
    }

    @Override
    public void onStop() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onStop ");
        // Stops the countdown and drops the proxy's ad data but keeps the views, so a new roll ad
        // must bring new data.
        stopAdCountDownRefresh();
        if (mAdDataProxy != null) {
            mAdDataProxy.releaseData();
        }
    }

    @Override
    public void onActivityStart() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onActivityResume");
        if (mAdStatManager == null) {
            return;
        }
        // Same rule as onResume: only an active pre or mid ad resumes the view and the countdown.
        if (mAdStatManager.isShowPreOrMidAd()) {
            if (mRollAdViewManager != null) {
                mRollAdViewManager.onActivityStart();
            }
            startAdCountDownRefresh(AD_COUNTDOWN_STEP);
        }
    }

    @Override
    public void onActivityStop() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onActivityPause");
        // The countdown is stopped before the view is told the activity stopped.
        if (mAdStatManager != null && mAdStatManager.isShowPreOrMidAd()) {
            stopAdCountDownRefresh();
            if (mRollAdViewManager != null) {
                mRollAdViewManager.onActivityStop();
            }
        }
    }

    @Override
    public boolean adUIEvent(int msgResId, PlayerCupidAdParams cupidAdParams) {
        if (mAdListenerManager != null) {
            // Returns false when no listener manager exists, so callers can treat that as an
            // unhandled event.
            return mAdListenerManager.adUIEvent(msgResId, cupidAdParams);
        }
        return false;
    }

    @Override
    public void playNextAdVideo() {
        // Stops the current ad's countdown, then sends the next-ad callback with empty data
        // through onAdsCallBack to the proxy.
        stopAdCountDownRefresh();
        onAdsCallBack(ADCallback.AdCallbackNext.getValue(), "");
    }

    @Override
    public void hideRollAdUI() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " hideRollAdUI() ");
    }

    @Override
    public void showRollAdUI() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " showRollAdUI() ");
    }

    /**
     * Returns the existing manager if there is one. Otherwise it builds a new one from the current
     * container, context and full-screen state and registers this presenter for callbacks. It
     * passes the stored surface size, height first and width second, matching that method's
     * parameter order.
     */
    private IQYAdContract.IQYRollAdView instanceRollAdMgr() {
        if (mRollAdViewManager != null) {
            return mRollAdViewManager;
        }
        IQYAdContract.IQYRollAdView rollAdView = new RollAdViewManager(mContext, mAllAdUiContainer, mIsFullScreen);
        rollAdView.setPresenter(this);
        rollAdView.updateSurfaceHeightAndWidth(mSurfaceHeight, mSurfaceWidth);
        return rollAdView;
    }


    @Override
    public Activity getActivity() {
        if (mAdListenerManager != null) {
            return mAdListenerManager.getActivity();
        }
        return null;
    }

    @Override
    public void setAdMute(boolean v, boolean fromUser) {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " setAdMute ", v, ", isFromUser ", fromUser);
        if (mRollAdViewManager != null) {
            mRollAdViewManager.setAdMute(v, fromUser);
        }
    }

    @Override
    public void notifyRollAdClicked() {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " notifyAdClicked() ");
        if (mRollAdViewManager != null) {
            mRollAdViewManager.notifyRollAdClicked();
        }
    }

    @Override
    public String getCurrentAdTvId() {
        if (mRollAdViewManager != null) {
            return mRollAdViewManager.getCurrentAdTvId();
        }
        return null;
    }

    @Override
    public void onAdsCallBack(int adCallbackType, String data) {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " onAdsCallBack " + "adCallbackType:", adCallbackType, ", data:", data);
        // Once release() has nulled the proxy, callbacks are only logged and then dropped.
        if (mAdDataProxy != null) {
            mAdDataProxy.onAdsCallBack(adCallbackType, data);
        }
    }

    @Override
    public PlayerDefaultListener getPlayerDefaultListener() {
        if (mAdListenerManager != null) {
            return mAdListenerManager.getPlayerDefaultListener();
        }
        return null;
    }

    @Override
    public IAdListener getAdDefaultListener() {
        if (mAdListenerManager != null) {
            return mAdListenerManager.getAdDefaultListener();
        }
        return null;
    }

}
