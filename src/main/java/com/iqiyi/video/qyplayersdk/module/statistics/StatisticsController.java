package com.iqiyi.video.qyplayersdk.module.statistics;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.BasePlayStateObserver;
import com.iqiyi.video.qyplayersdk.player.IActivityLifecycleObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayStateObservable;
import com.iqiyi.video.qyplayersdk.player.IPlayerBusinessEventObservable;
import com.iqiyi.video.qyplayersdk.player.StatisticsInvokerImpl;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerCtrlConfigObserver;
import com.iqiyi.video.qyplayersdk.player.config.IQYPlayerStatisticsConfigObserver;
import com.iqiyi.video.qyplayersdk.player.listener.IPlayRecordTimeListener;
import com.iqiyi.video.qyplayersdk.player.state.BaseState;
import com.iqiyi.video.qyplayersdk.player.state.Pause;
import com.iqiyi.video.qyplayersdk.player.state.Playing;
import com.iqiyi.video.qyplayersdk.player.state.Stopped;
import com.ixsatro.mobile.iqyplayer.async.IScheduledAsyncTask;

/**
 * Records the time the movie (not its ads) plays: while the statistics config asks for it, the
 * play record listener hears each full minute played, and hears when the movie pauses or stops.
 */
public class StatisticsController implements IStatistics, IQYPlayerStatisticsConfigObserver,
        IQYPlayerCtrlConfigObserver {
    private static final long MINUTE = 60 * 1000L;

    private final StatisticsInvokerImpl mInvoker;
    private final String TAG;
    private QYPlayerStatisticsConfig mStatisticsConfig = QYPlayerStatisticsConfig.getDefault();
    private int mPlayedMinutes;
    private boolean mTicking;

    private final Runnable mMinuteTask = new Runnable() {
        @Override
        public void run() {
            mPlayedMinutes++;
            IPlayRecordTimeListener listener = mInvoker.getPlayRecordTimeListener();
            if (listener != null) {
                listener.updatePlayTimePerMinute(mPlayedMinutes);
            }
            schedule();
        }
    };

    public StatisticsController(Context context, IPlayStateObservable stateObservable,
                                IPlayerBusinessEventObservable eventObservable,
                                IActivityLifecycleObservable lifecycleObservable,
                                StatisticsInvokerImpl invoker, String instanceId) {
        mInvoker = invoker;
        TAG = "{Id:" + instanceId + "} {StatisticsController}";
        stateObservable.subscribe(new BasePlayStateObserver() {
            @Override
            public String getModule() {
                return "STATE_OBSERVER_VV";
            }

            @Override
            public boolean isCareState(BaseState state) {
                return state.isOnPlaying() || state.isOnPaused() || state.isOnStopped();
            }

            @Override
            public void onPlaying(Playing state) {
                if (state.getVideoType() == BaseState.VIDEO_TYPE_MOVIE && mStatisticsConfig.isNeedRecordPlayTime()) {
                    startTicking();
                } else {
                    stopTicking();
                }
            }

            @Override
            public void onPaused(Pause state) {
                stopTicking();
            }

            @Override
            public void onStop(Stopped state) {
                stopTicking();
                mPlayedMinutes = 0;
            }
        });
    }

    private void startTicking() {
        if (!mTicking) {
            mTicking = true;
            schedule();
        }
    }

    private void schedule() {
        IScheduledAsyncTask task = mInvoker.getScheduledAsyncTask();
        if (task != null) {
            task.executeInMainThread(mMinuteTask, MINUTE);
        }
    }

    private void stopTicking() {
        if (!mTicking) {
            return;
        }
        mTicking = false;
        IScheduledAsyncTask task = mInvoker.getScheduledAsyncTask();
        if (task != null) {
            task.cancelInMainThread(mMinuteTask);
        }
        IPlayRecordTimeListener listener = mInvoker.getPlayRecordTimeListener();
        if (listener != null) {
            listener.updatePlayTimeOnPauseOrStop();
        }
    }

    @Override
    public void notifyConfigChanged(QYPlayerStatisticsConfig statisticsConfig) {
        mStatisticsConfig = statisticsConfig != null ? statisticsConfig : QYPlayerStatisticsConfig.getDefault();
        PlayerSdkLog.d("PLAY_SDK", TAG, " statistics config = ", mStatisticsConfig);
    }

    @Override
    public void notifyQYPlayerConfigChanged(QYPlayerConfig playerConfig) {
    }

    @Override
    public void notifyConfigChanged(QYPlayerControlConfig controlConfig) {
    }
}
