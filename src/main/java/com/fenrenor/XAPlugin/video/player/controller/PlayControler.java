/*
 * Wraps an IPlayer and a view manager so one video can be played as a series of timed segments
 * inside a container, while relaying every player callback to its own listener lists. setData
 * wires the player to this object, which then fans out position and player events. setSerialPlay
 * must run before the serial methods, since they use the container and segment end positions it
 * stores. During serialPlay a private watcher compares each position update with the current
 * segment's end and calls onSerialComplete, which asks the serial listener whether to advance and
 * then either pauses through hide or stops. hide and show save and restore the play state and
 * position.
 */
package com.fenrenor.XAPlugin.video.player.controller;

import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.fenrenor.XAPlugin.video.player.model.VideoModel;
import com.fenrenor.XAPlugin.video.player.player.IPlayer;
import com.fenrenor.XAPlugin.video.player.player.OnPositionUpdateListener;
import com.fenrenor.XAPlugin.video.player.player.PlayerListener;
import com.fenrenor.XAPlugin.video.player.player.PlayerSettings;
import com.fenrenor.XAPlugin.video.player.serial.Serialable;
import com.fenrenor.XAPlugin.video.player.view.VideoViewManager;
import com.fenrenor.XAPlugin.video.player.view.ViewManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放控制类
 * 包括播放操作
 * 包括视图管理类
 */
public class PlayControler<VM extends ViewManager> implements OnPositionUpdateListener, Serialable, VideoViewManager.OnSurfaceListener, PlayerListener {

    protected static final String TAG = "PlayControler";
    protected static final boolean DEBUG = false;
    /**
     * tag and pos only feed the debug log line built in d.
     */
    public String tag;
    public int pos;
    private List<OnPositionUpdateListener> mOnPositionUpdateListenerList;
    protected PlayerSettings mPlayerSettings;
    private OnControlerListener mOnControlerListener;
    /**
     * Segment end times indexed by serialIndex. Their length sets how many segments exist, and
     * null means serial mode was never set up, which onCompletion checks.
     */
    private long[] endPositions;
    private long[] startPositions;
    /**
     * Index of the segment now playing; reset to 0 by setSerialPlay and advanced only when the
     * serial listener accepts a completion.
     */
    private int serialIndex;
    private ViewGroup mParentView;
    /**
     * Starts true and becomes false only in serialPlay; set back to true on segment completion,
     * serialStop and onError, and returned by isStop.
     */
    private boolean mStoped = true;
    private Serialable.OnSerialCompleteListener mOnSerialCompleteListener;
    /**
     * Snapshot taken by hide so show can restore the play state; a saved position of 0 makes show
     * skip the seek.
     */
    private boolean mHidePlaying;
    private long mHidePosition;

    /**
     * 播放器
     */
    protected IPlayer mPlayer;

    /***
     * 视频管理器
     */
    protected VM mVideoViewManager;

    protected VideoModel mUrl;

    private List<PlayerListener> mPlayerListenerList;

    /**
     * Segment-end watcher, registered only in serialPlay and removed on stop, completion and
     * destroy. With endPositions {30000, 60000} and serialIndex 0, an update at 30000 triggers
     * completion; for a live model, reaching a positive total does too. It reads endPositions and
     * mUrl, so both must be set.
     */
    OnPositionUpdateListener onPositionUpdateListener = new OnPositionUpdateListener() {
        @Override
        public void onPositionUpdate(Object sender, long position, long total) {
            if ((serialIndex < endPositions.length && position >= endPositions[serialIndex]) || (mUrl.isLive() && total > 0 && position >= total)) {
                onSerialComplete();
            }
        }
    };

    public PlayControler(PlayerSettings playerSettings) {
        mPlayerSettings = playerSettings;
    }

