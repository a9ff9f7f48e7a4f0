/*
 * Computes view and text sizes for the larger font levels, reading the current font type from
 * PEUILib.getFontChanger(). Per-level values live in PEScaleSizeInfo.SizeAddInfo and are either
 * pixels added to a base size (ADD) or factors it is multiplied by (SCALE). getAttrs builds them
 * from XML, getAddSize picks the value for the current level, and getSize or getScaleSize apply
 * it. A level holding SIZE_ADD_DEF counts as unset and falls back to lazily built shared defaults.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.lib.host.PEFontChangerContract

object PEScaleSize {

    /**
     * Marks an unset level. It equals the -1 that getAttrs stores for a missing dimension, which
     * is what routes such levels to the defaults.
     */
    val SIZE_ADD_DEF = -1F
    val SIZE_DIFF = 6
    /**
     * 默认的增加值
     */
    var defSizeAddInfo: PEScaleSizeInfo.SizeAddInfo? = null
    /**
     * 默认的放大倍数
     */
    var defSizeScaleInfo: PEScaleSizeInfo.SizeAddInfo? = null

    /**
     * Built once and cached in defSizeAddInfo, so the context of the first call fixes the pixel
     * values. LARGE gets the dip2px result for SIZE_DIFF and the other three levels get twice
     * that, e.g. 12 and 24 if that result is 12.
     */
    fun getDefSizeAddInfo(context: Context): PEScaleSizeInfo.SizeAddInfo {
        if (defSizeAddInfo == null) {
            defSizeAddInfo = PEScaleSizeInfo.SizeAddInfo()
            defSizeAddInfo!!.widthAddLarge = PEScreenUtils.dip2px(context, SIZE_DIFF).toFloat()
            defSizeAddInfo!!.widthAddExtralarge = defSizeAddInfo!!.widthAddLarge * 2
            defSizeAddInfo!!.widthAddElder = defSizeAddInfo!!.widthAddLarge * 2
            defSizeAddInfo!!.widthAddSuperLarge = defSizeAddInfo!!.widthAddLarge * 2
        }
        return defSizeAddInfo!!
    }

    /**
     * Uses the SCALE preset factors from the SizeAddInfo initializer. The context is not used.
     */
    fun getDefSizeScaleInfo(context: Context): PEScaleSizeInfo.SizeAddInfo {
        if (defSizeScaleInfo == null) {
            defSizeScaleInfo = PEScaleSizeInfo.SizeAddInfo(PEScaleSizeInfo.SizeScaleType.SCALE)
        }
        return defSizeScaleInfo!!
    }

    fun getAttrs(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): PEScaleSizeInfo? {
        var sizeInfo: PEScaleSizeInfo? = null
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.peView)
            // Add mode wins when both flags are set. With neither flag, or with null attrs, the
            // result is null.
            if (array.getBoolean(R.styleable.peView_peAddSizeEnable, false)) {
                sizeInfo = PEScaleSizeInfo(PEScaleSizeInfo.SizeScaleType.ADD)
                sizeInfo.width.widthAddLarge = array.getDimensionPixelOffset(R.styleable.peView_peWidthAdd2, -1).toFloat()
                sizeInfo.width.widthAddExtralarge = array.getDimensionPixelOffset(R.styleable.peView_peWidthAdd3, -1).toFloat()
                sizeInfo.width.widthAddElder = array.getDimensionPixelOffset(R.styleable.peView_peWidthAdd4, -1).toFloat()
                sizeInfo.width.widthAddSuperLarge = array.getDimensionPixelOffset(R.styleable.peView_peWidthAdd5, -1).toFloat()

                sizeInfo.height.widthAddLarge = array.getDimensionPixelOffset(R.styleable.peView_peHeightAdd2, -1).toFloat()
                sizeInfo.height.widthAddExtralarge = array.getDimensionPixelOffset(R.styleable.peView_peHeightAdd3, -1).toFloat()
                sizeInfo.height.widthAddElder = array.getDimensionPixelOffset(R.styleable.peView_peHeightAdd4, -1).toFloat()
                sizeInfo.height.widthAddSuperLarge = array.getDimensionPixelOffset(R.styleable.peView_peHeightAdd5, -1).toFloat()
            } else if (array.getBoolean(R.styleable.peView_peAddScaleEnable, false)) {
                sizeInfo = PEScaleSizeInfo(PEScaleSizeInfo.SizeScaleType.SCALE)
                //放大倍数，这里使用 dimension
                sizeInfo.width.widthAddLarge = getScaleValue(array, R.styleable.peView_peWidthScale2)
                sizeInfo.width.widthAddExtralarge = getScaleValue(array, R.styleable.peView_peWidthScale3)
                sizeInfo.width.widthAddElder = getScaleValue(array, R.styleable.peView_peWidthScale4)
                sizeInfo.width.widthAddSuperLarge = getScaleValue(array, R.styleable.peView_peWidthScale5)

                sizeInfo.height.widthAddLarge = getScaleValue(array, R.styleable.peView_peHeightScale2)
                sizeInfo.height.widthAddExtralarge = getScaleValue(array, R.styleable.peView_peHeightScale3)
                sizeInfo.height.widthAddElder = getScaleValue(array, R.styleable.peView_peHeightScale4)
                sizeInfo.height.widthAddSuperLarge = getScaleValue(array, R.styleable.peView_peHeightScale5)
            }
            array.recycle()
        }
        return sizeInfo
    }

    private fun getScaleValue(array: TypedArray, index: Int): Float {
        // A dimension such as 1.2dp yields its bare number 1.2, ignoring the unit, so it can hold
        // a factor. An absent value becomes SIZE_ADD_DEF.
        val value = array.peekValue(index) ?: return SIZE_ADD_DEF
        return if (value.type == TypedValue.TYPE_DIMENSION) {
            TypedValue.complexToFloat(value.data)
        } else {
            array.getDimensionPixelOffset(index, -1).toFloat()
        }
    }

    /**
     * Example with standerSize 100: ADD info holding 12 for the current level gives 112, and SCALE
     * info holding 1.2 gives 120. Null info or an unset level uses the defaults, and the scale
     * defaults are chosen only when the given info is SCALE. A level value of 0 or below leaves
     * the size unchanged. Results are truncated toward zero by toInt.
     */
    fun getSize(context: Context, standerSize: Int, scaleSizeInfo: PEScaleSizeInfo.SizeAddInfo?): Int {
        var addSize = getAddSize(scaleSizeInfo)
        var scaleType = scaleSizeInfo?.scaleType
        if (addSize == SIZE_ADD_DEF) {
            if (scaleType == PEScaleSizeInfo.SizeScaleType.SCALE) {
                scaleType = getDefSizeScaleInfo(context).scaleType
                addSize = getAddSize(getDefSizeScaleInfo(context))
            } else {
                scaleType = getDefSizeAddInfo(context).scaleType
                addSize = getAddSize(getDefSizeAddInfo(context))
            }
        }

        if (addSize > 0) {
            return if (scaleType == PEScaleSizeInfo.SizeScaleType.ADD) {
                (standerSize + addSize).toInt()
            } else {
                (standerSize * addSize).toInt()
            }
        }
        return standerSize
    }

    /**
     * Always multiplies, whatever scaleType the info has. Unset levels take the default factors,
     * e.g. 100 becomes 110 at LARGE.
     */
    fun getScaleSize(context: Context, standerSize: Int, scaleSizeInfo: PEScaleSizeInfo.SizeAddInfo?): Int {
        var addSize = getAddSize(scaleSizeInfo)
        if (addSize == SIZE_ADD_DEF) {
            addSize = getAddSize(getDefSizeScaleInfo(context))
        }

        if (addSize > 0) {
            return (standerSize * addSize).toInt()
        }
        return standerSize
    }

    /**
     * Null info gives SIZE_ADD_DEF for every font type. Non-null info gives 0 for types other than
     * the four levels, which callers treat as no change. The width-named fields also serve the
     * height infos.
     */
    fun getAddSize(sizeInfo: PEScaleSizeInfo.SizeAddInfo?): Float {
        if (sizeInfo == null) return SIZE_ADD_DEF

        var addSize = 0F
        when (PEUILib.getFontChanger().fontType) {
            PEFontChangerContract.FontSizeType.LARGE -> {
                addSize = sizeInfo.widthAddLarge
            }
            PEFontChangerContract.FontSizeType.EXTRALARGE -> {
                addSize = sizeInfo.widthAddExtralarge
            }
            PEFontChangerContract.FontSizeType.ELDER -> {
                addSize = sizeInfo.widthAddElder
            }
            PEFontChangerContract.FontSizeType.SUPERLARGE -> {
                addSize = sizeInfo.widthAddSuperLarge
            }
            else -> {
            }
        }
		return addSize
    }

    fun getDefTextAddSizeValue(ctx:Context, standerSize: Float): Float {
        val diff = ctx.resources.getDimension(R.dimen.sp2)
        var retSize = standerSize
        // Sizes of 0 or below are returned untouched.
        if (retSize <= 0) return retSize

        // Adds the sp2 dimension, read in pixels, once for LARGE, twice for EXTRALARGE and ELDER,
        // and three times for SUPERLARGE. For example, with d pixels, 14 becomes 14 + 2d at ELDER.
        when (PEUILib.getFontChanger().fontType) {
            PEFontChangerContract.FontSizeType.EXTRALARGE, PEFontChangerContract.FontSizeType.ELDER -> {
                retSize += diff
                retSize += diff
            }
            PEFontChangerContract.FontSizeType.LARGE -> {
                retSize += diff
            }
            PEFontChangerContract.FontSizeType.SUPERLARGE -> {
                retSize += diff
                retSize += diff
                retSize += diff
            }
            else -> {
            }
        }
        return retSize
    }

    fun getTextViewWidth(textView: TextView, text: String?): Int {
        var width = 0
        // Any exception while measuring is printed and the width stays 0. The measured float is
        // truncated by toInt.
        try {
            val paint =  textView.getPaint();
            width = paint.measureText(text).toInt()
        } catch (e:Exception) {
            e.printStackTrace()
        }
        return width
    }

}
