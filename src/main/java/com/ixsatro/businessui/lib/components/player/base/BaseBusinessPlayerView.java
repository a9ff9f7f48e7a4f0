/*
 * Abstract FrameLayout base that keeps the business state of a sports player view: trial and ad
 * flags, play id, album id, coupon count, rights days and the video auth token. Heartbeats run
 * through a SportPlayerHeartHelper that calls back into onReportHeart. Player events go to an
 * IPESportDataReportable whose play track is stamped with type, dr and vv_type.
 * playerBeforeRequest starts the auth-token and coupon requests and counts them in a shared
 * one-element array, then calls the caller back once that count is zero; the watermark request
 * runs on its own path. The view also adds a full-screen guide overlay when first needed, and can
 * move itself into another parent container.
 */
package com.ixsatro.businessui.lib.components.player.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.demand.entity.PEAvailableTicketCntEntity;
import com.ixsatro.business.lib.demand.entity.PEVideoAuthTokenEntity;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.businessui.lib.components.player.ad.presenter.PlayerAdPresenter;
import com.ixsatro.businessui.lib.components.player.constant.GiftSwitchClickSource;
import com.ixsatro.businessui.lib.components.player.controller.interfaces.IPESportPlayerViewIconListener;
import com.ixsatro.businessui.lib.components.player.entity.PECupidPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayData;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.floating.PEFloatingVideoListener;
import com.ixsatro.businessui.lib.components.player.floating.PELiveFloatingData;
import com.ixsatro.businessui.lib.components.player.guide.PlayerGuideAnimationComponent;
import com.ixsatro.businessui.lib.components.player.model.PEVideoAuthTokenModel;
import com.ixsatro.businessui.lib.components.player.model.PEWaterMarkModel;
import com.ixsatro.businessui.lib.components.player.statistic.BasePlayTrack;
import com.ixsatro.businessui.lib.components.player.statistic.IPESportDataReportable;
import com.ixsatro.businessui.lib.components.player.statistic.OnReportHeartCallback;
import com.ixsatro.businessui.lib.components.player.statistic.PEDefaultSportDataReportable;
import com.ixsatro.businessui.lib.components.player.statistic.SportPlayerHeartHelper;
import com.ixsatro.businessui.lib.pages.demand.model.PEVideoCouponModel;
import com.ixsatro.ui.util.PEActivityUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnReportHeartCallback so the view can act as its own heartbeat listener. Every
 * IPESportPlayerViewIconListener method gets an empty default here, so subclasses override only
 * the clicks they handle.
 */
public abstract class BaseBusinessPlayerView extends FrameLayout implements OnReportHeartCallback, IPESportPlayerViewIconListener {

    /**
     * Time in milliseconds of the last playReport call, used by its 1000 ms repeat window.
     */
    private long mLastReportMs;
    /**
     * Type of the last playReport call that was not suppressed; a repeat only counts if it has
     * this same type.
     */
    private int mLastReportType;

    /**
     * External heartbeat listener. While it is null, startReportHeart registers this view with the
     * helper.
     */
    private OnReportHeartCallback mOnReportHeartCallback;
    /**
     * When true, startReportHeart returns early, so no heartbeat is started.
     */
    private boolean mHearReportDisable;
    private String mPlayId;
    //是否试看
    private boolean trySee = false;
    //是否插入广告
    private boolean hasAd = false;
    //我的兑换券数
    protected int mCouponCount = 0;
    /**
     * Rights days from the coupon response. It is only written when that response carries valid
     * ret data.
     */
    protected String mRightsDays = "";
    /**
     * Read through needRequestAuthToken. Auth and coupon requests are on by default and the
     * watermark request is off; subclasses change this by setting the flags or overriding the
     * hooks.
     */
    protected boolean mNeedReqAuth = true;
    protected boolean mNeedReqCoupon = true;
    protected boolean mNeedReqWatermark = false;
    /**
     * Schedules heartbeats and delivers each tick to the callback registered on it.
     */
    private final SportPlayerHeartHelper mSportPlayerHeartHelper = new SportPlayerHeartHelper();
    /**
     * Starts as the default reporter. setSportDataReportable ignores null, so that setter can only
     * swap it for another instance.
     */
    protected IPESportDataReportable mSportDataReportable = new PEDefaultSportDataReportable();
    /**
     * Set by a type 1 report and consumed by the next type 6 report that passes the repeat window.
     */
    private boolean mFirstLoadingReport = false;
    private boolean mIsLandscape;
    private OnTrialWatchingStateListener mOnTrialWatchingStateListener;
    /**
     * Set by onPreparePlayer and cleared by onFirstFrame, so reportFirstFrame runs once per
     * prepare.
     */
    private boolean mPreparing;
    /**
     * Written by onSetAlbumId and returned by getVid.
     */
    private String mAlbumId;
    /**
     * Created on first need in ensureGuideComponent. It stays null while
     * PlayerGuideAnimationComponent.shouldShow() is false.
     */
    protected PlayerGuideAnimationComponent mPlayerGuideAnimationComponent;

