package com.velreren.qyui.flexbox.yoga

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup

/**
 * A view group laid out by flexbox: its children's styles go to their layout nodes instead of
 * their layout params.
 */
abstract class AbsYogaLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr), IFlexComponent
