package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player, part of an outside player SDK that no registry serves: it has no
 * playing engine, so it plays a source as a clock. Preparing a source with a URL reports it prepared
 * on the main thread; it plays (auto play as set, or start()): started, its first picture rendered
 * and its loading ended, and plays on as a live stream (no completion, no info). Preparing a source
 * without a URL ends in an error ("no player engine"), on the main thread, a second later (as an
 * open that cannot connect).
 */
public class AliPlayer implements IPlayer {

    private static final long OPEN_FAILS_AFTER_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private int state = idle;
    private boolean autoPlay;
    private boolean mute;
    private OnErrorListener errorListener;
    private OnPreparedListener preparedListener;
    private OnRenderingStartListener renderingStartListener;
    private OnLoadingStatusListener loadingStatusListener;
    private OnStateChangedListener stateChangedListener;

    AliPlayer() {
    }

    private void setState(int newState) {
        state = newState;
        if (stateChangedListener != null) {
            stateChangedListener.onStateChanged(newState);
        }
    }

    @Override
    public void setTraceId(String traceId) {
    }

    @Override
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public void setScaleMode(ScaleMode scaleMode) {
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    /**
     * The surface is ignored and nothing is drawn on it, while the Aliyun player renders its video
     * onto the surface it is given.
     */
    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public void surfaceChanged() {
    }

    @Override
    public void setDataSource(UrlSource source) {
        this.source = source;
    }

    @Override
    public void prepare() {
        if (source == null) {
            return;
        }
        if (!TextUtils.isEmpty(source.getUri())) {
            mainHandler.post(() -> {
                setState(prepared);
                if (preparedListener != null) {
                    preparedListener.onPrepared();
                }
                if (autoPlay) {
                    start();
                }
            });
            return;
        }
        // As an open that cannot connect, the error comes after a while, not at once.
        mainHandler.postDelayed(() -> {
            setState(error);
            if (errorListener != null) {
                errorListener.onError(new ErrorInfo(ErrorCode.ERROR_UNKNOWN, "no player engine"));
            }
        }, OPEN_FAILS_AFTER_MS);
    }

    @Override
    public void reload() {
        prepare();
    }

    @Override
    public void start() {
        if (state != prepared) {
            return;
        }
        setState(started);
        if (renderingStartListener != null) {
            renderingStartListener.onRenderingStart();
        }
        if (loadingStatusListener != null) {
            loadingStatusListener.onLoadingEnd();
        }
    }

    @Override
    public void stop() {
        mainHandler.removeCallbacksAndMessages(null);
        if (state != idle) {
            setState(stopped);
        }
    }

    @Override
    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
        errorListener = null;
        stateChangedListener = null;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
        renderingStartListener = listener;
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
        loadingStatusListener = listener;
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }
}
