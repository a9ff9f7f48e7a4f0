package com.iqiyi.video.qyplayersdk.core;

import android.os.Handler;
import android.os.HandlerThread;

import com.iqiyi.video.qyplayersdk.core.message.PlayerMessage;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;

/**
 * The thread that runs the core's messages one after another, in the order they were added.
 */
public class MessagesHandlerThread extends HandlerThread {
    private final Handler mHandler;
    /**
     * Empty until setInstanceId is called; it is used only in the drop log.
     */
    private String mInstanceId = "";

    public MessagesHandlerThread() {
        super("MessagesHandlerThread");
        // start must come first: getLooper returns null for a thread not yet started, and
        // otherwise waits until the looper exists.
        start();
        mHandler = new Handler(getLooper());
    }

    public void setInstanceId(String instanceId) {
        mInstanceId = instanceId;
    }

    public void addMessage(final PlayerMessage message) {
        boolean queued = mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The three steps run inside one post, so no other message runs between them.
                message.beforeExecute();
                message.execute();
                message.afterExecute();
            }
        });
        // post fails once the looper has quit, so the message is logged and dropped.
        if (!queued) {
            PlayerSdkLog.w("PLAY_SDK_CORE", "{Id:" + mInstanceId + "} {MessagesHandlerThread}",
                    " terminated, dropped ", message);
        }
    }

    /**
     * Ends the thread once the messages already added have run.
     */
    public void terminate() {
        // Messages already queued still run; an addMessage call after this is dropped.
        quitSafely();
    }
}
