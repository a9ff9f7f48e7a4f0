/*
 * Holds one colour token with a required light value and optional dark and static values, and
 * picks one for a text mode, falling back to light whenever the needed variant is missing.
 */
package com.velreren.qyui.component.token

import com.velreren.qyui.component.attr.QYCTextMode

/**
 * Token：颜色
 * @param light 白天主题配色
 * @param dark 黑暗主题配色
 * @param static 恒定配色
 */
data class UIColor(
    val light: Int,
    var dark: Int? = null,
    var static: Int? = null
) {

    fun getColor(mode: QYCTextMode): Int {
        when(mode) {
            QYCTextMode.DARK -> return dark ?: light
            QYCTextMode.LIGHT -> return light
            // STATIC uses static if set; otherwise it uses dark only when the shared mode from
            // getShowMode(BOTH) is DARK and dark exists, else light. E.g. static null, dark
            // 0xFF000000 and a shared DARK mode give 0xFF000000.
            QYCTextMode.STATIC -> {
                var usableStatic = static
                if (usableStatic == null) {
                    if (QYCTextMode.getShowMode(QYCTextMode.BOTH) == QYCTextMode.DARK) {
                        usableStatic = dark ?: return light
                    } else {
                        return light
                    }
                }
                //如果static为空且共同颜色为黑色模式，则使用dark颜色渲染
                return usableStatic
            }
            else -> {
                return if (QYCTextMode.getShowMode(QYCTextMode.BOTH) == QYCTextMode.DARK) {
                    dark ?: light
                } else light
            }
        }
    }

    fun getColor(): Int {
        return getColor(QYCTextMode.getShowMode(QYCTextMode.BOTH))
    }
}
