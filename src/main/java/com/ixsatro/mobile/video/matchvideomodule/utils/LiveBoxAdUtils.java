/*
 * Shrinks the live video player into a corner box, surrounds it with a downloaded advertisement,
 * and restores the player when the ad is hidden. convertSize must run first: it stores the
 * context, both player views and the container, captures the screen size, and seeds the list of ad
 * ids already shown. downLoadBoxAdImg loads the creative's images with Glide. After a one-second
 * delay, if the orientation has not changed, the player host is asked through downSuccessBoxAd,
 * and updateBoxBgState adds the ad view and starts the auto-close timer. setLiveAdLayoutParams
 * animates the player into the box, and hideLiveBoxAd removes the ad and can animate the player
 * back. Fields such as creative, videoWidth, videoHeight and startVideoWidth are shared across
 * these steps, so call order matters.
 */
package com.ixsatro.mobile.video.matchvideomodule.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.widget.LiveBoxAdViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播桌面悬浮框广告
 */
public class LiveBoxAdUtils {
    private static final String TAG = "LiveBoxAdUtils";
    /**
     * Set by convertSize. Most layout math reads display metrics through it, so
     * isFoldableScreenOrLan, getDiffRight and the size helpers need convertSize to have run first.
     */
    private Context context;
    private GiraffePlayer2 giraffePlayer2;
    private ImageView closeBtn;
    private ImageView liveBoxBg;
    private RSVideoView videoView;
    /**
     * Where this is non-null, it receives the same margins and size as videoView on every
     * animation frame, so both players move together.
     */
    public IQYPlayer mIQYPlayer;
    private MultiVideoView multiView;

    private ViewGroup playerContainer;
    private BroadcastReceiver broadcastReceiver;

    /**
     * Auto-close timer created by cancelLiveBox. It is cancelled on hide, on destroy and before
     * each restart.
     */
    private CountDownTimer countDownTimer;
    /**
     * Deadline in elapsed-realtime milliseconds. The timer closes the ad once
     * SystemClock.elapsedRealtime reaches it, rather than relying on the timer's own countdown.
     */
    private long mLiveBoxEndTime;
    /**
     * Set to true only on the last frame of the shrink animation. Ad clicks are ignored until
     * then, and each new download or layout pass resets it to false.
     */
    private boolean boxLayoutFlag = false;
    /**
     * True from the moment the ad view is added until hideLiveBoxAd runs. If it is false when the
     * shrink animation ends or is cancelled, the ad is hidden again.
     */
    private boolean mIsShow = false;

    private LinearLayout progressBarLayout;

    private TextView tv_live_hint;
    /**
     * The creative being shown. Its message type chooses between the multi-image
     * LiveBoxAdViewGroup and the single background image, both when laying out and when building
     * views.
     */
    private SportAdEntity.RetDataBean.AdmBean.CreativeBean creative;
    private long downId;
    /**
     * Target size of the shrunken player, recomputed in handleLiveAdLayoutParams with width always
     * derived as height * 16 / 9. resetVideoParamsAnim animates back from these values.
     */
    public int videoWidth = 0;
    public int videoHeight = 149;
    public int mWidthPixels = 0;
    public int mHeightPixels = 0;
    private RelativeLayout rootLayout;

    /**
     * Length in milliseconds of both the shrink and the restore animations. It is also added to
     * the ad duration, so the auto-close countdown covers the shrink time.
     */
    private int mAnimDuration = 200;
    /**
     * Number of images of a multi-image creative loaded so far. Completion is detected when it
     * equals the count of non-empty URLs.
     */
    private int downloadNum = 0;

    /**
     * Largest 16:9 size that fits the current display, filled in by getVideoWidthAndHeight.
     */
    private int startVideoWidth = 0;
    private int startVideoHeight = 0;
    /**
     * Player size measured in convertSize. It is kept only when the view had already been laid out
     * with a positive size.
     */
    private int startOldVideoWidth = 0;
    private int startOldVideoHeight = 0;
    /**
     * Drawables of a multi-image creative keyed by their URL, handed whole to
     * LiveBoxAdViewGroup.setViewData.
     */
    private Map<String, Drawable> newResourceMap = new HashMap<>(); //包框广告资源
    private LiveBoxAdViewGroup mLiveBoxAdViewGroup;
    /**
     * When true, the single background image is offset from its start edge by the status bar
     * height while the multi-mode menu is shown.
     */
    private boolean mIsNeedMarginLeftOnMenuShown;

    public LiveBoxAdUtils() {
        Logcat.e("新包框广告", "创建数组=");
    }

    /**
     * Rids of creatives already shown. downLoadBoxAdImg returns early for any rid in this list, so
     * an already shown creative is not loaded again.
     */
    private List<String> mShownADIDList = new ArrayList<>();

    /**
     * Returns the field itself, so callers share and can change the same list object.
     */
    public List<String> getShowAidList() {
        return mShownADIDList;
    }

