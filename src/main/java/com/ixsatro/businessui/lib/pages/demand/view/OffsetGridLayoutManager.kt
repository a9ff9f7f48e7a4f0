/*
 * Caches the height of every laid-out child by adapter position, so the vertical scroll offset can
 * be rebuilt by summing the rows above the first visible item. onLayoutCompleted and
 * computeVerticalScrollOffsetExact both fill heightMap and update completedPosition. Rows that
 * were never attached add 0, so the offset is exact only once each row above has been shown at
 * least once.
 */
package com.ixsatro.businessui.lib.pages.demand.view

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsatro.base.lib.utils.PEExceptionUtils

class OffsetGridLayoutManager : GridLayoutManager {

    /**
     * The first visible position at the time heights were last cached.
     */
    private var completedPosition = 0
    /**
     * Maps adapter position to height in pixels; entries are only overwritten, never removed.
     */
    private val heightMap = HashMap<Int, Int>()

    constructor(
        context: Context?,
        spanCount: Int
    ) : super(context, spanCount) {

    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        try {
            val childCount = childCount
            for (i in 0 until childCount) {
                val view = getChildAt(i)
                view?.apply {
                    heightMap[getPosition(this)] = view.height
                }
            }

            // Records the first visible position at layout time; a different one later means
            // items above may not have been measured yet.
            completedPosition = findFirstVisibleItemPosition()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun computeVerticalScrollOffsetExact(): Int {
        try {
            val childCount = childCount
            if (childCount == 0) return 0

            val firstPosition = findFirstVisibleItemPosition()

            //如果不全
            if (firstPosition != completedPosition) {
                // Any change of the first visible position re-measures the children now attached
                // so their heights are cached.
                for (i in 0 until childCount) {
                    val view = getChildAt(i)
                    view?.apply {
                        heightMap[getPosition(this)] = view.height
                    }
                }

                completedPosition = firstPosition
            }

            if (firstPosition == RecyclerView.NO_POSITION) {
                return 0
            }

            val firstVisibleChildView = findViewByPosition(firstPosition)
            // Starts from the negative top of the first visible child. A child scrolled 40px above
            // the top has y = -40 and adds 40.
            var y = -(firstVisibleChildView?.y?.toInt() ?: 0)

            for (i in 0 until firstPosition) {
                // Only span index 0 is summed, so each row's height is counted once. With
                // spanCount 3, rows of 100 and 120 and a first visible position of 6 with y -40,
                // the result is 100 + 120 + 40 = 260.
                if (spanSizeLookup.getSpanIndex(i, spanCount) == 0) {
                    y += heightMap[i] ?: 0
                }
            }
            return y
        } catch (e: Exception) {
            // Any failure reports an offset of 0 instead of throwing into the scroll code.
            PEExceptionUtils.printStackTrace(e)
            return 0
        }
    }


}
