/*
 * Shows a pause ad over a paused video: a main material (image or looping video), a sub material,
 * a background and a shrunken screenshot of the paused frame. checkPauseMaxAd starts a load
 * counter at one and adds one for each asset whose loading it starts. Each onResourceLoaded or
 * setOriginPlayerData call subtracts one, and checkShow reveals the overlay at zero if the
 * listener allows it. refreshUI then lays out either the spotlight arrangement (deliver type "39")
 * or the normal one and animates the screenshot into its window. Clicks, the display timer or the
 * end of playback close the ad through hideAd, closeVideoPauseAdAnim and closeAdBase, which report
 * back through IVideoPauseMaxAaListener.
 */
package com.ixsatro.mobile.video.sportAd.pausedMax;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.PlayInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IExUnifiedRouteInterface;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.CutoutCompat;
import com.ixsatro.mobile.video.utils.SSTimer;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.OnViewSizeChangedListener;
import com.ixsatro.mobile.video.widget.ScreenSizeFrameLayout;
import com.ixsatro.mobile.video.widget.ScreenWatcher;
import com.ixsatro.mobile.video.widget.ValueAnimUpdater;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * init must run before checkPauseMaxAd, because that method and every layout method use the views
 * init looks up. setOriginPlayerData must come after checkPauseMaxAd, which creates the counter it
 * decrements.
 */
public class VideoPauseMaxAdManager extends PlayerPauseOverAdBase implements View.OnClickListener, PauseAdOtherView.PauseAdOtherListener, OnViewSizeChangedListener, IUnifiedRouterInterface, ScreenWatcher.OnScreenSizeChangedListener {
    private static final String TAG = "VideoPauseMaxAdManager";
    /**
     * Passed through adaptPX, which halves it to 14 before converting to px; the result is used as
     * the upward translation of the screenshot in the normal layout.
     */
    public static final float VIDEO_BOTTOM_MARGIN = 28;
    public static final float VIDEO_SMALL_X_SCALE = 0.3426667f;
    /**
     * Fraction of contentViewH stored in mVideoSmallY by the normal layout.
     */
    public static final float VIDEO_SMALL_Y_SCALE = 0.29146922f;
    public static final float SUB_X_SCALE = 0.8426667f;
    public static final float SUB_Y_SCALE = 0.38151658f;
    public static final float MAIN_RATIO = 16f / 9;//主素材长宽比例

    //7折画中画small 小窗口
    public static final float SPOT_LIGHT_VIDEO_SMALL_X_SCALE = 0.72f;
    /**
     * Spotlight-mode origin of the small window as fractions of the content size, e.g. 0.72 of a
     * 1920 px wide content gives x = 1382.
     */
    public static final float SPOT_LIGHT_VIDEO_SMALL_Y_SCALE = 0.6255924f;
    /**
     * Default width fraction of the content used for the screenshot window in spotlight mode.
     */
    public static final float SUB_W_SCALE = 0.26666668f;
    public static final float SUB_H_SCALE = 0.42180094f;
    public static final float MIN_VIDEO_WIDTH = 360;//最小版小窗显示宽度
    public static final float MIN_VIDEO_WIDTH_HALF = 180;//最小版小窗显示宽度 半屏
    /**
     * Duration in ms used by animTo for both the show and the close animation.
     */
    public static final int ANIM_DURATION = 700;
    /**
     * 0 until the show animation ends, 1 after it, 2 after the close animation; reset returns it
     * to 0. refreshUI replays the show animation only while it is 0.
     */
    private int mAnimState = 0;
    /**
     * Number of plays of a video main material so far; set to 1 per creative and compared against
     * the creative's loop value.
     */
    private int mPlayCount;
    /**
     * Set by setMajorMaterialADUI and read by setVideoCaptureImgUI and setSubMaterialADUI, so the
     * main material must be laid out first.
     */
    private int leftMaterialADWidth; //主素材宽
    private int leftMaterialADHeight;//主素材高

    private Context mContext;
    private ViewStub viewStub;
    private View rootView;
    private ViewGroup mRlVideoPauseBase;
    private ImageView mIvVideoPauseMute;
    private PauseAdCapturePictureView mFlVideoPauseVideo;//暂停时候的视频截图相关
    /**
     * Full-area background layer; a tap on it reaches onAdClick and closes the ad without resuming
     * the original video.
     */
    private PauseAdOtherView mFlVideoPauseBg;
    //广告主素材
    private ViewGroup mFlVideoPauseAdLeft;
    /**
     * Created on first use in animTo and reused afterwards; refreshUI and onDestroy cancel it.
     */
    private ValueAnimUpdater mAnimator;

    //广告版控件 start-------------------------
    private TextView mTvAdFlag;
    private TextView mTvDspName;
    private TextView mTvVideoPauseAdClose;
    private View mLlVideoPauseAdClose;
    private ImageView mIvVideoPauseBack;
    //广告右上侧Image
    private PauseAdOtherView mFlVideoPauseAdRight;
    //广告版控件 end-------------------------

    private String videoType;

    /**
     * Creative being displayed, assigned only by checkPauseMaxAd; layout and show code read it
     * without a null check.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean pauseMaxAdBean;
    /**
     * Recomputed from the view size on every size change; on foldable screens it chooses between
     * the two landscape margin variants.
     */
    private boolean mIsFoldDeviceExpand;
    private PlayInfoBean mPlayerInfo;

    //广告中视频播放器
    private PauseAdPlayerView pauseAdPlayerView;
    private PauseAdOtherView pauseAdLeftView;

    //变量常量
    private int mVideoSmallX;
    private int mVideoSmallY;
    /**
     * Spotlight-mode space right of and below the screenshot window; used negated as its
     * translation.
     */
    private int mVideoSmallMarginR;
    private int mVideoSmallMarginB;
    /**
     * Content area derived from the parent size and MAIN_RATIO on each refresh; every fraction in
     * the creative is applied to these.
     */
    private int contentViewW;
    private int contentViewH;
    /**
     * Set by checkPauseMaxAd and by refreshScreenSize; the latter swaps them so width is never
     * below height.
     */
    private int parentViewWidth;
    private int parentViewHeight;
    /**
     * Fractions of the content size giving the screenshot window size; the height fraction is used
     * in both modes.
     */
    private float mVideoSmallWScale = SUB_W_SCALE;
    private float mVideoSmallHScale = 0.33175355f;

    private ScreenSizeFrameLayout mRlVideoPauseView;
    private IUnifiedRouterInterface mIUnifiedRouterInterface;
    private boolean showVideoPauseAdAnimFlag;
    /**
     * Count of resources still pending for the current creative; a new counter is created per
     * checkPauseMaxAd and the ad shows when it reaches 0.
     */
    private volatile AtomicInteger mRequestCount;
    /**
     * True from checkPauseMaxAd until hideAd or hideAdNoAnim; showPauseMaxAd does nothing while it
     * is false.
     */
    private boolean mCanShow;
    private IVideoPauseMaxAaListener iVideoPauseMaxAaListener;

