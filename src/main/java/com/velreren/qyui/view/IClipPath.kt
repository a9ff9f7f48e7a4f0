package com.velreren.qyui.view

import android.graphics.Canvas
import android.graphics.Path

/**
 * A background that can clip its view's drawing to its rounded shape.
 */
interface IClipPath {
    /** Clips [canvas] to the shape (nothing when the outline already clips). */
    fun applyClipPath(canvas: Canvas)

    /**
     * The shape's path for a view of the given size.
     */
    fun getClipPath(width: Int, height: Int): Path

    /** Whether the view's outline can do the clipping (one positive radius). */
    fun isCanUseOutlineToClip(): Boolean
}
