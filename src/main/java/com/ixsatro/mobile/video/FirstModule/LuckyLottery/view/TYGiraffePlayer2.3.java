package com.ixsatro.mobile.video.FirstModule.LuckyLottery.view;

import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventAdapter;
import com.ixsatro.mobile.video.MultiVideoModule.MultiVideoView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.videoview.NavVideViewCallBack;
import com.ixsatro.mobile.video.videoview.VideoViewCallBack;

/**
 * Player controller that implements the callbacks of the video view, the multi-view and the IQY
 * player, and keeps the control panel's visibility in line with status, screen mode and feature
 * switches.
 */
public class TYGiraffePlayer2 implements RSVideoEventInterface, VideoViewCallBack, MultiVideoView.MultiVideoStateInterface, MultiVideoView.MultiVideoEventInterface, MultiVideoView.MultiDotVideoEventInterface, OnEventHandler, TYHomeTaskUtils.SecListener {
    Handler scoreHanlder;
    Runnable scoreRunnable;
    Handler taskHandler;
    Runnable taskRunnable;

    private String chatId;
    private boolean isLock;
    RelativeLayout marquee_rl;
    private RelativeLayout rl_event_fl;
    private IQYPlayer mIQYPlayer;
    private GestureDetector gestureDetector;

    /**
     * An empty isSkipAd leaves both labels untouched. "true" colours ad_tv and ad_jump_tv with the
     * VIP colour. Any other value makes only ad_tv white and leaves ad_jump_tv as it was.
     */
    public void setJumpAdImage(String isSkipAd, String mSkipText) {
        if (!TextUtils.isEmpty(isSkipAd)) {
            if (!TextUtils.isEmpty(mSkipText)) {
                $.id(R.id.ad_tv).text(mSkipText);
            }

            if(!TextUtils.equals(isSkipAd,"true")){
                ((TextView)$.id(R.id.ad_tv).getView()).setTextColor(rootView.getContext().getResources().getColor(R.color.white));

            }else{
                ((TextView)$.id(R.id.ad_tv).getView()).setTextColor(rootView.getContext().getResources().getColor(R.color.vip_text_color));
                ((TextView)$.id(R.id.ad_jump_tv).getView()).setTextColor(rootView.getContext().getResources().getColor(R.color.vip_text_color));

            }
        }
    }

    /**
     * The flag is stored before any early return, so fullScreenShow can still show the line later
     * even when this call leaves it hidden.
     */
    public void setLineStatus(boolean isHasLine) {
        this.isHasLine = isHasLine;
        if (!isHasLine) {
            $.id(R.id.app_video_line).gone();
        } else {
            // The line stays in its current state in multi-dot mode, during red rain or answer, or
            // when play controls are off.
            if (multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer || !isShowPlayControl) {
                return;
            }

            $.id(R.id.app_video_line).visible();
        }
    }

    /**
     * The view is tagged with its entity, so removeMarqueeView can find it again by that same
     * object.
     */
    public void addMarqueeView(View view, LiveVideoAdMessageEntity adMessageEntity) {
        marquee_rl = (RelativeLayout) $.id(R.id.text_message_rl).getView();
        marquee_rl.setVisibility(View.VISIBLE);
        view.setTag(adMessageEntity);
        marquee_rl.addView(view);
    }