    private View mLlVideoRightButtonParent;
    /**
     * True from showPauseMaxAd until closeAdBase; gates the timer callback, refreshUI's layout and
     * the next-ad request.
     */
    private boolean isShow;
    /**
     * Target size of the screenshot window, computed by the layout methods and used by the show
     * animation and showVideoPauseAd.
     */
    private int rightVideoViewW;
    private int rightVideoViewH;
    /**
     * While this or showVideoPauseAdAnimFlag is set, clicks are ignored; while this is set, hide
     * requests return at once.
     */
    private boolean closeVideoPauseAdAnimFlag;
    private boolean mAdnClickInterupt = false;
    /**
     * Runs only for image main material, started in showPauseMaxAd with the creative's duration.
     * On expiry it asks for the next ad, but only while the ad is still shown.
     */
    private SSTimer mTimer = new SSTimer(() -> {
        if (isShow) {
            callShowNextAd();
        }
    });
    /**
     * Marks that onStop paused a running timer, so onStart resumes only that case and leaves a
     * timer paused through adPlayOrPause alone.
     */
    private boolean mActivityStopTimerPause;

    /**
     * Only sets the layout on the stub; nothing is inflated until init.
     */
    public VideoPauseMaxAdManager(Context context, ViewStub viewStub) {
        this.mContext = context;
        this.viewStub = viewStub;
        viewStub.setLayoutResource(R.layout.layout_video_pause_max);
    }

    public void setIUnifiedRouterInterface(IUnifiedRouterInterface cls) {
        this.mIUnifiedRouterInterface = cls;
    }

    /**
     * The stub is inflated once. Each later call reuses rootView, but looks the views up again and
     * builds a new player and left image view.
     */
    public void init() {
        if (rootView == null) {
            rootView = viewStub.inflate();
        }
        // Stays hidden until onShow, after every pending resource has reported in.
        rootView.setVisibility(View.GONE);
        mFlVideoPauseBg = rootView.findViewById(R.id.fl_video_pause_bg);
        mFlVideoPauseBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mTvAdFlag = rootView.findViewById(R.id.tv_ad_flag);
        mTvDspName = rootView.findViewById(R.id.tv_dsp_name);
        mTvVideoPauseAdClose = rootView.findViewById(R.id.tv_video_pause_ad_close);
        mFlVideoPauseAdLeft = rootView.findViewById(R.id.fl_video_pause_ad_left);

        mRlVideoPauseBase = rootView.findViewById(R.id.rl_video_pause_base);
        mRlVideoPauseView = rootView.findViewById(R.id.rl_video_pause_view);
        mIvVideoPauseMute = rootView.findViewById(R.id.iv_video_pause_mute);
        mLlVideoRightButtonParent = rootView.findViewById(R.id.ll_right_buttons_parent);
        mLlVideoPauseAdClose = rootView.findViewById(R.id.ll_video_pause_ad_close);
        mFlVideoPauseVideo = rootView.findViewById(R.id.fl_video_pause_video);
        mIvVideoPauseBack = rootView.findViewById(R.id.iv_video_pause_back);
        mFlVideoPauseAdRight = rootView.findViewById(R.id.fl_video_pause_ad_right);
        mFlVideoPauseAdRight.setAreaType(2);
        //设置监听
        mRlVideoPauseBase.setOnClickListener(this);
        mRlVideoPauseView.setOnScreenSizeChangedListener(this);
        mIvVideoPauseMute.setOnClickListener(this);
        mLlVideoPauseAdClose.setOnClickListener(this);
        mFlVideoPauseVideo.setOnClickListener(this);
        mIvVideoPauseBack.setOnClickListener(this);
        mFlVideoPauseBg.setPauseAdOtherListener(this);
        mFlVideoPauseAdRight.setPauseAdOtherListener(this);

        pauseAdPlayerView = new PauseAdPlayerView(mContext);
        // A tap on the video main material counts as an ad click for area 3, which reports a hot
        // click and opens the creative's uri.
        pauseAdPlayerView.setOnClickListener(v -> {
            onAdClick(pauseAdPlayerView, 3);
            Logcat.e("PauseMaxAD", "VideoView pauseAdPlayerView onClick");
        });

        pauseAdPlayerView.setPauseAdPlayerListener(new PauseAdPlayerView.PauseAdPlayerListener() {
            @Override
            public void onPlayCompletion() {
                // Ignores completions that arrive after the activity is gone.
                if (!CommonUtils.isActivityValid(mContext)) {
                    return;
                }
                final SportAdEntity.RetDataBean.AdmBean.CreativeBean adm = pauseMaxAdBean;
                if (pauseMaxAdBean != null && adm.isVideoMaterial()) {
                    final int playCount = adm.getLoop();
                    // A loop value of 0 means replay forever, so callShowNextAd is never reached.
                    if (playCount == 0) {
                        pauseAdPlayerView.play();
                        Logcat.e("PauseMaxAD", "VideoView onPlayCompletion playCount == 0 replay");
                        return;
                    } else {
                        // With loop 2, the first completion finds 2 > 1, sets the count to 2 and
                        // replays; the second finds 2 > 2 false and falls through. The video
                        // therefore plays loop times in all.
                        if (playCount > mPlayCount) {
                            mPlayCount += 1;
                            pauseAdPlayerView.play();
                            Logcat.e("PauseMaxAD", "VideoView onPlayCompletion replay");
                            return;
                        }
                    }
                }
                // Reached for non-video creatives and once the loop count is used up.
                callShowNextAd();
                Logcat.e("PauseMaxAD", "VideoView onPlayCompletion no replay");
            }

            @Override
            public void onResourceLoaded() {
                // Player readiness pays off the one pending load that checkPauseMaxAd counted for
                // video material.
                VideoPauseMaxAdManager.this.onResourceLoaded();
            }
        });

        pauseAdLeftView = new PauseAdOtherView(mContext);
        pauseAdLeftView.setAreaType(1);
        pauseAdLeftView.setPauseAdOtherListener(this);
    }

