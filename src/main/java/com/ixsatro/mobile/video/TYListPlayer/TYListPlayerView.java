/*
 * Runs one list item's video inside a FrameLayout that stacks a video view, a menu overlay and a
 * state overlay. showPlayerWithVid stores the vid and index and asks the logic controller for
 * authorization. onAuthSucc then calls startPlay, which checks the network type before handing the
 * URL to the video view. Video callbacks switch the state overlay and the MainActivity screen-on
 * flag. A shared RSSecTask ticker, registered only while rendering or resumed, refreshes progress
 * and counts ticks toward a score report. Clicks, buys, end of playback and score reports go out
 * through apListener, which must be set before these events to receive them.
 */
package com.ixsatro.mobile.video.TYListPlayer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.config.VideoPlayConfigManager;
import com.ixsatro.mobile.video.utils.NewsUtils;

/**
 * The view is its own listener for video events, authorization results, state-overlay button
 * clicks and timer ticks, so all player logic lives in these callbacks.
 */
public class TYListPlayerView extends FrameLayout implements RSVideoEventInterface, TYListPlayerLogicControl.OnAuthResultListener, TYListPlayerStateView.OnPlayerStateBtnClick, RSSecTask.SecListener {

    private Context mContext;
    /**
     * init passes this value to setTag on every instance.
     */
    public static final int viewTag = 66881;
    private Activity activity;

    private RSVideoView mVideo = null;
    private TYListPlayerMenuView menuView = null;
    private TYListPlayerStateView stateView = null;
    /**
     * Set true by showPlayerWithVid and false on removal or destroy; canOpe requires it.
     */
    public boolean isInView = false;  // 是否在view中出现
    /**
     * Holds the length from the last readyToPlay callback and stays -1 until the first one.
     */
    public int totLen = -1;


    private TYListPlayerLogicControl logic = null;

    /**
     * An empty value means there is no authorized URL, so onNetStateChange will not start playback
     * on wifi.
     */
    private String curUrl = "";
    /**
     * Starts at -1, so the first onNetStateChange with any other value is not skipped.
     */
    private int curNetType = -1;
    /**
     * Only the first readyToPlay applies the global mute setting.
     */
    private boolean isFirstPlay = true;
    private String curVid = "";
    private int curInd = -1;
    /**
     * lastCurPos is updated on each tick while playing and reset by startPlay; onRetryClicked
     * copies it into replaySeek to resume from that point.
     */
    private int replaySeek = 0;
    private int lastCurPos = 0;

    /**
     * Number of timer ticks after render start before onReportScore fires once.
     */
    private int scoreCutMax = 30;
    private int scoreCut = 0;
    private boolean startCutScore = false;

    public TYListPlayerView(Context context) {
        super(context);
        init(context);
    }