    /**
     * 设置数据
     *
     * @param player           播放器
     * @param videoViewManager 视图
     * @param url              播放类表
     */
    public void setData(IPlayer player, VM videoViewManager, VideoModel url) {
        mPlayer = player;
        mVideoViewManager = videoViewManager;
        mUrl = url;
        // Must run before any method that uses mPlayer or mVideoViewManager. Registering this
        // object with the player is what lets the watcher and the fan-out methods receive events.
        mPlayer.addOnPositionUpdateListener(this);
        mPlayer.addPlayerListener(this);
    }

    public void setData(VideoModel url) {
        // Swaps only the model. The player keeps its existing listener links, and play compares
        // against this object by identity.
        mUrl = url;
    }

    /**
     * 摧毁播放器
     */
    public void destroy() {
        mPlayer.release();
    }

    public void show() {
        // A position of 0 is treated as nothing saved, so no seek happens before resuming.
        if (mHidePosition != 0) {
            mPlayer.seekTo(mHidePosition);
        }
        if (mHidePlaying) {
            mPlayer.postResume();
        }
    }

    public void hide() {
        // Both values are read before pausing, so the state captured is the one that held before
        // hide.
        mHidePlaying = mPlayer.isPlaying();
        mHidePosition = mPlayer.getCurrentPosition();
        mPlayer.postPause();
    }

    public void play(long time) {
        // Resumes only when the player holds this exact model object (== compares identity) and is
        // paused or preset; otherwise it starts the model unless something is already playing. For
        // example, play(5000) on the same paused model resumes and then seeks to 5000, while
        // play(-1) from serialPlay skips the seek.
        if (mPlayer.getHkModel() == mUrl && (mPlayer.isPaused() || mPlayer.isPreset())) {
            mPlayer.postResume();
        } else if (!mPlayer.isPlaying()) {
            mPlayer.postStart(mUrl);
        }
        if (time > 0) {
            mPlayer.seekTo(time);
        }
    }

    public void stop() {
        // The watcher is removed first, so no further update can trigger onSerialComplete after
        // the stop request.
        removeOnPositionUpdateListener(onPositionUpdateListener);
        mPlayer.postStop();
    }

    @Override
    public void onPositionUpdate(Object sender, long position, long total) {
        // The index loop re-reads the size on each pass, so a listener that removes itself during
        // dispatch, as the watcher does through onSerialComplete, does not raise
        // ConcurrentModificationException. Null entries are skipped.
        if (null != mOnPositionUpdateListenerList && mOnPositionUpdateListenerList.size() > 0) {
            for (int i = 0; i < mOnPositionUpdateListenerList.size(); i++) {
                OnPositionUpdateListener listener = mOnPositionUpdateListenerList.get(i);
                if (listener != null) {
                    listener.onPositionUpdate(sender, position, total);
                }
            }
        }
    }

    @Override
    public void addOnPositionUpdateListener(OnPositionUpdateListener listener) {
        // The list is created lazily. contains uses equals, so the same listener is added only
        // once; null can be added but is skipped at dispatch.
        if (null == mOnPositionUpdateListenerList) {
            mOnPositionUpdateListenerList = new ArrayList<>();
            mOnPositionUpdateListenerList.add(listener);
        } else if (!mOnPositionUpdateListenerList.contains(listener)) {
            mOnPositionUpdateListenerList.add(listener);
        }
    }

    @Override
    public void removeOnPositionUpdateListener(OnPositionUpdateListener listener) {
        // Does nothing before any listener was added or when the argument is null.
        if (null != mOnPositionUpdateListenerList && null != listener) {
            mOnPositionUpdateListenerList.remove(listener);
        }
    }

    public IPlayer getPlayer() {
        return mPlayer;
    }

    public View getView() {
        return mVideoViewManager.getView();
    }

    public VideoModel getPLayList() {
        return mUrl;
    }

    public void playList() {
        mPlayer.postStart(mUrl);
    }

    public void preset() {
        // Presets the model unless one is loaded and paused, so a paused session is not
        // overwritten; with no model loaded it always presets.
        if (null == mPlayer.getHkModel() || !mPlayer.isPaused()) {
            mPlayer.setPreset(mUrl);
        }
    }

