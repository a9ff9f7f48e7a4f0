package com.iqiyi.video.qyplayersdk.core.message;

/**
 * A step of the core's life (init, set path, release) queued on the MessagesHandlerThread; each
 * runs before, execute and after in order.
 */
public abstract class PlayerMessage {
    public abstract void beforeExecute();

    /**
     * Runs on the handler thread, so a long execute delays the messages queued after it.
     */
    public abstract void execute();

    public abstract void afterExecute();
}