    /**
     * Must run before any other method. It stores views and context, captures the screen size and
     * the player's current size, and appends previously shown ad ids. A player size is recorded
     * only when that view already has a positive width and height; otherwise the earlier values
     * stay.
     */
    public void convertSize(Context context, GiraffePlayer2 giraffePlayer2, RSVideoView videoView, MultiVideoView multiView, RelativeLayout rootLayout, ViewGroup playerContainer, IQYPlayer iqyPlayer, List<String> aidList) {
        this.context = context;
        this.mWidthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Height comes from index 1 of the real screen size, while width comes from display
        // metrics. convertActualSize uses both values.
        int[] screenRealWH = ScreenUtils.getAllScreenRealWH(context);
        mHeightPixels = screenRealWH[1];
        this.videoView = videoView;
        mIQYPlayer = iqyPlayer;
        this.multiView = multiView;
        this.rootLayout = rootLayout;
        this.playerContainer = playerContainer;
        this.giraffePlayer2 = giraffePlayer2;
        if (CommonUtils.isListNotEmpty(aidList)) {
            mShownADIDList.addAll(aidList);
        }
        if (videoView != null && videoView.getWidth() > 0 && videoView.getHeight() > 0) {
            startOldVideoWidth = videoView.getWidth();
            startOldVideoHeight = videoView.getHeight();
        }
        // Checked after videoView, so the IQY player's measured size overrides videoView's when
        // both are laid out.
        if (mIQYPlayer != null && mIQYPlayer.getWidth() > 0 && mIQYPlayer.getHeight() > 0) {
            startOldVideoWidth = mIQYPlayer.getWidth();
            startOldVideoHeight = mIQYPlayer.getHeight();
        }
        Logcat.d(TAG, "convertSize videoView w=" + (videoView != null ? videoView.getWidth() : 0) + ",videoView h=" + (videoView != null ? videoView.getHeight() : 0)
                + ",mIQYPlayer w=" + (mIQYPlayer != null ? mIQYPlayer.getWidth() : 0) + ",mIQYPlayer h=" + (mIQYPlayer != null ? mIQYPlayer.getHeight() : 0));
    }

    /**
     * Receives the on-screen x and y of the player view once its location is known.
     */
    public interface OnViewLocatedListener {
        void onViewLocated(int x, int y);
    }

    /**
     * 设置直播桌面悬浮框广告布局参数
     */
    public void setLiveAdLayoutParams(Context context, RSVideoView videoPlayer, IQYPlayer iqyPlayer, ViewGroup videoRoot) {
        // Waits for the player's screen location, then refreshes the 16:9 start size before
        // computing the margins. The right margin is SCREEN_VALUE(110) minus the player's x; for
        // example, if SCREEN_VALUE(110) yields 110 and x is 30, the margin is 80. The raw x is
        // kept in bigLanRightMargin.
        getVideoRootLocation(new OnViewLocatedListener() {
            @Override
            public void onViewLocated(int x, int y) {
                getVideoWidthAndHeight();
                int rightDistance = RSScreenUtils.SCREEN_VALUE(110);
                int rightMargin = rightDistance - x;
                bigLanRightMargin = x;
                handleLiveAdLayoutParams(context, videoPlayer, rightMargin, y);
            }
        });
    }

    /**
     * Player x captured in setLiveAdLayoutParams. In foldable-or-landscape mode, the landscape
     * right margin is this value plus half the difference between the original width and the 16:9
     * width.
     */
    int bigLanRightMargin = 0;

