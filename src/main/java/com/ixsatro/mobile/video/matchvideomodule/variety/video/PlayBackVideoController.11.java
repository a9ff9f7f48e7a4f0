package com.ixsatro.mobile.video.matchvideomodule.variety.video;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.iqiyi.android.dlna.sdk.controlpoint.MediaControlPoint;
import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnCapturePictureCallback;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.dlna.DlnaRemoteControlDialog;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.sportAd.pausedMax.VideoPauseMaxAdManager;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.LoadVideoPauseAdUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.videomodule.helper.WatchingExchangeUtils;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.view.BackplayChargeVideoController;
import com.ixsatro.mobile.video.view.VideoPauseAdView;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

/**
 * Controller for a playback screen's player. It handles pause ads (a plain image ad and a full
 * "max" ad, shown one at a time), equity text, snapshots and swipe gestures. Most DLNA callbacks
 * are empty here.
 */
public class PlayBackVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {
    private static final String PLAYBACK = "backplay";
    private static final String PLAYBACK_NOFOOTBALL = "backplaynofoot";
    private static final String NEWCONTINUOUSPLAY = "newcontinuousplay";
    private static final String FORWARDPAGE = "forwardpage";
    private static final String VARIETYSHOW = "series";
    private static final int IMG_VIDEO_PAUSE = 0;
    private static final int IMG_VIDEO_PAUSE_MAX = 1;

    private final WeakReference<BaseActivity> activityWeakReference; // 弱引用那些数据
    private final Query $;
    private final IQYPlayer videoView;