    /**
     * Every constructor calls init, so the page context is attached however the view is built.
     */
    public BaseBusinessPlayerView(Context context) {
        super(context);
        init();
    }

    public BaseBusinessPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseBusinessPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseBusinessPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Field initializers run after the super constructor returns and before this body, so the
     * reporter already exists here. If no PageContext is found for the context, the reporter is
     * left unchanged.
     */
    public void init() {
        // 初始化
        PageContext pageContext = PEActivityUtils.INSTANCE.findPageContext(getContext());
        if (pageContext!=null)
            mSportDataReportable.SetPageContext(pageContext);
    }

    /**
     * Result handed to the playerBeforeRequest callback. checkPlayerBeforeRequestCallback fills in
     * the album id and, when the auth response has data, the auth token.
     */
    public static class PlayerBeforeRequestObj {
        private String authToken;
        private String albumId;
        private String isHaveLogo;
        private String waterMaskUrl;//水印Url
        private String waterMsckPosition;//水印位置

        public String getWaterMaskUrl() {
            return waterMaskUrl;
        }

        public void setWaterMaskUrl(String waterMaskUrl) {
            this.waterMaskUrl = waterMaskUrl;
        }

        public String getWaterMsckPosition() {
            return waterMsckPosition;
        }

        public void setWaterMsckPosition(String waterMsckPosition) {
            this.waterMsckPosition = waterMsckPosition;
        }

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getIsHaveLogo() {
            return isHaveLogo;
        }

        public void setIsHaveLogo(String isHaveLogo) {
            this.isHaveLogo = isHaveLogo;
        }
    }

    /**
     * The guide shows only if the subclass allows it and the view is full screen; otherwise a
     * guide that is already showing is hidden. The component may still be null after
     * ensureGuideComponent, when its static shouldShow check fails.
     */
    protected void showGuideAnimation() {
        if (!shouldShowGuideAnimation()) {
            hideGuideAnimation();
            return;
        }
        if (!isFullScreen()) {
            hideGuideAnimation();
            return;
        }
        ensureGuideComponent();
        if (mPlayerGuideAnimationComponent == null) {
            return;
        }
        mPlayerGuideAnimationComponent.showGuideAnimation(2);
    }

    /**
     * Hides only a guide that exists and is showing, so it can be called freely.
     */
    private void hideGuideAnimation() {
        if (mPlayerGuideAnimationComponent != null && mPlayerGuideAnimationComponent.isShowing()) {
            mPlayerGuideAnimationComponent.hideGuideAnimation();
        }
    }

    /**
     * Passes configuration changes to the guide so it can adapt its layout, for example on
     * rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mPlayerGuideAnimationComponent != null) {
            mPlayerGuideAnimationComponent.onHostConfigurationChanged(newConfig);
        }
    }

    /**
     * Defaults to false, so the base class never shows the guide; subclasses opt in.
     */
    protected boolean shouldShowGuideAnimation() {
        return false;
    }

