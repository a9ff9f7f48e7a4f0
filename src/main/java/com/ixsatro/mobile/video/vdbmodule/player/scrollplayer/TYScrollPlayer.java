/*
 * Wraps an RSVideoView (horizontal) or RSVerticleVideoView (vertical) in a clickable FrameLayout
 * that plays one feed video at a time. showPlayerWithVid asks TYPListPlayerLogic for
 * authorization. onAuthSucc then starts playback of the returned URL, and onAuthFaild clears it.
 * Video-view callbacks update the optional SPlayerController's state view and are passed on to an
 * OnFeedPlayerEventListener. Most of them also queue a numbered "act=1003" event through
 * RSDataPost. Each tick of onSecTaskExecute pushes the position and buffer percentage to the
 * controller and listener, and at intervals queues a play-time report. The view kind is fixed once
 * init runs, and teardown goes through destroyVdieo or stop/removeFromParent.
 */
package com.ixsatro.mobile.video.vdbmodule.player.scrollplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVerticleVideoView;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.rsvideokernnellibrary.RsVideoEventInterfaceAdapter;
import com.velvirel.typlayers.listplayer.TYPListPlayerLogic;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.videocenter.presenter.VideoProgressTimer;

import org.greenrobot.eventbus.EventBus;

public class TYScrollPlayer extends FrameLayout implements RsVideoEventInterfaceAdapter, TYPListPlayerLogic.OnAuthResultListener, VideoProgressTimer.SecListener {
    public RSVideoView mVideo = null;
    /**
     * True from showPlayerWithVid until removeFromParent or destroyVdieo, and canOpe refuses
     * operation while it is false.
     */
    public boolean isInView = false;
    /**
     * Duration received in readyToPlay, which stays -1 until the first one arrives.
     */
    public int totLen = -1;
    private TYPListPlayerLogic logic = null;
    public OnFeedPlayerEventListener apListener = null;
    private VideoProgressTimer mVideoProgressTimer;
    private SPlayerController mController;
    /**
     * Read only by init, so changing it after construction does not swap the existing video view.
     * The String constructor assigns it before calling init.
     */
    public String mVideoType = TYPE_HORIZONTAL;
    /**
     * Last authorized URL, emptied on auth failure. onRetryClicked reloads it when the video view
     * holds no URL.
     */
    private String curUrl = "";
    /**
     * Starts at -1, so the first onNetStateChange always takes effect. A value of 0 blocks or
     * pauses playback, and 1 takes the resume path that also shows the auto-play toast.
     */
    private int curNetType = -1;
    private boolean isFirstPlay = true;

    public String curVid = "";
    private String curAiQiYiId = "";
    private int curInd = -1;
    private int replaySeek = 0;
    /**
     * Last position sampled while playing. It serves as play_time in sendEvent and as the seek
     * target for retry, and startPlay resets it to 0.
     */
    private int lastCurPos = 0;

    private int scoreCutMax = 30;
    private int scoreCut = 0;
    private boolean startCutScore = false;

    public static final int viewTag = 66881;
    /**
     * Captured once per instance at construction and sent as plid in every queued event, so all
     * videos shown by this view share one plid.
     */
    public String session = RSEngine.getSession();
    /**
     * Static, so setUserId or setUuId on any instance changes the ids that every instance passes
     * to getAuth.
     */
    public static String USER_ID = "";
    public static String UU_ID = "";
    public static final String TYPE_HORIZONTAL = "horizontal";
    public static final String TYPE_VERTICLE = "verticle";

    /**
     * Tick counter that decides when the play-time report is queued. It wraps from 10001 back to
     * 1.
     */
    public int loopCount = 0;
    /**
     * Despite the name, counts ticks since the last showPlayerWithVid and is reported as play_time
     * every 120 ticks.
     */
    public int mSecuMills;

    public String authToken = "";
    /**
     * Appended verbatim to both the act=1003 and act=1004 event strings.
     */
    public String repString = "&s2=&s3=&page=";
    public String repHuString = "";

    private boolean isFirst = true;

    private long bufferPercent = 0L;

    /**
     * The progress timer exists only once a controller is set, so without this call pause/resume
     * never start or stop it.
     */
    public void setController(SPlayerController controller) {
        mController = controller;
        mVideoProgressTimer = new VideoProgressTimer();
        mVideoProgressTimer.setSecListener(this);
        mVideoProgressTimer.startTask();
    }