    @Override
    public boolean isCanClaritySelected() {
        return true;
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean isForward);
    }

    public interface OnEndListener {
        void onEnd();
    }

    public interface OnOuterSeekListener {
        void onProgress(long progress, int max);

        void onSeekDone();
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }


    private final View parentView;
    private boolean isFullScreen;
    private boolean isHorizontal;
    private boolean isStopped;
    private int mPauseADType;
    private ViewStub mVsPauseMaxAd;
    private boolean isShowing;

    public void setScreenStatus(boolean fullScreen) {
        isHorizontal = fullScreen;
    }

    public interface OnVideoViewClickLinster {
        void onVideoPause(int progress, int maxProgress);
    }



    private void tryseeBuyStr(TextView text, int type) {
        getWatchingExchangeUtils().tryseeBuyStr(text, type);
    }

    private WatchingExchangeUtils watchingExchangeUtils;

    /**
     * Created lazily on first use. It receives the viewClickListener value held at that moment, so
     * reassigning the field later does not reach an existing instance.
     */
    private WatchingExchangeUtils getWatchingExchangeUtils() {
        if (watchingExchangeUtils == null) {
            watchingExchangeUtils = new WatchingExchangeUtils(viewClickListener, activityWeakReference);
        }
        return watchingExchangeUtils;
    }

    private String isUserMatchSingle;
    private String singleMsg;
    private Handler handler;

    /**
     * Any empty argument, or "0", resets both fields together to "0" and "". A message is kept
     * only when both values are present.
     */
    public void setDesOfEquityData(String isUserMatchSingle, String singleMsg) {
        if (TextUtils.isEmpty(isUserMatchSingle) || TextUtils.isEmpty(singleMsg) || "0".equals(isUserMatchSingle)) {
            this.isUserMatchSingle = "0";
            this.singleMsg = "";
        } else {
            this.isUserMatchSingle = isUserMatchSingle;
            this.singleMsg = singleMsg;
        }
    }

    public void hideEquity() {
        // Drops the pending 2000 message so the delayed hide posted by setEquityData cannot fire
        // after an explicit hide.
        if (handler != null) {
            handler.removeMessages(2000);
        }
        $.id(R.id.tv_equity_msg).visibility(View.GONE);
    }

    public void setEquityData(String equityMsg) {
        $.id(R.id.tv_equity_msg).visibility(View.VISIBLE);
        TextView tvEquityMsg = (TextView) $.id(R.id.tv_equity_msg).getView();
        $.id(R.id.tv_equity_msg).text(equityMsg);
        tvEquityMsg.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));
        // Slides the text from 0 to its current width over 300. Before layout the width is 0, so
        // nothing moves.
        ObjectAnimator translationX = ObjectAnimator.ofFloat($.id(R.id.tv_equity_msg).getView(), "translationX", 0f, $.id(R.id.tv_equity_msg).getView().getWidth());
        translationX.setDuration(300);
        translationX.start();
        // Posts message 2000 after 6000. hideEquity removes this same message id.
        handler.sendEmptyMessageDelayed(2000, 6000);
    }

    public void executeAnim(View view) {
        // Slides the view in from its own width to 0 and hides it only in onAnimationEnd. A
        // cancelled animation leaves it visible.
        ObjectAnimator objectAnimatorShow = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(objectAnimatorShow);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    public IQYPlayer getVideoView() {
        return videoView;
    }

    private String videoId;
    private int status;
    private boolean isSupportGesture; // 支持手势
    private int screenWidthPixels;


    public void loadPauseAd() {
        // Requested only when status is 3, the same value isCanShowPauseMaxAd requires.
        if (status != 3) return;
        LoadVideoPauseAdUtils.getVideoPauseAdUrl(videoId, "0", new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntities) {
                if (!CommonUtils.isActivityValid(activityWeakReference.get())) {
                    return;
                }

                // A null, failed or empty response hides the plain ad rather than leaving an
                // earlier one on screen.
                if (sportAdEntities == null || !sportAdEntities.isOK() || sportAdEntities.getRetData() == null) {
                    hidePauseAd();
                    return;
                }

                if (isStopped()) {
                    onVideoPauseAdSuccess(sportAdEntities);
                } else {
                    // 防止暂停广告还没加载出来时，请求暂停广告回来后显示广告
                    hidePauseAd();
                }
            }

            @Override
            public void onGetADFailure(String msg) {
                hidePauseAd();
                Logcat.d("PauseMaxAD", "getPauseAdFailed");
            }
        });
    }

    private boolean isPauseAdShow() {
        return $.id(R.id.videoPauseAdView).isVisibility();
    }

    private boolean isPauseMaxAdShow() {
        return mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isPauseMaxAdShow();
    }

    private void hidePauseAd() {
        $.id(R.id.videoPauseAdView).gone();
    }

    public void hidePauseMaxAd() {
        if (mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isShow()) {
            mVideoPauseMaxAdManager.hideAdNoAnim();
        }
        Logcat.d("PauseMaxAD", "hidePauseMaxAd");
    }

    public void onVideoPauseAdSuccess(SportAdEntity sportAdEntities) {

        List<SportAdEntity.RetDataBean.AdmBean> adm = sportAdEntities.getRetData().getAdm();
        if (adm == null || adm.isEmpty()) {
            return;
        }

        // The validity check is repeated here because this method is public and can be called
        // outside loadPauseAd.
        if (!CommonUtils.isActivityValid(activityWeakReference.get())) return;

        // Only the first ad entry is used; the rest of the list is ignored.
        SportAdEntity.RetDataBean.AdmBean bean = adm.get(0);
        if (bean == null || bean.getCreative() == null) return;

        SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen = bean.getCreative();
        // Templates "1" and "2" go to the max ad. The type is switched before showing so
        // checkToHideConflictPauseAd hides the plain one.
        if (TextUtils.equals("2", curAdBen.getTemplate())
                || TextUtils.equals("1", curAdBen.getTemplate())) {
            mPauseADType = IMG_VIDEO_PAUSE_MAX;
            Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd mPauseADType " + mPauseADType);
            hidePauseAd();
            checkToShowPauseMaxAd(curAdBen);
            return;
        }
        // The type is set to plain before the template check. Any other template still blocks a
        // pending max ad through isCanShowPauseMaxAd, but only "0" shows an image.
        mPauseADType = IMG_VIDEO_PAUSE;
        Logcat.d("PauseMaxAD", "normalPauseAD mPauseADType" + mPauseADType);
        if (!TextUtils.equals("0", curAdBen.getTemplate())) return;

        hidePauseAd(); // 隐藏之前没有显示的广告

        String urlStr = getUrlStr(curAdBen);
        List<String> imps = curAdBen.getImp();
        // Called here and again after the image arrives, because a max ad may appear while the
        // image is loading.
        checkToHideConflictPauseAd();
        if (GlideImageUtils.isContextValid(activityWeakReference.get())) {
            Glide.with(activityWeakReference.get()).load(urlStr).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // The image loads asynchronously, so the paused state is checked again.
                    // Impressions are reported only when the ad is actually shown.
                    if (isStopped()) {
                        $.id(R.id.videoPauseAdView).visible();
                        ((VideoPauseAdView) $.id(R.id.videoPauseAdView).getView()).setData(resource, sportAdEntities, isFullScreen);
                        if (imps != null && !imps.isEmpty()) {
                            SportAdUtils.report(imps);
                        }
                        checkToHideConflictPauseAd();
                    } else {
                        hidePauseAd();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    hidePauseAd();
                }
            });
        }
    }

    /**
     * The two pause ads are mutually exclusive. mPauseADType decides which one survives.
     */
    private void checkToHideConflictPauseAd() {
        if (mPauseADType == IMG_VIDEO_PAUSE) {
            hidePauseMaxAd();
        } else if (mPauseADType == IMG_VIDEO_PAUSE_MAX) {
            hidePauseAd();
        }
        Logcat.d("PauseMaxAD", "checkToHideConflictPauseAd ad type " + mPauseADType);
    }

    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private String mVideoCover;

    public void setVideoCover(String mVideoCover) {
        this.mVideoCover = mVideoCover;
    }

    private void checkToShowPauseMaxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        // The manager, its listener and its video type are set up once. Statistic params and the
        // ad check are refreshed on every call.
        if (mVideoPauseMaxAdManager == null) {
            mVideoPauseMaxAdManager = new VideoPauseMaxAdManager(activityWeakReference.get(), mVsPauseMaxAd);
            if (activityWeakReference.get() instanceof IUnifiedRouterInterface) {
                mVideoPauseMaxAdManager.setIUnifiedRouterInterface((IUnifiedRouterInterface) activityWeakReference.get());
            }
            mVideoPauseMaxAdManager.init();
            mVideoPauseMaxAdManager.setVideoPauseMaxAaListener(new VideoPauseMaxAdManager.IVideoPauseMaxAaListener() {
                @Override
                public void onVideoPauseMaxAaBack() {
                    // 关闭当前页面
                    onFinshClick();
                }

                @Override
                public void onVideoPauseMaxAdNext() {
                }

                @Override
                public void onVideoPauseCloseOriginVideoPlay() {
                    // Closing the max ad resumes the original video through
                    // playOrPauseClicked(false).
                    playOrPauseClicked(false);
                }

                @Override
                public void onVideoPauseCloseBase() {
                    Logcat.d("PauseMaxAD", "onVideoPauseCloseBase");
                    show(5000);
                }

                @Override
                public void onVideoPauseShow() {
                    checkToHideConflictPauseAd();
                    doPause();
                    hideClarity();
                    Logcat.d("PauseMaxAD", "onVideoPauseShow");
                }

                @Override
                public boolean isCanShowPauseMaxAd() {
                    // Re-evaluated by the manager, so a later plain-ad response (which changes
                    // mPauseADType) stops the max ad from showing.
                    return status == 3 && mPauseADType == IMG_VIDEO_PAUSE_MAX;
                }
            });
            mVideoPauseMaxAdManager.setVideoType(getViewType());
        }
        mVideoPauseMaxAdManager.setStatisticParams(activityWeakReference.get().page, videoId, activityWeakReference.get().getSourceParams());
        mVideoPauseMaxAdManager.checkPauseMaxAd(curAdBen, null, parentView.getWidth(), parentView.getHeight());

        // A frame of the current video is captured only when getTime() is above 100. Otherwise the
        // manager gets no snapshot.
        if (videoView.getTime() > 100) {
            OnCapturePictureCallback pictureCallback = new OnCapturePictureCallback() {
                @Override
                public void onSnapShot(Bitmap bitmap) {
                    // The callback unregisters itself on both paths so it handles a single frame.
                    videoView.removeCaptureCallback(this);
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd video progress  " + videoView.getTime());
                    // A null or recycled bitmap is treated as a capture error and is never passed
                    // to the manager.
                    if (bitmap == null || bitmap.isRecycled()) {
                        onSnapShotError("");
                        return;
                    }
                    mVideoPauseMaxAdManager.setOriginPlayerData(bitmap, mVideoCover);
                    mVideoPauseMaxAdManager.refreshScreenSize(isFullScreen, parentView.getWidth(), parentView.getHeight());
                }

                @Override
                public void onSnapShotError(String msg) {
                    videoView.removeCaptureCallback(this);
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd onSnapShotError" + msg);
                }
            };
            videoView.capturePicture(pictureCallback);
        }
    }

    /**
     * The first matching activity type wins. Any other activity yields an empty string.
     */
    private String getViewType() {
        if (activityWeakReference.get() instanceof BackPlayVideoActivity) {
            return PLAYBACK;
        }
        if (activityWeakReference.get() instanceof BackPlayNoFootballVideoActivity) {
            return PLAYBACK_NOFOOTBALL;
        }
        if (activityWeakReference.get() instanceof NewContinuousPlayActivity) {
            return NEWCONTINUOUSPLAY;
        }
        if (activityWeakReference.get() instanceof ForwardPageActivity) {
            return FORWARDPAGE;
        }
        if (activityWeakReference.get() instanceof VarietyShowVideoActivity) { // 综艺
            return VARIETYSHOW;
        }
        return "";
    }

    /**
     * Uses the first image only. Returns an empty string when the creative or its image list is
     * null or empty.
     */
    private String getUrlStr(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        if (curAdBen == null || curAdBen.getImg() == null || curAdBen.getImg().isEmpty()) {
            return "";
        }

        return curAdBen.getImg().get(0);
    }

    public void capturePicture(final OnCapturePictureCallback callback) {
        // A null callback means no capture is requested at all.
        if (callback == null) return;
        // The wrapper removes itself before forwarding, so the caller's callback runs once per
        // capture.
        videoView.capturePicture(new OnCapturePictureCallback() {
            @Override
            public void onSnapShot(Bitmap bitmap) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShot(bitmap);
            }

            @Override
            public void onSnapShotError(String msg) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShotError(msg);
            }
        });
    }

    private boolean mCanShowSnapShotButton;

    public void showSnapShotButton(String iconUrl) {
        if (StringUtils.isEmpty(iconUrl) || !CommonUtils.isActivityValid(activityWeakReference.get())) {
            // With no icon or no valid activity, the button is hidden and the flag cleared.
            mCanShowSnapShotButton = false;
            $.id(R.id.iv_video_snapshot).gone();
            return;
        }

        // The flag is set even when Glide skips loading because the context is invalid.
        mCanShowSnapShotButton = true;
        ImageView screenShotView = (ImageView) $.id(R.id.iv_video_snapshot).getView();
        if (GlideImageUtils.isContextValid(activityWeakReference.get())) {
            Glide.with(activityWeakReference.get()).load(iconUrl).into(screenShotView);
        }
    }

    private BackplayChargeVideoController.OnViewClickListener viewClickListener;
    private final String playerID;
    private final GestureDetector gestureDetector;

    public String getPlayerID() {
        return playerID;
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    public PlayBackVideoController onError(OnErrorListener onErrorListener) {
        return this;
    }

    public PlayBackVideoController onInfo(OnInfoListener onInfoListener) {
        return this;
    }

    @Override
    public void onCurrentDeviceSet(Device currentDevice) {
    }

    @Override
    public void onSearchDevices() {
    }

    @Override
    public void onDevicesSearched() {
        //已搜索到设备
    }

    @Override
    public void onSetCurrentDevice(Device device) {
    }

    @Override
    public void onStopDLNA() {
    }

    @Override
    public void onStartDiscovery() {
        //开始搜索设备
    }

    @Override
    public void onDiscoveryStopped(MediaControlPoint mediaControlPoint) {
        //设备搜索完成
    }

    @Override
    public void onDiscoveryStarted(boolean isStarted) {
        //设备开始搜索
    }

    @Override
    public void updateDlnaVideoSchedule(ActionResult result1, ActionResult result2, int from) {

    }

    @Override
    public void setShowTvFinish() {

    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

    }

    @Override
    public void onDlnaClosePage() {

    }

    @Override
    public void updateDLNAStateSuccess(ActionResult result1, ActionResult result2) {

    }

    @Override
    public void onDLNAStop(ActionResult actionResult) {

    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {
    }

    @Override
    public void onPlayMedia(ActionResult actionResult) {

    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dlnaRemoteControlDialog) {

    }

    @Override
    public void getVolumeSuccess(ActionResult actionResult, boolean b) {

    }

    @Override
    public void getPositionSuccess(ActionResult actionResult) {

    }

    @Override
    public void getMediaDurationSuccess(ActionResult actionResult) {

    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dlnaRemoteControlDialog, SeekBar seekBar) {

    }

    @Override
    public void onStopDiscovery() {

    }

    @Override
    public void onStopDLNAOnly(ActionResult actionResult) {

    }


    /**
     * Turns taps and swipes on the video into panel toggling and seek, volume or brightness
     * changes.
     */
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        //是否声音
        private boolean volumeControl;
        //是否横向滑动改变进度
        private boolean toSeek;

        /**
         * Called when the user first touches the screen.
         *
         * @param e Down event.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            // Marks a new gesture so onScroll chooses seek or volume/brightness only once, at the
            // first move.
            firstTouch = true;
            return super.onDown(e);
        }

        /**
         * 手指滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (isSupportGesture) {
                // Deltas are measured from the down point, not from the last move, so each call
                // passes the total fraction of the view size dragged so far. For example, dragging
                // 270 px right on a 1080 px wide view gives deltaX = -270 and
                // onProgressSlide(0.25).
                float mOldX = e1.getX(), mOldY = e1.getY();
                float deltaY = mOldY - e2.getY();
                float deltaX = mOldX - e2.getX();
                if (firstTouch) {
                    //横向的距离变化大则调整进度，纵向的变化大则调整音量/亮度
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    //手指位置在屏幕右半边控制音量，左半边控制亮度
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }
                if (toSeek) {
                    onProgressSlide(-deltaX / videoView.getWidth());
                } else {
                    // Positive when the finger moves up. For example, 120 px up on a 600 px tall
                    // view gives 0.2.
                    float percent = deltaY / videoView.getHeight();
                    if (volumeControl) {
                        onVolumeSlide(percent);
                    } else {
                        onBrightnessSlide(percent);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles the panel and is always consumed. The click listener is notified only
            // when the panel is being shown.
            if (isShowing) {
                hide(false);
            } else {
                show(5000);
                viewClickListener.onViewClick(R.id.app_video_box);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Consumes double taps so they do nothing.
            return true;
        }
    }


}
