/*
 * Forwards lifecycle events from an owner to a SearchPlayerWrapper: resume calls onViewMoveIn,
 * stop calls onViewMoveOut, and create and destroy call onCreate and onDestroy. When a
 * MethodCallsLogger is given, each call runs only if approveCall agrees for that method name.
 */
package com.ixsatro.mobile.video.searchmodule.presenter;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SearchPlayerWrapper_LifecycleAdapter implements GeneratedAdapter {
  final SearchPlayerWrapper receiver;

  SearchPlayerWrapper_LifecycleAdapter(SearchPlayerWrapper receiver) {
    this.receiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Calls flagged onAny are ignored, so the wrapper is reached only through the specific event
    // checks below.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.approveCall("onViewMoveIn", 1)) {
        receiver.onViewMoveIn();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.approveCall("onViewMoveOut", 1)) {
        receiver.onViewMoveOut();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("onCreate", 1)) {
        receiver.onCreate();
      }
      return;
    }
    // Pause and start match no branch, so those events call nothing.
    if (event == Lifecycle.Event.ON_DESTROY) {
      if (!hasLogger || logger.approveCall("onDestroy", 1)) {
        receiver.onDestroy();
      }
      return;
    }
  }
}
