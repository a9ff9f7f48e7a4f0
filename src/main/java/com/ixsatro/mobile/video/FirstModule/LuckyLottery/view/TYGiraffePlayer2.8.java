package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.utils.LiveBoxAdUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;
import com.ixsatro.mobile.video.view.BadgeImageView;

public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {

    private boolean portrait;
    RelativeLayout marquee_rl;
    private RelativeLayout rl_event_fl;
    private Query $;
    public RSVideoView videoView;
    public MultiVideoView multiView;
    private IQYPlayer mIQYPlayer;


    /**
     * Does nothing while a box ad is already showing. Otherwise it only starts the image download;
     * the ad appears later through downSuccessBoxAd.
     */
    public void showLiveBoxAd(SportAdEntity.RetDataBean.AdmBean.CreativeBean creative) {
        if (isShowBoxAd) {
            return;
        }
        if (rootView.getContext() == null) {
            return;
        }

        if (liveBoxAdUtils == null) {
            liveBoxAdUtils = new LiveBoxAdUtils();
        }

        liveBoxAdUtils.downLoadBoxAdImg(creative);
    }

    /**
     * 服务可以展示盒子广告了
     */
    public boolean downSuccessBoxAd() {
        Logcat.d("点击","下载成功展示广告");
        //不在投屏模式
        if (isDoubleScreen()) {
            return false;
        }
        if (isPlayAd) {
            return false;
        }

        if (!isTrySee && !isPlayFormalUrl) {
            return false;
        }
        // Controls and marquee are hidden before the video is shrunk, so they are not drawn over
        // the ad frame.
        hide(true);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.INVISIBLE);
        }
        if (callBack != null) {
            callBack.onEnterMultiDotMode();
            callBack.setEnterLiveBoxUI(false, false);
        }
        //竖屏的时候不改变播放器布局
        if (!portrait) {
            changeVideoLayoutParams(false);
        }
        // Needs the layout already changed above, so the ad is placed around the resized video and
        // iQIYI player.
        if (liveBoxAdUtils != null) {
            liveBoxAdUtils.setLiveAdLayoutParams(rootView.getContext(), videoView, mIQYPlayer, rootLayout);
        }
        // The flag is set before showLiveBoxLoading, which only acts when isShowBoxAd is true.
        isShowBoxAd = true;
        isShowPlayControl = false;
        showLiveBoxLoading();
        return true;
    }

    /**
     * 关闭盒子广告
     */
    public void closeLiveBoxAd(boolean isShowBtn) {
        if (rootView.getContext() == null) {
            return;
        }
        if (!isShowBoxAd) {
            return;
        }
        // The flags are cleared first, because showErrorView and later touch handling read them.
        isShowBoxAd = false;//关闭蒙层
        isShowPlayControl = true;
        if (liveBoxAdUtils != null) {
            liveBoxAdUtils.hideLiveBoxAd(true);
            liveBoxAdUtils.hideLiveLoading();
        }
        if (callBack != null) {
            callBack.onOutMultiDotMode();
            callBack.setEnterLiveBoxUI(true, true);
        }
        // Restoring sizes comes before showErrorView, so the status and speed views reappear on
        // the full-size player.
        rl_event_fl.setVisibility(View.GONE);
        resetVideoParams();
        showErrorView();
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 恢复播放器的播放器宽高
     */
    private void resetVideoParams() {
        // 750x422 are design units scaled by the screen helpers (750/422 is about 16:9). All three
        // video layers get the same size so they stay stacked. Landscape uses
        // changeVideoLayoutParams(true) instead.
        if (portrait) {
            videoView.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            mIQYPlayer.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 422)));
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) multiView.getLayoutParams();
            layoutParams.height = RSScreenUtils.SCREEN_VALUE(422);
            layoutParams.width = RSScreenUtils.SCREEN_VALUE(750);
            multiView.setLayoutParams(layoutParams);
        } else {
            changeVideoLayoutParams(true);
        }
    }

    /**
     * 点击广告
     */
    public void openLiveBoxAdPop(String title, String URL) {
        if (rootView.getContext() == null) {
            return;
        }
        if(callBack!=null){
            callBack.onOutMultiDotMode();
            callBack.setEnterLiveBoxUI(false,true);
        }
        isShowBoxAd = false;
        // Controls stay disabled while the ad popup is open; closeLiveBoxAdPop turns them back on.
        isShowPlayControl = false;
        resetVideoParams();
        hide(true);
        showErrorView();
        rl_event_fl.setVisibility(View.GONE);
        // With a null URL the box ad is still dismissed, but no popup is opened.
        if (callBack != null && URL != null) {
            callBack.openLiveBoxAdPop(title, URL);
        }

        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
    }

    public void closeLiveBoxAdPop() {
        // A box ad that is still on screen keeps the controls off, so nothing is restored.
        if (isShowBoxAd) {
            return;
        }
        isShowPlayControl = true;
        rl_event_fl.setVisibility(View.GONE);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
        if (callBack != null) {
                callBack.setEnterLiveBoxUI(true,true);
        }
    }

    /**
     * 广告播放出错了
     */
    private void showLiveBoxError() {
        if (isShowBoxAd) {
            if (liveBoxAdUtils != null) {
                liveBoxAdUtils.showLiveError();
                // The player's own status view is hidden so only the ad layer's error shows.
                $.id(R.id.app_video_status).gone();
            }
        }
    }

    /**
     * 隐藏投屏图标并显示广告层的加载
     */
    private void showLiveBoxLoadingSN() {
        showTvShareImg(false);
        if (callBack != null) {
            callBack.setEnterLiveBoxUI(false, false);
        }
        showLiveBoxLoading();
    }

    /**
     * 显示广告层的加载
     */
    private void showLiveBoxLoading() {
        // The ad loading spinner replaces the player's: only when both loading layers are visible
        // is the player speed view hidden. isShowLoading records this so showErrorView can bring
        // that view back.
        if (rootView.getContext() == null) {
            return;
        }
        if (isShowBoxAd) {
            if (liveBoxAdUtils != null) {
                RelativeLayout speed_rl = (RelativeLayout) rootView.findViewById(R.id.app_video_speed_rl);
                RelativeLayout speed_rl2 = (RelativeLayout) rootView.findViewById(R.id.frist_loading_rl);
                if (speed_rl.getVisibility() == View.VISIBLE && speed_rl2.getVisibility() == View.VISIBLE) {
                    $.id(R.id.app_video_speed_rl).gone();
                    liveBoxAdUtils.showLiveLoading();
                    isShowLoading = true;
                    return;
                }

                // If no loading is in progress, a no-network or error status is shown on the ad
                // layer instead.
                if (status == STATUS_NO_NETWORK || status == STATUS_ERROR) {
                    showLiveBoxError();
                }
            }
        }
    }

    /**
     * 隐藏广告层的加载
     */
    private synchronized void hideLiveBoxLoading() {
        // Clears the flag so a later showErrorView will not re-show the speed view.
        isShowLoading = false;
        $.id(R.id.frist_loading_rl).visibility(View.GONE);
        if (isShowBoxAd) {
            if (liveBoxAdUtils != null) {
                liveBoxAdUtils.hideLiveLoading();
            }
        }
    }

    /**
     * Undoes what showLiveBoxLoading and showLiveBoxError hid. The speed view returns only if
     * loading was moved to the ad layer and the first-loading layer is still visible.
     */
    private synchronized void showErrorView() {
        if (status == STATUS_NO_NETWORK || status == STATUS_ERROR) {
            $.id(R.id.app_video_status).visible();
        }
        RelativeLayout speed_rl2 = (RelativeLayout) rootView.findViewById(R.id.frist_loading_rl);
        if (isShowLoading && speed_rl2.getVisibility() == View.VISIBLE) {
            $.id(R.id.app_video_speed_rl).visible();
        }
    }

    public boolean isShowBoxAd() {
        return isShowBoxAd;
    }

    public void onEnterRainAndAnswerModePortrait() {
        hide(true);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.INVISIBLE);
        }
        if (callBack != null) {
            callBack.onEnterMultiDotMode();
            callBack.setEnterLiveBoxUI(false, false);
        }
        isShowPlayControl = false;
        // While this flag is set, onScroll ignores gestures.
        multiView.isEnterRedRainOrAnswer=true;
    }

    public void onExitRainAndAnswerModePortrait() {
        isShowPlayControl = true;
        multiView.isEnterRedRainOrAnswer=false;
        rl_event_fl.setVisibility(View.GONE);
        if (marquee_rl != null) {
            marquee_rl.setVisibility(View.VISIBLE);
        }
        if (callBack != null) {
            callBack.onOutMultiDotMode();
                callBack.setEnterLiveBoxUI(true,true);
        }
    }
    private boolean isVideoStart;
    public void setIsVideoStart(boolean isvideoStart) {
        this.isVideoStart = true;
        this.isVideoNum=true;
    }

    public boolean switchRain;//是否有红包雨
    public boolean switchAnswer;//是否有答题
    private boolean isRedRainDown;
    private boolean isVideoNum;

    public void setSwitchRain(boolean switchRain) {
        this.switchRain = switchRain;
    }

    public boolean isSwitchRain() {
        return switchRain;
    }

    public void setSwitchAnswer(boolean switchAnswer) {
        this.switchAnswer = switchAnswer;
    }

    public void setRedRainDown(boolean redRainDown) {
        isRedRainDown = redRainDown;
    }
    private boolean isLock;//底层是否锁住
    public boolean isLock() {
        return isLock;
    }

    public void performClickSameMatch() {
        View  app_video_fullscreen = $.id(R.id.app_video_fullscreen).getView();
        app_video_fullscreen.performClick();
        // The second click waits 100 ms so the fullscreen switch can take effect first.
        app_video_fullscreen.postDelayed(() -> {
            $.id(R.id.app_screen_change_img).getView().performClick();
        },100);
    }




    boolean isInPage;

    public boolean isFront() {
        // Reports false once the root view has no context, whatever setPageVisite stored.
        if (rootView.getContext() != null){
            return isInPage;
        }
        return false;
    }

    public void setPageVisite(boolean isInPage) {
        this.isInPage = isInPage;
    }


    @Override
    public void onShowLog(boolean flag, String msg) {
        try {
            if (flag) {
                ToastUtil.showTestToast(msg);
            } else {
                ToastUtil.showTestToast2(rootView.getContext(), msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String chatId;

    boolean isHorizontal;

    public void setScreenStatus(boolean isToast) {
        isHorizontal = isToast;
    }

    public void setHLottotateAnimView() {

        // Only in fullscreen: the controls are shown with the default timeout, and the static gift
        // icon is swapped for the Lottie animation.
        if (isFullScreen) {
            show(defaultTimeout);
            LottieAnimationView view = (LottieAnimationView) $.id(R.id.lottieAnimationView).getView();
            view.setVisibility(View.VISIBLE);
            view.setAnimation("gift_icon.json");
            view.playAnimation();
            $.id(R.id.iv_live_gift_img).gone();
        }
    }

    public void hideLottotateAnimView() {
        $.id(R.id.iv_live_gift_img).visible();
        $.id(R.id.lottieAnimationView).gone();
    }

    boolean hasLimitGift;

    public void setLottotateAnimView(boolean hasLimitGift) {
        this.hasLimitGift = hasLimitGift;
    }

    public void firstShowLottotateAnimView() {
        if (isFullScreen) {
            show(defaultTimeout);
        }
    }


    public void showGiftImage() {
        // Shows the animated icon while a limited gift exists, otherwise the static image.
        if (hasLimitGift) {
            $.id(R.id.iv_live_gift_img).gone();
            LottieAnimationView view = (LottieAnimationView) $.id(R.id.lottieAnimationView).getView();
            view.setVisibility(View.VISIBLE);
            view.setAnimation("gift_icon.json");
            view.playAnimation();
        } else {
            $.id(R.id.iv_live_gift_img).visible();
            $.id(R.id.lottieAnimationView).gone();
        }
    }

    public boolean enableEmoticon;

    /**
     * 设置礼物表情按钮
     *
     * @param imgUrl
     */
    public void setEmoticonButton(final String imgUrl, boolean hasAllNew) {
        // The button needs both an image URL and a chat id; an empty URL also turns enableEmoticon
        // off.
        enableEmoticon = !TextUtils.isEmpty(imgUrl);
        BadgeImageView badgeImageView = (BadgeImageView) $.id(R.id.iv_live_emoticon).getView();
        if (enableEmoticon && !TextUtils.isEmpty(chatId)) {
            badgeImageView.setVisibility(View.VISIBLE);
            badgeImageView.setShowBadge(hasAllNew);
            // Glide gets the application context, so the load is not tied to this view's activity.
            // The entrance drawable is both placeholder and error image.
            GlideUtils.loadImage(badgeImageView.getContext().getApplicationContext(), imgUrl, badgeImageView, R.drawable.btn_emoticon_entrance, R.drawable.btn_emoticon_entrance);
        } else {
            badgeImageView.setVisibility(View.GONE);
        }
    }

    /**
     * bid 800 maps to 25, any other value above 600 maps to 60, and the rest map to 25. For
     * example 700 gives 60, 800 gives 25, 1000 gives 60 and 600 gives 25.
     */
    private int getFrameRate(int bid) {
        if (bid == 800) {
            return 25;
        }
        if (bid > 600) {
            return 60;
        }
        return 25;
    }

    private int getScreenOrientation() {
        return 1;
    }

    private void onBrightnessSlide(float percent) {
    }

    private void setFullScreen(boolean fullScreen) {
    }

    private void tryFullScreen(boolean fullScreen) {
    }

    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        /**
         * 双击
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }


        /**
         * 滑动
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolling is passed straight on in special pages, multi-view or multi-dot modes,
            // red-rain or answer mode, or while controls are disabled.
            if (isSpecialPage || multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer||!isShowPlayControl) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            float mOldX = e1.getX();
            e1.getY();
            e2.getY();
            e2.getX();
            // The gesture type is fixed on the first scroll event after a touch-down. A mostly
            // horizontal move means seek. A start on the right half of the screen selects volume
            // rather than brightness.
            if (firstTouch) {
                toSeek = Math.abs(distanceX) >= Math.abs(distanceY);
                volumeControl = mOldX > screenWidthPixels * 0.5f;
                firstTouch = false;
            }

            if (!toSeek) {
                videoView.getHeight();
                if (isSupportIQYSwitch()) {
                    mIQYPlayer.getHeight();
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        /**
         * 单击
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A single tap toggles the control panel; a showing panel hides at once, a hidden one
            // shows with the default timeout.
            hidePrompt();
            if (isShowing) {
                hide(true);
            } else {
                show(defaultTimeout);
            }
            onTouchPlayer();
            return true;
        }

    }




    public void hidePerformGiftLayout(boolean isNeedShowTaskCenter) {
    }






    public NavVideViewCallBack callBack;

    public boolean isSupportIQYSwitch() {
        return true;
    }

    public void setScaleType(String scaleType) {
    }

    public TYGiraffePlayer2 toggleAspectRatio() {
        return this;
    }

    /**
     * Chained view helper: id() looks up a view under the given root. The setters below do nothing
     * when that view is missing, except image and text, which also need the right view type.
     */
    class Query {
        private final View activity;
        private View view;

        public Query(View activity) {
            this.activity = activity;
        }

        public Query id(int id) {
            // Returns null when the id is not found; getView then returns null, and callers that
            // cast or click it must handle that.
            view = activity.findViewById(id);
            return this;
        }

        public Query image(int resId) {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageResource(resId);
            }
            return this;
        }


        /**
         * 获取view
         */
        public View getView() {
            // May be null if the last id() lookup found nothing.
            return view;
        }

        public Query backgroud(int resId) {
            if (view != null) {
                view.setBackgroundResource(resId);
            }
            return this;
        }

        public Query visible() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }


        public Query gone() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public Query invisible() {
            if (view != null) {
                view.setVisibility(View.INVISIBLE);
            }
            return this;
        }

        public Query clicked(View.OnClickListener handler) {
            if (view != null) {
                view.setOnClickListener(handler);
            }
            return this;
        }

        public Query clickAble(boolean clickAble) {
            if (view != null) {
                view.setClickable(clickAble);
            }
            return this;
        }


        public Query text(CharSequence text) {
            if (view != null && view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Query visibility(int visible) {
            if (view != null) {
                view.setVisibility(visible);
            }
            return this;
        }

        public boolean isVisibility() {
            return null != view && view.getVisibility() == View.VISIBLE;

        }

        private void size(boolean width, int n, boolean dip) {
            if (view != null) {
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                // Only positive values are converted from dp. Zero and negative values such as
                // MATCH_PARENT (-1) or WRAP_CONTENT (-2) are set as given.
                if (n > 0 && dip) {
                    n = dip2pixel(activity.getContext(), n);
                }
                if (width) {
                    lp.width = n;
                } else {
                    lp.height = n;
                }
                view.setLayoutParams(lp);
            }
        }

        public void width(int n, boolean dip) {
            size(true, n, dip);
        }

        public void height(int n, boolean dip) {
            size(false, n, dip);
        }

        public int dip2pixel(Context context, float n) {
            // The result is cut to an int. For example 10 dp at density 1.5 gives 15 px, and 3 dp
            // at 1.5 gives 4 px, not 4.5.
            int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, n, context.getResources()
                    .getDisplayMetrics());
            return value;
        }

        public float pixel2dip(Context context, float n) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // px divided by (dpi / 160); for example 30 px at 480 dpi gives 10 dp.
            float dp = n / (metrics.densityDpi / 160f);
            return dp;

        }
    }


    public interface OnVideoViewClickLinster {
        public void onVideoPause(int type);
    }

    public interface OnViewClickListener {
        public void onViewClick(int type);
    }

    public interface OnSeekListener {
        public void onSeek(SeekBar seekBar, int progress, boolean fromUser);
    }

    public interface OnErrorListener {
        public void onError();
    }

    public interface OnInfoListener {
        public void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        public void change(boolean isShowing);
    }

    private Handler handler;
    private int defaultTimeout;

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {

    }

    public void hideFullScreenNavigation() {
    }

    @Override
    public void onDotSwitchScreenEvent(int rows, String vid) {
    }


    @Override
    public void onDotListClickEvent(int rows, String vid, String eventStr, String angle) {

    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onVideoPaused() {

    }

    @Override
    public void onVideoResumed() {

    }

    private int status;
    /**
     * Compared against status to decide whether the error view is shown.
     */
    private int STATUS_ERROR = -1;
    private int STATUS_NO_NETWORK;

    private boolean isPlayAd;
    private boolean isTrySee;
    private boolean isPlayFormalUrl;
    private RelativeLayout rootLayout;//根布局，用于动态添加广告盒子
    public boolean isShowBoxAd;//是否展示盒子广告
    private boolean isShowPlayControl;//是否展示播放控制器
    private boolean isShowLoading;

    private LiveBoxAdUtils liveBoxAdUtils;

    private boolean isFullScreen;

    /**
     * 是否是专题页面
     */
    private boolean isSpecialPage;

    private int screenWidthPixels;
    private boolean isShowing;
    private View rootView;
}
