/*
 * Draws a divider under each visible row except the last, running from 72dp in from the left to
 * the row's right edge, in the base line colour.
 */
package com.iqiyi.pui.account.change

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.iqiyi.psdk.base.utils.PBUtils
import org.velreren.android.video.ui.account.R

class PsdkSwitchItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    private val PADDING_LEFT by lazy {
        PBUtils.dip2px(context, 72f).toFloat()
    }
    private val paint: Paint = Paint()

    init {
        paint.color = ContextCompat.getColor(context, R.color.base_line_CLR)
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // Stops one short of the child count, so 0 or 1 children draw nothing and 3 rows give 2
        // lines.
        for (i in 0 until parent.childCount-1) {
            val child = parent.getChildAt(i)
            val top = child.top + child.height.toFloat()
            c.drawLine(PADDING_LEFT, top, child.right.toFloat(), top, paint)
        }
    }
}
