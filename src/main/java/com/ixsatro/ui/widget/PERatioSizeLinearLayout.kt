/*
 * Sizes a LinearLayout so that one side follows from the other through a width-to-height ratio.
 * The ratio comes from the RatioSizeViewStyle attributes or from the setters. Construction reads
 * the ratios and the pixel additions once. onMeasure then rewrites the parent's measure specs,
 * turning the derived side into an EXACTLY spec before LinearLayout measures the children. After
 * each layout pass, a listener held through a weak reference gets the new bounds.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.ixsatro.ui.lib.R
import java.lang.ref.WeakReference

/**
 * 设置宽或高base值后，可以按比例自动设置另外的方向的长度
 */
open class PERatioSizeLinearLayout : LinearLayout {
    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs, defStyleAttr)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context, attrs, defStyleAttr)
    }

    /**
     * 比例 = 宽/高
     */
    private var mWidthRatio = 0f
    /**
     * This is also width divided by height: onMeasure divides a known width by it, so 2f on a 400
     * px width gives a 200 px height.
     */
    private var mHeightRatio = 0f
    private var mWidthRatioInParent = 0f
    private var mHeightRatioInParent = 0f

    /**
     * 用于为基准值制定偏差
     */
    private var mWidthAddition = 0
    private var mHeightAddition = 0
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        // A missing attribute falls back to the field's current value of 0, which leaves ratio
        // sizing off. recycle in finally releases the TypedArray even if a read throws.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RatioSizeViewStyle, defStyle, 0)
        try {
            mWidthRatio = a.getFloat(R.styleable.RatioSizeViewStyle_widthRatio, mWidthRatio)
            mHeightRatio = a.getFloat(R.styleable.RatioSizeViewStyle_heightRatio, mHeightRatio)
            mWidthAddition = a.getDimensionPixelSize(R.styleable.RatioSizeViewStyle_widthAddition, mWidthAddition)
            mHeightAddition = a.getDimensionPixelSize(R.styleable.RatioSizeViewStyle_heightAddition, mHeightAddition)
        } finally {
            a.recycle()
        }
    }

    fun setWidthRatio(raito: Float) {
        mWidthRatio = raito
        // requestLayout makes onMeasure run again with the new ratio; changing the field alone
        // would not resize the view until another layout pass.
        requestLayout()
        invalidate()
    }

    fun setHeightRatio(raito: Float) {
        mHeightRatio = raito
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var id_widthMeasureSpec = widthMeasureSpec
        var id_heightMeasureSpec = heightMeasureSpec
        val widthModeFromParent = MeasureSpec.getMode(widthMeasureSpec)
        val heightModeFromParent = MeasureSpec.getMode(heightMeasureSpec)
        if (mWidthRatioInParent != 0f) {
            val parentView = parent
            var parentViewWidth = 0
            if (widthModeFromParent != MeasureSpec.UNSPECIFIED && parentView != null) {
                val p_parent = parentView as View
                parentViewWidth = p_parent.measuredWidth - p_parent.paddingLeft - p_parent.paddingRight
            }
            if (parentViewWidth == 0) {
                parentViewWidth = MeasureSpec.getSize(widthMeasureSpec)
            }
            if (parentViewWidth > 0) {
                id_widthMeasureSpec = MeasureSpec.makeMeasureSpec((parentViewWidth * mWidthRatioInParent).toInt(), MeasureSpec.EXACTLY)
            }
        }
        if (mHeightRatioInParent != 0f) {
            val parentView = parent
            var parentViewHeight = 0
            if (heightModeFromParent != MeasureSpec.UNSPECIFIED && parentView != null) {
                val p_parent = parentView as View
                parentViewHeight = p_parent.measuredHeight - p_parent.paddingTop - p_parent.paddingBottom
            }
            if (parentViewHeight == 0) {
                parentViewHeight = MeasureSpec.getSize(heightMeasureSpec)
            }
            if (parentViewHeight > 0) {
                id_heightMeasureSpec = MeasureSpec.makeMeasureSpec((parentViewHeight * mHeightRatioInParent).toInt(), MeasureSpec.EXACTLY)
            }
        }
        // With both ratios at 0, the view measures like a plain LinearLayout and the pixel
        // additions are not applied.
        if (mWidthRatio == 0f && mHeightRatio == 0f) {
            super.onMeasure(id_widthMeasureSpec, id_heightMeasureSpec)
            return
        }
        val widthModeFromMe = MeasureSpec.getMode(id_widthMeasureSpec)
        var heightModeFromMe = MeasureSpec.getMode(id_heightMeasureSpec)
        var widthSizeFromMe = MeasureSpec.getSize(id_widthMeasureSpec)
        var heightSizeFromMe = MeasureSpec.getSize(id_heightMeasureSpec)
        var widthModeReturn = widthModeFromMe
        var heightModeReturn = heightModeFromMe
        var widthSizeReturn: Int
        var heightSizeReturn: Int
        // Width is fixed, so height is width / mHeightRatio, rounded. For example, width 300 with
        // ratio 1.5 gives (300 / 1.5 + 0.5).toInt() = 200, EXACTLY. If mHeightRatio is 0, or
        // height is already EXACTLY, the height spec passes through unchanged.
        if (widthModeFromMe == MeasureSpec.EXACTLY) {
            widthSizeReturn = widthSizeFromMe
            if (heightModeFromMe != MeasureSpec.EXACTLY) {
                if (mHeightRatio > 0) {
                    heightSizeFromMe = (widthSizeFromMe / mHeightRatio + 0.5f).toInt()
                    heightModeFromMe = MeasureSpec.EXACTLY
                    heightModeReturn = heightModeFromMe
                    heightSizeReturn = heightSizeFromMe
                } else {
                    heightSizeReturn = heightSizeFromMe
                }
            } else {
                heightSizeReturn = heightSizeFromMe
            }
        } else {
            // Neither side is fixed, so LinearLayout first measures its natural size and the ratio
            // is applied to that. A set mHeightRatio takes precedence and derives height from the
            // measured width. Otherwise width is the measured height times mWidthRatio. Both sides
            // then become EXACTLY.
            if (heightModeFromMe != MeasureSpec.EXACTLY) {
                super.onMeasure(id_widthMeasureSpec, id_heightMeasureSpec)
                widthSizeFromMe = measuredWidth
                heightSizeFromMe = measuredHeight
                if (mHeightRatio > 0) {
                    heightSizeFromMe = (widthSizeFromMe / mHeightRatio + 0.5f).toInt()
                } else {
                    widthSizeFromMe = (heightSizeFromMe * mWidthRatio + 0.5f).toInt()
                }
                heightModeReturn = MeasureSpec.EXACTLY
                widthModeReturn = MeasureSpec.EXACTLY
                heightSizeReturn = heightSizeFromMe
                widthSizeReturn = widthSizeFromMe
            } else if (widthModeFromMe != MeasureSpec.EXACTLY && mWidthRatio > 0) {
                widthSizeReturn = (heightSizeFromMe * mWidthRatio + 0.5f).toInt()
                widthModeReturn = MeasureSpec.EXACTLY
                heightSizeReturn = heightSizeFromMe
            } else {
                widthSizeReturn = widthSizeFromMe
                heightSizeReturn = heightSizeFromMe
            }
        }
        // The additions apply in every branch that reaches here, including sides that were not
        // derived: width 300 EXACTLY plus mWidthAddition 10 gives 310. The children are then
        // measured against these adjusted specs.
        widthSizeReturn += mWidthAddition
        heightSizeReturn += mHeightAddition
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSizeReturn, widthModeReturn),
                MeasureSpec.makeMeasureSpec(heightSizeReturn, heightModeReturn))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The listener is held weakly, so once it has been collected, get() returns null and the
        // callback is skipped.
        if (onViewChangedListenerWref != null) {
            val onViewChangedListener: OnViewChangedListener? = onViewChangedListenerWref!!.get()
            onViewChangedListener?.onLayout(changed, l, t, r, b)
        }
    }

    /**
     * 注意：对@param l的强引用
     */
    fun setOnViewChangedListener(l: OnViewChangedListener?) {
        if (l == null) {
            onViewChangedListenerWref = null
        }
        // Only a WeakReference to l is stored, so the caller must keep l reachable itself. A null
        // l is wrapped too; its get() returns null, so no one is notified.
        onViewChangedListenerWref = WeakReference(l)
    }

    private var onViewChangedListenerWref: WeakReference<OnViewChangedListener>? = null

    interface OnViewChangedListener {
        fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int)
    }

    companion object {
        private const val DEBUG = false
    }

    private fun getModeName(mode: Int): String? {
        when (mode) {
            MeasureSpec.AT_MOST -> return "AT_MOST"
            MeasureSpec.EXACTLY -> return "EXACTLY"
            MeasureSpec.UNSPECIFIED -> return "UNSPECIFIED"
        }
        return null
    }
}
