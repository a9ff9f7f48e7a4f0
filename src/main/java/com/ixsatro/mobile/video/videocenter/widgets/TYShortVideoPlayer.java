/*
 * Hosts one IQYPlayer for a list of short videos, starts playback for given ids, and turns the
 * player's callbacks into a status value, controller state-view updates, listener calls and
 * analytics strings. showPlayerWithVid stops the previous stream, stores the new ids and calls
 * onAuthSucc directly, which runs startPlay and then playVideo, where an IQYPlayer.Option is built
 * and started. The player's callbacks (prepair, readyToPlay, onRenderStart, onLoadingStart/End,
 * onError, onEnd) update mStatus through statusChange and post act=1003 events. A
 * VideoProgressTimer calls onSecTaskExecute on each tick to push progress and, on some ticks, an
 * act=1004 heartbeat. setController should be called before onActivityResume, which reads
 * mController without a null check.
 */
package com.ixsatro.mobile.video.videocenter.widgets;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.typlayers.listplayer.TYPListPlayerLogic;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.FirstModule.newhome.listener.IQYPlayerCallBack;
import com.ixsatro.mobile.video.FirstModule.newhome.utils.TYHomeTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.vdbmodule.player.scrollplayer.SPlayerController;
import com.ixsatro.mobile.video.videocenter.presenter.VideoProgressTimer;

/**
 * Receives auth results from TYPListPlayerLogic, playback events from the IQYPlayer and ticks from
 * VideoProgressTimer, so all of them drive the same fields below.
 */
public class TYShortVideoPlayer extends FrameLayout implements TYPListPlayerLogic.OnAuthResultListener, IQYPlayerCallBack, OnEventHandler, VideoProgressTimer.SecListener {

    private final String TAG = "IQYShortVideoPlayer";
    /**
     * mStatus holds one of these values and starts at 0, which equals STATUS_IDLE.
     */
    private final int STATUS_ERROR = -1;
    private final int STATUS_IDLE = 0;
    private final int STATUS_LOADING = 1;
    private final int STATUS_PLAYING = 2;
    private final int STATUS_PAUSE = 3;
    private final int STATUS_COMPLETED = 4;
    private final int STATUS_NO_NETWORK = 5;
    /**
     * Created once by createVideoPlayer and reused for every video; between videos it is only
     * stopped, and it is released only in release and onDestroy.
     */
    public IQYPlayer mIQYPlayer = null;
    private TYPListPlayerLogic logic = null;
    /**
     * Set by showPlayerWithVid and cleared by removeFromParent and onDestroy; canOpe returns false
     * while it is false.
     */
    private boolean mIsInView = false;

    /**
     * Only the first readyToPlay of this view copies the listener's mute state into the player;
     * later videos keep whatever mute is set.
     */
    private boolean mIsFirstPlay = true;
    /**
     * checkReplay restarts the video only while this is true.
     */
    private boolean mCanLoopPlay = true;

    public static final String TYPE_HORIZONTAL = "horizontal";

    public static final String TYPE_VERTICLE = "verticle";

    private String mVideoType = TYPE_HORIZONTAL;
    /**
     * Handed to the Option as tvid (play type 1) or as vid (other types), while mCurVid is the id
     * written into analytics events.
     */
    private String mCurAiQiYiId = "";
    private String mCurVid = "";

    /**
     * Sent as plid in every event this view posts; resetSession replaces it.
     */
    public String mSession = RSEngine.getSession();// 会话ID

    /**
     * Appended as-is after the other parameters, so any replacement must start with "&" to keep
     * the query well formed.
     */
    private String mRepString = "&s2=&s3=&page=";// 查询参数

    /**
     * -1 means no type seen yet, so the first onNetStateChange call is never skipped as a
     * duplicate; 0 means no connection.
     */
    private int mCurNetType = -1;
    private int mCurInd = -1;

    /**
     * Tick counter shared by onVideoProgress and onSecTaskExecute; it decides which ticks send a
     * heartbeat.
     */
    private int mLoopCount = 0;

    private int mStatus = 0;

