/*
 * Base for objects that own one View and react when it is attached to or detached from a window.
 * The view either comes from the caller or is built by onCreateView. setView registers this object
 * as the view's attach-state listener, which lets subclasses override the attach and detach hooks.
 */
package com.fenrenor.XAPlugin.video.player.view;

import android.content.Context;
import android.view.View;

public abstract class ViewManager implements View.OnAttachStateChangeListener {
    protected Context mContext;
    protected View mView;

    /**
     * onCreateView runs inside this constructor, before the subclass's field initialisers and
     * constructor body, so overrides may use mContext but not subclass fields set later.
     */
    public ViewManager(Context context) {
        mContext = context;
        View view = onCreateView();
        setView(view);
    }

    public ViewManager(View view) {
        mContext = view.getContext();
        setView(view);
    }

    public View getView() {
        return mView;
    }

    /**
     * A null view is stored but not registered with any listener.
     */
    public void setView(View view) {
        mView = view;
        if (view != null)
            mView.addOnAttachStateChangeListener(this);
    }

    /**
     * Searches inside mView, so mView must be set first; the returned type is taken from the
     * caller's assignment target.
     */
    protected <T extends View> T findViewById(int id) {
        return mView.findViewById(id);
    }

    protected <T extends View> T findViewById(View container, int id) {
        return container.findViewById(id);
    }

    protected abstract View onCreateView();

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }

    public void onSystemWindowInsetsChange(int left, int top, int right,
                                           int bottom) {
    }

    /**
     * Switches between VISIBLE and INVISIBLE, so a hidden view still takes its layout space.
     */
    public void setVisible(boolean isVisible) {
        int visibleType = isVisible ? View.VISIBLE : View.INVISIBLE;
        View view = getView();
        view.setVisibility(visibleType);
    }

    public boolean needSystemWindowInsetsChangeListener() {
        return false;
    }
}
