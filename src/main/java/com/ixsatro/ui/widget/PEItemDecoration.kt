/*
 * Spaces RecyclerView items along one axis. The first item gets the leading edge margin, the last
 * item gets the trailing one, and every later item is pushed away from the one before it by
 * interval. The cross-axis margins apply to every item. Any orientation other than
 * RecyclerView.VERTICAL takes the horizontal branch, including the default 0.
 */
package com.ixsatro.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PEItemDecoration(
    /** 左距离   */
    var l: Int,
    /** 头部距离   */
    var t: Int,
    /** 右距离   */
    var r: Int,
    /** 尾部距离   */
    var b: Int,
    /** item之间的间距   */
    var interval: Int
) : RecyclerView.ItemDecoration() {

    var mOrientation = 0

    /**
     * Spacing between items only, with all four edge margins 0.
     */
    constructor(space:Int): this(0, 0, 0, 0 , space)

    fun setOrientation(orientation: Int): PEItemDecoration {
        mOrientation = orientation
        return this
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if(mOrientation == RecyclerView.VERTICAL){
            outRect.left = l
            outRect.right = r
            val itemPosition = parent.getChildAdapterPosition(view)
            // Index of the last item. With 3 items this is 2: position 0 gets top t and bottom 0,
            // position 1 gets top interval, and position 2 gets top interval and bottom b. With
            // one item it is 0, so that single item gets both t and b.
            val itemCount = state.itemCount - 1
            if (itemPosition == 0) {
                outRect.top = t
                if (itemCount == 0) {
                    outRect.bottom = b
                } else {
                    outRect.bottom = 0
                }
            } else if (itemPosition == itemCount) {
                outRect.top = interval
                outRect.bottom = b
            } else {
                outRect.top = interval
                outRect.bottom = 0
            }
        }else { //如果是横向的recylerView
            outRect.bottom = b
            outRect.top = t
            val itemPosition = parent.getChildAdapterPosition(view)
            val itemCount = state.itemCount - 1
            if (itemPosition == 0) {
                outRect.left = l
                if (itemCount == 0) {
                    outRect.right = r
                } else {
                    outRect.right = 0
                }
            } else if (itemPosition == itemCount) {
                outRect.left = interval
                outRect.right = r
            } else {
                outRect.left = interval
                outRect.right = 0
            }
        }
    }

}