    /**
     * Stops the timer only when a controller was set. destroyVdieo stops it as well but keeps the
     * reference.
     */
    public void onDestroy() {
        if (mController != null && mVideoProgressTimer != null) {
            mVideoProgressTimer.stopTask();
            mVideoProgressTimer = null;
        }
    }

    public void onReStartPlayer() {
        if (apListener != null) {
            apListener.onReStartPlayer();
        }
    }

    @Override
    public void onBufferUpdate(int per) {
        // Kept only to be forwarded with every progress update to the controller and listener.
        bufferPercent = per;
    }


    public interface OnFeedPlayerEventListener {
        void onPlayerClick(String vid, int ind);

        void onVideoProgressChanged(int pro, long bPer, int toto);

        void onFirstLoadingStop();

        void onPlayDone(String vid, int ind);

        void onAuthSucc();

        void onAuthFaild();

        boolean getCurMuteState();

        void onSetCurMuteState(boolean mute);

        void onReStartPlayer();
    }

    public TYScrollPlayer(Context context) {
        super(context);
        init(context);
    }

    public TYScrollPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYScrollPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TYScrollPlayer(Context context, String videoType) {
        super(context);
        mVideoType = videoType;
        init(context);
    }

    /**
     * The video subclass is picked from mVideoType at this moment, and the three standard view
     * constructors leave it horizontal. The logic object reports back through this view's
     * onAuthSucc/onAuthFaild.
     */
    public void init(Context context) {
        if (TextUtils.equals(mVideoType, TYPE_HORIZONTAL)) {
            mVideo = new RSVideoView(context);
        } else {
            mVideo = new RSVerticleVideoView(context);
        }
        mVideo.setEventListener(this);
        mVideo.setLayoutParams(RSEngine.getParentSize());
        addView(mVideo);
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

    public void setUserId(String userId) {
        USER_ID = userId;
    }

    public void setUuId(String uuId) {
        UU_ID = uuId;
    }

    /**
     * Resets the tick count and records the ids before requesting authorization. Playback begins
     * only when onAuthSucc arrives.
     */
    public void showPlayerWithVid(String vid, String aiqiyiId, String vtitle, int ind) {
        mSecuMills = 0;
        curVid = vid;
        curInd = ind;
        curAiQiYiId = aiqiyiId;
        isInView = true;
        if (mController != null) {
            mController.stateView.setFirstLoadingState();
        }

        logic.getAuth(vid, aiqiyiId, authToken, USER_ID, UU_ID);
    }

    /**
     * Event 10 is sent before resetVid so the report still carries the current vid. Afterwards the
     * listener is dropped and the logic, video view and timer are shut down.
     */
    public void destroyVdieo() {
        sendEvent(10);
        resetVid();

        apListener = null;
        RSSecTask.shared().setSecListener(null);
        isInView = false;
        logic.destroy();
        if (mVideo != null) {
            mVideo.destroy();
        }
        if (mVideoProgressTimer != null) {
            mVideoProgressTimer.stopTask();
        }
    }

    public void setScoreCutMax(int max) {
        scoreCutMax = max;
    }

    public void sleepVideo() {
        if (mVideo != null) {
            mVideo.sleepVideo();
        }
    }

    public void wakeupVideo() {
        if (mVideo != null) {
            mVideo.wakeUpVideo(this);
        }
    }

    /**
     * Any exception from stopping is swallowed, so removal still happens when release is true.
     */
    public void stop(boolean release) {
        try {
            if (mVideo != null) {
                mVideo.stop();
            }
        } catch (Exception e) {
        }
        if (release) {
            removeFromParent();
        }
    }

    private void resetVid() {

        curVid = "";
        curInd = -1;
        curAiQiYiId = "";
    }

    public void removeFromParent() {
        try {
            isInView = false;
            RSSecTask.shared().setSecListener(null);

            if (mController != null) {
                mController.stateView.resetStateView();
            }
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * With no network (type 0) only the no-net state is shown and nothing is loaded. For example,
     * with continuous play enabled and mLastProgress 15000, the five-argument setPlayUrl receives
     * 15000. With continuous play enabled and 0, the four-argument form is used.
     */
    public void startPlay(String url) {
        curUrl = url;
        lastCurPos = 0;

        curNetType = RSNetUtils.getNetConnectType(getContext());
        if (curNetType == 0) {
            if (mController != null) {
                mController.stateView.setNoNetState();
            }
        } else {
            if (mVideo != null) {
                if (curNetType == 1 && isFirst) {
                    isFirst = false;
                }
                isFirst = false;
                if (mController != null) {
                    mController.stateView.setFirstLoadingState();
                }
                // Both conditions are needed, so a stored progress is ignored unless continuous
                // play was switched on.
                if (mCanContinuousPlay && mLastProgress > 0) {
                    mVideo.setPlayUrl(url, false, true, false, mLastProgress);
                } else {
                    mVideo.setPlayUrl(url, false, true, false);
                }
            }
        }
    }

    private boolean mCanContinuousPlay;
    private int mLastProgress;

    public void setCanContinuousPlay(boolean canContinuousPlay) {
        this.mCanContinuousPlay = canContinuousPlay;
    }

    public void setLastProgress(int lastProgress) {
        mLastProgress = lastProgress;
    }

    /**
     * Repeated reports of the same type are ignored. Type 0 pauses, type 1 resumes and shows the
     * auto-play toast, and any other type resumes silently.
     */
    public void onNetStateChange(int netType) {
        if (curNetType == netType) {
            return;
        }
        curNetType = netType;
        if (netType == 0) {
            if (mController != null) {
                mController.stateView.setNoNetState();
            }
            if (mVideo != null) {
                mVideo.pause();
            }
        } else if (netType == 1) {
            if (mController != null) {
                mController.stateView.setPlayingState();
                mController.switchPlayingState(false);
                mController.showSeekbar();
            }
            if (mVideo != null) {
                mVideo.resume();
            }
            ToastUtil.showShortToast(getContext().getString(R.string.mobile_auto_play_hint));
        } else {
            if (mController != null) {
                mController.stateView.setPlayingState();
                mController.switchPlayingState(false);
                mController.showSeekbar();

            }
            if (mVideo != null) {
                mVideo.resume();
            }
        }
    }

    @Override
    public void prepair() {
        sendEvent(1);
    }

    /**
     * Records the duration, then reports progress 0 with the current buffer percentage so the
     * controller and listener start from the beginning.
     */
    @Override
    public void readyToPlay(int dur) {
        totLen = dur;
        if (isFirstPlay) {
            isFirstPlay = false;

            if (mVideo != null) {
                if (apListener != null) {
                    apListener.getCurMuteState();
                }
            }
        }
        sendEvent(2);

        if (mController != null) {
            if (mVideo != null) {
                mController.onSeekProgress(0, bufferPercent, mVideo.getTotLen());
            }
        }

        if (apListener != null) {
            apListener.onVideoProgressChanged(0, bufferPercent, mVideo.getTotLen());
        }
    }

    @Override
    public void onSeekDone() {

    }

    /**
     * First rendered frame: starts the shared second task, switches to the playing state and ends
     * the listener's first-loading phase.
     */
    @Override
    public void onRenderStart() {
        if (mController != null) {
            mController.stateView.setPlayingState();
        }
        RSSecTask.shared().startTask();

        startCutScore = true;
        scoreCut = 0;
        if (apListener != null) {
            apListener.onFirstLoadingStop();
        }
        // Broadcast on the default EventBus for any subscriber to "page_visible_or_invisible",
        // with value 0.
        EventBus.getDefault().post(new MessageEvent("page_visible_or_invisible", 0));
    }

    /**
     * Detaches the shared second-task listener and pauses before showing the error state, so no
     * further progress ticks arrive from that task.
     */
    @Override
    public void onError() {
        RSSecTask.shared().setSecListener(null);
        if (mVideo != null) {
            mVideo.pause();
        }
        sendEvent(3);

        if (mController != null) {
            mController.stateView.setErrorState();
        }

        if (apListener != null) {
            apListener.onFirstLoadingStop();
        }
    }

    @Override
    public void onLoadingStart() {
        if (mController != null) {
            mController.stateView.setBufferingState();
        }

        sendEvent(5);
    }

    @Override
    public void onLoadingEnd() {
        if (mController != null) {
            mController.stateView.setBufferingEndState();
        }

        sendEvent(6);
    }

    public void onBuyClicked() {

    }

    /**
     * After notifying the listener, playback restarts from position 0, so a finished video loops
     * until something else stops it.
     */
    @Override
    public void onEnd() {
        if (apListener != null) {
            apListener.onPlayDone(curVid, curInd);
        }
        mVideo.retryPlay(0);
    }

    /**
     * mVideoProgressTimer exists only after setController, so a pause or resume before that call
     * leaves the timer untouched.
     */
    @Override
    public void onVideoPaused() {
        if (mVideoProgressTimer != null) {
            mVideoProgressTimer.stopTask();
        }
        sendEvent(8);
    }

    @Override
    public void onVideoResumed() {
        if (mVideoProgressTimer != null) {
            mVideoProgressTimer.startTask();
        }
        sendEvent(9);
    }

    @Override
    public void onAuthSucc(String url, String aiqiyiId, String vid) {
        startPlay(url);

        if (apListener != null) {
            apListener.onAuthSucc();
        }
    }

    @Override
    public void onAuthFaild() {
        curUrl = "";

        if (apListener != null) {
            apListener.onAuthFaild();
        }
    }

    /**
     * Retries from the last sampled position when the view still has a URL or a position is known.
     * For example, lastCurPos 42000 gives retryPlay(42000). Otherwise it reloads curUrl from the
     * start, and replaySeek is cleared afterwards either way.
     */
    public void onRetryClicked() {
        sendEvent(4);
        if (mVideo != null) {
            replaySeek = lastCurPos;
            lastCurPos = 0;

            if (mController != null) {
                mController.stateView.setFirstLoadingState();
            }
            if (mVideo.hasUrl() || replaySeek > 0) {
                mVideo.retryPlay(replaySeek);
            } else {
                if (mController != null) {
                    mController.stateView.setFirstLoadingState();
                }
                mVideo.setPlayUrl(curUrl, false, true, false);
            }

            replaySeek = 0;
        }
    }

    public void onGnetContinueClicked() {
        if (mController != null) {
            mController.stateView.setPlayingState();
        }
        mVideo.resume();
    }

    public void onFirstLoadingClicked() {
        onPlayerClick();
    }

    public void onPlayerClick() {
        if (apListener != null) {
            apListener.onPlayerClick(curVid, curInd);
        }
    }

    /**
     * Position, duration and progress callbacks happen only while the video is playing, but
     * mSecuMills and loopCount advance on every tick.
     */
    @Override
    public void onSecTaskExecute() {
        if (mVideo != null) {
            int bpro = 0;
            if (mVideo.isPlaying()) {
                int cur = mVideo.getCurPos();
                bpro = mVideo.getTotLen();
                lastCurPos = cur;

                if (mController != null) {
                    mController.onSeekProgress(cur, bufferPercent, bpro);
                }

                if (apListener != null) {
                    apListener.onVideoProgressChanged(cur, bufferPercent, mVideo.getTotLen());
                }
            }
        }
        mSecuMills += 1;
        // Report play time every 120 ticks
        if (loopCount % 120 == 0) {
            try {
                // Any failure while building or queuing the report is swallowed.
                String evs = "&plid=" + session + "&frequency=120&vv_type=" + 0 + "&vid=" + curVid + "&act=1004&hu=" + IxsaTroReportParamUtils.getVIPStatus() + repString + "&play_time=" + mSecuMills;
                RSDataPost.shared().addEvent(evs);
            } catch (Exception e) {
            }
        }
        loopCount += 1;
        if (loopCount > 10000) {
            loopCount = 1;
        }
    }

    /**
     * Returns 0 when no video view exists.
     */
    public int getCurPosi() {
        if (mVideo != null) {
            return mVideo.getCurPos();
        }
        return 0;
    }

    /**
     * Operation is allowed only with a controller, a video view and the player in view, and when
     * the state view is in neither state 6001 nor state 3001.
     */
    public boolean canOpe() {
        if (mController != null && mVideo != null && isInView && mController.stateView.curState != 6001 && mController.stateView.curState != 3001) {
            return true;
        }

        return false;
    }

    /**
     * Type codes used here: 1 prepare, 2 ready, 3 error, 4 retry, 5/6 buffering start/end, 8/9
     * pause/resume, 10 destroy. Each is sent with lastCurPos as play_time, and failures are
     * swallowed.
     */
    public void sendEvent(int type) {
        try {
            String evs = "&plid=" + session + "&vv_type=" + 0 + "&vid=" + curVid + "&type=" + type + "&screen_type=2&act=" + 1003 + repString + "&play_time=" + lastCurPos;
            RSDataPost.shared().addEvent(evs);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when no video view exists.
     */
    public void seek(int pos) {
        if (mVideo != null) {
            mVideo.seekTo(pos);
        }
    }

}
