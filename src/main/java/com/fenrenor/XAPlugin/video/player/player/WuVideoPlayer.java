/*
 * Turns play, pause, resume, stop, reset and release requests into numbered states that a
 * MediaHandler runs as tasks. Each post method records the target state in mNextState, notifies
 * the registered state listeners, and then hands the number to the handler. The handler calls the
 * matching base-player action and marks the task finished. The one exception is start, whose task
 * stays open until onPrepared or onError. A lazily created shared instance exists alongside
 * players created independently through createPlayer.
 */
package com.fenrenor.XAPlugin.video.player.player;

import android.os.HandlerThread;

import com.fenrenor.XAPlugin.video.player.model.VideoModel;
import com.fenrenor.XAPlugin.video.player.utils.StateTaskHandler;

public class WuVideoPlayer extends WuCompatPlayer {

    private static final String TAG = "WuPlayerView";
    private static WuVideoPlayer sInstance;

    /**
     * Target state for the next handler task, using the MediaHandler codes; it starts at 7, the
     * stop code.
     */
    private int mNextState = 7;
    // 异步化状态切换线程
    private HandlerThread mMediaHandlerThread = new HandlerThread(TAG);

    private MediaHandler mMediaHandler;

    public WuVideoPlayer(PlayerConfig config) {
        super(config);
        mMediaHandlerThread.start();
        mMediaHandler = new MediaHandler();
    }

    /**
     * Checks without a lock first; syncInit repeats the check under the class lock, so concurrent
     * first calls create a single default player.
     */
    public static WuVideoPlayer instance() {
        if (sInstance==null){
            syncInit();
        }
        return sInstance;
    }

    private static synchronized void syncInit(){
        if (sInstance==null){
            sInstance = new WuVideoPlayer(PlayerConfig.defaultConfig);
            sInstance.setTag("单例");
        }
    }

    public static WuVideoPlayer createPlayer(PlayerConfig config) {
        return new WuVideoPlayer(config);
    }