    /**
     * Used as the bitstream of every Option built in playVideo.
     */
    private int mCurrentBitStream = 500;

    public static final int viewTag = 66881;

    private VideoProgressTimer mVideoProgressTimer;
    private SPlayerController mController;
    private OnFeedPlayerEventListener apListener = null;

    /**
     * Play type of the last playVideo call; checkReplay loops only type 1, and onVideoResumed
     * seeks with -1 only for type 0.
     */
    private int mPlayType;
    /**
     * Start time for type-1 playback, read when the Option is built.
     */
    private int mLastProgress;
    /**
     * Recorded in onActivityPause and reset to 0 by onVideoResumed.
     */
    private long mPauseTime;

    /**
     * Set by onError and cleared at the start of each playVideo; while set, onLoadingStart does
     * nothing.
     */
    private boolean mIsError = false;

    public TYShortVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public TYShortVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYShortVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Stores the type before init runs; the other constructors keep the default TYPE_HORIZONTAL.
     */
    public TYShortVideoPlayer(Context context, String type) {
        super(context);
        mVideoType = type;
        init(context);
    }

    /**
     * Callbacks from this view to the hosting page; isPageVisible and getCurMuteState are queried
     * for decisions rather than just notified.
     */
    public interface OnFeedPlayerEventListener {

        void onPlayerClick(String vid, int ind);

        void onVideoProgressChanged(int curPos, long mBufferLen, int duration);

        void onAuthSucc();

        void onAuthFaild();

        void onFirstLoadingStop();

        void onPlayDone(String vid, int ind);

        void onReStartPlayer();

        boolean isPageVisible();


        boolean getCurMuteState();

        void onSetCurMuteState(boolean isMute);
    }

    /**
     * The progress timer starts here, before any video is shown, which is why the tick handlers
     * check isPlaying first; the logic listener is set to this so auth results come back to
     * onAuthSucc and onAuthFaild.
     */
    public void init(Context context) {
        createVideoPlayer();
        mVideoProgressTimer = new VideoProgressTimer();
        mVideoProgressTimer.setSecListener(this);
        mVideoProgressTimer.startTask();
        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;
        setTag(viewTag);
        setClickable(true);
        // A tap anywhere on the view forwards the current vid and index to the listener.
        setOnClickListener(view -> onPlayerClick());
    }

    public void resetSession() {
        mSession = RSEngine.getSession();
    }

    public void setController(SPlayerController controller) {
        mController = controller;
    }

    public void onReStartPlayer() {
        if (apListener != null) {
            apListener.onReStartPlayer();
        }
    }

    public void setApListener(OnFeedPlayerEventListener apListener) {
        this.apListener = apListener;
    }

