/*
 * A RecyclerView subclass with no added behaviour; @JvmOverloads generates the constructors that
 * code and XML inflation call.
 */
package com.ixsatro.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class PERecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle)