    /**
     * Computes the box size and position for the current orientation and creative type, then
     * animates videoPlayer's layout from full size to that box. videoPlayer must already carry
     * FrameLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void handleLiveAdLayoutParams(Context context, RSVideoView videoPlayer, int rightMargin, int topMargin) {
        boolean isPortrait;
        int distanceTop = 0; //距离顶部
        // Blocks ad clicks until the last animation frame sets this flag back to true.
        boxLayoutFlag = false;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
        FrameLayout.LayoutParams iqyPlayerParams = mIQYPlayer != null
                ? (FrameLayout.LayoutParams) mIQYPlayer.getLayoutParams() : null;

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation;
        // Any orientation other than landscape, including undefined, is treated as portrait.
        isPortrait = ori != Configuration.ORIENTATION_LANDSCAPE;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenW = dm.widthPixels;
        int screenH = dm.heightPixels;
        // For creatives of message type 2602, the box is sized from the screen: 60% of the 16:9
        // height in portrait, and 68% of the short side in landscape.
        if (creative != null && creative.getMsgType() == 2602) {
            if (isPortrait) {
                // Integer math comes before the float multiply. For example, at 1080 wide, 1080 *
                // 9 / 16 = 607, and 607 * 0.6 truncates to 364.
                float floatH = screenW * 9 / 16 * 0.6f;
                videoHeight = (int) floatH;
                rightMargin = RSScreenUtils.SCREEN_VALUE(20);
            } else {
                // For example, a 2400 by 1080 screen gives 1080 * 0.68, truncated to 734.
                float floatH = (float) Math.min(screenW, screenH) * 0.68f;
                videoHeight = (int) floatH;
            }
            Logcat.d(TAG, "小屏视频h=" + videoHeight);

            // Integer division truncates, so a height of 364 gives a width of 5824 / 9 = 647.
            videoWidth = videoHeight * 16 / 9;
            Logcat.d(TAG, "小屏视频w=" + videoWidth);

            int availableH;
            if (isPortrait) { //竖屏计算竖屏的16:9
                availableH = screenW * 9 / 16;
            } else { //横屏计算横屏的宽
                availableH = Math.min(screenW, screenH);
            }
            // Vertically centres the box, the 40-unit close area and a strip videoWidth * 113 /
            // 910 high within the available height. In portrait at 1080 wide, the available height
            // is 607, the box is 364, the strip is 80, and with SCREEN_VALUE(40) = 40 the top is
            // (607 - 484) / 2 = 61.
            distanceTop = (availableH - (videoHeight + RSScreenUtils.SCREEN_VALUE(40) + videoWidth * 113 / 910)) / 2;
            Logcat.d(TAG, "距离顶部=" + distanceTop + ",videoHeight=" + videoHeight + ",关闭=" + RSScreenUtils.SCREEN_VALUE(40) + ",底图=" + videoWidth * 113 / 910 + ",screenW=" + screenW + ",screenH=" + screenH + ",状态栏高度=" + ScreenUtils.getStatusBarHeight(context)
                    + ",rightMargin=" + rightMargin + ",20+90=" + RSScreenUtils.SCREEN_VALUE(110));
        } else {
            // On foldable-or-landscape devices, the box is 70% of the largest 16:9 height. That
            // height must already exist, which setLiveAdLayoutParams ensures by calling
            // getVideoWidthAndHeight first.
            if (isFoldableScreenOrLan()) {
                videoHeight = (int) (0.7f * startVideoHeight);
                if (!isPortrait) {  //折叠屏横屏的时候，右边距以最原始的容器边距距离为准
                    // For example, an original width of 2000 and a 16:9 width of 1920 give
                    // diffRight = 40, which is added to the player's captured x.
                    int diffRight = Math.abs((startOldVideoWidth - startVideoWidth) / 2);
                    rightMargin = bigLanRightMargin + diffRight;
                } else {
                    rightMargin = 0;
                }
                // Uses the player's on-screen y as the top margin instead of centring.
                distanceTop = topMargin;
            } else {
                if (isPortrait) { // 竖屏固定宽高
                    // Portrait phones use 148 on the 375 design height, scaled to the short side.
                    // A short side of 1080 gives 1080 * 148 / 375 = 426.
                    videoHeight = 148;
                    videoHeight = convertActualSize(videoHeight, true);
                    rightMargin = 0;
                } else {
                    videoHeight = 262;
                    rightMargin = getDiffRight();
                    // The box is 70% of the largest 16:9 height; for example, 1080 becomes 756.
                    videoHeight = (int) (0.7f * startVideoHeight);
                }
            }
            // On this path the width also follows 16:9 from the chosen height.
            videoWidth = videoHeight * 16 / 9;
            Logcat.d(TAG, "小屏视频w=" + videoWidth + "小屏视频h=" + videoHeight + ",screenW=" + screenW + ",screenH" + screenH + ",屏幕宽=" + RSScreenUtils.SCREEN_WIDTH() + "屏幕高=" + RSScreenUtils.SCREEN_HEIGHT() +
                    ",ly w=" + layoutParams.width + ",ly h=" + layoutParams.height + ",ly t=" + layoutParams.topMargin + ",top=" + distanceTop);
        }

        int finalRightMargin;
        if (isPortrait) {
            finalRightMargin = rightMargin;
        } else { //横屏
            finalRightMargin = rightMargin;
        }

        // Puts the box's right edge finalRightMargin pixels from the screen's right edge. For
        // example, a 1080 screen, a width of 647 and a margin of 20 give left = 413.
        int left = screenW - videoWidth - finalRightMargin;

        // The start size is read once, so every frame interpolates from the same origin.
        final int videoW = videoPlayer.getWidth();
        final int videoH = videoPlayer.getHeight();

        Logcat.d(TAG, "小屏视频left=" + left + ",videoW=" + videoW + ",videoH=" + videoH);

        // The animated value runs linearly from 0 to 1. Margins grow from 0 toward their targets
        // while the size shrinks in proportion.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(mAnimDuration);
        animator.setInterpolator(new LinearInterpolator());

        int finalTopMargin1 = distanceTop;
        final boolean finalIsPortrait = isPortrait;
        animator.addUpdateListener(animation -> {
            final float alpha = (float) (animation.getAnimatedValue());
            // At value 0.5, going from a width of 1080 to 647, the difference is 216.5, so the
            // frame width is 863.
            float widthDiff = (videoW - videoWidth) * alpha;
            float heightDiff = (videoH - videoHeight) * alpha;

            final float leftDiff = left * alpha;
            final float topDiff = finalTopMargin1 * alpha;

            layoutParams.leftMargin = (int) leftDiff;
            layoutParams.topMargin = (int) topDiff;
            layoutParams.width = (int) (videoW - widthDiff);
            layoutParams.height = (int) (videoH - heightDiff);
            videoPlayer.setLayoutParams(layoutParams);
            if (mIQYPlayer != null && iqyPlayerParams != null) {
                iqyPlayerParams.leftMargin = layoutParams.leftMargin;
                iqyPlayerParams.topMargin = layoutParams.topMargin;
                iqyPlayerParams.width = layoutParams.width;
                iqyPlayerParams.height = layoutParams.height;
                mIQYPlayer.setLayoutParams(iqyPlayerParams);
            }

            // On the last frame only: enable clicks, let the next touch release on the IQY player
            // hide the multi-mode menu, position the ad group, and add the close button where
            // needed.
            if (alpha == 1) {
                videoPlayer.setClickable(true);
                if (mIQYPlayer != null) {
                    mIQYPlayer.setClickable(true);
                    // The listener removes itself on the first ACTION_UP. It returns false, so the
                    // touch still reaches the view's normal handling.
                    mIQYPlayer.setOnTouchListener((view, event) -> {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (giraffePlayer2 != null) {
                                giraffePlayer2.hideAllMultiModeMenu();
                            }
                            mIQYPlayer.setOnTouchListener(null);
                        }
                        return false;
                    });
                }
                if (mLiveBoxAdViewGroup != null) {
                    mLiveBoxAdViewGroup.setLiveAdLayoutParams(finalIsPortrait, videoHeight, videoWidth);
                    // In landscape, the top margin is replaced by the ad group's y once that group
                    // has been laid out.
                    if (!finalIsPortrait) { //横屏的时候需计算当前可用高度
                        mLiveBoxAdViewGroup.getLocationAfterLayout((x, y) -> {
                            Logcat.d(TAG, "x=" + x + ",y=" + y);
                            layoutParams.topMargin = y;
                            videoPlayer.setLayoutParams(layoutParams);
                            if (mIQYPlayer != null && iqyPlayerParams != null) {
                                iqyPlayerParams.topMargin = layoutParams.topMargin;
                                mIQYPlayer.setLayoutParams(iqyPlayerParams);
                            }
                        });
                    }
                }
                // Creatives of type 2602 get their close action from the ad group's listener, so
                // the separate button is added only for other types.
                if (creative == null || creative.getMsgType() != 2602) {
                    setAdUI(context, finalIsPortrait, multiView, layoutParams);
                }

                boxLayoutFlag = true;
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // If the ad was hidden while the animation ran, mIsShow is false, and the ad is
                // hidden again without the restore animation.
                if (!mIsShow) {
                    hideLiveBoxAd(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (!mIsShow) {
                    hideLiveBoxAd(false);
                }
            }
        });

        animator.start();
    }

    /**
     * Half the gap between the screen's long side and the 16:9 width. For example, a long side of
     * 2400 and a width of 1920 give 240. Returns 0 if reading metrics throws.
     */
    public int getDiffRight() {
        int diffRight = 0;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            int maxValue = Math.max(width, height);
            diffRight = (maxValue - startVideoWidth) / 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffRight;
    }

