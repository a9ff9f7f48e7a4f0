/*
 * Draws a divider line under each visible row except the last one. Each line runs from 72dp on the
 * left to the row's right edge, with a color chosen by dark mode.
 */
package com.iqiyi.pui.account.change

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint

import androidx.recyclerview.widget.RecyclerView

import com.iqiyi.psdk.base.utils.PBUtils

class SwitchItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {

    private val paint: Paint = Paint()
    /**
     * Lazy, so dip2px runs on first draw.
     */
    private val paddingLeft: Float by lazy {
        PBUtils.dip2px(context, 72f).toFloat()
    }

    init {
        paint.color = PBUtils.parseColor(if (PBUtils.isUiDark()) "#0DFFFFFF" else "#1A000000")
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        // childCount - 1 leaves out the last visible child, so no line is drawn below the final
        // row.
        for (i in 0 until parent.childCount - 1) {
            val childView = parent.getChildAt(i)
            val startY = (childView.top + childView.getHeight()).toFloat()
            c.drawLine(paddingLeft, startY, childView.getRight().toFloat(), startY, paint)
        }
    }
}
