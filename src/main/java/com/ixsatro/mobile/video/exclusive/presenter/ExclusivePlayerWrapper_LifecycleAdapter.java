/*
 * Passes an observed owner's lifecycle events to an ExclusivePlayerWrapper. ON_CREATE calls
 * onCreate, ON_RESUME calls onViewMoveIn, ON_STOP calls onViewMoveOut and ON_DESTROY calls
 * onDestroy. Other events, such as ON_START and ON_PAUSE, do nothing.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ExclusivePlayerWrapper_LifecycleAdapter implements GeneratedAdapter {

    final ExclusivePlayerWrapper mReceiver;

    ExclusivePlayerWrapper_LifecycleAdapter(ExclusivePlayerWrapper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No receiver method is bound to the any-event pass, so calls made with onAny set return
        // at once.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is present, it must approve the call by method name, which lets the
            // lifecycle library skip a method it already called for this event. Without a logger,
            // the call always runs.
            if (!hasLogger || logger.approveCall("onViewMoveIn", 1)) {
                mReceiver.onViewMoveIn();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onViewMoveOut", 1)) {
                mReceiver.onViewMoveOut();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onCreate", 1)) {
                mReceiver.onCreate();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mReceiver.onDestroy();
            }
            return;
        }
    }
}
