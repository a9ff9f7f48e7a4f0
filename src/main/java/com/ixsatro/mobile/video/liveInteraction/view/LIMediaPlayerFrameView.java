/*
 * Wraps an AliPlayer in a FrameLayout holding a SurfaceRenderView for video output and an
 * LIMediaPlayerStateView overlay on top of it. Player callbacks for errors, preparation,
 * completion, first rendered frame and buffering update mIsPlaying or the error flags, then reach
 * every registered IBaseLivePlayerListener through notifyListener. The public controls
 * (setVideoPath, pause, resume, stop, release) drive the same player and announce each step to
 * those listeners. The overlay is never shown automatically: callers decide when to call
 * showLoading, showError or hideState, usually from the listener callbacks.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.liveInteraction.listener.IBaseLivePlayerListener;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tcking.github.com.giraffeplayer.SurfaceRenderView;

public class LIMediaPlayerFrameView extends FrameLayout {
    private SurfaceView mSurfaceView;
    private LIMediaPlayerStateView mVgStateView;
    /**
     * Listeners are called in the order they were added, and one added twice is called twice.
     * notifyListener walks this ArrayList directly, so a callback must not add or remove
     * listeners, or the iterator throws ConcurrentModificationException.
     */
    protected List<IBaseLivePlayerListener> mPlayerListeners = new ArrayList<>();
    protected boolean mIsLoading;
    protected boolean mIsLoadingFailed;
    /**
     * Becomes true only when the first frame renders and false on error or completion; pause() and
     * stop() leave it as it is.
     */
    protected boolean mIsPlaying;
    private AliPlayer aliPlayer;
    private int mPlayerState;

    public LIMediaPlayerFrameView(@NonNull Context context) {
        super(context);
        init();

    }

    public LIMediaPlayerFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();


    }

    public LIMediaPlayerFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

    }
    /**
     * Passes straight to the player: true mutes and false restores sound.
     */
    public void setVideoMute(boolean isSwitch){
        aliPlayer.setMute(isSwitch);
    }

    public boolean isMute(){
        return aliPlayer.isMute();
    }

    public boolean isPlaying() {
        return this.mIsPlaying;
    }
    /**
     * The surface view is added before the overlay, and FrameLayout draws later children on top,
     * so the state view covers the video. The player is created before any surface callback can
     * fire, because those callbacks only arrive once the view is attached.
     */
    private void init() {
        initSurfaceView();

        initAliPlayer();

        initStateView();
    }

    /**
     * The null check keeps repeated calls from stacking a second overlay.
     */
    private void initStateView() {
        if (mVgStateView == null) {
            mVgStateView = new LIMediaPlayerStateView(getContext());
            mVgStateView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            addView(mVgStateView);
        }
    }

    /**
     * Autoplay is on, and the prepared listener also calls start(), so playback begins after every
     * prepare(). resume() depends on this.
     */
    private void initAliPlayer() {
        aliPlayer = AliPlayerFactory.createAliPlayer(getContext());
        aliPlayer.setTraceId("traceId");
        aliPlayer.setAutoPlay(true);
        aliPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);
        // A player error stops playback and reaches listeners through the two-argument
        // notifyError, which reports it with ijkError set to true.
        aliPlayer.setOnErrorListener(info -> {
            aliPlayer.stop();
            mIsPlaying = false;
            notifyError(info.getCode().getValue(), info.getMsg());
        });
        aliPlayer.setOnPreparedListener(() -> {
            aliPlayer.start();

            Logcat.e("LiveInteractionFragment", "**SUCCESS** Video Prepared Complete!");

            notifyPrepared();
        });
        aliPlayer.setOnCompletionListener(() -> {
            aliPlayer.stop();
            Logcat.e("LiveInteractionFragment", "onCompletion: ");
            mIsPlaying = false;
            notifyPlayComplete();
        });
        // Info events are only logged, and listeners are not told about them.
        aliPlayer.setOnInfoListener(bean -> {
            InfoCode code = bean.getCode();
            bean.getExtraMsg();
            long value = bean.getExtraValue();

            Logcat.e("LiveInteractionFragment", "onInfo:  code: " + code + " msg:  value: " + value);
        });
        // This is the only place mIsPlaying becomes true, so isPlaying() stays false until a frame
        // has actually been drawn.
        aliPlayer.setOnRenderingStartListener(() -> {
            Logcat.e("LiveInteractionFragment", "setOnRenderingStartListener: ");
            mIsPlaying = true;
            notifyRenderingStart();
        });
        // Buffering start and end map to onLiveLoading and onLiveLoadingFinished, and progress
        // updates are dropped.
        aliPlayer.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {
                Logcat.e("LiveInteractionFragment", "onLoadingBegin: ");
                notifyLoading();
            }

            @Override
            public void onLoadingProgress(int i, float v) {
            }

            @Override
            public void onLoadingEnd() {
                Logcat.e("LiveInteractionFragment", "onLoadingEnd: ");
                notifyFinishLoading();
            }
        });
        aliPlayer.setOnStateChangedListener(newState -> {
            mPlayerState = newState;
        });
    }

    private void initSurfaceView() {
        mSurfaceView = new SurfaceRenderView(getContext());
        addSubView(mSurfaceView);
        // Ties the player's output to the surface's lifetime: it is attached on creation and
        // detached with null on destruction, so after the view is detached the player has no
        // surface until a new one is created.
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                aliPlayer.setSurface(surfaceHolder.getSurface());
            }

            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                aliPlayer.surfaceChanged();
            }

            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                aliPlayer.setSurface(null);
            }
        });
    }

    private void addSubView(View view) {
        // Both dimensions are MATCH_PARENT, so the surface fills the frame.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(view, params);
    }

    /**
     * Puts this surface above other SurfaceViews in the window while keeping it below ordinary
     * views, and makes transparent pixels see-through. It must run before the view's window is
     * attached for the z-order to take effect.
     */
    public void setZOrderTrue() {
        mSurfaceView.setZOrderMediaOverlay(true);
        mSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    }

    public void addPlayerListener(IBaseLivePlayerListener listener) {
        mPlayerListeners.add(listener);
    }

    public void removePlayerListener(IBaseLivePlayerListener listener) {
        mPlayerListeners.remove(listener);
    }

    protected interface NotifyListenerRunnable {
        void run(IBaseLivePlayerListener listener);

    }

    /**
     * Synchronous fan-out on the calling thread. For player callbacks that is whatever thread the
     * player uses to deliver them.
     */
    protected void notifyListener(NotifyListenerRunnable runnable) {
        for (IBaseLivePlayerListener listener : mPlayerListeners) {
            runnable.run(listener);
        }
    }

    /**
     * Only forwards to the overlay, which ignores the call if loading is already visible or has
     * been disabled through canShowLoadingView.
     */
    public void showLoading() {
        if (mVgStateView != null) {
            mVgStateView.showLoading(2);
        }
    }

    public void showError() {
        if (mVgStateView != null) {
            mVgStateView.showError();
        }
    }

    public void hideState() {
        if (mVgStateView != null) {
            mVgStateView.hideAll();
        }
    }

    /**
     * The source is set and prepare() is called before the URL is checked. For a URL that
     * StringUtils.isEmpty reports as empty, listeners get onLiveStartPlay and then
     * onLivePlayError(-1, false, ""). Any other URL produces onLiveStartPlay and then
     * onLiveLoading.
     */
    public void setVideoPath(String url) {
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        aliPlayer.setDataSource(urlSource);
        aliPlayer.prepare();

        notifyStartPlay();

        if (!StringUtils.isEmpty(url)) {
            notifyLoading();
        } else {
            notifyError(-1, false, "");
        }


    }

    /**
     * The only control that checks aliPlayer for null; all the others call it directly.
     */
    public void reload() {
        if (aliPlayer != null) {
            aliPlayer.reload();
        }
    }

    /**
     * Uses stop() rather than a pause, so resume() has to prepare the source again, and playback
     * restarts through the prepared listener.
     */
    public void pause() {
        aliPlayer.stop();

        notifyPaused();
    }

    /**
     * Re-prepares the last data source. The prepared listener then starts it and sends onPrepared,
     * and the screen is kept awake.
     */
    public void resume() {
        aliPlayer.prepare();

        notifyResumed();
        setKeepScreenOn(true);
        Logcat.e("LiveInteractionFragment", "onResume player2");
    }

    public void stop() {
        aliPlayer.stop();

        notifyStopped();
        setKeepScreenOn(false);
        Logcat.e("LiveInteractionFragment", "stop player");
    }

    /**
     * Listeners are cleared first, so any player callback arriving during stop or release reaches
     * no listener. The player is released, but the field still refers to it.
     */
    public void release() {
        mPlayerListeners.clear();
        aliPlayer.stop();
        aliPlayer.release();
    }

    private void notifyRenderingStart() {
        notifyListener(IBaseLivePlayerListener::onRenderingStart);
    }

    private void notifyPrepared() {
        notifyListener(IBaseLivePlayerListener::onPrepared);
    }

    protected void notifyLoading() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Loading...");
        notifyListener(IBaseLivePlayerListener::onLiveLoading);
    }

    protected void notifyFinishLoading() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Finish Loading!");
        notifyListener(IBaseLivePlayerListener::onLiveLoadingFinished);
    }

    protected void notifyError(int code, String errorMsg) {
        notifyError(code, true, errorMsg);
    }

    /**
     * Every error path marks loading as failed. ijkError is true for errors from the player and
     * false for the empty-URL case in setVideoPath.
     */
    protected void notifyError(int code, boolean ijkError, String errorMsg) {
        mIsLoading = false;
        mIsLoadingFailed = true;

        notifyListener(listener -> listener.onLivePlayError(code, ijkError, errorMsg));
    }

    protected void notifyStartPlay() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Will Play!");
        notifyListener(IBaseLivePlayerListener::onLiveStartPlay);
    }

    protected void notifyPlayComplete() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Play Current Complete!");
        notifyListener(IBaseLivePlayerListener::onLivePlayComplete);
    }

    protected void notifyPaused() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Paused.");
        notifyListener(IBaseLivePlayerListener::onLivePaused);
    }

    protected void notifyResumed() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Resumed.");
        notifyListener(IBaseLivePlayerListener::onLiveResumed);
    }

    protected void notifyStopped() {
        Logcat.e("LiveInteractionFragment", "MediaPlayer Stopped!");
        notifyListener(IBaseLivePlayerListener::onLiveStopped);
    }



}
