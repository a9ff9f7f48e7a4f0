/*
 * Plays a live stream inside a host activity: it binds the activity's player views, configures a
 * TXLivePlayer, checks and starts a stream URL, and turns player events into loading, playing,
 * error and no-network screens. init has to run first, because it registers the network receiver,
 * creates the handler, binds the views and builds the player. The host activity then drives
 * startPlay, pause, resume, onConfigurationChanged and destory. A weakly held handler fades the
 * controls after a delay, and taps on the video toggle them. Several paths cast the activity to
 * DirectBroadcastActivity, so the host must be that class.
 */
package com.ixsatro.mobile.video.chatballmodule.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.lang.ref.WeakReference;

public class DirectBroadcastPlayer implements ITXLivePlayListener,View.OnClickListener {
    private static final int MESSAGE_FADE_OUT = 2;
    private static final int MESSAGE_HIDE_CENTER_BOX = 4;
    /**
     * Action that init registers the network receiver for; NetworkReceiver checks each incoming
     * intent against it again before acting.
     */
    public static final String NET_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";//网络变化的Action
    public static final String VOLUME_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private Activity mAct;
    private int mCurrentRenderMode;
    private TXCloudVideoView video_view;//播放界面
    private ImageView zhibo_player_back_iv;//返回按钮
    private ImageView zhibo_player_share_iv;// 分享按钮
    private ImageView zhibo_close_sound_iv;//静音按钮
    private TextView zhibo_player_status_tv;
    private RelativeLayout zhibo_video_status;//错误状态的界面
    private TextView zhibo_video_status_text;  //提示用户信息状态内容
    private TextView zhibo_video_status_but;//点击重新加载按钮
    private RelativeLayout video_loading_animation_rl;
    private ImageView move_bg_img;//动画背景界面
    private ImageView move_img;//移动的动画界面
    private TextView zhibo_frist_loading_tv;//首次加载时显示即将播放的标题
    private RelativeLayout frist_loading_rl;//首次加载的界面
    private ImageView zhibo_video_volume_icon;//音量大小的图片
    private TextView zhibo_video_volume;//声音大小设置
    private LinearLayout zhibo_video_volume_box;// 声音框
    private View app_video_top_box;//播放界面顶部黑色区域
    private TextView zhibo_people_num_tv;//直播间观看人数
    private ImageView zhibo_people_num_iv;//直播间观看人数icon
    private ProgressBar zhibo_video_loading;//再缓冲状态的loading
    private TextView video_speed_tv;//播放速度
    private RelativeLayout zhibo_video_speed_rl;//放置播放时速度的界面
    private FrameLayout video_frame;//视频区域布局
    /**
     * Milliseconds the controls stay up before MESSAGE_FADE_OUT hides them; passing 0 to
     * showPlayController keeps them up instead.
     */
    private int defaultTimeout = 3000;
    /**
     * Set by the full-screen toggle when it requests an orientation, not read back from the
     * display; it decides which controls show and which first-load background is used.
     */
    private boolean isFullScreen = false;//是否全屏
    /**
     * Tracks whether the controls are shown so that a single tap on the video can toggle them.
     */
    private boolean showPlayController = true;//播放控制栏是否显示
    //音量
    MyVolumeReceiver volumeReceiver;
    //网络变化相关的广播
    NetworkReceiver networkReceiver;
    private MyHandler handler;
    private CharSequence mTitle;
    private boolean mIsPlaying;
    private TXLivePlayer mLivePlayer = null;
    private TXLivePlayConfig mPlayConfig;
    private String mPlayUrl;
    /**
     * Written by checkPlayUrl from the URL scheme before each start and passed to
     * TXLivePlayer.startPlay.
     */
    private int mPlayType = 0; // 0：rtmp直播， 1：flv直播， 5：实时rtmp
    private long mStartPlayTS = 0;
    private int mScreenWidthPixels;
    private int mCurrentRenderRotation;
    //播放类型
    public static final  int ACTIVITY_TYPE_PUBLISH = 1;
    public static final  int ACTIVITY_TYPE_LIVE_PLAY = 2;
    public static final  int ACTIVITY_TYPE_VOD_PLAY = 3;
    public static final  int ACTIVITY_TYPE_LINK_MIC = 4;
    public static final  int ACTIVITY_TYPE_REALTIME_PLAY = 5;
    /**
     * 播放类型
     */
    protected int mActivityType = ACTIVITY_TYPE_LIVE_PLAY;
    private boolean mHWDecode = true;// 是否采用硬解
    private int mPeopleNum = 0;//直播间观看人数

