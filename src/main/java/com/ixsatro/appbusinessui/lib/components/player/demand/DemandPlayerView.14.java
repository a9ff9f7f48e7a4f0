package com.ixsatro.appbusinessui.lib.components.player.demand;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewStub;
import com.ixsatro.appbusinessui.lib.components.danmaku.PESendMsgPopupWindow;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.OnAdTemplateViewHolderListener;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.VideoPauseMaxAdManager;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.IDemandPlayerViewSizeChangedListener;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.OnPlayerTopicVoteLikeClickListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rights.DemandFreeFloatingComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.DemandLandShareComponent;
import com.ixsatro.appbusinessui.lib.components.player.series.ISeriesTopicAndVoteListener;
import com.ixsatro.appbusinessui.lib.components.player.series.SeriesVideoFloatComponent;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PENetworkUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PEWeakHandler;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.passport.Callback;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.demand.entity.PETopicVoteEntry;
import com.ixsatro.business.lib.utils.IxsatroScheduledAsyncTask;
import com.ixsatro.businessui.lib.components.base.PEBasePlayerVmActivity;
import com.ixsatro.businessui.lib.components.danmaku.PEDanmuComponent;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.interfaces.PlayerAdContract;
import com.ixsatro.businessui.lib.components.player.ad.pause.IPauseOverlayAdView;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.base.BaseBusinessPlayerView;
import com.ixsatro.businessui.lib.components.player.constant.CapturePictureSource;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PEBitRateInfo;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.businessui.lib.components.player.panel.PlayerStatusComponent;
import com.ixsatro.businessui.lib.components.player.panel.rights.FreeFloatingLayerComponent;

