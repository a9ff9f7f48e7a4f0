package com.velreren.qyui.component.font

import androidx.annotation.IntDef

/**
 * A font of the components: 0 regular, 1 bold, 2..5 the brand family (regular, medium, bold,
 * black).
 */
@Retention(AnnotationRetention.SOURCE)
@IntDef(0, 1, 2, 3, 4, 5)
annotation class UIFont
