/*
 * Hook that takes a MotionEvent and returns a boolean, in the shape of View.dispatchTouchEvent.
 */
package com.ixsatro.ui.widget;

import android.view.MotionEvent;

public interface IDispatchTouchEventInterceptor {
    boolean dispatchTouchEvent(MotionEvent event);
}
