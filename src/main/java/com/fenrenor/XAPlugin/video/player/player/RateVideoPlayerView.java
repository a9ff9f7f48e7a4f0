/*
 * Plays one video and can switch it to another rate of a VideoRateModel by preparing the new rate
 * on a second player. It builds on BasePlayer's player factory and listeners. All players sit in
 * one lazily created FrameLayout, and mPlayer is the one whose events feed the inherited play and
 * position listeners. When the second player reports onVideoResume, it takes over mPlayer and the
 * listeners and the old player is released. An error, a newer request, a new model or release
 * discards it instead, and each of these ends with an OnRateChangeListener report.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenrenor.XAPlugin.video.player.model.VideoModel;
import com.fenrenor.XAPlugin.video.player.model.VideoRateModel;

/**
 *
 * 可以跳转到指定清晰度的播放器
 */
public class RateVideoPlayerView extends BasePlayer {
    private static final String TAG = "RatePlayer";
    private static final boolean DEBUG = false;
    private Context context;
    private PlayerConfig playerConfig;
    private ViewGroup parentView;
    /**
     * The concrete video handed to players: the chosen rate's video for a rate model, otherwise
     * the model itself.
     */
    private VideoModel mCurVideo;    // 当前播放的视频
    private VideoRateModel mVideoRateModel;  // 当前的清晰度
    /**
     * Advances only when a switch succeeds, in onRateChangeFinished.
     */
    private int mCurRateIndex;        //  当前的码率索引
    private VideoModel mNextRateVideo;  //  下一个要播放的视频

    private boolean mLivePauseEnable;   //  直播视频是否允许暂停播放
    // 切换清晰度时使用的播放器
    private VideoPlayerView mNextRatePlayer;
    /** The actually playing player. */
    protected VideoPlayerView mPlayer;

    /**
     * Stored so that players created later, by createCurrentPlayer or changeRate, get the same
     * tag.
     */
    private String mTag;
    /**
     * Cached by getNextPlayListener so the same instance can be removed from the new player once
     * the switch completes.
     */
    private PlayerListener mNextPlayListener = null;
    private FrameLayout playerView;
    private boolean isMute;
    /**
     * Applied to the frame when getView creates it, so setVisible works before the view exists.
     */
    private int visibility = View.VISIBLE;
    /**
     * Rate index of the pending switch, or -1 when none is pending.
     */
    private int mChangingRateIndex;
    /**
     * Captured from getOnRateChangeListener when a switch starts and used for that switch's
     * reports.
     */
    private OnRateChangeListener mOnRateChangeListener;

    public RateVideoPlayerView(final Context context, final PlayerConfig playerConfig) {
        this.context = context;
        this.playerConfig = playerConfig;
    }
    public Context getContext() {
        return context;
    }

    public PlayerConfig getPlayerConfig() {
        return this.playerConfig;
    }

    public ViewGroup getParentAnchor() {
        return this.parentView;
    }

    /**
     * Appends at the end of the parent's children; a null parent only detaches.
     */
    public RateVideoPlayerView setParentAnchor(final ViewGroup parent) {
        return this.setParentAnchor(parent, null == parent ? 0 : parent.getChildCount());
    }

