package com.velreren.qyui.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import java.lang.ref.WeakReference

/**
 * A parent's touch delegate that widens the touch area of several children (each by its own
 * left/top/right/bottom amounts). A touch that starts in a child's widened area goes to that
 * child until it ends.
 */
class QYCTouchDelegate(parent: ViewGroup) : TouchDelegate(Rect(), parent) {
    /**
     * Weak references, so removed children are not held. Cleared entries are dropped on every add
     * and remove.
     */
    private class Item(view: View, val left: Int, val top: Int, val right: Int, val bottom: Int) {
        val ref = WeakReference(view)
    }

    private val items = ArrayList<Item>()
    private val hitRect = Rect()
    private var target: View? = null

    fun addDelegateItem(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // A view keeps only one entry, and the newest amounts win.
        items.removeAll { it.ref.get() == null || it.ref.get() === view }
        items.add(Item(view, left, top, right, bottom))
    }

    fun removeDelegateItem(view: View) {
        items.removeAll { it.ref.get() == null || it.ref.get() === view }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Coordinates are in the parent, like the rectangles from getHitRect.
        val x = event.x.toInt()
        val y = event.y.toInt()
        var view: View? = null
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture forgets the old target.
                target = null
                // Where widened areas overlap, the earliest added child wins.
                for (item in items) {
                    val v = item.ref.get() ?: continue
                    // Hidden or disabled children never take the touch.
                    if (v.visibility != View.VISIBLE || !v.isEnabled) continue
                    v.getHitRect(hitRect)
                    // Grows outward. For example, hit rect (10,10,30,30) with 5 on each side
                    // becomes (5,5,35,35).
                    hitRect.set(hitRect.left - item.left, hitRect.top - item.top, hitRect.right + item.right, hitRect.bottom + item.bottom)
                    if (hitRect.contains(x, y)) {
                        target = v
                        break
                    }
                }
                view = target
            }
            // The target is cleared at the end so the next gesture starts fresh.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                view = target
                target = null
            }
            else -> view = target
        }
        // With no target the parent handles the event itself.
        if (view == null) return false
        val e = MotionEvent.obtain(event)
        // A copy is moved to the child's centre, so the child sees the touch inside its bounds
        // even from the widened area. The original event stays untouched.
        e.setLocation((view.width / 2).toFloat(), (view.height / 2).toFloat())
        val handled = view.dispatchTouchEvent(e)
        e.recycle()
        return handled
    }
}
