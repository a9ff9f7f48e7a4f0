/*
 * Forwards androidx lifecycle events to the held PrivacyChatRouterManger. Create, resume, stop and
 * destroy each map to one receiver method, and any other event does nothing. When a
 * MethodCallsLogger is passed, a receiver method runs only if the logger approves that method
 * name. Without a logger, the method runs unconditionally.
 */
package com.ixsatro.mobile.video.privacychat.manager;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PrivacyChatRouterManger_LifecycleAdapter implements GeneratedAdapter {

    final PrivacyChatRouterManger mReceiver;

    PrivacyChatRouterManger_LifecycleAdapter(PrivacyChatRouterManger receiver) {
        this.mReceiver = receiver;

    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The receiver has no handler for any-event callbacks, so an onAny dispatch returns at
        // once and only the specific-event pass below calls the receiver.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            if (!hasLogger || logger.approveCall("onActivityCreated", 1)) {
                mReceiver.onActivityCreated();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_RESUME) {
            if (!hasLogger || logger.approveCall("onActivityResume", 1)) {
                mReceiver.onActivityResume();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onActivityStop", 1)) {
                mReceiver.onActivityStop();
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