    /**
     * The null check makes repeated calls harmless; the player starts hidden and unmuted and
     * becomes visible only in playVideo.
     */
    public void createVideoPlayer() {//初始化爱奇艺播放器
        if (mIQYPlayer == null) {
            mIQYPlayer = new IQYPlayer(getContext());
            mIQYPlayer.setOnEventHandler(this);
            mIQYPlayer.setVideoImageSizeType(258);
            mIQYPlayer.setLayoutParams(RSEngine.getParentSize());
            mIQYPlayer.setVisibility(View.GONE);
            mIQYPlayer.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.black));
            onSetMainMute(false);
            addView(mIQYPlayer);
        }
    }

    /**
     * Pauses the player without changing mStatus or stopping the timer, unlike onVideoPaused.
     */
    public void onActivityPause() {
        Logcat.d(TAG, "onActivityPause");
        mPauseTime = System.currentTimeMillis();
        mIQYPlayer.onVideoPaused();
        Logcat.d(TAG, "status-----------" + mStatus);
    }

    /**
     * Resumes, then pauses again when the controller is not in playing mode, so a video paused
     * before the activity paused stays paused.
     */
    public void onActivityResume() {
        Logcat.d(TAG, "onActivityResume");

        mIQYPlayer.onVideoResumed();
        if (!mController.isPlaying) {
            mIQYPlayer.onVideoPaused();
        }
    }

    public void onStop() {
        if (mIQYPlayer != null) {
            mIQYPlayer.stop();
        }
    }

    /**
     * Builds a fresh Option on each call, so changes to mLastProgress or mCurrentBitStream made
     * before the call take effect.
     */
    private void playVideo(int type) {
        //爱奇艺
        mIsError = false;
        mPlayType = type;
        IQYPlayer.Option option;
        IQYPlayer.Option.UserInfo userInfo = null;
        // User info is attached only for a logged-in user; otherwise the Option gets null.
        if (LoginUtils.isLogin()) {
            userInfo = new IQYPlayer.Option.UserInfo();
            userInfo.passport_id = SSPreference.getInstance().getIqiUid();
            userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }
        // Type 1 plays by tvid with option type 1 and resumes at mLastProgress; any other type
        // plays by vid with option type 5 from the start.
        if (type == 1) {
            option = new IQYPlayer.Option.Build()
                    .setTvid(mCurAiQiYiId)
                    .setType(1)
                    .setBitstream(mCurrentBitStream)
                    .setStartTime(mLastProgress)
                    .setmUserInfo(userInfo)
                    .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                    .setUser_type(TYGiraffePlayer2.getMemberState(false))
                    .build();
        } else {
            option = new IQYPlayer.Option.Build()
                    .setVid(mCurAiQiYiId)
                    .setType(5)
                    .setBitstream(mCurrentBitStream)
                    .setmUserInfo(userInfo)
                    .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                    .setUser_type(TYGiraffePlayer2.getMemberState(false))
                    .build();
        }



        // The option and connection type must be set before start, because start plays whatever
        // option the player holds.
        mIQYPlayer.setVisibility(VISIBLE);
        mIQYPlayer.setVideoPotion(option);
        mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(getContext()));
        mIQYPlayer.start();

        Logcat.e(TAG, "showPlayerWithVid playVideo: vid " + mCurVid + " qipuid " + mCurAiQiYiId + " playType " + type);
        ToastUtil.showTestToast("当前使用爱奇艺播放器");
    }

    public void onSetMainMute(boolean isMute) {
        Logcat.d(TAG,"onSetMainMute---------" + isMute);
        if (mIQYPlayer != null){
            mIQYPlayer.setMute(isMute);
        }
    }

    //播放进度回调
    @Override
    public void onVideoProgress(long curPos, long duration) {
        if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
            int progress = getCurrentProgress();
            int dur = getDuration();
            if (mController != null) {
                mController.onSeekProgress(progress, getBufferLength(), dur);
            }
            if (apListener != null) {
                apListener.onVideoProgressChanged(progress, getBufferLength(), getDuration());
            }
        }
        // Reset to 0 by showPlayerWithVid and sent as play_time in the heartbeat.
        mSecuMills++;
        // Counts of 100 or less never send; above that, a send happens when the count is a
        // multiple of 120, for example at 120 and 240 but not at 121 to 239.
        if (mLoopCount > 100 && mLoopCount % 120 == 0) {
            try {
                String url = "&plid=" +
                        mSession +
                        "&frequency=" +
                        120 +
                        "&vv_type=0" +
                        "&vid=" +
                        mCurVid +
                        "&act=1004" +
                        "&hu=" +
                        IxsaTroReportParamUtils.getVIPStatus() +
                        mRepString +
                        "&play_time=" +
                        mSecuMills;
                RSDataPost.shared().addEvent(url);
            } catch (Exception e) {
            }
        }
        // The counter runs up to 10000 and then restarts at 1, so it cannot overflow.
        if (++mLoopCount > 10000) {
            mLoopCount = 1;
        }
    }

    //爱奇艺播放器 获取缓冲总长度
    public long getBufferLength() {
        return mIQYPlayer.getBufferLength();
    }

    public String getCurVid() {
        return mCurVid;
    }

    public void setRepString(String rep) {
        mRepString = rep;
    }

    /**
     * Called on each VideoProgressTimer tick; progress goes to the controller and listener only
     * while the player reports playing.
     */
    @Override
    public void onSecTaskExecute() {
        if (isPlaying()) {
            int progress = getCurrentProgress();
            int dur = getDuration();
            if (mController != null) {
                mController.onSeekProgress(progress, getBufferLength(), dur);
            }
            if (apListener != null) {
                apListener.onVideoProgressChanged(progress, getBufferLength(), dur);
            }
        }
        mSecuMills++;
        if (mLoopCount > 100 && mLoopCount % 120 == 0) {
            try {
                String url = "&plid=" +
                        mSession +
                        "&frequency=" +
                        120 +
                        "&vv_type=0" +
                        "&vid=" +
                        mCurVid +
                        "&act=1004" +
                        "&hu=" +
                        IxsaTroReportParamUtils.getVIPStatus() +
                        mRepString +
                        "&play_time=" +
                        mSecuMills;
                RSDataPost.shared().addEvent(url);
            } catch (Exception e) {
            }
        }
        if (++mLoopCount > 10000) {
            mLoopCount = 1;
        }
    }

    private int mSecuMills;

    public void showPlayerWithVid(String qipuId, String aiqiyiId, String headUrl, final int ind) {

        // The previous stream is stopped and its event (type 10) is sent before the ids are
        // replaced, so that event goes out with the previous vid.
        destroyVideo();
        // Restarts the heartbeat play_time for the new video.
        mSecuMills = 0;
        mCurVid = qipuId;
        mCurInd = ind;
        mCurAiQiYiId = aiqiyiId;
        mIsInView = true;


        // Puts the controller into playing mode with its first-loading view before playback
        // starts.
        if (mController != null) {
            mController.isPlaying = true;
            mController.stateView.setFirstLoadingState();
        }
        // Calls the auth-success path directly with placeholder arguments, which onAuthSucc does
        // not read, so playback starts within this call.
        onAuthSucc("---", mCurAiQiYiId, "");
        Logcat.e(TAG, "showPlayerWithVid getAuth: vid " + qipuId + " qipuid " + mCurAiQiYiId);
    }

    //销毁相关播放器
    private void destroyVideo() {
        if (mIQYPlayer != null) {
            mIQYPlayer.stop();
        }
        sendEvent(10);
    }

    /**
     * Errors from the player's release are caught and logged so teardown continues.
     */
    public void release() {
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.release();
                Logcat.d(TAG, "销毁爱奇艺播放器");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.d(TAG, "销毁自己播放器异常");
        }
    }

    /**
     * Exceptions from stop are swallowed so the view can still be detached.
     */
    public void stop(boolean isDelFromParent) {
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.stop();
            }
        } catch (Exception e) {
        }
        //删除自己
        if (isDelFromParent) {
            removeFromParent();
        }
    }

    /**
     * Restores the same empty and -1 values the fields start with.
     */
    private void resetVid() {
        mCurVid = "";
        mCurInd = -1;
        mCurAiQiYiId = "";
    }

    /**
     * Clears the RSSecTask listener and resets the state view before detaching; any exception is
     * swallowed.
     */
    public void removeFromParent() {
        try {
            mIsInView = false;
            RSSecTask.shared().setSecListener(null);
            if (mController != null) {
                mController.stateView.resetStateView();
            }
            ViewGroup parent = (ViewGroup) this.getParent();
            if (parent != null) {
                parent.removeView(this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * A connection type of 0 only shows the no-network view; otherwise playback always uses play
     * type 1, so showPlayerWithVid plays by tvid.
     */
    public void startPlay() {
        //判断当前网络状况
        mCurNetType = RSNetUtils.getNetConnectType(TYShortVideoPlayer.this.getContext());
        if (mCurNetType == 0) {
            if (mController != null) {
                mController.stateView.setNoNetState();
            }
        } else {
            if (mIQYPlayer != null) {
                playVideo(1);
            }
        }
    }

    /**
     * Stored by its setter only.
     */
    private boolean mCanContinuousPlay;

    public void setCanContinuousPlay(boolean canContinuousPlay) {
        mCanContinuousPlay = canContinuousPlay;
    }

    /**
     * Must be called before startPlay or onRetryClicked, because the value is read only when
     * playVideo builds the Option.
     */
    public void setLastProgress(int lastProgress) {
        this.mLastProgress = lastProgress;
    }

    /**
     * Repeated calls with the same type are ignored; the new type is stored before acting on it.
     */
    public void onNetStateChange(int nt) {
        if (mCurNetType == nt) {
            return;
        }
        mCurNetType = nt;

        // Type 0 shows the no-network view and pauses through statusChange.
        if (nt == 0) {
            if (mController != null) {
                mController.stateView.setNoNetState();
            }
            statusChange(STATUS_NO_NETWORK);
        } else if (nt == 1) {
            if (mController != null) {
                mController.stateView.setPlayingState();
                mController.switchPlayingState(false);
                mController.showSeekbar();
            }
            ToastUtil.showShortToast(getContext().getString(R.string.mobile_auto_play_hint));
        } else {
            if (mController != null) {
                mController.stateView.setPlayingState();
                mController.switchPlayingState(false);
                mController.showSeekbar();
            }
            statusChange(STATUS_NO_NETWORK);
        }
        // For any change, the player gets the new connection type and the listener is asked to
        // restart.
        if (mIQYPlayer != null) {
            mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(getContext()));
        }
        if (apListener != null) {
            apListener.onReStartPlayer();
        }
    }

    /**
     * Pauses only when the player reports playing and leaves mStatus unchanged.
     */
    private void playPause() {
        try {
            if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
                Logcat.d(TAG, "爱奇艺播放器已经开始播放-暂停播放");
                mIQYPlayer.onVideoPaused();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //爱奇艺播放器 初始化完成
    @Override
    public void prepair() {
        //播放器初始化完成
        sendEvent(1);
    }

    @Override
    public void readyToPlay(int loadType) {
        if (mIsFirstPlay) {
            mIsFirstPlay = false;
            if (mIQYPlayer != null) {
                boolean isMute = false;
                if (apListener != null) {
                    isMute = apListener.getCurMuteState();
                }

                mIQYPlayer.setMute(isMute);
            }
        }

        //初始化完成--开始播放视频

        sendEvent(2);
        if (mController != null && mIQYPlayer != null) {
            mController.onSeekProgress(0, getBufferLength(), getDuration());
        }
    }

    /**
     * The player's duration is a long cut to int; there is no null check.
     */
    public int getDuration() {
        return (int) mIQYPlayer.getDuration();
    }

    public int getCurrentProgress() {
        return (int) mIQYPlayer.getTime();
    }

    /**
     * Every status except STATUS_PAUSE clears isPausedByUser; STATUS_NO_NETWORK and STATUS_ERROR
     * also pause the player.
     */
    private void statusChange(int newStatus) {
        Logcat.d(TAG, "状态变化！newStatus=" + newStatus);

        mStatus = newStatus;
        //失败-->可继续播放标记
        if (newStatus == STATUS_NO_NETWORK) {
            playPause();
            Logcat.d(TAG, "statusChange-----no network------");
            setPausedByUser(false);
        } else if (newStatus == STATUS_COMPLETED) {
            //播放结束-->可继续播放标记
            setPausedByUser(false);
        } else if (newStatus == STATUS_ERROR) {
            //播放失败 -->可继续播放标记
            playPause();
            setPausedByUser(false);
        } else if (newStatus == STATUS_LOADING) {
            //loading-->可继续播放标记
            setPausedByUser(false);
        } else if (newStatus == STATUS_PLAYING) {
            //播放中-->可继续播放标记
            setPausedByUser(false);
        }
    }

    /**
     * Set true only by onVideoPaused, which calls statusChange(STATUS_PAUSE) first, so that call
     * does not clear it.
     */
    private boolean isPausedByUser = false;//用变量标记是否手动暂停过

    public void setPausedByUser(boolean pausedByUser) {
        isPausedByUser = pausedByUser;
    }

    public boolean isPausedByUser() {
        return isPausedByUser;
    }

    @Override
    public void onRenderStart() {
        Logcat.e(TAG, "showPlayerWithVid onRenderStart: vid " + mCurVid + " qipuid " + mCurAiQiYiId);
        if (mController != null) {
            mController.stateView.setPlayingState();
        }
        if (!isFront()) {
            Logcat.d(TAG, "不在前台，需要暂停视频播放");
            if (mIQYPlayer != null && mController != null) {
                mController.stateView.setPlayingState();
                onVideoPaused();
            }
        } else {
            // A frame arriving after an error pauses the player instead of marking it playing.
            if (mStatus == STATUS_ERROR) {
                Logcat.d(TAG, "onRenderStart()---------- pause------=" + mStatus);
                playPause();
            }
            if (isPlaying()) {
                statusChange(STATUS_PLAYING);
            }
        }
        if (apListener != null) {
            apListener.onFirstLoadingStop();
        }
    }

    //当前播放所在页面是否在前台，由监听方判断页面是否可见
    private boolean isFront() {
        if (apListener != null) {
            return apListener.isPageVisible();
        }
        return false;
    }

    /**
     * Any exception from the player is treated as not playing.
     */
    public boolean isPlaying() {
        boolean playing = false;
        try {
            if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
                playing = true;
            }
        } catch (Exception e) {
        }
        return playing;
    }


    //爱奇艺播放器 播放失败
    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        Logcat.e(TAG, "showPlayerWithVid onError: vid " + mCurVid + " qipuid " + mCurAiQiYiId);
        mIsError = true;

        RSSecTask.shared().setSecListener(null);
        if (mIQYPlayer != null) {
            mIQYPlayer.onVideoPaused();
        }
        if (hasNetwork()) {
            statusChange(STATUS_ERROR);
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        sendEvent(3);
        if (mController != null) {
            mController.stateView.setErrorState();
        }
        if (apListener != null) {
            apListener.onFirstLoadingStop();
        }
        Logcat.e("xxxxx", "onError");
    }

    /**
     * Since hasMobileNetwork returns false, this is true only while the active network is Wi-Fi.
     */
    public boolean hasNetwork() {
        return hasWifi() || hasMobileNetwork();
    }

    public boolean hasWifi() {
        ConnectivityManager cm = getConnectivityManager();
        // getActiveNetworkInfo returns null when no network is active, which counts as no Wi-Fi.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private boolean hasMobileNetwork() {
        return false;
    }

    private ConnectivityManager getConnectivityManager() {
        Context context = getContext();
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Override
    public void onLoadingStart() {//播放loading start
        if (mIsError) {
            return;
        }
        if (mController != null) {
            mController.stateView.setBufferingState();
        }
        Logcat.e("xxxxx", "onLoadingStart");
        statusChange(STATUS_LOADING);
        sendEvent(5);
    }

    @Override
    public void onLoadingEnd() {//播放loading end
        if (mController != null) {
            mController.stateView.setBufferingEndState();
        }
        if (mStatus == STATUS_ERROR || mStatus == STATUS_COMPLETED || mStatus == STATUS_NO_NETWORK) {
            playPause();
        } else if (isPlaying()) {
            statusChange(STATUS_PLAYING);
        }
        sendEvent(6);
    }


    //爱奇艺播放器 播放完成
    @Override
    public void onEnd() {
        //播放完成
        TYHomeTaskUtils.shared().setSecListener(null);
        if (hasNetwork()) {
            statusChange(STATUS_COMPLETED);
        } else {
            statusChange(STATUS_NO_NETWORK);
        }
        if (mIQYPlayer != null) {
            mIQYPlayer.stop();
        }
        if (apListener != null) {
            apListener.onPlayDone(mCurVid, -1);
        }

    }

    /**
     * Rewinds the stored option's start time to 0 and restarts the same option; only type-1
     * playback loops.
     */
    public void checkReplay() {
        if (mCanLoopPlay && mPlayType == 1 && mIQYPlayer != null) {
            if (mIQYPlayer.getVideoPotion() != null) {
                mIQYPlayer.getVideoPotion().startTime = 0l;
            }
            mIQYPlayer.start();
        }
    }

    @Override
    public void onShowLog(boolean isOrientation, String log) {
        try {
            if (isOrientation) {
                ToastUtil.showTestToast(log);
            } else {
                ToastUtil.showTestToast2(getContext(), log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stopping the timer stops progress updates and heartbeats while paused.
     */
    public void onVideoPaused() {
        mVideoProgressTimer.stopTask();//取消轮询任务
        try {
            if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
                mIQYPlayer.onVideoPaused();
            }
        } catch (Exception e) {
        }

        statusChange(STATUS_PAUSE);
        sendEvent(8);

        setPausedByUser(true);
    }


    /**
     * Restarts the timer, then calls onLoadingEnd, which re-checks the status and sends a type 6
     * event before the type 9 event here.
     */
    public void onVideoResumed() {
        mVideoProgressTimer.startTask();
        Logcat.d(TAG, "TYShortVideoPlayerInner: onVideoResumed");
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.onVideoResumed();
                if (mPlayType == 0) {
                    mIQYPlayer.SeekTo(-1L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logcat.e("IQY", "onVideoResumed");
        statusChange(STATUS_PLAYING);

        onLoadingEnd();
        mPauseTime = 0;
        sendEvent(9);
    }


    public boolean isPaused() {
        return mStatus == STATUS_PAUSE;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void onAuthSucc(String api, String codecType, String resCost) {
        Logcat.e(TAG, "showPlayerWithVid onAuthSucc: vid " + mCurVid + " qipuid " + mCurAiQiYiId);
        startPlay();
        if (apListener != null) {
            apListener.onAuthSucc();
        }
    }

    @Override
    public void onAuthFaild() {
        RSSecTask.shared().setSecListener(null);
        if (apListener != null) {
            apListener.onAuthFaild();
        }
    }

    /**
     * Sends a type 4 event for the current vid, then replays as type 1 from mLastProgress.
     */
    public void onRetryClicked() {
        sendEvent(4);
        if (mIQYPlayer != null) {
            if (mController != null) {
                mController.stateView.setFirstLoadingState();
            }
            playVideo(1);
        }
    }

    public void onPlayerClick() {
        if (apListener != null) {
            apListener.onPlayerClick(mCurVid, mCurInd);
        }
    }

    /**
     * Forwards the value unchanged to the player's SeekTo.
     */
    public void seek(int seekProgresses) {
        if (mIQYPlayer != null) {
            mIQYPlayer.SeekTo(seekProgresses);
        }
    }


    /**
     * True only with a controller and player, the view in place, and the state view in neither of
     * the two listed states.
     */
    public boolean canOpe() {
        return mController != null &&
                mIQYPlayer != null &&
                mIsInView &&
                mController.stateView.curState != 6001 &&
                mController.stateView.curState != 3001;
    }

    /**
     * Posts an act=1003 event with a type code; the codes sent in this class are 1 prepare, 2
     * ready, 3 error, 4 retry, 5 loading start, 6 loading end, 8 pause, 9 resume and 10 stop
     * before a new video. An exception, including one from getCurrentProgress, is caught and
     * printed.
     */
    public void sendEvent(int act) {
        try {
            String url = "&plid=" +
                    mSession +
                    "&vv_type=0" +
                    "&vid=" +
                    mCurVid +
                    "&type=" +
                    act +
                    "&screen_type=2" +
                    "&act=1003" +
                    mRepString +
                    "&play_time=" +
                    getCurrentProgress();
            RSDataPost.shared().addEvent(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * destroyVideo runs before release so the stop event is built while the player still exists;
     * the listener is dropped and the timer stopped last.
     */
    public void onDestroy() {
        destroyVideo();
        release();
        apListener = null;
        mIsInView = false;
        logic.destroy();
        if (mController != null) {
            mController.stateView.destroy();
        }
        mVideoProgressTimer.stopTask();
    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long try_start_timestamp, long try_end_timestamp, String block_content) {

    }
}