    private static final int CACHE_STRATEGY_FAST  = 1; //极速
    private static final int CACHE_STRATEGY_SMOOTH  = 2; //流畅
    private static final int CACHE_STRATEGY_AUTO  = 3; //自动

    /**
     * Codes that onPlayEvent passes to statusChange to choose which overlay and loading view to
     * show.
     */
    private int STATUS_ERROR = -1;//播放错误
    private int STATUS_IDLE = 0;//初始播放
    private int STATUS_LOADING = 1;//视频loading
    private int STATUS_PLAYING = 2;//正在播放
    private int STATUS_PAUSE = 3;//播放暂停
    private int STATUS_COMPLETED = 4;//播放完成
    private int STATUS_NO_NETWORK = 5;//没有网络

    private int status = STATUS_IDLE;//播放初始状态
    /**
     * Selects the branch the retry button takes; startPlay and that button both reset it to false.
     */
    private boolean fristStart = false;//第一次播放
    private boolean playOnMobileNetWork = false;//流量播放
    /**
     * The user's mute choice, flipped by the sound button; resume writes it back to the player
     * after pause has forced mute.
     */
    private boolean volumeClose = false;//关闭声音

    public DirectBroadcastPlayer(Activity mAct) {
        this.mAct = mAct;
    }

    public void setTitle(CharSequence title) {
        this.mTitle = title;
    }

    /**
     * Stores the count and updates the label at once if the views are bound; before init the value
     * is kept and initView writes it into the label.
     */
    public void setPeopleNum(int mPeopleNum) {
        this.mPeopleNum = mPeopleNum;
        if(zhibo_people_num_tv != null) {
            zhibo_people_num_tv.setText(this.mPeopleNum + "");
        }
    }


    public boolean isFullScreen(){

        return isFullScreen;
    }

