/*
 * Callback contract receiving a view's new and previous width and height.
 */
package com.ixsatro.ui.widget

interface OnPEViewSizeChangedListener {
    fun onViewSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int
    )
}
