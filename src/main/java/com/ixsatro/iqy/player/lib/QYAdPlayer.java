/*
 * Wraps one SDK QYVideoView that plays an ad from a single URL and reports its events to one
 * QYAdPlayerListener. init creates the view lazily, applies a config derived from the view's own
 * defaults, anchors it in the given layout and registers an adapter that turns SDK callbacks into
 * QYAdPlayerListener calls. mQYVideoView is the shared state: the control methods check it and do
 * nothing while it is null, and play rebuilds it after release. mIsReleased reports whether
 * release was the last lifecycle step to take effect.
 */
package com.ixsatro.iqy.player.lib;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.error.PlayerError;
import com.iqiyi.video.qyplayersdk.error.PlayerErrorV2;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerControlConfig;
import com.iqiyi.video.qyplayersdk.model.QYPlayerStatisticsConfig;
import com.iqiyi.video.qyplayersdk.player.PlayerDefaultListener;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;

public class QYAdPlayer {

    private static final String TAG = "QYAdPlayer";
    private Context mContext;
    /**
     * Handed to setParentAnchor in init, so the video is drawn inside this layout.
     */
    private RelativeLayout mParentLayout;
    /**
     * Null before init and after release.
     */
    private QYVideoView mQYVideoView;
    private QYAdPlayerListener mListener;
    /**
     * Set only when release actually drops a live view; cleared by play with a non-empty URL.
     */
    private boolean mIsReleased = false;

    public QYAdPlayer(Context context, RelativeLayout layout, QYAdPlayerListener listener) {
        mContext = context;
        mParentLayout = layout;
        mListener = listener;
    }

    /**
     * Builds the view only when none exists, so the flags take effect only at creation; later
     * calls with other flags change nothing until after release.
     */
    public void init(boolean useSurfaceView, boolean useBigCore) {
        if (mQYVideoView == null) {

            // initQYPlayerConfig reads this new view's current config, so the view must exist
            // before updatePlayerConfig runs.
            mQYVideoView = new QYVideoView(mContext);
            // 设置播放器配置
            mQYVideoView.updatePlayerConfig(initQYPlayerConfig(useSurfaceView, useBigCore));
            // 设置视频区域的父容器
            mQYVideoView.setParentAnchor(mParentLayout);
            // 对播放器的播放状态等回调监听
            mQYVideoView.setPlayerListener(mPlayerDefaultListener);
        }
    }

    /**
     * A null or empty URL returns before any state changes, leaving mIsReleased as it was.
     */
    public void play(String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        mIsReleased = false;

        // After release this rebuilds with a surface view and the system core, whatever flags the
        // first init used.
        if (mQYVideoView == null) {
            init(true, false);
        }

        if (mQYVideoView == null) {
            return;
        }

        // The play request carries only the address.
        PlayData playData = new PlayData.Builder()
                .playAddr(url)
                .build();
        PlayerSdkLog.d("PLAY_SDK_AD_MAIN", TAG, " play url:", url);

        mQYVideoView.doPlay(playData);
    }

    public void setMute(boolean enable) {
        if (mQYVideoView != null) {
            mQYVideoView.setMute(enable);
        }
    }

    /**
     * fromUser is forwarded unchanged.
     */
    public void setMute(boolean enable, boolean fromUser) {
        if (mQYVideoView != null) {
            mQYVideoView.setMute(enable, fromUser);
        }
    }

    public void onActivityPause() {
        if (mQYVideoView != null) {
            mQYVideoView.pause();
        }
    }

    public void onActivityResume() {
        if (mQYVideoView != null) {
            mQYVideoView.start();
        }
    }

    public void stop()
    {
        if (mQYVideoView != null)
        {
            PlayerSdkLog.d("PLAY_SDK_AD_MAIN", TAG, " stop");
            // The view is kept, so a following play reuses it without running init again.
            mQYVideoView.stopPlayback(true);
        }
    }

    /**
     * Clears every child of the video's parent view and drops the reference; a second call does
     * nothing because the view is already null.
     */
    public void release() {
        if (mQYVideoView != null) {
            mIsReleased = true;
            if (mQYVideoView.getParentView() != null) {
                mQYVideoView.getParentView().removeAllViews();
            }
            mQYVideoView = null;
        }
    }

    public void pause() {
        if (mQYVideoView != null) {
            mQYVideoView.pause();
        }
    }

    public void start() {
        if (mQYVideoView != null) {
            mQYVideoView.start();
        }
    }