    public TYListPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
       init(context);
    }

    public TYListPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
      init(context);
    }

    /**
     * Children are added video first, then menu, then state, so the state overlay draws on top of
     * the menu and the menu on top of the video.
     */
    public void init(Context _context){
        this.mContext = _context;
        this.activity = NewsUtils.getActivity(this.mContext);

        mVideo = new RSVideoView(_context);
        mVideo.setEventListener(this);
        mVideo.setLayoutParams(RSEngine.getParentSize());
        this.addView(mVideo);

        menuView = new TYListPlayerMenuView(_context);
        menuView.setLayoutParams(RSEngine.getParentSize());
        // The new mute value is written to the global config and read back, so this player and
        // later players share one setting.
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mVideo != null){
                    boolean curMute = !mVideo.getIsMute();
                    VideoPlayConfigManager.getInstance().setAllVideoMute(curMute);
                    mVideo.setMute(VideoPlayConfigManager.getInstance().isAllVideoMute());
                    menuView.setMuteState();
                }
            }
        });
        this.addView(menuView);

        stateView = new TYListPlayerStateView(_context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        this.addView(stateView);

        logic = new TYListPlayerLogicControl(_context);
        logic.mListener = this;
        this.setTag(viewTag);

        // 设置屏幕点击
        this.setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayerClick();
            }
        });
    }

    public void setScoreCutMax(int _max){
        scoreCutMax = _max;
    }

    // 播放一个新的vid
    public void showPlayerWithVid(String vid, final String title, int ciPosition){
        curVid = vid;
        curInd = ciPosition;
        isInView = true;
        stateView.setTitle(title);
        menuView.setTitle(title);
        stateView.setFirstLoadingState();
        logic.getAuth(vid);
    }

    // 销毁视频
    public void destroyVdieo(){
        // apListener is cleared first so no outside callbacks fire during teardown.
        apListener = null;
        RSSecTask.shared().setSecListener(null);
        isInView = false;
        logic.destroy();
        stateView.destroy();
        menuView.destroy();
        keepAllLight(false);
        if(mVideo != null)
            mVideo.destroy();
    }

    public void sleepVideo(){
        if(mVideo != null)
            mVideo.sleepVideo();
    }

    public void wakeupVideo(){
        if(mVideo != null)
            mVideo.wakeUpVideo(this);
    }

    /**
     * Exceptions from stop are swallowed so the screen flag and the optional removal still run.
     */
    public void stop(boolean fromParent){
        try{
            if(mVideo != null)
                mVideo.stop();
        }catch (Exception e){}
        keepAllLight(false);
        if(fromParent)
            removeFromParent();
    }

    public void removeFromParent(){
        try{
            // Clearing vid and index means later click reports carry "" and -1.
            curVid = "";
            curInd = -1;
            isInView = false;
            RSSecTask.shared().setSecListener(null);
            stateView.resetStateView();
            menuView.resetMenu();

            ViewGroup parent = (ViewGroup)this.getParent();
            if(parent != null){
                parent.removeView(this);
            }
        }catch (Exception e){}
    }

    // 播放一个真实url地址
    public void startPlay(String url){
        this.curUrl = url;
        lastCurPos = 0;
        int netType = RSNetUtils.getNetConnectType(this.getContext());
        this.curNetType = netType;
        keepAllLight(false);
        // On mobile or no network the URL is not given to the video, so hasUrl stays false and a
        // later switch to wifi calls startPlay again.
        if (netType == 1) { // mobile
            stateView.setMobileState();
        } else if (netType == 0) { // none
            stateView.setNoNetState();
        } else {
            if (mVideo != null) {
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(url, false, true, false);
                keepAllLight(true);
            }
        }
    }

    // 同意屏幕常亮
    public void keepAllLight(boolean keep){
        // The screen-on flag is changed only when the hosting activity is a MainActivity.
        if(this.activity != null && this.activity instanceof MainActivity)
            ((MainActivity)activity).keepScreenLight(keep);
    }

    public void onNetStateChange(int type){
        // Repeated reports of the same network type are ignored, so the player is not paused or
        // resumed twice.
        if(curNetType == type){
            return;
        }

        curNetType = type;
        keepAllLight(false);
        if (curNetType == 0) { // none
            stateView.setNoNetState();
            if (mVideo != null)
                mVideo.pause();
        } else if (curNetType == 1) { // mobile
            stateView.setMobileState();
            if (mVideo != null)
                mVideo.pause();
        } else { // wifi
            // Without an authorized URL (before authorization or after it failed) there is nothing
            // to resume.
            if (curUrl.isEmpty()) {
                return;
            }
            // This branch covers playback that was held back on mobile or no network, so it needs
            // a fresh start instead of a resume.
            if (mVideo != null && !mVideo.hasUrl()) {
                startPlay(curUrl);
                return;
            }
            stateView.setPlayingState();
            if (mVideo != null) {
                mVideo.resume();
                keepAllLight(true);
            }
        }
    }

    @Override
    public void prepair() {

    }

    @Override
    public void readyToPlay(int totLen) {
        this.totLen = totLen;
        if (isFirstPlay) {
            isFirstPlay = false;
            if(mVideo != null){
                mVideo.setMute(VideoPlayConfigManager.getInstance().isAllVideoMute());
                menuView.setMuteState();
            }
        }
        // Resets the progress display to zero against the full length.
        if (menuView != null && mVideo != null)
            menuView.refDur(0, mVideo.getTotLen());
    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onRenderStart() {
        menuView.showTitleAnim();
        stateView.setPlayingState();
        // The shared timer listener is set only once frames render, and is cleared on pause,
        // error, end, auth failure and removal.
        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();
        keepAllLight(true);
        // The score count restarts on every render start.
        startCutScore = true;
        scoreCut = 0;
    }

    @Override
    public void onError() {
        RSSecTask.shared().setSecListener(null);
        if (mVideo != null) {
            mVideo.pause();
        }
        stateView.setErrorState();
        keepAllLight(false);
    }

    @Override
    public void onLoadingStart() {
        stateView.setBufferingState();
    }

    @Override
    public void onLoadingEnd() {
        stateView.setBufferingEndState();
    }

    @Override
    public void onEnd() {
        RSSecTask.shared().setSecListener(null);
        // Vid and index are saved first because removeFromParent resets them to "" and -1 before
        // apListener is called.
        int ci = curInd;
        String vi = curVid;
        removeFromParent();
        stateView.setEndState();
        keepAllLight(false);
        if(apListener != null)
            apListener.onPlayNext(vi,ci);
    }

    @Override
    public void onVideoPaused() {
        RSSecTask.shared().setSecListener(null);
        keepAllLight(false);
    }

    @Override
    public void onVideoResumed() {
        RSSecTask.shared().setSecListener(this);
        keepAllLight(true);
    }

    @Override
    public void onAuthSucc(String realUrl) {
        // The URL is trimmed before use, so leading or trailing spaces in the auth result never
        // reach the video view.
        startPlay(realUrl.trim());
    }
     @Override
    public void onAuthFaild() {
        // Clearing the URL keeps a later wifi change from restarting this video.
        this.curUrl = "";
        RSSecTask.shared().setSecListener(null);
        stateView.setAuthFaildState();
        keepAllLight(false);
    }

    // 点击重试
    @Override
    public void onRetryClicked() {
        if(mVideo != null){
            // For example, with lastCurPos 42, retryPlay(42) is called; with no URL loaded and
            // position 0, the stored URL is loaded fresh instead.
            replaySeek= lastCurPos;
            lastCurPos = 0;
            stateView.setFirstLoadingState();
            if(!mVideo.hasUrl() && replaySeek <= 0){
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(curUrl,false,true,false);
            }else{
                mVideo.retryPlay(replaySeek);
            }
        }
        replaySeek = 0;
    }

    // 购买点击
    @Override
    public void onBuyClicked() {
        if(apListener != null){
            int ind = curInd;
            apListener.onBuyClick(curVid,ind);
        }
    }

    // 屏幕点击
    public void onPlayerClick(){
        if(apListener != null){
            int ind = curInd;
            apListener.onPlayerClick(curVid,ind);
        }
    }

    // 定时器
    @Override
    public void onSecTaskExcute() {
        // Progress updates only while playing, but tick counting below runs on every tick.
        if (mVideo != null && mVideo.isPlaying()) {
            int curPos = mVideo.getCurPos();
            int totLen = mVideo.getTotLen();
            lastCurPos = curPos;
            if (menuView != null)
                menuView.refDur(curPos, totLen);
        }
        if(startCutScore){
            scoreCut ++;
            // With the default 30, the 30th tick reports once and counting stops; because the test
            // is equality, a max of zero or less never reports.
            if(scoreCut == scoreCutMax){
                startCutScore = false;
                if(apListener != null)
                    apListener.onReportScore();
            }
        }
    }

    public OnPlayerEventListener apListener = null;

    // 获取播放进度
    public int getCurPosi() {
        return mVideo.getCurPos();
    }

    public boolean canOpe(){
        if(mVideo == null)
            return false;
        // True only while in view and while the state overlay's curState is neither 6001 nor 3001.
        if(isInView && stateView.curState != 6001 && stateView.curState != 3001){
            return true;
        }
        return false;
    }


    /**
     * Each method receives the vid and index given to showPlayerWithVid; onPlayNext gets those of
     * the video that just ended.
     */
    public interface OnPlayerEventListener{
        void onPlayerClick(String vid,int ind);
        void onBuyClick(String vid,int ind);
        void onPlayNext(String vid,int nextInd);
        void onReportScore();
    }



}
