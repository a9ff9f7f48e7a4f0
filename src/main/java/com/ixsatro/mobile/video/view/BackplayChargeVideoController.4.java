package com.ixsatro.mobile.video.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.BaseBackVideoActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;

import java.lang.ref.WeakReference;

/**
 * 回播收费层
 */

public class BackplayChargeVideoController implements OnEventHandler,DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener {
    private static final String TAG = BackplayChargeVideoController.class.getSimpleName();
    private final IQYPlayer videoView;
    private int STATUS_PLAYING = 2;            //视频播放中
    private int STATUS_PAUSE = 3;            //视频暂停
    private int STATUS_COMPLETED = 4;        //视频播放结束
    private int status = 0;        //视频播放状态
    private Query $;
    private final Activity mActivity;
    private boolean isFullScreen = false;    //是否全屏
    private boolean volumeClose = false;    //是否静音
    private String mQpId;
    public String playerID;
    private String videoId;
    private String currentClarity;
    private boolean isDlnaing;
    private boolean isShowing;
    private boolean mUnSupportClarify;
    private boolean isShowRate4FullScreen = true;//横屏下是否显示码率选择
    private boolean isTrySee = false; //是否试看

    private boolean isShowShareAndTv = true;//是否显示分享和投屏

    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {

        }
    };

    String nowRate = "";
    private int trialDuration = -1;//试看时长
    private long lastTime = 0;//上次试看计时更新时间

    /**
     * 是否可以显示截图按钮
     */
    private boolean mCanShowSnapShotButton;


    /**
     * 台标逻辑
     */
    ImageView left_top_logo_img;
    ImageView right_top_logo_img;
    ImageView left_bottom_logo_img;
    ImageView right_bottom_logo_img;
    private boolean isHasLogo1;
    private boolean isHasLogo2;
    private int logo_img1_width;//台标宽度
    private int logo_img2_width;
    private int logo_img1_width_land;
    private int logo_img2_width_land;

    private String live_logo_type_1;
    private String live_logo_type_2; //台标 样式位置
    private String logo_imgUrl_1;//台标1 url
    private String logo_imgUrl_2; //台标2 url

    public void setHaveLogo(String isHasLogo1, String isHasLogo2) {
        // Only the exact string "1" enables a logo; null, empty or any other value disables it.
        boolean isHas1 = !TextUtils.isEmpty(isHasLogo1) && "1".equals(isHasLogo1);
        this.isHasLogo1 = isHas1;
        boolean isHas2 = !TextUtils.isEmpty(isHasLogo2) && "1".equals(isHasLogo2);
        this.isHasLogo2 = isHas2;
    }

    public void setLiveLogoType(String type1, String type2) {
        live_logo_type_1 = type1;
        live_logo_type_2 = type2;
    }

    public void setLiveLogoUrl(String url1, String url2) {
        logo_imgUrl_1 = url1;
        logo_imgUrl_2 = url2;
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl1 = " + url1);
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl2 = " + url2);
        // The logo views are looked up here, so this must run before showLiveLogoImg or
        // updateAllLogoParams, or they will stay null and be skipped by setLogoParam.
        left_top_logo_img = (ImageView) $.id(R.id.left_top_logo_img).getView();
        right_top_logo_img = (ImageView) $.id(R.id.right_top_logo_img).getView();
        left_bottom_logo_img = (ImageView) $.id(R.id.left_bottom_logo_img).getView();
        right_bottom_logo_img = (ImageView) $.id(R.id.right_bottom_logo_img).getView();
    }

    public void setLiveLogoWH(int w1, int h1, int w2, int h2) {
        // The logo width keeps the source aspect ratio at a fixed height of 14dp in portrait and
        // 20dp in landscape. For example, a 300x100 logo gives 3 x dip2px(14). A zero or missing
        // size falls back to fixed pixel widths.
        if (w1 > 0 && h1 > 0) {
            float rate1 = (float) w1 / h1;
            logo_img1_width = (int) (rate1 * (ScreenUtils.dip2px(activityWeakReference.get(), 14)));
            logo_img1_width_land = (int) (rate1 * (ScreenUtils.dip2px(activityWeakReference.get(), 20)));

        } else {
            logo_img1_width = 61;
            logo_img1_width_land = 87;
        }
        if (w2 > 0 && h2 > 0) {
            float rate2 = (float) w2 / h2;
            logo_img2_width = (int) (rate2 * (ScreenUtils.dip2px(activityWeakReference.get(), 14)));
            logo_img2_width_land = (int) (rate2 * (ScreenUtils.dip2px(activityWeakReference.get(), 20)));
        } else {
            logo_img2_width = 61;
            logo_img2_width_land = 87;
        }
    }


    private void setLogoImgUrl(String url, ImageView logo_img) {
        GlideUtils.loadImage(activityWeakReference.get(), url, logo_img, 0, 0);
    }

    private void hideAllLogoImg() {
        $.id(R.id.left_top_logo_img).gone();
        $.id(R.id.right_top_logo_img).gone();
        $.id(R.id.left_bottom_logo_img).gone();
        $.id(R.id.right_bottom_logo_img).gone();
    }

    public void showLiveLogoImg() {
        // All four corners are hidden first, so a logo whose flag, type or URL is missing stays
        // hidden.
        hideAllLogoImg();
        // Logo 1 is always placed in the left-top view and logo 2 in the right-top view; the type
        // string decides the corner through the layout params.
        if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1) && !TextUtils.isEmpty(logo_imgUrl_1)) {
            $.id(R.id.left_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_1, left_top_logo_img);
        }
        if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2) && !TextUtils.isEmpty(logo_imgUrl_2)) {
            $.id(R.id.right_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_2, right_top_logo_img);
        }
        // Sizes and margins depend on orientation, so this must be called again after a rotation.
        updateAllLogoParams(isPortrait());
    }

    private void updateAllLogoParams(boolean isPortrait) {
        if (isPortrait) {
            int h = ScreenUtils.dip2px(activityWeakReference.get(), 14); //台标固定高度
            int marginTop = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            int marginBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                // Types "1" to "4" map to the corners left-top, right-top, left-bottom and
                // right-bottom. The arguments are positional, so the "marginTop" value lands on
                // the left or right margin and "marginBottom" on the top or bottom margin; any
                // other type leaves the params unchanged.
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
        } else {
            int h = ScreenUtils.dip2px(activityWeakReference.get(), 20); //台标固定高度
            // Landscape uses a larger 57dp side inset, while portrait uses 12dp on both sides.
            int marginTop = ScreenUtils.dip2px(activityWeakReference.get(), 57);
            int marginBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, marginTop, marginBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, 0, marginBottom, marginTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, marginTop, 0, 0, marginBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, h, 0, 0, marginTop, marginBottom, 4);
                }
            }
        }
    }

    /**
     * @param view   需要设置参数的view
     * @param w      宽
     * @param h      高
     * @param ml     left margin
     * @param mt     top margin
     * @param mr     right margin
     * @param mb     bottom margin
     * @param gravit 位置：1左上、2右上、3左下、4右下
     */
    private void setLogoParam(View view, int w, int h, int ml, int mt, int mr, int mb, int gravit) {
        // A null view is ignored, so calling this before the logo views are looked up does
        // nothing.
        if (view != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
            params.leftMargin = ml;
            params.topMargin = mt;
            params.rightMargin = mr;
            params.bottomMargin = mb;
            // A gravit value outside 1 to 4 sets size and margins but adds no alignment rule, so
            // the view falls back to the parent's top-left.
            if (gravit == 1) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (gravit == 2) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            } else if (gravit == 3) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            } else if (gravit == 4) {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            view.setLayoutParams(params);
        }
    }

    /**
     * 播放/暂停切换，并更新播放/暂停图标
     */
    private void doPauseResume() {
        Logcat.e(TAG, "doPauseResume status=" + status);
        // A finished video is replayed from the start, which is reported as "4"; pausing reports
        // "8" and resuming reports "9".
        if (status == STATUS_COMPLETED) {//STATUS_COMPLETED
            $.id(R.id.app_video_replay).gone();
            seekToInner(0);
            Logcat.e("PauseMaxAD", "videoResumeInner doPauseResume seekTo ");
            videoResumeInner();
            statusChange(STATUS_PLAYING);
            UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "4", mQpId, isTrySee, currentClarity);

        } else {
            if (status == STATUS_PLAYING) {
                doPause();
                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "8", mQpId, isTrySee, currentClarity);
                Logcat.d("PauseMaxAD", "doPauseResume pause");
            } else if (status == STATUS_PAUSE) {
                videoResumeInner();
                // Resume sets status directly instead of calling statusChange, unlike the
                // completed and pause paths.
                status = STATUS_PLAYING;
                $.id(R.id.app_video_status).gone();
                isUserMobileNetWork();
                showSpeed(true, false);
                UploadUtil.getInstance().ReportVideoStatus(mActivity, videoId, playerID, "9", mQpId, isTrySee, currentClarity);
                Logcat.d("PauseMaxAD", "doPauseResume resume");
            }
        }
        Logcat.d(TAG, " doPauseResume()----------");
        // The play/pause icon is refreshed after every branch, so it follows the status that was
        // just set.
        updatePausePlay();
    }

    /**
     * 暂停播放的核心逻辑
     */
    private void doPause() {
        statusChange(STATUS_PAUSE);
        videoView.onVideoPaused();
        Logcat.d(TAG, " doPause()----------");
    }

    /**
     * 更新暂停/播放按钮的状态
     */
    private void updatePausePlay() {
        if (status == STATUS_PLAYING) { //播放时，按钮是暂停
            $.id(R.id.app_video_play).image(R.drawable.pause_img);
            $.id(R.id.videoPauseAdView).gone(); //播放视频时将广告蒙层取消
        } else {            //暂停时，按钮是播放
            $.id(R.id.app_video_play).image(R.drawable.play_img);
        }
    }

    /**
     * 显示控制栏，会更新暂停/播放按钮的状态
     * 会自动触发隐藏控制栏的message，timeout为0则不触发
     *
     * @param timeout 触发隐藏控制栏的消息延时, 为0时不触发隐藏消息
     */
    public void show(int timeout) {
        // The listener fires only on a real change from hidden to shown, not on repeated calls.
        if (!isShowing) {
            $.id(R.id.video_bottom_rl).visible(); //显示控制栏
            if (isFullScreen)
                fullScreenShow(true);
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }
        // Share and casting icons appear only for a timed show; show(0) leaves them as they were.
        if (isShowShareAndTv && timeout > 0) {//timeout为0时不显示分享和投屏
            setShareTvIconVisiable(true);
        }
        showOrHideSnapButton(true);
        Logcat.d(TAG, "show(timeout)---------");
        updatePausePlay();
        //横屏时隐藏全屏按钮
        if (isLandscape()) {
            $.id(R.id.app_video_fullscreen).gone();
        }
        // 消息2：隐藏控制栏
        handler.removeMessages(2);
        // A timeout of 0 keeps the panel shown; message 2 is removed first so an earlier pending
        // hide cannot close the panel early.
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
    }

    /**
     * 是否显示截图按钮
     */
    private void showOrHideSnapButton(boolean isShow) {
        // Each time the snapshot button is shown, an exposure event is posted and a snapshot ad
        // report is sent, but only when the host activity is a BaseBackVideoActivity.
        if (mCanShowSnapShotButton && isShow) {
            $.id(R.id.iv_video_snapshot).visibility(View.VISIBLE);
            if (activityWeakReference.get() instanceof BaseBackVideoActivity) {
                String _block = "S1001";
                String _rseat = "jietu";
                String _page = ((BaseBackVideoActivity) activityWeakReference.get()).page;
                String _cont = videoId;
                String sparams = ((BaseBackVideoActivity) activityWeakReference.get()).getSourceParams();
                StringBuilder sb = new StringBuilder();
                sb.append("&").append("page").append("=").append(_page);
                sb.append("&").append("block").append("=").append(_block);
                sb.append("&").append("rseat").append("=").append(_rseat);
                sb.append("&").append("act").append("=").append("2011");
                sb.append("&").append("cont").append("=").append(_cont);
                // The source parameters are appended unchanged, so they must already begin with
                // "&" to form a valid query string.
                sb.append(sparams);
                RSDataPost.shared().addEvent(sb.toString());
                ((BaseBackVideoActivity) activityWeakReference.get()).reportSnapShotAd(0);


            }

        } else {
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
        }
    }

    private int audio;
    private String isClarityFree;

    /**
     * 设置音量
     */
    public void setVideoAudio(int audio) {
        this.audio = audio;
        // Any non-positive volume counts as muted.
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }

    /**
     * 设置清晰度
     *
     * @param rate   清晰度显示的文本
     * @param isFree 是否免费该码率
     */
    public void setRate(String rate, String isFree) {
        isClarityFree = isFree;
        nowRate = rate;
        $.id(R.id.app_video_rate).text(rate);
        if (isDlnaing) {//投屏中，设置投屏码率
            showDlnaRateNameView(rate);
        }

        // Gold text is used only for a free clarity whose label contains "1080"; rate must be
        // non-null here, because contains would throw on null.
        if ("1".equals(isClarityFree) && rate.contains("1080")) {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#D5B25F"));
        } else {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#ffffff"));
        }
        // Clarity selection is offered only when a label is present and the host is not
        // ProjectActivity.
        if (!TextUtils.isEmpty(rate) && !mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).clickAble(true);
            showOrHideClarify(true);

        } else {//没有，就隐藏码率选项
            showOrHideClarify(false);
        }
    }

    /**
     * 设置全屏按钮是否显示
     */
    public void setFullScreenShow(boolean show) {
        $.id(R.id.app_video_fullscreen).visibility(show ? View.VISIBLE : View.INVISIBLE);
        if (show)
            $.id(R.id.app_video_fullscreen).getView().setClickable(true);
        else
            $.id(R.id.app_video_fullscreen).getView().setClickable(false);
    }

    /**
     * 非全屏/全屏
     */
    private void fullScreenShow(boolean show) {
        $.id(R.id.app_video_close_volume).visibility(show ? View.VISIBLE : View.GONE);

        if (isShowRate4FullScreen) {
            // In fullscreen the rate row is also hidden when clarity is unsupported or the host is
            // ProjectActivity; isShowRate4FullScreen set to false hides it always.
            if (!show || mUnSupportClarify || mActivity.getClass().getName().equals(ProjectActivity.class.getName())) {
                $.id(R.id.language_rate_rl).gone();
            } else {
                $.id(R.id.language_rate_rl).visible();
            }
        } else {//隐藏码率
            $.id(R.id.language_rate_rl).gone();
        }
        $.id(R.id.app_video_top_box).visibility(show ? View.VISIBLE : View.GONE); //标题的根布局

        showOrHideSnapButton(show);

    }

    private void setShareTvIconVisiable(boolean show) {
        if (show) {
            $.id(R.id.app_video_share).visible();
            $.id(R.id.app_feed_back).visible();
            // Casting is never offered during a trial view, though hiding always hides it.
            if (!isTrySee) {
                showOrHideDLNA(true);
            }
        } else {
            $.id(R.id.app_video_share).gone();
            $.id(R.id.app_feed_back).gone();
            showOrHideDLNA(false);
        }
    }

    public void setIsShowShareAndTv(boolean isShow) {
        isShowShareAndTv = isShow;
    }

    private void setShareImage() {
        $.id(R.id.app_video_share).image(R.drawable.video_fengxiang);
    }

    @Override
    public void setShowTvFinish() {
        if (isDlnaing && isLandscape()) {
            $.id(R.id.app_tv_finish).visibility(View.VISIBLE);
        } else {
            $.id(R.id.app_tv_finish).visibility(View.GONE);
        }
    }

    //显示或隐藏试看结束图
    public void setShowTrySeeFinish(boolean isVisibility) {
        if (isVisibility) {
            $.id(R.id.trysee_finish_img).visibility(View.VISIBLE);
        } else {
            $.id(R.id.trysee_finish_img).visibility(View.GONE);
        }
    }

    public boolean isPortrait() {
        // Both branches test the same PORTRAIT constant, so REVERSE_PORTRAIT never counts as
        // portrait and the large-screen flag changes nothing here.
        return RSScreenUtils.isLargeScreen ? getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean isLandscape() {
        // On large screens this compares the requested orientation against the raw value 2 instead
        // of the landscape constants; on other screens both LANDSCAPE and REVERSE_LANDSCAPE count
        // as landscape.
        return RSScreenUtils.isLargeScreen ? getScreenOrientation() == 2 : (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    private void updateTrialDuration() {
        // The trial counter only advances while the video is a trial view; otherwise it stays at
        // its last value.
        if (isTrySee) {
            long now = System.currentTimeMillis();
            // Ticks closer than 900 ms to the previous counted tick are dropped, so frequent
            // progress callbacks add at most about one second per second.
            if (now - lastTime < 900) {
                return;
            }
            lastTime = now;
            // trialDuration starts at -1, so the first counted tick adds 2 and lands on 1; after
            // that each tick adds 1. Example: ticks at 0 ms, 1000 ms and 2000 ms give 1, 2, 3.
            if (trialDuration < 0) {
                trialDuration += 2;
            } else {
                trialDuration++;
            }
            Logcat.e("精细化视频播放中", "trialDuration=" + trialDuration);
        }
    }


    public int getTrialDuration() {
        return trialDuration;
    }

    private String getS4() {
        // This assumes the host activity is a BaseActivity; any other activity type throws
        // ClassCastException.
        return mActivity != null ? ((BaseActivity) mActivity).mParams.S4 : "";
    }


    private WeakReference<BaseActivity> activityWeakReference;

    /**
     * 旋转屏幕 全屏小屏切换
     *
     * @param isFullscreen 是否需要全屏
     * @param needMirror   是否使用反向方向
     */
    public void switchScreenOrientation(boolean isFullscreen, boolean needMirror) {
        Activity activity = activityWeakReference.get();
        // Nothing happens when the activity has already been collected or is finishing.
        if (null != activity && !activity.isFinishing()) {
            if (isFullscreen) {
                // The fullscreen flag is added together with a landscape request and cleared with
                // a portrait request, so window state and orientation change together.
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (needMirror) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (needMirror) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // The player is asked to re-layout for its new bounds.
            videoView.requestLayout();
        }

    }
}
