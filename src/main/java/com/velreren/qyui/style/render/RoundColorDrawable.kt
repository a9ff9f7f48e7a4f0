/*
 * Fills its bounds with one color and rounds the corners in one of two ways: on Lollipop and
 * later, when a positive radius is set or all radii are equal and positive, through a round-rect
 * outline; otherwise by clipping the canvas to a rebuilt path. isCanUseOutlineToClip picks the
 * way, so getOutline and applyClipPath act for opposite states.
 */
package com.velreren.qyui.style.render

import android.graphics.Canvas
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.os.Build
import com.velreren.qyui.view.IClipPath
import java.util.Arrays

class RoundColorDrawable : ColorDrawable(), IClipPath {

    private val mClipPath = Path()
    /**
     * Eight values, an x and y radius per corner, read by addRoundRect as top-left, top-right,
     * bottom-right, bottom-left.
     */
    private val mCornerRadii = FloatArray(8)
    private val mCornerRect = RectF()
    /**
     * Outline radius; setRadii makes it nonzero only for eight equal positive values, truncated,
     * e.g. all 12.7 gives 12.
     */
    private var mRadius: Int = 0

    override fun getOutline(outline: Outline) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isCanUseOutlineToClip()) {
                outline.setRoundRect(bounds, mRadius.toFloat())
                // Alpha 0 makes the outline cast no shadow.
                outline.alpha = 0f
            }
        }
    }

    override fun applyClipPath(canvas: Canvas) {
        if (isCanUseOutlineToClip()) return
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
            System.arraycopy(radii, 0, mCornerRadii, 0, 8)
        }
        // Null gives mRadius 0 through the zero-filled array; mixed or non-positive radii also
        // give 0, which forces the path clip.
        if (!checkIsConvexRoundRadius(radii)) {
            mRadius = mCornerRadii[0].toInt()
            mClipPath.reset()
        } else {
            mRadius = 0
        }
    }

    fun setRadius(radius: Int) {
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
        return mCornerRadii
    }

    fun hasRoundCorner(): Boolean {
        for (i in mCornerRadii) {
            if (i > 0) {
                return true
            }
        }
        return false
    }

    override fun getClipPath(width: Int, height: Int): Path {
        // RectF's indexed set is set(left, top, right, bottom), so the rect covers the full width
        // by height from the origin.
        mCornerRect[0f, 0f, width.toFloat()] = height.toFloat()
        mClipPath.reset()
        mClipPath.addRoundRect(mCornerRect, mCornerRadii, Path.Direction.CW)
        return mClipPath
    }

    override fun isCanUseOutlineToClip(): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            false
        } else if (mRadius > 0) {
            true
        } else {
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
        // False only when every entry equals the first and that value is positive; an empty array
        // returns true.
        return !isConvexRound || !(compare > 0)
    }
}