    /**
     * A null creative returns at once and leaves the previous state untouched. The counter starts
     * at 1 for the screenshot, which setOriginPlayerData pays off. Example: a loading background,
     * an image sub material and an image main material raise it to 4. Three onResourceLoaded calls
     * plus setOriginPlayerData are then needed before the ad shows.
     */
    public void checkPauseMaxAd(final SportAdEntity.RetDataBean.AdmBean.CreativeBean mCreativeBean, PlayInfoBean mPlayerInfo, int w, int h) {
        if (mCreativeBean == null) {
            return;
        }
        reportAdLoading(mCreativeBean);
        // Clears click and timer state left by the previous creative and allows showing again.
        mAdnClickInterupt = false;
        mTimer.stop();
        mCanShow = true;
        mRequestCount = new AtomicInteger(0);
        mRequestCount.incrementAndGet();

        this.parentViewWidth = w;
        this.parentViewHeight = h;
        this.pauseMaxAdBean = mCreativeBean;
        // Counts the play that showPauseMaxAd is about to start.
        this.mPlayCount = 1;
        this.mPlayerInfo = mPlayerInfo;

        //子素材类型
        int dspType = mCreativeBean.getSubMaterialType();
        String pauseAdRightUrl = mCreativeBean.getSubMaterialImgUrl();

        String pauseAdBgImgUrl = mCreativeBean.getBackgroundImg();
        // A true result counts as one pending load; otherwise a default background is shown and
        // nothing is awaited for it.
        if (mFlVideoPauseBg.showImageStyle(pauseAdBgImgUrl, 1)) {
            mRequestCount.incrementAndGet();
        } else {
            mFlVideoPauseBg.showDefaultBgImg();
        }

        // Template "2" uses the custom sub-material style whatever the sub material type.
        if (TextUtils.equals(mCreativeBean.getTemplate(), "2")) {
            if (mFlVideoPauseAdRight.showCustomStyle(mCreativeBean, this)) {
                mRequestCount.incrementAndGet();
            }
        } else {
            // Types 1 to 3 load as images and 4 to 5 as lottie; any other type shows no sub
            // material and adds nothing to the counter.
            if (dspType == 1 || dspType == 2 || dspType == 3) {
                if (mFlVideoPauseAdRight.showImageStyle(pauseAdRightUrl, dspType)) {
                    mRequestCount.incrementAndGet();
                }
            } else if (dspType == 4 || dspType == 5) {
                //lottie
                if (mFlVideoPauseAdRight.showLottieStyle(pauseAdRightUrl)) {
                    mRequestCount.incrementAndGet();
                }
            } else {
                mFlVideoPauseAdRight.showNotData();
            }
        }

        // Image main material: attach the image view, load the image, then detach and stop the
        // player so it is neither drawn nor playing.
        if (!mCreativeBean.isVideoMaterial()) {
            //左侧主素材
            String leftImageUrl = mCreativeBean.getUrl();
            ViewGroup vg = (ViewGroup) pauseAdLeftView.getParent();

            // Attaches only when the view is not already here, since addView throws if the child
            // still has a parent.
            if (vg != mFlVideoPauseAdLeft) {
                if (vg != null) {
                    vg.removeView(pauseAdLeftView);
                }
                mFlVideoPauseAdLeft.addView(pauseAdLeftView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }
            if (pauseAdLeftView.showImageStyle(leftImageUrl, 1)) {
                mRequestCount.incrementAndGet();
            } else {
                pauseAdLeftView.showNotData();
            }

            vg = (ViewGroup) pauseAdPlayerView.getParent();
            if (vg != null) {
                vg.removeView(pauseAdPlayerView);
            }
            pauseAdPlayerView.stopPlayBack();
        } else if (mCreativeBean.isVideoMaterial()) {
            pauseAdLeftView.showNotData();
            mRequestCount.incrementAndGet();

            //左侧主素材 ,视频播放
            pauseAdPlayerView.prepareVideo(mCreativeBean.getUrl(), mCreativeBean.isSound());

            //防止重复add
            ViewGroup vg = (ViewGroup) pauseAdPlayerView.getParent();
            if (vg != mFlVideoPauseAdLeft) {
                if (vg != null) {
                    vg.removeView(pauseAdPlayerView);
                }
                mFlVideoPauseAdLeft.addView(pauseAdPlayerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
            }

            vg = (ViewGroup) pauseAdLeftView.getParent();
            if (vg != null) {
                vg.removeView(pauseAdLeftView);
            }

        } else {
            //没有数据,视频和图片都无
            mFlVideoPauseAdLeft.removeAllViews();
        }

        // The ad flag is hidden for every creative. The close button text changes only when the
        // creative gives a non-empty title, so an empty one keeps the text already set.
        mTvAdFlag.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mCreativeBean.getCloseButtonTitle())) {
            mTvVideoPauseAdClose.setText(mCreativeBean.getCloseButtonTitle());
        }
        Logcat.d("PauseMaxAD", "checkPauseMaxAd inner RequestCount " + mRequestCount);
    }//checkPauseMaxAd
    
    //调用时候 展示： onResourceLoaded -> 计数减1 -> checkShow -> mRequestCount.get() == 0 onShow -> showPauseMaxAd() setVideoCaptureImgUI
    public void setOriginPlayerData(Bitmap sourceBitmap, String coverUrl) {
        mFlVideoPauseVideo.setData(sourceBitmap, coverUrl);
        mRequestCount.decrementAndGet();
        checkShow();
        Logcat.d("PauseMaxAD", "setOriginPlayerData inner mRequestCount " + mRequestCount);
    }

    /**
     * Returns before marking the ad shown if init never ran or the ad was hidden meanwhile.
     */
    private void showPauseMaxAd() {
        if (rootView == null || !mCanShow) {
            return;
        }
        isShow = true;
        if (iVideoPauseMaxAaListener != null) {
            iVideoPauseMaxAaListener.onVideoPauseShow();
        }
        mRlVideoPauseBase.setVisibility(View.VISIBLE);
        // Lays out for the current orientation before playback or the timer starts.
        refreshUI(SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT);

        SportAdEntity.RetDataBean.AdmBean.CreativeBean adm = pauseMaxAdBean;
        final boolean isVideo = adm.isVideoMaterial();
        if (isVideo) {
            pauseAdPlayerView.play();
            setMuteIconAnchor(pauseAdPlayerView.isMute());
            // The mute button shows only when ctype equals Integer 1; otherwise video plays with
            // no visible mute control.
            if (Objects.equals(1, adm.getCtype())) {
                mIvVideoPauseMute.setVisibility(View.VISIBLE);
                reportADVolumeShow();
            } else {
                mIvVideoPauseMute.setVisibility(View.GONE);
            }
        } else {
            // A parsed duration of 0 or less starts no timer, so an image ad stays until closed.
            int time = Utils.parseInt(pauseMaxAdBean.getDuration());
            if (time > 0) {
                mTimer.start(time);
            }
            mIvVideoPauseMute.setVisibility(View.GONE);
        }
        reportAdCreateSuccess(pauseMaxAdBean);

        reportAdShow(mContext, pauseMaxAdBean, mPlayerInfo, isFullscreen());
    }

    /**
     * Completion is reported whenever the activity is valid, but the next ad is requested only
     * while this ad is shown.
     */
    private void callShowNextAd() {
        if (!CommonUtils.isActivityValid(mContext)) {
            return;
        }
        reportAdComplete(pauseMaxAdBean);
        if (iVideoPauseMaxAaListener != null && isShow) {
            iVideoPauseMaxAaListener.onVideoPauseMaxAdNext();
        }
    }

    /**
     * Pauses or resumes the ad video and the display timer together.
     */
    public void adPlayOrPause(boolean resume) {
        if (pauseAdPlayerView != null) {
            pauseAdPlayerView.playOrPause(resume);
        }
        if (resume) {
            mTimer.resume();
        } else {
            mTimer.pause();
        }
    }

    public void onResume() {
        if (pauseAdPlayerView != null) {
            pauseAdPlayerView.onActivityResume();
        }
    }

    /**
     * Resumes the timer only if onStop paused it, then clears the mark.
     */
    public void onStart() {
        if (pauseAdPlayerView != null) {
            pauseAdPlayerView.onActivityStart();
        }

        if (mActivityStopTimerPause) {
            mTimer.resume();
            mActivityStopTimerPause = false;
        }
    }

    public void onPause() {
        if (pauseAdPlayerView != null) {
            pauseAdPlayerView.onActivityPause();
        }
    }

