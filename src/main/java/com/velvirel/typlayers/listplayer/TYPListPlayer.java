/*
 * Plays one video inside a list row by stacking a video view, a menu overlay and a state overlay
 * in one frame. A caller starts it with showPlayerWithVid, which asks TYPListPlayerLogic for a
 * playable address. The auth callback then calls startPlay, which checks the network type and an
 * optional force-play filter. Video engine callbacks switch the state overlay and post numbered
 * analytics events. While playback is active, the shared RSSecTask ticks into onSecTaskExcute to
 * update progress, count toward a score report and send periodic play-time reports. destroyVdieo
 * sets isReleased so that a late auth or render callback tears the player down instead of playing.
 */
package com.velvirel.typlayers.listplayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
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

/**
 * Registers itself as listener for the video engine, the auth logic, the state overlay buttons and
 * the shared tick task, so every callback below arrives on this instance.
 */
public class TYPListPlayer extends FrameLayout implements RSVideoEventInterface,TYPListPlayerLogic.OnAuthResultListener,TYPStateView.OnPlayerStateBtnClick,RSSecTask.SecListener{
    private RSVideoView mVideo = null;
    private TYPListPlayerMenuView menuView = null;
    private TYPStateView stateView = null;
    public boolean isInView = false;
    /**
     * Stays -1 until readyToPlay delivers the engine's total length.
     */
    public int totLen = -1; //总时长
    private TYPListPlayerLogic logic = null;
    private String curUrl = ""; //播放url
    /**
     * Starts at -1 so the first onNetStateChange call always passes its same-type check.
     */
    private int curNetType = -1; //当前网络状态
    /**
     * Never reset by showPlayerWithVid, so the mute state is applied from the listener only on the
     * first readyToPlay in this instance's life.
     */
    private boolean isFirstPlay = true;
    private String curVid = "";
    private String curAiQiYiId = "";
    private int curInd = -1;
    /**
     * Non-zero only inside onRetryClicked, where it holds the position to retry from.
     */
    private int replaySeek = 0; //重试的播放点
    /**
     * Seeded by showPlayerWithVid, refreshed on each tick while playing, and sent as play_time in
     * sendEvent.
     */
    private int lastCurPos = 0; //当前播放进度
    private boolean mCanContinuousPlay; //是否支持滑走后的继续播放

    /**
     * Counted in RSSecTask ticks and compared for equality after an increment, so a value of zero
     * or below never triggers onReportScore.
     */
    private int scoreCutMax = 30; //默认已经看超过30秒就上报积分
    private int scoreCut = 0;
    private boolean startCutScore = false;

    public TYPListPlayer(Context context) {
        super(context);
        init(context);
    }

