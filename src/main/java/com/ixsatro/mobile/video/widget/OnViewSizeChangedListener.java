/*
 * Callback carrying a view's new width and height and its previous ones.
 */
package com.ixsatro.mobile.video.widget;

public interface OnViewSizeChangedListener {

    void onViewSizeChanged(int w, int h, int oldw, int oldh);

}
