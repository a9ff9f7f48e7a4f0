package com.velreren.qyui.component.font

import androidx.annotation.IntDef

/**
 * A text colour variant of the components (0 primary .. 11 white, see FontUtils.getQyColor).
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11)
annotation class UIColor
