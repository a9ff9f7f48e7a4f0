/*
 * Defines how card text gets its typefaces and an optional custom bold weight. provider() returns
 * the stored instance, creating and storing a default on first call; the default loads fonts
 * through FontFamily's asset cache and reports a bold weight of 0. The companion also exposes a
 * bold typeface built on first read from the weight reported by QYCContextInit.instances, then
 * kept for later reads.
 */
package com.velreren.qyui.component.font

import android.content.Context
import android.graphics.Typeface
import android.os.Build

import com.velreren.qyui.component.QYCContextInit

/**
 * Description: 获取卡片字体提供者
 */
interface IControlFontFamilyProvider {
    /**
     * 获取加载字体方法
     * @param context
     * @param fontFamily 字体名称
     */
    fun getTypeFace(context: Context, fontFamily: String?): Typeface?

    /**
     * 获取卡片自定义bold字重
     * 该值若大于 0 的时候，卡片框架会使用该值作为字重粗体字，否则使用默认逻辑。
     * 安卓字重接口在28后才能使用。
     */
    val boldWeight: Int

    companion object {
        private var mFontFamilyProvider: IControlFontFamilyProvider? = null
        fun provider(): IControlFontFamilyProvider {
            return mFontFamilyProvider ?: DefaultFontFamilyProvider().also {
                mFontFamilyProvider = it
            }
        }
        private class DefaultFontFamilyProvider: IControlFontFamilyProvider {
            override fun getTypeFace(context: Context, fontFamily: String?): Typeface? {
                return FontFamily.getTypeFace(context,fontFamily ?: "")
            }

            override val boldWeight: Int
                get() = 0
        }
        var mCustomBoldTypeface : Typeface? = null
            get() {
                if (field != null) {
                    return field
                }
                val boldWeight = QYCContextInit.instances.boldWeight
                // Weighted Typeface.create needs API 28 (P); below that, or with a weight of 0 or
                // less, null is returned and nothing is stored, so every later read checks again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && boldWeight > 0) {
                    field = Typeface.create(Typeface.DEFAULT, boldWeight, false)
                    return field
                }
                return null
            }
    }
}
