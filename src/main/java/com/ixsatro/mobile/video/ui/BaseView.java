/*
 * Lets a view receive the presenter of type T that drives it.
 */
package com.ixsatro.mobile.video.ui;

public interface BaseView<T> {

    void setPresenter(T presenter);
}
