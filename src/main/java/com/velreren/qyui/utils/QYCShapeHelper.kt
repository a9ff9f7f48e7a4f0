package com.velreren.qyui.utils

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.shape.ShapeAppearancePathProvider

/**
 * Cuts a view's drawing to a shape (rounded corners, circle): after the view drew, everything
 * outside the shape is cleared. The view draws into its own layer for that.
 */
class QYCShapeHelper {
    private var mView: View? = null
    private var mRound = 0f
    private var mIncludePadding = false
    private var mModel: ShapeAppearanceModel? = null
    private val mPathProvider = ShapeAppearancePathProvider()
    private val mPath = Path()
    private val mMaskPath = Path()
    private val mRect = RectF()
    /**
     * CLEAR erases pixels to transparent only within the view's own layer, which is why init gives
     * the view a layer.
     */
    private val mClearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Call this before the first draw so the layer exists.
     */
    fun init(view: View) {
        mView = view
        // A layer type the view already has is kept. A hardware layer is set only when there is
        // none.
        if (view.layerType == View.LAYER_TYPE_NONE) {
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        }
    }

    fun setMRound(round: Float) {
        mRound = round
    }

    fun getMRound(): Float = mRound

    /** Whether the shape covers the padding too (else only the content area keeps its shape). */
    fun setMIncludePadding(includePadding: Boolean) {
        mIncludePadding = includePadding
    }

    /**
     * Rebuilds at once, because onSizeChanged may not come again.
     */
    fun setShapeAppearanceModel(model: ShapeAppearanceModel?) {
        mModel = model
        mView?.let {
            rebuild(it.width, it.height)
            it.invalidate()
        }
    }

    fun getShapeAppearanceModel(): ShapeAppearanceModel? = mModel

    fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        rebuild(w, h)
    }

    private fun rebuild(w: Int, h: Int) {
        // Reset first, so with no model or a zero size the mask stays empty and onDraw draws
        // nothing.
        mMaskPath.reset()
        val model = mModel ?: return
        if (w <= 0 || h <= 0) return
        val v = mView
        // Without a view the whole size is used, as if padding were included.
        if (v != null && !mIncludePadding) {
            mRect.set(v.paddingLeft.toFloat(), v.paddingTop.toFloat(), (w - v.paddingRight).toFloat(), (h - v.paddingBottom).toFloat())
        } else {
            mRect.set(0f, 0f, w.toFloat(), h.toFloat())
        }
        mPath.reset()
        // Scale 1 means the model's corner sizes are used as they are.
        mPathProvider.calculatePath(model, 1f, mRect, mPath)
        // The mask is the whole view minus the shape, which is exactly what gets cleared. With
        // round corners on a square, only the four corner pieces remain.
        mMaskPath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        mMaskPath.op(mPath, Path.Op.DIFFERENCE)
    }

    /** Clears what lies outside the shape (call after the view drew). */
    fun onDraw(canvas: Canvas) {
        if (mModel == null || mMaskPath.isEmpty) return
        canvas.drawPath(mMaskPath, mClearPaint)
    }

    fun onAttachedToWindow(view: View) {
        mView = view
    }

    /**
     * Nothing is released, so the mask still fits when the view returns.
     */
    fun onDetachedFromWindow(view: View) {
        // the view may come back; its shape stays
    }
}
