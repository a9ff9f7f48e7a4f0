/*
 * Centres list items on screen while keeping LinearLayoutManager's layout. smoothScrollToPosition
 * hands the target to a private LinearSmoothScroller, which lines up the item's centre with the
 * centre of the visible box and reports a fixed time per step. scrollToPositionCenter jumps
 * without animation, using width-based offsets that put the item's start at the point where an
 * item of that width would be centred.
 */
package com.ixsatro.businessui.lib.pages.demand.component

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

/**
 * Describe:处理定位item居中平滑滚动
 */
class CenterLayoutManager(context: Context) : LinearLayoutManager(context) {

    /**
     * The state argument is not used. A new scroller is built on each call, so each smooth scroll
     * gets its own target.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val scroller = CenterSmoothScroller(recyclerView.context)
        scroller.targetPosition = position
        startSmoothScroll(scroller)
    }
    
    /**
     * 滚动到指定位置并居中显示
     */
    fun scrollToPositionCenter(position: Int) {
        val firstVisiblePosition = findFirstVisibleItemPosition()
        val lastVisiblePosition = findLastVisibleItemPosition()
        // 检查目标位置是否在可见范围内
        if (position in firstVisiblePosition..lastVisiblePosition) {
            // 如果在可见范围内，直接滚动到居中位置
            val targetView = findViewByPosition(position)
            if (targetView != null) {
                val viewWidth = targetView.width
                val parentWidth = width
                // Example: parent 1080 px and view 300 px give an offset of 390, which leaves 390
                // px on each side of the item.
                val offset = (parentWidth - viewWidth) / 2
                scrollToPositionWithOffset(position, offset)
            } else {
                // 如果找不到view，就直接滚动
                scrollToPosition(position)
            }
        } else {
            // 如果不在可见范围内，用第一个可见item的宽度估算居中偏移
            if (firstVisiblePosition >= 0) {
                val firstView = findViewByPosition(firstVisiblePosition)
                // The target view is not laid out yet, so the first visible item's width stands in
                // for its size. With no view at all, the offset is half the width, which puts the
                // item's start at the middle.
                val offset = if (firstView != null) {
                    val viewWidth = firstView.width
                    val parentWidth = width
                    (parentWidth - viewWidth) / 2
                } else {
                    width / 2
                }
                scrollToPositionWithOffset(position, offset)
            } else {
                // 如果没有第一个可见位置，直接滚动
                scrollToPosition(position)
            }
        }
    }

    /**
     * 居中平滑滚动器
     */
    private class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int, viewEnd: Int, boxStart: Int,
            boxEnd: Int, snapPreference: Int
        ): Int {
            // Example: box 0..1000 and view 1200..1400 give a view centre of 1300 and a box centre
            // of 500, so the result is -800 and the view moves 800 px toward the start.
            val targetWidth = boxEnd - boxStart
            val offsetX = viewStart + (viewEnd - viewStart) / 2
            val targetCenterX = boxStart + targetWidth / 2
            return targetCenterX - offsetX
        }

        /**
         * Every call reports 100 ms whatever dx is, so the time does not grow with the distance.
         */
        override fun calculateTimeForScrolling(dx: Int): Int {
            return 100
        }
    }

}