public class DemandPlayerView extends BaseBusinessPlayerView implements View.OnClickListener,
        FreeFloatingLayerComponent.FreeFloatingLayerCallback,
        PEWeakHandler.IHandler,
        IPauseOverlayAdView,
        DemandSportPlayer.OnDoubleTapListener,
        DemandLandRateListener,
        ISeriesTopicAndVoteListener,
        PlayerAdContract.IView,
        PlayerStatusComponent.OnPlayerStatusListener,
        IDemandPlayerViewSizeChangedListener {
    private boolean mIsPause = false;

    private Context mContext;
    private PEDanmuComponent danmuComponent;
    private DemandFreeFloatingComponent freeFloatingComponent;
    private PlayerAdPresenter mPlayerAdPresenter;
    private IxsatroScheduledAsyncTask mIxsatroScheduledAsyncTask;
    private DemandSportPlayer video_view;

    @Override
    protected boolean isDemandType() {
        return true;
    }

    /**
     * 本次登录是否为播放器 topicvote 登录。
     */
    private boolean mIsLoginForTopicVote = false;

    /**
     * 记录 topicvote 登录开始前，播放器是否为横屏。
     */
    private boolean mWasLandscapeBeforeTopicVoteLogin = false;

    /**
     * Guards against handling the same topic-vote login success more than once; it is cleared only
     * by resetTopicVoteLoginState.
     */
    private boolean mHasHandledTopicVoteLoginSuccess = false;

    /**
     * 等待登录成功后继续执行的 TopicVote 入口卡片点击事件。
     */
    private PETopicVoteEntry mTopicVoteEntryForLogin = null;

    /**
     * 等待登录成功后继续执行的 TopicVote Action 点击事件。
     */
    private Runnable mTopicVotePendingAction = null;



    /**
     * Re-enters landscape after a topic-vote login, but only when the host is an Activity and the
     * screen is not already landscape. The 300 ms post on the decor view lets the login screen's
     * orientation change settle first, so the check reads the final orientation rather than a
     * transient one.
     */
    private void restoreLandscapeForTopicVote() {
        if (mContext instanceof Activity) {
            final Activity activity = (Activity) mContext;
            activity.getWindow().getDecorView().postDelayed(() -> {
                if (!PEScreenUtils.INSTANCE.isScreenLanscape(mContext)) {
                    // PEBasePlayerVmActivity hosts go through changeScreen(true) so the activity's
                    // own landscape handling runs; any other Activity gets a plain orientation
                    // switch.
                    if (activity instanceof PEBasePlayerVmActivity) {
                        ((PEBasePlayerVmActivity) activity).changeScreen(true);
                    } else {
                        PEScreenUtils.INSTANCE.switchToLandscape(activity, false);
                    }
                }
            }, 300);
        }
    }

    private SeriesVideoFloatComponent seriesVideoFloatComponent;

    // 横屏分享组件
    private DemandLandShareComponent landShareComponent;

    /**
     * Clears every topic-vote login field together, so a later login that is not for topic vote
     * cannot replay a stale entry or pending action, or restore landscape by mistake.
     */
    private void resetTopicVoteLoginState() {
        mIsLoginForTopicVote = false;
        mWasLandscapeBeforeTopicVoteLogin = false;
        mHasHandledTopicVoteLoginSuccess = false;
        mTopicVoteEntryForLogin = null;
        mTopicVotePendingAction = null;
    }

    @Override
    public void onVideoTopicVoteLike(PETopicVoteEntry petopicVote) {
        // A null entry is ignored. Otherwise the title and image are sent as a barrage with type
        // "1", which needs danmuComponent to be set.
        if (petopicVote != null) {
            String title = petopicVote.getTitle();
            danmuComponent.sendBarrage("1", title, petopicVote.getImPic());
        }
    }

    private OnPlayerTopicVoteLikeClickListener mOnPlayerTopicVoteLikeClickListener;

    public void setOnPlayerTopicVoteLikeClickListener(OnPlayerTopicVoteLikeClickListener listener) {
        this.mOnPlayerTopicVoteLikeClickListener = listener;
    }

    private OnTopicAndVoteClickListener mOnTopicAndVoteClickListener;

    public void setOnTopicAndVoteClickListener(OnTopicAndVoteClickListener listener) {
        this.mOnTopicAndVoteClickListener = listener;
    }

    public interface OnTopicAndVoteClickListener {
        void onTopicAndVoteClick(PETopicVoteEntry petopicVote);
    }

    private OnComponentDisplayChangeListener mOnComponentDisplayChangeListener;

    public interface OnComponentDisplayChangeListener {
        void onLandMoreDisplayChange(boolean visible);

        void onLandRateDisplayChange(boolean visible);

        void onLandSpeedDisplayChange(boolean visible);

        void onLandSelectVideoDisplayChange(boolean visible);

        void onLandTopicVoteDisplayChange(boolean visible);

        void onPortMoreDisplayChange(boolean visible);

        void onPortShareDisplayChange(boolean visible);
    }

    /**
     * The listener is also handed to the landscape share component when it already exists, so
     * share display changes reach the same listener.
     */
    public void setOnComponentDisplayChangeListener(OnComponentDisplayChangeListener listener) {
        mOnComponentDisplayChangeListener = listener;
        if (landShareComponent != null) {
            landShareComponent.setOnComponentDisplayChangeListener(listener);
        }
    }

    /**
     * Each notify helper is a no-op until a display-change listener has been set.
     */
    private void notifyPortMoreDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onPortMoreDisplayChange(visible);
        }
    }

    private void notifyPortShareDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onPortShareDisplayChange(visible);
        }
    }

    private void notifyLandMoreDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandMoreDisplayChange(visible);
        }
    }

    private void notifyLandSpeedDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandSpeedDisplayChange(visible);
        }
    }

    private void notifyLandRateDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandRateDisplayChange(visible);
        }
    }

    public void notifyLandSelectVideoDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandSelectVideoDisplayChange(visible);
        }
    }

    private void notifyLandTopicVoteDisplayChange(boolean visible) {
        if (mOnComponentDisplayChangeListener != null) {
            mOnComponentDisplayChangeListener.onLandTopicVoteDisplayChange(visible);
        }
    }

    private boolean mIsShowDrawer;

    private boolean isShowDrawer() {
        return mIsShowDrawer;
    }

    /**
     * Closes any open vote or topic float when the video switches, so it does not stay on screen
     * for the next video.
     */
    public void onVideoChanged() {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.closeVoteAndTopic();
        }
    }

    /**
     * The drawer state is kept here even when the series float component is absent, so
     * isShowDrawer stays accurate.
     */
    public void setDrawerState(boolean state) {
        mIsShowDrawer = state;
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.setShowDrawer(mIsShowDrawer);
        }
    }

    public void setVideoFloatEnabledState(boolean state) {
        if (seriesVideoFloatComponent != null) {
            seriesVideoFloatComponent.setEnabled(state);
        }
    }

    /**
     * Reports not playing when the player view is missing.
     */
    public boolean isPlayingStatus() {
        if (video_view != null) {
            return video_view.isPlayingStatus();
        } else {
            return false;
        }
    }

    public void PB_Sports_Reports_Click(String ixsatroRsc, String pageId, String id) {

    }

    @Override
    public void PB_Sports_Reports_ContentShow(String ixsatroRsc, String pageId, String id) {

    }

    @Override
    public boolean isAqiLine() {
        return true;
    }

    /**
     * 自定义的播放器状态回调接口
     */
    public interface PlayerTipCallback extends IPESportPlayerViewIconListener,
            OnAdTemplateViewHolderListener,
            VideoPauseMaxAdManager.VideoPauseMaxAdListener {
        void onVideoPauseMaxAdClick(String name, AdPauseOverlayDataEntity.AdsData data);

        void onBufferingUpdate(boolean isBuffering);

        void PlayRateItemClick(PEPlayerRate rate);

        void changeRate();

        void showTip();

        String getNextTitle();

        void onPaused();

        void onPlaying();

        void onStopped();

        void onCompletion();

        void onAdStateChange(int state);

        void videoListItemClick(PEDemandCommItemBean itemBean, int playPosition);

        void onPlayerEvent(int LEVEL, PEBitRateInfo mBitRateInfo, String msg);

        void onVideoProgressChanged(long totalTime, long rate);

        void playerAnyError(int type, String error);

        void onAdUIEvent(int type, String msg);

        void getWatermarkInfo();

        void requestSecurity(int requestType);

        void onSeekBegin();

        void onSeekComplete();

        boolean onPreparedAndPlay();

        void login(int type, Callback<String> loginCallback);

        void FreeFloatEvent(int key, int type);

        void buyMatch(int orderId);

        void exchangeMatch(int needPoints, String matchID, int type, String monName);

        void onFloatingModeChanged(boolean isShow);

        void screenChangeAndCheckLogin(boolean isLandscape);

        void onDeviceManagerClick();

        void onMovieStart();

        void showTrialWatchTip(boolean isShow);

        @Override
        void onlockScreen();

        @Override
        void onUnlockScreen();

        // 是否需要请求视频暂停广告
        default boolean isNeedRequestPauseAds() {
            return true;
        }

        default void onAdShow(View adView, PEAdTemplateBean templateBean) {

        }

        default void onAdClick(View adView, PEAdTemplateBean templateBean) {

        }
        // 自定义显示最大化暂停广告
        @Override
        default void onMaxAdShow() {

        }
        // 关闭最大化暂停广告
        @Override
        default void onAdCloseClick() {

        }
    }

    private PlayerTipCallback mPlayerTipCallback;


    private VideoPauseMaxAdManager videoPauseMaxAdManager;

    /**
     * Builds the pause max-ad manager lazily on first use, inflating it from the ViewStub, so
     * later calls reuse the same manager and listener. A frame is captured on every call, before
     * the ad check, so the ad can be drawn over the paused picture.
     */
    private void checkPauseMaxAd(AdPauseOverlayDataEntity.AdsData mPauseAdsData) {
        if (videoPauseMaxAdManager == null) {
            ViewStub vs_video_pause_ad = findViewById(com.ixsatro.appbusinessui.lib.R.id.vs_video_pause_ad);
            videoPauseMaxAdManager = new VideoPauseMaxAdManager(mContext, vs_video_pause_ad, mPlayerTipCallback);
            // The back action finishes the host and casts mContext to Activity, so this listener
            // assumes the view was created with an Activity context.
            videoPauseMaxAdManager.setVideoPauseMaxAdListener(new VideoPauseMaxAdManager.IVideoPauseMaxAdListener() {
                @Override
                public void onVideoPauseMaxAdBack() {
                    ((Activity) mContext).finish();
                }

                @Override
                public void onVideoPauseMaxAdNext() {
                    // The next pause ad is looked up by the current vv id; when no ad is left
                    // (null), the overlay is left as it is and only the result is logged.
                    AdPauseOverlayDataEntity.AdsData data = mPlayerAdPresenter.getNextPauseAd(getCurrentVvId());
                    if (data != null) {
                        showPauseOverlayAd(data);
                    }
                    PELogUtils.INSTANCE.d("videoList", "onPlayerNextPauseAd nextMaxPauseAd " + data);
                }

                @Override
                public void onVideoPauseCloseOriginVideoPlay() {
                    playOrPause(true);
                }

                @Override
                public void onVideoPauseCloseBase() {
                    showPlayerControllerNoOhter();
                }

                @Override
                public void onVideoPauseMaxAdClick(String name, AdPauseOverlayDataEntity.AdsData data) {
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.onVideoPauseMaxAdClick(name, data);
                    }
                }
            });
            videoPauseMaxAdManager.init();
        }
        capturePicture(CapturePictureSource.PAUSE_AD);

        // Video params are passed on only when present, so a null here keeps whatever the manager
        // already holds.
        if (videoParams != null) {
            videoPauseMaxAdManager.setVideoParams(videoParams);
        }
        // Size and orientation are refreshed before checkPauseMaxAd so the ad is laid out with the
        // current measured width and height.
        videoPauseMaxAdManager.refreshScreenSize(isLandscape(), getMeasuredWidth(), getMeasuredHeight());
        videoPauseMaxAdManager.checkPauseMaxAd(mPauseAdsData, video_view.getNullablePlayerInfo(), getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mIxsatroScheduledAsyncTask != null) {
            if (videoPauseMaxAdManager != null) {
                mIxsatroScheduledAsyncTask.executeInMainThread(mVideoPauseMaxsRunnable);
            }
        }
    }

    /**
     * Returns false until a pause max ad has been requested at least once, because the manager is
     * created lazily.
     */
    public boolean isPauseMaxAdShow() {
        return videoPauseMaxAdManager != null &&
                videoPauseMaxAdManager.isPauseMaxAdShow();
    }

    private void onMovieEventPaused() {
    }

    public boolean isPlayerInputPanelShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * Reacts to connectivity changes while the player is paused or showing the free floating
     * layer. It does nothing at all while an ad or trial-watch error is showing.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (showAdOrTrySeeError) {
                return;
            }
            // 网络类型
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // On mobile data, a paused player resumes only if the mobile free-traffic check
                // passes, and the data-usage tip is shown whether or not playback resumed.
                if (PENetworkUtils.INSTANCE.getType(context) ==  PENetworkUtils.Type.MOBILE) {
                    if (mIsPause) {
                        PELogUtils.INSTANCE.i("freebus", "NetworkReceiver");
                        if (processMobileNetFreeBus(true)) {
                            continuePlay();
                        }
                    }
                    showMobileNetFlowTip();
                } else if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.WIFI) {
                    // On Wi-Fi, a paused player resumes when Wi-Fi auto play allows it. While
                    // playing, a visible free floating layer is refreshed with refresh(1) instead.
                    // This branch dereferences freeFloatingComponent, so that component must be
                    // set before any broadcast arrives.
                    if (mIsPause) {
                        PELogUtils.INSTANCE.i("wifi", "NetworkReceiver");
                        if (processWifiAutoPlay()) {
                            continuePlay();
                            return;
                        }
                    } else {
                        if (freeFloatingComponent.getVisibility() == VISIBLE) {
                            refresh(1);
                            return;
                        }
                    }
                } else if (PENetworkUtils.INSTANCE.getType(context) == PENetworkUtils.Type.UNKNOWN) {
                    NoNetwork();
                    if (mPlayerTipCallback != null) {
                        mPlayerTipCallback.playerAnyError(PLAYER_ERROR_CODE_NETWORK_ERROR, "");
                    }
                }
            }
        }
    }

    private PEVideoParams videoParams;

    @Deprecated
    private void refreshNextTitle(long rate) {
    }

    /**
     * Error type passed to PlayerTipCallback.playerAnyError when the network is lost.
     */
    public static int PLAYER_ERROR_CODE_NETWORK_ERROR = 3;

    private boolean showAdOrTrySeeError;
    private PESendMsgPopupWindow mPopupWindow;

    @Deprecated
    public void showNextPlayVideoTip(String msg) {

    }


    @Override
    public void refreshPlay(boolean needFull, boolean refreshMok) {

    }

    @Override
    public void onFloatingViewChange() {

    }

    public interface OnPlayProgressChangeListener {
        public void onProgressChanged(long progressTime);
    }

    @Override
    public void onDelayMatchClick() {

    }

    @Override
    public void onTopicAndVoteReport(String ixsatroRsc, PETopicVoteEntry petopicVote) {

    }

    @Override
    public void onTopicAndVoteClose(PETopicVoteEntry petopicVote) {
    }
}
