/*
 * Callback through which guide overlay components report a tap, carrying the position of the step
 * to dismiss.
 */
package com.ixsatro.mobile.video.view.guide_sub_view;

public interface OnLayoutListener {
    public void onLayoutListener(int pos);
}
