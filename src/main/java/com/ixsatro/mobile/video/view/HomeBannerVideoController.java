/*
 * Wraps an ijkplayer video view, inflated from a banner layout, and drives its overlays: the
 * status message, the loading indicator, the remaining-time label and the mobile-network prompt.
 * play() or clickContinuePlay() sets the path and starts the view. The player's info, completion
 * and error callbacks feed statusChange(), which swaps overlay views through the inner Query
 * helper. A main-looper Handler runs two self-rescheduling loops: a progress tick about once a
 * second that also detects stalls, and a loading counter that turns into an error after 30 ticks.
 * Hosts forward onPause, onResume and onDestroy so the loops are removed and playback stops, and
 * live and non-live playback take separate overlay paths throughout.
 */
package com.ixsatro.mobile.video.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.lang.ref.WeakReference;

import tcking.github.com.giraffeplayer.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放控制器，该控制器会控制播放器的所有状态
 */
public class HomeBannerVideoController {
    private static final String TAG = "HomeBannerVideoController";
    // 播放器状态
    private int STATUS_ERROR = -1;
    /**
     * Status codes are plain instance ints compared with ==; STATUS_IDLE is the starting value and
     * is treated like playing by onPause and onResume.
     */
    private int STATUS_IDLE =  0;
    private int STATUS_LOADING =  1;
    private int STATUS_PLAYING = 2;
    private int STATUS_PAUSE =  3;
    private int STATUS_COMPLETED = 4;
    private int STATUS_NO_NETWORK = 5;
	/**
	 * Holds the last value passed to statusChange; doPauseResume, onPause and onResume branch on
	 * it.
	 */
	private int status = STATUS_IDLE;

    /**
     * Each $.id(...) call replaces the helper's current target, so a chained setter acts on the
     * view looked up most recently.
     */
    private Query $; // 根布局Query，所有节点都可以在$中找到
    private View view;
    private final IjkVideoView videoView;
    private int defaultTimeout = 3000;
    private WeakReference<Activity> activityWeakReference;

    private long newPosition = -1;
    private boolean isShowing;
    /**
     * Set to true only by isUserMobileNetWork when the active network is mobile.
     */
    private boolean fristMobileNet = false;
    // 视频链接地址
    private String url;
    // 直播封面图地址
    private String liveImgUrl;
    // 是否是赛事直播
    private boolean isBannerLiving = false;

    // title
    private CharSequence title;


    private ImageView moveImage;
    private View bgView;
    //用户是否已经发起过移动网络播放请求
    private boolean isUseMobilePlay;
    private boolean isTrySee = false;


