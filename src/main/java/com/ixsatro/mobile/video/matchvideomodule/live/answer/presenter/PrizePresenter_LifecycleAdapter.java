/*
 * Passes only the ON_DESTROY event of an observed lifecycle owner to PrizePresenter.ondestroy;
 * every other event, and any call made with onAny set, does nothing.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.answer.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class PrizePresenter_LifecycleAdapter implements GeneratedAdapter {

    final PrizePresenter mReceiver;

    PrizePresenter_LifecycleAdapter(PrizePresenter receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // A non-null logger must approve the name "ondestroy" first, so the lifecycle library
            // can avoid calling it twice for one event.
            if (!hasLogger || logger.approveCall("ondestroy", 1)) {
                mReceiver.ondestroy();
            }
            return;
        }
    }
}
