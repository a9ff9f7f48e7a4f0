/*
 * Describes one row type: its layout, which items it handles, and how to bind them.
 */
package com.ixsatro.mobile.video.adapter.base;

public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