    public TYPListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYPListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Children are added in stacking order: video at the bottom, then the menu, then the state
     * overlay on top.
     */
    public void init(Context context)
    {
        mVideo = new RSVideoView(context);
        mVideo.setEventListener(this);
        mVideo.setLayoutParams(RSEngine.getParentSize());
        this.addView(mVideo);

        menuView = new TYPListPlayerMenuView(context, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(RSEngine.getParentSize());
        // Reports the new mute state to the listener before applying it, so the value readyToPlay
        // later reads back from getCurMuteState matches what the user chose.
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mVideo != null)
                {
                    if(mVideo.getIsMute())
                    {
                        if(apListener != null) apListener.onSetCurMuteState(false);
                        mVideo.setMute(false);
                        menuView.setUnMuteState();
                    }
                    else
                    {
                        if(apListener != null) apListener.onSetCurMuteState(true);
                        mVideo.setMute(true);
                        menuView.setMuteState();
                    }
                }
            }
        });
        this.addView(menuView);

        stateView = new TYPStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        this.addView(stateView);

        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;

        // The fixed tag lets callers pick this player out among other child views.
        this.setTag(viewTag);
        this.setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayerClick();
            }
        });
    }

    /**
     * Static, so every player instance shares these ids; they are read at each auth request.
     */
    public static String USER_ID = "";
    public static String UU_ID = "";
    public void setUserId(String uid)
    {
        USER_ID = uid;
    }
    public void setUuId(String uuid)
    {
        UU_ID = uuid;
    }
    /**
     * Incremented on every tick that reaches onSecTaskExcute, whether or not the engine is
     * actually playing.
     */
    public int mSecuMills; //已播放秒数，每次展示新视频时归0
    /**
     * Clears curUrl so that retry and first-loading clicks fall back to requestAuth until auth
     * succeeds. The passed position survives only when continuous play is enabled, because
     * startPlay zeroes it otherwise.
     */
    public void showPlayerWithVid(String vid, String aiQiYiId, String title, int ind, int position)
    {
        mSecuMills = 0;
        curVid = vid;
        curInd = ind;
        curAiQiYiId = aiQiYiId;
        isInView = true;
        stateView.setTitle(title);
        menuView.setTitle(title);
        stateView.setFirstLoadingState();
        lastCurPos = position;
        curUrl = "";
        requestAuth();
    }

    /**
     * When offline, no request is made; playback is recovered later when onNetStateChange reports
     * a usable type, because its else branch reaches requestAuth while curUrl is still empty.
     */
    private void requestAuth() {
        if(!RSNetUtils.isNetworkConnected(getContext()))
        {
            onNetStateChange(0);
        }
        else
        {
            logic.getAuth(curVid,curAiQiYiId,authToken,USER_ID,UU_ID);
        }
    }

    public View getTimeLabelLayer()
    {
        return this.menuView.getTimeLabelLayer();
    }

    private boolean isReleased = false;
    /**
     * isReleased is set first, so onAuthSucc and onRenderStart arriving after this call stop and
     * detach the player instead of playing.
     */
    public void destroyVdieo()
    {
        isReleased = true;
        sendEvent(10);
        apListener = null;

        RSSecTask.shared().setSecListener(null);
        this.isInView = false;
        logic.destroy();
        stateView.destroy();
        menuView.destroy();
        if(mVideo != null)
        {
            mVideo.destroy();
        }
    }

    public void setScoreCutMax(int sec) {
        scoreCutMax = sec;
    }

    public void sleepVideo()
    {
        if(mVideo != null)
        {
            mVideo.sleepVideo();
        }
    }

    public void wakeupVideo()
    {
        if(mVideo != null)
        {
            mVideo.wakeUpVideo(this);
        }
    }

    /**
     * Exceptions from the engine's stop are swallowed; passing true also resets the overlays and
     * detaches the view.
     */
    public void stop(boolean hidePlayer)
    {
        try {
            if(mVideo != null)
            {
                mVideo.stop();
            }
        }   catch (Exception e)
        {

        }
        if(hidePlayer) removeFromParent();
    }

    /**
     * Clears curVid and curInd, so any caller that still needs them, as onEnd does, must read them
     * beforehand.
     */
    public void removeFromParent()
    {
        try {
            curVid = "";
            curInd = -1;
            this.isInView = false;
            RSSecTask.shared().setSecListener(null);
            stateView.resetStateView();
            menuView.resetMenu();
            ViewGroup gp = (ViewGroup) this.getParent();
            if(gp != null)
            {
                gp.removeView(this);
            }
        }
        catch (Exception e)
        {

        }
    }

    public void setCurInd(int ind)
    {
        curInd = ind;
    }

    /**
     * Example: with mobile data (type 1) and a filter that returns false, only the mobile prompt
     * is shown and no address is loaded. curUrl is already stored, so the continue button can
     * later start it through onRetryClicked.
     */
    public void startPlay(String url)
    {
        curUrl = url;
        // Without continuous play, the position given to showPlayerWithVid is dropped and playback
        // starts from 0.
        lastCurPos = mCanContinuousPlay ? lastCurPos : 0;
        int type = RSNetUtils.getNetConnectType(getContext());
        boolean forcePlay = false;
        if(mExtraListener != null)
        {
            forcePlay = mExtraListener.forcePlayFilter(type);
        }
        // Recorded so that a later onNetStateChange reporting the same type is ignored.
        curNetType = type;
        if(type == 1 && !forcePlay)
        {
            stateView.setMobileState();
        }
        else if(type == 0)
        {
            stateView.setNoNetState();
        }
        else
        {
            if(mVideo != null)
            {
                stateView.setFirstLoadingState();
                if(!mCanContinuousPlay)
                {
                    mVideo.setPlayUrl(url, false, true, false);
                }
                else
                {
                    mVideo.setPlayUrl(url, false, true, false, lastCurPos);
                }
            }
        }
    }

    /**
     * Any type other than 0 or 1 is treated as a usable network. The engine loads the address
     * fresh if it has none yet, and otherwise resumes playback (or re-authorises) through
     * onVideoResumedInner.
     */
    public void onNetStateChange(final int type)
    {
        if(this.curNetType == type) return;
        curNetType = type;
        if(type == 0)
        {
            stateView.setNoNetState();
            if(mVideo != null) {
                mVideo.pause();
            }
        }
        else if(type == 1)
        {
            stateView.setMobileState();
            if(mVideo != null)
            {
                mVideo.pause();
            }
        }
        else if(mVideo != null && !mVideo.hasUrl() && !TextUtils.isEmpty(curUrl))
        {
            startPlay(curUrl);
        }
        else
        {
            stateView.setPlayingState();
            onVideoResumedInner();
        }
    }

    /**
     * Resumes when an address is known; otherwise auth is requested again.
     */
    private void onVideoResumedInner() {
        if(!TextUtils.isEmpty(curUrl))
        {
            if(mVideo != null)
            {
                mVideo.resume();
            }
        }
        else
        {
            requestAuth();
        }
    }

    @Override
    public void prepair() {
        sendEvent(1);
    }

    @Override
    public void readyToPlay(int totLen) {
        this.totLen = totLen;
        if(isFirstPlay)
        {
            isFirstPlay = false;
            if(mVideo != null)
            {
                // Defaults to muted when no event listener is set.
                boolean curMuteState = true;
                if(apListener != null)
                {
                    curMuteState = apListener.getCurMuteState();
                }
                if(curMuteState)
                {
                    mVideo.setMute(true);
                    menuView.setMuteState();
                }
                else
                {
                    mVideo.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }
        if(menuView != null && mVideo != null)
        {
            // Resets the progress display to the start, with the engine's total length.
            menuView.refDur(0, mVideo.getTotLen());
        }
        sendEvent(2);
    }

    @Override
    public void onRenderStart() {
        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        stateView.setPlayingState();

        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();

        startCutScore = true;
        scoreCut = 0;

        if (isReleased) {
            this.stop(true);
            return;
        }
    }

    @Override
    public void onError() {
        RSSecTask.shared().setSecListener(null);
        if(mVideo != null)
        {
            mVideo.pause();
        }
        sendEvent(3);
        stateView.setErrorState();
    }

    @Override
    public void onSeekDone() {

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
    public void onEnd() {
        RSSecTask.shared().setSecListener(null);
        final int i = curInd;
        final String c = curVid;
        removeFromParent();
        stateView.setEndState();
        menuView.stopPlayintAnim();
        sendEvent(7);
        if(apListener != null)
        {
            apListener.onPlayNext(c, i);
        }
    }

    @Override
    public void onVideoPaused() {
        sendEvent(8);
        RSSecTask.shared().setSecListener(null);
        menuView.stopPlayintAnim();
    }

    @Override
    public void onVideoResumed() {
        sendEvent(9);
        RSSecTask.shared().setSecListener(this);
        menuView.startPlayintAnim();
    }

    public void setPlayerTimeLineVisible(int visible)
    {
        if(menuView == null || menuView.getTimeLabelLayer() == null) return;
        menuView.getTimeLabelLayer().setVisibility(visible);
    }

    public String authToken = "";
    @Override
    public void onAuthSucc(final String url, final String qpId, final String format) {
        if (this.isReleased) {
            this.stop(true);
            return;
        }
        startPlay(url);
    }
    @Override
    public void onAuthFaild() {
        if (this.isReleased) return;
        curUrl = "";
        RSSecTask.shared().setSecListener(null);
        stateView.setAuthFaildState();
    }

    @Override
    public void onRetryClicked() {
        sendEvent(4);
        if(!TextUtils.isEmpty(curUrl))
        {
            if(mVideo != null)
            {
                replaySeek = lastCurPos;
                lastCurPos = 0;
                stateView.setFirstLoadingState();
                if(!mVideo.hasUrl() && replaySeek <= 0)
                {
                    stateView.setFirstLoadingState();
                    mVideo.setPlayUrl(curUrl, false, true, false);
                }
                else
                {
                    mVideo.retryPlay(replaySeek);
                }
                replaySeek = 0;
            }
        }
        else
        {
            requestAuth();
        }
    }

    @Override
    public void onGnetContinueClicked() {
        stateView.setPlayingState();
        if(mVideo != null)
        {
            if(mVideo.getCurPos() <= 0) //表示需要重新走一遍流程
            {
                onRetryClicked();
            }
            else
            {
                mVideo.resume();
            }
        }
        if(mExtraListener != null) mExtraListener.onMobileNetContinueClicked();
    }
    @Override
    public void onBuyClicked() {
        if(apListener != null)
        {
            apListener.onBuyClick(curVid,curInd);
        }
    }

    @Override
    public void onFirstLoadingClicked() {
        if(!TextUtils.isEmpty(curUrl))
        {
            onPlayerClick();
        }
        else
        {
            requestAuth();
        }
    }

    public void onPlayerClick() {
        if(apListener != null)
        {
            apListener.onPlayerClick(curVid,curInd);
        }
    }

    public int loopCount = 0;
    @Override
    public void onSecTaskExcute() {
        if(mVideo != null)
        {
            if(mVideo.isPlaying())
            {
                int cur = mVideo.getCurPos();
                int tot = mVideo.getTotLen();
                lastCurPos = cur;
                if(menuView != null)
                {
                    menuView.refDur(cur,tot);
                }
                if (mExtraListener != null)
                {
                    mExtraListener.onProgressChanged(cur,tot);
                }
            }
        }

        mSecuMills++;
        if(startCutScore)
        {
            scoreCut++;
            // Equality fires exactly once per render start because startCutScore is then cleared.
            if(scoreCut == scoreCutMax)
            {
                startCutScore = false;
                if(apListener != null)
                {
                    apListener.onReportScore();
                }
            }
        }
        // loopCount starts at 0, so the first tick reports. Example of the wrap: reports fall at
        // 9960, then loopCount runs to 10000 and resets to 1, so the next report at 120 comes 160
        // ticks later.
        if((loopCount % 120) == 0) //每120次上报一次播放时长
        {
            try {
                RSDataPost.shared().addEvent("&plid="+session+"&frequency=120&vv_type=0&vid="+curVid+"&act=1004&play_time="+mSecuMills); //上报给数据平台
            }
            catch (Exception e)
            {

            }
        }

        loopCount++;
        if(loopCount > 10000)
        {
            loopCount = 1;
        }
    }

    public void setCanContinuousPlay(boolean can)
    {
        mCanContinuousPlay = can;
    }

    public String getCurVid() {
        return curVid;
    }

    public int getCurPosi() {
        return mVideo != null ? mVideo.getCurPos() : 0;
    }

    public boolean canOpe() {
        // Requires an engine, an on-screen player, and a state overlay code other than the two
        // excluded values.
        return mVideo != null && isInView && stateView.curState != 6001 && stateView.curState != 3001;
    }

    public static final int viewTag = 66881;

    public static interface OnPlayerEventListener
    {
        void onPlayerClick(String vid,int ind);
        void onPlayNext(String vid, int ind);
        void onBuyClick(String vid,int ind);
        void onSetCurMuteState(boolean is);
        boolean getCurMuteState();
        void onReportScore(); //观看达到设定时长时，就可以上报给积分系统了
    }

    public OnPlayerEventListener apListener = null;

    public OnFeedPlayerExtraListener mExtraListener = null;

    public static interface OnFeedPlayerExtraListener
    {
        void onProgressChanged(int cur, int tot);
        boolean forcePlayFilter(int type); //是否强制播放
        void onMobileNetContinueClicked();
    }

    /**
     * Captured once at construction, so every event from this instance carries the same session.
     */
    public String session = RSEngine.getSession();
    /**
     * Appended verbatim into every sendEvent payload; callers may replace it.
     */
    public String repString = "&s2=&s3=&page=";
    /**
     * Posting failures are swallowed; play_time carries the last position recorded by the tick or
     * by showPlayerWithVid.
     */
    public void sendEvent(int type)
    {
        try {
            RSDataPost.shared().addEvent("&plid="+session+"&vv_type=0&vid="+curVid+"&type="+type+"&screen_type=2&act=1003"+repString+"&play_time="+lastCurPos);
        }
        catch (Exception e)
        {

        }
    }
}
