/*
 * Pill-shaped text button whose height, side padding, minimum width and font size come from a
 * style token. onPEStyleToken fills the style fields and applies padding, minimum width and font
 * size. onMeasure then forces the height to styleHeight. The background is one PEShapeDrawable,
 * created lazily by either setStyleBackgroundColor overload and reused afterwards. Its corner
 * radius is half the measured height and is recomputed in onSizeChanged once a real size exists.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.constant.PE_STYLE_BUTTON
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_EXTRALARGE
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_LARGE
import com.ixsatro.ui.constant.PE_STYLE_BUTTON_MIDDLE
import com.ixsatro.ui.lib.R

class PEButton(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : PETextView(context, attrs, defStyleAttr, defStyleRes) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : this(context, attrs, defStyle, 0)

    /**
     * Exact height in pixels set by a style token; 0 means no token matched and onMeasure keeps
     * the parent's height spec.
     */
    var styleHeight = 0
    var styleMinWidth = 0
    var styleTextSize = 0f
    /**
     * Shared by both background setters, so a later call restyles the same drawable instead of
     * creating another.
     */
    var shapeDrawable : PEShapeDrawable?= null
    var stylePadingLR = 0


    override fun getAttrs(context: Context, attrs: AttributeSet?) {
        super.getAttrs(context, attrs)
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.peView)
            val peBackgroundColor = array.getColor(R.styleable.peView_peBackgroundColor,0x00000000)
            setStyleBackgroundColor(peBackgroundColor)
        }
    }

    /**
     * Gradient variant; it sets no corner radius itself, and onSizeChanged applies one once the
     * view has a size.
     */
    fun setStyleBackgroundColor(rect: RectF?, colors: IntArray?){
        if(shapeDrawable == null) shapeDrawable = PEShapeDrawable()
        shapeDrawable?.setLinearGradient(rect, colors)?.setAlpha(1f)?.submit()
        background = shapeDrawable
    }

    /**
     * If called before the first layout, measuredHeight is 0 and so is the radius, until
     * onSizeChanged recomputes it.
     */
    fun setStyleBackgroundColor(color: Int){
        if(shapeDrawable == null) shapeDrawable = PEShapeDrawable()
        // Corner radius of half the height gives a pill shape
        shapeDrawable?.setSolidColor(color)?.setCorners(measuredHeight/2)?.submit()
        background = shapeDrawable
    }


    override fun setPadding(left:Int, top:Int, right:Int, bottom:Int) {
        super.setPadding(left, top, right, bottom)
    }


    /**
     * Keeps the pill shape after resizing; with a token the height is fixed by onMeasure, e.g.
     * 28dp gives a 14dp radius.
     */
    override fun onSizeChanged(w:Int, h:Int, oldw:Int, oldh:Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        shapeDrawable?.setCorners(measuredHeight/2)?.submit()
    }

    override fun onPEStyleToken(styleToken: Int) {
        if(styleToken == PE_STYLE_BUTTON){
            styleHeight = PEScreenUtils.dip2px(context,28)
            // Side padding is half the height minus 2dp: for 28dp that is 14dp - 2dp, about 12dp
            // per side, and the other tokens follow the same formula.
            stylePadingLR = styleHeight/2 - PEScreenUtils.dip2px(context,2)
            styleMinWidth = PEScreenUtils.dip2px(context,63)
            styleTextSize = resources.getDimension(R.dimen.sp13)
            setGravity(Gravity.CENTER)
            setPadding(stylePadingLR,topPaddingOffset,stylePadingLR,rightPaddingOffset)
        } else if(styleToken == PE_STYLE_BUTTON_MIDDLE){
            styleHeight = PEScreenUtils.dip2px(context,32)
            stylePadingLR = styleHeight/2 - PEScreenUtils.dip2px(context,2)
            styleMinWidth = PEScreenUtils.dip2px(context,73)
            styleTextSize = resources.getDimension(R.dimen.sp15)
            setGravity(Gravity.CENTER)
            setPadding(stylePadingLR,topPaddingOffset,stylePadingLR,rightPaddingOffset)
        } else if(styleToken == PE_STYLE_BUTTON_LARGE){
            styleHeight = PEScreenUtils.dip2px(context,38)
            stylePadingLR = styleHeight/2 - PEScreenUtils.dip2px(context,2)
            styleMinWidth = PEScreenUtils.dip2px(context,79)
            styleTextSize = resources.getDimension(R.dimen.sp15)
            setGravity(Gravity.CENTER)
            setPadding(stylePadingLR,topPaddingOffset,stylePadingLR,rightPaddingOffset)
        } else if(styleToken == PE_STYLE_BUTTON_EXTRALARGE){
            styleHeight = PEScreenUtils.dip2px(context,44)
            stylePadingLR = styleHeight/2 - PEScreenUtils.dip2px(context,2)
            styleMinWidth = PEScreenUtils.dip2px(context,91)
            styleTextSize = resources.getDimension(R.dimen.sp17)
            setGravity(Gravity.CENTER)
            setPadding(stylePadingLR,topPaddingOffset,stylePadingLR,rightPaddingOffset)
        }
        // Only non-zero values are applied; an unmatched token leaves the fields as an earlier
        // call set them, so those values are reapplied.
        if(styleMinWidth > 0) setMinWidth(styleMinWidth)
        // getDimension yields pixels, which are truncated to an Int before setFontSize.
        if(styleTextSize > 0) setFontSize(styleTextSize.toInt())
    }

    override fun onMeasure(widthMeasureSpec:Int, heightMeasureSpec:Int) {
        // A style token fixes the button height
        if(styleHeight > 0) super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(styleHeight, MeasureSpec.EXACTLY))
        else  super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
