package com.velreren.qyui.view

import android.graphics.Canvas

/**
 * A view whose marks are drawn on a sibling image (its anchor) rather than on itself.
 */
interface IMarkWidget {
    /**
     * Draws this view's marks onto the canvas of its anchor view.
     */
    fun drawMarkDrawableInAnchorView(canvas: Canvas)
}