    /**
     * 串行设定
     *
     * @param container
     * @param startPositions
     * @param endPositions
     */
    public void setSerialPlay(ViewGroup container, long[] startPositions, long[] endPositions) {
        // Stores the container and segment ends, restarts at segment 0 and marks the controller
        // stopped. Call this before serialPlay or serialPreset, which use mParentView directly.
        this.mParentView = container;
        this.startPositions = startPositions;
        this.endPositions = endPositions;
        this.serialIndex = 0;
        this.mStoped = true;
    }

    public void dettachContener() {
        // Removes the view only from the container given to setSerialPlay, not from any other
        // parent it may have.
        if (mParentView != null) {
            mParentView.removeView(getView());
        }
    }

    private void addView(ViewGroup parent, View view, int index) {
        // Skips the move when the view is already in parent. Otherwise the view is first detached
        // from its old parent, since Android throws IllegalStateException when adding a view that
        // already has a parent.
        boolean add = view != null && view.getParent() != parent;
        if (add) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (parent != null) {
                parent.addView(view, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    protected void onSerialComplete() {
        // Saved before the listener is called, because an accepted completion increments
        // serialIndex and the hide-or-stop choice below must use the segment that just ended.
        int completedIndex = serialIndex;
        mStoped = true;
        removeOnPositionUpdateListener(onPositionUpdateListener);
        if (mOnSerialCompleteListener != null) {
            // A true return accepts the advance. The view is hidden only if another segment
            // follows: with 2 ends, completing index 0 hides it and completing index 1 does not.
            if (mOnSerialCompleteListener.onSerialComplete(this)) {
                if (serialIndex + 1 < endPositions.length) {
                    mVideoViewManager.setVisible(false);
                }
                serialIndex++;
            }
        }
        // This uses the index of the segment that just completed. With 3 segments, index 1 gives
        // 2 < 3, so hide.
        if (completedIndex + 1 < endPositions.length) {
            hide();
        } else {
            stop();
        }
    }

    @Override
    public void serialReset() {
        // Hides the view and resets the player without touching serialIndex or the watcher.
        mVideoViewManager.setVisible(false);
        mPlayer.reset();
    }

    @Override
    public void serialPlay() {
        // Needs setSerialPlay first, since mParentView is used without a null check. The view goes
        // on top of the container (index equals the child count), the watcher is added, and
        // play(-1) starts or resumes without seeking.
        mStoped = false;
        View r = getView();
        addView(mParentView, r, mParentView.getChildCount());
        mVideoViewManager.setVisible(true);
        addOnPositionUpdateListener(onPositionUpdateListener);
        play(-1);
    }

    @Override
    public boolean isPlaying() {
        // False when no player has been set.
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean isStop() {
        return mStoped;
    }


    @Override
    public void serialPreset() {
        View r = getView();
        mVideoViewManager.setVisible(true);
        // Inserted below the current top child, so with 3 children the index is 2. With an empty
        // container the index is -1, which ViewGroup.addView treats as an append.
        addView(mParentView, r, mParentView.getChildCount() - 1);
        preset();
    }

    @Override
    public void serialPause() {
        if (null != mPlayer) {
            mPlayer.postPause();
        }
    }

    /**
     * 视频暂停恢复播放
     */
    @Override
    public void serialResume() {
        if (null != mPlayer) {
            mPlayer.postResume();
        }
    }

    @Override
    public void serialStop() {
        // Marks the controller stopped, stops through stop(), which also removes the watcher, and
        // then hides the view.
        mStoped = true;
        stop();
        mVideoViewManager.setVisible(false);
    }

    @Override
    public void serialDestroy() {
        // The watcher is removed and the view hidden before the player is released, so a late
        // position update cannot reach onSerialComplete through this controller.
        removeOnPositionUpdateListener(onPositionUpdateListener);
        mVideoViewManager.setVisible(false);
        destroy();
    }

    @Override
    public void setOnSerialCompleteListener(Serialable.OnSerialCompleteListener listener) {
        this.mOnSerialCompleteListener = listener;
    }

    /**
     * Surface callbacks are accepted but ignored.
     */
    @Override
    public void onSurfaceAvailable(Surface surface) {
    }

    @Override
    public void onSurfaceTextureSizeChanged(Surface surface, int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed(Surface surface) {
    }

    /**
     * 播放准备就绪
     */
    @Override
    public void onPrepared() {
        // Each player callback from here on is forwarded in list order to every non-null listener
        // registered through addPlayerListener. If no listener was ever added, nothing happens.
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        }
    }

    /**
     * 视频播放结束
     */
    @Override
    public void onCompletion() {
        // Serial bookkeeping, once set up by setSerialPlay, runs before the listeners are notified
        // of completion.
        if (endPositions != null) {
            onSerialComplete();
        }
        // In the serial case, listeners see completion only after the controller has already
        // paused or stopped.
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        }
    }

    /**
     * 视频缓冲进度
     */
    @Override
    public void onBufferingUpdate(int per) {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onBufferingUpdate(per);
                }
            }
        }
    }