    /**
     * Matching is by reference (==) on the tag, not by equals. The container is hidden once it has
     * no children left.
     */
    public void removeMarqueeView(LiveVideoAdMessageEntity adMessageEntity) {
        int count = marquee_rl.getChildCount();
        for (int i = 0; i < count; i++) {
            if (marquee_rl != null && marquee_rl.getChildAt(i) != null && adMessageEntity == marquee_rl.getChildAt(i).getTag()) {
                marquee_rl.removeView(marquee_rl.getChildAt(i));

                if (marquee_rl.getChildCount() == 0) {
                    marquee_rl.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showAdFullScreen(boolean isShow) {
        $.id(R.id.ad_video_fullscreen).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows or hides the control panel for the current screen mode. In full screen the result also
     * depends on lock, trial, ad and feature flags.
     */
    private void fullScreenShow(final boolean isShow) {

        // No control is touched in multi mode, multi-dot mode, red rain or answer, or when play
        // controls are off.
        if (multiView.isInMultiMode || multiView.isInMultDotiMode || multiView.isEnterRedRainOrAnswer || !isShowPlayControl) {
            return;
        }
        showTvShareImg(isShow);
        if (isShow) {
            $.id(R.id.video_bottom_rl).visible();
        } else {
            $.id(R.id.video_bottom_rl).gone();
        }
        // The line needs both isShow and isHasLine. Either one being false hides it.
        if (isShow && isHasLine) {
            if (!multiView.isInMultDotiMode) {
                $.id(R.id.app_video_line).visible();
            }
        } else {
            $.id(R.id.app_video_line).gone();
        }
        if (isFullScreen) {
            $.id(R.id.app_video_fullscreen).gone();//横屏下隐藏小屏按钮
            // Special pages hide every interactive control. Only the top box and the bottom
            // background follow isShow.
            if (isSpecialPage) {
                $.id(R.id.app_screen_change_img).visibility(View.GONE);
                $.id(R.id.app_text_video).visibility(View.GONE);
                $.id(R.id.switchscreen_prompt_img).visibility(View.GONE);
                $.id(R.id.app_lock_screen_off).visibility(View.GONE);
                $.id(R.id.app_video_close_volume).visibility(View.GONE);
                $.id(R.id.app_video_share).visibility(View.GONE);
                $.id(R.id.app_video_rate).visibility(View.GONE);
                $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
                $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
                $.id(R.id.app_connect_tv).visibility(View.GONE);
                $.id(R.id.send_barrage_img).gone();
                $.id(R.id.rv_live_gift).gone();
                $.id(R.id.ll_live_emoticon).gone();
                $.id(R.id.iv_live_red).gone();
                $.id(R.id.fl_live_answer_landscape).gone();
                $.id(R.id.fl_live_rain_landscape).gone();
                if (!multiView.isInMultDotiMode) {
                    $.id(R.id.bottem_bg).visibility(isShow ? View.VISIBLE : View.GONE);
                }
                $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
            } else {
                if (isShow) {
                    $.id(R.id.app_video_share).visible();
                    if (!multiView.isInMultDotiMode) {
                        $.id(R.id.app_video_rate).visible();
                    }
                    // While locked, volume and lock buttons stay hidden so the screen cannot be
                    // changed.
                    if (!isLock) {
                        $.id(R.id.app_video_close_volume).visible();
                    }
                    if (!isTrySee && !isLock) {
                        $.id(R.id.app_lock_screen_off).visible();
                    }
                    // The signal switch needs another source (hasSameTimeGames) and is blocked
                    // during ads, trial viewing and lock.
                    if (hasSameTimeGames && !isPlayAd && !isTrySee && !isLock) {
                        $.id(R.id.app_screen_change_img).visible();
                        TextView textView = (TextView) $.id(R.id.app_text_video).getView();
                        // The source label is shown only when it already has text.
                        if (isVideoNum && textView != null && !TextUtils.isEmpty(textView.getText().toString()))
                            $.id(R.id.app_text_video).visible();
                        else
                            $.id(R.id.app_text_video).gone();
                    }
                    /**
                     * 是否有权限打开弹幕开关
                     */
                    if ("1".equals(guid1) && isAbleBarrage) {
                        $.id(R.id.app_barrage_img).visible();
                        $.id(R.id.iv_live_gift_cont).visible();
                    } else {
                        $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
                        $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
                    }
                    /**
                     * 是否有权限弹出编辑弹幕布局
                     */
                    if (isShow && switchBarrage && "1".equals(guid1) && isAbleBarrage && checkPlayStatus()) {
                        $.id(R.id.send_barrage_img).visible();
                    } else {
                        $.id(R.id.send_barrage_img).gone();
                    }

                    if (!multiView.isInMultDotiMode) {
                        $.id(R.id.bottem_bg).visible();
                    }
                    // The event list is shown only when the adapter has at least one item.
                    if (aiEventAdapter != null && aiEventAdapter.getItemCount() > 0) {
                        rl_event_fl.setVisibility(View.VISIBLE);
                    }
                    // Gift and red-packet buttons need the switch, guid1 equal to "1", and a
                    // status that is neither no-network nor error.
                    if (isShow && switchGiftAndRed && "1".equals(guid1) && checkPlayStatus()) {
                        showGiftButton();
                        $.id(R.id.iv_live_red).visible();
                    } else {
                        $.id(R.id.rv_live_gift).gone();
                        $.id(R.id.iv_live_red).gone();
                    }
                    // Emoticons also need enableEmoticon, and showEmoticonButton further requires
                    // a non-empty chatId.
                    if (isShow && switchGiftAndRed && enableEmoticon && "1".equals(guid1) && checkPlayStatus()) {
                        showEmoticonButton();
                    } else {
                        $.id(R.id.ll_live_emoticon).gone();
                    }
                    if (switchRain) {
                        $.id(R.id.fl_live_rain_landscape).visible();
                    } else {
                        $.id(R.id.fl_live_rain_landscape).gone();
                    }
                    if (switchAnswer) {
                        $.id(R.id.fl_live_answer_landscape).visible();
                    } else {
                        $.id(R.id.fl_live_answer_landscape).gone();
                    }
                } else {
                    // Share becomes INVISIBLE rather than GONE, so it keeps its place in the
                    // layout.
                    $.id(R.id.app_video_share).invisible();
                    $.id(R.id.app_video_rate).gone();
                    $.id(R.id.app_video_close_volume).gone();
                    $.id(R.id.app_lock_screen_off).gone();
                    $.id(R.id.app_screen_change_img).gone();
                    $.id(R.id.switchscreen_prompt_tv).gone();
                    $.id(R.id.switchscreen_prompt_img).gone();
                    $.id(R.id.app_text_video).gone();
                    $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
                    $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
                    $.id(R.id.send_barrage_img).gone();
                    $.id(R.id.rv_live_gift).gone();
                    $.id(R.id.ll_live_emoticon).gone();
                    $.id(R.id.iv_live_red).gone();
                    $.id(R.id.fl_live_answer_landscape).gone();
                    // The rain entry stays as it is while isRedRainDown is set.
                    if (!isRedRainDown) {
                        $.id(R.id.fl_live_rain_landscape).gone();
                    }
                    $.id(R.id.bottem_bg).gone();
                    rl_event_fl.setVisibility(View.GONE);
                }
                // During trial viewing the connect label is always hidden. Otherwise it shows only
                // with the panel and when isNoMatchLiving is false.
                if (isTrySee) {
                    $.id(R.id.app_connect_tv).visibility(View.GONE);
                } else
                    $.id(R.id.app_connect_tv).visibility(isShow && !isNoMatchLiving ? View.VISIBLE : View.GONE);
                $.id(R.id.app_video_top_box).visibility(isShow ? View.VISIBLE : View.GONE);
            }
            // The system navigation is hidden again after every full-screen update.
            hideFullScreenNavigation();
        } else {
            // In the small screen every full-screen-only control is hidden, whatever the value of
            // isShow.
            $.id(R.id.app_video_top_box).gone();
            $.id(R.id.app_video_close_volume).gone();
            $.id(R.id.app_video_rate).gone();
            $.id(R.id.app_video_share).gone();
            $.id(R.id.bottem_bg).gone();
            $.id(R.id.app_connect_tv).visibility(View.GONE);
            $.id(R.id.app_barrage_img).visibility(View.INVISIBLE);
            $.id(R.id.iv_live_gift_cont).visibility(View.INVISIBLE);
            $.id(R.id.fl_live_answer_landscape).visibility(View.INVISIBLE);
            $.id(R.id.fl_live_rain_landscape).visibility(View.INVISIBLE);
            $.id(R.id.send_barrage_img).visibility(View.GONE);
            $.id(R.id.rv_live_gift).gone();
            $.id(R.id.ll_live_emoticon).gone();
            $.id(R.id.iv_live_red).gone();
            $.id(R.id.fl_live_answer_landscape).gone();
            $.id(R.id.fl_live_rain_landscape).gone();
            $.id(R.id.app_video_fullscreen).visibility(View.GONE);//小屏幕下隐藏大屏按钮
            $.id(R.id.app_lock_screen_off).gone();
            $.id(R.id.app_screen_change_img).gone();
            $.id(R.id.switchscreen_prompt_tv).gone();
            $.id(R.id.switchscreen_prompt_img).gone();
            $.id(R.id.app_text_video).gone();
            rl_event_fl.setVisibility(View.GONE);
        }
    }

    private void showEmoticonButton() {
        if (!TextUtils.isEmpty(chatId)) {
            $.id(R.id.ll_live_emoticon).visible();
        } else {
            $.id(R.id.ll_live_emoticon).gone();
        }
    }

    /**
     * True for every status except no-network and error. The gift, emoticon and barrage-send
     * buttons use this check.
     */
    public boolean checkPlayStatus() {
        return !(status == STATUS_NO_NETWORK || status == STATUS_ERROR);
    }


    private int STATUS_ERROR = -1;
    private int STATUS_IDLE;
    private int STATUS_LOADING;
    private int STATUS_PLAYING;
    private int STATUS_PAUSE;
    private int STATUS_COMPLETED;
    private int STATUS_NO_NETWORK;

    private int status;

    private View rootView;
    private AIEventAdapter aiEventAdapter;
    private Handler handler;
    private Query $;
    private long pauseTime;

    public RSVideoView videoView;
    public MultiVideoView multiView;
    private boolean isPlayAd;
    private boolean isTrySee;
    private boolean isFullScreen;
    private boolean isHasLine;
    public boolean switchBarrage;
    public boolean switchGiftAndRed;
    public boolean enableEmoticon;
    public boolean switchRain;
    public boolean switchAnswer;
    private boolean isAbleBarrage;
    private String guid1;
    private boolean isSpecialPage;
    private boolean hasSameTimeGames;//是否有相关信号源
    private boolean isScoreTiming;
    private boolean isVideoNum;

    public NavVideViewCallBack callBack;

    private float brightness;
    private int volume;
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener;
    private boolean isRedRainDown;

    /**
     * Exceptions from the IQY player are swallowed so that onPause always runs.
     */
    public void onActivityPause() {
        Logcat.d("GiraffePlayer2", "onActivityPause");
        pauseTime = System.currentTimeMillis();
        Logcat.d("GiraffePlayer2", "status-----------" + status);
        try {
            if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
                mIQYPlayer.onVideoPaused();
            }
        } catch (Exception e) {
        }
        onPause();
    }

    /**
     * Same as onActivityPause, but it stops the IQY player instead of pausing it, and does so even
     * when it is not playing.
     */
    public void onActivityDlnaPause() {
        Logcat.d("GiraffePlayer2", "onActivityPause");
        pauseTime = System.currentTimeMillis();
        Logcat.d("GiraffePlayer2", "status-----------" + status);
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.stop();
            }
        } catch (Exception e) {
        }
        onPause();
    }

    /**
     * Ads are not rewound, so an ad resumes where it left off. Other content is put to sleep and
     * reset to position 0.
     */
    public void onPause() {
        if (status == STATUS_PLAYING || status == STATUS_IDLE || status == STATUS_LOADING) {
            videoView.sleepVideo();
            if (!isPlayAd) {
                videoView.seekTo(0);
            }
            if (multiView != null) {
                multiView.sleepMultiDotPlayer();
            }
            Logcat.d("GiraffePlayer2", "sleepVideo --------");
        }
        // Pending handler messages are cleared so that delayed UI updates do not fire while
        // paused.
        handler.removeMessages(2);
        handler.removeMessages(4);

        try {
            if ($.id(R.id.app_video_brightness_box).isVisibility() || $.id(R.id.app_video_volume_box).isVisibility()) {
                $.id(R.id.app_video_brightness_box).gone();
                $.id(R.id.app_video_volume_box).gone();
                $.id(R.id.app_video_fastForward_box).gone();
            }
        } catch (Exception e) {
        }
        handler.removeMessages(5);
        handler.removeMessages(7);
        handler.removeMessages(6);
        handler.removeMessages(8);
        handler.removeMessages(10);
        // The score runnable is removed only when score timing is active. Task callbacks are
        // always removed.
        if (isScoreTiming) {
            scoreHanlder.removeCallbacks(scoreRunnable);
        }
        taskHandler.removeCallbacks(taskRunnable);
    }

    /**
     * status is assigned first, so checkPlayStatus and the other helpers called below already see
     * the new value.
     */
    private void statusChange(int newStatus) {
        Logcat.d("GiraffePlayer2", "状态变化！newStatus=" + newStatus);

        status = newStatus;
        if (newStatus == STATUS_NO_NETWORK) {
            if (multiView.isInMultiMode) {
                multiView.showExitAnim();
            } else if (multiView.isInMultDotiMode) {
                multiView.showExitMultiAnimation();
            }
            // Barrage and gift entries are disabled rather than hidden, and are enabled again on
            // STATUS_PLAYING.
            $.id(R.id.app_barrage_img).clickAble(false);
            $.id(R.id.iv_live_gift_cont).clickAble(false);
            $.id(R.id.send_barrage_img).gone();
            $.id(R.id.rv_live_gift).gone();
            $.id(R.id.ll_live_emoticon).gone();
            $.id(R.id.iv_live_red).gone();
            hidePerformGiftLayout(false);
            playPause();
            Logcat.d("GiraffePlayer2", "statusChange-----no network------");
            showStatus("没网了，请检查网络连接后重试", "点我刷新");
            hideAll();
            showLiveBoxError();
        } else if (newStatus == STATUS_COMPLETED) {
            if (multiView.isInMultiMode) {
                multiView.showExitAnim();
            }
            hideAll();
        } else if (newStatus == STATUS_ERROR) {
            if (multiView.isInMultiMode) {
                multiView.showExitAnim();
            } else if (multiView.isInMultDotiMode) {
                multiView.showExitMultiAnimation();
            }
            $.id(R.id.app_barrage_img).clickAble(false);
            $.id(R.id.iv_live_gift_cont).clickAble(false);
            $.id(R.id.send_barrage_img).gone();
            $.id(R.id.rv_live_gift).gone();
            $.id(R.id.ll_live_emoticon).gone();
            $.id(R.id.iv_live_red).gone();
            hidePerformGiftLayout(false);
            hideAll();
            playPause();
            Logcat.d("GiraffePlayer2", "statusChange----- error------");
            // The retry message depends on whether a live match exists.
            if (isNoMatchLiving) {
                showStatus("别着急，您需要重新刷新一下", "点我刷新");
            } else showStatus("别着急，看看其他演播室\n或者", "点我刷新");
            showLiveBoxError();
        } else if (newStatus == STATUS_LOADING) {
            // Loading shows the speed indicator. Pause hides it.
            showSpeed(true, false);
        } else if (newStatus == STATUS_PLAYING) {
            $.id(R.id.app_barrage_img).clickAble(true);
            $.id(R.id.iv_live_gift_cont).clickAble(true);
            $.id(R.id.app_video_status).gone();
            hidePerformGiftLayout(true);
            hideAll();
            hideLiveBoxLoading();
        } else if (newStatus == STATUS_PAUSE) {
            showSpeed(false, false);
        }
    }

    public void hideAll() {
        showSpeed(false, false);
        onControlPanelVisibilityChangeListener.change(false);
    }

    /**
     * -1 marks volume and brightness as unset for the next gesture. Message 4 is posted 500 ms
     * later, and any earlier pending one is removed first, so only one is queued.
     */
    public void endGesture() {
        volume = -1;
        brightness = -1f;

        handler.removeMessages(4);
        handler.sendEmptyMessageDelayed(4, 500);
    }

    private boolean isNoMatchLiving;

    private boolean isShowPlayControl;

    /**
     * On a mobile network, playback is paused before the continue prompt appears.
     */
    private void isUserMobileNetWork() {
        if (hasMobileNetwork()) {
            playPause();
            showStatus("您正在使用移动网络，土豪请继续", "继续观看");
        }
    }

    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    @Override
    public void showTvShareImg(boolean show) {
        if (callBack != null) {
            callBack.showTvShareImg(show);
        }
    }

    @Override
    public void onTouchPlayer() {
        // Touches are forwarded only while screenClickAble is set.
        if (screenClickAble) {
            callBack.onTouchPlayer();
        }
    }

    private boolean screenClickAble;
}
