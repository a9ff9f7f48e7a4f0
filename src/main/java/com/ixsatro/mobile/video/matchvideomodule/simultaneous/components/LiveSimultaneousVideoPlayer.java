/*
 * Switches one view slot between two players: an external player tied to the raw match id, and a
 * player built in the constructor for any other match chosen by setCurrentMatchId. Each call picks
 * its player by comparing the current match id with the raw match id, so play, retry, resume,
 * status and isPlaying all reach the same player. setMatchIQYPlayer detaches the external player
 * and records where it sat, so resetMatchIQYPlayerToParent can put it back before release drops
 * the reference. Both players report events here; each event updates the shared status and is then
 * forwarded to the handler given to setOnEventHandler.
 */
package com.ixsatro.mobile.video.matchvideomodule.simultaneous.components;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.norvabex.player.mctoplayer.MctoPlayerError;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.base.net.NetworkUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.iqyplayer.player.OnEventHandler;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.GiraffePlayer2;
import com.ixsatro.mobile.video.matchvideomodule.simultaneous.interfaces.ILiveSimultaneousCallBack;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.IntenetUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class LiveSimultaneousVideoPlayer implements OnEventHandler {
    private Context mContext             = null;
    /**
     * Player built in the constructor and used for every match other than the raw one; it is the
     * only player that release frees.
     */
    private IQYPlayer mIQYPlayer             = null;
    /**
     * External player serving mRawMatchId; this class moves, pauses, resumes and listens to it but
     * never calls release on it.
     */
    private IQYPlayer mMatchIQYPlayer        = null;
    private OnEventHandler mOnEventHandler       = null;
    /**
     * Layout params and parent are captured before setMatchIQYPlayer detaches the player, and
     * resetMatchIQYPlayerToParent reuses them.
     */
    private ViewGroup.LayoutParams mMatchPlayerRawParams = null;
    private ViewParent             mMatchPlayerRawParent = null;
    private boolean mIsMatchPlayerMute                   = false; // 记录之前的静音状态
    private String mCurrentMatchId       = null;
    private String mRawMatchId           = null;
    private String mQpId                 = null;//奇谱ID
    private int mBid; //码率
    /**
     * Status of whichever player serves the current match; while the raw match is current,
     * setStatus also copies it into mMatchVideoStatus.
     */
    private int mStatus = GiraffePlayer2.STATUS_IDLE;
    /**
     * Read by getPlayerStatus instead of mStatus while the raw match is current.
     */
    private int mMatchVideoStatus = GiraffePlayer2.STATUS_IDLE;
    private int mCurrentFormat = 0;
    private boolean mIsCurrentMute = false;
    private ILiveSimultaneousCallBack mSimultaneousCallBack;
    /**
     * Session id, fetched again every time the current match changes.
     */
    private String playerId;

    public LiveSimultaneousVideoPlayer(Context context) {
        this.mContext = context;
        mIQYPlayer = new IQYPlayer(context);
        mIQYPlayer.setPlayerTag("Simultaneous");
        mIQYPlayer.setOnEventHandler(this);
    }

    public void setSimultaneousCallBack(ILiveSimultaneousCallBack simultaneousCallBack) {
        this.mSimultaneousCallBack = simultaneousCallBack;
    }

    public void setRawMatchId(String rawMatchId) {
        this.mRawMatchId       = rawMatchId;
        // Setting the raw id also makes it current, so the external player is selected right away.
        setCurrentMatchId(rawMatchId);
    }

    /**
     * Switching match clears the play data to an empty qipu id, bid -1 and format 0, so a
     * retryPlay before new data arrives replays with these values.
     */
    public void setCurrentMatchId(String matchId) {
        this.mCurrentMatchId   = matchId;
        this.mQpId             = "";
        this.mBid              = -1;
        this.mCurrentFormat = 0;
        genericPlayerId();
    }

    public String getCurrentMatchId() {
        return mCurrentMatchId;
    }

    public String getQpId() {
        return mQpId;
    }

    private void genericPlayerId() {
        playerId = RSEngine.getSession();
    }

    public int getCurrentFormat() {
        return mCurrentFormat;
    }

    public void setOnEventHandler(OnEventHandler onEventHandler) {
        this.mOnEventHandler = onEventHandler;
    }

    public void setMatchIQYPlayer(IQYPlayer matchIQYPlayer) {
        this.mMatchIQYPlayer = matchIQYPlayer;
        if(matchIQYPlayer != null) {
            mMatchPlayerRawParent = mMatchIQYPlayer.getParent();
            mMatchPlayerRawParams = mMatchIQYPlayer.getLayoutParams();
            mIsMatchPlayerMute = mMatchIQYPlayer.isMute();
            // The child index is recorded before removal so the player can be reinserted at the
            // same slot; without a ViewGroup parent nothing is removed and the index keeps its
            // previous value.
            if(mMatchPlayerRawParent instanceof ViewGroup) {
                mMatchPlayerRawIndex = ((ViewGroup) mMatchPlayerRawParent).indexOfChild(matchIQYPlayer);
                ((ViewGroup) mMatchPlayerRawParent).removeView(mMatchIQYPlayer);
            }
            // Registers this class for the external player's events, so its playback drives the
            // status logic below.
            mMatchIQYPlayer.addOnEventHandler(this);
        }
    }

    /**
     * Dereferences mMatchIQYPlayer unchecked, so it must follow setMatchIQYPlayer with a non-null
     * player and come before release clears the field.
     */
    public void removeMatchIQYPlayerOnEventHandler() {
        mMatchIQYPlayer.removeOnEventHandler(this);
    }

    /**
     * Does nothing unless the saved parent was a ViewGroup; otherwise the player stays wherever it
     * is now.
     */
    public void resetMatchIQYPlayerToParent() {
        if(mMatchPlayerRawParent instanceof ViewGroup) {
            // A view that still has a parent cannot be added to another, so the current parent is
            // emptied first; removeAllViews clears every child there, not just the player.
            if(mMatchIQYPlayer.getParent() instanceof ViewGroup) {
                Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer resetMatchIQYPlayerToParent remove parent " + mMatchIQYPlayer.getParent());
                ((ViewGroup)mMatchIQYPlayer.getParent()).removeAllViews();
            }
            ViewGroup parent = ((ViewGroup) mMatchPlayerRawParent);
            int count = parent.getChildCount();
            // Example: with saved index 2 and 5 children the player goes back to slot 2, while
            // with 2 children the check 2 < 2 fails and it is appended, which lands at the same
            // position.
            if(mMatchPlayerRawIndex >= 0 && mMatchPlayerRawIndex < count) {
                parent.addView(mMatchIQYPlayer, mMatchPlayerRawIndex, mMatchPlayerRawParams);
            } else {
                parent.addView(mMatchIQYPlayer, mMatchPlayerRawParams);
            }
            // stopIQYPlayer hides the player with GONE, so visibility and scale are restored to
            // visible and 1x.
            mMatchIQYPlayer.setVisibility(View.VISIBLE);
            mMatchIQYPlayer.setScaleX(1);
            mMatchIQYPlayer.setScaleY(1);
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer resetMatchIQYPlayerToParent add to raw parent " + mMatchPlayerRawParent + " rawIndex " + mMatchPlayerRawIndex + " parentCounts " + ((ViewGroup) mMatchPlayerRawParent).getChildCount() + " visible " + mMatchIQYPlayer.getVisibility());
            // Pause, then resume, then SeekTo(-1) is the same sequence play and onVideoResume use
            // to restart the external player.
            mMatchIQYPlayer.onVideoPaused();
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  mMatchIQYPlayer resetMatchIQYPlayerToParent onVideoPause");
            mMatchIQYPlayer.onVideoResumed();
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  mMatchIQYPlayer resetMatchIQYPlayerToParent onVideoResumed");
            mMatchIQYPlayer.SeekTo(-1);
            Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer resetMatchIQYPlayerToParent SeekTo");
        }
    }

    /**
     * True only while the raw match is current and the requested id differs: with raw "A", current
     * "A" and request "B" the result is true, but once current is "B" every request gives false,
     * even "A".
     */
    public boolean isNeedChangePlayer(String currentId) {
        if(TextUtils.equals(mCurrentMatchId, mRawMatchId)){
            return !TextUtils.equals(mRawMatchId, currentId);
        }

        return false;
    }

    public boolean isCurrentRawIQYPlayer(){
        return TextUtils.equals(mCurrentMatchId, mRawMatchId);
    }

    /**
     * TextUtils.equals counts two nulls as equal, so a null id with a null raw id returns the
     * external player.
     */
    public IQYPlayer getIQYPlayerByMatchId(String matchId) {
        if(TextUtils.equals(matchId, mRawMatchId)) {
            return mMatchIQYPlayer;
        } else {
            return mIQYPlayer;
        }
    }

    /**
     * Returns the external player, not the one built in the constructor.
     */
    public IQYPlayer getIQYPlayer() {
        return  mMatchIQYPlayer;
    }

   public void setStatus(int status) {
       mStatus = status;
       if(isCurrentRawIQYPlayer()){
           setMatchVideoStatus(status);
       }
       Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousLayout setStatus " + status);
   }

   public int getPlayerStatus() {
       if(isCurrentRawIQYPlayer()) {
           return getMatchVideoStatus();
       }
       return mStatus;
   }

   public void setMatchVideoStatus(int status) {
        this.mMatchVideoStatus = status;
   }

   public int getMatchVideoStatus() {
        return mMatchVideoStatus;
   }

   public String getPlayerId() {
        return playerId;
   }

    /**
     * One flag serves both players: the callback is told the value for the raw match's player, and
     * mIQYPlayer is set directly to the same value.
     */
    public void setMute(boolean isMute) {
        mIsCurrentMute = isMute;
        Logcat.e("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer setMute " + isMute);
        if(mSimultaneousCallBack != null) {
            mSimultaneousCallBack.setMatchVideoMute(isMute);
        }
        if(mIQYPlayer != null) {
            mIQYPlayer.setMute(mIsCurrentMute);
        }
    }

   public boolean isCurrentMute() {
       return mIsCurrentMute;
   }

   /**
    * Retries for the raw match are delegated to the callback; for other matches both players are
    * stopped and the stored mQpId, mBid and mCurrentFormat are replayed.
    */
   public void retryPlay() {
       if(isCurrentRawIQYPlayer()) {
           if(mSimultaneousCallBack != null) {
               mSimultaneousCallBack.retryPlay();
           }
       } else {
           stopIQYPlayer();
           play(mQpId, mBid, mCurrentFormat);
       }
   }

    /**
     * Stores play data without starting playback, so a later retryPlay can start from it.
     */
    public void setPlayData(String qipuId, int bid, int format){
        this.mQpId = qipuId;
        this.mBid = bid;
        this.mCurrentFormat = format;
    }

    public void play(String qipuId, int bid, int format) {
        mQpId = qipuId;
        mBid  = bid;
        mCurrentFormat = format;
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  play isCurrentRawIQYPlayer " + isCurrentRawIQYPlayer());
        // The external player is only shown and resumed; the qipu id, bid and format passed here
        // are stored but not applied to it.
        if(isCurrentRawIQYPlayer()) {
            mMatchIQYPlayer.setVisibility(View.VISIBLE);
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  mMatchIQYPlayer play onVideoResumed");
            setMute(mIsCurrentMute);
            mMatchIQYPlayer.onVideoResumed();
            mMatchIQYPlayer.SeekTo(-1);
        } else {
            IQYPlayer.Option.UserInfo userInfo = null;
            // When not logged in, user info stays null and the option carries none.
            if (LoginUtils.isLogin()) {
                userInfo = new IQYPlayer.Option.UserInfo();
                userInfo.passport_id = SSPreference.getInstance().getIqiUid();
                userInfo.passport_cookie = SSPreference.getInstance().getAuthCookie();
            }
            // getHdrType(bid, 0) passes isAuth 0, so this call yields -1 for every bid; the frame
            // rate is 60 for bid 800 and 25 for bid 600.
            IQYPlayer.Option videoPotion = new IQYPlayer.Option.Build().setVid(qipuId)
                    .setType(5)
                    .setBitstream(bid)
                    .setmUserInfo(userInfo)
                    .setExtend_info(GiraffePlayer2.getMemberState(true, 0))
                    .setUser_type(GiraffePlayer2.getMemberState(false,0))
                    .setHdrType(getHdrType(bid, 0))
                    .setFrameRate(getFrameRate(bid)).build();
            mIQYPlayer.setVisibility(View.VISIBLE);
            mIQYPlayer.setVideoPotion(videoPotion);
            // The handler is set again before start so that events from this start reach this
            // class.
            mIQYPlayer.setOnEventHandler(this);
            mIQYPlayer.setConnType(IntenetUtil.geIQItNetworkState(mContext));
            mIQYPlayer.start();
            // Mute is reapplied once start has run.
            setMute(mIsCurrentMute);
            ToastUtil.showTestToast("当前使用爱奇艺播放器");
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  mIQYPlayer play  qipu " + qipuId + " bid " + bid);
        }
    }

    /**
     * The own player is stopped, but the external one is only paused, so play or onVideoResume can
     * bring it back.
     */
    public void stopIQYPlayer() {
        if(mIQYPlayer != null) {
            mIQYPlayer.stop();
            mIQYPlayer.setVisibility(View.GONE);
        }
        if(mMatchIQYPlayer != null) {
            mMatchIQYPlayer.onVideoPaused();
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  mMatchIQYPlayer stopIQYPlayer onVideoPause");
            mMatchIQYPlayer.setVisibility(View.GONE);
        }
    }

    /**
     * Only the player serving the current match is resumed; the other stays paused.
     */
    public void onVideoResume() {
        if(mMatchIQYPlayer != null && isCurrentRawIQYPlayer()){
            mMatchIQYPlayer.onVideoResumed();
            mMatchIQYPlayer.SeekTo(-1);
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  mMatchIQYPlayer onVideoResume onVideoResumed");
        }
        if(mIQYPlayer != null && !isCurrentRawIQYPlayer()) {
            mIQYPlayer.onVideoResumed();
            mIQYPlayer.SeekTo(-1);
        }
    }
    /**
     * Pauses both players whichever match is current; onRenderStart and onLoadingEnd rely on this
     * after an error.
     */
    public void onVideoPause() {
        if(mMatchIQYPlayer != null) {
            mMatchIQYPlayer.onVideoPaused();
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousPlayer mMatchIQYPlayer onVideoPause onVideoPause");
        }
        if(mIQYPlayer != null) {
            mIQYPlayer.onVideoPaused();
        }
    }

    /**
     * Sleep and Wakeup touch only the constructor-built player.
     */
    public void SleepOtherPlayer() {
        if(mIQYPlayer != null) {
            mIQYPlayer.Sleep();
        }
    }

    public void WakeUpOtherPlayer() {
        if(mIQYPlayer != null) {
            mIQYPlayer.Wakeup();
        }
    }

    /**
     * Child index of the external player in its original parent, written by setMatchIQYPlayer.
     */
    private int mMatchPlayerRawIndex = 0;

    public boolean isPlaying() {
        IQYPlayer iqyPlayer = getIQYPlayerByMatchId(mCurrentMatchId);
        if (iqyPlayer != null) {
            return iqyPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void prepair() {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer prepair()----------");
        // prepair and readyToPlay both leave the status at LOADING; PLAYING waits for
        // onRenderStart or onLoadingEnd.
        setStatus(GiraffePlayer2.STATUS_LOADING);
        if (mOnEventHandler != null) {
            mOnEventHandler.prepair();
        }
    }

    @Override
    public void readyToPlay(int duration) {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer readyToPlay()----------");
        setStatus(GiraffePlayer2.STATUS_LOADING);
        if (mOnEventHandler != null) {
            mOnEventHandler.readyToPlay(duration);
        }
    }

    @Override
    public void onRenderStart() {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer ---------- onRenderStart()------=" + mStatus);
        // An error that arrived before the first frame wins: both players are paused and the
        // status becomes PAUSE instead of PLAYING.
        if (mStatus == GiraffePlayer2.STATUS_ERROR) {
            onVideoPause();
            setStatus(GiraffePlayer2.STATUS_PAUSE);
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer onRenderStart()---------- pause------=" + mStatus);
        } else {
           setStatus(GiraffePlayer2.STATUS_PLAYING);
        }
        if (mOnEventHandler != null) {
            mOnEventHandler.onRenderStart();
        }
    }

    @Override
    public void onError(MctoPlayerError mctoPlayerError) {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer ---------- onError------=" + mStatus);
        setStatus(GiraffePlayer2.STATUS_ERROR);
        if (mOnEventHandler != null) {
            mOnEventHandler.onError(mctoPlayerError);
        }
    }

    @Override
    public void onLoadingStart() {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer ---------- onLoadingStart------=" + mStatus);
        setStatus(GiraffePlayer2.STATUS_LOADING);
        if (mOnEventHandler != null) {
            mOnEventHandler.onLoadingStart();
        }
    }

    @Override
    public void onLoadingEnd() {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer ---------- onLoadingEnd------=" + mStatus);
        // After an error, completion or network loss, the end of buffering keeps both players
        // paused; otherwise PLAYING is set only if the current player reports playing, and the
        // status stays LOADING if it does not.
        if (mStatus == GiraffePlayer2.STATUS_ERROR || mStatus == GiraffePlayer2.STATUS_COMPLETED || mStatus == GiraffePlayer2.STATUS_NO_NETWORK) {
            onVideoPause();
            Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer ---------- onLoadingEnd------=" + mStatus);
        } else {
            if(isPlaying()){
                setStatus(GiraffePlayer2.STATUS_PLAYING);
            }
        }
        if (mOnEventHandler != null) {
            mOnEventHandler.onLoadingEnd();
        }
    }

    @Override
    public void OnTrialWatching(int try_and_see_type, long start_time, long end_time, String auth_result) {
        if (mOnEventHandler != null) {
            mOnEventHandler.OnTrialWatching(try_and_see_type, start_time, end_time, auth_result);
        }
    }

    @Override
    public void onEnd() {
        Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer ---------- onEnd------=" + mStatus);
        // COMPLETED when the network is connected, NO_NETWORK otherwise; onLoadingEnd checks both
        // to keep playback paused.
        if (NetworkUtils.isConnected(mContext)) {
            setStatus(GiraffePlayer2.STATUS_COMPLETED);
        }else {
            setStatus(GiraffePlayer2.STATUS_NO_NETWORK);
        }
        // Stops the current match's player, which is the external one while the raw match is
        // current.
        IQYPlayer iqyPlayer = getIQYPlayerByMatchId(mCurrentMatchId);
        if (iqyPlayer != null) {
            iqyPlayer.stop();
        }
        if (mOnEventHandler != null) {
            mOnEventHandler.onEnd();
        }
    }

    @Override
    public void onShowLog(boolean isToast, String msg) {
        if (mOnEventHandler != null) {
            mOnEventHandler.onShowLog(isToast, msg);
        }
    }

    public void stopOtherPlayer() {
        // Runs on the common thread, so this returns before the stop happens; the handler is
        // detached while stopping, so any event raised then never reaches the status logic or the
        // forwarded handler.
        Dispatcher.runOnCommonThread(() -> {
            if(mIQYPlayer != null) {
                mIQYPlayer.setOnEventHandler(null);
                Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  stopOtherPlayer 0 ");
                mIQYPlayer.stop();
                Logcat.d("LiveSimultaneousLayout", "LiveSimultaneousVideoPlayer  stopOtherPlayer 1 ");
                mIQYPlayer.setOnEventHandler(this);
            }
        });
    }

    public void release() {
        // The external reference is cleared at once, without returning the player to its parent or
        // removing this handler, so resetMatchIQYPlayerToParent and
        // removeMatchIQYPlayerOnEventHandler must run first; the own player is stopped and
        // released later on the common thread.
        mMatchIQYPlayer = null;
        Dispatcher.runOnCommonThread(() -> {
            if (mIQYPlayer != null) {
                mIQYPlayer.stop();
                mIQYPlayer.release();
                mIQYPlayer = null;
            }
        });
    }

    /**
     * A bid above 600 gives 60, and 600 or below gives 25.
     */
    private int getFrameRate(int bid){
        if(bid > 600){
            return 60;
        }else {
            return 25;
        }
    }

    /**
     * Returns -1 unless the bid is above 600 and isAuth is exactly 1, which gives 2.
     */
    private int getHdrType(int currentBid, int isAuth){
        if(currentBid > 600 && isAuth == 1){
            return  2;
        }else{
            return  -1;
        }
    }
}
