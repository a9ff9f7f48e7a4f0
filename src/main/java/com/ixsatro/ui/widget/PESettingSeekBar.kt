/*
 * A SeekBar that paints its own rounded track and a gradient progress bar under the standard
 * drawing, and changes the thumb offset while the user drags. It registers itself as its own
 * change listener and forwards each callback to a listener stored through
 * setOnSeekBarChangeListener. Colors are read from styled attributes during construction. The
 * gradient is created on the first draw from the width and max at that moment. Offsets given to
 * setPressedThumbOffset are applied when tracking starts and stops.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.ixsatro.ui.lib.R
import kotlin.math.abs

open class PESettingSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): AppCompatSeekBar(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {

    private lateinit var mProgressPaint: Paint
    private var mEndColor: Int = 0
    private var mStartColor: Int = 0
    /**
     * Int.MIN_VALUE means no pressed offset was given, and updateThumb then leaves the thumb
     * offset alone in both states.
     */
    private var mThumbOffsetPressed: Int = Int.MIN_VALUE
    private var mThumbOffsetNormal: Int = 0
    private var isTouching: Boolean = false
    private lateinit var mBackgroundPaint: Paint
    private lateinit var mBackgroundRectF: RectF
    private lateinit var mProgressRectF: RectF
    var mRadius: Float = 0F
    private var mBackgroundColor: Int = 0

    //OnSeekBarChangeListener
    protected var mOnSeekBarChangeListener: SeekBar.OnSeekBarChangeListener? = null
    private var mMatrix: Matrix? = null
    var mColorLinearGradient: LinearGradient? = null

    init {
        initCustomSeekBarTypeArray(attrs, defStyleAttr)
        init()
    }

    private fun initCustomSeekBarTypeArray(attrs: AttributeSet?, defStyleAttr: Int) {
        val ta: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PESettingSeekBar, defStyleAttr, 0)
        mBackgroundColor = ta.getColor(R.styleable.PESettingSeekBar_pe_setting_bar_bg_color, ContextCompat.getColor(context, R.color.pec340200))
        mStartColor = ta.getColor(R.styleable.PESettingSeekBar_pe_setting_start_color, ContextCompat.getColor(context, R.color.pec000501))
        mEndColor = ta.getColor(R.styleable.PESettingSeekBar_pe_setting_end_color, ContextCompat.getColor(context, R.color.pec000601))
        ta.recycle()
    }

    private fun init() {
        // Goes through super so this instance is the registered listener, because the override
        // below only stores the caller's listener.
        super.setOnSeekBarChangeListener(this)
        // With a suggested minimum height of 8, the radius is 4, so the track is 8 pixels tall and
        // fully rounded at each end.
        mRadius = (suggestedMinimumHeight / 2).toFloat()
        initBackgroundPaint()
        initProgressPaint()
        mBackgroundRectF = RectF()
        mProgressRectF = RectF()
    }

    private fun initBackgroundPaint() {
        mBackgroundPaint = Paint()
        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.color = mBackgroundColor
        mBackgroundPaint.style = Paint.Style.FILL_AND_STROKE
    }

    private fun initProgressPaint() {
        mProgressPaint = Paint()
        mProgressPaint.isAntiAlias = true
        mProgressPaint.style = Paint.Style.FILL_AND_STROKE
        mMatrix = Matrix()
    }

    fun setPressedThumbOffset(thumbOffset: Int, pressedThumbOffset: Int) {
        mThumbOffsetPressed = pressedThumbOffset
        mThumbOffsetNormal = thumbOffset
        // The absolute value is applied at first, so an offset of -6 starts as 6.
        setThumbOffset(abs(thumbOffset.toDouble()).toInt())
    }

    /**
     * The caller's listener is stored and not handed to super, so this class keeps receiving the
     * events and passes each one on.
     */
    override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
        this.mOnSeekBarChangeListener = l
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        // Track and progress are drawn before super.onDraw, so the thumb is painted on top of
        // them.
        drawRoundRectBg(canvas)
        drawRoundRectProgress(canvas)
        super.onDraw(canvas)
    }

    private fun drawRoundRectBg(canvas: Canvas) {
        // The track spans the full width, 2 * mRadius tall, centered on half the view height.
        mBackgroundRectF[0f, (height.toFloat()/2f) -mRadius, width.toFloat()] = (height.toFloat()/2f) + mRadius
        canvas.drawRoundRect(mBackgroundRectF, mRadius, mRadius, mBackgroundPaint)
    }

    private fun drawRoundRectProgress(canvas: Canvas) {
        // the gradient spans one progress step; the matrix stretches it over the current progress
        if (null == mColorLinearGradient) {
            // The gradient is built once and cached. With width 300 and max 100 it spans 3 pixels,
            // and a progress of 50 scales it to 150 pixels, which matches the progress rect's
            // right edge.
            mColorLinearGradient = LinearGradient(0f, 0f, width.toFloat() / max, 0f,
                    mStartColor, mEndColor, Shader.TileMode.MIRROR)
        }
        mMatrix?.setScale(progress.toFloat(), 1f)
        mColorLinearGradient!!.setLocalMatrix(mMatrix)
        // The right edge is width * progress / max, so the bar's length matches the progress
        // fraction.
        mProgressRectF[0f, (height.toFloat()/2f) -mRadius, width.toFloat() * progress / max] = (height.toFloat()/2f) + mRadius
        mProgressPaint.setShader(mColorLinearGradient)
        canvas.drawRoundRect(mProgressRectF, mRadius, mRadius, mProgressPaint)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (null != mOnSeekBarChangeListener) {
            // Only forwards when a listener has been set, and passes the arguments through
            // unchanged.
            mOnSeekBarChangeListener?.onProgressChanged(seekBar, progress, fromUser)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        isTouching = true
        updateThumb(seekBar)
        if (null != mOnSeekBarChangeListener) {
            mOnSeekBarChangeListener?.onStartTrackingTouch(seekBar)
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        isTouching = false
        updateThumb(seekBar)
        if (null != mOnSeekBarChangeListener) {
            mOnSeekBarChangeListener?.onStopTrackingTouch(seekBar)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Restores the absolute value of the normal offset when the view leaves the window.
        setThumbOffset(abs(mThumbOffsetNormal.toDouble()).toInt())
    }

    private fun updateThumb(seekBar: SeekBar) {
        if (isTouching) {
            if (mThumbOffsetPressed != Int.MIN_VALUE) {
                // The pressed offset is applied exactly as given, with no change of sign.
                seekBar.setThumbOffset(mThumbOffsetPressed)
            }
        } else {
            if (mThumbOffsetPressed != Int.MIN_VALUE) {
                val progress = seekBar.progress.toFloat()
                val middle = (seekBar.max / 2).toFloat()
                // flip the normal offset's sign depending on which half the thumb is in
                if (mThumbOffsetNormal < 0 && progress < middle || mThumbOffsetNormal > 0 && progress > middle) {
                    mThumbOffsetNormal = -mThumbOffsetNormal
                }
                setThumbOffset(mThumbOffsetNormal)
            }
        }
    }
}
