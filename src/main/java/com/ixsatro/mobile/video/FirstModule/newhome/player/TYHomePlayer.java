/*
 * Hosts one feed video view that plays through either an IQYPlayer (the default) or an RSVideoView
 * (when built with pType 1), with a menu overlay for mute, progress and watermarks and a state
 * overlay for the loading, buffering, error, network and end screens. A play starts in
 * showPlayerWithVid, which asks TYPListPlayerLogic for authorization. onAuthSucc then picks the
 * bitstream and calls startPlay, which checks the network type before it plays or shows a prompt.
 * Player callbacks move the state overlay and post numbered events through sendEvent. While this
 * view is registered with the shared RSSecTask, onSecTaskExcute refreshes progress, stores
 * lastCurPos and posts periodic play-time reports. Callers hear about clicks, mute changes,
 * completion, errors and auth results through OnFeedPlayerEventListener and
 * OnFeedPlayerExtraListener.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.typlayers.listplayer.TYPListPlayerLogic;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.view.TYGiraffePlayer2;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.VideoFormatToBidUtils;
import com.ixsatro.mobile.video.utils.VideoWatermarkUtil;

import java.util.List;

/**
 * Implements the callback interfaces of both players, the auth logic, the state overlay buttons
 * and the timer task, so this one object receives their events directly.
 */
public class TYHomePlayer extends FrameLayout implements RSVideoEventInterface, TYPListPlayerLogic.OnAuthResultListener, TYHomePStateView.OnPlayerStateBtnClick, RSSecTask.SecListener, OnEventHandler {
    private static final String TAG = "TYHomePlayer";
    /**
     * Set as this view's tag in init.
     */
    public static final int viewTag = 66881;
    private RSVideoView mVideo = null;//老的播放器
    public IQYPlayer mIQYPlayer = null;//爱奇艺播放器
    private TYHomeMenuView menuView = null;//状态栏View
    private TYHomePStateView stateView = null;//播放器的其它状态界面View
    public boolean isInView = false;//View是否在视窗内
    /**
     * Written only by readyToPlay(int), the RSVideoView callback; readyToPlay() declares a local
     * totLen of its own, so this field stays -1 while the IQYPlayer is used.
     */
    public int totLen = -1;
    private TYPListPlayerLogic logic = null;
    private String curUrl = "";
    /**
     * Set by startPlay and compared in onNetStateChange, so only a change of network type pauses
     * or resumes playback.
     */
    private int curNetType = -1;
    /**
     * Cleared by the first readyToPlay call and never set back to true in this class, so the
     * initial mute choice is applied once per instance.
     */
    private boolean isFirstPlay = true;
    private String curVid = "";
    private String curQiPuId = "";//爱奇艺需要使用QipuId来播放
    private String curAiQiYiId = "";
    private int curInd = -1;
    private boolean isDestoryed;
    private int replaySeek = 0;
    /**
     * Reset to 0 by showPlayerWithVid and incremented once per timer tick; it is sent as play_time
     * in the periodic 1004 report.
     */
    public int mSecuMills;//播放时间
    /**
     * When false, startPlay drops the saved position, so playback begins from 0.
     */
    private boolean mCanContinuousPlay;

    //播放时长上报
    private int lastCurPos = 0;

    /**********************得分规则**********************/
    private int scoreCutMax = 30;
    /**
     * Reset to 0, together with startCutScore being set, each time rendering starts.
     */
    private int scoreCut = 0;
    private boolean startCutScore = false;
    /**********************得分规则**********************/

    /**********************大数据上报**********************/
    public String session = RSEngine.getSession();
    /**
     * Appended as-is to every report built in sendEvent and onSecTaskExcute; callers may replace
     * it.
     */
    public String repString = "&s2=" + "&s3=" + "&page=";
    public String screenType = "2";
    public String repHuString = "";
    /**
     * Tick counter that decides when the periodic report is posted; it is not reset between
     * videos.
     */
    public int loopCount = 0;
    /**
     * Passed unchanged to logic.getAuth.
     */
    public String authToken = "";//权限校验用到
    /**********************大数据上报**********************/