    /**
     * Pauses a running timer across the stop and records that it did.
     */
    public void onStop() {
        if (pauseAdPlayerView != null) {
            pauseAdPlayerView.onActivityStop();
        }
        if (mTimer.isRunning()) {
            mTimer.pause();
            mActivityStopTimerPause = true;
        }
    }

    /**
     * Player teardown and animator cancel are posted to the main handler. The timer stops at once
     * on the calling thread.
     */
    public void onDestroy() {
        Dispatcher.getMainHandler().post(() -> {
            if (pauseAdPlayerView != null) {
                pauseAdPlayerView.onActivityDestroy();
            }
            if (mAnimator != null) {
                mAnimator.cancel();
            }
        });
        mTimer.stop();
    }

    /**
     * isClose true makes closeAdBase ask the listener to resume the original video after the close
     * animation. A call during a running close animation is ignored.
     */
    public void hideAd(boolean isClose) {
        if (closeVideoPauseAdAnimFlag) {
            return;
        }
        mCanShow = false;
        mTimer.stop();
        closeVideoPauseAdAnim(isClose);
    }

    //不执行close动画
    public void hideAdNoAnim() {
        if (closeVideoPauseAdAnimFlag) {
            return;
        }
        mCanShow = false;
        mTimer.stop();

        closeAdBase(false);
    }


    /**
     * Returns the screenshot to full size with no translation and mAnimState to 0, so the next
     * refreshUI animates it from full frame again.
     */
    private void reset() {
        mAnimState = 0;
        marginX = 0;
        mFlVideoPauseVideo.setTranslationX(0);
        mFlVideoPauseVideo.setTranslationY(0);
        ViewGroup.LayoutParams lp = mFlVideoPauseVideo.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mFlVideoPauseVideo.setLayoutParams(lp);
        mFlVideoPauseAdRight.showNotData();
    }

    /**
     * Any running animation is cancelled first. When the ad is not shown, nothing is laid out. The
     * ratio divides by height minus one: a 2400x1080 parent gives 2400/1079, about 2.22, at or
     * above MAIN_RATIO.
     */
    public void refreshUI(boolean isLandscape) {
        if (rootView == null) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!isShow) {
            return;
        }
        SportAdEntity.RetDataBean.AdmBean.CreativeBean adm = this.pauseMaxAdBean;
        boolean isFull = isLandscape && isFullscreen();
        float parentRatio = (float) parentViewWidth / (parentViewHeight - 1);

        if (isSpotLightMode()) {
            refreshSpotLightADUI(parentRatio, isLandscape, adm, isFull);
        } else {
            refreshPauseMaxADUI(parentRatio, isLandscape, adm, isFull);
        }

