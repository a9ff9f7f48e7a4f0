/*
 * A callback that receives the chosen item together with its list position.
 */
package com.ixsatro.mobile.video.ticketmalling.base;

public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
