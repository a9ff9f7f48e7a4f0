/*
 * Scroll listener that also acts as the owner holders query. It records whether the list is idle
 * and, when scrolling stops under a LinearLayoutManager, calls onScrollIdle on each visible holder
 * found through the item view's tag. It sees state changes only once added to the RecyclerView as
 * a scroll listener. Other layout managers get no holder calls.
 */
package com.ixsatro.ui.recyclerview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class PEViewHolderOwnerHelper : RecyclerView.OnScrollListener(), IPEViewHolderOwner {
    /**
     * Starts true, so holders that attach before the first scroll count as shown right away.
     */
    private var isScrollIdle: Boolean = true

    override fun isScrollIdle(): Boolean {
        return isScrollIdle
    }

    open fun setScrollIdle(isScrollIdle: Boolean) {
        this.isScrollIdle = isScrollIdle
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // The flag is set before holders are called, so their checkVisibleState sees
        // isScrollIdle() as true.
        setScrollIdle(newState == RecyclerView.SCROLL_STATE_IDLE)
        if (isScrollIdle()) {
            val lm: RecyclerView.LayoutManager? = recyclerView.getLayoutManager()
            if (lm is LinearLayoutManager) {
                val llm = lm

                var i = llm.findFirstVisibleItemPosition()
                val end = llm.findLastVisibleItemPosition()
                while (i <= end) {
                    val child: View? = lm.findViewByPosition(i)
                    if (child != null) {
                        val tag = child.tag
                        // Only holders that also implement IPEViewHolderOwnerable are told,
                        // because the tag is the holder set by the base class.
                        if (tag is IPEViewHolderOwnerable<*>) {
                            tag.onScrollIdle(recyclerView)
                        }
                    }
                    i++
                }
            }
        }
    }
}
