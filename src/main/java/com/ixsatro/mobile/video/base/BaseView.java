package com.ixsatro.mobile.video.base;

/**
 * A view of the MVP contracts; it is handed its presenter.
 */
public interface BaseView<T> {
    /**
     * T is the presenter type of the view's contract.
     */
    void setPresenter(T presenter);
}
