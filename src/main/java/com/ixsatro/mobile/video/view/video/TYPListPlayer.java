/*
 * Plays one list-item video inside a layered frame: the RSVideoView at the bottom, a menu overlay
 * with title, remaining time and mute button, and a TYPStateView on top for loading, network,
 * error and end screens. showPlayerWithVid asks TYPListPlayerLogic for a URL, and onAuthSucc
 * passes it to startPlay. startPlay loads the URL only when the network type is neither 0 nor 1;
 * otherwise onNetStateChange later starts or resumes it. Video events drive the overlays. Between
 * render start and pause, error or end, the player is the listener of the shared RSSecTask, whose
 * ticks refresh the remaining time and count toward a single score report. Host-side actions go
 * out through OnPlayerEventListener.
 */
package com.ixsatro.mobile.video.view.video;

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
import com.velvirel.typlayers.components.TYPStateView;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;

public class TYPListPlayer extends FrameLayout implements RSVideoEventInterface,
        TYPListPlayerLogic.OnAuthResultListener, TYPStateView.OnPlayerStateBtnClick, RSSecTask.SecListener {
    public final static int viewTag = 66881;
    /**
     * USER_ID and UU_ID are static, so they are read once when the class loads, and setUserId and
     * setUuId overwrite them for every player instance at once.
     */
    public static String USER_ID = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
    public static String UU_ID = SSApp.getInstance().getDeviceID();

    private RSVideoView mVideo = null;//播放器底层view
    private TYPListPlayerMenuView menuView = null;//播放器上层menu view
    private TYPStateView stateView = null; //播放器上层state view
    public boolean isInView = false;//是否在列表可视状态
    /**
     * Total length from the latest readyToPlay; it stays -1 until the first report.
     */
    public int totLen = -1;

    private TYPListPlayerLogic logic = null;

    private String curUrl = "";
    private int curNetType = -1;

    /**
     * Never set back to true, so the host's mute preference is applied only on the first
     * readyToPlay of this instance.
     */
    private boolean isFirstPlay = true;
    private String curVid = "";//处理业务的
    private int curInd = -1;//处理业务的
    private int replaySeek = 0;
    /**
     * Position saved on each tick while playing; onRetryClicked resumes from it and startPlay
     * clears it.
     */
    private int lastCurPos = 0;

    /**
     * Number of ticks after render start before onReportScore fires; a value of 0 or below is
     * never reached, because scoreCut is already 1 at its first comparison.
     */
    private int scoreCutMax = 30;
    private int scoreCut = 0;
    private boolean startCutScore = false;

    public OnPlayerEventListener apListener = null;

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
     * Children are added bottom to top, so the state view covers the menu and the menu covers the
     * video; the video starts muted until readyToPlay applies the host's preference.
     */
    public void init(Context context) {
        mVideo = new RSVideoView(context);
        mVideo.setEventListener(this);
        mVideo.setLayoutParams(RSEngine.getParentSize());
        mVideo.setMute(true);
        addView(mVideo);

        menuView = new TYPListPlayerMenuView(context);
        menuView.setLayoutParams(RSEngine.getParentSize());
        // The listener is told before the video changes, so the host's stored mute state follows
        // each toggle and later players read it back through getCurMuteState.
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVideo != null) {
                    boolean curMute = mVideo.getIsMute();
                    if (curMute) {
                        if (apListener != null) {
                            apListener.onSetCurMuteState(false);
                        }
                        mVideo.setMute(false);
                        menuView.setUnMuteState();
                    } else {
                        if (apListener != null) {
                            apListener.onSetCurMuteState(true);
                        }
                        mVideo.setMute(true);
                        menuView.setMuteState();
                    }
                }
            }
        });
        addView(menuView);

        stateView = new TYPStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);

        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;

        setTag(viewTag);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayerClick();
            }
        });
    }

    @Override
    public void prepair() {

    }

    public void setUserId(String uid) {
        USER_ID = uid;
    }

    public void setUuId(String uuid) {
        UU_ID = uuid;
    }

    /**
     * 根据vid显示player
     *
     * @param vid   视频vid
     * @param vtit  视频标题
     * @param index 视频位置index
     */
    public void showPlayerWithVid(String vid, String vtit, int index) {
        // The item is stored before the auth request, so onBuyClicked, onPlayerClick and onEnd
        // report this vid and index; if an earlier auth request is still pending, logic.getAuth
        // drops this one.
        curVid = vid;
        curInd = index;
        isInView = true;
        stateView.setTitle(vtit);
        menuView.setTitle(vtit);
        stateView.setFirstLoadingState();
        logic.getAuth(vid);
    }

    /**
     * 销毁player
     */
    public void destroyVdieo() {
        // The host listener and the tick listener are dropped first, so tearing down the logic and
        // overlays cannot call back into the host.
        apListener = null;
        RSSecTask.shared().setSecListener(null);
        isInView = false;
        logic.destroy();
        stateView.destroy();
        menuView.destroy();
        if (mVideo != null) {
            mVideo.destroy();
        }
    }

    public void setScoreCutMax(int value) {
        scoreCutMax = value;
    }

    public void sleepVideo() {
        if (mVideo != null) {
            mVideo.sleepVideo();
        }
    }

    public void wakeupVideo() {
        if (mVideo != null) {
            mVideo.wakeUpVideo(TYPListPlayer.this);
        }
    }

    public void stop(boolean needRemove) {
        // Errors from stopping the video are swallowed so that needRemove can still detach the
        // view.
        try {
            if (mVideo != null) {
                mVideo.stop();
            }
        } catch (Exception e) {

        }
        if (needRemove) {
            removeFromParent();
        }
    }

    public void removeFromParent() {
        try {
            // Vid and index are cleared here, so any callback after removal reports an empty vid
            // and -1; onEnd copies them before calling this.
            this.curVid = "";
            this.curInd = -1;
            isInView = false;
            RSSecTask.shared().setSecListener(null);
            stateView.resetStateView();
            menuView.resetMenu();
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {

        }
    }

    public void startPlay(String url) {
        curUrl = url;
        lastCurPos = 0;
        // Type 1 (mobile) and 0 (none) only show a state screen and leave the URL unloaded; on
        // mobile the player waits for onNetStateChange to report another type. Any other type
        // loads the URL right away.
        curNetType = RSNetUtils.getNetConnectType(getContext());
        if (curNetType == 1) {//移动网络
            stateView.setMobileState();
        } else if (curNetType == 0) {//无网络
            stateView.setNoNetState();
        } else {
            if (mVideo != null) {
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(url, false, true, false);
            }
        }
    }

    public void onNetStateChange(int state) {
        // Repeated reports of the same network type are ignored.
        if (curNetType != state) {
            curNetType = state;
            if (state == 0) {//无网络
                stateView.setNoNetState();
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else if (state == 1) {//移动网络
                stateView.setMobileState();
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else if (mVideo != null && !mVideo.hasUrl() && curUrl != null && curUrl.length() > 0) {
                startPlay(curUrl);
            } else {
                stateView.setPlayingState();
                if (mVideo != null) {
                    mVideo.resume();
                }
            }
        }
    }

    //--------------------------------------RSVideoEventInterface---------------------------------------//
    @Override
    public void readyToPlay(int totLen) {
        this.totLen = totLen;
        if (isFirstPlay) {
            isFirstPlay = false;
            if (mVideo != null) {
                // Without a host listener the player stays muted.
                boolean muteState = apListener != null ? apListener.getCurMuteState() : true;
                if (muteState) {//静音模式
                    mVideo.setMute(true);
                    menuView.setMuteState();
                } else {//非静音模式
                    mVideo.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }
        if (menuView != null && mVideo != null) {
            // Shows the full length as remaining time at position 0.
            menuView.refDur(0, mVideo.getTotLen());
        }
    }

    @Override
    public void onSeekDone() {

    }

    @Override
    public void onRenderStart() {
        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        stateView.setPlayingState();
        // Attaching this player to the shared tick task starts position updates, and the score
        // countdown restarts at 0.
        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();
        startCutScore = true;
        scoreCut = 0;
    }

    @Override
    public void onError() {
        // Detaching from the ticks stops position saving, so lastCurPos keeps the last playing
        // position for a retry.
        RSSecTask.shared().setSecListener(null);
        if (mVideo != null) {
            mVideo.pause();
        }
        stateView.setErrorState();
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
        // Vid and index are copied before removeFromParent clears them, so onPlayNext gets the
        // item that just finished.
        int tind = this.curInd;
        String tvid = this.curVid;
        removeFromParent();
        // The end state is set after removeFromParent's reset, so that reset does not follow it.
        stateView.setEndState();
        menuView.stopPlayintAnim();
        if (apListener != null) {
            apListener.onPlayNext(tvid, tind);
        }
    }

    @Override
    public void onVideoPaused() {
        // While paused the player is off the tick task, so neither the remaining time nor the
        // score count advances.
        RSSecTask.shared().setSecListener(null);
        menuView.stopPlayintAnim();
    }

    @Override
    public void onVideoResumed() {
        RSSecTask.shared().setSecListener(this);
        menuView.startPlayintAnim();
    }
    //--------------------------------------RSVideoEventInterface---------------------------------------//


    //---------------------------------------TYPListPlayerLogic---------------------------------------//
    @Override
    public void onAuthSucc(String vurl) {
        startPlay(vurl);
    }

    @Override
    public void onAuthFaild() {
        // Clearing curUrl keeps onNetStateChange from starting an old URL after a failed auth.
        curUrl = "";
        RSSecTask.shared().setSecListener(null);
        stateView.setAuthFaildState();
    }
    //---------------------------------------TYPListPlayerLogic---------------------------------------//

    //---------------------------------------OnPlayerStateBtnClick---------------------------------------//
    @Override
    public void onGnetContinueClicked() {

    }

    @Override
    public void onFirstLoadingClicked() {

    }

    @Override
    public void onRetryClicked() {
        if (mVideo != null) {
            // The saved position is used once: an error at 42 retries from 42, and lastCurPos
            // stays 0 until ticks resume. With neither a loaded URL nor a saved position, curUrl
            // is loaded from the start.
            replaySeek = lastCurPos;
            lastCurPos = 0;
            stateView.setFirstLoadingState();
            if (mVideo.hasUrl() || replaySeek > 0) {
                mVideo.retryPlay(replaySeek);
            } else {
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(curUrl, false, true, false);
            }
            replaySeek = 0;
        }
    }

    @Override
    public void onBuyClicked() {
        if (apListener != null) {
            apListener.onBuyClick(curVid, curInd);
        }
    }
    //---------------------------------------OnPlayerStateBtnClick---------------------------------------//


    public void onPlayerClick() {
        if (apListener != null) {
            apListener.onPlayerClick(curVid, curInd);
        }
    }

    @Override
    public void onSecTaskExcute() {
        // The position is saved and the remaining time refreshed only while the video is actually
        // playing.
        if (mVideo != null && mVideo.isPlaying()) {
            int curPos = mVideo.getCurPos();
            int totLen = mVideo.getTotLen();
            lastCurPos = curPos;
            if (null != menuView) {
                menuView.refDur(curPos, totLen);
            }
        }

        // The count runs on every tick after render start. With scoreCutMax 30 the report fires on
        // the 30th tick, and startCutScore then stays false until the next onRenderStart.
        if (startCutScore) {
            scoreCut++;
            if (scoreCut == scoreCutMax) {
                //上报积分
                startCutScore = false;
                if (apListener != null) {
                    apListener.onReportScore();
                }
            }
        }
    }

    public int getCurPosi() {
        if (mVideo != null) {
            return mVideo.getCurPos();
        }
        return 0;
    }

    public boolean canOpe() {
        if (mVideo != null && isInView) {
            // Operable only with a video view, while in view, and while the state view is in
            // neither state 6001 nor 3001.
            return (stateView.curState != 6001 && stateView.curState != 3001) ? true : false;
        }
        return false;
    }


    /**
     * Callbacks to the host; the mute pair lets the host keep one mute choice across players.
     */
    public interface OnPlayerEventListener {
        public void onReportScore();

        public void onPlayNext(String vid, int index);

        public void onPlayerClick(String playingVid, int playingInd);

        public void onBuyClick(String playingVid, int playingInd);

        public void onSetCurMuteState(boolean isMute);

        public boolean getCurMuteState();
    }
}
