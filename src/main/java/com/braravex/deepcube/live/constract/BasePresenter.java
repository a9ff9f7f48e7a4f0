package com.braravex.deepcube.live.constract;

import android.content.Context;

import com.braravex.deepcube.http.RequestTask;

/**
 * Holds the view and context for a screen. Lifecycle hooks do nothing by default and are meant to
 * be overridden.
 */
public abstract class BasePresenter<VIEW> {
    protected final String TAG = getClass().getSimpleName();

    protected VIEW mView;
    protected Context mContext;
    protected boolean isViewDestory = false;

    protected RequestTask mRequestTask;

    public BasePresenter(VIEW view, Context context) {
        mContext = context;
        mRequestTask = new RequestTask(context);
        this.mView = view;
    }

    public VIEW getView() {
        return this.mView;
    }

    public void onCreate(VIEW view) {

    }

    public void onResume() {

    }

    public void onPause() {

    }

    public void onStop() {

    }

    public void onStart() {

    }

    /**
     * After this call mView and mContext are null. Subclasses must finish their cleanup before
     * calling super.
     */
    public void onDestory() {
        mView = null;

        isViewDestory = true;

        mContext = null;
    }
}