    /**
     * isFullScreen selects the third argument, so (1080, 608, true) becomes
     * doChangeVideoSize(1080, 608, 2, 0) and false would pass 1.
     */
    public void doChangeVideoSize(int width, int height, boolean isFullScreen) {
        if (mQYVideoView != null) {
            mQYVideoView.doChangeVideoSize(width,height, isFullScreen ? 2 : 1, 0);
        }
    }

    /**
     * Starts from copies of the view's existing config and control config. Only the surface type
     * (1 for a surface view, otherwise 2), the forced system core (the opposite of useBigCore) and
     * the statistics config change.
     */
    private QYPlayerConfig initQYPlayerConfig(boolean useSurfaceView, boolean useBigCore) {
        PlayerSdkLog.i("PLAY_SDK_AD_MAIN", TAG, " initQYPlayerConfig useSurfaceView:", useSurfaceView,
                ", useBigCore:", useBigCore);

        QYPlayerConfig.Builder cfgBuilder = new QYPlayerConfig.Builder()
                .copyFrom(mQYVideoView.getPlayerConfig());
        QYPlayerControlConfig controlConfig = new QYPlayerControlConfig.Builder()
                .copyFrom(mQYVideoView.getPlayerConfig().getControlConfig())
                .surfaceType(useSurfaceView ? 1 : 2)
                .forceUseSystemCore(!useBigCore)
                .build();
        // Built fresh rather than copied, so VV upload is turned off and the copied statistics
        // settings are replaced.
        QYPlayerStatisticsConfig statisticsConfig = new QYPlayerStatisticsConfig.Builder()
                .isNeedUploadVV(false).build();
        cfgBuilder.controlConfig(controlConfig).statisticsConfig(statisticsConfig);
        return cfgBuilder.build();
    }

    /**
     * Adapts SDK events: onPaused and the surface callbacks are only logged, and the rest are
     * forwarded to mListener when it is set.
     */
    private PlayerDefaultListener mPlayerDefaultListener = new PlayerDefaultListener() {
        @Override
        public void onPrepared() {

            if (mListener != null) {
                mListener.onPrepared();
            }
        }

        @Override
        public void onPaused() {
            PlayerSdkLog.i("PLAY_SDK_AD_MAIN", "QYAdPlayer", " onPaused");
        }

        @Override
        public void onMovieStart() {
            if (mListener != null) {
                mListener.onMovieStart();
            }
        }

        @Override
        public void onProgressChanged(long progressTime) {

            if (mListener != null) {
                mListener.onProgressChanged(progressTime);
            }
        }

        @Override
        public void onCompletion() {
            if (mListener != null) {
                mListener.onCompletion();
            }
        }

        // Converts the older error form by copying the error code into type and the description
        // into desc; no object is built when there is no listener.
        @Override
        public void onError(PlayerError playerError) {


            if (mListener != null) {
                PlayerErrorV2 responseError = new PlayerErrorV2();
                responseError.setType(playerError.getErrorCode());
                responseError.setDesc(playerError.getDesc());
                mListener.onError(responseError);
            }
        }

        // Already in the newer form, so it is passed through unchanged, and listeners see both
        // kinds as PlayerErrorV2.
        @Override
        public void onErrorV2(PlayerErrorV2 playerError) {

            if (mListener != null) {
                mListener.onError(playerError);
            }
        }

        @Override
        public void onSurfaceCreate(int width, int height) {
            PlayerSdkLog.i("PLAY_SDK_AD_MAIN", "QYAdPlayer", " onSurfaceCreate. ");
        }

        @Override
        public void onSurfaceDestroy() {
            PlayerSdkLog.i("PLAY_SDK_AD_MAIN", "QYAdPlayer", " onSurfaceDestroy. ");
        }
    };

    public boolean isReleased() {
        return mIsReleased;
    }

    /**
     * Uses the SDK's four-argument overload with a position and a size, unlike doChangeVideoSize
     * above.
     */
    public void setVideoViewSize(int x, int y, int width, int height) {

        if (mQYVideoView != null) {
            mQYVideoView.doChangeVideoSize(x,y,width, height);
        }
    }

    /**
     * Returns 0 when no view exists, for example after release.
     */
    public long getCurrentPosition() {

        if (mQYVideoView != null) {
            return mQYVideoView.getCurrentPosition();
        }

        return 0;
    }

    /**
     * Forwards to the SDK seekTo; does nothing without a view.
     */
    public void seekTok(long seekTime) {
        if (mQYVideoView != null) {
            mQYVideoView.seekTo(seekTime);
        }
    }
}
