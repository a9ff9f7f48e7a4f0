package com.velreren.qyui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that keeps its picture's aspect ratio: with "show deed" 1 its height is fixed and
 * its width follows the picture, with 2 its width is fixed and its height follows; 0 measures as
 * usual.
 */
open class AutoResizeImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    private var mShowDeed = 0

    fun setShowDeed(showDeed: Int) {
        if (mShowDeed != showDeed) {
            mShowDeed = showDeed
            requestLayout()
        }
    }

    fun getShowDeed(): Int = mShowDeed

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val d = drawable
        val dw = d?.intrinsicWidth ?: 0
        val dh = d?.intrinsicHeight ?: 0
        // Without a drawable or its intrinsic size the ratio is unknown, so normal measuring is
        // used.
        if (mShowDeed == 0 || dw <= 0 || dh <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        // Any value other than 0 and 1 takes the fixed-width branch.
        if (mShowDeed == 1) {
            val h = View.resolveSize(dh, heightMeasureSpec)
            // Adding 0.5f rounds: height 100 with a 200x300 picture gives 66.67, so width 67.
            val w = (h.toFloat() * dw / dh + 0.5f).toInt()
            // resolveSize may still cap the width to the parent's limit, and then the ratio no
            // longer holds.
            setMeasuredDimension(View.resolveSize(w, widthMeasureSpec), h)
        } else {
            val w = View.resolveSize(dw, widthMeasureSpec)
            val h = (w.toFloat() * dh / dw + 0.5f).toInt()
            setMeasuredDimension(w, View.resolveSize(h, heightMeasureSpec))
        }
    }
}
