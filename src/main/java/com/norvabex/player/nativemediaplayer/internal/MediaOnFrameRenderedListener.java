/*
 * Relays MediaCodec frame-rendered notifications to native code with the id given at construction.
 */
package com.norvabex.player.nativemediaplayer.internal;

import android.media.MediaCodec;

public class MediaOnFrameRenderedListener implements MediaCodec.OnFrameRenderedListener {

    private final long m_id;

    public MediaOnFrameRenderedListener(long id) {
        m_id = id;
    }

    /**
     * Synchronized on the listener, so native calls for one listener never overlap, even when
     * callbacks come from different threads.
     */
    private synchronized void _onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        _onNativeFrameRendered(codec, presentationTimeUs, nanoTime, m_id);
    }

    @Override
    public void onFrameRendered(MediaCodec codec, long presentationTimeUs, long nanoTime) {
        _onFrameRendered(codec, presentationTimeUs, nanoTime);
    }

    native void _onNativeFrameRendered(MediaCodec codec, long presentaionTimeUs, long nanoTime, long id);
}