    /**
     * 1.取得当前屏幕的宽度
     * 2.初始化handler
     * 3.开启广播接收者用来监听网络的变化
     * 4.初始化播放配置和播放器
     */
    public void init() {
        mScreenWidthPixels = ScreenUtils.getScreenWidth(mAct);
        handler = new MyHandler(this);
        networkReceiver = new NetworkReceiver();
        //注册广播接收者
            IntentFilter filter = new IntentFilter();
            filter.addAction(NET_ACTION);
            // Registered here and unregistered in destory, so each init call should be paired with
            // one destory.
            mAct.registerReceiver(networkReceiver, filter);
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        mPlayConfig = new TXLivePlayConfig();
        mPlayConfig.enableAEC(true);
        // With the minimum and maximum both 5, the automatic cache adjustment has a single value
        // to settle on, equal to the fixed cache time below.
        mPlayConfig.setMinAutoAdjustCacheTime(5);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setCacheTime(5);
        // Views are bound before the player exists, so startPlay can attach video_view to it.
        initView();
        // The null check stops a second init call from replacing an existing player; a new player
        // starts with the user's current mute choice.
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(mAct);
            mLivePlayer.setMute(volumeClose);
        }

    }

    /**
     * 1.判断url
     * 2.设置下播放器进入为播放状态
     * 3.开始播放
     * 4.是否提示用户使用流量播放
     * @param playUrl
     */
    public void startPlay(String playUrl) {
        mPlayUrl = playUrl;
        // checkPlayUrl also sets mPlayType, so it must run before the player starts; an invalid
        // URL shows a toast and leaves the player untouched.
        if (!checkPlayUrl(mPlayUrl)) {
            return;
        }

        showPlayController(defaultTimeout);

        // The view, listener, decoding mode, rotation, render mode and config are applied again
        // before every start, since stopPlay removes the listener.
        mLivePlayer.setPlayerView(video_view);
        mLivePlayer.setPlayListener(this);
        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        mLivePlayer.setConfig(mPlayConfig);

        int result = mLivePlayer.startPlay(mPlayUrl, mPlayType); // result返回值：0 success，非0表示启动失败

        // On a non-zero result nothing below runs, so the status overlay, isShowStatus and
        // mIsPlaying keep their earlier values.
        if (result != 0) {
            return;
        }

        fristStart = false;
        //显示loading
        showSpeed(true,true);
        zhibo_video_status.setVisibility(View.GONE);
        // Clearing the flag lets resume restore the sound setting again.
        isShowStatus = false;
        mStartPlayTS = System.currentTimeMillis();
        mIsPlaying = true;
        // On mobile data the host activity is asked to confirm; by this point playback has already
        // been started.
        if(hasMobileNetwork()) {
            ((DirectBroadcastActivity)mAct).ConfirmChangeMobileNet();
        }
    }

    /**
     * 停止录制并停止播放
     */
    public void stopPlay() {
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            // The listener is removed before stopping so that no further events reach onPlayEvent
            // and change the overlays.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        mIsPlaying = false;
    }

    /**
     * 未显示状态提示时恢复声音设置
     */
    public void resume() {
        // While an error or no-network message is shown, the player stays muted until the user
        // taps the retry button.
        if (isShowStatus) {
            return;
        }
        mLivePlayer.setMute(volumeClose);
    }

    /**
     * 1.尝试全屏操作
     * 2.重新设置播放区域大小
     * @param newConfig
     */
    public void onConfigurationChanged(Configuration newConfig){
        // Shows or hides the action bar and window full-screen flags to match isFullScreen, then
        // resizes the video frame for the new screen size.
        tryFullScreen(isFullScreen);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setPlayerLayoutParams();
        } else {
            setPlayerLayoutParams();
        }
    }

    /**
     * 用于关闭全屏模式
     */
    public void closeFullScreen(){
        // Acts only when this class had put the screen into full-screen mode.
        if(isFullScreen){
            mAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            updateFullScreenButton();
        }
    }

    /**
     * 暂停时将播放器静音
     */
    public void pause() {
        // Pausing only mutes the player; the stream keeps running, and a player that is not
        // playing is left as it is.
        if (!mLivePlayer.isPlaying()) {
            return;
        }
        mLivePlayer.setMute(true);
    }

    /**
     * 1.移除消息
     * 2.释放资源
     */
    public void destory() {
        // Pending fade-out and volume-box messages are dropped first, so neither runs against
        // released views.
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        handler.removeMessages(MESSAGE_FADE_OUT);

        // Each receiver is unregistered only when present and is then set to null, so a repeated
        // call does not unregister it twice.
        if (volumeReceiver != null) {
            mAct.unregisterReceiver(volumeReceiver);
            volumeReceiver = null;
        }
        if (networkReceiver != null) {
            mAct.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (mLivePlayer != null) {
            // The listener is cleared before stopping, so no late event calls statusChange during
            // teardown.
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }
        // After this point the player and activity are null, so startPlay, pause and resume need a
        // fresh init.
        if (video_view != null) {
            video_view.onDestroy();
            video_view = null;
        }

        clearAnimation();
        mPlayConfig = null;
        mAct = null;
    }

    /**
     * 根据是否全屏状态来显示界面的按钮，空间等信息
     */
    private void updateFullScreenButton(){
        // The top bar and viewer count are shown only in full screen; the callers handle the back
        // button.
        app_video_top_box.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        zhibo_people_num_iv.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        zhibo_people_num_tv.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
    }

    /**
     * 1.屏幕的宽度  高度
     * 2.当屏幕的宽度大于高度的时候（横屏）
     * 3.将宽度赋值给view,
     * 4.竖屏的情况下按16:9设置高度
     *
     */
    private void setPlayerLayoutParams() {
        ViewGroup.LayoutParams params = video_frame.getLayoutParams();
        int width = ScreenUtils.getScreenWidth(mAct);
        int height = ScreenUtils.getScreenHeight(mAct);
        if(width > height) {
            // On the model named MX5, landscape uses MATCH_PARENT instead of measured pixels;
            // tryFullScreen also skips the window flags for that model.
            if (Build.MODEL.equals("MX5")) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = width;
                params.height = height;
            }
        } else {
            params.width = width;
            // Integer division runs before the multiply: a width of 1080 gives 1080 / 16 = 67, and
            // 67 * 9 = 603.
            params.height = params.width / 16 * 9;
        }

        video_frame.setLayoutParams(params);
    }

    /**
     * The pending fade-out is removed before a new one is posted, so repeated taps extend the time
     * the controls stay up instead of stacking several hides.
     */
    private void showPlayController(int timeout) {
        showPlayController = true;
        zhibo_player_back_iv.setVisibility(View.VISIBLE);
        zhibo_people_num_iv.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        zhibo_people_num_tv.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        zhibo_player_share_iv.setVisibility(View.VISIBLE);
        zhibo_close_sound_iv.setVisibility(View.VISIBLE);
        zhibo_player_status_tv.setVisibility(View.VISIBLE);
        app_video_top_box.setVisibility(isFullScreen ? View.VISIBLE : View.GONE);
        handler.removeMessages(MESSAGE_FADE_OUT);
        if(timeout != 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MESSAGE_FADE_OUT), timeout);
        }
    }

    private void hidePlayController() {
        handler.removeMessages(MESSAGE_FADE_OUT);
        // In portrait the back button stays on screen while the other controls fade out.
        zhibo_player_back_iv.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
        zhibo_people_num_iv.setVisibility(View.GONE);
        zhibo_people_num_tv.setVisibility(View.GONE); //直播间观看人数
        zhibo_player_share_iv.setVisibility(View.GONE);
        zhibo_close_sound_iv.setVisibility(View.GONE);
        zhibo_player_status_tv.setVisibility(View.GONE);
        app_video_top_box.setVisibility(View.GONE);
        showPlayController = false;
    }

    /**
     * Set while the status overlay is shown; resume checks it to keep the player muted, and the
     * retry button or a successful startPlay clears it.
     */
    private boolean isShowStatus = false;
    private void showStatus(String statusText,String buttonText){
        isShowStatus = true;
        zhibo_video_status.setVisibility(View.VISIBLE);
        zhibo_video_status_text.setText(statusText);
        zhibo_video_status_but.setText(buttonText);
        //判断按钮状态
        if(TextUtils.isEmpty(buttonText)){
            zhibo_video_status_but.setVisibility(View.GONE);
        } else {
            zhibo_video_status_but.setVisibility(View.VISIBLE);
        }

    }

    /**
     * There are three outcomes. With show true and isFrist true, the first-load panel appears with
     * the title and sliding highlight. With show true and isFrist false, only the buffering
     * spinner appears and the slide stops. With show false, the whole speed area and the spinner
     * are hidden.
     */
    private void showSpeed(boolean show,boolean isFrist){
        zhibo_video_speed_rl.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show){
            zhibo_video_loading.setVisibility(isFrist ? View.GONE : View.VISIBLE);
            move_bg_img.setVisibility(isFrist ? View.VISIBLE : View.GONE);
            move_img.setVisibility(isFrist ? View.VISIBLE : View.GONE);
            zhibo_frist_loading_tv.setVisibility(isFrist ? View.VISIBLE : View.GONE);
            frist_loading_rl.setVisibility(isFrist ? View.VISIBLE : View.GONE);
            //赋值标题
            if(TextUtils.isEmpty(mTitle)){
                zhibo_frist_loading_tv.setText("");
            } else {
                zhibo_frist_loading_tv.setText("即将播放："+mTitle);
            }
            if(isFrist){
                // The background depends on isFullScreen as it stands when the panel is shown; a
                // later toggle does not swap it.
                if(isFullScreen){//横屏
                    frist_loading_rl.setBackgroundResource(R.drawable.video_frist_loading_pro_bg);
                } else {
                    frist_loading_rl.setBackgroundResource(R.drawable.video_frist_loading_lan_bg);
                }
                startMoveAnimation();
            } else {
                // Removing the background leaves the spinner directly over the video.
                zhibo_video_speed_rl.setBackgroundResource(0);
                clearAnimation();
            }
        } else {
            zhibo_video_loading.setVisibility(View.GONE);
        }
    }

    private void startMoveAnimation(){
        // move_img is null until initView binds it, and in that case no animation starts.
        if(move_img != null){
            move_img.startAnimation(moveAnimation());
        }
    }

    private void clearAnimation(){
        // The alpha animator started by moveAnimation() is cancelled here, and
        // move_img.clearAnimation() ends the running translate.
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
            moveAlphaAnimator = null;
        }
        if(move_img != null){
            move_img.clearAnimation();
        }
    }

    private ObjectAnimator moveAlphaAnimator;

    /**
     * The translate moves move_img from 0.2 of the parent width to the left of its start to one
     * full parent width to the right, every 2000 ms, and repeats without end because the repeat
     * count is -1. The alpha loop of 0 to 1 to 0 over the same period is started right here, while
     * the caller starts the returned translate.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private TranslateAnimation moveAnimation(){
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation=new TranslateAnimation(Animation.RELATIVE_TO_PARENT,-0.2f,Animation.RELATIVE_TO_PARENT,1.0f,
                Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f);
        translateAnimation.setDuration(2000);
        translateAnimation.setRepeatCount(-1);
        //设置图片 alpha变化
        ObjectAnimator changeAlpha;
        // The alpha animator is started at once, whenever moveAnimation() is called, and it
        // repeats until clearAnimation() cancels it. Any earlier one is cancelled first, so only
        // one alpha loop runs on move_img.
        changeAlpha = ObjectAnimator.ofFloat(move_img,"alpha",0f,1f,0f);
        changeAlpha.setDuration(2000);
        changeAlpha.setRepeatCount(-1);
        if (moveAlphaAnimator != null) {
            moveAlphaAnimator.cancel();
        }
        // Keeping the animator lets clearAnimation cancel an alpha loop that would otherwise
        // repeat forever.
        moveAlphaAnimator = changeAlpha;
        changeAlpha.start();
        animationSet.addAnimation(translateAnimation);
        return translateAnimation;
    }

    //按钮点击效果
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.zhibo_player_fullscreen_iv://当前按钮为无效按钮
                toggleFullScreen();
                break;
            case R.id.zhibo_video_status_but:
                // The overlay is hidden and the flag cleared first, so resume works again even if
                // the restart below returns early.
                isShowStatus = false;
                zhibo_video_status.setVisibility(View.GONE);
                // Both branches restart the same URL and show the first-load panel. Calling
                // showSpeed here keeps that panel visible even when startPlay returns early on a
                // bad URL or a failed start.
                if(fristStart){//第一次播放状态
                    fristStart = false;
                    startPlay(mPlayUrl);
                    //显示loading
                    showSpeed(true,true);
                } else {
                    zhibo_video_speed_rl.setVisibility(View.VISIBLE);
                    showSpeed(true,true);
                    startPlay(mPlayUrl);
                }
                break;
            case R.id.zhibo_close_sound_iv ://开关声音
                // The mute state is flipped first, and then the host activity is asked for the
                // headset status.
                setVideoVolume();
                ((DirectBroadcastActivity)mAct).getHeadsetStatus();
                break;
        }
    }

    //切换全屏
    private void toggleFullScreen() {
        // Only SCREEN_ORIENTATION_LANDSCAPE counts as landscape here; reverse landscape or any
        // portrait value leads to a landscape request.
        if (getScreenOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            // The back button is made visible again because hidePlayController hides it while in
            // full screen.
            zhibo_player_back_iv.setVisibility(View.VISIBLE);
        } else {
            isFullScreen = true;
            mAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Control visibility follows the new flag at once; the window flags change later, when
        // onConfigurationChanged calls tryFullScreen.
        updateFullScreenButton();
    }

    /**
     *
     * 提供全屏功能
     * @param isFullScreen true开启全屏  false关闭全屏
     */
    private void tryFullScreen(boolean isFullScreen) {
        //隐藏或显示ActionBar
        ActionBar actionBar = ((AppCompatActivity)mAct).getSupportActionBar();
        // The cast needs an AppCompatActivity host; if there is no support action bar, this step
        // is skipped.
        if (actionBar != null) {
            if (isFullScreen) {
                actionBar.hide();
            } else {
                actionBar.show();
            }
        }
        //MX5机型不设置全屏标志
        if (!Build.MODEL.equals("MX5")) {
            setFullScreen(isFullScreen);
        }
    }


    private void setFullScreen(boolean enabled) {
        // FLAG_FULLSCREEN is changed on the attributes object and only takes effect when it is
        // written back with setAttributes; FLAG_LAYOUT_NO_LIMITS goes through addFlags and
        // clearFlags.
        WindowManager.LayoutParams attrs = mAct.getWindow().getAttributes();
        if (enabled) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            mAct.getWindow().setAttributes(attrs);
            mAct.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAct.getWindow().setAttributes(attrs);
            mAct.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    private int getScreenOrientation() {
        // Combines the display rotation with the current width and height to tell whether the
        // device's natural orientation is portrait, then maps the rotation to an ActivityInfo
        // orientation.
        int screenOrientation = mAct.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mAct.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int orientation;
        //设备自然方向为竖屏

        if ((screenOrientation == Surface.ROTATION_0 || screenOrientation == Surface.ROTATION_180) && height > width ||
            (screenOrientation == Surface.ROTATION_90 || screenOrientation == Surface.ROTATION_270) && width > height) {
            // Natural-portrait case: ROTATION_90 at 1920 x 1080 maps to LANDSCAPE, and
            // ROTATION_180 at 1080 x 1920 maps to REVERSE_PORTRAIT.
            switch(screenOrientation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
            }
        }
        else {
            // Natural-landscape case, which a square display also reaches: ROTATION_0 at 1920 x
            // 1080 fails both tests and maps to LANDSCAPE, while ROTATION_90 at 1080 x 1920 maps
            // to PORTRAIT.
            switch(screenOrientation) {
                case Surface.ROTATION_0:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    break;
                default:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }
        return orientation;
    }


    /***
     * 网络状态回调
     * @param bundle
     */
    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * Holds the player only through a weak reference, so a delayed fade-out or volume-box message
     * cannot keep it and its activity alive; once the reference is cleared, messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<DirectBroadcastPlayer> zhiboPlayerWeakReference;

        public MyHandler(DirectBroadcastPlayer player) {
            zhiboPlayerWeakReference = new WeakReference<DirectBroadcastPlayer>(player);
        }

        @Override
        public void handleMessage(Message msg) {
            if(zhiboPlayerWeakReference == null || zhiboPlayerWeakReference.get() == null) return;
            switch (msg.what) {
                case MESSAGE_FADE_OUT:
                    zhiboPlayerWeakReference.get().hidePlayController();
                    break;
                case MESSAGE_HIDE_CENTER_BOX:
                    // Hides the volume box; endGesture posts this message 500 ms after a finger
                    // lift.
                    zhiboPlayerWeakReference.get().zhibo_video_volume_box.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Receives touches through the detector that initView attaches to video_view; only single taps
     * change anything here.
     */
    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstTouch;
        private boolean volumeControl;
        private boolean toSeek;

        @Override
        public boolean onDown(MotionEvent e) {
            firstTouch = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap toggles the controls, and showing them again restarts the 3000 ms fade.
            if (showPlayController) {
                hidePlayController();
            } else {
                showPlayController(defaultTimeout);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Returning true makes the detector report the event as consumed, so the touch
            // listener returns before reaching endGesture.
            return true;
        }
    }

    private void onVolumeSlide(float percent) {
    }

    private void setVideoVolume(){
        if(!volumeClose){
            volumeClose = true;
            zhibo_close_sound_iv.setImageResource(R.drawable.colse_volume_red);
        } else {
            volumeClose = false;
            zhibo_close_sound_iv.setImageResource(R.drawable.colse_volume_nomal);
        }
        // Applied at once; resume applies this choice again after pause has muted the player.
        mLivePlayer.setMute(volumeClose);
        Logcat.i("king","setVideoVolume: "+volumeClose);
    }

    private void endGesture() {
        //延时隐藏音量框
        handler.removeMessages(MESSAGE_HIDE_CENTER_BOX);
        // The volume box disappears 500 ms after the last finger lift, and removing the pending
        // message first makes each lift restart that delay.
        handler.sendEmptyMessageDelayed(MESSAGE_HIDE_CENTER_BOX, 500);
    }

    /**
     * 根据播放状态更新界面
     * @param status
     */
    private void statusChange(int status){
        // Each state decides whether the loading area shows. Error and no-network also mute
        // through pause, which only acts while the player reports playing, and show a refresh
        // prompt. Every call ends by asking the host for the headset status.
        if(status == STATUS_NO_NETWORK){ //没网络的状态
            pause();
            showStatus("没网了，请检查网络连接后重试","点我刷新");
            showSpeed(false,false);
        } else if(status == STATUS_COMPLETED){//播放完成的状态
            showSpeed(false,false);
        } else if(status == STATUS_ERROR){//错误回调
            showSpeed(false,false);
            pause();
            showStatus("别着急，您需要重新刷新一下","点我刷新");
        } else if(status == STATUS_LOADING){//loading状态
            showSpeed(true,false);
        } else if(status == STATUS_PLAYING){//播放状态
            showSpeed(false,false);
        } else if(status == STATUS_PAUSE){//播放暂停状态
            showSpeed(false,false);
        }
        ((DirectBroadcastActivity)mAct).getHeadsetStatus();
    }
    //网络相关
    private class NetworkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (NET_ACTION.equals(intent.getAction())) {
                // Mobile data asks the host to confirm, and only the UNKNOWN type leads to
                // noNetwork; Wi-Fi and any other type do nothing.
                if(SSDevice.Network.getType(context) == SSDevice.Network.Type.MOBILE){
                    onNetworkChanged();
                } else if(SSDevice.Network.getType(context) != SSDevice.Network.Type.WIFI
                        && SSDevice.Network.getType(context) == SSDevice.Network.Type.UNKNOWN){
                    noNetwork();
                }
            }
        }
    }

    private class MyVolumeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }


    private void setVideoAudio(int audioValue){

    }

    private void initView() {
        // Every id has to exist in the host layout, because several of the calls below use the
        // result directly.
        video_frame = (FrameLayout) mAct.findViewById(R.id.video_frame);
        video_view = (TXCloudVideoView) mAct.findViewById(R.id.video_view);
        app_video_top_box = mAct.findViewById(R.id.app_video_top_box);
        zhibo_close_sound_iv = (ImageView) mAct.findViewById(R.id.zhibo_close_sound_iv);
        zhibo_close_sound_iv.setOnClickListener(this);
        zhibo_video_volume_box = (LinearLayout) mAct.findViewById(R.id.zhibo_video_volume_box);
        zhibo_video_volume_icon = (ImageView) mAct.findViewById(R.id.zhibo_video_volume_icon);
        zhibo_video_volume = (TextView) mAct.findViewById(R.id.zhibo_video_volume);
        zhibo_player_back_iv = (ImageView) mAct.findViewById(R.id.zhibo_player_back_iv);
        zhibo_people_num_iv = (ImageView) mAct.findViewById(R.id.zhibo_people_num_iv);
        zhibo_people_num_tv = (TextView) mAct.findViewById(R.id.zhibo_people_num_tv);
        // Writes in a count that setPeopleNum stored before init.
        zhibo_people_num_tv.setText(mPeopleNum + "");
        zhibo_player_share_iv = (ImageView) mAct.findViewById(R.id.zhibo_player_share_iv);
        zhibo_player_status_tv = (TextView) mAct.findViewById(R.id.zhibo_player_status_tv);

        zhibo_video_status = (RelativeLayout) mAct.findViewById(R.id.zhibo_video_status);
        zhibo_video_status_text = (TextView) mAct.findViewById(R.id.zhibo_video_status_text);
        zhibo_video_status_but = (TextView) mAct.findViewById(R.id.zhibo_video_status_but);
        zhibo_video_status_but.setOnClickListener(this);

        zhibo_video_speed_rl = (RelativeLayout) mAct.findViewById(R.id.zhibo_video_speed_rl);
        zhibo_video_loading = (ProgressBar) mAct.findViewById(R.id.zhibo_video_loading);
        video_speed_tv = (TextView) mAct.findViewById(R.id.video_speed_tv);
        frist_loading_rl = (RelativeLayout) mAct.findViewById(R.id.frist_loading_rl);
        video_loading_animation_rl = (RelativeLayout) mAct.findViewById(R.id.video_loading_animation_rl);
        move_bg_img = (ImageView) mAct.findViewById(R.id.move_bg_img);
        move_img = (ImageView) mAct.findViewById(R.id.move_img);
        zhibo_frist_loading_tv = (TextView) mAct.findViewById(R.id.zhibo_frist_loading_tv);

        final GestureDetector gestureDetector = new GestureDetector(mAct, new PlayerGestureListener());
        video_view.setClickable(true);
        video_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the detector consumes the event, endGesture is skipped for it, so a lift
                // that completes a tap does not schedule hiding the volume box.
                if (gestureDetector.onTouchEvent(event))
                    return true;


                // 处理手势结束
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        endGesture();
                        break;
                }

                // Returning false leaves further handling, such as the clicks enabled by
                // setClickable, to the view.
                return false;
            }
        });
        // Sizes the frame once the views are bound; onConfigurationChanged sizes it again on each
        // rotation.
        setPlayerLayoutParams();
    }

    private void startLoadingAnimation(){

    }

    private void stopLoadingAnimation(){

    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Maps known player events to states; events not listed here and not negative change
        // nothing.
        if(event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN){ //正在播放的时候
            statusChange(STATUS_PLAYING);
        } else if(event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT){//网络断开的时候
            statusChange(STATUS_NO_NETWORK);
        } else if(event == TXLiveConstants.PLAY_EVT_PLAY_END){ //视频播放结束之后
            statusChange(STATUS_COMPLETED);
        } else if(event == TXLiveConstants.PLAY_EVT_PLAY_LOADING){//视频缓冲事件
            statusChange(STATUS_LOADING);
        }

        // Any negative event code also runs error handling, after whichever branch above has
        // matched.
        if (event < 0) {
            statusChange(STATUS_ERROR);
        }

    }

    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/"))) {
            Toast.makeText(mAct,"播放地址不合法，直播目前仅支持rtmp,flv播放方式!",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mActivityType == ACTIVITY_TYPE_LIVE_PLAY) {
            if (playUrl.startsWith("rtmp://")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://"))
                    && playUrl.contains(".flv")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            } else {
                Toast.makeText(mAct,"播放地址不合法，直播目前仅支持rtmp,flv播放方式!",Toast.LENGTH_SHORT).show();
                return false;
            }

        } else if (mActivityType == ACTIVITY_TYPE_REALTIME_PLAY) {
            // Real-time mode accepts any URL that passed the first check and uses type 5, the
            // value that the comment on mPlayType lists for real-time RTMP.
            mPlayType = 5;
        } else {
            Toast.makeText(mAct, "播放地址不合法，目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean hasWifi(){
        NetworkInfo ni = getConnectivityManager().getActiveNetworkInfo();
        // A null active network means no connection, so the method returns false.
        return ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private ConnectivityManager getConnectivityManager(){
        return (ConnectivityManager) mAct.getSystemService( Context.CONNECTIVITY_SERVICE  );
    }

    private boolean hasMobileNetwork(){
        return SSDevice.Network.getType(mAct) == SSDevice.Network.Type.MOBILE;
    }

    private boolean hasNetwork(){
        // True when either Wi-Fi, read through ConnectivityManager, or mobile data, read through
        // SSDevice, is detected.
        return hasWifi() || hasMobileNetwork();
    }

    /**
     * Called by the receiver whenever the connection type is mobile; the host activity decides
     * whether playback continues.
     */
    private void onNetworkChanged(){
        ((DirectBroadcastActivity)mAct).ConfirmChangeMobileNet();
    }

    /**
     * Called when the receiver sees the UNKNOWN type; the host activity decides whether to leave
     * the room.
     */
    private void noNetwork(){
        ((DirectBroadcastActivity)mAct).ConfirmQuitRoom();
    }
}
