/*
 * Paints a GradientDrawable whose corners are rounded either by a round-rect outline, on Lollipop
 * and later when a positive radius is set or the radii are uniform and positive, or else by
 * clipping the canvas to a path built from the eight stored radii. setGradient turns a UIGradient
 * into colors resolved for a QYCTextMode, with stop positions where the platform supports them and
 * an orientation.
 */
package com.velreren.qyui.style.render

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Build
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.token.UIGradient
import com.velreren.qyui.view.IClipPath
import java.util.Arrays

class RoundGradientDrawable : GradientDrawable(), IClipPath {

    private val mClipPath = Path()
    private val mCornerRadii = FloatArray(8)
    private val mCornerRect = RectF()
    private var mRadius: Int = 0

    override fun getOutline(outline: Outline) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isCanUseOutlineToClip()) {
                outline.setRoundRect(bounds, mRadius.toFloat())
                outline.alpha = 0f
            }
        }
    }

    override fun applyClipPath(canvas: Canvas) {
        if (isCanUseOutlineToClip()) return
        // Turns on anti-aliasing and bitmap filtering for all later drawing on this canvas; the
        // filter is not removed afterwards.
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG
        )
        canvas.clipPath(getClipPath(canvas.width, canvas.height))
    }

    fun setRadii(radii: FloatArray?) {
        if (radii == null) {
            Arrays.fill(mCornerRadii, 0f)
        } else {
            // Radii must have at least eight entries or arraycopy throws; extra entries are
            // ignored.
            System.arraycopy(radii, 0, mCornerRadii, 0, 8)
        }
        if (!checkIsConvexRoundRadius(radii)) {
            mRadius = mCornerRadii[0].toInt()
            mClipPath.reset()
        } else {
            mRadius = 0
        }
    }

    fun setGradient(gradient: UIGradient, mode: QYCTextMode) {
        // Each color token resolves against the given mode, keeping list order.
        val gradientColors = gradient.colors.map {
            it.getColor(mode)
        }
        val colors = gradientColors.toIntArray()
        // Q and above take gradient.location as per-color stop offsets; below Q the positions are
        // dropped and the colors spread evenly.
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                this.setColors(colors, gradient.location)
            }
            else -> {
                //TODO 更改percent
                this.colors = colors
            }
        }
        this.orientation = gradient.getAngleOrientation()
    }

    fun setRadius(radius: Int) {
        // A zero or negative radius keeps the previous radii yet still becomes mRadius, which
        // isCanUseOutlineToClip reads first.
        if (radius > 0) {
            Arrays.fill(mCornerRadii, radius.toFloat())
        }
        mRadius = radius
        if (!checkIsConvexRoundRadius(mCornerRadii)) {
            mClipPath.reset()
        }
    }

    fun getRadius(): Int {
        return mRadius
    }

    fun getRadii(): FloatArray {
        // Returns the live array, so writes by callers change the clip path without updating
        // mRadius.
        return mCornerRadii
    }

    fun hasRoundCorner(): Boolean {
        // True if any single x or y radius is positive, whether or not mRadius is set.
        for (i in mCornerRadii) {
            if (i > 0) {
                return true
            }
        }
        return false
    }

    override fun getClipPath(width: Int, height: Int): Path {
        mCornerRect[0f, 0f, width.toFloat()] = height.toFloat()
        mClipPath.reset()
        mClipPath.addRoundRect(mCornerRect, mCornerRadii, Path.Direction.CW)
        // The same Path object is reused and rebuilt on every call.
        return mClipPath
    }

    override fun isCanUseOutlineToClip(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            false
        } else if (mRadius > 0) {
            true
        } else {
            // Reached only when mRadius is not positive; allows the outline when all eight radii
            // are equal and positive.
            !checkIsConvexRoundRadius(mCornerRadii)
        }
    }

    /**
     * 判断各角半径是否不一致或不为正（即不能使用统一圆角）
     */
    private fun checkIsConvexRoundRadius(borderRadii: FloatArray?): Boolean {
        if (borderRadii == null) return false
        var compare = -1f
        var isConvexRound = true
        for ((i, radius) in borderRadii.withIndex()) {
            if (i == 0) {
                compare = radius
            } else {
                if (compare != radius) {
                    isConvexRound = false
                    break
                }
            }
        }
        return !isConvexRound || !(compare > 0)
    }
}