    @Override
    public void postStart(VideoModel entity) {
        mNextState = 3;
        mEntity = entity;
        if (mStateChangedListenerList != null && mStateChangedListenerList.size() > 0) {
            for (int i = 0; i < mStateChangedListenerList.size(); i++) {
                OnPlayerStateChangedListener mPlayerStateChangedListener = mStateChangedListenerList.get(i);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onStart(this);
                }
            }
        }
        postStateMessage(true);
    }

    /**
     * Restarts the stored model; with no model set it does nothing, not even the listener calls.
     */
    public void postStart() {

        if(mEntity != null) {
            mNextState = 3;

            if (mStateChangedListenerList != null && mStateChangedListenerList.size() > 0) {
                for (int i = 0; i < mStateChangedListenerList.size(); i++) {
                    OnPlayerStateChangedListener mPlayerStateChangedListener = mStateChangedListenerList.get(i);
                    if (mPlayerStateChangedListener != null) {
                        mPlayerStateChangedListener.onStart(this);
                    }
                }
            }
            postStateMessage(false);
        }
    }

    /**
     * Posts code 2; the handler then calls release, which also quits the handler thread.
     */
    public void postRelease() {
        mNextState = 2;

        if (mStateChangedListenerList != null && mStateChangedListenerList.size() > 0) {
            for (int i = 0; i < mStateChangedListenerList.size(); i++) {
                OnPlayerStateChangedListener mPlayerStateChangedListener = mStateChangedListenerList.get(i);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onReleased(this);
                }
            }
        }
        postStateMessage(false);
    }

    @Override
    public void postStop() {
        mNextState = 7;

        if (mStateChangedListenerList != null && mStateChangedListenerList.size() > 0) {
            for (int i = 0; i < mStateChangedListenerList.size(); i++) {
                OnPlayerStateChangedListener mPlayerStateChangedListener = mStateChangedListenerList.get(i);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onStop(this);
                }
            }
        }
        postStateMessage(false);
    }

    @Override
    public void postPause() {
        mNextState = 4;

        if (mStateChangedListenerList != null && mStateChangedListenerList.size() > 0) {
            for (int i = 0; i < mStateChangedListenerList.size(); i++) {
                OnPlayerStateChangedListener mPlayerStateChangedListener = mStateChangedListenerList.get(i);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onPause(this);
                }
            }
        }
        postStateMessage(false);
    }

    @Override
    public void postResume() {

        // Without a model there is no position to restore, so the request is dropped.
        if(mEntity == null) {
            return;
        }

        // Code 6 makes the handler seek to the model's saved position when it is zero or more,
        // then resume. Listeners receive onStart, not a separate resume event.
        mNextState = 6;

        if (mStateChangedListenerList != null && mStateChangedListenerList.size() > 0) {
            for (int i = 0; i < mStateChangedListenerList.size(); i++) {
                OnPlayerStateChangedListener mPlayerStateChangedListener = mStateChangedListenerList.get(i);
                if (mPlayerStateChangedListener != null) {
                    mPlayerStateChangedListener.onStart(this);
                }
            }
        }
        postStateMessage(false);

    }

    /**
     * Unlike the other posts, reset notifies no state listener.
     */
    public void postReset() {
        mNextState = 8;
        postStateMessage(false);
    }

    @Override
    public VideoModel getHkModel() {
        return mEntity;
    }

    /**
     * Passes the value of mNextState at the moment of the call, so a later post that changes the
     * field does not alter a task already handed over.
     */
    protected void postStateMessage(boolean immediate) {
        mMediaHandler.setState(mNextState, immediate);
    }

    @Override
    public void onPrepared(IPlayer mp) {
        // super runs first so the base player finishes its prepared handling; then the start task,
        // which stays open after play, is finished.
        super.onPrepared(mp);

        mMediaHandler.onFinished();
    }

    /**
     * Also ends the handler thread started in the constructor; state tasks run on the main thread
     * and do not use it.
     */
    @Override
    public void release() {
        super.release();
        mMediaHandlerThread.quit();
    }

    @Override
    public void setTag(String tag) {
        super.setTag(tag);
        mMediaHandler.tag = tag;
    }

    @Override
    public boolean onError(IPlayer mp, int what, int extra) {
        // onFinished first closes any task still waiting, such as a start whose prepare failed.
        // The error state is then posted immediately, and the handler finishes it at once.
        mNextState = 9;
        mMediaHandler.onFinished();
        postStateMessage(true);
        return super.onError(mp, what, extra);
    }

    /**
     * Maps each state code to one player action. Codes 0, 1, 5 and -1 have no case of their own
     * and only finish through default.
     */
    public class MediaHandler extends StateTaskHandler {
        /*处理中的状态----------------------开始*/
        //设置播放状态
        private static final int HANDLER_STOP = 7;
        private static final int HANDLER_EORRE = 9;//播放错误
        private static final int HANDLER_RESET = 8;
        private static final int HANDLER_PREPARE = 0;
        private static final int HANDLER_SETDISPLAY = 1;
        private static final int HANDLER_RELEASE = 2;
        private static final int HANDLER_START = 3;
        private static final int HANDLER_PAUSE = 4;
        private static final int HANDLER_SEEKTO = 5;
        private static final int HANDLER_PLAYING = 6;
        /*end 处理中的事件*/
        private static final int HEADLER_UPDATE_STATE = -1;

        @Override
        public void handleMessage(int msg) {
            switch (msg) {
                case HANDLER_PLAYING:
                    if (mEntity != null) {
                        if (mEntity.getPosition() >= 0) {
                            WuVideoPlayer.this.seekTo(mEntity.getPosition());
                        }
                        // The seek comes before resume so playback continues from the stored
                        // position; a negative position skips the seek.
                        WuVideoPlayer.this.resume();
                    }
                    onFinished();
                    break;
                case HANDLER_PAUSE:
                    WuVideoPlayer.this.pause();
                    onFinished();
                    break;
                case HANDLER_START:
                    // Plays the stored model; the call is made even when that model is null.
                    WuVideoPlayer.this.play(mEntity);
                    // onFinished 延迟到 onPrepared 调用
                    break;
                case HANDLER_EORRE:
                    onFinished();
                    break;
                case HANDLER_RESET:
                    WuVideoPlayer.this.reset();
                    onFinished();
                    break;
                case HANDLER_RELEASE:
                    // A release run from inside the handler also quits mMediaHandlerThread through
                    // the override above.
                    WuVideoPlayer.this.release();
                    onFinished();
                    break;
                case HANDLER_STOP:
                    WuVideoPlayer.this.stop();
                    onFinished();
                    break;
                default:
                    onFinished();
                    break;
            }
        }
    }

}