    @Override
    public void onSeekComplete() {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onSeekComplete();
                }
            }
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onError(what, extra);
                }
            }
        }
        // Listeners are told first; the controller then counts as stopped, so isStop returns true
        // after any error.
        mStoped = true;
    }

    @Override
    public void onInfo(int what, int extra) {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onInfo(what, extra);
                }
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onVideoSizeChanged(width, height);
                }
            }
        }
    }

    /**
     * 视频暂停回调
     */
    @Override
    public void onVideoPause(boolean isAuditionEnd) {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onVideoPause(isAuditionEnd);
                }
            }
        }
    }

    /**
     * 视频恢复暂停回调
     */
    @Override
    public void onVideoResume() {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onVideoResume();
                }
            }
        }
    }

    @Override
    public void onOrientationChange(int orientation) {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onOrientationChange(orientation);
                }
            }
        }
    }

    @Override
    public void onVolumeChange() {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onVolumeChange();
                }
            }
        }
    }

    /**
     * 播放准备
     */
    @Override
    public void onBeforeVideoStart() {
        if (null != mPlayerListenerList && mPlayerListenerList.size() > 0) {
            for (int i = 0; i < mPlayerListenerList.size(); i++) {
                PlayerListener listener = mPlayerListenerList.get(i);
                if (listener != null) {
                    listener.onBeforeVideoStart();
                }
            }
        }
    }

    protected void d(String msg) {
        // Not gated by DEBUG. It logs pos, tag, message and hashCode run together, with a
        // separator only after pos.
        Log.d(PlayControler.TAG, pos + "-" + this.tag + msg + hashCode());
    }

    public PlayerSettings getPlayerSettings() {
        return mPlayerSettings;
    }

    public void exit() {
        if (mOnControlerListener != null) {
            // Only notifies the registered listener; the player is not stopped or released here.
            mOnControlerListener.onExit(this);
        }
    }

    public void setOnControlerListener(OnControlerListener listener) {
        this.mOnControlerListener = listener;
    }

    @Override
    public void addPlayerListener(PlayerListener listener) {
        // Uses the same lazy, duplicate-free list as the position listeners, and listeners here
        // receive every player callback forwarded above.
        if (null == mPlayerListenerList) {
            mPlayerListenerList = new ArrayList<>();
            mPlayerListenerList.add(listener);
        } else if (!mPlayerListenerList.contains(listener)) {
            mPlayerListenerList.add(listener);
        }
    }

    public void removePlayerListener(PlayerListener listener) {
        if (null != mPlayerListenerList && null != listener) {
            mPlayerListenerList.remove(listener);
        }
    }

    /**
     * Package-private, so only code in this package can implement it and register through
     * setOnControlerListener.
     */
    interface OnControlerListener {
        void onExit(PlayControler controler);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Always returns false, so key-up events are never consumed here.
        return false;
    }
}
