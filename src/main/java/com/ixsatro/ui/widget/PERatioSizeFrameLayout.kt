/*
 * Sizes a FrameLayout from ratios, so one dimension can be derived from the other. onMeasure first
 * turns any nonzero in-parent fractions into EXACTLY specs. When a width or height ratio is set,
 * it then fills in the dimension that is not exact from the one that is, adds fixed pixel extras
 * and measures children with the result. Ratios and extras come from the RatioSizeViewStyle
 * attributes at construction, and the two ratio properties can change them later and request a new
 * layout. After each layout, an optional weakly held listener receives the new bounds.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.R
import java.lang.ref.WeakReference

open class PERatioSizeFrameLayout : FrameLayout {
    /**
     * mWidthRatio multiplies height to get width and mHeightRatio divides width to get height, so
     * both act as width-to-height factors; 0 means unset.
     */
    private var mWidthRatio = 0f
    private var mHeightRatio = 0f
    private var mWidthRatioInParent = 0f
    private var mHeightRatioInParent = 0f
    /**
     * Extra pixels added after the ratio step, so they are not scaled by it.
     */
    private var mWidthAddition = 0
    private var mHeightAddition = 0
    /**
     * Held weakly, so this view does not keep the listener alive; once it is collected, callbacks
     * stop.
     */
    private var onViewChangedListenerWref: WeakReference<OnViewChangedListener?>? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr)
    }

    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // The 0 defaults stay when an attribute is absent, which leaves ratio sizing off.
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.RatioSizeViewStyle, defStyle, 0)
        try {
            mWidthRatio = array.getFloat(R.styleable.RatioSizeViewStyle_widthRatio, mWidthRatio)
            mHeightRatio = array.getFloat(R.styleable.RatioSizeViewStyle_heightRatio, mHeightRatio)
            mWidthAddition = array.getDimensionPixelSize(R.styleable.RatioSizeViewStyle_widthAddition, mWidthAddition)
            mHeightAddition = array.getDimensionPixelSize(R.styleable.RatioSizeViewStyle_heightAddition, mHeightAddition)
        } finally {
            array.recycle()
        }
    }

    var widthRatio: Float
        get() = mWidthRatio
        set(raito) {
            // Changes smaller than 0.001 are ignored, so no relayout is requested for them.
            if (Math.abs(mWidthRatio - raito) < 1e-3f) {
                return
            }
            mWidthRatio = raito
            requestLayout()
            invalidate()
        }

    var heightRatio: Float
        get() = mHeightRatio
        set(raito) {
            if (Math.abs(mHeightRatio - raito) < 1e-3f) {
                return
            }
            mHeightRatio = raito
            requestLayout()
            invalidate()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        var index = 0
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        var mode = MeasureSpec.EXACTLY
        // The base is the parent's measured width minus padding; if that is 0 or the spec is
        // UNSPECIFIED, the spec size is used instead. A base of 300 with fraction 0.5 gives an
        // EXACTLY spec of 150.
        if (mWidthRatioInParent != 0f) {
            val parent = getParent()
            val width = if (modeWidth != MeasureSpec.UNSPECIFIED && parent != null) (parent as View).measuredWidth - parent.getPaddingLeft() - parent.getPaddingRight() else 0
            index = if (width == 0) MeasureSpec.getSize(widthMeasureSpec) else width
            if (index > 0) widthMeasureSpec = MeasureSpec.makeMeasureSpec((index * mWidthRatioInParent).toInt(), MeasureSpec.EXACTLY)
        }
        if (mHeightRatioInParent != 0f) {
            val parent = getParent()
            index = if (modeHeight != MeasureSpec.UNSPECIFIED && parent != null) (parent as View).measuredHeight - parent.getPaddingTop() - parent.getPaddingBottom() else 0
            val height = if (index == 0) MeasureSpec.getSize(heightMeasureSpec) else index
            if (height > 0) heightMeasureSpec = MeasureSpec.makeMeasureSpec((height * mHeightRatioInParent).toInt(), MeasureSpec.EXACTLY)
        }
        // With neither ratio set, only the in-parent adjustments above apply.
        if (mWidthRatio == 0f && mHeightRatio == 0f) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        var modeNewWidth = MeasureSpec.getMode(widthMeasureSpec)
        var modeNewHeight = MeasureSpec.getMode(heightMeasureSpec)
        val enableWidth = MeasureSpec.getSize(widthMeasureSpec)
        val enableHeight = MeasureSpec.getSize(heightMeasureSpec)
        var width = enableWidth
        var height = enableHeight
        var measuredWidth = 0
        var measuredHeight = 0
        // With an exact width, height = width / heightRatio, rounded: width 300 and heightRatio
        // 1.5 give 200.5, stored as 200. With no height ratio, the height spec stays as given.
        if (modeNewWidth == mode) {
            if (modeNewHeight != mode && mHeightRatio > 0) {
                height = (width / mHeightRatio + 0.5f).toInt()
                modeNewHeight = mode
            }
        } else {
            // Neither dimension is exact, so children are measured first to get a natural size. A
            // positive heightRatio then reshapes height from that width; otherwise widthRatio
            // reshapes width from that height. Both dimensions become EXACTLY.
            if (modeNewHeight != mode) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                measuredWidth = this.measuredWidth
                measuredHeight = this.measuredHeight
                width = measuredWidth
                height = measuredHeight
                if (mHeightRatio > 0) {
                    height = (measuredWidth / mHeightRatio + 0.5f).toInt()
                } else {
                    width = (measuredHeight * mWidthRatio + 0.5f).toInt()
                }
                modeNewHeight = mode
                modeNewWidth = mode
            } else if (modeNewWidth != mode && mWidthRatio > 0) {
                width = (height * mWidthRatio + 0.5f).toInt()
                modeNewWidth = mode
            }
        }
        // Extras are added in every branch; for a non-EXACTLY mode they only raise the size limit.
        width += mWidthAddition
        height += mHeightAddition
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, modeNewWidth), MeasureSpec.makeMeasureSpec(height, modeNewHeight))
        // The debug log compares spec sizes, the natural size from the first measure (0 if that
        // branch did not run), the ratio result and the final size.
        if (DEBUG) {
            val finalWidth = this.measuredWidth
            val finalHeight = this.measuredHeight
            Log.d("dddd", """
                    $id-wMode(${getModeName(modeNewWidth)},${getModeName(modeNewHeight)}), enable($enableWidth,$enableHeight)
                    measured($measuredWidth,$measuredHeight)
                    ratio($width,$height)
                    final($finalWidth,$finalHeight)
                    """.trimIndent())
        }
    }

    /**
     * The listener is told after the frame lays out its children, with the same bounds.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (onViewChangedListenerWref == null) {
            return
        }
        val listener = onViewChangedListenerWref!!.get()
        listener?.onLayout(changed, left, top, right, bottom)
    }

    /**
     * The listener is wrapped in a WeakReference, so the caller must keep its own strong reference
     * for callbacks to continue.
     */
    fun setOnViewChangedListener(l: OnViewChangedListener?) {
        if (l == null) {
            onViewChangedListenerWref = null
        }
        onViewChangedListenerWref = WeakReference<OnViewChangedListener?>(l)
    }

    /**
     * Used only for the debug log; any value other than the three modes gives null.
     */
    private fun getModeName(mode: Int): String? {
        return when (mode) {
            MeasureSpec.EXACTLY -> "EXACTLY"
            MeasureSpec.AT_MOST -> "AT_MOST"
            MeasureSpec.UNSPECIFIED -> "UNSPECIFIED"
            else -> null
        }
    }

    interface OnViewChangedListener {
        fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    }

    companion object {
        /**
         * Read once, when the companion object is initialized.
         */
        private val DEBUG = PEUILib.isDebug()
    }
}