    /**
     * Always removes the frame from the previous parent first, so calling again with the same
     * parent moves it to index. The frame is added filling the parent.
     */
    public RateVideoPlayerView setParentAnchor(final ViewGroup parent, int index) {
        final ViewGroup view = this.getView();
        final ViewGroup oldParent = this.parentView;
        if (null != oldParent) {
            oldParent.removeView(view);
        }

        this.parentView = parent;
        if (null != parent) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(view, index, params);
        }
        return this;
    }

    /** Set the surface visible. */
    public void setVisible(final boolean visible) {
        this.visibility = visible ? View.VISIBLE : View.INVISIBLE;
        // Before getView has created the frame, only the stored value changes.
        if  (null != this.playerView) {
            if (this.playerView.getVisibility() !=  this.visibility) {
                this.playerView.setVisibility(this.visibility);
            }
        }
    }

    /**
     * Creates the frame on first use. It is the parent of the current player and of any player
     * preparing a rate switch, and it is what setParentAnchor moves.
     */
    public ViewGroup getView() {
        if (null == this.playerView) {
            this.playerView = new FrameLayout(this.context);
            if (this.playerView.getVisibility() != this.visibility) {
                this.playerView.setVisibility(this.visibility);
            }
        }
        return this.playerView;
    }

    /** Reset the player to empty. */
    @Override
    public void reset() {
        // Resets the current player in place. mPlayer is kept, so later calls reuse it.
        if (null != mPlayer) {
            mPlayer.reset();
        }
    }

    /**
     * setVideoModel cancels a pending switch and chooses mCurVideo; the current player is reused
     * if it exists.
     */
    @Override
    public void play(VideoModel model) {
        setVideoModel(model);
        createCurrentPlayer().play(mCurVideo);
    }

    /**
     * A currentRate at or below -1 defers to the model's own rate index.
     */
    public void play(VideoRateModel model , int currentRate) {
        setVideoModel(model , currentRate);
        createCurrentPlayer().play(mCurVideo);
    }

    public void setVideoModel(VideoModel video) {
        this.setVideoModel(video , -1);
    }

    /**
     * A pending switch is cancelled first, so its CANCEL report still carries the previous rate
     * model. For a rate model, a currentRate of 0 or more is used as given. Otherwise the model's
     * stored index is used, or its default index when the stored one is negative. Example:
     * currentRate -1, stored -1 and default 1 give rate 1.
     */
    public void setVideoModel(VideoModel video, int currentRate) {
        cancelNextRatePlayer();
        if (video instanceof VideoRateModel) {
            mVideoRateModel = (VideoRateModel) video;
            mChangingRateIndex = -1;
            if (-1 >= currentRate) {
                int value = mVideoRateModel.getRateIndex();
                if (value < 0) {
                    mCurRateIndex = mVideoRateModel.getDefaultRateIndex();
                } else {
                    mCurRateIndex = value;
                }
            } else {
                mCurRateIndex = currentRate;
            }
            mCurVideo = mVideoRateModel.getVideoRate(mCurRateIndex);
        } else {
            mVideoRateModel = null;
            mCurVideo = video;
        }
    }

    /**
     * Ignored when rateIndex is already pending, or when nothing is pending and rateIndex is the
     * current rate. A request for the current rate while another switch is pending goes ahead: the
     * pending switch is cancelled and the current rate is prepared again. The method assumes a
     * rate model is set, since it dereferences mVideoRateModel.
     */
    public void changeRate(int rateIndex) {
        if (mChangingRateIndex == rateIndex) {
            return;
        }

        if (mChangingRateIndex == -1 && mCurRateIndex == rateIndex) {
            return;
        }

        // A newer request cancels the pending one, whose player is released, detached and reported as
        // RATE_CHANGE_CANCEL.
        cancelNextRatePlayer();
        // The new player copies the live-pause, mute, tag and loop state and shares the frame with
        // the current player.
        mNextRatePlayer = createPlayer(this.context, this.playerConfig);
        mNextRatePlayer.setLivePauseEnable(mLivePauseEnable);
        mNextRatePlayer.setMute(isMute);
        mNextRatePlayer.setTag(mTag);
        if (null != mPlayer) {
            mNextRatePlayer.setLoop(mPlayer.isLoop());
        }
        mNextRatePlayer.setParentAnchor(getView());
        mChangingRateIndex = rateIndex;
        // Writing the index into the model lets a later setVideoModel with currentRate -1 start at
        // this rate.
        mVideoRateModel.setRateIndex(rateIndex);
        mNextRateVideo = mVideoRateModel.getVideoRate(rateIndex);
        // Only the switch listener is attached, so this player's events do not reach the inherited
        // play and position listeners until the switch completes.
        if (null != mNextRateVideo) {
            mOnRateChangeListener = getOnRateChangeListener();
            onRateChanging();
            mNextRatePlayer.play(mNextRateVideo);
            mNextRatePlayer.addPlayerListener(getNextPlayListener());
        }
    }

    /**
     * Releases and detaches the pending player and reports RATE_CHANGE_CANCEL; does nothing when
     * no switch is pending.
     */
    private void cancelNextRatePlayer() {
        if (null != mNextRatePlayer) {
            VideoPlayerView next = mNextRatePlayer;
            mNextRatePlayer = null;
            releasePlayer(next);
            next.setParentAnchor(null);
            onRateChangeFinished(OnRateChangeListener.RATE_CHANGE_CANCEL);
        }
    }

    /**
     * The listener gets the old index in mCurRateIndex and the target in mChangingRateIndex before
     * either changes, and only success moves mCurRateIndex. Example: current 0, target 2 and
     * success report (0, 2) and leave the current rate at 2. The pending index is cleared in every
     * case.
     */
    private void onRateChangeFinished(int status) {
        if (null != mOnRateChangeListener) {
            mOnRateChangeListener.onRateChanged(status, mVideoRateModel, mCurRateIndex, mChangingRateIndex);
        }
        if (status == OnRateChangeListener.RATE_CHANGE_SUCCESS) {
            mCurRateIndex = mChangingRateIndex;
        }
        mChangingRateIndex = -1;
    }

    private void onRateChanging() {
        if (null != mOnRateChangeListener) {
            mOnRateChangeListener.onRateChanging(mVideoRateModel, mCurRateIndex, mChangingRateIndex);
        }
    }

    /** Pause the player. */
    @Override
    public void pause() {
        if (null != mPlayer) {
            mPlayer.pause();
        }
    }

    /** Stop the player. */
    @Override
    public void stop() {
        if (null != mPlayer) {
            mPlayer.stop();
        }
    }

    /** The player is prepared or not. */
    @Override
    public boolean isPrepared() {
        return null != mPlayer && mPlayer.isPrepared();
    }

    /** The player is playing or not. */
    @Override
    public boolean isPlaying() {
        return null != mPlayer && mPlayer.isPlaying();
    }

    /** Get the current playing position. */
    @Override
    public long getCurrentPosition() {
        return null == mPlayer ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public int getVideoWidth() {
        return null == mPlayer ? 0 : mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return null == mPlayer ? 0 : mPlayer.getVideoHeight();
    }

    /**
     * Reuses mPlayer when present. Otherwise it creates a player, puts it in the frame, applies
     * the stored live-pause, mute and tag settings and hooks the inherited play and position
     * listeners, which is how player events reach this object. ListVideoPlayerView overrides this
     * to supply a preloaded player.
     */
    protected VideoPlayerView createCurrentPlayer() {
        VideoPlayerView player = mPlayer;
        if (null == player) {
            player = mPlayer = createPlayer(this.context, this.playerConfig);
            player.setParentAnchor(getView());
            player.setLivePauseEnable(mLivePauseEnable);
            player.setMute(isMute);
            player.setTag(mTag);
            player.addPlayerListener(getPlayListener());
            player.addOnPositionUpdateListener(getOnPositionUpdateListener());
        }
        return player;
    }

    /** Release the current player. */
    @Override
    public void release() {
        // Clearing mPlayer makes the next play create a new player; a pending switch is also
        // cancelled and reported.
        VideoPlayerView player = mPlayer;
        mPlayer = null;
        releasePlayer(player);
        cancelNextRatePlayer();
    }

    public void start() {
        if (null != mPlayer) {
            mPlayer.start();
        }
    }

    /**
     * Affects only the current player; changeRate copies the loop flag to a switching player.
     */
    public void setLoop(boolean loop) {
        if (null != mPlayer) {
            mPlayer.setLoop(loop);
        }
    }

    /**
     * Built once and cached, because the same instance must be passed to removePlayerListener
     * after the switch.
     */
    private PlayerListener getNextPlayListener() {
        if (null != mNextPlayListener) {
            return mNextPlayListener;
        }
        return mNextPlayListener = new PlayListenerAdapter() {

            @Override
            public void onInfo(int what, int extra) {
            }

            // The pending player failed. It is released, detached and reported as
            // RATE_CHANGE_FAILED, while mPlayer is left untouched.
            @Override
            public void onError(int what, int extra) {
                VideoPlayerView next = mNextRatePlayer;
                mNextRatePlayer = null;
                releasePlayer(next);
                if (null != next) {
                    next.setParentAnchor(null);
                }
                onRateChangeFinished(OnRateChangeListener.RATE_CHANGE_FAILED);
            }

            // The pending player's resume completes the switch. The inherited listeners move from
            // the old player to the new one, so events and progress come from the new rate, and
            // the switch listener is removed. The old player is then released and SUCCESS is
            // reported.
            @Override
            public void onVideoResume() {
                VideoPlayerView player = mPlayer;
                if (null != player) {
                    player.removePlayerListener(getPlayListener());
                    player.removeOnPositionUpdateListener(getOnPositionUpdateListener());
                }
                VideoPlayerView next = mNextRatePlayer;
                mNextRatePlayer = null;
                mPlayer = next;
                next.addPlayerListener(getPlayListener());
                next.addOnPositionUpdateListener(getOnPositionUpdateListener());
                next.removePlayerListener(getNextPlayListener());
                releasePlayer(player);
                onRateChangeFinished(OnRateChangeListener.RATE_CHANGE_SUCCESS);
            }
        };
    }

    /**
     * Stored for players created later and applied to the current one.
     */
    public void setLivePauseEnable(boolean enable) {
        mLivePauseEnable = enable;
        if (null != mPlayer) {
            mPlayer.setLivePauseEnable(enable);
        }
    }

    /** Set the player to mutable. */
    @Override
    public void setMute(boolean mute) {
        // Kept even without a player: createCurrentPlayer and changeRate apply it to new players,
        // and isMute reports this field rather than the player's state.
        isMute = mute;
        if (null != mPlayer) {
            mPlayer.setMute(mute);
        }
    }

    /** Is the player mutable. */
    @Override
    public boolean isMute() {
        return isMute;
    }

    /** Get the video duration. */
    @Override
    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    /** Jump to the special progress. */
    @Override
    public void seekTo(long progress) {
        if (null != mPlayer) {
            mPlayer.seekTo(progress);
        }
    }

    /** The player is paused or not. */
    @Override
    public boolean isPaused() {
        // Reports paused when there is no player.
        return (null == mPlayer || mPlayer.isPaused());
    }

    /** Set tag for the player.
     * @param tag the tag should be set to player.
     */
    public void setTag(String tag) {
        mTag = tag;
        if ( null != mPlayer) {
            mPlayer.setTag(tag);
        }
    }

    public void resume() {
        if (null != mPlayer) {
            mPlayer.resume();
        }
    }

    /**
     * Like play, but starts the chosen video through the player's postStart.
     */
    @Override
    public void postStart(VideoModel video) {
        setVideoModel(video);
        VideoPlayerView player = createCurrentPlayer();
        if (null != player) {
            player.postStart(mCurVideo);
        }
    }

    @Override
    public void postPause() {
        if (null != mPlayer) {
            mPlayer.postPause();
        }
    }

    @Override
    public void postResume() {
        if (null != mPlayer) {
            mPlayer.postResume();
        }
    }

    @Override
    public void postStop() {
        if (null != mPlayer) {
            mPlayer.postStop();
        }
    }

    /**
     * Returns the whole rate model while one is set, otherwise the single video.
     */
    @Override
    public VideoModel getHkModel() {
        if (null !=mVideoRateModel) {
            return mVideoRateModel;
        }
        return mCurVideo;
    }

    @Override
    public boolean isPreset() {
        if (null !=mPlayer) {
            return mPlayer.isPreset();
        }
        return false;
    }

    /**
     * Selects mCurVideo as postStart does, makes sure a player exists, then presets that player
     * with the video.
     */
    @Override
    public void setPreset(VideoModel model) {
        setVideoModel(model);
        VideoPlayerView player = createCurrentPlayer();
        player.setPreset(mCurVideo);
    }

    /**
     * False when no player exists.
     */
    public boolean getLoop() {
        return null != mPlayer && mPlayer.isLoop();
    }
}
