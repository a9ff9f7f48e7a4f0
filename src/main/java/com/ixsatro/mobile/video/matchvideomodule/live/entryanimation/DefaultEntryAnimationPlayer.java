/*
 * Adapts VapPlayManager to the IEntryAnimationPlayer contract. Each play call builds a fresh
 * manager in the given container, and that manager's listener passes completion or failure to the
 * caller's listener at most once. Callbacks from earlier managers are dropped after a later play
 * or a stop, because forwarding requires the manager to still be the current one and stopped to be
 * false.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.entryanimation;

import android.content.Context;
import android.view.ViewGroup;

import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.VapPlayListener;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.VapPlayManager;

/**
 * 动效播放器默认实现
 * 直接封装现有 VapPlayManager。
 */
public class DefaultEntryAnimationPlayer implements IEntryAnimationPlayer {

    private VapPlayManager vapPlayManager;
    private IEntryAnimationPlayListener listener;
    /**
     * Set by stop and cleared by play; while it is true, no result reaches the listener.
     */
    private boolean stopped;
    /** 防止 onVideoComplete 和 onFailed 重复回调 */
    private boolean listenerCalled;

    @Override
    public void play(Context context, ViewGroup container, String videoPath, IEntryAnimationPlayListener listener) {
        // Pauses the manager left from an earlier play before it is replaced by a new one.
        if (vapPlayManager != null) {
            vapPlayManager.pause();
        }
        this.listener = listener;
        this.stopped = false;
        this.listenerCalled = false;
        final VapPlayManager manager = new VapPlayManager(context, container);
        vapPlayManager = manager;
        vapPlayManager.setVapPlayListener(new VapPlayListener() {
            @Override
            public void onVideoStart() {
            }

            @Override
            public void onVideoComplete() {
                // The identity check drops late callbacks from a manager that a newer play has
                // replaced, and listenerCalled lets only one of completion or failure through per
                // play.
                if (vapPlayManager == manager && !stopped && !listenerCalled && DefaultEntryAnimationPlayer.this.listener != null) {
                    listenerCalled = true;
                    DefaultEntryAnimationPlayer.this.listener.onVideoComplete();
                }
            }

            @Override
            public void onVideoDestroy() {
            }

            @Override
            public void onFailed() {
                if (vapPlayManager == manager && !stopped && !listenerCalled && DefaultEntryAnimationPlayer.this.listener != null) {
                    listenerCalled = true;
                    DefaultEntryAnimationPlayer.this.listener.onPlayFailed();
                }
            }
        });
        vapPlayManager.play(videoPath, "");
    }

    @Override
    public void stop() {
        // Because the manager and listener are cleared here, a second stop only sets the flag
        // again.
        stopped = true;
        if (vapPlayManager != null) {
            vapPlayManager.pause();
            vapPlayManager = null;
        }
        listener = null;
    }
}
