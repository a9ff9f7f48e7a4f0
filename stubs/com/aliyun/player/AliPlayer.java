package com.aliyun.player;

import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player, part of an outside player SDK that no registry serves: it has no
 * playing engine, so it only tracks its state; preparing a source ends in an error ("no player
 * engine"), on the main thread, a second later (as an open that cannot connect).
 */
public class AliPlayer implements IPlayer {

    private static final long OPEN_FAILS_AFTER_MS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UrlSource source;
    private int state = idle;
    private boolean mute;
    private OnErrorListener errorListener;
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
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnRenderingStartListener(OnRenderingStartListener listener) {
    }

    @Override
    public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        stateChangedListener = listener;
    }
}
