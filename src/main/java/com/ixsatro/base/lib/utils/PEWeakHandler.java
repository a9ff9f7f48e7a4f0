/*
 * Forwards each message to an IHandler held only through a weak reference, so queued messages do
 * not keep that target alive; once it is collected, messages are dropped silently.
 */
package com.ixsatro.base.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 *  弱引用handler
 */
public class PEWeakHandler extends Handler {

    private final WeakReference<IHandler> ref;

    /**
     * Binds to the looper of the constructing thread.
     */
    public PEWeakHandler(IHandler handler) {
        ref = new WeakReference<>(handler);
    }

    public PEWeakHandler(IHandler handler, Looper looper) {
        super(looper);
        ref = new WeakReference<>(handler);
    }

    @Override
    public void handleMessage(Message msg) {
        IHandler handler = ref.get();
        if (handler != null) {
            handler.handleMessage(msg);
        }
    }

    public interface IHandler {
        void handleMessage(Message message);
    }
}