    /**
     * Left margin that leaves getDiffRight pixels on the right. For example, a width of 2400, a
     * box of 1344 and diffRight of 240 give 816.
     */
    public int getDiffLeft() {
        int diffLeft = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        diffLeft = width - videoWidth - getDiffRight();
        return diffLeft;
    }

    /**
     * Half the difference between the original player's short side and the 16:9 height, returned
     * as a positive value. For example, 1080 and 1012 give 34.
     */
    public int getDiffTop() {
        int diffTop = 0;
        diffTop = (Math.min(startOldVideoWidth, startOldVideoHeight) - startVideoHeight) / 2;
        return Math.abs(diffTop);
    }


    /**
     * Reports the position at once when a player already has a size, preferring the IQY player.
     * Otherwise it waits for videoView's next global layout, reports once, and then detaches the
     * listener so later layouts do not call back again.
     */
    public void getVideoRootLocation(final OnViewLocatedListener listener) {
        if (mIQYPlayer != null && mIQYPlayer.getWidth() > 0 && mIQYPlayer.getHeight() > 0) {
            int[] screenLocation = ScreenUtils.getScreenLocation(mIQYPlayer);
            listener.onViewLocated(screenLocation[0], screenLocation[1]);
        } else if (videoView.getWidth() > 0 && videoView.getHeight() > 0) {
            int[] screenLocation = ScreenUtils.getScreenLocation(videoView);
            listener.onViewLocated(screenLocation[0], screenLocation[1]);
        } else {
            videoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // 在视图的大小和在屏幕上的位置确定后执行我们的回调
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // Removes itself before reporting, so the callback runs exactly once.
                        videoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        videoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int[] screenLocation = ScreenUtils.getScreenLocation(videoView);
                    listener.onViewLocated(screenLocation[0], screenLocation[1]);
                    Logcat.d(TAG, "下面的图x=" + screenLocation[0] + ",y=" + screenLocation[1]);
                }
            });
        }
    }


    /**
     * Places the close or badge button just below the box, right-aligned, and brings the players
     * and then the button to the front. In foldable-or-landscape mode, it first moves the box down
     * by the multi view's screen y plus getDiffTop, and sets the left margin from getDiffLeft.
     */
    private void setAdUI(Context context, boolean isPortrait, ViewGroup view, FrameLayout.LayoutParams videoLY) {
        if (isFoldableScreenOrLan()) {
            int[] screenLocation = ScreenUtils.getScreenLocation(multiView);
            videoLY.topMargin = videoLY.topMargin + Math.abs(screenLocation[1]) + getDiffTop();
            videoLY.leftMargin = getDiffLeft();
            Logcat.d(TAG, "小屏视频  setAdUI=" + screenLocation[1] + "，getDiffTop=" + getDiffTop());

            videoView.setLayoutParams(videoLY);
            if (mIQYPlayer != null) {
                FrameLayout.LayoutParams ilp = (FrameLayout.LayoutParams) mIQYPlayer.getLayoutParams();
                ilp.topMargin = videoLY.topMargin;
                ilp.leftMargin = videoLY.leftMargin;
                mIQYPlayer.setLayoutParams(ilp);
            }
        }

        // The button is 67 by 20 dp.
        int w = ScreenUtils.dip2px(context, 67);
        int h = ScreenUtils.dip2px(context, 20);
        int topDis = convertActualSize(11, true);
        int rightDis = convertActualSize(25, true);
        rightDis = 0;

        // In landscape, the button's right margin matches the box's right margin from
        // getDiffRight.
        if (!isPortrait) { //横屏
            rightDis = convertActualSize(20, true);
            if (isFoldableScreenOrLan()) {
                rightDis = getDiffRight();
            } else {
                rightDis = getDiffRight();
            }
            topDis = convertActualSize(30, true);
        }

        int imgId;

        // 如果需要角标
        if (creative != null && TextUtils.equals(creative.getNeedAdBadge(), "1")) {
            imgId = R.mipmap.ic_live_box_ad_ad;
        } else {
            imgId = R.mipmap.ic_live_box_ad_close;
        }
        FrameLayout.LayoutParams flp;
        // The button is created and added to the container once, then reused. Its click closes the
        // ad through the player host.
        if (closeBtn == null) {
            closeBtn = new ImageView(context);
            closeBtn.setOnClickListener(view1 -> {
                if (giraffePlayer2 != null) {

                    giraffePlayer2.closeLiveBoxAd(true);
                }
            });
            flp = new FrameLayout.LayoutParams(w, h);
            view.addView(closeBtn);
        } else {
            flp = (FrameLayout.LayoutParams) closeBtn.getLayoutParams();
        }
        flp.width = w;
        flp.height = h;

        // The button's top sits at the box's bottom edge.
        flp.topMargin = videoLY.topMargin + videoLY.height;
        flp.gravity = Gravity.RIGHT;
        flp.rightMargin = rightDis;
        closeBtn.setLayoutParams(flp);
        closeBtn.setImageResource(imgId);
        closeBtn.setScaleType(ImageView.ScaleType.FIT_XY);
        closeBtn.setVisibility(View.VISIBLE);

        // Order matters: the players come to the front first and the button last, so the button
        // draws above them.
        videoView.bringToFront();
        if (mIQYPlayer != null) {
            mIQYPlayer.bringToFront();
        }
        closeBtn.bringToFront();


    }

    /**
     * 隐藏直播桌面悬浮框广告
     */
    public void hideLiveBoxAd(boolean dismissAni) {
        // Clears the shown state, hides the button, removes the ad views, stops the timer and
        // disables player clicks. The restore animation runs only when dismissAni is true and both
        // context and videoView are set.
        mIsShow = false;
        if (closeBtn != null) {
            closeBtn.setVisibility(View.GONE);
        }
        updateBoxBgState(true, null);

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (videoView != null) {
            videoView.setClickable(false);
        }
        if (mIQYPlayer != null) {
            mIQYPlayer.setClickable(false);
        }
        if (context != null && videoView != null && dismissAni) {
            resetVideoParamsAnim();
        }
    }

    /**
     * Animates the player from the box back to full size, while the margins shrink to zero. Full
     * size is the largest 16:9 size on foldable-or-landscape devices. Otherwise it uses scaled
     * design sizes: 750 by 422 in portrait, or MultiVideoView.maxWidth by 750 in landscape.
     */
    private void resetVideoParamsAnim() {
        int startWidth = 0;
        int startHeight = 0;

        int currentOrientation;

        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation;
        boolean isPortrait = ori != Configuration.ORIENTATION_LANDSCAPE;

        if (isPortrait) { //竖屏16:9
            currentOrientation = 0;
        } else { //横屏
            currentOrientation = 1;
        }
        if (isFoldableScreenOrLan()) {
            if (currentOrientation == 0) { //竖屏
                startWidth = startVideoWidth;
                startHeight = startVideoHeight;
            } else {
                startWidth = startVideoWidth;
                startHeight = startVideoHeight;
            }
        } else {
            if (currentOrientation == 0) { //竖屏
                startWidth = RSScreenUtils.SCREEN_VALUE(750);
                startHeight = RSScreenUtils.SCREEN_VALUE(422);
            } else {
                startWidth = RSScreenUtils.SCREEN_VALUE(MultiVideoView.maxWidth);
                startHeight = RSScreenUtils.SCREEN_VALUE(750);
            }
        }

        final int targetWidth = startWidth;
        final int targetHeight = startHeight;
        FrameLayout.LayoutParams ivLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        FrameLayout.LayoutParams iqyPlayerParams = null;
        if (mIQYPlayer != null) {
            iqyPlayerParams = (FrameLayout.LayoutParams) mIQYPlayer.getLayoutParams();
            // Centre gravity keeps the restored IQY player in the middle of its container.
            if (isFoldableScreenOrLan()) {
                iqyPlayerParams.gravity = Gravity.CENTER;
            }
        }
        final FrameLayout.LayoutParams finalIQYLayoutParams = iqyPlayerParams;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(mAnimDuration);
        animator.setInterpolator(new LinearInterpolator());

        // The start margins are read once, so each frame interpolates from the box position toward
        // zero.
        final int left = ivLayoutParams.leftMargin;
        final int top = ivLayoutParams.topMargin;
        animator.addUpdateListener(animation -> {
            float alpha = (float) (animation.getAnimatedValue());

            // Interpolates from videoWidth and videoHeight, so these must still hold the box size
            // from the last shrink.
            float widthDiff = (targetWidth - videoWidth) * alpha;
            float heightDiff = (targetHeight - videoHeight) * alpha;
            ivLayoutParams.leftMargin = (int) (left - alpha * left);
            ivLayoutParams.topMargin = (int) (top - alpha * top);
            ivLayoutParams.width = (int) (videoWidth + widthDiff);
            ivLayoutParams.height = (int) (videoHeight + heightDiff);
            videoView.setLayoutParams(ivLayoutParams);
            if (mIQYPlayer != null && finalIQYLayoutParams != null) {
                finalIQYLayoutParams.leftMargin = ivLayoutParams.leftMargin;
                finalIQYLayoutParams.topMargin = ivLayoutParams.topMargin;
                finalIQYLayoutParams.width = ivLayoutParams.width;
                finalIQYLayoutParams.height = ivLayoutParams.height;
                mIQYPlayer.setLayoutParams(finalIQYLayoutParams);
            }
        });

        animator.start();
    }

    /**
     * Fits the largest 16:9 rectangle into the display, using the smaller of width / 16 and height
     * / 9. For example, 2400 by 1080 gives min(150, 120) = 120, so the result is 1920 by 1080.
     */
    public void getVideoWidthAndHeight() {
        int max16_9Width;
        int max16_9Height;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        float widthHeightNum = Math.min(width / 16.0f, height / 9.0f);
        int maxWidth16_9 = (int) (16 * widthHeightNum);
        int maxHeight16_9 = (int) (9 * widthHeightNum);
        max16_9Width = maxWidth16_9;
        max16_9Height = maxHeight16_9;
        startVideoWidth = max16_9Width;
        startVideoHeight = max16_9Height;
        Logcat.d(TAG, "max16_9Width=" + max16_9Width + "max16_9Height=" + max16_9Height);
    }

    /**
     * True only on foldable screens that are either in landscape or reported as unfolded by
     * ScreenUtils. On any non-foldable device it is false regardless of orientation.
     */
    public boolean isFoldableScreenOrLan() {
        int directionRight;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Configuration mConfiguration = context.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            directionRight = 0;
        } else {
            directionRight = 1;
        }
        boolean deviceExpandeD = ScreenUtils.isDeviceExpandeD(width, height);
        return RSScreenUtils.isFoldableScreen && (directionRight == 0 || deviceExpandeD);
    }

    /**
     * Scales design units: heights against the short side over 375, widths against the long side
     * over 667. For example, 11 on a 1080 short side gives 11880 / 375 = 31.
     */
    public int convertActualSize(int size, boolean isHeight) {
        int resultSize;
        int designHeight = 375;
        int designWidth = 667;
        if (isHeight) {
            resultSize = Math.min(mWidthPixels, mHeightPixels) * size / designHeight;
        } else {
            resultSize = Math.max(mWidthPixels, mHeightPixels) * size / designWidth;
        }
        return resultSize;
    }

    /**
     * Loads the creative's images. After a one-second delay, it shows the ad only if the host is
     * present, not showing the same match, and the orientation matches the one at load start. Does
     * nothing when the image list is empty or the rid was already shown.
     */
    public void downLoadBoxAdImg(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        // Captured at the start and compared after the delay, so loads that finish after a
        // rotation are dropped.
        int screenOrientation = SSApplication.sScreenOrientation;
        boxLayoutFlag = false;
        if (creativeBean != null && creativeBean.getImg() != null && !creativeBean.getImg().isEmpty()) {
            if (mShownADIDList.contains(creativeBean.getRid())) {
                return;
            }

            // 新的直播桌面广告图片下载
            if (creativeBean.getMsgType() == 2602) {
                handleNewLiveBoxImageDownload(creativeBean);
            } else {
                String imgUrl;
                // Orientation 0 uses the first image URL; any other value uses the landscape
                // image.
                if (screenOrientation == 0) {
                    imgUrl = creativeBean.getImg().get(0);
                } else {
                    imgUrl = creativeBean.getImageLand();
                }

                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                // The creative is stored only after a usable URL is found.
                this.creative = creativeBean;
                if (GlideImageUtils.isContextValid(context)) {
                    Glide.with(context).load(imgUrl).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            //需要判空
                            if (context == null) return;
                            try {
                                // The one-second delay runs on the main handler, so the host and
                                // views are touched on the UI thread.
                                Dispatcher.getMainHandler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (giraffePlayer2 == null || giraffePlayer2.getIsShowSameMatch()) {
                                            return;
                                        }

                                        if (giraffePlayer2 != null && screenOrientation == SSApplication.sScreenOrientation) {
                                            // The rid is recorded before asking the host, so the
                                            // creative is not loaded again even if the host
                                            // declines.
                                            mShownADIDList.add(creativeBean.getRid());
                                            Logcat.e("新包框广告", "添加进数组=" + creativeBean.getRid());
                                            // The host's answer, not the field of the same name,
                                            // decides whether the background is added.
                                            boolean boxLayoutFlag = giraffePlayer2.downSuccessBoxAd();

                                            if (boxLayoutFlag) {
                                                updateBoxBgState(false, resource);
                                            }
                                        }
                                    }
                                }, 1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Logcat.d(TAG, "图片下载完成");
                        }
                    });
                }
            }
        }
    }

    /**
     * 新桌面悬浮广告下载
     */
    private void handleNewLiveBoxImageDownload(SportAdEntity.RetDataBean.AdmBean.CreativeBean creativeBean) {
        // Starts parallel Glide loads for the first three URLs that are non-empty. Each completion
        // stores its drawable by URL and increments downloadNum. The load that brings the count to
        // the number of non-empty URLs triggers allDownloadSuccess.
        int screenOrientation = SSApplication.sScreenOrientation;
        // Clears results and the counter from any earlier creative before new loads begin.
        newResourceMap.clear();
        this.creative = creativeBean;
        downloadNum = 0;
        List<String> creativeImgUrl = creativeBean.getImg();
        int validSize = 0;
        for (int x = 0; x < creativeImgUrl.size(); x++) {
            if (!TextUtils.isEmpty(creativeImgUrl.get(x))) {
                validSize++;
            }
        }

        // Nothing is loaded when the list is empty or every URL is empty.
        if (!CommonUtils.isListNotEmpty(creativeImgUrl) || validSize <= 0) {
            return;
        }

        // 总共资源数量
        final int totalDownloadNum = validSize;

        //第一个图片
        String imgUrl0 = creativeBean.getImg().get(0);
        if (!TextUtils.isEmpty(imgUrl0)) {
            if (GlideImageUtils.isContextValid(context)) {
                Glide.with(context).load(imgUrl0).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        //需要判空
                        if (context == null) return;
                        newResourceMap.put(imgUrl0, drawable);
                        downloadNum++;

                        // Whichever load finishes last triggers the show step, regardless of the
                        // order in which the images arrive.
                        if (downloadNum == totalDownloadNum) {
                            allDownloadSuccess(screenOrientation);
                        }
                    }
                });
            }
        }

        //第二张图片
        String imgUrl1 = creativeImgUrl.size() > 1 ? creativeImgUrl.get(1) : null;
        if (!TextUtils.isEmpty(imgUrl1)) {
            if (GlideImageUtils.isContextValid(context)) {
                Glide.with(context).load(imgUrl1).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        //需要判空
                        if (context == null) return;
                        newResourceMap.put(imgUrl1, drawable);
                        downloadNum++;

                        if (downloadNum == totalDownloadNum) {
                            allDownloadSuccess(screenOrientation);
                        }
                    }
                });
            }
        }

        //第三张图片
        String imgUrl2 = creativeImgUrl.size() > 2 ? creativeImgUrl.get(2) : null;
        if (!TextUtils.isEmpty(imgUrl2)) {
            if (GlideImageUtils.isContextValid(context)) {
                Glide.with(context).load(imgUrl2).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        //需要判空
                        if (context == null) return;
                        newResourceMap.put(imgUrl2, drawable);
                        downloadNum++;

                        if (downloadNum == totalDownloadNum) {
                            allDownloadSuccess(screenOrientation);
                        }
                    }
                });
            }
        }
    }

    /**
     * After one second, it hides the multi-mode menu, then shows the grouped ad if the host agrees
     * and the orientation is unchanged. The drawables come from newResourceMap, so null is passed
     * as the resource.
     */
    private void allDownloadSuccess(int screenOrientation) {
        try {
            Dispatcher.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (giraffePlayer2 != null) {
                        giraffePlayer2.hideAllMultiModeMenu();
                    }

                    if (giraffePlayer2 == null || giraffePlayer2.getIsShowSameMatch()) {
                        return;
                    }

                    if (giraffePlayer2 != null && screenOrientation == SSApplication.sScreenOrientation) {
                        // Reads the creative field, which handleNewLiveBoxImageDownload set before
                        // its loads started.
                        mShownADIDList.add(creative.getRid());
                        boolean boxLayoutFlag = giraffePlayer2.downSuccessBoxAd();
                        if (boxLayoutFlag) {
                            updateBoxBgState(false, null);
                        }
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新直播桌面悬浮框广告背景图片 + 定位
     *
     * @param isRemove
     */
    private void updateBoxBgState(boolean isRemove, Drawable resource) {
        // With isRemove true, detaches whichever ad views are attached to playerContainer.
        // Otherwise it marks the ad shown and builds the view for the creative's type: a
        // LiveBoxAdViewGroup filling the container, or an ImageView sized to the 16:9 start size.
        // Both are inserted at index 0, so they draw beneath the container's other children.
        if (context != null) {
            if (isRemove) {
                if (liveBoxBg != null && liveBoxBg.getParent() != null) {
                    liveBoxBg.setBackgroundResource(0);
                    playerContainer.removeView(liveBoxBg);
                }

                if (mLiveBoxAdViewGroup != null && mLiveBoxAdViewGroup.getParent() != null) {
                    mLiveBoxAdViewGroup.clearImageBg();
                    playerContainer.removeView(mLiveBoxAdViewGroup);
                }
            } else {
                mIsShow = true;

                // The creative must be non-null here; both download paths set it before this runs.
                if (creative.getMsgType() == 2602) {
                    mLiveBoxAdViewGroup = new LiveBoxAdViewGroup(context);
                    RelativeLayout.LayoutParams boxBgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    playerContainer.addView(mLiveBoxAdViewGroup, 0, boxBgLayoutParams);
                    mLiveBoxAdViewGroup.setViewData(creative, newResourceMap);
                    // The grouped ad starts its auto-close timer here, while the single-image path
                    // starts it in setBoxBgImg.
                    cancelLiveBox();
                    mLiveBoxAdViewGroup.setILiveBoxAdClickListener(new LiveBoxAdViewGroup.ILiveBoxAdClickListener() {
                        @Override
                        public void clickClose() {
                            if (giraffePlayer2 != null) {
                                giraffePlayer2.closeLiveBoxAd(true);
                            }
                        }

                        @Override
                        public void clickAd() {
                            if (giraffePlayer2 != null) {
                                // Clicks that arrive before the shrink animation finishes are
                                // ignored.
                                if (boxLayoutFlag) {
                                    boxBtn(creative);
                                }
                            }
                        }
                    });
                } else {
                    liveBoxBg = new ImageView(context);

                    liveBoxBg.setOnClickListener(view -> {
                        if (giraffePlayer2 != null) {
                            if (boxLayoutFlag) {

                                boxBtn(creative);
                            }
                        }
                    });
                    // The image matches the largest 16:9 size, so it frames the whole former
                    // player area.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(startVideoWidth, startVideoHeight);
                    setBoxBgImg(creative, resource);

                    playerContainer.addView(liveBoxBg, 0, layoutParams);
                    // Applies the current menu offset right after the image is attached.
                    setLiveBoxBgMarginLeft();
                }


            }
        }

        if (multiView != null) {
            giraffePlayer2.enterLiveBoxAd();
            multiView.enterLiveBoxAd();
        }
    }

    /**
     * 设置直播桌面悬浮框广告背景图片
     *
     * @param creative
     */
    private void setBoxBgImg(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative, Drawable resource) {
        // Shows the downloaded drawable, reports the impression URL and starts the auto-close
        // timer. None of this happens when the first image URL is missing or empty.
        if (creative == null || creative.getImg() == null || creative.getImg().isEmpty()) {
            return;
        }
        String imgUrl = creative.getImg().get(0);
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        } else {
            liveBoxBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            liveBoxBg.setImageDrawable(resource);
            SportAdUtils.report(creative.getImp());

            cancelLiveBox();
        }
    }

    /**
     * 自动关闭直播桌面悬浮框广告
     */

    private void cancelLiveBox() {
        // Restarts the auto-close timer from the creative's duration in seconds. A duration of
        // zero or less leaves the ad open with no timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long duration = (long) com.ixsatro.mobile.video.utils.Utils.parseDoubleToInt(creative.getDuration()) * 1000;
        if (duration <= 0) {
            return;
        }
        // Adds the animation time, so 5 seconds becomes 5200 ms of visible time.
        final long showTime = duration + mAnimDuration;
        mLiveBoxEndTime = SystemClock.elapsedRealtime() + showTime;
        // The timer runs twice as long as needed and ticks every second. Closing depends on the
        // elapsedRealtime deadline, so the ad closes on the first tick at or past it, and the
        // timer then cancels itself.
        countDownTimer = new CountDownTimer(showTime * 2, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (SystemClock.elapsedRealtime() >= mLiveBoxEndTime) {
                    if (giraffePlayer2 != null) {
                        giraffePlayer2.closeLiveBoxAd(false);
                    }
                    cancel();
                }
                Logcat.e("999", "LiveBox CountDown onTick " + "mLiveBoxEndTime " + mLiveBoxEndTime + " showTime " + showTime);
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }


    /**
     * 打开直播桌面悬浮框广告
     *
     * @param creative
     */
    private void boxBtn(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        // Opens the creative's URI in the host's pop-up after hiding the ad without animation and
        // removing the loading view, then reports the click URL. Does nothing when the URI is
        // empty.
        if (creative == null) {
            return;
        }
        String url = creative.getUri();

        if (!TextUtils.isEmpty(url)) {

            if (giraffePlayer2 != null) {
                hideLiveBoxAd(false);

                hideLiveLoading();
                giraffePlayer2.openLiveBoxAdPop(creative.getTitle(), url);
            }
            SportAdUtils.report(creative.getClk());
            Logcat.d(TAG, "广告h5地址=" + url);
        }

    }

    /**
     * 显示直播加载中状态
     */
    public void showLiveLoading() {
        // Creates the loading view lazily, shows its hint, detaches it from both players, then
        // attaches it full-size to whichever player the host reports as active.
        createLoadingView();
        if (tv_live_hint != null) {
            tv_live_hint.setVisibility(View.VISIBLE);
        }
        // Detaching first gives the single loading view at most one parent before it is added
        // again.
        hideLiveLoading();

        if (giraffePlayer2 != null && giraffePlayer2.isSupportIQYSwitch()) {
            createVideoView(mIQYPlayer);
        } else {
            createVideoView(videoView);
        }

    }

    private void createVideoView(FrameLayout videoView) {
        // Removing before adding lets repeated calls reattach the view to the same player without
        // an existing-parent error.
        if (progressBarLayout != null && videoView != null) {
            videoView.removeView(progressBarLayout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            videoView.addView(progressBarLayout, params);
        }
    }

    /**
     * 关闭直播加载中状态
     */
    public void hideLiveLoading() {
        // The loading view may sit in either player, so it is removed from both.
        if (progressBarLayout != null && videoView != null) {
            videoView.removeView(progressBarLayout);
        }
        if (progressBarLayout != null && mIQYPlayer != null) {
            mIQYPlayer.removeView(progressBarLayout);
        }
    }

    /**
     * 显示直播加载失败状态
     */
    public void showLiveError() {
        // Reuses the loading view but hides its hint text, then shows a short error toast.
        showLiveLoading();
        if (tv_live_hint != null) {
            tv_live_hint.setVisibility(View.GONE);
        }
        ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.live_load_error));
    }


    /**
     * 创建缓冲中视图
     */
    private void createLoadingView() {
        // Inflated only once; later calls reuse the same view and hint.
        if (progressBarLayout == null && context != null) {
            progressBarLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_video_laoding, null);

            tv_live_hint = progressBarLayout.findViewById(R.id.tv_live_hint);
        }
    }


    /**
     * Stops the auto-close timer so it does not fire after the screen is gone.
     */
    public void onDestroy() {
        if (context != null && broadcastReceiver != null) {
            context.unregisterReceiver(broadcastReceiver);
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public boolean isShow() {
        return mIsShow;
    }

    public void onMultiModeMenuHide(boolean isNeedMarginLeft) {
        // Clears the offset flag only; the image keeps its current margins until
        // setLiveBoxBgMarginLeft runs again.
        mIsNeedMarginLeftOnMenuShown = false;
    }

    public void onMultiModeMenuShow(boolean isNeedMarginLeft) {
        // Stores the flag and immediately re-applies the image's margin.
        mIsNeedMarginLeftOnMenuShown = isNeedMarginLeft;
        setLiveBoxBgMarginLeft();
    }

    /**
     * Acts only when the image's params are FrameLayout.LayoutParams. With the flag set, it
     * offsets the start margin by the status bar height; otherwise it zeroes the margin and
     * centres the image.
     */
    private void setLiveBoxBgMarginLeft() {
        if (liveBoxBg != null) {
            ViewGroup.LayoutParams bgLayoutParams = liveBoxBg.getLayoutParams();
            if (bgLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) bgLayoutParams;
                if (mIsNeedMarginLeftOnMenuShown) {
                    flp.setMarginStart(ScreenUtils.getStatusBarHeight(context));
                } else {
                    flp.setMarginStart(0);
                    flp.gravity = Gravity.CENTER;
                }
                liveBoxBg.setLayoutParams(flp);
            }
        }
    }


    /**
     * Stores the flag without re-laying out the image; the next setLiveBoxBgMarginLeft call
     * applies it.
     */
    public void setIsMultiModeMenuShow(boolean isNeedMarginLeft) {
        mIsNeedMarginLeftOnMenuShown = isNeedMarginLeft;
    }
}