    /**
     * While true, the progress tick skips stall detection; play() and the first rendered frame set
     * it to false.
     */
    private boolean isPrepare = true;
    /**
     * Counts consecutive progress ticks in which the playback position did not move; it is reset
     * as soon as the position changes.
     */
    int loadCount = 0;

    
    /** 重新开始播放*/
    private final View.OnClickListener onClickListener =  new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Only the status button restarts playback; the play button shares this listener, but
            // its click is only reported to the analytics helper.
            if (v.getId() == R.id.app_video_status_but) {
                clickContinuePlay();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /** 播放出错*/
    private OnErrorListener onErrorListener = new OnErrorListener() {
        @Override
        public void onError(int what, int extra) {
        }
    };
    /** 播放完成*/
    private Runnable oncomplete = new Runnable() {
        @Override
        public void run() {

        }
    };

    private Runnable onClickVideoView = new Runnable() {
        @Override
        public void run() {

        }
    };



    private OnInfoListener onInfoListener = new OnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
        }
    };


    /** 显示或隐藏控制面板的监听器*/
    private OnControlPanelVisibilityChangeListener onControlPanelVisibilityChangeListener = new OnControlPanelVisibilityChangeListener() {
        @Override
        public void change(boolean isShowing) {
        }
    };

    public boolean isTrySee() {
        return isTrySee;
    }

    public void setTrySee(boolean trySee) {
        isTrySee = trySee;
    }

    public void setLiveImgUrl(String liveImgUrl) {
        this.liveImgUrl = liveImgUrl;
    }

    public boolean isUseMobilePlay() {
        return isUseMobilePlay;
    }

    public void setUseMobilePlay(boolean useMobilePlay) {
        isUseMobilePlay = useMobilePlay;
    }

    /** 继续播放*/
	public void clickContinuePlay(){
        // Clears the status overlay and shows loading, which also restarts the loading-timeout
        // loop. If the mobile-network prompt set isUseMobilePlay, the flag is cleared and playback
        // starts directly, skipping the network check in play(); otherwise play() runs the check
        // again.
        showStatus(false, "", "");
        showLoading(true);
        videoView.setVisibility(View.VISIBLE);
        if(isUseMobilePlay){
            isUseMobilePlay = false;
            videoView.setVideoPath(url);
            videoView.start();
        }else {
            play(url,isBannerLiving);
        }
	}
	
	/** 播放视频，传入视频地址以及是否是赛事直播*/
	public void play(String url,boolean isBannerLiving) {
        this.url = url;
        this.isBannerLiving = isBannerLiving;
        // playerSupport stays false when the native libraries failed to load; then only url and
        // the live flag are recorded and nothing plays.
        if(playerSupport){
            isPrepare = false;

            // For live playback the play overlay is hidden; an empty url goes to STATUS_ERROR,
            // which for live shows that overlay again with the cover image.
            if (isBannerLiving) {
                $.id(R.id.banner_video_play_rl).gone();
                if (TextUtils.isEmpty(url)) {
                    statusChange(STATUS_ERROR);
                } else {
                    showLoading(true);
                    videoView.setVideoPath(url);
                    videoView.start();
                }
            } else {
                // On a mobile network isUserMobileNetWork shows the prompt and returns true, so
                // playback waits for the continue button. On any other network, or none, it starts
                // at once together with the progress loop.
                if (!isUserMobileNetWork()){
                    // The remaining-time label stays hidden until buffering ends or the first
                    // frame renders.
                    $.id(R.id.app_video_currentTime_rl).visibility(View.GONE);
                    showLoading(true);
                    videoView.setVideoPath(url);
                    videoView.start();
                    sendProgressMessage();
                }
            }
        }

    }

    /**
     * 设置当前时间显示与否
     * @param isShow
     */
	public void setCurrentTimeVisiable(boolean isShow) {
        $.id(R.id.app_video_currentTime_rl).visibility(isShow ? View.VISIBLE : View.GONE);
    }

    private boolean playerSupport;

    /**
     * 显示状态
     * @param isShow
     * @param statusText
     * @param but
     */
    private void showStatus(boolean isShow, String statusText, String but) {
        // Every call hides the play overlay and shows the status container; isShow only toggles
        // the inner message. An empty button text hides the button, so showStatus(true, msg, "")
        // shows the text alone.
        $.id(R.id.banner_video_play_rl).gone();
        $.id(R.id.status_rl).visible();
        if (isShow) {
            $.id(R.id.app_video_status).visible();
            $.id(R.id.app_video_status_text).text(statusText);
            $.id(R.id.app_video_status_but).text(but);
            if (TextUtils.isEmpty(but)) {
                $.id(R.id.app_video_status_but).gone();
            } else {
                $.id(R.id.app_video_status_but).visible();
            }
        } else {
            $.id(R.id.app_video_status).gone();
            $.id(R.id.app_video_status_text).text("");
            $.id(R.id.app_video_status_but).text("");
        }
    }



    /**
     * 设置播放出错的监听器
     * @param onErrorListener
     * @return
     */
    public HomeBannerVideoController onError(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
        return this;
    }

    /** 设置视频返回按钮旁的标题*/
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    /** 播放暂停*/
    private void doPauseResume() {
        // After completion, toggling rewinds to 0 and restarts instead of resuming.
        if (status == STATUS_COMPLETED) {
            videoView.seekTo(0);
            videoView.start();
        } else {
            if (videoView.isPlaying()) {
                // STATUS_PAUSE matches no branch in statusChange, so this only records the status.
                statusChange(STATUS_PAUSE);
                videoView.pause();
            } else {
                videoView.start();

            }
        }
        updatePausePlay();
    }

    /** 更新播放/暂停按钮状态*/
    private void updatePausePlay() {
        if (videoView.isPlaying()) {
            $.id(R.id.app_video_play).image(R.drawable.btn_zanting);
        } else {
            $.id(R.id.app_video_play).image(R.drawable.btn_bofang);
        }
    }
    public void show(final int timeout) {
        // Only the first call while hidden shows the bottom control and notifies the listener;
        // updatePausePlay runs on every call.
        if (!isShowing) {
            showBottomControl(true);
            isShowing = true;

            onControlPanelVisibilityChangeListener.change(true);
        }
        updatePausePlay();
    }

    private void showBottomControl(boolean show) {
        $.id(R.id.app_video_play_rl).visibility(show ? View.VISIBLE : View.GONE);
    }


    public View getview() {
        return view;
    }

    /**
     * 构造方法
     * @param activity
     */
    public HomeBannerVideoController(FragmentActivity activity) {
        //检测libijkplayer.so是否能加载
        try {
            // Any Throwable from native loading, including link errors, is caught, and
            // playerSupport is then left false.
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            playerSupport = true;
        } catch (Throwable e) {
            Log.e("VideoController", "loadLibraries error", e);
        }

        // The weak reference keeps the activity collectable; once it is gone,
        // getConnectivityManager returns null and every network check reports false.
        activityWeakReference = new WeakReference<Activity>(activity);
        // Inflated without a parent, so the host must attach getview() itself.
        view = LayoutInflater.from(activity).inflate(R.layout.home_banner_video_player, null);

        $ = new Query(getview());
        moveImage = (ImageView) view.findViewById(R.id.move_img);
        videoView = (IjkVideoView) view.findViewById(R.id.video_view);
        bgView = view.findViewById(R.id.banner_bg);
        View liveBox = view.findViewById(R.id.app_video_box);
        // width is the shorter screen side, so the box keeps the portrait width in landscape. Its
        // height is width*ration: 1080 gives (int)(608.04) = 608 px.
        if(ScreenUtils.getScreenWidth(activity) < ScreenUtils.getScreenHeight(activity)){
            width = ScreenUtils.getScreenWidth(activity);
        }else {
            width = ScreenUtils.getScreenHeight(activity);
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, (int) (width*ration));
        liveBox.setLayoutParams(layoutParams);

        liveBox.setClickable(true);
        liveBox.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v1) {
                
                onClickVideoView.run();
                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
            }
        });
        // A stored color must be a string that Color.parseColor accepts; when none is stored, the
        // layout background stays.
        if (!TextUtils.isEmpty(SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BANNER_BG_COLOR))) {
            bgView.setBackgroundColor(Color.parseColor(SSPreference.getInstance().getString(SSPreference.PrefID.HOME_BANNER_BG_COLOR)));
        }
        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer imediaplayer) {
                // Both loops stop before the status switch so a pending tick cannot redraw
                // overlays over the completed state.
                handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                handler.removeMessages(MESSAGE_LOADING);

                if (isBannerLiving) {
                    $.id(R.id.banner_video_play_rl).visibility(View.GONE);
                }

                // A completion that arrives without a network is treated as network loss, not as
                // the end of the video.
                if (hasNetwork()) {
                    statusChange(STATUS_COMPLETED);
                    oncomplete.run();
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
            }
        });

        videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer imediaplayer, int what, int extra) {
                // 加载错误，停止进度条
                loadingCount = 0;
                // Stopping both loops here keeps the 30-tick timeout from raising a second error
                // after this one.
                handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                handler.removeMessages(MESSAGE_LOADING);

                if (isBannerLiving) {
                    $.id(R.id.banner_video_play_rl).visibility(View.GONE);
                }

                if (hasNetwork()) {
                    statusChange(STATUS_ERROR);
                    onErrorListener.onError(what, extra);
                } else {
                    statusChange(STATUS_NO_NETWORK);
                }
                // Returns true after handling the error itself.
                return true;
            }
        });

        videoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer imediaplayer, int what, int extra) {
                Logcat.d("videoview info", "onInfo what----" + what);

                switch (what) {
                    // Buffering start restarts the loading-timeout loop from 0, so each stall gets
                    // its own 30-tick allowance.
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        statusChange(STATUS_LOADING);
                        // 启动加载超时计数
                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);
                        handler.sendEmptyMessage(MESSAGE_LOADING);
                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                        // 加载完成，停止加载超时计数
                        loadingCount = 0;
                        // For live, overlays are hidden only if the view is actually playing;
                        // non-live shows the remaining-time label.
                        if(isBannerLiving){
                            if (videoView.isPlaying()) {

                                $.id(R.id.banner_video_play_rl).visibility(View.GONE);
                                $.id(R.id.app_video_currentTime_rl).visibility(View.GONE);
                            }
                        }else{
                            $.id(R.id.app_video_currentTime_rl).visibility(View.VISIBLE);
                        }


                        handler.removeMessages(MESSAGE_LOADING);

                        // 设置播放控制器状态显示为正在播放
                        if (videoView.isPlaying()) {
                            statusChange(STATUS_PLAYING);
                        }

                        // 启动进度条循环
                        sendProgressMessage();
                        break;
                    case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:

                        // The first rendered frame ends the preparing phase, so stall detection in
                        // the progress tick starts from here.
                        isPrepare = false;
                        loadingCount = 0;
                        handler.removeMessages(MESSAGE_LOADING);

                        if (isBannerLiving) {
                            $.id(R.id.banner_video_play_rl).visibility(View.GONE);
                            $.id(R.id.app_video_currentTime_rl).visibility(View.GONE);
                        } else {
                            $.id(R.id.app_video_currentTime_rl).visibility(View.VISIBLE);
                        }

                        // 设置播放控制器状态显示为正在播放
                        statusChange(STATUS_PLAYING);

                        break;
                    default:
                        break;
                }

                // The external listener sees every info code, including those handled above.
                onInfoListener.onInfo(what,extra);

                // Returns false.
                return false;
            }
        });

        //播放、继续播放、暂停按钮
        $.id(R.id.app_video_play).clicked(onClickListener);
        //错误信息界面的 重新播放按钮
        $.id(R.id.app_video_status_but).clicked(onClickListener);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView)view.findViewById(R.id.app_video_image);
        // 自动播放的加载动图
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse("res://"+activity.getPackageName()+"/2130838023"))
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
    }

    /**
     * Height-to-width ratio applied to the video box in the constructor.
     */
    float ration = 0.563f;
    private static final int MESSAGE_SHOW_PROGRESS = 1;
    private static final int MESSAGE_LOADING = 7;
    long oldPostion;
    /**
     * Bound to the main looper, so both loops touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Logcat.d("handler", "msg.what------" + msg.what);
            switch (msg.what) {
                case MESSAGE_SHOW_PROGRESS:

                    long pos = setProgress();
                    msg = obtainMessage(MESSAGE_SHOW_PROGRESS);
                    // The next tick is aligned to the next whole second of playback: at pos 2350
                    // ms the delay is 650 ms, landing near 3000.
                    sendMessageDelayed(msg, 1000 - (pos % 1000));

                    //每隔一秒检查是否在缓冲
                    if(!isPrepare){
                        Logcat.d(TAG, "oldPostion-----" + oldPostion);
                        Logcat.d(TAG, "pos-----" + pos);
                        // Two consecutive unchanged positions, roughly two seconds, show loading
                        // exactly once at loadCount 2. Any movement resets the count and hides
                        // loading, which also stops the timeout loop.
                        if (oldPostion == pos) {
                            loadCount++;
                            if (loadCount == 2) {
                                showLoading(true);
                            }
                        } else {
                            loadCount = 0;
                            showLoading(false);
                        }
                        oldPostion = pos;
                    }

                    break;
                case MESSAGE_LOADING:
                    Logcat.d(TAG, "loadingCount----"+loadingCount);
                    // 加载超过30秒视为出错
                    if (loadingCount >= 30) {
                        loadingCount = 0;
                        statusChange(STATUS_ERROR);
                        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
                        handler.removeMessages(MESSAGE_LOADING);
                    } else {
                        loadingCount++;
                        msg = obtainMessage(MESSAGE_LOADING);
                        sendMessageDelayed(msg, 1000);
                    }
                    break;
            }
        }
    };
    private int loadingCount = 0;

    /** 更新播放状态*/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void statusChange(int newStatus) {
        // The status is recorded first; PAUSE and IDLE match no branch and only update the field.
        status = newStatus;
        Logcat.d("videostatue", "videStatue------" + newStatus);
        // Live shows the play overlay with the cover from liveImgUrl when set. Non-live shows a
        // refresh message, and because isUseMobilePlay is cleared, its button goes back through
        // play().
        if (newStatus == STATUS_NO_NETWORK) {
            videoView.pause();
            if (isBannerLiving) {
                $.id(R.id.banner_video_play_rl).visible();
                videoView.pause();
                if(!TextUtils.isEmpty(liveImgUrl)){
                    SimpleDraweeView bannerBgImg = (SimpleDraweeView) $.id(R.id.banner_video_bg).view;
                    bannerBgImg.setImageURI(Uri.parse(liveImgUrl));
                }
            }else {
                updatePausePlay();
                isUseMobilePlay = false;
                showStatus(true, "没网了，请检查网络连接后重试", "点我刷新");

                showLoading(false);
            }
        }else if(newStatus == STATUS_COMPLETED){
            if (isBannerLiving) {
                $.id(R.id.banner_video_play_rl).visible();
                videoView.pause();
                if(!TextUtils.isEmpty(liveImgUrl)){
                    SimpleDraweeView bannerBgImg = (SimpleDraweeView) $.id(R.id.banner_video_bg).view;
                    bannerBgImg.setImageURI(Uri.parse(liveImgUrl));
                }
            }else {
                // Non-live completion only clears overlays; the completion callback runs after
                // this returns.
                hideAll();
            }
        }
        else if (newStatus == STATUS_ERROR) {
            if (isBannerLiving) {
                $.id(R.id.banner_video_play_rl).visible();
                videoView.pause();
                if(!TextUtils.isEmpty(liveImgUrl)){
                    SimpleDraweeView bannerBgImg = (SimpleDraweeView) $.id(R.id.banner_video_bg).view;
                    bannerBgImg.setImageURI(Uri.parse(liveImgUrl));
                }
            }else {
                // hideAll first calls showStatus(false, ...), so the message must be set after it
                // or it would be blanked.
                hideAll();
                isUseMobilePlay = false;

                showStatus(true, "没画面啦，别着急", "点我刷新");
            }
            videoView.pause();
        } else if (newStatus == STATUS_LOADING) {
            hideAll();
            showLoading(true);
        } else if (newStatus == STATUS_PLAYING) {
            hideAll();
        }
    }

    /**
     * Besides hiding views, this resets and stops the loading-timeout loop through
     * showLoading(false) and reports the panel as hidden.
     */
    private void hideAll() {
        showLoading(false);
        showBottomControl(false);
        showStatus(false, "", "");
        onControlPanelVisibilityChangeListener.change(false);

    }

    private int currentPosition;

    /** 暂停播放*/
    public void onPause() {
        // The panel is shown on pause. The position is saved only while playing or idle, and both
        // loops are removed so the handler stops polling a paused player.
        show(0);
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            videoView.pause();
            currentPosition = videoView.getCurrentPosition();
        }
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        handler.removeMessages(MESSAGE_LOADING);
    }



    /** 继续播放*/
    public void onResume() {
        // Resumes only from playing or idle, seeking to the saved position when it is above 0;
        // after an error, completion or no-network state nothing restarts here.
        if (status == STATUS_PLAYING || status == STATUS_IDLE) {
            if (currentPosition > 0) {
                videoView.seekTo(currentPosition);
            }
            videoView.start();
            sendProgressMessage();
        }
    }


    public void onDestroy() {
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        handler.removeMessages(MESSAGE_LOADING);
        if (videoView != null) {
            // stopPlayback runs after the loops are removed, so no pending tick reads the stopped
            // view.
            videoView.stopPlayback();
        }
    }


    /** 视频播放地址*/
    public String getUrl() {
        return url;
    }

    /**
     * 设置loading显示
     * @param isVisible
     */
    private void showLoading(boolean isVisible) {
        // Showing loading restarts the timeout loop; hiding it resets loadingCount and stops the
        // loop, so the indicator and the timeout stay in step.
        if (isVisible) {
            $.id(R.id.app_video_speed_rl).visible();
            $.id(R.id.app_video_loading).visible();
            $.id(R.id.video_speed_tv).visible();

            // 启动加载超时计数
            handler.removeMessages(MESSAGE_LOADING);
            handler.sendEmptyMessage(MESSAGE_LOADING);
        } else {
            // Hiding also sets a black background and clears any text on the container.
            $.id(R.id.app_video_speed_rl).backgroud(R.color.black);
            $.id(R.id.app_video_speed_rl).text("").gone();
            // 停止加载超时计数
            loadingCount = 0;
            handler.removeMessages(MESSAGE_LOADING);
        }

    }

    private boolean isUserMobileNetWork(){
        // Returns true and shows the continue prompt when the active network is mobile. It pauses
        // the view and sets isUseMobilePlay so the continue button starts playback directly.
        boolean flag = true;
        //使用移动网络时需要提示用户
        if (hasMobileNetwork()) {
            fristMobileNet = true;
            videoView.pause();
            isUseMobilePlay = true;
            showStatus(true, "您正在使用移动网络，土豪请继续", "继续观看");

        } else {
            //不是移动网络就不需要提示了
                flag = false;
        }
        return flag;
    }




    /**
     * Converts milliseconds to clock text: 3725000 gives 1 h 2 min 5 s, formatted as "01:02:05";
     * 65000 gives "01:05" because hours are omitted when zero.
     */
    private String generateTime(long time) {
        int totalSeconds = (int) (time / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        return hours > 0 ? String.format("%02d:%02d:%02d", hours, minutes, seconds) : String.format("%02d:%02d", minutes, seconds);
    }


    private long setProgress(){
        long position = videoView.getCurrentPosition();
        long duration = videoView.getDuration();

        // 显示剩余时间
        $.id(R.id.app_video_currentTime).text(generateTime(duration - position));

        return position;
    }
    /** 隐藏控制面板*/
    private void hide(boolean force) {
        // force hides the panel even when isShowing is already false, and it still notifies the
        // listener.
        if (force || isShowing) {
            showBottomControl(false);
            isShowing = false;

            onControlPanelVisibilityChangeListener.change(false);
        }
    }


    /** 开始播放*/
    public void start() {
        videoView.start();
    }

    /** 退出播放*/
    public void stop() {
        hideAll();
        videoView.stopPlayback();
    }

    /** 开始更新进度*/
    public void sendProgressMessage() {

        // The pending message is removed first so only one progress loop runs at a time.
        handler.removeMessages(MESSAGE_SHOW_PROGRESS);
        handler.sendEmptyMessage(MESSAGE_SHOW_PROGRESS);
    }




    /** 获取视频总时常*/
    public int getDuration() {
        return videoView.getDuration();
    }



    /**
     * 设置播放完成的监听器
     * @param complete
     * @return
     */
    public HomeBannerVideoController onComplete(Runnable complete) {
        this.oncomplete = complete;
        return this;
    }

    /**
     * 设置点击视频区域的事件
     * @param onClickVideoView
     * @return
     */
    public HomeBannerVideoController onClickVideoView(Runnable onClickVideoView) {
        this.onClickVideoView = onClickVideoView;
        return this;
    }

    /**
     * 判断是否在播放
     * @return
     */
    public boolean isPlaying() {
        return videoView != null ? videoView.isPlaying() : false;
    }
    /** 判断是否是WiFi连接*/
    public boolean hasWifi() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        // The active network type is compared with a fixed code; a missing manager or no active
        // network gives false.
        return ni != null && ni.getType() == 1;
    }


    /** 获取ConnectivityManager*/
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private ConnectivityManager getConnectivityManager() {
        // 这里使用WeakReference包装Activity，防止内存泄露
        if (activityWeakReference != null && activityWeakReference.get() != null) {
            return ((ConnectivityManager) (activityWeakReference.get()).getSystemService(Context.CONNECTIVITY_SERVICE));
        }
        return null;
    }

    public boolean hasMobileNetwork() {
        ConnectivityManager cm = getConnectivityManager();
        NetworkInfo ni = cm != null ? cm.getActiveNetworkInfo() : null;
        return ni != null && ni.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Only the two checked network types count; any other active type is reported as no network.
     */
    public boolean hasNetwork(){
        return hasWifi() || hasMobileNetwork();
    }

    public void onNetworkChanged() {

        // Live goes to the no-network overlay. Non-live pauses and shows the mobile prompt
        // whatever the actual network is, with isUseMobilePlay set so the continue button bypasses
        // the network check.
        if(isBannerLiving){
            videoView.pause();
            statusChange(STATUS_NO_NETWORK);
        }else {
            if (videoView != null) {
                videoView.pause();
            }
            hideAll();
            isUseMobilePlay = true;
            showStatus(true, "您正在使用移动网络，土豪请继续", "继续观看");
        }
    }



    public interface OnErrorListener {
        public void onError(int what, int extra);
    }

    public interface OnInfoListener {
        public void onInfo(int what, int extra);
    }

    public interface OnControlPanelVisibilityChangeListener {
        public void change(boolean isShowing);
    }


    int width;
    private ObjectAnimator moveAlphaAnimator;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private TranslateAnimation moveAnimation(){
        AnimationSet animationSet = new AnimationSet(true);
        // Slides from -20% of the parent's width to the full parent width, horizontally, over 2 s
        // and repeats forever.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -0.2f, Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(2000);

        translateAnimation.setRepeatCount(Animation.INFINITE);

        // The alpha animator fades the image 0→1→0 in the same 2 s period. Any previous one is
        // cancelled first so only one runs, and clearAnimation cancels it again.
        ObjectAnimator translateX = ObjectAnimator.ofFloat(moveImage, "alpha", 0f, 1, 0f);
        translateX.setDuration(2000);
        translateX.setRepeatCount(ValueAnimator.INFINITE);

        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        moveAlphaAnimator = translateX;
        translateX.start();

        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }

    private void startMoveAnimation(){
        if (moveImage != null) {
            moveImage.startAnimation(moveAnimation());
        }
    }
    private void clearAnimation(){
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if (moveImage != null) {
            moveImage.clearAnimation();
        }
    }

    /**
     * A small chaining helper over the inflated root. visible, gone, invisible, clicked, text and
     * visibility do nothing when no view was found, and image and text also skip views of the
     * wrong type.
     */
    class Query {
        private View view;

        private View rootView;

        public Query(View rootView) {
            this.rootView = rootView;
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public Query id(int id) {
            // The lookup result is kept until the next id call, so every chain must begin with
            // id().
            view = rootView.findViewById(id);
            return this;
        }

        public Query image(int resId) {
            if (view instanceof ImageView) {
                ImageView imageView = (ImageView) view;
                imageView.setImageResource(resId);
            }
            return this;
        }

        public Query backgroud(int resId) {
            view.setBackgroundResource(resId);
            return this;
        }

        public Query visible() {
            if (view != null)
                view.setVisibility(View.VISIBLE);
            return this;
        }

        public Query gone() {
            if (view != null)
                view.setVisibility(View.GONE);
            return this;
        }

        public Query invisible() {
            if (view != null)
                view.setVisibility(View.INVISIBLE);
            return this;
        }

        public Query clicked(View.OnClickListener handler) {
            if (view != null)
                view.setOnClickListener(handler);
            return this;
        }

        public Query text(CharSequence text) {
            if (view != null && view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(text);
            }
            return this;
        }

        public Query visibility(int visible) {
            if (view != null) {
                view.setVisibility(visible);
            }
            return this;
        }

    }

    public int getCurrentPosition() {
        // Reads directly from the view, unlike the position saved in onPause.
        return videoView.getCurrentPosition();
    }

}
