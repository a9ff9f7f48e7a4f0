/* Stand-in for the VAP animation player (com.tencent.qgame.animplayer), an outside renderer that no registry serves: it decodes and renders nothing. A play reports its start, then its end once the file's length has passed (what the platform's MediaMetadataRetriever reads from it, else a few seconds), through the listener on the main looper as the player's thread would; a file that is missing or cannot be read fails. */
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.inter.IFetchResource;
import com.tencent.qgame.animplayer.inter.IResourceClickListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {
    /** errorType passed to onFailed: the file is missing or cannot be read. */
    public static final int ERROR_UNREADABLE_FILE = 10001;
    /** A play's length when the file names none. */
    private static final long DEFAULT_DURATION_MS = 3000;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile IAnimListener animListener;
    private boolean running;
    private final Runnable completion = () -> {
        running = false;
        IAnimListener listener = animListener;
        if (listener != null) {
            listener.onVideoComplete();
        }
    };

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored in this stub, unlike VAP, which scales its frames to this type.
     */
    public void setScaleType(ScaleType scaleType) {
    }

    public void setFetchResource(IFetchResource fetchResource) {
    }

    public void setOnResourceClickListener(IResourceClickListener listener) {
    }

    /**
     * Only start, complete and failure are reported here, unlike VAP, which also calls
     * onVideoConfigReady, onVideoRender and onVideoDestroy.
     */
    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    /** Reads the file on the calling thread; the start and the end come later on the main looper. A new play replaces the one running. */
    public void startPlay(File file) {
        long duration = -1;
        if (file.isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(file.getPath());
                String length = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = length == null ? DEFAULT_DURATION_MS : Long.parseLong(length);
            } catch (RuntimeException e) {
                // not a movie: the play fails
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // nothing is left to free
                }
            }
        }
        long length = duration;
        mainHandler.post(() -> {
            mainHandler.removeCallbacks(completion);
            running = length >= 0;
            IAnimListener listener = animListener;
            if (!running) {
                if (listener != null) {
                    listener.onFailed(ERROR_UNREADABLE_FILE, "cannot read " + file);
                }
                return;
            }
            if (listener != null) {
                listener.onVideoStart();
            }
            mainHandler.postDelayed(completion, length);
        });
    }

    /** Ends the running play with no further report. */
    public void stopPlay() {
        mainHandler.removeCallbacksAndMessages(null);
        running = false;
    }

    /** Whether a play has started and not yet ended or been stopped. */
    public boolean isRunning() {
        return running;
    }
}
