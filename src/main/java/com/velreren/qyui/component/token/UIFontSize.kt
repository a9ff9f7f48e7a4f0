package com.velreren.qyui.component.token

/**
 * Token：字体大小
 * @param m 对应M字体大小
 * @param l 对应L字体大小
 * @param xl 对应XL字体大小
 * @param xxl 对应XXL字体大小
 */
data class UIFontSize(
    val m: String,
    val l: String? = null,
    val xl: String? = null,
    val xxl: String? = null,
    val number: String? = null
)
