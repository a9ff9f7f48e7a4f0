package com.ixsatro.mobile.video.matchvideomodule.variety.video;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.dlna.DLNAMangerCallback;
import com.ixsatro.mobile.video.dlna.DlnaView;
import com.ixsatro.mobile.video.dlna.OnDlnaRemoteControlListener;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.DlnaClarityAdapter;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.BasePlayBackVideoActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.Query;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.fenrenor.XAPlugin.livevideomodule.model.WatermarkEntity;

import java.lang.ref.WeakReference;
import java.util.List;

public class PlayBackVideoController implements OnEventHandler,DLNAMangerCallback, DlnaView.OnDlnaListener, OnDlnaRemoteControlListener, DlnaClarityAdapter.OnClaritySelectListener, VarietySlidingMenuController.IVarietySlidingMenuLanView {

    private static final String TAG;

    private final IQYPlayer videoView;
    private final WeakReference<BaseActivity> activityWeakReference;

    private boolean isFullScreen;

    private boolean isShowing;
    private boolean isShowShareAndTv;

    private boolean isLock;

    private int status = 0;
    private final Query $;
    private boolean volumeClose;

    private Handler handler;
    private int audio;
    private boolean isDlnaing; // 是否正在投屏中
    private boolean isTrySee; // 是否是尝鲜视频

    private long trySeeDuration = 0; // 尝鲜时间
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private String videoId;

    private long heartTime = 2 * 60 * 1000; // 上报心跳间隔时间
    private int trialDuration;
    private long lastTime;
    private final String playerID;
    private String mQpId;

    private String currentClarity;
    private boolean mCanShowSnapShotButton; // 判断直播时是否可以显示截屏按钮，true可以显示，false不可以显示

    //logo图标
    private boolean isHasLogo1, isHasLogo2;
    private String live_logo_type_1, live_logo_type_2, logo_imgUrl_1, logo_imgUrl_2;
    private ImageView left_top_logo_img, right_top_logo_img, left_bottom_logo_img, right_bottom_logo_img;
    private int logo_img1_width, logo_img2_width, logo_img1_width_land, logo_img2_width_land;

    private String isClarityFree; // 当前清晰度是否免费，"1" 为免费

