package com.velreren.qyui.widget.mark

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.loadImagePostProcessor
import org.velreren.basecore.imageloader.AbstractImageLoader
import java.lang.ref.WeakReference

/**
 * The four corner marks of an image view (left-up, left-down, right-top, right-down): lays them
 * out, draws them and tells which one a touch hits.
 */
class QYCMarkSet(view: View) {
    /**
     * Weak, so marks never keep the view alive.
     */
    private val mViewRef = WeakReference(view)
    /**
     * Corner index order: 0 left-up, 1 left-down, 2 right-top, 3 right-down. layout depends on
     * this order.
     */
    private val marks = arrayOfNulls<QYCMark>(4)
    private val rects = Array(4) { RectF() }
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pressed: Int = -1

    /** Puts the marks that changed (by identity); true when any did. Null leaves a corner as it is. */
    fun updateMark(view: View, luMark: QYCMark?, ldMark: QYCMark?, rtMark: QYCMark?, rdMark: QYCMark?): Boolean {
        val given = arrayOf(luMark, ldMark, rtMark, rdMark)
        var changed = false
        for (i in 0 until 4) {
            val m = given[i] ?: continue
            // Compared by identity: a mark changed in place is not noticed, while a new but equal
            // object counts as a change.
            if (marks[i] !== m) {
                marks[i] = m
                loadIcon(view, m)
                changed = true
            }
        }
        return changed
    }

    /** Sets all four corners (null clears one); true when any changed. */
    fun bindMark(view: View, luMark: QYCMark?, ldMark: QYCMark?, rtMark: QYCMark?, rdMark: QYCMark?): Boolean {
        val given = arrayOf(luMark, ldMark, rtMark, rdMark)
        var changed = false
        for (i in 0 until 4) {
            if (marks[i] !== given[i]) {
                marks[i] = given[i]
                // A cleared corner needs no icon.
                given[i]?.let { loadIcon(view, it) }
                changed = true
            }
        }
        return changed
    }

    fun getMarks(): List<QYCMark?> = marks.toList()

    private fun loadIcon(view: View, mark: QYCMark) {
        val url = mark.iconUrl
        // An icon loads once per mark object. A mark that already has a bitmap keeps it even if
        // iconUrl changed.
        if (url.isNullOrEmpty() || mark.iconBitmap != null) return
        loadImagePostProcessor(view.context, url, null, object : AbstractImageLoader.ImageListener {
            override fun onSuccessResponse(bitmap: Bitmap?, u: String?) {
                // A null bitmap leaves the mark drawn as text. postInvalidate works from any
                // thread.
                mark.iconBitmap = bitmap
                mViewRef.get()?.postInvalidate()
            }

            override fun onErrorResponse(errorCode: Int) {}
        })
    }

    /**
     * Redone on every draw and hit, so size changes and late icons are picked up.
     */
    private fun layout(view: View) {
        val w = view.width.toFloat()
        val h = view.height.toFloat()
        for (i in 0 until 4) {
            val m = marks[i]
            if (m == null) {
                rects[i].setEmpty()
                continue
            }
            val mh = Sizing.obtain(m.height).size
            val pad = Sizing.obtain(m.padding).size
            val icon = m.iconBitmap
            // The icon keeps its aspect ratio at the mark's height: height 36 with a 40x20 icon
            // gives width 72. No padding is added.
            val mw = if (icon != null && icon.height > 0) {
                mh * icon.width / icon.height
            } else {
                textPaint.textSize = Sizing.obtain(m.textSize, true).size
                // Text width plus padding on both sides.
                textPaint.measureText(m.text ?: "") + pad * 2
            }
            // Corners 0 and 1 sit on the left; 2 and 3 sit on the right.
            val left = if (i < 2) 0f else w - mw
            // Corners 0 and 2 sit at the top; 1 and 3 sit at the bottom.
            val top = if (i == 0 || i == 2) 0f else h - mh
            rects[i].set(left, top, left + mw, top + mh)
        }
    }

    fun onDraw(canvas: Canvas) {
        val view = mViewRef.get() ?: return
        layout(view)
        for (i in 0 until 4) {
            val m = marks[i] ?: continue
            val r = rects[i]
            if (r.isEmpty) continue
            val icon = m.iconBitmap
            if (icon != null) {
                // The icon is stretched into the rectangle, with no background and no text.
                canvas.drawBitmap(icon, null, r, null)
                continue
            }
            if (m.text.isNullOrEmpty()) continue
            val radius = Sizing.obtain(m.radius).size
            bgPaint.color = m.backgroundColor
            canvas.drawRoundRect(r, radius, radius, bgPaint)
            textPaint.color = m.textColor
            textPaint.textSize = Sizing.obtain(m.textSize, true).size
            val fm = textPaint.fontMetrics
            // Centres the text vertically. With ascent -20 and descent 6, the baseline sits 7
            // below the centre.
            val baseline = r.centerY() - (fm.ascent + fm.descent) / 2f
            canvas.drawText(m.text!!, r.left + Sizing.obtain(m.padding).size, baseline, textPaint)
        }
    }

    /**
     * Whether the touch is on a clickable mark. With [isDown] the mark is remembered; otherwise
     * (a tap) its listener is told.
     */
    @JvmOverloads
    fun hit(event: MotionEvent, isDown: Boolean = false): Boolean {
        // event.x and event.y are taken as view coordinates, as rects are.
        val view = mViewRef.get() ?: return false
        layout(view)
        for (i in 0 until 4) {
            val m = marks[i] ?: continue
            // Marks without a listener are ignored, and a touch on them falls through.
            val listener = m.onClickListener ?: continue
            // If marks overlap, the lowest corner index wins.
            if (rects[i].contains(event.x, event.y)) {
                if (isDown) {
                    pressed = i
                } else {
                    pressed = -1
                    listener.onMarkClick(m)
                }
                return true
            }
        }
        // A miss clears the remembered mark.
        pressed = -1
        return false
    }
}
