/*
 * Shows a live "box" ad around the player. downLoadBoxAdImg fetches the creative's image with
 * Glide and waits three seconds. If the orientation has not changed and
 * giraffePlayer2.downSuccessBoxAd() agrees, the image is inserted behind the player and a
 * countdown is started. setLiveAdLayoutParams animates the video view, and the IQYPlayer when
 * present, down into a 16:9 corner window with a close button under it. hideLiveBoxAd tears this
 * down and can animate back to full size. convertSize must run first because every size
 * calculation uses the context and screen dimensions it stores. The class also moves a loading
 * spinner between the two players.
 */
package com.ixsatro.mobile.video.matchvideomodule.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LiveBoxAdUtils1 {
    private static final String TAG = LiveBoxAdUtils1.class.getSimpleName();
    private long mLiveBoxEndTime;
    private CountDownTimer countDownTimer;
    private RSVideoView videoView;
    public IQYPlayer mIQYPlayer;
    private ImageView closeBtn;
    private ImageView liveBoxBg;
    public int videoWidth = 0;
    /**
     * Pixel size of the small window, recomputed by setLiveAdLayoutParams; resetVideoParamsAnim
     * reuses it as the starting size of the restore animation.
     */
    public int videoHeight = 149;//小屏视频宽高
    private LinearLayout progressBarLayout;
    private TextView tv_live_hint;
    private RelativeLayout rootLayout;
    private MultiVideoView multiView;
    /**
     * Set by convertSize; while they are still 0, convertActualSize returns 0 for every input.
     */
    public int mWidthPixels = 0;
    public int mHeightPixels = 0;
    private int mAnimDuration = 200;
    private Context context;
    /**
     * Rids of ads already handed to the player; downLoadBoxAdImg ignores any creative whose rid is
     * listed, so each ad is offered at most once per instance.
     */
    private List<String> mShownADIDList = new ArrayList<>();
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    /**
     * True only after the shrink animation has reached its last frame; cleared when a new download
     * or shrink starts, and it gates the ad background's click.
     */
    private boolean boxLayoutFlag;
    private GiraffePlayer2 giraffePlayer2;
    private long downId;

    /**
     * Must be called before any other method. The width comes from display metrics and the height
     * from ScreenUtils' real-size pair; root becomes playerContainer, which later receives the ad
     * background.
     */
    public void convertSize(final Context context, GiraffePlayer2 giraffePlayer2, RSVideoView videoView, MultiVideoView multiView, RelativeLayout rootLayout, ViewGroup root, IQYPlayer IQYPlayer){
        this.context = context;
        mWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        mHeightPixels = ScreenUtils.getAllScreenRealWH(context)[1];
        this.videoView = videoView;
        this.mIQYPlayer = IQYPlayer;
        this.multiView = multiView;
        this.rootLayout = rootLayout;
        this.playerContainer = root;
        this.giraffePlayer2 = giraffePlayer2;
    }

    public void setLiveAdLayoutParams(final Context context, final RSVideoView videoView, final ViewGroup root){
        this.boxLayoutFlag = false;
        // The casts require both players to sit in FrameLayouts, otherwise a ClassCastException is
        // thrown.
        final FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        final FrameLayout.LayoutParams iqyParams = mIQYPlayer != null ? (FrameLayout.LayoutParams) mIQYPlayer.getLayoutParams() : null;
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so every other value, undefined
        // included, is treated as portrait.
        boolean isPortrait = context.getResources().getConfiguration().orientation != 2;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int right, top;
        if(isPortrait){
            right = 0; top = 0;
            videoHeight = 149;
        }else {
            right = convertActualSize(20, true); top = convertActualSize(10, true);
            videoHeight = 225;
        }
        // Design height is scaled against the shorter screen side, e.g. a 1080 px wide portrait
        // screen gives 1080*149/375 = 429, and 429*16/9 gives a width of 762.
        videoHeight = convertActualSize(videoHeight, true);
        Logcat.d(TAG, "小屏视频h=" + videoHeight);
        videoWidth = videoHeight * 16 / 9;
        Logcat.d(TAG, "小屏视频w=" + videoWidth);
        // Left margin that leaves `right` pixels between the window and the screen's right edge;
        // with the numbers above it is 1080-762-0 = 318.
        final int left = screenWidth - videoWidth - right;
        Logcat.d(TAG, "小屏视频left=" + left);
        // Starting size is read once; the margins animate from 0, which assumes the view starts
        // unshifted.
        final int currentWidth = videoView.getWidth();
        final int currentHeight = videoView.getHeight();
        // 创建属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(mAnimDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        final boolean finalIsPortrait = isPortrait;
        valueAnimator.addUpdateListener(animation -> {
                float percentage = (float) animation.getAnimatedValue();
                // Each frame moves width and height linearly from the captured size toward the
                // target, reaching the target exactly when percentage is 1.
                float widthOffset = (currentWidth - videoWidth) * percentage;
                float heightOffset = (currentHeight - videoHeight) * percentage;
                // 更新布局参数
                videoParams.leftMargin = (int) (percentage * left);
                videoParams.topMargin = (int) (percentage * top);
                videoParams.width = (int) (currentWidth - widthOffset);
                videoParams.height = (int) (currentHeight - heightOffset);
                videoView.setLayoutParams(videoParams);
                // The IQY player copies every value so it stays exactly over the video view.
                if(mIQYPlayer != null && iqyParams != null){
                    iqyParams.leftMargin = videoParams.leftMargin;
                    iqyParams.topMargin = videoParams.topMargin;
                    iqyParams.width = videoParams.width;
                    iqyParams.height = videoParams.height;
                    mIQYPlayer.setLayoutParams(iqyParams);
                }
                // Runs on the frame whose animated value is 1: it re-enables clicks, places the
                // close button and only then allows ad clicks.
                if (percentage == 1) {//动画结束
                    videoView.setClickable(true);
                    if(mIQYPlayer != null){
                        mIQYPlayer.setClickable(true);// 开启点击事件
                        // One-shot listener: the first ACTION_UP hides the multi-view menu and
                        // removes the listener, and returning false leaves the touch unconsumed.
                        mIQYPlayer.setOnTouchListener((v, event) -> {
                            if(event.getAction() == MotionEvent.ACTION_UP){
                                if(giraffePlayer2 != null){
                                    giraffePlayer2.hideAllMultiModeMenu();// 隐藏多机位菜单
                                }
                                mIQYPlayer.setOnTouchListener(null);
                            }
                            return false;
                            }
                        );
                    }
                    // multiView is the ViewGroup that receives the close button.
                    setAdUI(context, finalIsPortrait, multiView, videoParams);
                    boxLayoutFlag = true;
                }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // If the ad background is no longer showing when the animation stops, the state is
                // cleared again. This hides the close button that the final frame's setAdUI may
                // have just shown.
                if (!mIsShow) {
                    hideLiveBoxAd(false);
                }
                Logcat.e("ZONE", "-================= animator cancel " + mIsShow);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!mIsShow) {// 判断动画结束后尝试隐藏
                    hideLiveBoxAd(false);
                }
                Logcat.e("ZONE", "-================= animator end " + mIsShow);
            }
        });
        valueAnimator.start();
    }

    private void setAdUI(Context context, boolean isPortrait, ViewGroup root, FrameLayout.LayoutParams videoParams) {
        // Sizes are design units scaled by the shorter screen side, e.g. 74 becomes 213 px on a
        // 1080 px side.
        int btnWidth = convertActualSize(74, true);
        int btnHeight = convertActualSize(26, true);
        int iconWidth = convertActualSize(11, true);
        int iconHeight = convertActualSize(25, true);
        int btnRight = 0;
        int closeRight = 0;
        int closeWidth = convertActualSize(30, true);
        if(!isPortrait){
            closeRight = convertActualSize(20, true );
            btnRight = convertActualSize(20, true );
        }
        // A creative whose NeedAdBadge is "1" gets the ad-badge image; any other value or a null
        // creative gets the plain close image.
        int closeImg = creative != null && TextUtils.equals(creative.getNeedAdBadge(), "1") ? R.mipmap.ic_live_box_ad_ad : R.mipmap.ic_live_box_ad_close;
        FrameLayout.LayoutParams closeParams;
        // The button is created and added only once; later calls just re-place and re-show it.
        if(closeBtn == null){
            closeBtn = new ImageView(context);
            closeBtn.setOnClickListener(v -> {
                if(giraffePlayer2 != null){
                    giraffePlayer2.closeLiveBoxAd(true);// 主动关闭，把视频动画设置成小屏
                }
            });
            closeParams = new FrameLayout.LayoutParams(btnWidth, btnHeight);
            root.addView(closeBtn);
        }else {
            closeParams = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        }
        closeParams.width = btnWidth;
        closeParams.height = btnHeight;
        // Puts the button directly under the small window, right-aligned, inset 20 design units in
        // landscape.
        closeParams.topMargin = videoParams.height + videoParams.topMargin;
        closeParams.gravity = Gravity.RIGHT;
        closeParams.rightMargin =  closeRight;
        closeBtn.setLayoutParams(closeParams);
        closeBtn.setImageResource(closeImg);
        closeBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        closeBtn.setVisibility(View.VISIBLE);
        // Bring-to-front order leaves the close button topmost, above both players.
        videoView.bringToFront();
        if(mIQYPlayer != null){
            mIQYPlayer.bringToFront();
        }
        closeBtn.bringToFront();
    }

    /**
     * 关闭看台贴贴Ad,小窗口视频动画恢复到默认尺寸
     * @param isAnim 是否执行恢复动画
     */
    public void hideLiveBoxAd(boolean isAnim){
        // Clearing mIsShow first lets the shrink animation's end listener see that the ad is gone.
        // Every step checks for null, so this can run before anything was shown.
        mIsShow = false;
        if (closeBtn != null) {
            closeBtn.setVisibility(View.GONE);
        }
        updateBoxBgState(true, null);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (videoView != null) {
            videoView.setClickable(false);// 关闭点击事件
        }
        if(mIQYPlayer != null){
            mIQYPlayer.setClickable(false);// 关闭点击事件
        }
        if(context != null && videoView != null && isAnim){
            resetVideoParamsAnim();
        }
    }

    /**
     * 视频恢复默认尺寸的动画
     */
    private void resetVideoParamsAnim(){
        //默认视频宽高
        int screenWidth;
        // Full-size targets come from RSScreenUtils design units: 750x422 in portrait,
        // MultiVideoView.maxWidth x 750 in landscape.
        int screenHeight;
        int orientation = context.getResources().getConfiguration().orientation;
        boolean isPortrait = orientation != Configuration.ORIENTATION_LANDSCAPE;
        if (isPortrait) {
            screenWidth = RSScreenUtils.SCREEN_VALUE(750);
            screenHeight = RSScreenUtils.SCREEN_VALUE(422);
        } else
        {
            screenWidth = RSScreenUtils.SCREEN_VALUE(MultiVideoView.maxWidth);
            screenHeight = RSScreenUtils.SCREEN_VALUE(750);
        }
        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        final FrameLayout.LayoutParams iqyParams = mIQYPlayer != null ? (FrameLayout.LayoutParams) mIQYPlayer.getLayoutParams() : null;
        //创建属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(mAnimDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // Current margins are captured once and shrink linearly to 0 as the view grows.
        final int leftMargin = videoParams.leftMargin;
        final int topMargin = videoParams.topMargin;
        valueAnimator.addUpdateListener(animation -> {
            float percentage = (float) animation.getAnimatedValue();
            // Growth starts from the stored small-window size, not from the view's current size.
            float widthOffset = (screenWidth - videoWidth) * percentage;
            float heightOffset = (screenHeight - videoHeight) * percentage;
            // 更新布局参数
            videoParams.leftMargin = (int) (leftMargin - (percentage * leftMargin));
            videoParams.topMargin = (int) (topMargin - (percentage * topMargin));
            videoParams.width = (int) (videoWidth + widthOffset);
            videoParams.height = (int) (videoHeight + heightOffset);
            videoView.setLayoutParams(videoParams);
            if(mIQYPlayer != null && iqyParams != null){
                iqyParams.leftMargin = videoParams.leftMargin;
                iqyParams.topMargin = videoParams.topMargin;
                iqyParams.width = videoParams.width;
                iqyParams.height = videoParams.height;
                mIQYPlayer.setLayoutParams(iqyParams);
            }
        });
        valueAnimator.start();
    }
    /**
     * Multiplies before dividing to keep integer precision. For 1080x2340 and reSize 20, true
     * gives 1080*20/375 = 57 and false gives 2340*20/667 = 70, both truncated.
     */
    public int convertActualSize(int reSize, boolean isCompareWidth){
        if(isCompareWidth){
            //和750对比,宽度
            return Math.min(mWidthPixels, mHeightPixels) * reSize / 375;
        }else {
            //和1334对比,高度
            return Math.max(mWidthPixels, mHeightPixels) * reSize / 667;
        }
    }

    /**
     * 下载小窗口广告图
     */
    public void downLoadBoxAdImg(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // Cleared up front so the background cannot be clicked until a new shrink animation
        // completes.
        boxLayoutFlag = false;
        // Nothing happens for a missing creative, an empty image list or an already-offered rid.
        if(creative == null || creative.getImg() == null || creative.getImg().isEmpty() || mShownADIDList.contains(creative.getRid())) {
            return;
        }
        // Orientation is captured now and compared after the delay. Value 0 uses the first getImg
        // entry, and any other value uses getImageLand.
        final int orientation = SSApplication.sScreenOrientation;
        String url;
        if (orientation == 0) {
            url = creative.getImg().get(0);
        }else {
            url = creative.getImageLand();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Stored before loading because setBoxBgImg, the close image choice and clicks all read
        // the field.
        this.creative = creative;
        Glide.with(context).load(url)
            .into(new SimpleTarget<Drawable>() {

                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    // If convertSize was never called, a finished download is dropped.
                    if (context == null) {
                        return;
                    }
                    try {
                        // Waits three seconds before deciding. The ad is dropped if the same match
                        // is showing or the orientation changed, and its rid is then left
                        // unrecorded so it can be offered again.
                        Dispatcher.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //3s后再判断是否显示该广告
                                if (giraffePlayer2 != null && giraffePlayer2.getIsShowSameMatch()) {
                                    return;
                                }
                                if(giraffePlayer2 != null && orientation == SSApplication.sScreenOrientation) {
                                    // The rid is recorded before the player is asked, so a refusal
                                    // from downSuccessBoxAd still prevents this ad from being
                                    // offered again.
                                    mShownADIDList.add(creative.getRid());
                                    boolean isShow = giraffePlayer2.downSuccessBoxAd();
                                    if (isShow) {
                                        updateBoxBgState(false, resource);
                                    }
                                }
                            }
                        }, 3 * 1000);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    Logcat.d(TAG, "图片下载完成");
                }
            });
    }

    /**
     * remove=true detaches the background; false builds a new one around the drawable and marks
     * the ad as shown. multiView.enterLiveBoxAd runs in both cases.
     */
    private void updateBoxBgState(boolean remove, Drawable drawable) {
        if(context != null) {
            if(remove) {
                if(liveBoxBg != null && liveBoxBg.getParent() != null){
                    liveBoxBg.setBackgroundResource(0);
                    playerContainer.removeView(liveBoxBg);
                }
            } else {
                mIsShow = true;
                Logcat.e("ZONE", "-================= updateBoxBgState cancel " + mIsShow);
                liveBoxBg = new ImageView(context);
                liveBoxBg.setOnClickListener(view -> {
                    // 添加判断，当前条件下 才能进行点击继续跳转
                    if (giraffePlayer2 != null && boxLayoutFlag) {
                        boxBtn(creative);
                    }
                });
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                setBoxBgImg(creative, drawable);
                // Index 0 places the background beneath every existing child of the container.
                playerContainer.addView(liveBoxBg, 0, layoutParams);
                // Applies the multi-view menu margin that is current when the background is added.
                setLiveBoxBgMarginLeft();
            }
        }
        if (multiView != null) {
            multiView.enterLiveBoxAd();
        }
    }

    private void setBoxBgImg(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative, Drawable drawable){
        // Without an image list, no drawable, impression report or timer is set up.
        if (creative == null || creative.getImg() == null || creative.getImg().isEmpty()) {
            return;
        }
        String url = creative.getImg().get(0);
        if(TextUtils.isEmpty(url)) {
            return;
        }
        liveBoxBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        liveBoxBg.setImageDrawable(drawable);
        // An impression is reported each time a background is shown.
        SportAdUtils.report(creative.getImp());

        // 取消上一次的倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The duration is parsed as seconds; a value of zero or less leaves no timer, so the ad
        // stays until closed some other way.
        long duration = Utils.parseDoubleToInt(creative.getDuration());
        if(duration <= 0)return;
        // The animation time is added to the display time, e.g. a duration of 5 gives 5*1000+200 =
        // 5200 ms.
        long showTime = duration * 1000 + mAnimDuration;
        mLiveBoxEndTime = SystemClock.elapsedRealtime() + showTime;
        // The timer runs for twice showTime with one-second ticks, and each tick compares the
        // clock with mLiveBoxEndTime. For 5200 ms the 5000 ms tick is early and the tick near 6000
        // ms closes the ad, so the close lands up to a second late.
        countDownTimer = new CountDownTimer((showTime) * 2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(SystemClock.elapsedRealtime() >= mLiveBoxEndTime) {
                    if(giraffePlayer2 != null) {
                        // Closes through the player without the restore animation, then cancels
                        // the timer so it fires only once.
                        giraffePlayer2.closeLiveBoxAd(false);
                    }
                    cancel();
                }
                Logcat.e("999", "LiveBox CountDown onTick " + "mLiveBoxEndTime " +mLiveBoxEndTime + " showTime " + showTime);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }
    private void boxBtn(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative){
        // Nothing happens without a creative or a non-empty URI.
        if(creative == null){
            return;
        }
        String url = creative.getUri();
        if(!TextUtils.isEmpty(url)){
            if(giraffePlayer2 != null){
                // The ad is hidden and the spinner removed before the page opens.
                hideLiveBoxAd(false);// 跳转了关闭Ad广告
                hideLiveLoading();// 跳转广告隐藏加载菊花
                giraffePlayer2.openLiveBoxAdPop(creative.getTitle(), url);
            }
            // The click is reported whenever a URI exists, even when there is no player to open
            // it.
            SportAdUtils.report(creative.getClk());//跳转页面点击上报
            Logcat.d(TAG, "广告h5地址=" + url);
        }
    }

    public void showLiveLoading(){
        // The spinner layout is inflated on first use, then removed from both players and attached
        // to whichever player is active.
        createLoadingView();//实例化加载的菊花
        if (tv_live_hint != null) {
            tv_live_hint.setVisibility(View.VISIBLE);
        }
        hideLiveLoading();
        // 支持iqy切换时，加载框添加到iqy播放器上
        if(giraffePlayer2 != null && giraffePlayer2.isSupportIQYSwitch()){
            createVideoView(mIQYPlayer);
        }else {
            createVideoView(videoView);
        }
    }

    /**
     * Does nothing until the spinner has been inflated. Removing it before adding it to the given
     * player keeps it attached to only one parent, centred and filling the player.
     */
    private void createVideoView( FrameLayout video ){
        if(progressBarLayout != null && video != null){
            video.removeView(progressBarLayout);
            FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            videoParams.gravity = Gravity.CENTER;
            video.addView(progressBarLayout, videoParams);
        }
    }

    public void hideLiveLoading(){
        // Removes the spinner from both players; removing it from a player that does not hold it
        // has no effect.
        if(progressBarLayout != null && videoView != null){
            videoView.removeView(progressBarLayout);
        }
        if(progressBarLayout != null && mIQYPlayer != null){
            mIQYPlayer.removeView(progressBarLayout);
        }
    }

    public void showLiveError(){
        // The spinner is shown with its hint text hidden, and a load-error toast is shown.
        showLiveLoading();
        if (tv_live_hint != null) {
            tv_live_hint.setVisibility(View.GONE);
        }
        ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.live_load_error));
    }

    private void createLoadingView(){
        // Inflated at most once, and only after convertSize has supplied a context.
        if(progressBarLayout == null && context != null){
            progressBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_video_laoding, null);
            tv_live_hint = progressBarLayout.findViewById(R.id.tv_live_hint);
        }
    }

    public void onDestroy() {
        // Unregisters a receiver if one is held, and stops any running ad countdown.
        if (context != null && broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * True from the moment an ad background is added until hideLiveBoxAd runs.
     */
    private boolean mIsShow;

    public boolean isShow() {
        return mIsShow;
    }

    public void onMultiModeMenuHide(boolean isMultiModeMenuShown) {
        // The argument is ignored, and the background is not re-laid out here. The cleared flag
        // only takes effect on the next setLiveBoxBgMarginLeft call.
        mIsNeedMarginLeftOnMenuShown = false;
        Logcat.e("ZONE", "setIsMultiModeMenuShow： onMultiModeMenuHide " + mIsNeedMarginLeftOnMenuShown);
    }

    public void onMultiModeMenuShow(boolean isNeedMarginLeftOnMenuShown) {
        // Records the flag and immediately updates the margin of any background already showing.
        this.mIsNeedMarginLeftOnMenuShown = isNeedMarginLeftOnMenuShown;
        setLiveBoxBgMarginLeft();
        Logcat.e("ZONE", "setIsMultiModeMenuShow： onMultiModeMenuShow " + mIsNeedMarginLeftOnMenuShown);
    }

    private void setLiveBoxBgMarginLeft() {
        if (liveBoxBg != null) {
            ViewGroup.LayoutParams layoutParams = liveBoxBg.getLayoutParams();
            // The margin is only applied when the container has given the view
            // FrameLayout.LayoutParams, which a FrameLayout container does on addView. When the
            // flag is set, the start margin equals the status bar height.
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                if (mIsNeedMarginLeftOnMenuShown) {
                    frameLayoutParams.setMarginStart(ScreenUtils.getStatusBarHeight(context));
                } else {
                    frameLayoutParams.setMarginStart(0);
                }
                liveBoxBg.setLayoutParams(frameLayoutParams);
                Logcat.e("ZONE", "setIsMultiModeMenuShow： setLiveBoxBgMarginLeft 11 " + mIsNeedMarginLeftOnMenuShown);
            }
        }
        Logcat.e("ZONE", "setIsMultiModeMenuShow： setLiveBoxBgMarginLeft 22 " + mIsNeedMarginLeftOnMenuShown);
    }

    public void setIsMultiModeMenuShow(boolean isNeedMarginLeftOnMenuShown) {
        // Only records the flag; it takes effect when a background is next added or the menu is
        // shown.
        this.mIsNeedMarginLeftOnMenuShown = isNeedMarginLeftOnMenuShown;
        Logcat.e("ZONE", "setIsMultiModeMenuShow： mIsNeedMarginLeftOnMenuShown " + mIsNeedMarginLeftOnMenuShown);
    }

    private boolean mIsNeedMarginLeftOnMenuShown;
    /**
     * The container passed to convertSize as root, which holds the ad background.
     */
    private ViewGroup playerContainer;
    private BroadcastReceiver broadcastReceiver;
}