    /**
     * 爱奇艺Player 行为的事件
     */
    public interface OnFeedPlayerEventListener {
        /**
         * Receives curVid and curInd when the view or the first-loading screen is tapped, unless
         * ignoreViewClick suppresses the view tap.
         */
        void onPlayerClick(String vid, int ind);

        void onSetCurMuteState(boolean isMute);

        /**
         * Read once, on the first readyToPlay, and only when mForceMute is false.
         */
        boolean getCurMuteState();

        /**
         * Receives the vid and index captured before onEnd clears them.
         */
        void onPlayDone(String vid, int ind);

        void onPlayError();

        void onAuthSucc();

        void onAuthFaild();

        /**
         * Called when rendering starts and also on error, so a loading indicator is hidden either
         * way.
         */
        void onFirstLoadingStop();

        void onBuyClick(String vid, int ind);
    }

    public interface OnFeedPlayerExtraListener {
        /**
         * Given the current network type; returning true lets type 1 play straight away instead of
         * showing the mobile-network prompt.
         */
        boolean forcePlayFilter(int netType);

        /**
         * Returning true makes the view's own click listener do nothing.
         */
        boolean ignoreViewClick();

        /**
         * Returning true stops showPlayerWithVid from calling getAuth, so it only sets up titles
         * and the first-loading state.
         */
        boolean interruptAuth();

        void onMobileNetContinueClicked();

        /**
         * Called on every timer tick while a player is playing.
         */
        void onProgressChanged(int curPos, int totLen);

        /**
         * Receives the state chosen by startPlay inside onAuthSucc, such as the mobile prompt or
         * first loading.
         */
        void onStateViewChangedOnStartPlay(int state);
    }

    public OnFeedPlayerEventListener apListener = null;
    public OnFeedPlayerExtraListener mExtraListener;

    public TYHomePlayer(Context context) {
        super(context);
        init(context, 0);
    }

