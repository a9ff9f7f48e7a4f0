/*
 * Resolves text styling for UI components: a typeface from a font code, a text color from a color
 * variant and display mode, and a pixel size from a text type. For sizes, getQyTextSize asks
 * getQyUiFontSize for a lazily built UIFontSize table, picking either the level0 or the level1
 * table for that type. It then takes one of the table's strings by the app-wide font size level
 * from QYCContextInit and converts it through Sizing. That level is read again on each call, so
 * sizes follow level changes, and the tables are the only state kept here.
 */
package com.velreren.qyui.component.font

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import com.velreren.qyui.component.QYCContextInit
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.font.IFontSizeLevelProvider.FontSizeLevel
import com.velreren.qyui.component.token.UIFontSize
import com.velreren.qyui.component.token.UIToken
import com.velreren.qyui.style.unit.Sizing

object FontUtils {

    /**
     * Each table is built on first read with no locking (LazyThreadSafetyMode.NONE), so if several
     * threads read one for the first time at once, each may build its own copy.
     */
    private val caption1_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("22px", "26px", "26px", "30px")
    }
    private val caption1_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("22px", "26px", "30px", "30px")
    }
    private val caption2_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("24px", "28px", "28px", "36px")
    }
    private val caption2_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("24px", "28px", "32px", "36px")
    }
    private val body1_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        // body1 and body2 are the only tables built with a fifth string. The other tables pass
        // four.
        UIFontSize("26px", "30px", "30px", "38px", "30px")
    }
    private val body1_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("26px", "30px", "34px", "38px", "30px")
    }
    private val body2_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("30px", "34px", "34px", "42px", "34px")
    }
    /**
     * Unlike the other tables, this one is public, so code outside this object can read it
     * directly. It differs from body2_level0 only in its third string (38px against 34px).
     */
    val body2_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("30px", "34px", "38px", "42px", "34px")
    }
    private val body3_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("34px", "38px", "38px", "38px")
    }
    private val body3_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("34px", "38px", "42px", "42px")
    }
    private val h1_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("30px", "34px", "34px", "42px")
    }
    private val h1_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("30px", "34px", "38px", "42px")
    }
    private val h2_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("34px", "38px", "38px", "50px")
    }
    private val h2_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("34px", "38px", "42px", "60px")
    }
    private val h3_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("38px", "42px", "42px", "54px")
    }
    private val h3_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("38px", "42px", "46px", "54px")
    }
    private val h4_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("42px", "46px", "50px", "62px")
    }
    private val h4_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        // This table equals h4_level0, so choosing between the two tables never changes h4 sizes.
        UIFontSize("42px", "46px", "50px", "62px")
    }
    private val button1_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("26px", "30px", "34px", "38px")
    }
    private val button1_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        // This table repeats 26px in all four positions, while button1_level0 holds four different
        // strings. Both button2 tables and both button3 tables are identical, each repeating one
        // value.
        UIFontSize("26px", "26px", "26px", "26px")
    }
    private val button2_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("30px", "30px", "30px", "30px")
    }
    private val button2_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("30px", "30px", "30px", "30px")
    }
    private val button3_level0: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("34px", "34px", "34px", "34px")
    }
    private val button3_level1: UIFontSize by lazy(LazyThreadSafetyMode.NONE) {
        UIFontSize("34px", "34px", "34px", "34px")
    }

    /**
     * 获取字体
     * @param font int
     * @return Typeface?
     */
    fun getTypeface(context:Context, @UIFont font: Int): Typeface? {
        // Codes 0 and 1 return before the try block, so they can never yield null.
        when (font) {
            0 -> return Typeface.defaultFromStyle(Typeface.NORMAL)
            // A bold typeface set on IControlFontFamilyProvider takes priority. Without one, the
            // system bold style is used.
            1 -> {
                // 加粗字体优先选调用方设置的，如果调用方没有配置，设置成系统的粗体格式。
                return if (IControlFontFamilyProvider.mCustomBoldTypeface != null) IControlFontFamilyProvider.mCustomBoldTypeface else return Typeface.defaultFromStyle(Typeface.BOLD)
            }
        }
        try {
            // Codes 2 to 5 each map to a family name that is looked up through the provider. Any
            // other code gets null here and falls back to the normal system typeface below.
            val fontFamily: String? = when (font) {
                2 -> {
                    "IQYHT-Regular"
                }
                3 -> {
                    "IQYHT-Medium"
                }
                4 -> {
                    "IQYHT-Bold"
                }
                5 -> {
                    "IQYHT-Black"
                }
                else -> {
                    null
                }
            }
            // Only the provider lookup can reach the catch below, since the fallback branch just
            // reads a system default.
            return if (fontFamily != null) {
                IControlFontFamilyProvider.provider().getTypeFace(context, fontFamily)
            } else {
                //兜底
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }catch (e: RuntimeException) {
            // 加载失败时返回 null
        }
        // Reached only after the provider lookup throws a RuntimeException, so callers must handle
        // a null typeface.
        return null
    }

    /**
     * 获取QyUi Token配置的颜色值
     * @param mVariant Int
     * @param mStaticTheme Boolean
     * @param mTextMode Int
     * @return Int
     */
    fun getQyColor(@UIColor mVariant: Int, mStaticTheme:Boolean = false, mTextMode:Int) = when(mVariant){
        // Every branch computes the mode the same way: STATIC when mStaticTheme is true, otherwise
        // whatever QYCTextMode.getShowMode maps mTextMode to. Only the token changes between
        // branches. Variants outside 0..11 get the primary text color, the same as variant 0.
        0 -> UIToken.qy_ali_color_text_primary.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        1 -> UIToken.qy_ali_color_text_secondary.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        2 -> UIToken.qy_ali_color_text_tertiary.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        3 -> UIToken.qy_ali_color_text_anti.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        4 -> UIToken.qy_ali_color_brand_3.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        5 -> UIToken.qy_ali_color_error_2.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        6 -> UIToken.qy_ali_color_warning_2.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        7 -> UIToken.qy_ali_color_orange_2.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        8 -> UIToken.qy_ali_color_golden_3.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        9 -> UIToken.qy_ali_color_orange_2.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        10 -> UIToken.qy_ali_color_yellow_2.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        11 -> UIToken.qy_ali_color_text_white01.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
        else -> UIToken.qy_ali_color_text_primary.getColor(if(mStaticTheme) QYCTextMode.STATIC else QYCTextMode.getShowMode(mTextMode))
    }

    /**
     * 获取尺寸
     * @param type Int
     * @return Float
     */
    fun getQyTextSize(@QYFontType type:Int, scaleLevel:Int = 1, allowScale:Boolean = true,eldersMode:Boolean = false,isNumber: Boolean = false):Float{
        // The token is null for types outside 0..11. The fallbacks below then produce the 15px
        // default.
        val token = getQyUiFontSize(type, scaleLevel, eldersMode)
        // This shortcut ignores the font size level and allowScale entirely. TextUtils.isEmpty
        // treats a null number field as empty, so the shortcut is skipped for tables without one.
        if (isNumber && !TextUtils.isEmpty(token?.number)){
            return Sizing.obtain(token!!.number!!,true).getSize()
        }
        // eldersMode forces the current app-wide level even when allowScale is false. Otherwise,
        // turning scaling off pins the size to LEVEL_0.
        val realLevel = if(allowScale || eldersMode){
            QYCContextInit.instances.getCurrentFontSizeLevel()
        }else{
            FontSizeLevel.LEVEL_0
        }
        // Each level falls back to the m string when its own field is null, then to 15px. For
        // example, a token with a null l field at LEVEL_1 uses its m string. An unknown type
        // yields 15px at every level.
        return when(realLevel){
            FontSizeLevel.LEVEL_0 -> Sizing.obtain(token?.m?: "15px", true).getSize()
            FontSizeLevel.LEVEL_1 -> Sizing.obtain(token?.l ?: token?.m?: "15px", true).getSize()
            FontSizeLevel.LEVEL_2 -> Sizing.obtain(token?.xl?:token?.m?: "15px", true).getSize()
            FontSizeLevel.LEVEL_3 -> Sizing.obtain(token?.xxl?:token?.m?: "15px", true).getSize()
        }

    }

    // scaleLevel 为 0，或长辈模式下处于最大字号档位时，使用 level0 的配置
    private fun getQyUiFontSize(@QYFontType type:Int, scaleLevel:Int, eldersMode:Boolean): UIFontSize? {
        return when(type){
            // In elders mode at LEVEL_3, the level0 table is chosen even when scaleLevel is 1, and
            // getQyTextSize then reads that table at LEVEL_3. For h2 this means h2_level0
            // ("34px","38px","38px","50px") replaces h2_level1, whose last string is 60px.
            0 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) caption1_level0 else caption1_level1
            1 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) caption2_level0 else caption2_level1
            2 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) body1_level0 else body1_level1
            3 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) body2_level0 else body2_level1
            4 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) body3_level0 else body3_level1
            5 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) h1_level0 else h1_level1
            6 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) h2_level0 else h2_level1
            7 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) h3_level0 else h3_level1
            8 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) h4_level0 else h4_level1
            9 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) button1_level0 else button1_level1
            10 -> if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) button2_level0 else button2_level1
            11 ->if (scaleLevel==0 || (eldersMode && QYCContextInit.instances.getCurrentFontSizeLevel() == FontSizeLevel.LEVEL_3)) button3_level0 else button3_level1
            else -> {
                // A null result is what makes getQyTextSize fall back to its 15px default.
                null
            }
        }
    }



    /**
     * True only for codes 2 and 3, the first two of the four codes that getTypeface resolves
     * through the provider.
     */
    fun isNumberFont(@UIFont font: Int): Boolean {
        return 2 == font || 3 == font
    }
}
