/*
 * An ImageView that can paint a rounded solid-color background and change its own measured size.
 * Construction reads scale info and a background color from XML attributes, and setPEScaleInfo can
 * replace the scale info later and asks for a new layout. onMeasure lets ImageView measure first,
 * then passes each measured dimension and its scale value through PEScaleSize.getSize. One
 * PEShapeDrawable is created on first use and stays the background, so later color and size
 * changes edit that same drawable.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.constant.PE_STYLE_BUTTON
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_EXTRALARGE
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_LARGE
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_MIDDLE
import com.ixsatro.ui.lib.R

class PEImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = 0
): ImageView(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Null until set from attributes or setPEScaleInfo; while null, onMeasure keeps ImageView's
     * own measurement.
     */
    private var scaleSizeInfo: PEScaleSizeInfo? = null

    private var shapeDrawable: PEShapeDrawable? = null

    init {
        initView(context, attrs, defStyleAttr, defStyleRes)
    }

    fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        // Without attributes, neither scale info nor a background is set.
        if (attrs != null) {
            scaleSizeInfo =
                PEScaleSize.getAttrs(context, attrs, defStyleAttr, defStyleRes)
            val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.peView)
            // Defaults to 0 when the attribute is absent, and that color is still applied.
            val bgColor: Int = styledAttrs.getColor(R.styleable.peView_peBackgroundColor, 0)
            setStyleBackgroundColor(bgColor)
        }
    }

    fun setPEScaleInfo(sizeScaleInfo: PEScaleSizeInfo) {
        scaleSizeInfo = sizeScaleInfo
        requestLayout()
    }

    fun setStyleBackgroundColor(color: Int) {
        if (null == shapeDrawable) {
            shapeDrawable = PEShapeDrawable()
        }
        shapeDrawable?.setSolidColor(color)
            ?.setCorners(PEScreenUtils.dip2px(context, 6))?.submit()
        background = shapeDrawable
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Corners are set again on every size change, but only after a background color has
        // created the drawable.
        shapeDrawable?.setCorners(PEScreenUtils.dip2px(context, 6))?.submit()
    }

    fun onPEStyleToken(styleToken: Int) {
        when(styleToken) {
            PE_STYLE_BUTTON -> {

            }
            PE_STYLE_BUTTON_MIDDLE -> {

            }

            PE_STYLE_BUTTON_LARGE -> {

            }

            PE_STYLE_BUTTON_EXTRALARGE -> {

            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        scaleSizeInfo?.let { info ->

            var width: Int = PEScaleSize.getSize(context, measuredWidth, info.width)
            var height: Int = PEScaleSize.getSize(context, measuredHeight, info.height)

            // The measurement is replaced only when a scaled value differs from what ImageView
            // measured.
            if (width != measuredWidth || height != measuredHeight) {

                setMeasuredDimension(width, height)

            }
        }
    }

}
