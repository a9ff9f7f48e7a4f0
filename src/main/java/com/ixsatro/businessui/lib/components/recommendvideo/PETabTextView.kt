/*
 * Draws a tab label on a rounded outline whose sides can slant, filled with one paint and edged
 * with another, with the text on top. onSizeChanged builds the outline path from the current type,
 * and onDraw clips to that path, fills it, strokes the border and then lets the text view draw.
 * setCurrentPlaying swaps the text color and both paint colors between a playing set and an idle
 * set.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.PETextView

public class PETabTextView @JvmOverloads constructor(
    context: Context,
attrs: AttributeSet? = null,
defStyleAttr: Int = 0,
defStyleRes: Int = 0
) : PETextView(context, attrs, defStyleAttr, defStyleRes) {

    private val path = Path()
    private val backgroundPaint: Paint
    private val borderPaint: Paint
    /**
     * Both values are used directly as canvas pixels; neither is converted from dp.
     */
    private val cornerRadius = 8f
    private val offset = 15f
    private var type: Type = Type.Middle

    init {
        initView()
        backgroundPaint = Paint().apply {
            color = resources.getColor(R.color.pec050000)
            style = Paint.Style.FILL
        }
        borderPaint = Paint().apply {
            color = resources.getColor(R.color.pec090000)
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
    }

    private fun initView() {

    }

    fun setCurrentPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            setTextColor(resources.getColor(R.color.pec000200))
            backgroundPaint.color = resources.getColor(R.color.pec050100)
            borderPaint.color = resources.getColor(R.color.pec090100)
        } else {
            setTextColor(resources.getColor(R.color.pec010100))
            backgroundPaint.color = resources.getColor(R.color.pec050000)
            borderPaint.color = resources.getColor(R.color.pec090000)
        }
    }

    enum class Type {
        Left,
        Right,
        Middle // default
    }

    fun setType(type: Type) {
        this.type = type
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rounded outline; Middle/Right slant the left edge by offset, Middle/Left slant the right edge
        path.apply {
            reset()
            val width = w.toFloat()
            val height = h.toFloat()
            // Each corner arc is drawn inside a square whose side is twice the radius, 16 units.
            val rightL = cornerRadius * 2
            if (type == Type.Middle || type == Type.Right) {
                // Example for Middle at 100 by 40: the top-left arc box spans x 15 to 31,
                // top-right 84 to 100, bottom-right 69 to 85 and bottom-left 0 to 16. The left
                // edge therefore leans from 15 at the top to 0 at the bottom, and the right edge
                // from 100 to 85.
                moveTo(0f + offset, 0f + cornerRadius)
                arcTo(0f + offset, 0f, rightL + offset, rightL, 180f, 90f, false)
            } else {
                moveTo(0f, 0f)
                arcTo(0f, 0f, rightL, rightL, 180f, 90f, false)
            }
            lineTo(width, 0f)
            arcTo(width - rightL, 0f, width, rightL, 270f, 90f, false)
            if (type == Type.Middle || type == Type.Left) {
                lineTo(width - offset, height - cornerRadius)
                arcTo(width - offset - rightL, height - rightL, width - offset, height, 0f, 90f, false)
            } else {
                lineTo(width, height)
                arcTo(width - rightL, height - rightL, width, height, 0f, 90f, false)
            }
            lineTo(0f, height)
            arcTo(0f, height - rightL, rightL, height, 90f, 90f, false)
            close()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Clipping first keeps drawPaint's fill inside the outline and cuts off the outer half of
        // the border stroke. super.onDraw runs last so the text is drawn above the fill.
        canvas.clipPath(path)
        canvas.drawPaint(backgroundPaint)
        canvas.drawPath(path, borderPaint)
        super.onDraw(canvas)
    }

}
