/*
 * Passes an observed owner's lifecycle events to a SameTermGoalPlayerWrapper. ON_CREATE calls
 * onCreate, ON_RESUME calls onViewMoveIn, ON_STOP calls onViewMoveOut and ON_DESTROY calls
 * onDestroy. ON_START, ON_PAUSE and other events do nothing.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SameTermGoalPlayerWrapper_LifecycleAdapter implements GeneratedAdapter {

    final SameTermGoalPlayerWrapper mReceiver;

    SameTermGoalPlayerWrapper_LifecycleAdapter(SameTermGoalPlayerWrapper receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // No receiver method is bound to the any-event pass, so calls made with onAny set return
        // without doing anything.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            // When a logger is present, it must approve the call by method name, which lets the
            // lifecycle library skip a method already called for this event. Without a logger, the
            // call always runs.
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
