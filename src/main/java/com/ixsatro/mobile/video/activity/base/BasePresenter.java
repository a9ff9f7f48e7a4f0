package com.ixsatro.mobile.video.activity.base;

public class BasePresenter<V> implements Presenter<V> {
    protected V mvpView;

    /**
     * The view is attached at construction.
     */
    public BasePresenter(V mvpView) {
        attachView(mvpView);
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        // After this, mvpView is null, so later callbacks must check it before use.
        this.mvpView = null;
    }
}
