package com.ixsatro.mobile.video.adapter;

/**
 * The holder of one row of a ListView adapter (kept in the row view's tag): it binds the row's
 * item.
 */
public abstract class BaseViewHolder<T> {

    /**
     * Subclasses set the row's views from the item here.
     */
    protected abstract void bindData(T data);
}
