/*
 * Callback reporting a click on a view by its integer id.
 */
package com.ixsatro.mobile.video.sportAd.listener;

public interface OnViewClickListener {
    void onViewClick(int id);
}
