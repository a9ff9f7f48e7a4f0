/*
 * Binds a presenter to its view V through attach and detach calls.
 */
package com.ixsatro.mobile.video.activity.base;

public interface Presenter<V> {
    void attachView(V mvpView);

    void detachView();
}