        // Before the show animation has finished, the screenshot content is hidden and the
        // animation posted to run after this layout pass. Any earlier pending post is removed so
        // only one runs. Otherwise the screenshot jumps to its final place.
        if (mAnimState == 0) {
            if (mShowAnimRunner == null) {
                mShowAnimRunner = this::showVideoPauseAdAnim;
            } else {
                mFlVideoPauseVideo.removeCallbacks(mShowAnimRunner);
            }
            mFlVideoPauseVideo.animStartHide();
            mFlVideoPauseVideo.post(mShowAnimRunner);
        } else {
            showVideoPauseAd();
        }
    }

    /**
     * Spotlight mode is chosen only by deliver type "39" on a non-null creative.
     */
    private boolean isSpotLightMode() {
        return pauseMaxAdBean != null && TextUtils.equals("39", pauseMaxAdBean.getDeliverType());
    }

    //7折画中画case
    private void refreshSpotLightADUI(float parentRatio, boolean isLandscape, SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, boolean isFull) {
        int mRootPaddingV = 0;
        int mRootPaddingH = 0;
        if (parentRatio >= MAIN_RATIO) {
            contentViewH = parentViewHeight;
            contentViewW = (int) (contentViewH * MAIN_RATIO);
            mRootPaddingH = (parentViewWidth - contentViewW) / 2;
        } else {
            contentViewW = parentViewWidth;
            contentViewH = (int) (contentViewW / MAIN_RATIO);
            mRootPaddingV = (parentViewHeight - contentViewH) / 2;
        }
        // With 1920x1081 the ratio 1920/1080 reaches MAIN_RATIO, yet 1081*16/9 gives 1921; this
        // clamps it back to 1920.
        if (contentViewW > parentViewWidth) {//容错处理
            contentViewW = parentViewWidth;
        }
        //7折画中画small窗口宽高 x y
        refreshSpotLampVideoSmallViewSize();
        Logcat.d("PauseMaxAD", "refreshSpotLightADUI parentRatio " + " " + parentRatio + " isLand " + isLandscape + " contentViewW " + contentViewW + " contentViewH " + contentViewH + " mRootPaddingV " + mRootPaddingV + " RootPaddingH " + mRootPaddingH + " mVideoSmallX " + mVideoSmallX + " mVideoSmallY " + mVideoSmallY + " pW " + parentViewWidth + " pH " + parentViewHeight);

        ViewGroup.LayoutParams layoutParams = mRlVideoPauseView.getLayoutParams();
        layoutParams.width = contentViewW;
        layoutParams.height = contentViewH;
        mRlVideoPauseView.setLayoutParams(layoutParams);


        //1. 主素材 左侧视频位置
        refreshSpotLampAdLeftViewSize(adm, isLandscape);

        //2. 子素材右侧广告位置
        refreshSpotLampAdRightViewSize(adm, isLandscape, isFull);

        //3. 全屏模式下 隐藏返回按钮
        refreshSpotLampAdPausePlayerAndCloseSize(isFull);
    }

    /**
     * Must run after refreshSpotLampVideoSmallViewSize, which sets the window size used here.
     * Example: content width 1920 gives 1920 - 1382 - rightVideoViewW as the right margin.
     */
    private void refreshSpotLampAdPausePlayerAndCloseSize(boolean isFull) {
        mIvVideoPauseBack.setVisibility(isFull ? View.GONE : View.VISIBLE);
        mVideoSmallMarginR = contentViewW - (int) (contentViewW * SPOT_LIGHT_VIDEO_SMALL_X_SCALE) - rightVideoViewW;
        mVideoSmallMarginB = contentViewH - (int) (contentViewH * SPOT_LIGHT_VIDEO_SMALL_Y_SCALE) - rightVideoViewH;

        // Moves the right-side buttons left by the same margin as the screenshot window.
        mLlVideoRightButtonParent.setTranslationX(-mVideoSmallMarginR);

        Logcat.d("PauseMaxAD", "refreshSpotLightADUI mFlVideoPauseVideo width " + rightVideoViewW + " videoSmallH " + rightVideoViewH + " mVideoSmallMarginR " + mVideoSmallMarginR + "  mVideoSmallMarginB " + mVideoSmallMarginB);
    }

    /**
     * Window size comes from the content size times the width and height fractions; its origin
     * comes from the spotlight fractions.
     */
    private void refreshSpotLampVideoSmallViewSize() {
        rightVideoViewW = ScreenUtils.getViewScreenWH(contentViewW, mVideoSmallWScale);
        rightVideoViewH = ScreenUtils.getViewScreenWH(contentViewH, mVideoSmallHScale);
        mVideoSmallX = (int) (contentViewW * SPOT_LIGHT_VIDEO_SMALL_X_SCALE);
        mVideoSmallY = (int) (contentViewH * SPOT_LIGHT_VIDEO_SMALL_Y_SCALE);
    }

    /**
     * The creative's x and y fractions are relative to the content centre: 0.5 gives no shift, and
     * 0.3 of a 1920 px width shifts 384 px left. The smaller of the width and height fractions
     * scales both axes, keeping the aspect of the full-content view.
     */
    private void refreshSpotLampAdLeftViewSize(SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, boolean isLandscape) {
        float mainViewScale = 1;
        if (isLandscape) {
            mFlVideoPauseAdLeft.setTranslationX(contentViewW * (adm.getMaterialXScaleF() - 0.5f));
            mFlVideoPauseAdLeft.setTranslationY(contentViewH * (adm.getMaterialYScaleF() - 0.5f));
            mainViewScale = Math.min(adm.getMaterialWScaleF(), adm.getMaterialHScaleF());
        } else {
            mFlVideoPauseAdLeft.setTranslationX(contentViewW * (adm.getHalfMaterialXScaleF() - 0.5f));
            mFlVideoPauseAdLeft.setTranslationY(contentViewH * (adm.getHalfMaterialYScaleF() - 0.5f));
            mainViewScale = Math.min(adm.getHalfMaterialWScaleF(), adm.getHalfMaterialHScaleF());
        }
        mFlVideoPauseAdLeft.setScaleX(mainViewScale);
        mFlVideoPauseAdLeft.setScaleY(mainViewScale);

        FrameLayout.LayoutParams mainLp = (FrameLayout.LayoutParams) mFlVideoPauseAdLeft.getLayoutParams();
        mainLp.setMargins(0, 0, 0, 0);
        mainLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mainLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mainLp.gravity = Gravity.CENTER;
        mFlVideoPauseAdLeft.setLayoutParams(mainLp);

        Logcat.d("PauseMaxAD", "refreshSpotLightADUI mFlVideoPauseAdLeft tX " + mFlVideoPauseAdLeft.getTranslationX() + " tY " + mFlVideoPauseAdLeft.getTranslationY() + " tX " + mFlVideoPauseAdLeft.getTranslationX() + " scale " + mainViewScale + " width " + mFlVideoPauseAdLeft.getMeasuredWidth() + " height " + mFlVideoPauseAdLeft.getMeasuredHeight());
    }

    /**
     * Translation is again relative to the content centre. The size comes from the landscape or
     * half-screen fractions of the content.
     */
    private void refreshSpotLampAdRightViewSize(SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, boolean isLandscape, boolean isFull) {
        FrameLayout.LayoutParams subMaterialLp = (FrameLayout.LayoutParams) mFlVideoPauseAdRight.getLayoutParams();
        float scaleAdRight = 1f;

        int height = 0, width = 0;
        if (isLandscape) {
            mFlVideoPauseAdRight.setTranslationX(contentViewW * (adm.getSubMaterialXScaleF() - 0.5f));
            mFlVideoPauseAdRight.setTranslationY(contentViewH * (adm.getSubMaterialYScaleF() - 0.5f));
            width = (int) (contentViewW * adm.getSubMaterialWScaleF());
            height = (int) (contentViewH * adm.getSubMaterialHScaleF());
        } else {
            mFlVideoPauseAdRight.setTranslationX(contentViewW * (adm.getHalfSubMaterialXScaleF() - 0.5f));
            mFlVideoPauseAdRight.setTranslationY(contentViewH * (adm.getHalfSubMaterialYScaleF() - 0.5f));
            width = (int) (contentViewW * adm.getHalfSubMaterialWScaleF());
            height = (int) (contentViewH * adm.getHalfSubMaterialHScaleF());
        }

        // Minimum height is 89 dp when not full screen on a regular or foldable screen, otherwise
        // 165 dp.
        int minHeightDP = !isFull && (!RSScreenUtils.isLargeScreen || RSScreenUtils.isFoldableScreen) ? 89 : 165;
        int dpDiff = ScreenUtils.dip2px(mContext, minHeightDP);
        // Example: 300x200 px below a 330 px minimum gives scale about 0.606 and layout 495x330.
        // With the scale applied around the top centre, it is drawn at about 300x200 again.
        if (height < dpDiff) {//计算缩放系数, 缩放后的width
            scaleAdRight = (float) height / dpDiff;
            width = (int) (width / scaleAdRight);
            height = dpDiff;
        }

        mFlVideoPauseAdRight.setPivotY(0);
        mFlVideoPauseAdRight.setPivotX(width / 2f);
        mFlVideoPauseAdRight.setScaleX(scaleAdRight);
        mFlVideoPauseAdRight.setScaleY(scaleAdRight);

        subMaterialLp.width = width;
        subMaterialLp.height = height;
        subMaterialLp.gravity = Gravity.CENTER;
        subMaterialLp.setMargins(0, 0, 0, 0);
        subMaterialLp.setMarginStart(0);

        // Translation and scale apply at once, but the new layout params apply in a later post.
        mFlVideoPauseAdRight.post(() -> mFlVideoPauseAdRight.setLayoutParams(subMaterialLp));

        Logcat.d("PauseMaxAD", "refreshSpotLightADUI mFlVideoPauseAdRight scaleAdRight " + scaleAdRight + " width " + width + " height " + height + " transX " + mFlVideoPauseAdRight.getTranslationX());
    }

    /**
     * A wide parent uses the whole parent as content; a narrower one keeps the full width with a
     * 16:9 height. Margin variants come from the creative and are picked by orientation, foldable
     * expansion and cutout.
     */
    private void refreshPauseMaxADUI(float parentRatio, boolean isLandscape, SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, boolean isFull) {
        if (parentRatio >= MAIN_RATIO) {
            //1. 宽 > 高 16:9
            contentViewW = parentViewWidth;
            contentViewH = parentViewHeight;
        } else {
            contentViewW = parentViewWidth;
            contentViewH = (int) (contentViewW / MAIN_RATIO);
        }

        // Without an Activity context the cutout variant is assumed.
        boolean mHasCutOut = true;
        if (mContext instanceof Activity) {
            mHasCutOut = CutoutCompat.hasCutout((Activity) mContext);
        }
        if (isLandscape) {
            if (RSScreenUtils.isFoldableScreen) {
                marginX = mIsFoldDeviceExpand ? adm.getNfsMarginXF() : adm.getFsMarginXF();
                Logcat.e("PauseMaxAD", "VideoPauseMaxAdManager refreshNormalADUI 1 " + mIsFoldDeviceExpand);
            } else {
                marginX = mHasCutOut ? adm.getFsMarginXF() : adm.getNfsMarginXF();
                Logcat.e("PauseMaxAD", "VideoPauseMaxAdManager refreshNormalADUI 2 " + mIsFoldDeviceExpand);
            }
        } else {
            if (RSScreenUtils.isFoldableScreen) {
                marginX = adm.getNfsHalfMarginXF();
            } else {
                marginX = mHasCutOut ? adm.getFsHalfMarginXF() : adm.getNfsHalfMarginXF();
            }
        }

        // The creative's margin is converted to px through adaptPX, which also halves it.
        marginX = adaptPX(marginX, isLandscape);
        final boolean mLargeMode = mIsFoldDeviceExpand;
        Logcat.e("PauseMaxAD", "VideoPauseMaxAdManager refreshNormalADUI isLand " + isLandscape + " isFull " + isFull + " hasCut " + mHasCutOut + " marginX " + marginX + " isLargMode " + mLargeMode);

        mIvVideoPauseBack.setVisibility(isFull ? View.GONE : View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = mRlVideoPauseView.getLayoutParams();
        layoutParams.width = contentViewW;
        layoutParams.height = contentViewH;
        mRlVideoPauseView.setLayoutParams(layoutParams);

        //左侧主素材
        setMajorMaterialADUI(isLandscape, adm, marginX);

        Logcat.d("PauseMaxAD", "refreshNormalADUI mFlVideoPauseAdLeft  parentRatio " + parentRatio + " contentViewW " + contentViewW + " contentViewH " + contentViewH + " parentWidth " + parentViewWidth + " parentHeight " + parentViewHeight);
        //右下侧视频截图
        setVideoCaptureImgUI(isLandscape, adm, marginX, mLargeMode);

        mVideoSmallY = (int) (contentViewH * VIDEO_SMALL_Y_SCALE);
        // Aligns the right-side buttons with the screenshot's right margin.
        mLlVideoRightButtonParent.setTranslationX(-marginX);

        //x y 右侧副素材广告
        setSubMaterialADUI(isLandscape, adm, marginX);
    }

    /**
     * The size is halved first. In landscape it is scaled by the content width in dp relative to
     * 811.5 dp, with an extra 1.2 above a ratio of 1. Example: 28 becomes 14 dp at 811.5 dp width,
     * and 33.6 dp at 1623 dp. Otherwise the half is converted to px directly.
     */
    private int adaptPX(float size, boolean isLand) {
        size = size / 2f;
        if (isLand) {
            float baseWidth = 811.5f;
            float ratio = ScreenUtils.px2dipF(mContext, contentViewW) / baseWidth;
            if (ratio <= 1f) {
                return ScreenUtils.dip2px(mContext, size * ratio);
            }
            return ScreenUtils.dip2px(mContext, size * ratio * 1.2f);
        } else {
            return parseToPx(size);
        }
    }

    /**
     * Width is the content minus both margins, the main material and a gap, floored at a minimum.
     * Example: 2000 - 2*100 - 1000 - 20 = 780 px, kept unless the minimum is larger. Height is
     * always contentViewH times mVideoSmallHScale.
     */
    private void setVideoCaptureImgUI(boolean isLandscape, SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, float marginX, boolean isLargeMode) {
        float videoWidth = contentViewW - marginX * 2;
        videoWidth = videoWidth - leftMaterialADWidth - adaptPX(25, isLandscape);
        final float minWidth = adaptPX(isLandscape ? MIN_VIDEO_WIDTH : MIN_VIDEO_WIDTH_HALF, isLandscape);
        videoWidth = Math.max(videoWidth, minWidth);
        rightVideoViewW = (int) videoWidth;

        float minVideoHeight = contentViewH * mVideoSmallHScale;
        Logcat.d("PauseMaxAD", "RefreshUI setVideoCaptureImgUI minVideoHeight " + minVideoHeight + " 25 " + adaptPX(25, isLandscape) + " minWidth " + minWidth + " videoWidth " + videoWidth);

        rightVideoViewH = (int) minVideoHeight; //contentViewH * mVideoSmallHScale
        Logcat.d("PauseMaxAD", "RefreshUI setVideoCaptureImgUI rightVideoViewH " + rightVideoViewH);

        mVideoSmallX = contentViewW;
    }

    /**
     * dip 像素尺寸转化为 px 像素尺寸
     */
    public int parseToPx(float dipValue) {
        return ScreenUtils.dip2px(mContext, dipValue);
    }

    //marginStart = contentViewW - marginX - rightVideoViewW / 2 - width / 2
    private void setSubMaterialADUI(boolean isLandscape, SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, float marginX) {
        //副素材尺寸 和 topMargin
        FrameLayout.LayoutParams subMaterialLp = (FrameLayout.LayoutParams) mFlVideoPauseAdRight.getLayoutParams();
        float width, height;
        if (isLandscape) {
            width = (int) (contentViewW * adm.getSubMaterialWScaleF());
            height = (int) (contentViewH * adm.getSubMaterialHScaleF());
        } else {
            width = (int) (contentViewW * adm.getHalfSubMaterialWScaleF());
            height = (int) (contentViewH * adm.getHalfSubMaterialHScaleF());
        }

        if (adm.getSubMaterialWidthF() > 0 && adm.getSubMaterialHeightF() > 0) {
            float ratio = adm.getSubMaterialWidthF() / adm.getSubMaterialHeightF();
            float widRatio = width / height;
            if (ratio > widRatio) {
                height = (int) (width / ratio);
            } else {
                width = (int) (ratio * height);
            }
        }

        // Centres the sub material vertically on the main material's height, so
        // setMajorMaterialADUI must already have run.
        int marginTop = (contentViewH - leftMaterialADHeight) / 2; //居中
        int minHeightDP = isLandscape ? 165 : 89;
        int minHeight = ScreenUtils.dip2px(mContext, minHeightDP);
        float scale = 1f;

        if (height < minHeight) {
            // Height is a float, so this is a fractional scale; the layout grows to the minimum
            // and the scale draws it back to the fitted size.
            scale = height / minHeight;
            width = (int) (width / scale);
            height = minHeight;
        }

        mFlVideoPauseAdRight.setPivotY(0);
        mFlVideoPauseAdRight.setPivotX(width / 2f);
        mFlVideoPauseAdRight.setScaleX(scale);
        mFlVideoPauseAdRight.setScaleY(scale);
        mFlVideoPauseAdRight.setTranslationX(0);
        mFlVideoPauseAdRight.setTranslationY(0);

        // Start gravity makes the top and start margins take effect; translations left over from
        // spotlight mode were cleared above.
        subMaterialLp.width = (int) width;
        subMaterialLp.height = (int) height;
        subMaterialLp.gravity = Gravity.START; //左起，topMargin属性有效
        subMaterialLp.topMargin = marginTop;
        // Places the centre at contentViewW - marginX - rightVideoViewW/2, using the same right
        // margin and width as the screenshot window.
        float rightMargin = contentViewW - marginX - rightVideoViewW / 2f - width / 2f;
        Logcat.d("PauseMaxAD", "RefreshUI setSubMaterialADUI rightMargin  " + rightMargin + " minHeightDP " + minHeightDP + " minHeight  " + minHeight + " height  " + height);
        subMaterialLp.setMarginStart((int) rightMargin);

        mFlVideoPauseAdRight.post(() -> mFlVideoPauseAdRight.setLayoutParams(subMaterialLp));
    }

    /**
     * Height comes from the creative's fraction and width is 16:9 of it. Example: content height
     * 1080 with fraction 0.5 gives 540x960. Spotlight translation and scale are cleared so margins
     * alone position it.
     */
    private void setMajorMaterialADUI(boolean isLandscape, SportAdEntity.RetDataBean.AdmBean.CreativeBean adm, float marginX) {
        //主素材尺寸 和 leftMargin
        FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) mFlVideoPauseAdLeft.getLayoutParams();
        float height;
        if (isLandscape) {
            height = contentViewH * adm.getMaterialHScaleF();
        } else {
            height = contentViewH * adm.getHalfMaterialHScaleF();
        }
        leftMaterialADWidth = (int) (16f * height / 9f);
        leftMaterialADHeight = (int) height;
        Logcat.d("PauseMaxAD", "RefreshUI setMajorMaterialADUI leftMaterialADWidth " + leftMaterialADWidth + " leftMaterialADHeight " + leftMaterialADHeight + " getMaterialHScaleF " + adm.getMaterialHScaleF());

        //x, y 主素材 ，动画图尺寸，左起，居中，leftMargin属性有效
        mFlVideoPauseAdLeft.setTranslationX(0);
        mFlVideoPauseAdLeft.setTranslationY(0);
        mFlVideoPauseAdLeft.setScaleX(1);
        mFlVideoPauseAdLeft.setScaleY(1);

        frameLayoutParams.width = leftMaterialADWidth;
        frameLayoutParams.height = leftMaterialADHeight;
        frameLayoutParams.leftMargin = (int) marginX;
        frameLayoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        mFlVideoPauseAdLeft.setLayoutParams(frameLayoutParams);
    }

    /**
     * Shared by the normal layout and the show and jump paths; reset sets it back to 0.
     */
    private float marginX = 0;

    /**
     * Moves the screenshot straight to its final size and offset without animating. In spotlight
     * mode the vertical offset also includes half the parent's vertical letterbox.
     */
    private void showVideoPauseAd() {
        int toX = isSpotLightMode() ? -mVideoSmallMarginR : (int) -marginX;
        int toY = isSpotLightMode() ? -mVideoSmallMarginB : -adaptPX(VIDEO_BOTTOM_MARGIN, SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT);
        if (isSpotLightMode()) {
            toY = -((parentViewHeight - contentViewH) / 2 + mVideoSmallMarginB);
        }
        ViewGroup.LayoutParams lp = mFlVideoPauseVideo.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = rightVideoViewW;
        lp.height = rightVideoViewH;
        mFlVideoPauseVideo.setLayoutParams(lp);
        mFlVideoPauseVideo.setTranslationX(toX);
        mFlVideoPauseVideo.setTranslationY(toY);
    }

    /**
     * Does nothing while the show animation runs. Otherwise it reveals the background and close
     * button and sizes the screenshot without moving it.
     */
    private void showVideoPauseAdNoAnim() {
        if (showVideoPauseAdAnimFlag) {
            return;
        }
        mFlVideoPauseBg.setVisibility(View.VISIBLE);
        mLlVideoPauseAdClose.setVisibility(View.VISIBLE);
        mFlVideoPauseVideo.animEndShow();

        ViewGroup.LayoutParams lp = mFlVideoPauseVideo.getLayoutParams();

        lp.width = rightVideoViewW;
        lp.height = rightVideoViewH;

        mFlVideoPauseVideo.setLayoutParams(lp);
    }

    /**
     * Kept so refreshUI can remove a still-pending post before posting again.
     */
    private Runnable mShowAnimRunner;

    /**
     * The flag blocks clicks and no-animation shows until the animation ends with a valid
     * activity. Only then do the background and close button appear and mAnimState become 1.
     */
    private void showVideoPauseAdAnim() {
        showVideoPauseAdAnimFlag = true;
        Integer toX = isSpotLightMode() ? -mVideoSmallMarginR : (int) -marginX;
        int toY = -(isSpotLightMode() ? mVideoSmallMarginB : adaptPX(VIDEO_BOTTOM_MARGIN, SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT));
        Logcat.d("PauseMaxAD", "showVideoPauseAdAnim mVideoSmallX " + mVideoSmallX + " toX " + toX + " toY " + toY + " parentViewHeight " + parentViewHeight + " contentViewH " + contentViewH + " rightVideoViewW " + rightVideoViewW + "rightVideoViewH" + rightVideoViewH);
        animTo(toX, toY, rightVideoViewW, rightVideoViewH, 0, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (CommonUtils.isActivityValid(mContext)) {
                    mAnimState = 1;
                    mFlVideoPauseBg.setVisibility(View.VISIBLE);
                    mLlVideoPauseAdClose.setVisibility(View.VISIBLE);
                    mFlVideoPauseVideo.animEndShow();
                    showVideoPauseAdAnimFlag = false;
                }
            }
        });
    }

    /**
     * One animator is reused: a running one is cancelled and restarted with the new targets and
     * listener.
     */
    private void animTo(Integer x, Integer y, int width, int height, int offWidth, int offHeight, AnimatorListenerAdapter listenerAdapter) {
        if (mAnimator != null) {
            mAnimator.cancel();
        } else {
            mAnimator = new ValueAnimUpdater(mFlVideoPauseVideo);
        }
        mAnimator.setAnimSizeTo(width, height).setDuration(ANIM_DURATION).setAnimTranslationTo(x, y).setSizeOffSet(offWidth, offHeight).addListener(listenerAdapter).start();
    }

    /**
     * Grows the screenshot back to the full parent size. Spotlight mode offsets it by half the
     * letterbox, e.g. 240 px for a 1920 content in a 2400 px parent; normal mode uses x 0.
     * closeAdBase runs only if the activity is still valid.
     */
    private void closeVideoPauseAdAnim(final boolean checkPlay) {
        Logcat.d("PauseMaxAD", "closeVideoPauseAdAnim parentViewWidth " + parentViewWidth + " parentViewHeight " + parentViewHeight);
        mFlVideoPauseVideo.animStartHide();
        closeVideoPauseAdAnimFlag = true;

        int toX = (int) ((parentViewWidth - contentViewW) / 2f);//root视图区域宽高 非屏幕宽高
        if (!isSpotLightMode()) {
            toX = 0;
        }
        int toY = (int) ((parentViewHeight - contentViewH) / 2f);
        Logcat.e(TAG, "animTo close toX " + toX + " toY " + toY);
        animTo(toX, toY, parentViewWidth, parentViewHeight, 0, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!CommonUtils.isActivityValid(mContext)) {
                    return;
                }
                mAnimState = 2;
                closeAdBase(checkPlay);
            }
        });
    }

    /**
     * Clears both animation flags so clicks work again, releases the player and stops the timer.
     * The original video is resumed only when checkPlay is true, and dismissal always follows.
     */
    private void closeAdBase(boolean checkPlay) {
        isShow = false;
        mRlVideoPauseBase.setVisibility(View.GONE);
        mFlVideoPauseAdRight.showNotData();
        closeVideoPauseAdAnimFlag = false;
        showVideoPauseAdAnimFlag = false;

        if (pauseAdPlayerView != null) {
            pauseAdPlayerView.release();
        }
        mTimer.stop();
        if (checkPlay) {
            if (iVideoPauseMaxAaListener != null) {
                iVideoPauseMaxAaListener.onVideoPauseCloseOriginVideoPlay();
            }
        }
        onDismiss();
    }

    //关闭父View
    private void onDismiss() {
        reset();
        rootView.setVisibility(View.GONE);
        reportAdClosed(pauseMaxAdBean);
        if (iVideoPauseMaxAaListener != null) {
            iVideoPauseMaxAaListener.onVideoPauseCloseBase();
        }
    }

    /**
     * Reads the root's visibility, which onShow sets before showPauseMaxAd sets isShow; requires
     * init to have run.
     */
    public boolean isShow() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // Every branch ignores taps while the show or close animation runs.
        switch (v.getId()) {
            case R.id.iv_video_pause_mute: {
                if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
                    return;
                }
                updateMuteStatus();
                reportAdVolumeClick(pauseMaxAdBean, pauseAdPlayerView.isMute());
            }
            break;
            // A tap on the base area reports an other-click and closes without resuming the
            // original video.
            case R.id.rl_video_pause_base:
                if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
                    return;
                }
                reportOtherClick(pauseMaxAdBean);
                //外部空白点击仅仅关闭动画
                hideAd(false);
                break;
            case R.id.ll_video_pause_ad_close://关闭按钮始终是关闭整个动画
                if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
                    return;
                }
                hideAd(false);
                reportAdClosedClick(pauseMaxAdBean);
                break;
            case R.id.iv_video_pause_back: //返回按钮
                if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
                    return;
                }
                if (iVideoPauseMaxAaListener != null) {
                    iVideoPauseMaxAaListener.onVideoPauseMaxAaBack();
                }
                break;
            case R.id.fl_video_pause_video://点击视频截图 关闭广告并恢复原视频播放
                if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
                    return;
                }
                reportVideoShotClick(pauseMaxAdBean);
                hideAd(true);
        }
    }

    public boolean isPauseMaxAdShow() {
        return isShow;
    }

    /**
     * Flips the player's mute state; without a player the icon is set to unmuted.
     */
    private void updateMuteStatus() {
        boolean isMute = false;
        if (pauseAdPlayerView != null) {
            isMute = !pauseAdPlayerView.isMute();
            pauseAdPlayerView.setMute(isMute);
        }
        setMuteIconAnchor(isMute);
    }

    private void setMuteIconAnchor(boolean isMute) {
        if (rootView == null) {
            return;
        }
        if (isMute) {
            mIvVideoPauseMute.setImageResource(R.mipmap.ic_pause_max_ad_volume_off);
        } else {
            mIvVideoPauseMute.setImageResource(R.mipmap.ic_pause_max_ad_volume_open);
        }
    }


    @Override
    public void onResourceLoaded() {
        rootView.post(() -> {
            mRequestCount.decrementAndGet();
            checkShow();
        });
    }

    @Override
    public void onAdClick(View view, int areaType) {
        Logcat.w("PauseMaxAD", "onAdClick view " + view + " areaType " + areaType);
        if (closeVideoPauseAdAnimFlag || showVideoPauseAdAnimFlag) {
            return;
        }
        if (view == mFlVideoPauseBg) {//外部空白区域 点击时候 透明层
            hideAd(false);
        } else {
            reportPauseMaxHotClick(pauseMaxAdBean);
            jumpToUnified(pauseMaxAdBean.getUri());
        }
    }

    //所有资源加载完成 (计数为0) 后展示
    private void checkShow() {
        if (iVideoPauseMaxAaListener != null) {
            if (!iVideoPauseMaxAaListener.isCanShowPauseMaxAd()) {
                return;
            }
        }

        if (mRequestCount.get() == 0) {
            onShow();
        }
        Logcat.d("PauseMaxAD", "checkShow mRequestCount " + mRequestCount);
    }

    /**
     * Root is shown and raised before showPauseMaxAd, which may still return early if the ad was
     * hidden.
     */
    private void onShow() {
        rootView.setVisibility(View.VISIBLE);
        rootView.bringToFront();
        showPauseMaxAd();
    }

    @Override
    public void onViewSizeChanged(int w, int h, int oldw, int oldh) {
        mIsFoldDeviceExpand = ScreenUtils.isDeviceExpandeD(w, h);
        boolean isLand = SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
        Logcat.w("PauseMaxAD", "onViewSizeChanged w " + w + " h " + h + " oldw " + oldw + " oldh " + oldh + " mIsFoldDeviceExpand " + this.mIsFoldDeviceExpand);
        refreshUI(isLand);
    }

    @Override
    public void jumpToUnified(String uriStr) {
        if (this.mIUnifiedRouterInterface != null && StringUtils.isNotEmpty(uriStr)) {
            if (mIUnifiedRouterInterface instanceof IExUnifiedRouteInterface) {
                ((IExUnifiedRouteInterface) mIUnifiedRouterInterface).jumpToUnified(uriStr, true);
            } else {
                mIUnifiedRouterInterface.jumpToUnified(uriStr);
            }
            Logcat.e("PauseMaxAD", "jumpToUnified: " + uriStr);
        }
    }

    @Override
    public void onScreenSizeChanged(boolean isLanscape, int oldw, int oldh, int w, int h) {
        Logcat.e("PauseMaxAD", "onScreenSizeChanged w " + w + " h " + h + " oldw " + oldw + " oldh " + oldh);
        mIsFoldDeviceExpand = ScreenUtils.isDeviceExpandeD(w, h);
        refreshUI(isLanscape);
    }

    @Override
    public void onLanscapeChanged(boolean isLanscape, Configuration newConfig) {

    }

    /**
     * The listener is optional; every call site checks it for null.
     */
    public void setVideoPauseMaxAaListener(IVideoPauseMaxAaListener listener) {
        this.iVideoPauseMaxAaListener = listener;
    }

    public interface IVideoPauseMaxAaListener {
        /**
         * Checked by checkShow before every attempt to reveal the ad.
         */
        boolean isCanShowPauseMaxAd();

        void onVideoPauseShow();

        void onVideoPauseCloseBase();//不负责打开原播放源

        /**
         * Called only when the ad closes with checkPlay true, i.e. through a screenshot tap.
         */
        void onVideoPauseCloseOriginVideoPlay();

        /**
         * Called from callShowNextAd, only while the ad is shown.
         */
        void onVideoPauseMaxAdNext();

        void onVideoPauseMaxAaBack();//返回上一层

    }

    //宽>高
    public void refreshScreenSize(boolean isFullscreen, int w, int h) {
        if (w < h) {//防止错序
            int temp = w;
            w = h;
            h = temp;
        }
        this.isFullscreen = isFullscreen;
        this.parentViewWidth = w;
        this.parentViewHeight = h;
        Logcat.d("PauseMaxAD", "refreshScreenSize isFull  " + isFullscreen + " parentViewWidth " + w + " parentViewHeight " + h + " new parentViewWidth " + this.parentViewWidth + " newParentViewHeight " + h);
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    private boolean isFullscreen;

    /**
     * Screens that are not large always count as full screen; large screens use the flag from
     * refreshScreenSize.
     */
    private boolean isFullscreen() {
        if (!RSScreenUtils.isLargeScreen) {
            return true;
        }
        return isFullscreen;
    }
}
