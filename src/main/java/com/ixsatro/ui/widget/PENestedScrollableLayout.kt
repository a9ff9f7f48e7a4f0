/*
 * Keeps horizontal drags inside a scrollable first child instead of letting the enclosing pager
 * take them. On each intercepted event it first checks whether the child can scroll horizontally
 * in either direction. If it can, a down event records the start point and blocks interception by
 * the parent. Later move events, once past the touch slop, decide whether to keep that block or
 * hand the gesture back. The start point fields carry state from the down event to the moves of
 * the same gesture, and the view itself never takes the gesture.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager

class PENestedScrollableLayout : PEScreenItemFrameLayout {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :  super(context, attrs, defStyle)

    /**
     * Touch position at ACTION_DOWN in this view's coordinates; move events measure their offset
     * from it.
     */
    private var initialX = 0f
    private var initialY = 0f

    /**
     * Minimum travel in pixels before a move counts as a drag, compared against the scaled offsets
     * below.
     */
    private var touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Walks up the hierarchy one parent at a time and returns the nearest ancestor that is a
     * ViewPager.
     */
    private val parentViewPager: ViewPager
        get() {
            var p = parent as View
            while (p !is ViewPager) {
                p = p.parent as View
            }
            return p
        }

    /**
     * Only the first child is consulted; with no children every scroll check is false.
     */
    private val child: View?
        get() = if (childCount > 0) {
            getChildAt(0)
        } else null

    private fun canChildScroll(orientation: Int, delta: Float): Boolean {
        // The finger's delta is flipped to a scroll direction: delta 12 (moving right) gives -1,
        // asking whether the child can still scroll toward its start. Orientation 0 is horizontal
        // and 1 is vertical.
        val direction = -Math.signum(delta).toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> false
        }
    }

    /**
     * Only records state and toggles the parent's intercept flag; the result always comes from the
     * superclass.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        handleInterceptTouchEvent(e)
        return super.onInterceptTouchEvent(e)
    }

    private fun handleInterceptTouchEvent(e: MotionEvent) {
        val orientation: Int
        val childCanScroll: Boolean
        // Throws when there is no enclosing ViewPager
        val pager = parentViewPager
        orientation = 0
        // Probing -1 and 1 covers both directions; if the child has no room either way, nothing
        // below runs and the parent intercepts normally.
        childCanScroll = canChildScroll(orientation, -1f) || canChildScroll(orientation, 1f)

        if (childCanScroll) {
            if (e.action == MotionEvent.ACTION_DOWN) {
                initialX = e.x
                initialY = e.y
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (e.action == MotionEvent.ACTION_MOVE) {
                val dx = e.x - initialX
                val dy = e.y - initialY

                // Horizontal travel counts half, so dx 40 and dy 25 give 20 against 25; that drag
                // is treated as vertical and released to the parent.
                val scaledDx = Math.abs(dx) * .5f
                val scaledDy = Math.abs(dy) * 1f

                if (scaledDx > touchSlop || scaledDy > touchSlop) {
                    if (scaledDy > scaledDx) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else if (canChildScroll(orientation, dx)) {
                        parent.requestDisallowInterceptTouchEvent(true)
                    } else {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
        }
    }
}
