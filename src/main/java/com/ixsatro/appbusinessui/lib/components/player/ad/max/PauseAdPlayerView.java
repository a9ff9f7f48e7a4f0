/*
 * Plays a cached video ad inside a FrameLayout, using a player obtained from the host API.
 * prepareVideo maps the URL to a file named by its MD5 in the app's adVideo folder. If no valid
 * copy exists it downloads one, and it calls onResourceLoaded once the file is ready; play() then
 * hands that path to the player. The player listener, the play and pause calls and the Activity
 * lifecycle hooks share fields for the mute setting, a saved playback position and the play, pause
 * and background flags. This lets the position and the mute setting survive pauses, stops and
 * restarts.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixsatro.base.lib.download.PEDownloadCallback;
import com.ixsatro.base.lib.download.PEDownloadInfo;
import com.ixsatro.base.lib.download.PEDownloader;
import com.ixsatro.base.lib.utils.PELogUtils;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.PESecurityUtils;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.max.ISportPlayerModelAd;
import com.ixsatro.businessui.lib.components.player.entity.PlayerError;
import com.ixsatro.businessui.lib.components.player.entity.PlayerErrorV2;
import com.ixsatro.businessui.lib.components.player.interfaces.PESimpleProxyPlayerListener;

import java.io.File;
import java.util.Objects;

public class PauseAdPlayerView extends FrameLayout {
    private static final String TAG = "PauseAdPlayerView";
    /**
     * Files of 10240 bytes or less count as invalid; the same check decides a cache hit, whether a
     * download is accepted, and whether play() may start.
     */
    private static final long MIN_VIDEO_FILE_SIZE = 10 * 1024; // 10KB
    /**
     * Built once when the class loads, from the external files directory of the host app context;
     * every cached ad video lives here under the MD5 of its URL.
     */
    private static final String VIDEO_DIR_PATH = PEBusinessUILib.INSTANCE.getHostApi().getAppContext().getExternalFilesDir(null).getAbsolutePath() + "/adVideo/";

    private ISportPlayerModelAd mVideoView;
    private PauseAdPlayerListener mListener;
    private boolean mIsMute = false;
    /**
     * Last play state the caller asked for; it starts true, so an ad still starting when the
     * Activity pauses is treated as wanting to play.
     */
    private boolean mPlayState = true;
    private String mVideoUrl;
    private File mVideoFile;
    private PEDownloader mPEDownloader;
    /**
     * Position that onMovieStart seeks back to; 0 means start from the beginning.
     */
    private long mSavedPosition = 0;
    /**
     * Set by onActivityPause and cleared by onActivityResume or play(); onActivityResume acts only
     * while it is set.
     */
    private boolean mIsBackground = false;
    /**
     * Set when a running ad is paused through playOrPause, so playOrPause(true) can resume it
     * although the player no longer reports playing.
     */
    private boolean mPausedWhilePlaying = false;

    public interface PauseAdPlayerListener {
        /**
         * 资源加载完成回调
         */
        void onResourceLoaded();

        /**
         * 视频播放完成回调
         */
        void onPlayCompletion();
    }

    public PauseAdPlayerView(Context context) {
        this(context, null);
    }

    public PauseAdPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseAdPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPEDownloader = new PEDownloader(context);
        mVideoView = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().getSportPlayerModelAd(getContext(), this);
        mVideoView.init(context, this, false);
        mVideoView.setVideoViewListener(new PESimpleProxyPlayerListener() {
            @Override
            public void onCompletion() {
                super.onCompletion();
                // Cleared on completion so the next start, after play() or a restart, begins at
                // the start instead of seeking to the end.
                mSavedPosition = 0;
                if (mListener != null) {
                    mListener.onPlayCompletion();
                }
                PELogUtils.INSTANCE.d(TAG, "广告播放完成");
            }

            @Override
            public void onError(PlayerError e) {
                super.onError(e);
                PELogUtils.INSTANCE.e(TAG, "广告播放错误：" + e);
            }

            @Override
            public void onErrorV2(PlayerErrorV2 errorV2) {
                super.onErrorV2(errorV2);
                PELogUtils.INSTANCE.e(TAG, "广告播放错误V2：" + errorV2);
            }

            @Override
            public void onMovieStart() {
                super.onMovieStart();
                // Fires on every start, including a restart after onActivityStop, so a position
                // saved by pause or stop is sought back here; for example, an ad paused at 5000
                // restarts and seeks to 5000.
                if (mSavedPosition > 0) {
                    mVideoView.seekTo(mSavedPosition);
                    PELogUtils.INSTANCE.d(TAG, "恢复播放进度：" + mSavedPosition);
                }
                // 恢复后应用静音状态
                mVideoView.setMute(mIsMute);
                PELogUtils.INSTANCE.d(TAG, "广告开始播放，静音状态：" + mIsMute);
            }
        }, null);
    }

    public void setPauseAdPlayerListener(PauseAdPlayerListener listener) {
        mListener = listener;
    }

    /**
     * 准备视频：判断是否需要下载
     */
    public void prepareVideo(String videoUrl, boolean isMute) {
        // The same URL keeps the saved position so a replay continues from it; a new URL starts
        // from zero.
        if (!Objects.equals(mVideoUrl, videoUrl)) {
            mSavedPosition = 0;
        }
        this.mVideoUrl = videoUrl;
        this.mIsMute = isMute;
        if (TextUtils.isEmpty(videoUrl)) {
            stopPlayBack();
            mVideoFile = null;
            mSavedPosition = 0;
            PELogUtils.INSTANCE.w(TAG, "视频URL为空，停止播放");
            return;
        }
        String videoPath = VIDEO_DIR_PATH;
        // The cache name is the MD5 of the URL, so the same URL always maps to the same file and a
        // second prepareVideo reuses it.
        String videoName = PESecurityUtils.INSTANCE.md5(mVideoUrl);

        File videoDir = new File(videoPath);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }

        File localVideoFile = new File(videoPath + videoName);
        // On a cache hit onResourceLoaded fires synchronously inside this call, so the listener
        // must be set beforehand.
        if (localVideoFile.exists() && localVideoFile.length() > MIN_VIDEO_FILE_SIZE) {
            mVideoFile = localVideoFile;
            if (mListener != null) {
                mListener.onResourceLoaded();
            }
            PELogUtils.INSTANCE.d(TAG, "本地已有有效视频文件，无需下载");
            return;
        }

        mPEDownloader.download(mVideoUrl, videoName, videoPath, videoPath + videoName, new PEDownloadCallback() {
            @Override
            public void onDownloadSuccess(PEDownloadInfo downloadInfo) {
                // A download whose URL no longer matches mVideoUrl is ignored, so a slow earlier
                // download cannot replace the file of a newer prepareVideo. With no listener set,
                // the finished file is not recorded and play() stays inert until prepareVideo
                // finds it cached.
                if (mListener != null && Objects.equals(mVideoUrl, downloadInfo.getUrl())) {
                    mVideoFile = new File(videoPath + videoName);
                    if (mVideoFile.exists() && mVideoFile.length() > MIN_VIDEO_FILE_SIZE) {
                        mListener.onResourceLoaded();
                        PELogUtils.INSTANCE.d(TAG, "视频下载成功，文件大小：" + mVideoFile.length());
                    } else {
                        mVideoFile = null;
                        PELogUtils.INSTANCE.e(TAG, "下载的视频文件无效（空/过小）");
                    }
                }
            }

            @Override
            public void onDownloadProgress(PEDownloadInfo downloadInfo) {

            }

            @Override
            public void onDownloadStart(PEDownloadInfo downloadInfo) {
                PELogUtils.INSTANCE.d(TAG, "开始下载视频：" + downloadInfo.getUrl());
            }

            @Override
            public void onDownloadPaused(PEDownloadInfo downloadInfo) {

            }

            @Override
            public void onDownloadCanceled(PEDownloadInfo downloadInfo) {

            }

            @Override
            public void onDownloadFailure(PEDownloadInfo downloadInfo) {
                PELogUtils.INSTANCE.e(TAG, "视频下载失败：" + downloadInfo.getUrl());
                mVideoFile = null;
            }
        });
    }

    /**
     * 播放视频，携带当前静音状态
     */
    public void play() {
        // Needs a file accepted by prepareVideo; after onActivityDestroy or a failed or rejected
        // download, mVideoFile is null and nothing plays.
        if (mVideoFile == null || !mVideoFile.exists() || mVideoFile.length() <= MIN_VIDEO_FILE_SIZE) {
            PELogUtils.INSTANCE.w(TAG, "视频文件无效，无法播放");
            return;
        }
        // A fresh play clears the background and user-pause flags so that lifecycle hooks and
        // playOrPause start from the playing state.
        mPlayState = true;
        mIsBackground = false;
        mPausedWhilePlaying = false;
        // 播放前应用静音状态
        mVideoView.setMute(mIsMute);
        mVideoView.doPlay(mVideoFile.getAbsolutePath());
        PELogUtils.INSTANCE.d(TAG, "开始播放广告视频：" + mVideoFile.getAbsolutePath());
    }

    /**
     * 设置广告静音（非强制模式）
     * @param mute 是否静音
     */
    public void setMute(boolean mute) {
        setMute(mute, false);
    }

    /**
     * 设置广告静音（支持强制模式）
     * @param mute 是否静音
     * @param forceApply 是否强制应用
     */
    public void setMute(boolean mute, boolean forceApply) {
        mIsMute = mute;
        // Without force, while the player is idle, the value is only stored; play(), onMovieStart
        // and onActivityResume apply it later.
        if (forceApply || (mVideoView != null && mVideoView.isPlaying())) {
            // 强制模式 或 正在播放时，应用静音状态
            mVideoView.setMute(mute);
            PELogUtils.INSTANCE.d(TAG, "设置静音状态：" + mute + "，强制：" + forceApply);
        }
    }

    public boolean isMute() {
        return mIsMute;
    }

    public void playOrPause(boolean play) {
        mPlayState = play;
        // The state is always recorded, but the player is touched only when it is playing or when
        // a user-paused ad is asked to resume. For example, play=false before the ad starts only
        // records the state, and onActivityResume then leaves the ad paused.
        if (!mVideoView.isPlaying() && !(play && mPausedWhilePlaying)) {
            PELogUtils.INSTANCE.d(TAG, "播放器未起播，记录播放状态：" + play);
            return;
        }
        if (play) {
            mVideoView.start();
            mPausedWhilePlaying = false;
            PELogUtils.INSTANCE.d(TAG, "恢复广告播放");
        } else {
            mVideoView.pause();
            mPausedWhilePlaying = true;
            // Saved so that a later restart can seek back to it in onMovieStart.
            mSavedPosition = mVideoView.getCurrentPosition();
            PELogUtils.INSTANCE.d(TAG, "暂停广告播放，存档进度：" + mSavedPosition);
        }
    }

    public void stopPlayBack() {
        if (mVideoView != null) {
            mVideoView.stopPlayBack(false);
            mSavedPosition = 0;
            // Clearing the play state keeps onActivityResume from resuming a stopped ad until
            // play() runs again.
            mPlayState = false;
            mPausedWhilePlaying = false;
        }
        PELogUtils.INSTANCE.d(TAG, "停止广告播放");
    }

    public void onActivityPause() {
        // A playing ad, or one still starting that the user did not pause, is marked as
        // backgrounded, so the player holds it paused; an already paused ad stays paused on resume.
        if (mVideoView != null && (mVideoView.isPlaying() || mPlayState)) {
            if (mVideoView.isPlaying()) {
                // The position is read only while playing; otherwise the value saved by
                // playOrPause is kept.
                mSavedPosition = mVideoView.getCurrentPosition();
            }
            mVideoView.onActivityPaused();
            mIsBackground = true;
            PELogUtils.INSTANCE.d(TAG, "Activity暂停，存档进度：" + mSavedPosition);
        }
    }

    public void onActivityResume() {
        // Resumes only if the ad went to the background while playing or starting and the user
        // did not pause it meanwhile.
        if (mIsBackground && mPlayState) {
            mVideoView.onActivityResumed(false);
            // 恢复时应用静音状态
            mVideoView.setMute(mIsMute);
            mIsBackground = false;
            PELogUtils.INSTANCE.d(TAG, "Activity恢复，恢复播放状态，静音：" + mIsMute);
        }
    }

    public void onActivityStop() {
        if (mVideoView != null) {
            // Saved while playing or paused midway, so onMovieStart can seek back after a
            // restart; skipped once finished so a replay begins at the beginning.
            if (mVideoView.isPlaying() || mSavedPosition > 0) {
                mSavedPosition = mVideoView.getCurrentPosition();
            }
            mVideoView.onActivityStop();
            PELogUtils.INSTANCE.d(TAG, "Activity停止，存档进度：" + mSavedPosition);
        }
    }

    public void onActivityStart() {
        if (mVideoView != null) {
            mVideoView.onActivityStart();
        }
    }

    public void onActivityDestroy() {
        // Clearing the URL and file means any later prepareVideo counts as a new URL and play()
        // does nothing until a file is prepared again; the play flags are not reset here.
        mSavedPosition = 0;
        mVideoFile = null;
        mVideoUrl = null;
        if (mVideoView != null) {
            mVideoView.onActivityDestroyed();
        }
        PELogUtils.INSTANCE.d(TAG, "Activity销毁，释放播放器资源");
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sends the measured size only when the bounds actually changed, so the player is not
        // resized on every layout pass.
        if (changed) {
            // 2 = 横屏, 1 = 竖屏
            mVideoView.setVideoPlayerWH(getMeasuredWidth(), getMeasuredHeight(),
                    PEScreenUtils.INSTANCE.isScreenLanscape(getContext()) ? 2 : 1);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Uses the measured size at the moment of the change; onLayout sends the size again once
        // the new layout changes the bounds.
        mVideoView.onConfigurationChanged(getMeasuredWidth(), getMeasuredHeight(),
                PEScreenUtils.INSTANCE.isScreenLanscape(getContext()) ? 2 : 1);
    }
}
