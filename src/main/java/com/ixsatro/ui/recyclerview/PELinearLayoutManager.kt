package com.ixsatro.ui.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 可以临时关闭竖向滚动的 LinearLayoutManager（如评论输入时锁住列表）
 */
class PELinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    private var canScrollVertically = true

    fun setCanScrollVertically(canScroll: Boolean) {
        canScrollVertically = canScroll
    }

    override fun canScrollVertically(): Boolean {
        // Also defers to the base answer, so a horizontal list still never scrolls vertically.
        return canScrollVertically && super.canScrollVertically()
    }
}