    /**
     * Changing trial mode immediately refreshes whether the danmu controller is shown.
     */
    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
        showOrHideDanmuController();
    }

    public void setTrySeeDuration(long trySeeDuration) {
        this.trySeeDuration = trySeeDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
        // Also writes the id into the application-wide field, so the last controller to set it
        // wins.
        SSApplication.deviceListMatchId = videoId;
    }

    /**
     * Value is in milliseconds; the default is 2 * 60 * 1000 = 120000 ms.
     */
    public void setHeartTime(int heartTime) {
        this.heartTime = heartTime;
    }

    //根据水印数据设置是否展示及如何展示
    public void setWaterMark(List<WatermarkEntity> waterMarkList) {
        // A null list changes nothing and keeps the previous logo state. A missing or null entry
        // resets that logo to empty values, which hides it and gives it the default widths.
        if (waterMarkList != null) {
            String isHaveLogoOne = "";
            String logoPositionOne = "";
            String logoUrlOne = "";
            int logoWidthOne = 0;
            int logoHeightOne = 0;
            if (waterMarkList.size() > 0) {
                WatermarkEntity log1 = waterMarkList.get(0);
                if (log1 != null) {
                    isHaveLogoOne = log1.isHaveLogo;
                    logoPositionOne = log1.logoPosition;
                    logoUrlOne = log1.logoUrl;
                    logoWidthOne = log1.logoWidth;
                    logoHeightOne = log1.logoHeight;
                }
            }

            String isHaveLogoTwo = "";
            String logoPositionTwo = "";
            String logoUrlTwo = "";
            int logoWidthTwo = 0;
            int logoHeightTwo = 0;
            if (waterMarkList.size() > 1) {
                WatermarkEntity log2 = waterMarkList.get(1);
                if (log2 != null) {
                    isHaveLogoTwo = log2.isHaveLogo;
                    logoPositionTwo = log2.logoPosition;
                    logoUrlTwo = log2.logoUrl;
                    logoWidthTwo = log2.logoWidth;
                    logoHeightTwo = log2.logoHeight;
                }
            }
            setHaveLogo(isHaveLogoOne, isHaveLogoTwo);
            setLiveLogoType(logoPositionOne, logoPositionTwo);
            setLiveLogoUrl(logoUrlOne, logoUrlTwo);
            setLiveLogoWH(logoWidthOne, logoHeightOne, logoWidthTwo, logoHeightTwo);
        }
    }

    /**
     * 设置是否显示logo
     *
     * @param isHaveLogo0
     * @param isHaveLogo1
     */
    private void setHaveLogo(String isHaveLogo0, String isHaveLogo1) {
        // Only the exact string "1" turns a logo on; null, empty or any other value turns it off.
        if (!TextUtils.isEmpty(isHaveLogo0) && "1".equals(isHaveLogo0)) {
            isHasLogo1 = true;
        } else {
            isHasLogo1 = false;
        }
        if (!TextUtils.isEmpty(isHaveLogo1) && "1".equals(isHaveLogo1)) {
            isHasLogo2 = true;
        } else {
            isHasLogo2 = false;
        }
    }

    /**
     * 设置logo显示类型
     *
     * @param logoPosition0
     * @param logoPosition1
     */
    private void setLiveLogoType(String logoPosition0, String logoPosition1) {
        live_logo_type_1 = logoPosition0; //1：左上，2：右上，3：左下，4：右下
        live_logo_type_2 = logoPosition1;

    }

    /**
     * 设置logo图片地址
     *
     * @param logoUrl0
     * @param logoUrl1
     */
    private void setLiveLogoUrl(String logoUrl0, String logoUrl1) {
        logo_imgUrl_1 = logoUrl0;
        logo_imgUrl_2 = logoUrl1;
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl1 = " + logoUrl0);
        Logcat.d("yzjlog", "setLiveLogoUrl imgUrl2 = " + logoUrl1);
        // The four logo views are looked up here, so this has to run before showLiveLogoImg or
        // updateAllLogoParams touch them.
        left_top_logo_img = (ImageView) $.id(R.id.left_top_logo_img).getView();
        right_top_logo_img = (ImageView) $.id(R.id.right_top_logo_img).getView();

        left_bottom_logo_img = (ImageView) $.id(R.id.left_bottom_logo_img).getView();
        right_bottom_logo_img = (ImageView) $.id(R.id.right_bottom_logo_img).getView();
    }

    /**
     * 设置logo_width logo_height
     *
     * @param logoWidthOne
     * @param logoHeightOne
     * @param logoWidthTwo
     * @param logoHeightTwo
     */
    private void setLiveLogoWH(int logoWidthOne, int logoHeightOne, int logoWidthTwo, int logoHeightTwo) {
        // Logo width follows the entity's aspect ratio at a fixed height of 14dp in portrait and
        // 20dp in landscape. For example, a 200x50 logo gives scale 4, so on a density of 3 the
        // portrait width is 4 * 42 = 168 px.
        if (logoWidthOne > 0 && logoHeightOne > 0) {
            float scale = (float) logoWidthOne / (float) logoHeightOne;
            logo_img1_width = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 14));
            logo_img1_width_land = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 20));
        } else {
            logo_img1_width = 61;
            logo_img1_width_land = 87;
        }
        if (logoWidthTwo > 0 && logoHeightTwo > 0) {
            float scale = (float) logoWidthTwo / (float) logoHeightTwo;
            logo_img2_width = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 14));
            logo_img2_width_land = (int) (scale * ScreenUtils.dip2px(activityWeakReference.get(), 20));
        } else {
            logo_img2_width = 61;
            logo_img2_width_land = 87;
        }
    }

    /**
     * logo图标加载url
     */
    private void setLogoImgUrl(String logoUrl, ImageView img) {
        // Skips loading once the activity is no longer valid, so Glide is never started for a
        // finished activity.
        if (CommonUtils.isActivityValid(activityWeakReference.get())) {
            Glide.with(activityWeakReference.get()).load(logoUrl).into(img);
        }
    }

    /**
     * 隐藏已显示的logo图标
     */
    private void hideAllLogoImg() {
        $.id(R.id.left_top_logo_img).gone();
        $.id(R.id.right_top_logo_img).gone();
        $.id(R.id.left_bottom_logo_img).gone();
        $.id(R.id.right_bottom_logo_img).gone();
    }

    /**
     * 显示logo图标
     *
     * @param live_log_type_1
     * @param live_log_type_2
     */
    private void showLiveLogoImg(String live_log_type_1, String live_log_type_2) {
        // Every logo view is hidden first, so a logo whose flag, position or URL is now empty does
        // not keep showing from an earlier call.
        hideAllLogoImg();
        // The first logo always uses left_top_logo_img and the second always uses
        // right_top_logo_img. The corner they land in comes from gravity set in
        // updateAllLogoParams, not from the view's name.
        if (isHasLogo1 && !TextUtils.isEmpty(live_log_type_1) && !TextUtils.isEmpty(logo_imgUrl_1)) {
            $.id(R.id.left_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_1, left_top_logo_img);
        }
        if (isHasLogo2 && !TextUtils.isEmpty(live_log_type_2) && !TextUtils.isEmpty(logo_imgUrl_2)) {
            $.id(R.id.right_top_logo_img).visible();
            setLogoImgUrl(logo_imgUrl_2, right_top_logo_img);
        }
        updateAllLogoParams(isPortrait());
    }

    /**
     * 更新logo方向
     *
     * @param isPortrait 是否是竖屏
     */
    private void updateAllLogoParams(boolean isPortrait) {
        // leftOrTop is always the horizontal inset from the anchored side and rightOrBottom is
        // always the vertical inset. Portrait uses 5dp and 12dp, landscape uses 50dp and 12dp. A
        // position outside "1" to "4" leaves that view's layout params as they were.
        if (isPortrait) {
            int logo_width = ScreenUtils.dip2px(activityWeakReference.get(), 14);
            int leftOrTop = ScreenUtils.dip2px(activityWeakReference.get(), 5);
            int rightOrBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
        } else {
            int logo_width = ScreenUtils.dip2px(activityWeakReference.get(), 20);
            int leftOrTop = ScreenUtils.dip2px(activityWeakReference.get(), 50);
            int rightOrBottom = ScreenUtils.dip2px(activityWeakReference.get(), 12);
            if (isHasLogo1 && !TextUtils.isEmpty(live_logo_type_1)) {
                if ("1".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_1)) {
                    setLogoParam(left_top_logo_img, logo_img1_width_land, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
            if (isHasLogo2 && !TextUtils.isEmpty(live_logo_type_2)) {
                if ("1".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, leftOrTop, rightOrBottom, 0, 0, 1);
                } else if ("2".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, 0, rightOrBottom, leftOrTop, 0, 2);
                } else if ("3".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, leftOrTop, 0, 0, rightOrBottom, 3);
                } else if ("4".equals(live_logo_type_2)) {
                    setLogoParam(right_top_logo_img, logo_img2_width_land, logo_width, 0, 0, leftOrTop, rightOrBottom, 4);
                }
            }
        }
    }

    /**
     * 动态修改logoImg的params
     *
     * @param view
     * @param width
     * @param height
     * @param marginLeft
     * @param marginTop
     * @param marginRight
     * @param marginBottom
     * @param type         1、left-top 2、right-top 3、left-bottom 4、right-bottom
     */
    private void setLogoParam(View view, int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom, int type) {
        if (view != null) {
            // The logo's parent must be a FrameLayout, or this cast throws. A type outside 1 to 4
            // keeps the previous gravity but still applies the size and margins.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            params.width = width;
            params.height = height;
            params.leftMargin = marginLeft;
            params.topMargin = marginTop;
            params.rightMargin = marginRight;
            params.bottomMargin = marginBottom;
            if (type == 1) {
                params.gravity = Gravity.TOP | Gravity.LEFT;
            } else if (type == 2) {
                params.gravity = Gravity.TOP | Gravity.RIGHT;
            } else if (type == 3) {
                params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else if (type == 4) {
                params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            view.setLayoutParams(params);
        }
    }

    private void doPauseResume() {
        Logcat.e(TAG, "doPauseResume status=" + status);
        // Status 4 is the state with the replay icon. Tapping restarts from position 0 and reports
        // "4".
        if (status == 4) {
            $.id(R.id.app_video_replay_icon).gone();
            seekToInner(0);
            Logcat.e("PauseMaxAD", "videoResumeInner seekTo doPauseResume ");
            videoResumeInner();
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay doPauseResume 0 ");
            statusChange(2);
            UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "4", mQpId, isTrySee, currentClarity);
        } else if (status == 2) {
            doPause();
            UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "8", mQpId, isTrySee, currentClarity);
        } else if (status == 3) {
            videoResumeInner();
            status = 2;
            Logcat.e("PauseMaxAD", "videoResumeInner retryToPlay doPauseResume 1 ");
            $.id(R.id.app_video_status).gone();
            Logcat.e("ZONE_P", "app_video_status GONE doPauseResume status=" + status);
            isUserMobileNetWork();
            showSpeed(true, false);
            UploadUtil.getInstance().ReportVideoStatus(activityWeakReference.get(), videoId, playerID, "9", mQpId, isTrySee, currentClarity);
        }
        Logcat.d(TAG, " doPauseResume()----------");
        // Runs after every branch so the play/pause icon matches whatever status the branch left.
        // Any other status only refreshes the icon.
        updatePausePlay();
    }

    private void doPause() {
        statusChange(3);
        videoView.onVideoPaused();
    }

    private void updatePausePlay() {
        // Status 2 shows the pause icon and removes the pause ad. Every other status shows the
        // play icon.
        if (status == 2) {
            $.id(R.id.app_video_play).image(R.drawable.pause_img);
            $.id(R.id.app_video_play_top).image(R.drawable.pause_img);
            hidePauseAd();
        } else {
            $.id(R.id.app_video_play).image(R.drawable.play_img);
            $.id(R.id.app_video_play_top).image(R.drawable.play_img);
        }
    }

    private void updateTrialDuration() {

        // Only trial videos accumulate trialDuration; for other videos the count stays where it
        // is.
        if (!isTrySee) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // 900ms 内只计一次
        if ((currentTime - lastTime) < 900) {
            return;
        }

        lastTime = currentTime;

        // A negative count moves up by 2 per tick and a non-negative one by 1, so -3 becomes -1
        // and then 1 after two ticks.
        if (trialDuration < 0) {
            trialDuration = trialDuration + 2;
        } else {
            trialDuration = trialDuration + 1;
        }
        Logcat.e("精细化视频播放中", "trialDuration=" + trialDuration);
    }

    public int getTrialDuration() {
        return trialDuration;
    }

    public void show(int timeout) {

        // While the screen is locked the whole call is ignored, including timer rescheduling.
        if (isLock) {
            return;
        }

        // The listener is told only on a hidden-to-shown change, and it must already be set. A
        // second show() while visible only refreshes the controls and the timer.
        if (!isShowing) {
            $.id(R.id.video_bottom_rl).visible();
            if (isFullScreen) {
                fullScreenShow(true);
            }
            isShowing = true;
            onControlPanelVisibilityChangeListener.change(true);
        }

        // Share and TV icons appear only for a timed show; timeout 0 leaves them as they are.
        if (isShowShareAndTv && timeout > 0) {
            setShareTvIconVisible(true);
        }

        showOrHideSnapButton(true); // 显示截图按钮

        updatePausePlay();
        $.id(R.id.app_video_finish).visible();
        $.id(R.id.app_tv_img).visible();
        $.id(R.id.app_feed_back).visible();
        $.id(R.id.app_video_share).visible();

        // In portrait the bottom bar made visible above is hidden again, and the top play button
        // replaces the landscape controls.
        if (isLandscape()) {
            $.id(R.id.app_video_title).visible();
            $.id(R.id.app_video_close_volume).visible();
            $.id(R.id.lock_screen_img).visible();
            $.id(R.id.app_video_play_top).gone();
            $.id(R.id.video_bottom_rl).visible();
        } else {
            $.id(R.id.app_video_title).gone();
            $.id(R.id.app_video_close_volume).gone();
            $.id(R.id.lock_screen_img).gone();
            $.id(R.id.app_video_play_top).visible();
            $.id(R.id.video_bottom_rl).gone();
        }

        $.id(R.id.v_controller_top_layer).visible();
        $.id(R.id.v_controller_bottom_layer).visible();
        $.id(R.id.fl_video_progress_container).visible();
        // Clears any pending message 2 so only one delayed hide is queued. A timeout of 0 keeps
        // the panel up until it is hidden some other way.
        handler.removeMessages(2);
        if (timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(2), timeout);
        }
        Logcat.d(TAG, "show(timeout)---------");
    }

    private void showOrHideSnapButton(boolean isShow) {
        // Each call that shows the button also posts a tracking event and a snapshot-ad report, so
        // every show() adds one more report.
        if (mCanShowSnapShotButton && isShow) {
            $.id(R.id.iv_video_snapshot).visibility(View.VISIBLE);

            if (activityWeakReference.get() instanceof BasePlayBackVideoActivity) {
                String from = ((BasePlayBackVideoActivity) activityWeakReference.get()).page;
                String sourceParams = ((BasePlayBackVideoActivity) activityWeakReference.get()).getSourceParams();
                RSDataPost.shared().addEvent("&page=" + from + "&block=S1001&rseat=jietu&act=2011&cont=" + videoId + sourceParams);
                ((BasePlayBackVideoActivity) activityWeakReference.get()).reportSnapShotAd(0); // 上报截屏广告
            }
        } else {
            $.id(R.id.iv_video_snapshot).visibility(View.GONE);
        }
    }

    public void setAulmEnable(boolean enable) {
        TextView aulmTextView = (TextView) $.id(R.id.app_video_album).getView();
        // Enabling switches the text to white and disabling switches it to grey, so the colour
        // always matches the enabled state.
        if (enable) {
            aulmTextView.setTextColor(ContextCompat.getColor(activityWeakReference.get(), R.color.white));
        } else {
            aulmTextView.setTextColor(ContextCompat.getColor(activityWeakReference.get(), R.color.color_b6b6b6));
        }
        aulmTextView.setEnabled(enable);
    }

    public void setVideoAudio(int audio) {
        this.audio = audio;

        // A value of 0 or below is treated as muted and shows the red icon.
        if (audio > 0) {
            volumeClose = false;
            $.id(R.id.app_video_close_volume).image(R.drawable.close_volume_normal);
        } else {
            volumeClose = true;
            $.id(R.id.app_video_close_volume).image(R.drawable.colse_volume_red);
        }
    }

    public void setRate(String value, String isClarityFree) {
        this.isClarityFree = isClarityFree;
        $.id(R.id.app_video_rate).text(value);
        // While casting, the casting panel's clarity label is updated to the same value.
        if (isDlnaing) {
            showDlnaRateNameView(value);
        }
        // value must not be null, because contains runs before the emptiness check below. The gold
        // colour is used only when the clarity is free ("1") and its name contains "1080".
        if ("1".equals(isClarityFree) && value.contains("1080")) {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#D5B25F"));
        } else {
            ((TextView) $.id(R.id.app_video_rate).getView()).setTextColor(Color.parseColor("#ffffff"));
        }
        // The clarity menu is hidden for an empty value or when the host activity is
        // ProjectActivity. The activity reference must still be live here, since it is
        // dereferenced without a check.
        if (!TextUtils.isEmpty(value) && !activityWeakReference.get().getClass().getName().equals(ProjectActivity.class.getName())) {
            $.id(R.id.app_video_rate).clickAble(true);
            showOrHideClarify(true);
        } else {
            showOrHideClarify(false);
        }
    }

    public void setFullScreenShow(boolean isShow) {
        $.id(R.id.app_video_fullscreen).visibility(isShow ? View.VISIBLE : View.GONE);
    }
}
