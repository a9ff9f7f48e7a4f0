/*
 * Hosts an RSVideoView that plays a paused, maximized video ad from a locally downloaded file.
 * prepareVideo recreates the player and has Glide download the url to a file; once that file
 * exists the listener gets onResourceLoaded, and only then does play start playback from the file
 * path. Mute and pause requests made before the first rendered frame are stored and applied in
 * onRenderStart. release destroys the player; after it, play, setMute and playOrPause do nothing
 * until prepareVideo runs again.
 */
package com.ixsatro.mobile.video.sportAd.pausedMax;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.rsvideokernnellibrary.RSVideoEventInterface;
import com.velvirel.rsvideokernnellibrary.RSVideoView;
import com.velvirel.rsvideokernnellibrary.SourceType;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.io.File;
import java.util.Objects;

/*
暂停最大化视频视图
 */
public class PauseAdPlayerView extends FrameLayout {
    private RSVideoView mVideoView;
    private PauseAdPlayerListener mListener;
    private String mVideoUrl;
    /**
     * Download result; play refuses to start unless this is non-null and exists on disk.
     */
    private File mVideoFile;
    private boolean mIsMute;
    /**
     * True after the first rendered frame; before that, setMute and playOrPause only record their
     * values.
     */
    private boolean mRealPlayed;
    private RSVideoEventInterface mRSVideoEventInterface;
    /**
     * Requested play state, applied at first render; it defaults to playing.
     */
    private boolean mPlayState = true;

    public PauseAdPlayerView(Context context) {
        this(context, null);
    }

    public PauseAdPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseAdPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Releases any previous player first, so this view holds at most one RSVideoView.
     */
    private void createPlayer() {
        if (mVideoView != null) {
            release();
        }
        mVideoView = new RSVideoView(getContext());
        mRSVideoEventInterface = new SimpleRSVideoEventInterface() {
            @Override
            public void readyToPlay(int value) {
                super.readyToPlay(value);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                if (mListener != null) {
                    mListener.onPlayCompletion();
                }
                Logcat.e("PauseMaxAD", "VideoView setEventListener onEnd");
            }

            @Override
            public void onRenderStart() {
                super.onRenderStart();
                // Applies the stored mute and pause requests now: playOrPause(false) before
                // rendering leaves mPlayState false, so playback pauses on its first frame.
                mRealPlayed = true;
                mVideoView.setMute(mIsMute);
                if (!mPlayState) {
                    mVideoView.pause();
                }
                Logcat.e("PauseMaxAD", "VideoView setEventListener readyToPlay");
                Logcat.e("PauseMaxAD", "VideoView setEventListener onRenderStart");
            }

            @Override
            public void onError() {
                super.onError();
                Logcat.e("PauseMaxAD", "VideoView setEventListener onError");
            }
        };
        mVideoView.setEventListener(mRSVideoEventInterface);
        addView(mVideoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Logcat.e("PauseMaxAD", "VideoView createPlayer");
    }

    public void setPauseAdPlayerListener(PauseAdPlayerListener listener) {
        mListener = listener;
    }

    public void prepareVideo(String videoUrl, boolean sound) {
        createPlayer();
        mVideoUrl = videoUrl;
        // sound true means unmuted, so mIsMute is its inverse.
        mIsMute = !sound;
        if (TextUtils.isEmpty(videoUrl)) {
            // An empty url leaves a fresh player with no file, so a later play returns at once.
            mVideoFile = null;
            return;
        }
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).downloadOnly().load(mVideoUrl).addListener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // The file is kept only when a listener is set and the url is still the
                    // latest; otherwise mVideoFile stays unchanged and play does not use this
                    // download.
                    if (mListener != null) {
                        if (Objects.equals(mVideoUrl, videoUrl)) {
                            mVideoFile = resource;
                            if (mVideoFile.exists()) {
                                mListener.onResourceLoaded();
                            }
                        }
                    }
                    return false;
                }
            }).preload();
        }
        Logcat.d("PauseMaxAD", "VideoView prepareVideo url : " + videoUrl);
    }

    public void play() {
        if (mVideoView != null) {
            // Nothing plays until prepareVideo's download has produced an existing file.
            if (mVideoFile == null || !mVideoFile.exists()) {
                return;
            }
            mPlayState = true;
            // Re-attaches the event interface before the file path is handed over as a URI source.
            mVideoView.wakeUpVideo(mRSVideoEventInterface);
            mVideoView.setPlayUrl(mVideoFile.getAbsolutePath(), false, true, false, 0, SourceType.URI);
        }
        Logcat.e("PauseMaxAD", "VideoView play url : " + (mVideoFile != null ? mVideoFile.getAbsolutePath() : null));
    }

    public void setMute(boolean isMute) {
        if (mVideoView != null) {
            mIsMute = isMute;
            // Before the first frame the value is only stored; onRenderStart applies it.
            if (mRealPlayed) {
                mVideoView.setMute(mIsMute);
            }
        }
        Logcat.e("PauseMaxAD", "VideoView setMute : " + isMute + " realPlayed " + mRealPlayed);
    }

    public boolean isMute() {
        // Reports false whenever no player exists, whatever was last requested.
        return mVideoView != null && mIsMute;
    }

    public void playOrPause(boolean isPlay) {
        if (mVideoView != null) {
            // Stored even before rendering starts so onRenderStart can honor it.
            mPlayState = isPlay;
            if (!mRealPlayed) {
                return;
            }
            if (isPlay) {
                mVideoView.resume();
            } else {
                mVideoView.pause();
            }
        }
    }

    public void onActivityStart() {
    }

    public void onActivityStop() {
    }

    public void stopPlayBack() {
        if (mVideoView != null) {
            mVideoView.stop();
        }
        Logcat.e("PauseMaxAD", "VideoView stopPlayBack ");
    }

    public void onActivityPause() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
        Logcat.e("PauseMaxAD", "VideoView onActivityPause ");
    }

    public void onActivityResume() {
        if (mVideoView != null) {
            mVideoView.resume();
        }
        Logcat.e("PauseMaxAD", "VideoView onActivityResume ");
    }

    public void onActivityDestroy() {
        release();
        Logcat.e("PauseMaxAD", "VideoView onActivityDestroy ");
    }

    /**
     * Stops playback, detaches the event listener so no callbacks follow, destroys and removes the
     * view; with no player, a second call only logs.
     */
    public void release() {
        if (mVideoView != null) {
            stopPlayBack();
            mVideoView.setEventListener(null);
            mVideoView.destroy();
            removeView(mVideoView);
            mVideoView = null;
        }
        Logcat.e("PauseMaxAD", "VideoView release player");
    }

    public interface PauseAdPlayerListener {
        void onResourceLoaded();

        void onPlayCompletion();
    }
}
