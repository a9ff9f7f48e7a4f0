/*
 * Embeds a feed-list video cell that stacks a video view, a menu overlay and a state overlay, asks
 * for authorization for a video id, and starts playback when a URL comes back, picking an overlay
 * state from the current network type. Callbacks from the video kernel drive the overlays, queue
 * numbered report events, and attach or detach this player from the shared per-second task, whose
 * ticks refresh progress and send a heartbeat every 120 ticks. The expected order is
 * showPlayerWithVid, then onAuthSucc and startPlay, then the render, pause, resume and end
 * callbacks, with destroyVdieo ending the cycle.
 */
package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.typlayers.components.TYPStateView;

public class TYFeedPlayer extends FrameLayout implements RSVideoEventInterface
        ,TYPListPlayerLogic.OnAuthResultListener
        ,TYPStateView.OnPlayerStateBtnClick
        ,RSSecTask.SecListener
{
    /**
     * Static, so setUserId and setUuId on any instance change the ids every player sends to
     * getAuth.
     */
    public static String USER_ID = "";
    public static  String UU_ID = "";
    public  static final int viewTag = 66881;

    private RSVideoView mVideo = null;
    private TYFeedMenuView menuView = null;
    private TYPStateView stateView = null;
    public boolean isInView = false;
    /**
     * Set only in destroyVdieo and never cleared; afterwards onAuthSucc returns early, while
     * startPlay and onRenderStart only log.
     */
    private boolean isDestoryed = false;
    /**
     * Stays -1 until the first readyToPlay stores the kernel's total length.
     */
    public int totLen = -1;
    private TYPListPlayerLogic logic = null;

    private String curUrl = "";
    private int curNetType = -1;
    /**
     * Never reset, so the mute state from the listener is applied only on this instance's first
     * readyToPlay.
     */
    private boolean isFirstPlay = true;
    private String curVid = "";
    private String curAiQiYiId = "";
    private int curInd = -1;
    private int replaySeek = 0;
    /**
     * Resume position: seeded by showPlayerWithVid, updated each tick while playing, zeroed by
     * startPlay unless continuous play is on, moved into replaySeek by a retry, and reported as
     * play_time in sendEvent.
     */
    private int lastCurPos = 0;

    private int scoreCutMax = 30;
    private int scoreCut = 0;
    private boolean startCutScore =false;
    private boolean mCanContinuousPlay = false;

    /**
     * Appended as-is to every report string, so it must begin with '&'.
     */
    public String repString = "&s2=&s3=&page=";
    public String repHuString = "";


    /**
     * Counts the shared task's ticks since showPlayerWithVid and is sent as play_time in the
     * heartbeat.
     */
    public int mSecuMills;
    /**
     * Tick counter for the heartbeat; it starts at 0, so the first tick already sends one.
     */
    public int loopCount = 0;
    public String authToken = "";
    public TYFeedPlayer.OnFeedPlayerEventListener apListener = null;
    public OnFeedPlayerExtraListener mExtraListener = null;

    public TYFeedPlayer(Context context) {
        super(context);
        init(context);
    }

    public TYFeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYFeedPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The order of addView sets the stacking: the video at the bottom, the menu above it, the
     * state view on top, each sized by RSEngine.getParentSize.
     */
    public void init(Context context){

        mVideo = new RSVideoView(context);
        mVideo.setEventListener(this);
        mVideo.setLayoutParams(RSEngine.getParentSize());
        addView(mVideo);

        menuView = new TYFeedMenuView(context, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(RSEngine.getParentSize());
        // The host is told the new mute state before the video changes, and a later player reads
        // it back through getCurMuteState in readyToPlay.
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mVideo != null){
                    if(mVideo.getIsMute()){
                        if(apListener != null)
                            apListener.onSetCurMuteState(false);
                        mVideo.setMute(false);
                        menuView.setUnMuteState();
                    }else{
                        if(apListener != null)
                            apListener.onSetCurMuteState(true);
                        mVideo.setMute(true);
                        menuView.setMuteState();
                    }
                }
            }
        });
        addView(menuView);

        stateView = new TYPStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        // Routes retry, mobile-network continue, buy and first-loading clicks from the state view
        // back into this class.
        stateView.mListener = this;
        addView(stateView);

        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;

        setTag(viewTag);
        setClickable(true);

        // A tap anywhere on the cell reaches onPlayerClick unless the extra listener asks for it
        // to be ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mExtraListener == null || !mExtraListener.ignoreViewClick())
                    onPlayerClick();
            }
        });

    }

    public void setAuthFailedState(){
        stateView.setAuthFaildState();
    }

    public void setUserId(String paramUserId){
        USER_ID = paramUserId;
    }

    public void setUuId(String paramUuId) {
        UU_ID = paramUuId;
    }

    /**
     * Nothing plays here: the ids and title are stored, the first loading state is shown, and
     * playback waits for onAuthSucc. paramCurPos only matters when continuous play is enabled.
     */
    public void showPlayerWithVid(String paramVid , String paramAiQiyiId, String paramTitle, int curInd, int paramCurPos){

        mSecuMills = 0;
        curVid = paramVid;
        this.curInd = curInd;
        this.curAiQiYiId = paramAiQiyiId;
        isInView = true;
        stateView.setTitle(paramTitle);
        menuView.setTitle(paramTitle);
        stateView.setFirstLoadingState();
        lastCurPos = paramCurPos;

        // When interruptAuth returns true no request is made, and the view stays in the first
        // loading state.
        if(mExtraListener == null || !mExtraListener.interruptAuth())
            logic.getAuth(paramVid,paramAiQiyiId,authToken,USER_ID,UU_ID);

    }
    public void showPlayerWithVid(String paramVid , String paramAiQiyiId, String paramTitle, int curInd){
        showPlayerWithVid(paramVid,paramAiQiyiId,paramTitle, curInd, 0);
    }

    public void destroyVdieo(){

        isDestoryed = true;

        // Sent before resetVid so the event still carries the current vid.
        sendEvent(10);

        resetVid();

        this.apListener = null;

        // Detaches from the shared task so no more ticks reach this player during teardown.
        RSSecTask.shared().setSecListener(null);

        isInView = false;

        logic.destroy();
        stateView.destroy();
        menuView.destroy();
        if(mVideo != null)
            mVideo.destroy();
    }

    public void setCanContinuousPlay(boolean paramCanContinuousPlay){
        this.mCanContinuousPlay = paramCanContinuousPlay;
    }

    public void setScoreCutMax(int paramScoreCutMax){
        scoreCutMax = paramScoreCutMax;
    }

    public void sleepVideo(){
        if(mVideo != null)
            mVideo.sleepVideo();
    }

    public void wakeupVideo(){
        if(mVideo != null)
            mVideo.wakeUpVideo(this);
    }

    public void stop(boolean paramRemoveFlag){
        try {
            // Failures from the kernel's stop are swallowed, so removal still runs.
            if(mVideo != null)
                mVideo.stop();
        }catch (Exception e){

        }

        if(paramRemoveFlag){
            removeFromParent();
        }
    }

    private void resetVid(){
        curVid = "";
        curInd = -1;
        curAiQiYiId = "";
    }

    /**
     * Clears isInView, stops ticks reaching this player and resets both overlays before detaching
     * the view; any exception is swallowed.
     */
    public void removeFromParent()  {
        try {

            isInView = false;
            RSSecTask.shared().setSecListener(null);
            stateView.resetStateView();
            menuView.resetMenu();

            ViewGroup parent = (ViewGroup) this.getParent();
            if(parent != null)
                parent.removeView(this);

        }catch (Exception e){

        }

    }

    public void startPlay( String paramUrl){
        curUrl = paramUrl;
        // With continuous play off, a stored position of 42 becomes 0; with it on, 42 is kept and
        // passed to setPlayUrl.
        lastCurPos = mCanContinuousPlay ? lastCurPos: 0;


        int netType = RSNetUtils.getNetConnectType(this.getContext());

        // forcePlay only overrides the netType 1 check; netType 0 always shows the no-network
        // state.
        boolean forcePlay = mExtraListener != null && mExtraListener.forcePlayFilter(netType);
        curNetType = netType;
        // On netType 1 without forcePlay no URL is loaded; the continue button later reaches
        // onRetryClicked, which loads curUrl because the position is still 0.
        if(netType == 1 && !forcePlay){
            stateView.setMobileState();
        }else if (netType == 0) {
            stateView.setNoNetState();
        }else{
            if(mVideo != null){
                stateView.setFirstLoadingState();
                if(!mCanContinuousPlay)
                    mVideo.setPlayUrl(curUrl,false,true,false);
                else
                    mVideo.setPlayUrl(curUrl,false,true,false,lastCurPos);

                // Only logged; the URL has already been handed to the kernel.
                if(isDestoryed){
                    Log.e("==TYFeedPlayer==","startPlay but isDestoryed :"+paramUrl);
                }
            }
        }
    }

    public void onNetStateChange(int paramNewState){
        // Repeated reports of the same type are ignored.
        if(curNetType != paramNewState){
            curNetType = paramNewState;
            if(paramNewState == 0){
                //断网
                stateView.setNoNetState();
                if(mVideo != null)
                    mVideo.pause();

            }else if (paramNewState == 1) {
                //切换为流量
                stateView.setMobileState();
                if(mVideo != null)
                    mVideo.pause();
            }else if(mVideo != null && !mVideo.hasUrl() && curUrl != null && curUrl.length() > 0){
                startPlay(curUrl);
            }else{
                //切换为wifi 或者其它
                stateView.setPlayingState();
                if(mVideo != null)
                    mVideo.resume();
            }
        }
    }

    @Override
    public void prepair() {
        sendEvent(1);
    }

    @Override
    public void readyToPlay(int paramTotLen) {
        totLen = paramTotLen;
        if(isFirstPlay){
            isFirstPlay = false;
            if(mVideo != null){
                // With no event listener the video starts muted.
                if(apListener != null ? apListener.getCurMuteState() : true){
                    mVideo.setMute(true);
                    menuView.setMuteState();
                }
                else{
                    mVideo.setMute(false);
                    menuView.setUnMuteState();
                }

            }
        }

        sendEvent(2);
        if(menuView != null && mVideo != null){
            // Shows the progress at 0 against the kernel's total length.
            menuView.refDur(0,mVideo.getTotLen());
        }
    }

    @Override
    public void onRenderStart() {
        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        stateView.setPlayingState();
        // Attaching here makes this player receive the shared task's ticks; the pause, error, end,
        // removal and auth-failure paths detach it with null.
        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();
        startCutScore = true;
        scoreCut = 0;

        if(apListener != null)
            apListener.onFirstLoadingStop();

        if(isDestoryed){
            Log.e("==TYFeedPlayer==","onRenderStart but isDestoryed :"+getCurUrl());
        }

    }

    @Override
    public void onError() {
        // Detached first so ticks stop updating progress while the error state shows.
        RSSecTask.shared().setSecListener(null);
        if(mVideo != null)
            mVideo.pause();
        sendEvent(3);
        stateView.setErrorState();
        if(apListener != null)
            apListener.onFirstLoadingStop();
    }

    @Override
    public void onLoadingStart() {

        stateView.setBufferingState();
        sendEvent(5);
    }

    @Override
    public void onLoadingEnd() {

        stateView.setBufferingEndState();
        sendEvent(6);
    }

    @Override
    public void onSeekDone() {

    }

    /**
     * The vid and index are copied before resetVid so onPlayDone still gets them; event 7 is also
     * sent before the reset.
     */
    @Override
    public void onEnd() {

        RSSecTask.shared().setSecListener(null);

        int ind = curInd;
        String vid = curVid;

        sendEvent(7);
        resetVid();
        removeFromParent();
        // Set after removeFromParent, because that call resets the state view.
        stateView.setEndState();
        menuView.stopPlayintAnim();

        if(apListener != null)
            apListener.onPlayDone(vid,ind);
    }

    @Override
    public void onVideoPaused() {
        RSSecTask.shared().setSecListener(null);
        menuView.stopPlayintAnim();
        sendEvent(8);
    }

    @Override
    public void onVideoResumed() {
        RSSecTask.shared().setSecListener(this);
        menuView.startPlayintAnim();
        sendEvent(9);
    }

    @Override
    public void onAuthSucc(String paramUrl, String aiQiYiId, String paramExtra) {

        if(isDestoryed){
            Log.e("==TYFeedPlayer==","onAuthSucc but isDestoryed :"+paramUrl);
            return;
        }
        startPlay(paramUrl);
        if(apListener != null)
            apListener.onAuthSucc();

        if(mExtraListener != null)
            mExtraListener.onStateViewChangedOnStartPlay(stateView.getCurState());
    }

    @Override
    public void onAuthFaild() {
        // Clearing curUrl keeps onNetStateChange from taking its reload branch for this failed
        // video.
        curUrl = "";
        RSSecTask.shared().setSecListener(null);
        if(apListener != null)
            apListener.onAuthFaild();



    }

    @Override
    public void onRetryClicked() {
        sendEvent(4);

        if(mVideo != null){
            replaySeek = lastCurPos;
            lastCurPos = 0;
            stateView.setFirstLoadingState();
            if(!mVideo.hasUrl() && replaySeek <=0){
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(curUrl,false,true,false);
            }else {
                mVideo.retryPlay(replaySeek);
            }
            replaySeek =0;
        }
    }

    public int getCurState(){
        return stateView.getCurState();
    }

    @Override
    public void onGnetContinueClicked() {
        stateView.setPlayingState();
        if(mVideo != null){
            // A position of 0 or less is taken as never started, so a full retry runs instead of a
            // resume.
            if(mVideo.getCurPos() <= 0)
                onRetryClicked();
            else
                mVideo.resume();
        }

        if(mExtraListener != null)
            mExtraListener.onMobileNetContinueClicked();
    }

    @Override
    public void onBuyClicked() {

        if(apListener != null)
            apListener.onBuyClick(curVid,curInd);

    }

    @Override
    public void onFirstLoadingClicked() {
        onPlayerClick();
    }

    public void onPlayerClick(){
        if(apListener != null){
            apListener.onPlayerClick(curVid,curInd);

        }
    }

    @Override
    public void onSecTaskExcute() {
        if(mVideo != null && mVideo.isPlaying()){
            int curPos = mVideo.getCurPos();
            // This local shadows the totLen field, which is left unchanged.
            int totLen = mVideo.getTotLen();
            lastCurPos = curPos;

            if(menuView != null){
                menuView.refDur(curPos,totLen);
            }

            if(mExtraListener != null)
                mExtraListener.onProgressChanged(curPos,totLen);
        }

        // Counted on every received tick, playing or not.
        mSecuMills++;

        if(loopCount%120 == 0){
            try {
                // Heartbeat carrying the tick count as play_time, unlike sendEvent, which sends
                // the position.
                String reqString = "&plid="+session+"&frequency=120&vv_type=0&vid="+curVid
                        +"&act="+1004+"&hu="+repHuString+repString+"&play_time="+mSecuMills;
                RSDataPost.shared().addEvent(reqString);
            }catch (Exception e){

            }
        }

        loopCount++;
        // Wraps to 1, not 0: after 10000 it becomes 1, so the next heartbeat comes at 120.
        if(loopCount > 10000)
            loopCount = 1;
    }

    public int getCurPosi(){
        int ret = 0;
        if(mVideo != null)
            ret= mVideo.getCurPos();
        return ret;
    }

    public boolean canOpe(){
        // True only while the video exists, the view is marked in view, and the state view is in
        // neither of the two excluded state codes.
        return mVideo != null && isInView && stateView.curState != 6001 && stateView.curState != 3001;
    }

    public String getCurUrl(){
        return curUrl;
    }

    public int getCurInd(){
        return curInd;
    }

    /**
     * A field initializer, so it is read once per instance before the constructor body runs and
     * every event from this player carries the same session.
     */
    public String session = RSEngine.getSession();
    /**
     * Queues one report with the given event code, the current vid and lastCurPos; any exception
     * is ignored.
     */
    public void sendEvent(int paramEventType){
        try {
            String reqString = "&plid="+session+"&vv_type=0&vid="+curVid
                    +"&type="+paramEventType+"&screen_type="+2+"&act="+1003+repString+"&play_time="+lastCurPos;
            RSDataPost.shared().addEvent(reqString);
        }catch (Exception e){

        }
    }

    public String getCurVid(){
        return curVid;
    }

    /**
     * Host callbacks for list-level actions; onPlayDone and onBuyClick carry the vid and the list
     * index.
     */
    public interface OnFeedPlayerEventListener{
        void onPlayDone(String paramVid, int pos);
        void onBuyClick(String paramVid, int pos);
        void onPlayerClick(String paramVid,int pos);
        void onAuthFaild();
        void onAuthSucc();
        void onFirstLoadingStop();
        void onSetCurMuteState(boolean paramMute);
        /**
         * Read on the first readyToPlay to choose the initial mute state.
         */
        boolean getCurMuteState();
    }

    /**
     * Optional hooks that can force play on a given network type, skip auth, ignore taps, watch
     * progress and see the continue click.
     */
    public interface OnFeedPlayerExtraListener{
        boolean forcePlayFilter(int netType);
        boolean interruptAuth();
        boolean ignoreViewClick();
        void onProgressChanged(int curPos,int totLen);
        void onStateViewChangedOnStartPlay(int state);
        void onMobileNetContinueClicked();
    }
}
