package com.ixsatro.mobile.video.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import org.cybergarage.upnp.Device;

public class BackplayChargeVideoController implements OnEventHandler, DLNAMangerCallback, DlnaView.OnDlnaListener,
        OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {
    private final IQYPlayer videoView;
    private final View parentView;
    private WeakReference<BaseActivity> activityWeakReference;
    private String videoId;
    private final Activity mActivity;
    private Query $;
    private int screenWidthPixels;
    private boolean isSupportGesture = true;
    private boolean isStopped = false;
    //==========视频暂停广告=================
    private ViewStub mVsPauseMaxAd;
    private VideoPauseMaxAdManager mVideoPauseMaxAdManager;
    private VideoPauseMaxAdManager.IVideoPauseMaxAaListener mIVideoPauseMaxAaListener;
    private static final int NORMAL_AD = 0;
    private static final int PAUSE_MAX_AD = 1;
    private int STATUS_PAUSE = 3;
    private int status = 0;
    private boolean mCanShowSnapShotButton;
    private int mPauseADType = NORMAL_AD;
    private String mVideoCover;
    private boolean isFullScreen = false;
    private boolean isShowing;
    private int defaultTimeout = 5000;

    // 消息 2000：收起权益提示
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 2000 is posted by setEquityData six seconds after the tip slides in. It
            // slides the equity tip back and then hides it.
            if (msg.what == 2000) {
                executeAnim($.id(R.id.tv_equity_msg).getView());
            }
        }
    };

    public void setEquityData(String equityMsg) {
        // This shows the equity tip with text sized for the screen scale and slides it in over 300
        // ms.
        $.id(R.id.tv_equity_msg).visibility(View.VISIBLE);
        TextView view = (TextView) $.id(R.id.tv_equity_msg).getView();
        $.id(R.id.tv_equity_msg).text(equityMsg);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(24));

        // The translation runs from 0 to the view's current width.
        ObjectAnimator object = ObjectAnimator.ofFloat($.id(R.id.tv_equity_msg).getView(), "translationX", 0, $.id(R.id.tv_equity_msg).getView().getWidth());
        object.setDuration(300);
        object.start();

        // After six seconds, message 2000 collapses the tip.
        mHandler.sendEmptyMessageDelayed(2000, 6000);
    }

    /**
     * This slides the view from its width back to 0 over 300 ms and hides it when the animation
     * ends.
     */
    public void executeAnim(View view) {
        ObjectAnimator object = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
        AnimatorSet set = new AnimatorSet();
        set.play(object);
        set.addListener(new Animator.AnimatorListener() {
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
        set.setDuration(300);
        set.start();
    }

    public interface OnOuterSeekListener {
        void onProgress(int duration, int playTime);
    }

    public IQYPlayer getVideoView() {
        return videoView;
    }

    public void loadPauseAd() {
        // Pause ads are requested only while status equals STATUS_PAUSE.
        if (status != STATUS_PAUSE) return;
        LoadVideoPauseAdUtils.getVideoPauseAdUrl(videoId, "0", new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntities) {
                // The callback can arrive after the activity has finished, so it returns without
                // touching any views.
                if (!CommonUtils.isActivityValid(activityWeakReference.get())) {
                    return;
                }

                if (sportAdEntities == null || !sportAdEntities.isOK() || sportAdEntities.getRetData() == null) {
                    hidePauseAd();
                    return;
                }
                // The ad request is asynchronous, so playback may have resumed by the time it
                // returns. The ad is shown only if playback is still stopped, otherwise the normal
                // pause ad is hidden.
                if (isStopped()) {
                    onVideoPauseAdSuccess(sportAdEntities);
                } else {
                    hidePauseAd();
                }
            }

            @Override
            public void onGetADFailure(String s) {
                hidePauseAd();
                Logcat.d("PauseMaxAD", "getPauseAdFailed");
            }
        });

    }

    /**
     * The normal pause ad counts as shown when its view is visible.
     */
    private boolean isPauseAdShow() {
        return $.id(R.id.videoPauseAdView).isVisibility();
    }

    private boolean isPauseMaxAdShow() {
        return mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isPauseMaxAdShow();
    }

    private void hidePauseAd() {
        $.id(R.id.videoPauseAdView).gone();
    }

    /**
     * The maximized ad is hidden without animation, and only when the manager exists and reports
     * it is showing.
     */
    public void hidePauseMaxAd() {
        if (mVideoPauseMaxAdManager != null && mVideoPauseMaxAdManager.isShow()) {
            mVideoPauseMaxAdManager.hideAdNoAnim();
        }
        Logcat.d("PauseMaxAD", "hidePauseMaxAd");
    }

    //视频暂停广告回调
    public void onVideoPauseAdSuccess(SportAdEntity sportAdEntities) {
        List<SportAdEntity.RetDataBean.AdmBean> admBean = sportAdEntities.getRetData().getAdm();
        // Only the first ad entry is used, and nothing is shown when the list or its creative is
        // missing.
        if (admBean == null || admBean.isEmpty()) return;
        SportAdEntity.RetDataBean.AdmBean curAdBen = admBean.get(0);
        if (curAdBen == null || curAdBen.getCreative() == null) return;
        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = curAdBen.getCreative();
        // Templates "1" and "2" use the maximized pause ad and hide the normal one. Template "0"
        // uses the normal image ad. Any other template sets the type to NORMAL_AD but shows
        // nothing.
        if (TextUtils.equals("2", creative.getTemplate()) || TextUtils.equals("1", creative.getTemplate())) {
            Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd mPauseADType " + mPauseADType);
            //最大化的广告样式处理
            hidePauseAd();
            mPauseADType = PAUSE_MAX_AD;
            checkToShowPauseMaxAd(creative);
            return;
        }

        // Setting the type before the template check means a later conflict check hides the
        // maximized ad.
        mPauseADType = NORMAL_AD;
        Logcat.d("PauseMaxAD", "normalPauseAD mPauseADType" + mPauseADType);

        //正常的广告样式处理
        if (!TextUtils.equals("0", creative.getTemplate())) {
            return;
        }
        hidePauseAd();
        String imgUrl = getUrlStr(creative);
        List<String> imp = creative.getImp();
        // This check runs before the image load and again after it, so only one pause ad type
        // stays visible even if the type changed while loading.
        checkToHideConflictPauseAd();
        Activity activityContext = mActivity;
        if (GlideImageUtils.isContextValid(activityContext)) {
            Glide.with(activityContext)
                    .load(imgUrl)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // The image loads asynchronously, so the stopped state is checked
                            // again before the ad is shown. Impressions are reported only when the
                            // ad is actually displayed and the list is non-empty.
                            if (isStopped()) {
                                $.id(R.id.videoPauseAdView).visible();
                                ((VideoPauseAdView) $.id(R.id.videoPauseAdView).getView()).setData(resource, sportAdEntities, isFullScreen);
                                if (imp != null && !imp.isEmpty()) {
                                    SportAdUtils.report(imp);
                                }
                                checkToHideConflictPauseAd();
                            } else {
                                hidePauseAd();
                            }
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // If the image fails to load, the normal pause ad stays hidden.
                            super.onLoadFailed(errorDrawable);
                            hidePauseAd();
                        }
                    });
        }
    }

    /**
     * This keeps the two pause ad styles mutually exclusive, based on the type chosen last.
     */
    private void checkToHideConflictPauseAd() {
        if (mPauseADType == NORMAL_AD) {
            hidePauseMaxAd();
        } else if (mPauseADType == PAUSE_MAX_AD) {
            hidePauseAd();
        }
        Logcat.d("PauseMaxAD", "checkToHideConflictPauseAd ad type " + mPauseADType);
    }

    public void setVideoCover(String video_cover) {
        mVideoCover = video_cover;
    }

    //最大化的暂停广告逻辑
    private void checkToShowPauseMaxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        // The manager is created once and then reused. Its listener forwards every event to
        // mIVideoPauseMaxAaListener when that is set.
        if (mVideoPauseMaxAdManager == null) {
            mVideoPauseMaxAdManager = new VideoPauseMaxAdManager(activityWeakReference.get(), mVsPauseMaxAd);
            if (activityWeakReference.get() instanceof IUnifiedRouterInterface) {
                mVideoPauseMaxAdManager.setIUnifiedRouterInterface((IUnifiedRouterInterface) activityWeakReference.get());
            }
            mVideoPauseMaxAdManager.init();
            mVideoPauseMaxAdManager.setVideoPauseMaxAaListener(new VideoPauseMaxAdManager.IVideoPauseMaxAaListener() {
                @Override
                public void onVideoPauseMaxAaBack() {
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseMaxAaBack();
                }

                @Override
                public void onVideoPauseMaxAdNext() {
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseMaxAdNext();
                }

                @Override
                public void onVideoPauseCloseOriginVideoPlay() {
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseCloseOriginVideoPlay();
                    Logcat.d("PauseMaxAD", "onVideoPauseCloseOriginVideoPlay");
                    // When the ad asks to close and resume the original video, playback is toggled
                    // back through playOrPauseClick(false).
                    playOrPauseClick(false);
                }

                @Override
                public void onVideoPauseCloseBase() {
                    Logcat.d("PauseMaxAD", "onVideoPauseCloseBase");
                    // Closing the ad shows the control panel for the default timeout of 5000.
                    show(defaultTimeout);
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseCloseBase();
                }

                @Override
                public void onVideoPauseShow() {
                    // When the maximized ad appears, the normal ad is hidden and the player is
                    // paused.
                    checkToHideConflictPauseAd();
                    doPause();
                    Logcat.d("PauseMaxAD", "onVideoPauseShow");
                    if (mIVideoPauseMaxAaListener != null)
                        mIVideoPauseMaxAaListener.onVideoPauseShow();
                }

                @Override
                public boolean isCanShowPauseMaxAd() {
                    // The maximized ad may be shown only while paused and while the latest ad
                    // response chose PAUSE_MAX_AD.
                    return status == STATUS_PAUSE && mPauseADType == PAUSE_MAX_AD;
                }
            });
            mVideoPauseMaxAdManager.setVideoType(getViewType());
        }

        // This reads fields from the activity reference without a null check, so it relies on the
        // activity still being alive here.
        mVideoPauseMaxAdManager.setStatisticParams(activityWeakReference.get().page, videoId, activityWeakReference.get().getSourceParams());
        mVideoPauseMaxAdManager.checkPauseMaxAd(curAdBen, null, parentView.getWidth(), parentView.getHeight());
        // A frame is captured only once the player time is above 100, so the ad gets a snapshot of
        // real content. Below that, no snapshot is taken.
        if (videoView.getTime() > 100) {
            OnCapturePictureCallback onCapturePictureCallback = new OnCapturePictureCallback() {
                @Override
                public void onSnapShot(Bitmap bitmap) {
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd video progress  " + videoView.getTime());
                    // The callback removes itself first so it handles exactly one capture result.
                    videoView.removeCaptureCallback(this);
                    if (bitmap == null || bitmap.isRecycled()) {
                        onSnapShotError("");
                        return;
                    }

                    // The snapshot and cover are passed together, then the ad layout is resized to
                    // the current screen mode and parent size.
                    mVideoPauseMaxAdManager.setOriginPlayerData(bitmap, mVideoCover);
                    mVideoPauseMaxAdManager.refreshScreenSize(isFullScreen, parentView.getWidth(), parentView.getHeight());
                }

                @Override
                public void onSnapShotError(String s) {
                    Logcat.d("PauseMaxAD", "checkToShowPauseMaxAd onSnapShotError" + s);
                    videoView.removeCaptureCallback(this);
                }
            };
            videoView.capturePicture(onCapturePictureCallback);
        }
    }

    /**
     * This is the ad statistic type for the hosting activity. Activities not listed here get an
     * empty string.
     */
    private String getViewType() {
        if (activityWeakReference.get() instanceof BackPlayVideoActivity) {
            return "backplay";
        } else if (activityWeakReference.get() instanceof BackPlayNoFootballVideoActivity) {
            return "backplaynofoot";
        } else if (activityWeakReference.get() instanceof NewContinuousPlayActivity) {
            return "newcontinuousplay";
        } else if (activityWeakReference.get() instanceof ForwardPageActivity) {
            return "forwardpage";
        } else if (activityWeakReference.get() instanceof VarietyShowVideoActivity) {
            return "series";
        } else
            return "";
    }

    //取广告的第一张图片url
    private String getUrlStr(SportAdEntity.RetDataBean.AdmBean.CreativeBean curAdBen) {
        // Only the first image URL is used. When the creative has no image, an empty string is
        // returned.
        return curAdBen == null || curAdBen.getImg() == null || curAdBen.getImg().isEmpty() ? "" : (String) curAdBen.getImg().get(0);
    }

    /**
     * The wrapper unregisters itself before forwarding, so the caller's callback gets only one
     * result per capture.
     */
    public void capturePicture(OnCapturePictureCallback callback) {
        videoView.capturePicture(new OnCapturePictureCallback() {
            @Override
            public void onSnapShot(Bitmap bitmap) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShot(bitmap);
            }

            @Override
            public void onSnapShotError(String s) {
                videoView.removeCaptureCallback(this);
                callback.onSnapShotError(s);
            }
        });
    }

    public void showSnapShotButton(String actData) {
        // With no image data or an invalid activity, the snapshot button is hidden and marked as
        // not showable.
        if (StringUtils.isEmpty(actData) || !CommonUtils.isActivityValid(activityWeakReference.get())) {
            mCanShowSnapShotButton = false;
            $.id(R.id.iv_video_snapshot).gone();
            return;
        }
        mCanShowSnapShotButton = true;
        ImageView img = (ImageView) $.id(R.id.iv_video_snapshot).getView();
        Activity activity = activityWeakReference.get();
        // The image is loaded only when Glide can still use the activity context.
        if (GlideImageUtils.isContextValid(activity)) {
            Glide.with(activity).load(actData).into(img);
        }

    }

    private OnViewClickListener viewClickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(int viewId) {

        }

        @Override
        public void exchangeCoupon(String chnId) {

        }

        @Override
        public void buyHintPost(String chid, String rseat) {

        }
    };

    public interface OnVideoViewClickLinster {
        void onVideoPause(int curType);
    }

    public interface OnViewClickListener {
        void onViewClick(int viewId);

        void exchangeCoupon(String chnId);

        void buyHintPost(String chid, String rseat);
    }

    @Override
    public void onPlayMedia(ActionResult actionResult) {
    }

    @Override
    public void onStartDiscovery() {

    }

    @Override
    public void onStopDiscovery() {

    }

    @Override
    public void getMediaDurationSuccess(ActionResult actionResult) {
    }

    @Override
    public void getPositionSuccess(ActionResult actionResult) {
    }

    @Override
    public void onDevicesSearched() {

    }

    @Override
    public void onSetCurrentDevice(Device device) {

    }

    @Override
    public void onCurrentDeviceSet(Device device) {
    }

    @Override
    public void onDiscoveryStopped(MediaControlPoint mediaControlPoint) {

    }

    @Override
    public void onSearchDevices() {

    }


    @Override
    public void getVolumeSuccess(ActionResult arg0, boolean arg1) {
    }

    @Override
    public void updateDlnaVideoSchedule(ActionResult actionResult, ActionResult actionResult1, int i) {

    }

    @Override
    public void onDLNAStop(ActionResult actionResult) {

    }

    @Override
    public void updateDLNAStateSuccess(ActionResult actionResult, ActionResult actionResult1) {

    }

    @Override
    public void onStopDLNAOnly(ActionResult actionResult) {

    }

    @Override
    public void onStopDLNA() {

    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {
    }

    public interface OnErrorListener {
        void onError(int what, int extra);
    }

    public interface OnInfoListener {
        void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        void change(boolean isShowing);
    }

    public interface OnEndListener {
        void onEnd();
    }

    public interface OnSeekListener {
        void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }


    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The double tap is consumed with no action.
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // This marks the start of a gesture, so the next scroll chooses the mode again.
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls are ignored when gestures are disabled, but the super result is still
            // returned.
            if (isSupportGesture) {
                float mOldX = e1.getX(), mOldY = e1.getY();
                float x = e2.getX();
                float deltaY = mOldY - e2.getY();
                float deltaX = mOldX - x;
                // Only the first scroll event of a gesture picks the mode, and the mode holds
                // until the next onDown. If |distanceX| >= |distanceY| the gesture seeks, so 10
                // and 4 means seek. Otherwise it adjusts volume when the touch started in the
                // right half of the screen, else brightness. With a screen 1080 px wide, a start
                // at x = 600 means volume.
                if (firstTouch) {
                    // 首次滑动决定是拖动进度还是调节音量/亮度（右半屏为音量）
                    toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                    volumeControl = mOldX > screenWidthPixels * 0.5f;
                    firstTouch = false;
                }

                if (toSeek) {
                    // The offset is measured from the gesture's start point, not from the last
                    // event, so the value is cumulative. Dragging 270 px right on a 1080 px wide
                    // view gives deltaX = -270, so the value passed is 0.25.
                    onProgressSlide(-deltaX / videoView.getWidth());
                } else {
                    // deltaY is positive when the finger moves up. Moving up 150 px on a 600 px
                    // high view gives 0.25.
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
            // A single tap toggles the control panel. Showing it also reports a click on
            // app_video_box.
            if (isShowing) {
                hide(false);
            } else {
                show(defaultTimeout);
                viewClickListener.onViewClick(R.id.app_video_box);
            }

            return true;
        }
    }

    @Override
    public void onSeekPlayStartTrackingTouch(DlnaRemoteControlDialog dialog, SeekBar seekBar) {

    }

    @Override
    public void onDiscoveryStarted(boolean isStarted) {

    }

    @Override
    public void onDialogCloseClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onPackUpRemoteClickListener(DlnaRemoteControlDialog dialog) {

    }

    @Override
    public void onDlnaClosePage() {

    }

    @Override
    public boolean isCanClaritySelected() {
        // Clarity selection is always allowed.
        return true;
    }
}