    protected void releaseGuideAnimation() {
        if (mPlayerGuideAnimationComponent != null) {
            mPlayerGuideAnimationComponent.release();
        }
    }

    /**
     * An existing guide is brought to the front again so it stays above child views added after
     * it. A new guide fills the whole player and is added as the topmost child.
     */
    private void ensureGuideComponent() {
        if (mPlayerGuideAnimationComponent != null) {
            mPlayerGuideAnimationComponent.bringToFront();
            return;
        }
        if (!PlayerGuideAnimationComponent.shouldShow()) {
            return;
        }
        mPlayerGuideAnimationComponent = new PlayerGuideAnimationComponent(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        addView(mPlayerGuideAnimationComponent, layoutParams);
        mPlayerGuideAnimationComponent.bringToFront();
    }

    public void setPlayId(String playId) {
        this.mPlayId = playId;
    }

    public String getPlayId() {
        return mPlayId;
    }

    public boolean isTrySee() {
        return trySee;
    }

    public void setTrySee(boolean trySee) {
        this.trySee = trySee;
    }

    public boolean isHasAd() {
        return hasAd;
    }

    public void setHasAd(boolean hasAd) {
        this.hasAd = hasAd;
    }

    /**
     * Changing the album stops the heartbeat, so a new startReportHeart is needed for the new
     * video.
     */
    protected void onSetAlbumId(String vid) {
        this.mAlbumId = vid;
        stopReportHeart();
    }

    public String getVid() {
        return mAlbumId;
    }

    public abstract boolean isADPlaying();

    public abstract PlayerAdPresenter getPlayerAdPresenter();

    protected abstract boolean isDemandType();

    public abstract long getCurrentPosition();

    public abstract long getDuration();

    public abstract boolean isFullScreen();

    protected abstract String getCurrentAlbumId();//获取当前加载的视频Id albumId（ 视频、广告）

    public abstract void setFloatingVideoListener(PEFloatingVideoListener listener);

    public abstract boolean closePlayerRightFloatView();

    public abstract boolean isPipEnabled();

    public abstract PESpeedBean getCurrentSpeed();

    public abstract void resizeVideoWH(boolean isShowAnim);

    public abstract void onActivityStop();

    public abstract boolean isPlayingState();

    public abstract void refreshPlay(boolean keepChannelId, boolean keepLine);

    public abstract ViewGroup getPlayerContainer();

    public abstract View getVideoView();

    public abstract boolean isTrySeePlaying();

    public abstract boolean isLock();

    public abstract void playOrPause();

    /**
     * Defaults to false. onReportHeart checks this, so a subclass that does not override it never
     * sends a heartbeat.
     */
    public boolean isPlaying() {
        return false;
    }

    public abstract void showPlayerController();

    public abstract void hidePlayerController();

    public abstract void onFloatingViewChange();

    public abstract void onActivityPause();

    public abstract boolean isScreenMirroring();

    public abstract void onBackFromFloating(View videoFloatingView, boolean isPlaying, PELiveFloatingData liveFloatingData, boolean isLive);

    public abstract boolean getMute();

    public abstract int getVideoViewHeight();

    public abstract int getVideoViewWidth();

    public abstract boolean isAqiLine();

    public abstract String getReportDr();

    public abstract void setPipView(boolean enable);

    public abstract PEPlayData getPlayData();

    protected boolean needPlayRecord() {
        return false;
    }

    /**
     * If no external callback was set, this view is registered with the helper before it starts,
     * so ticks arrive at onReportHeart.
     */
    public void startReportHeart() {
        PELogUtils.INSTANCE.d("player_statistic", "startReportHeart");
        if (mHearReportDisable) {
            PELogUtils.INSTANCE.d("player_statistic", "startReportHeart disable");
            return;
        }
        if (mSportPlayerHeartHelper == null) {
            PELogUtils.INSTANCE.d("player_statistic", "startReportHeart mSportPlayerHeartHelper is null");
            return;
        }
        if (mOnReportHeartCallback == null) {
            mSportPlayerHeartHelper.setOnReportHeartCallback(this);
        }
        mSportPlayerHeartHelper.startReportHeart(this);
    }

    public void stopReportHeart() {
        if (mSportPlayerHeartHelper == null) return;
        mSportPlayerHeartHelper.stopReportHeart();
    }

    /**
     * Stop then start lets a changed disable flag or callback take effect. For example,
     * setHearReportDisable(true) stops the heartbeat, and the start then returns early, so it
     * stays off.
     */
    public void restartReportHeart() {
        stopReportHeart();
        startReportHeart();
    }

    public void setLandScape(boolean isLand) {
        mIsLandscape = isLand;
    }

    public boolean isLandscape() {
        return mIsLandscape;
    }

    public void setHearReportDisable(boolean hearReportDisable) {
        mHearReportDisable = hearReportDisable;
        restartReportHeart();
    }

    /**
     * Passing null clears the field but leaves the helper's current callback in place; the next
     * startReportHeart then registers this view.
     */
    public void setOnReportHeartCallback(OnReportHeartCallback callback) {
        mOnReportHeartCallback = callback;
        if (mOnReportHeartCallback != null)
            mSportPlayerHeartHelper.setOnReportHeartCallback(callback);
    }

    /**
     * Sends a heartbeat only while isPlaying() is true; otherwise the tick is just logged.
     */
    @Override
    public void onReportHeart() {
        if (mSportDataReportable != null && isPlaying()) {
            mSportDataReportable.sportReportPlayerHeart(null);
        } else {
            PELogUtils.INSTANCE.i("player_statistic", "onReportHeart reporter  mSportDataReportable is null || is not playing");
        }
    }

    public BasePlayTrack getPlayTrack() {
        return mSportDataReportable != null ? mSportDataReportable.getPlayTrack() : null;
    }

    /**
     * vv_type is "2" for an ad, else "1" for a trial, else "0"; the ad flag wins when both are
     * set. The reporter's event call runs even when there is no play track.
     */
    public void reportPlayerEvent(int type) {
        if (getPlayTrack() != null) {
            getPlayTrack().setType(String.valueOf(type));
            String dr = getReportDr();
            getPlayTrack().setDr(dr);
            String vvType = "0";
            if (isHasAd()) {
                vvType = "2";
            } else if (isTrySee()) {
                vvType = "1";
            }
            getPlayTrack().setVv_type(vvType);
            PELogUtils.INSTANCE.d("player_statistic", "BaseBusinessPlayerView reportPlayerEvent setDr " + dr + " type " + type);
        }
        if (mSportDataReportable != null) {
            mSportDataReportable.sportOnPlayerEvent(null);
        }
    }

    /**
     * Returns true when the report should be skipped. Example: type 3 at 0 ms and again at 400 ms
     * returns true and moves the time to 400, so another at 1300 ms is also skipped. A type 6
     * after a type 1 returns true once and clears the flag.
     */
    protected boolean playReport(int type) {
        //短时间连续播放不上报
        if (mLastReportType == type && System.currentTimeMillis() - mLastReportMs < 1000) {
            // The timestamp moves forward even on a skip, so a steady stream of one type is
            // suppressed until a 1000 ms gap occurs.
            mLastReportMs = System.currentTimeMillis();
            return true;
        }
        mLastReportMs = System.currentTimeMillis();
        mLastReportType = type;
        if (type == 1) {
            mFirstLoadingReport = true;
        } else if (type == 6) {
            if (mFirstLoadingReport) {
                mFirstLoadingReport = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Marks a prepare as pending so the next first frame is reported.
     */
    public void onPreparePlayer() {
        mPreparing = true;
        reportPreparePlayer();
    }

    /**
     * A first frame with no pending prepare, such as a second frame callback, reports nothing.
     */
    public void onFirstFrame(boolean fragmented, boolean reuse) {
        if (mPreparing) {
            mPreparing = false;
            reportFirstFrame();
        }
    }

    public void setSportDataReportable(IPESportDataReportable reportable) {
        if (reportable != null) {
            mSportDataReportable = reportable;
        }
    }

    public IPESportDataReportable getSportDataReportable() {
        return mSportDataReportable;
    }

    /**
     * Empty hook for subclasses, called from onPreparePlayer.
     */
    public void reportPreparePlayer() {

    }

    /**
     * Empty hook for subclasses, called once per prepare on the first frame.
     */
    public void reportFirstFrame() {

    }

    public void setOnTrialWatchingStateListener(OnTrialWatchingStateListener listener) {
        mOnTrialWatchingStateListener = listener;
    }

    /**
     * Forwards to the listener only if one is set; subclasses decide when trial watching starts
     * and ends.
     */
    protected void onTrialWatchingStart() {
        if (mOnTrialWatchingStateListener != null) {
            mOnTrialWatchingStateListener.onTrialWatchingStart();
        }
    }

    protected void onTrialWatchingEnd() {
        if (mOnTrialWatchingStateListener != null) {
            mOnTrialWatchingStateListener.onTrialWatchingEnd();
        }
    }

    public interface OnTrialWatchingStateListener {
        void onTrialWatchingStart();

        void onTrialWatchingEnd();
    }

    /**
     * Returns a builder already holding cupid play data whose ad common params carry
     * extra_video_type "ssport". The checked JSONException is rethrown unchecked.
     */
    protected static PEPlayData.Builder createPlayDemandData() {
        JSONObject params = new JSONObject();
        try {
            params.put("extra_video_type", "ssport");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        PECupidPlayData data = new PECupidPlayData.Builder().setAdCommonParams(params).build();
        return new PEPlayData.Builder().cupidPlayData(data);
    }

    /**
     * Slides the view in from one screen width to the right to its place over 500 ms, making it
     * visible when the animation starts.
     */
    private void startTransInAnimFromRight(final View view) {
        if (view == null) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", PEScreenUtils.INSTANCE.getScreenWidth(view.getContext()), 0);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Slides the view from its place to one screen width right over 500 ms and sets it GONE in
     * onAnimationEnd.
     */
    private void startTransOutAnimFromLeft(final View view) {
        if (view == null) return;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, PEScreenUtils.INSTANCE.getScreenWidth(view.getContext()));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });
        animator.setDuration(500);
        animator.start();
    }

    /**
     * Does nothing if the anchor is already the parent. A view may have only one parent, so it is
     * removed from the old one before addView. A null anchor just detaches the view.
     */
    public void setParentAnchor(ViewGroup anchor) {
        if (PELogUtils.INSTANCE.isDebug()) {
            PELogUtils.INSTANCE.i("DssAgoraPlayer", "setParentAnchor " + anchor);
        }
        ViewParent parent = getParent();
        if (anchor == parent) return;
        if (parent != null) {
            ViewGroup oldParent = (ViewGroup) parent;
            oldParent.removeView(this);
        }
        if (anchor != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            anchor.addView(this, layoutParams);
        }
    }

    /**
     * Returns the parent cast to ViewGroup, or null when the view is detached.
     */
    public ViewGroup getParentAnchor() {
        ViewParent parent = getParent();
        if (parent == null) return null;
        return (ViewGroup) parent;
    }

    /**
     * Stops the heartbeat on release; subclasses can extend this.
     */
    protected void onRelease() {
        stopReportHeart();
    }

    public int getCouponCount() {
        return mCouponCount;
    }

    /**
     * Data part of the last successful auth response. A failed request leaves the previous value
     * in place.
     */
    protected PEVideoAuthTokenEntity.RetData mVideoAuthTokenEntity;//视频鉴权信息
    protected final PEVideoAuthTokenModel mVideoAuthenticationModel = new PEVideoAuthTokenModel();
    protected final PEVideoCouponModel mCouponModel = new PEVideoCouponModel();
    protected final PEWaterMarkModel mWaterMarkModel = new PEWaterMarkModel();

    public PEVideoAuthTokenEntity.RetData getAuthToken() {
        return mVideoAuthTokenEntity;
    }

    //授权播放能力
    public boolean isAuthPlayEnable() {
        return mVideoAuthTokenEntity != null && "1".equals(mVideoAuthTokenEntity.getNeedReloadPlayer());
    }

    public abstract String getReqQiPuIdOrArticleId();

    protected void setCouponCount(int coupon) {
        this.mCouponCount = coupon;
        PELogUtils.INSTANCE.d("DemandPlayerView", "setCoupon: " + coupon);
    }

    protected boolean needRequestAuthToken() {
        return mNeedReqAuth;
    }

    protected boolean needRequestCoupon() {
        return mNeedReqCoupon;
    }

    protected boolean needRequestWatermark() {
        return mNeedReqWatermark;
    }

    /**
     * A null response clears the stored auth data.
     */
    protected void setAuthTokenEntity(PEVideoAuthTokenEntity response) {
        mVideoAuthTokenEntity = response == null ? null : response.getData();
    }

    /**
     * Same condition as isAuthPlayEnable, checked with TextUtils.equals.
     */
    public boolean isHasEventPack() {
        return mVideoAuthTokenEntity != null && TextUtils.equals("1", mVideoAuthTokenEntity.getNeedReloadPlayer());
    }

    /**
     * The counter and token live in one-element arrays because the anonymous callbacks must
     * capture effectively final variables but still change them. Each enabled request adds one
     * before it starts and takes one away on both success and error, so the callback also comes
     * after failures. Example: auth and coupon both on gives 2; the coupon reply brings it to 1
     * with no callback, and the auth reply brings it to 0 and fires the callback with the token.
     */
    protected void playerBeforeRequest(final PEHttpCallback<PlayerBeforeRequestObj> callback) {
        final String albumId = getCurrentAlbumId();
        final int[] requestCount = {0};
        final PEVideoAuthTokenEntity[] authTokenResponseBodies = {null};
        if (needRequestAuthToken()) {
            requestCount[0]++;
            // The token array is filled before the decrement, so the check that reaches zero can
            // read it.
            mVideoAuthenticationModel.getAuthToken(albumId, new PEHttpCallback<PEVideoAuthTokenEntity>() {
                @Override
                public void onSuccess(PEVideoAuthTokenEntity responseBody) {
                    authTokenResponseBodies[0] = responseBody;
                    setAuthTokenEntity(responseBody);
                    requestCount[0]--;
                    checkPlayerBeforeRequestCallback(albumId, requestCount, authTokenResponseBodies[0], callback);
                }

                @Override
                public void onError(PEHttpError error) {
                    requestCount[0]--;
                    checkPlayerBeforeRequestCallback(albumId, requestCount, authTokenResponseBodies[0], callback);
                }
            });
        }
        if (needRequestCoupon()) {
            requestCount[0]++;
            mCouponModel.getAvailableTicketCnt(
                    getReqQiPuIdOrArticleId(),
                    isDemandType(),
                    new PEHttpCallback<PEAvailableTicketCntEntity>() {
                        @Override
                        public void onError(PEHttpError error) {
                            requestCount[0]--;
                            checkPlayerBeforeRequestCallback(albumId, requestCount, authTokenResponseBodies[0], callback);

                        }

                        @Override
                        public void onSuccess(PEAvailableTicketCntEntity respBody) {
                            // Coupon count and rights days change only when the response has valid
                            // ret data; the count goes down either way.
                            if (respBody != null && respBody.getValidRetData() != null) {
                                setCouponCount(respBody.getValidRetData().getAvailableTicketCnt());
                                setRightsDays(respBody.getValidRetData().getRightsDays());
                            }
                            requestCount[0]--;
                            checkPlayerBeforeRequestCallback(albumId, requestCount, authTokenResponseBodies[0], callback);
                        }
                    });
        }

        // Runs before the final check, so an override that raises requestCount[0] here holds the
        // callback back until its own request lowers it and checks again.
        onPlayerBeforeRequestExtra(albumId, requestCount, authTokenResponseBodies, callback);

        // Covers the case with no counted request: the count is already 0, so the callback fires
        // at once with the album id and no token.
        checkPlayerBeforeRequestCallback(albumId, requestCount, authTokenResponseBodies[0], callback);
        // The watermark is not counted, so it never delays the callback. Its result goes to
        // showWatermark, with null on error.
        if (needRequestWatermark()) {
            mWaterMarkModel.getWaterMark(
                    getReqQiPuIdOrArticleId(),
                    "0",
                    new PEHttpCallback<List<WatermarkEntity>>() {
                        @Override
                        public void onSuccess(List<WatermarkEntity> data) {
                            showWatermark(data);
                        }

                        @Override
                        public void onError(PEHttpError error) {
                            showWatermark(null);
                        }
                    });
        }
    }

    protected abstract void showWatermark(List<WatermarkEntity> waterMakUrl);

    private void setRightsDays(String rightsDays) {
        mRightsDays = rightsDays;
    }

    /**
     * Receives the shared counter and token array from playerBeforeRequest; the base does nothing.
     */
    protected void onPlayerBeforeRequestExtra(String qipuId, int[] requestCount, PEVideoAuthTokenEntity[] authTokenResponseBodies, PEHttpCallback<PlayerBeforeRequestObj> callback) {

    }

    /**
     * Builds the result only when no counted request is left; the token comes from the response's
     * data when it has some.
     */
    protected void checkPlayerBeforeRequestCallback(String albumId, int[] requestCount, PEVideoAuthTokenEntity authTokenResponseBody, PEHttpCallback<PlayerBeforeRequestObj> callback) {
        if (requestCount[0] == 0) {
            PlayerBeforeRequestObj obj = new PlayerBeforeRequestObj();
            obj.setAlbumId(albumId);
            if (authTokenResponseBody != null && authTokenResponseBody.getData() != null) {
                obj.setAuthToken(authTokenResponseBody.getData().getAuthToken());
            }
            callback.onSuccess(obj);
        }
    }

    /**
     * The icon listener callbacks below are empty by default; only onBackButtonClicked and
     * playClick return a value, false.
     */
    @Override
    public void landTabContentClick() {

    }

    @Override
    public void reportClick() {

    }

    @Override
    public void barrageClick(boolean isTabClick) {

    }

    @Override
    public void emojiSendClick() {

    }

    @Override
    public void barrageSettingClick() {

    }

    @Override
    public void refresh(int refreshType) {

    }

    @Override
    public void goLive() {

    }

    @Override
    public void changeNetworkLineClick() {

    }

    @Override
    public void selectVideoClick() {

    }

    @Override
    public void changeSpeed() {

    }

    @Override
    public void bitRateClick() {

    }

    @Override
    public void multiInterClick() {

    }

    /**
     * Returning false by default leaves back handling to the caller.
     */
    @Override
    public boolean onBackButtonClicked() {
        return false;
    }

    @Override
    public void playerControllerStateChange(boolean isShow) {

    }

    @Override
    public void onSnapshotBtnClicked() {

    }

    @Override
    public void liwu_closeClick(GiftSwitchClickSource source) {

    }

    /**
     * Returning false by default tells the caller the click was not handled here.
     */
    @Override
    public boolean playClick(boolean ispad) {
        return false;
    }

    @Override
    public void onCapturePicture(Bitmap bitmap) {

    }

    @Override
    public void nextVideo() {

    }

    @Override
    public void setFoldExpandScreenFull(boolean isFullScreen) {

    }

    @Override
    public void screenChange(boolean isLandscape) {

    }

    @Override
    public void liwuSendClick(boolean isFullScreeen) {

    }

    @Override
    public void onlockScreen() {

    }

    @Override
    public void shareClick() {

    }

    @Override
    public void onUnlockScreen() {

    }

    @Override
    public void performPlayerLockClick(boolean isLock) {

    }

    @Override
    public void openVideoMomentLandList() {

    }

    @Override
    public void openPipMode() {

    }

    @Override
    public void tvScreeningClick() {

    }

    @Override
    public void collectionClick() {

    }

    @Override
    public void barrageSendClick() {

    }

    @Override
    public void openMoreComponent() {

    }
}
