/*
 * Polls a QYMediaPlayer on a work thread and dispatches its playback position when it changes.
 * startRefreshChangeTask clears the scheduler and queues a RefreshProgress at once. Each run
 * checks the player, dispatches if needed, then requeues itself after the configured gap. The loop
 * ends on stop, on release, or once the owner is garbage collected.
 */
package com.iqiyi.video.qyplayersdk.player;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;

import java.lang.ref.WeakReference;

class VideoProgressChangeTask {
    private static final String TAG = "VideoProgressChangeTask";

    private QYMediaPlayer mQYMediaPlayer;
    /**
     * Last dispatched position: 0 before any dispatch and after release. Ticks that read the same
     * value, e.g. 5000 twice, report it only once.
     */
    private long mCurrentPosition;
    private IScheduledAsyncTask mScheduledAsyncTask;
    private RefreshProgress mRefreshProgress;
    private String mInstanceId;

    public VideoProgressChangeTask(QYMediaPlayer qyMediaPlayer, IScheduledAsyncTask scheduledAsyncTask, String instanceId) {
        mQYMediaPlayer = qyMediaPlayer;
        mScheduledAsyncTask = scheduledAsyncTask;
        mRefreshProgress = new RefreshProgress(this);
        mInstanceId = instanceId;
    }

    /**
     * Stopping first means a restart never leaves two self-rescheduling chains running, and the
     * new run starts with no delay.
     */
    public void startRefreshChangeTask() {
        stopRefreshChangeTask();
        startRefreshChangeTask(0);
    }

    /**
     * Cancelling before queuing makes each reschedule replace the pending run instead of adding a
     * second one. This does nothing once release has cleared the scheduler.
     */
    private void startRefreshChangeTask(long delayMillis) {
        try {
            if (mScheduledAsyncTask != null) {
                mScheduledAsyncTask.cancelInWorkThread(mRefreshProgress);
                mScheduledAsyncTask.executeInWorkThread(mRefreshProgress, delayMillis);
            }
        } catch (Exception e) {
            if (PlayerSdkLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    public void stopRefreshChangeTask() {
        try {
            if (mScheduledAsyncTask != null) {
                if (PlayerSdkLog.isDebug()) {
                    PlayerSdkLog.v("PLAY_SDK", "VideoProgressChangeTask(" + mInstanceId + ")", "; stopRefreshChangeTask " + mRefreshProgress.hashCode());
                }

                // Cancels every work-thread task on this scheduler, not just mRefreshProgress.
                mScheduledAsyncTask.cancelAllWorkThreadTasks();
            }
        } catch (Exception e) {
            if (PlayerSdkLog.isDebug()) {
                PlayerSdkLog.v("PLAY_SDK", "VideoProgressChangeTask(" + mInstanceId + ")", "; stopRefreshChangeTask exception");
                e.printStackTrace();
            }
        }
    }

    private void updateVideoProgressIfNecessary() {
        try {
            if (mQYMediaPlayer == null) {
                return;
            }

            BaseState currentState = mQYMediaPlayer.getCurrentState();
            if (PlayerSdkLog.isDebug()) {
                PlayerSdkLog.v("PLAY_SDK", "VideoProgressChangeTask(" + mInstanceId + ")", "; currentState : " + currentState);
            }

            // Ticks skipped here, outside playing or for a video type other than 3, still
            // reschedule in run, so the loop keeps going across pauses.
            if (!currentState.isOnPlaying()) {
                return;
            }

            if (((Playing) currentState).getVideoType() != 3) {
                return;
            }

            long position = mQYMediaPlayer.getCurrentPosition();
            if (mCurrentPosition == position) {
                return;
            }

            if (PlayerSdkLog.isDebug()) {
                PlayerSdkLog.v("PLAY_SDK", "VideoProgressChangeTask(" + mInstanceId + ")", "; updateVideoProgressIfNecessary position : " + position);
            }

            mCurrentPosition = position;
            mQYMediaPlayer.dispatchVideoProgressChange(position);
        } catch (Exception e) {
            if (PlayerSdkLog.isDebug()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clearing the player makes a tick already running return before it reschedules. Clearing the
     * scheduler turns later start calls into no-ops.
     */
    public void release() {
        mQYMediaPlayer = null;
        mCurrentPosition = 0;
        if (mScheduledAsyncTask != null) {
            mScheduledAsyncTask.cancelAllWorkThreadTasks();
        }

        mScheduledAsyncTask = null;
    }

    public static class RefreshProgress implements Runnable {

        /**
         * Held weakly so a queued runnable does not keep the owner alive; once the owner is
         * collected, run returns and the chain ends.
         */
        private WeakReference<VideoProgressChangeTask> mTask;

        public RefreshProgress(VideoProgressChangeTask task) {
            this.mTask = new WeakReference<VideoProgressChangeTask>(task);
        }

        @Override
        public void run() {
            VideoProgressChangeTask task = mTask.get();
            if (task == null) {
                return;
            }

            QYMediaPlayer qyMediaPlayer = task.mQYMediaPlayer;
            if (qyMediaPlayer == null) {
                return;
            }

            task.updateVideoProgressIfNecessary();

            // The delay is the control config's refresh gap, or 1000 ms when the config or its
            // control part is null. A gap of 500 means about two checks per second.
            long delayMillis = qyMediaPlayer.getPlayerConfig() == null
                    || qyMediaPlayer.getPlayerConfig().getControlConfig() == null ? 1000 : qyMediaPlayer.getPlayerConfig().getControlConfig().getRefreshProgressGap();
            task.startRefreshChangeTask(delayMillis);
            if (PlayerSdkLog.isDebug()) {
                long gap = qyMediaPlayer.getPlayerConfig() == null
                        || qyMediaPlayer.getPlayerConfig().getControlConfig() == null ? 1000 : qyMediaPlayer.getPlayerConfig().getControlConfig().getRefreshProgressGap();
                PlayerSdkLog.v("PLAY_SDK", "VideoProgressChangeTask(" + task.mInstanceId + ")", "; getRefreshProgressGap : " + gap);
            }
        }
    }
}
