package com.velreren.qyui.component.font

import androidx.annotation.IntDef

/**
 * A text style of the components (0 caption1 .. 11 button3, see FontUtils.getQyTextSize).
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
annotation class QYFontType
