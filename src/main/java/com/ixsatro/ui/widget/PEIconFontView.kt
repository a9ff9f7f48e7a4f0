/*
 * Text view that draws an icon glyph from an asset icon font and switches text and color between a
 * selected and an unselected state. The initializer reads both texts, both colors and the starting
 * state from XML, then applies color and text. Font size follows useAutoFontSize.
 * onFontIconSizeChanged applies either mTextSizeScaled, computed in getAttrs through PEScaleSize,
 * or the standard size, and reapplies it on each layout size change.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.ui.lib.R

class PEIconFontView(context: Context, attrs: AttributeSet?) : PETextView(context, attrs) {

    private var selectedText: CharSequence = ""
    private var unselectedText: CharSequence = ""
    /**
     * -1 marks a color as unset; since opaque white is also -1, choosing white counts as unset.
     */
    private var selectedColor: Int = -0x1
    private var unSelectedColor: Int = -0x1
    private var isSelectedState: Boolean = false
    private var scaleSizeInfoFontView : PEScaleSizeInfo? = null
     var mTextSizeScaled = 0f

    init {
        // A failed font load only prints the trace, which leaves the inherited typeface and also
        // skips the centering gravity.
        try {
            setTypeface(Typeface.createFromAsset(context.assets, "iconfont/shinai.ttf"))
            gravity = Gravity.CENTER
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val array = context.obtainStyledAttributes(attrs, R.styleable.PEIconFontView)

        isSelectedState = array.getBoolean(R.styleable.PEIconFontView_isPeSelectedState, false)
        selectedText =
            array.getString(R.styleable.PEIconFontView_peSelectedText) ?: ""
        unselectedText =
            array.getString(R.styleable.PEIconFontView_peUnselectedText) ?: ""
        selectedColor = array.getColor(R.styleable.PEIconFontView_peSelectedColor,
            -0x1
        )
        unSelectedColor = array.getColor(R.styleable.PEIconFontView_peUnSelectedColor,
            -0x1
        )


        // This reads the AppFontTextView attribute from its own typed array, and
        // defaults to auto sizing.
        val autoSizeArray = context.obtainStyledAttributes(attrs, R.styleable.AppFontTextView)
        useAutoFontSize = autoSizeArray.getBoolean(R.styleable.AppFontTextView_useAutoFontSize,true);
        autoSizeArray.recycle()

        array.recycle()

        setTextColorByState()
        setTextBasedOnSelection()
    }

    override fun getAttrs(context: Context, attrs: AttributeSet?) {
        scaleSizeInfoFontView = PEScaleSize.getAttrs(context, attrs, 0, 0)
        mTextSizeStander = textSize
        PELogUtils.d("testfont","testfont PEIconFontView getAttrs mTextSizeStander="+mTextSizeStander)
        mTextSizeScaled = textSize
        scaleSizeInfoFontView?.let {
            // Without scale info the scaled size equals the current text size, so auto and
            // standard sizing give the same result.
            mTextSizeScaled = PEScaleSize.getSize(context, textSize.toInt(), scaleSizeInfoFontView!!.height).toFloat()
            PELogUtils.d("testfont","testfont PEIconFontView getAttrs mTextSizeScaled="+mTextSizeScaled)
        }
        onFontIconSizeChanged()
    }

    override fun setAutoFontSize(useAutoFontSize: Boolean){
        this.useAutoFontSize = useAutoFontSize
        onFontIconSizeChanged()
    }

    fun setSelectedText(selectedTxt: CharSequence) {
        selectedText = selectedTxt
        setTextBasedOnSelection()
    }

    fun setUnSelectedText(unselectedTxt: CharSequence) {
        unselectedText = unselectedTxt
        setTextBasedOnSelection()
    }

    /**
     * A resId of 0 is ignored and the previous text is kept.
     */
    fun setSelectedText(resId: Int) {
        if (resId != 0) {
            selectedText = resources.getString(resId)
            setTextBasedOnSelection()
        }
    }

    fun setUnSelectedText(resId: Int) {
        if (resId != 0) {
            unselectedText = resources.getString(resId)
            setTextBasedOnSelection()
        }
    }

    /**
     * Sets the text directly; the next selection update replaces it when the view is selected or
     * when selectedText is non-empty.
     */
    fun setIconRes(resId: Int) {
        if (resId != 0) {
            text = resources.getString(resId)
        }
    }

    fun setSelectedState(selected: Boolean) {
        isSelectedState = selected
        setTextBasedOnSelection()
        setTextColorByState()
    }

    fun getSelectedState(): Boolean {
        return isSelectedState
    }

    fun setIconSelectedColor(color: Int?) {
        if (color != null) {
            this.selectedColor = color
            setTextColorByState()
        }
    }

    fun setIconUnSelectedColor(color: Int?) {
        if (color != null) {
            this.unSelectedColor = color
            setTextColorByState()
        }
    }

    private fun setTextColorByState() {
        // Both colors must be set; if either is unset, the current text color stays.
        if (selectedColor != -1 && unSelectedColor != -1) {
            setTextColor(if (isSelectedState) selectedColor else unSelectedColor)
        }
    }

    /**
     * Unselected shows unselectedText only when selectedText is non-empty; e.g. with selectedText
     * empty, the existing text, such as one from setIconRes, stays.
     */
    private fun setTextBasedOnSelection() {
        text =
            if (isSelectedState) selectedText else if (!PEStringUtils.isEmpty(selectedText.toString())) unselectedText else text
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        onFontIconSizeChanged()
    }

    private fun onFontIconSizeChanged(){
        PELogUtils.d("testfont","testfont onFontIconSizeChanged")
        // useAutoFontSize defaults to true when the XML attribute is absent, so the scaled size is
        // the default.
        if(useAutoFontSize){
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeScaled)
        }else{
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeStander)
        }
    }
}