    public TYHomePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, 0);
    }

    public TYHomePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, 0);
    }

    /**
     * This is the only constructor that can select the RSVideoView; the others pass 0.
     */
    public TYHomePlayer(Context context, int pType) {
        super(context);
        init(context, pType);
    }

    /**
     * Children are added in this order: the player, then menuView, then stateView. FrameLayout
     * draws later children on top, so both overlays sit over the video. pType 1 builds an
     * RSVideoView and any other value builds the IQYPlayer, so only one of mVideo and mIQYPlayer
     * is set after init unless createVideoPlayer is called later.
     */
    public void init(Context context, int pType) {
        //创建视频播放器--老版本的播放器
        if (pType == 1) {
            mVideo = new RSVideoView(context);
            mVideo.setEventListener(this);
            mVideo.setLayoutParams(RSEngine.getParentSize());
            addView(mVideo);
        } else {
            //创建爱奇艺播放器
            createVideoPlayer();
        }

        //创建静音和进度条Layout
        menuView = new TYHomeMenuView(context, Color.parseColor("#00B90F"));
        menuView.setLayoutParams(RSEngine.getParentSize());
        // Toggles mute on each player that exists. apListener is told the new state first, then
        // the menu icon is updated to match. With no player, the tap does nothing.
        menuView.muteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIQYPlayer != null) {
                    if (mIQYPlayer.isMute()) {
                        if (apListener != null) {
                            apListener.onSetCurMuteState(false);
                        }
                        mIQYPlayer.setMute(false);
                        menuView.setUnMuteState();
                    } else {
                        if (apListener != null) {
                            apListener.onSetCurMuteState(true);
                        }
                        mIQYPlayer.setMute(true);
                        menuView.setMuteState();
                    }
                }
                if (mVideo != null) {
                    if (mVideo.getIsMute()) {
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

        //创建播放器其它状态Layout
        stateView = new TYHomePStateView(context);
        stateView.setLayoutParams(RSEngine.getParentSize());
        stateView.mListener = this;
        addView(stateView);

        // With this view as the listener, the auth result comes back through onAuthSucc or
        // onAuthFaild.
        logic = new TYPListPlayerLogic(context);
        logic.mListener = this;

        setTag(viewTag);
        setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //外部要求忽略View点击时不处理
                if (mExtraListener != null && mExtraListener.ignoreViewClick()) {

                } else {
                    onPlayerClick();
                }
            }
        });
    }

    public void createVideoPlayer() {
        // Returns early so a second player is never created or added.
        if (mIQYPlayer != null) return;
        mIQYPlayer = new IQYPlayer(getContext());
        mIQYPlayer.setOnEventHandler(this);
        mIQYPlayer.setVideoImageSizeType(258);
        mIQYPlayer.setLayoutParams(RSEngine.getParentSize());
        // Stays hidden until playVideo makes it visible.
        mIQYPlayer.setVisibility(GONE);
        mIQYPlayer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black));
        addView(mIQYPlayer);
    }

    /**
     * Changes only the IQYPlayer; the menu icon and apListener are left as they are.
     */
    public void onSetMainMute(boolean isInnerMute) {
        Logcat.d(TAG, "onSetMainMute---------" + isInnerMute);
        if (mIQYPlayer != null) {
            mIQYPlayer.setMute(isInnerMute);
        }
    }

    /**
     * Forwards the activity pause to each existing player; the timer listener is cleared only
     * through the players' own onVideoPaused callback.
     */
    public void onActivityPause() {
        Logcat.d(TAG, "onActivityPause");
        if (mIQYPlayer != null) {
            mIQYPlayer.onVideoPaused();
        }
        if (mVideo != null) {
            mVideo.pause();
        }

    }

    public void onActivityResume() {
        Logcat.d(TAG, "onActivityResume");
        if (mIQYPlayer != null) {
            mIQYPlayer.onVideoResumed();
        }
        if (mVideo != null) {
            mVideo.resume();
        }
    }

    /**
     * When true, the first readyToPlay mutes the player and does not consult apListener.
     */
    public void setForceMute(boolean isInnerMute) {
        mForceMute = isInnerMute;
    }

    //隐藏音量View
    public void hideVolumeView() {
        if (menuView != null) {
            menuView.muteBtn.setVisibility(GONE);
        }
    }

    public void hideTimeLen() {
        if (menuView != null) {
            menuView.durlab.setVisibility(GONE);
            menuView.hideAnimImage();
        }
    }

    //隐藏下面的进度条
    public void hideBottomProgress() {
        if (menuView != null) {
            menuView.hideProgress();
        }
    }

    //设置权限失败的状态
    public void setAuthFailedState() {
        stateView.setAuthFaildState();
    }

    /**
     * Static, so setUserId on any instance changes the id every instance passes to getAuth; UU_ID
     * works the same way.
     */
    public static String USER_ID = "";
    public static String UU_ID = "";

    public void setUserId(String userId) {
        USER_ID = userId;
    }

    public void setUuId(String uuId) {
        UU_ID = uuId;
    }

    private boolean mForceMute;//强制静音

    /**
     * 播放视频
     *
     * @param vid  视频id
     * @param ind  索引
     * @param vtit 标题
     */
    public void showPlayerWithVid(String vid, String qiPuId, String vtit, int ind, int lastCurPos) {
        // Clears the tick count first, so play_time in the periodic report counts only this video.
        mSecuMills = 0;
        curVid = vid;
        curInd = ind;
        curQiPuId = qiPuId;
        // Read again from preferences on every call and passed to getAuth.
        this.curAiQiYiId = SSPreference.getInstance().getIqiUid();
        isInView = true;
        //更新数据
        stateView.setTitle(vtit);
        menuView.setTitle(vtit);
        stateView.setFirstLoadingState();
        // Kept as the start position, but startPlay zeroes it unless continuous play is enabled.
        this.lastCurPos = lastCurPos;
        //如果拦截---不用走权限逻辑
        if (mExtraListener != null && mExtraListener.interruptAuth()) {

        } else {
            // Playback does not start here; it starts when the logic calls onAuthSucc with the
            // URL.
            logic.getAuth(vid, curAiQiYiId, authToken, USER_ID, UU_ID);

        }

        //处理watermark相关
        VideoWatermarkUtil.setVideoWatermarkByVid(this, null, null, null, vid, 0);
    }

    /**
     * Equivalent to passing a saved position of 0.
     */
    public void showPlayerWithVid(String vid, String qiPuId, String vtit, int ind) {
        showPlayerWithVid(vid, qiPuId, vtit, ind, 0);
    }

    public void setWatermark(int position, String imgUrl) {
        if (menuView != null) {
            menuView.setWatermark(position, imgUrl);
        }
    }

    public void setWatermarkList(List<WatermarkEntity.WatermarkBean> logoInfoList) {
        if (menuView != null) {
            menuView.setWatermarkList(logoInfoList);
        }
    }

    /**
     * isDestoryed is set first so callbacks arriving later only log. Event 10 is sent before
     * resetVid, so the report still carries the vid. apListener is then dropped so the caller
     * hears nothing more. The view stays attached to its parent.
     */
    public void destroyVdieo() {
        isDestoryed = true;
        sendEvent(10);
        resetVid();
        apListener = null;
        RSSecTask.shared().setSecListener(null);
        isInView = false;
        logic.destroy();
        stateView.destroy();
        menuView.destroy();
        if (mIQYPlayer != null) {
            mIQYPlayer.stop();
        }
        if (mVideo != null) {
            mVideo.stop();
        }
    }

    public void setCanContinuousPlay(boolean canContinuousPlay) {
        mCanContinuousPlay = canContinuousPlay;
    }

    public void setScoreCutMax(int v) {
        scoreCutMax = v;
    }

    //休眠player
    public void sleepVideo() {

        if (mIQYPlayer != null) {
            mIQYPlayer.Sleep();
        }
        if (mVideo != null) {
            mVideo.sleepVideo();
        }
    }

    /**
     * The RSVideoView is woken with this view passed as its event target.
     */
    public void wakeupVideo() {

        if (mIQYPlayer != null) {
            mIQYPlayer.Wakeup();
        }
        if (mVideo != null) {
            mVideo.wakeUpVideo(this);
        }
    }

    /**
     * 结束播放
     */
    public void stop(boolean rm) {

        // Stop failures are caught and printed, so removal still happens when rm is true.
        try {
            if (mIQYPlayer != null) {
                mIQYPlayer.stop();
            }
            if (mVideo != null) {
                mVideo.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (rm)
            removeFromParent();
    }

    /**
     * curQiPuId and curUrl are left unchanged, so a later retry can reuse them.
     */
    private void resetVid() {
        curVid = "";
        curInd = -1;
        curAiQiYiId = "";
    }

    /**
     * Clears the tick listener, resets both overlays and detaches the view; it does not stop the
     * player. Any exception is swallowed.
     */
    public void removeFromParent() {
        try {
            isInView = false;
            RSSecTask.shared().setSecListener(null);
            stateView.resetStateView();
            menuView.resetMenu();

            ViewGroup vgp = (ViewGroup) this.getParent();
            if (vgp != null) {
                vgp.removeView(this);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 开始播放
     *
     * @param url 播放的url
     */
    public void startPlay(String url) {
        curUrl = url;
        // With continuous play off, the position is zeroed. The IQYPlayer then starts at 0, and
        // the RSVideoView uses the setPlayUrl overload without a position.
        lastCurPos = mCanContinuousPlay ? lastCurPos : 0;
        int nt = RSNetUtils.getNetConnectType(this.getContext());
        // The listener is asked for every network type, but its answer only matters for type 1.
        boolean forcePlay = mExtraListener != null && mExtraListener.forcePlayFilter(nt);
        curNetType = nt;
        //移动网络状态
        if (nt == 1 && !forcePlay) {
            stateView.setMobileState();
        }
        //无网络状态
        else if (nt == 0) {
            stateView.setNoNetState();
        }
        //其它网络
        else {
            // When both players exist, the IQYPlayer is the one used.
            if (mIQYPlayer != null) {
                //播放
                stateView.setFirstLoadingState();
                playVideo(1);
                if (isDestoryed) {
                    Log.e("==TYFeedPlayer==", "startPlay but isDestoryed :" + url);
                }
            } else if (mVideo != null) {
                //播放
                stateView.setFirstLoadingState();
                isInView = true;
                if (!mCanContinuousPlay) {
                    mVideo.setPlayUrl(url, false, true, false);
                } else {
                    mVideo.setPlayUrl(url, false, true, false, lastCurPos);
                }
                ToastUtil.showTestToast("当前使用系统播放器");
                if (isDestoryed) {
                    Log.e("==TYFeedPlayer==", "startPlay but isDestoryed :" + url);
                }
            }
        }
    }

    /**
     * Records the last playType passed to playVideo.
     */
    private int mPlayType;
    /**
     * Set by onError(MctoPlayerError) and cleared by each playVideo. While it is true,
     * onLoadingStart is ignored, so a buffering event does not replace the error screen.
     */
    private boolean mIsError = false;

    /**
     * 爱奇艺尝试播放视频
     */
    private void playVideo(int playType) {
        // Type 1 builds the option by tvid with the start time taken from lastCurPos; any other
        // type builds it by vid with no start time.
        mIsError = false;
        mPlayType = playType;
        IQYPlayer.Option.UserInfo userInfo = null;
        // User info is attached only when logged in; otherwise the option carries null.
        if (LoginUtils.isLogin()) {
                userInfo = new IQYPlayer.Option.UserInfo();
                userInfo.passport_id = SSPreference.getInstance().getIqiUid();
                userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
        }

        IQYPlayer.Option option;
        if (playType == 1) {
            option = new IQYPlayer.Option.Build()
                    .setTvid(curQiPuId)
                    .setType(1)
                    .setBitstream(mCurrentBitStream)
                    .setStartTime(lastCurPos)
                    .setmUserInfo(userInfo)
                    .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                    .setUser_type(TYGiraffePlayer2.getMemberState(false))
                    .build();
        } else {
            option = new IQYPlayer.Option.Build()
                    .setVid(curQiPuId)
                    .setType(5)
                    .setBitstream(mCurrentBitStream)
                    .setmUserInfo(userInfo)
                     .setExtend_info(TYGiraffePlayer2.getMemberState(true))
                     .setUser_type(TYGiraffePlayer2.getMemberState(false))
                    .build();
        }
        // Shown here because createVideoPlayer adds the player hidden. The option and connection
        // type are set before start.
        mIQYPlayer.setVisibility(VISIBLE);
        mIQYPlayer.setVideoPotion(option);
        mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(getContext()));
        mIQYPlayer.start();

        ToastUtil.showTestToast("当前使用爱奇艺播放器");

        Logcat.e(TAG, "showPlayerWithVid playVideo: vid " + curVid + " qipuid " + curAiQiYiId + " playType " + playType);
    }

    /**
     * Default bitstream, replaced by onAuthSucc when codeRate parses as an integer and kept
     * otherwise.
     */
    private int mCurrentBitStream = 500;

    //对网络状态的监听结果
    public void onNetStateChange(int nt) {

        // Acts only when the type differs from the last one seen. For example, a change from any
        // other type to 1 pauses both players and shows the mobile prompt, while a second report
        // of 1 is ignored.
        if (curNetType != nt) {
            curNetType = nt;
            if (nt == 0) {
                stateView.setNoNetState();
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoPaused();
                }
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else if (nt == 1) {
                stateView.setMobileState();
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoPaused();
                }
                if (mVideo != null) {
                    mVideo.pause();
                }
            } else {
                stateView.setPlayingState();
                if (mIQYPlayer != null) {
                    mIQYPlayer.onVideoResumed();
                }
                if (mVideo != null) {
                    mVideo.resume();
                }
            }
        }
    }


    // ===================RSVideoPlayerEventInterface=========================
    @Override
    public void prepair() {
        // Reported as event 1; no other state changes here.
        sendEvent(1);
    }

    /**
     * RSVideoView callback. On the first call only, it chooses the mute state. It always posts
     * event 2 and sets the progress bar range from mVideo.getTotLen() rather than the argument.
     */
    @Override
    public void readyToPlay(int totalLength) {
        //首次设置静音，并上报播放开始
        totLen = totalLength;
        if (isFirstPlay) {
            isFirstPlay = false;
            if (mVideo != null) {//设置声音
                // Muted by default; stays muted when mForceMute is set or no apListener exists.
                boolean curIsMute = true;
                if (!mForceMute && apListener != null) {
                    curIsMute = apListener.getCurMuteState();
                }
                if (curIsMute) {
                    mVideo.setMute(true);
                    menuView.setMuteState();
                } else {
                    mVideo.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }

        sendEvent(2);

        //设置进度条的最大进度值
        if (menuView != null && mVideo != null) {
            menuView.refDur(0, mVideo.getTotLen());
        }

    }

    /**
     * IQYPlayer counterpart of the callback above, called from onRenderStart. The duration is cast
     * to int for the progress bar.
     */
    public void readyToPlay() {
        //首次设置静音，并上报播放开始
        if (isFirstPlay) {
            isFirstPlay = false;
            if (mIQYPlayer != null) {//设置声音
                boolean curIsMute = true;
                if (!mForceMute && apListener != null) {
                    curIsMute = apListener.getCurMuteState();
                }
                if (curIsMute) {
                    mIQYPlayer.setMute(true);
                    menuView.setMuteState();
                } else {
                    mIQYPlayer.setMute(false);
                    menuView.setUnMuteState();
                }
            }
        }
        sendEvent(2);//发送加载完成
        //设置进度条的最大进度值
        if (menuView != null && mIQYPlayer != null) {
            int totLen = (int) (mIQYPlayer.getDuration());
            menuView.refDur(0, totLen);
        }
    }

    /**
     * Applies the first-play mute, starts the playing animations, and switches the overlay to
     * playing. It then registers this view with the shared RSSecTask and starts the task, so
     * onSecTaskExcute begins receiving ticks.
     */
    @Override
    public void onRenderStart() {
        readyToPlay();
        menuView.showTitleAnim();
        menuView.startPlayintAnim();
        stateView.setPlayingState();
        RSSecTask.shared().setSecListener(this);
        RSSecTask.shared().startTask();
        startCutScore = true;
        scoreCut = 0;
        if (apListener != null) {
            apListener.onFirstLoadingStop();//加载loading隐藏
        }
        if (isDestoryed) {
            Log.e("==TYFeedPlayer==", "onRenderStart but isDestoryed :" + getCurUrl());
        }
    }

    /**
     * Only the IQYPlayer error path sets mIsError; the plain onError used by RSVideoView does not.
     */
    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        mIsError = true;
        onError();
    }

    @Override
    public void onError() {
        // Order matters: ticks stop and both players pause, then event 3 is posted and the error
        // screen shown. apListener hears onFirstLoadingStop before onPlayError.
        RSSecTask.shared().setSecListener(null);
        if (mIQYPlayer != null) {
            mIQYPlayer.onVideoPaused();
        }
        if (mVideo != null) {
            mVideo.pause();
        }
        sendEvent(3);
        stateView.setErrorState();

        if (apListener != null) {
            apListener.onFirstLoadingStop();
            apListener.onPlayError();
        }
    }

    @Override
    public void onLoadingStart() {
        // After an IQYPlayer error, buffering starts are dropped until playVideo runs again.
        if (mIsError) return;
        stateView.setBufferingState();
        sendEvent(5);
    }

    @Override
    public void onLoadingEnd() {
        stateView.setBufferingEndState();
        sendEvent(6);
    }

    /**
     * Handles completion of the current video.
     */
    @Override
    public void onEnd() {
        RSSecTask.shared().setSecListener(null);
        // Index and vid are captured before resetVid clears them, so onPlayDone receives the
        // finished item. Event 7 is sent before the reset for the same reason.
        int tind = curInd;
        String vid = curVid;
        sendEvent(7);//发送状态消息(播放结束)
        resetVid();
        // The view is detached before the end state is set, so the end overlay is prepared while
        // off-screen.
        removeFromParent();
        stateView.setEndState();
        menuView.stopPlayintAnim();
        if (apListener != null) {
            apListener.onPlayDone(vid, tind);
        }
    }

    //打印显示日志信息
    @Override
    public void onShowLog(boolean isToast, String log) {
        // isToast selects showTestToast; otherwise showTestToast2 is used with this view's
        // context. Failures are printed and ignored.
        try {
            if (isToast) {
                ToastUtil.showTestToast(log);
            } else {
                ToastUtil.showTestToast2(this.getContext(), log);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    //=======================OnAuthResultListener==============================
    @Override
    public void onAuthSucc(String url, String qpId, String codeRate) {
        // Only logs when destroyed; the method still continues.
        if (isDestoryed) {
            Log.e("==TYFeedPlayer==", "onAuthSucc but isDestoryed :" + url);
        }

        try {
            // A null or non-numeric codeRate throws here; the exception is printed and the
            // previous mCurrentBitStream is kept.
            int bs = Integer.parseInt(codeRate);
            mCurrentBitStream = VideoFormatToBidUtils.getBitStreamFromFormat(bs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Replaced before startPlay, so playVideo uses the id returned by the auth.
        curQiPuId = qpId;
        startPlay(url);
        if (apListener != null) {
            apListener.onAuthSucc();
        }

        if (mExtraListener != null) {
            // Read after startPlay, so it reflects the screen that startPlay just chose.
            mExtraListener.onStateViewChangedOnStartPlay(stateView.getCurState());
        }
    }

    /**
     * Clears curUrl and the tick listener and informs apListener; the state overlay is not changed
     * here.
     */
    @Override
    public void onAuthFaild() {
        curUrl = "";
        RSSecTask.shared().setSecListener(null);
        if (apListener != null) {
            apListener.onAuthFaild();
        }
    }

    //=======================OnPlayerStateBtnClick==============================
    @Override
    public void onRetryClicked() {
        // Event 4 is posted before either player restarts.
        sendEvent(4);//发送异常重试的状态消息


        // lastCurPos is kept, so the iQIYI restart through playVideo(1) starts at the last
        // position.
        if (mIQYPlayer != null) {
            replaySeek = lastCurPos;
            stateView.setFirstLoadingState();
            playVideo(1);
            replaySeek = 0;
        }

        if (mVideo != null) {
            replaySeek = lastCurPos;
            // Zeroed so play_time in later reports restarts from 0 until the next tick stores a
            // new position.
            lastCurPos = 0;
            // For the system player the saved position is kept as the seek target; without a URL
            // it reloads curUrl at that position.
            int seek = replaySeek;
            stateView.setFirstLoadingState();
            if (mVideo.hasUrl()) {
                mVideo.retryPlay(seek);
            } else {
                stateView.setFirstLoadingState();
                mVideo.setPlayUrl(curUrl, false, true, false, seek);
            }
            replaySeek = 0;
        }
    }

    public int getCurState() {

        return stateView.getCurState();
    }

    /**
     * Handles the continue tap on the mobile-network prompt. For each player, a position of 0 or
     * less means nothing has played yet, so it retries through onRetryClicked; otherwise it
     * resumes. For example, a player paused at 35 resumes, while one still at 0 reloads. The extra
     * listener is told afterwards.
     */
    @Override
    public void onGnetContinueClicked() {
        stateView.setPlayingState();
        if (mIQYPlayer != null) {
            if (mIQYPlayer.getTime() <= 0) {
                onRetryClicked();
            } else {
                mIQYPlayer.onVideoResumed();
            }
        }
        if (mVideo != null) {
            if (mVideo.getCurPos() <= 0) {
                onRetryClicked();
            } else {
                mVideo.resume();
            }
        }
        if (mExtraListener != null) {
            mExtraListener.onMobileNetContinueClicked();
        }
    }

    /**
     * Forwards curVid and curInd, which are empty and -1 after resetVid.
     */
    @Override
    public void onBuyClicked() {
        if (apListener != null) {
            apListener.onBuyClick(curVid, curInd);
        }
    }

    /**
     * A tap on the first-loading screen is handled the same as a tap on the view.
     */
    @Override
    public void onFirstLoadingClicked() {
        onPlayerClick();
    }


    //=======================other==============================
    //播放器点击事件监听
    public void onPlayerClick() {
        if (apListener != null) {
            apListener.onPlayerClick(curVid, curInd);
        }
    }

    public String getCurUrl() {
        return curUrl;
    }

    public int getCurInd() {
        return curInd;
    }

    /**
     * Changes the index reported with clicks, buy taps and onPlayDone.
     */
    public void setCurInd(int index) {
        curInd = index;
    }

    // =================SecTaskListener======================
    @Override
    public void onSecTaskExcute() {
        // Runs on each RSSecTask tick while this view is registered. Each player that is playing
        // stores its position in lastCurPos and pushes position and length to the menu and the
        // extra listener.
        int curPosi;
        int toLen;
        if (mIQYPlayer != null && mIQYPlayer.isPlaying()) {
            curPosi = (int) mIQYPlayer.getTime();
            toLen = (int) mIQYPlayer.getDuration();
            lastCurPos = curPosi;
            if (menuView != null) {
                menuView.refDur(curPosi, toLen);
            }
            if (mExtraListener != null) {
                mExtraListener.onProgressChanged(curPosi, toLen);
            }
        }

        if (mVideo != null && mVideo.isPlaying()) {
            curPosi = mVideo.getCurPos();
            toLen = mVideo.getTotLen();
            lastCurPos = curPosi;
            if (menuView != null) {
                menuView.refDur(curPosi, toLen);
            }
            if (mExtraListener != null) {
                mExtraListener.onProgressChanged(curPosi, toLen);
            }
        }

        //真实大数据上报
        mSecuMills++;
        // loopCount starts at 0 and is checked before it is incremented. The first tick therefore
        // posts a 1004 report, and so does every 120th tick after it, at loopCount 0, 120, 240 and
        // so on.
        if (loopCount % 120 == 0) {
            try {
                RSDataPost.shared().addEvent("&plid=" + session + "&frequency=" + 120 + "&vv_type=0&vid=" + curVid + "&act=1004" + "&hu=" + repHuString + repString + "&play_time=" + mSecuMills + "&screen_type=" + screenType);
            } catch (Exception e) {

            }
        }
        loopCount++;
        // When the count passes 10000 it restarts at 1, so the next report falls when it reaches
        // 120.
        if (loopCount > 10000) {
            loopCount = 1;
        }
    }


    //获取当前播放位置
    public int getCurPosi() {

        // The RSVideoView is checked first; returns 0 when neither player exists.
        if (mVideo != null) {
            return mVideo.getCurPos();
        } else if (mIQYPlayer != null) {
            return (int) mIQYPlayer.getTime();
        }
        return 0;
    }

    //获取视频总时长
    public int getTotalLen() {

        if (mVideo != null) {
            return mVideo.getTotLen();
        } else if (mIQYPlayer != null) {
            return (int) mIQYPlayer.getDuration();
        }
        return 0;
    }

    //是否可以响应其他Player
    public boolean canOpe() {

        // True only when a player exists, the view is marked in view, and the overlay state is
        // neither 6001 nor 3001. Both branches apply the same test.
        if (mVideo != null) {
            if (isInView) {
                if (stateView.curState != 6001 && stateView.curState != 3001)
                    return true;
                else
                    return false;
            } else
                return false;
        } else if (mIQYPlayer != null) {
            if (isInView) {
                if (stateView.curState != 6001 && stateView.curState != 3001)
                    return true;
                else
                    return false;
            } else
                return false;
        }
        return false;

    }

    public String getCurVid() {
        return curVid;
    }

    //发送事件
    public void sendEvent(int event_id){

        // Builds an act=1003 report with the event id as type and lastCurPos as play_time. Any
        // exception is swallowed, so reporting cannot interrupt playback handling.
        try {
            RSDataPost.shared().addEvent("&plid=" + session + "&vv_type=0&vid=" + curVid + "&type=" + event_id + "&act=1003" + repString + "&play_time=" + lastCurPos + "&screen_type=" + screenType);
        } catch (Exception e) {

        }
    }

    @Override
    public void onSeekDone() {

    }

    // ===================OnEventHandler=========================
    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String callback) {
    }

}
