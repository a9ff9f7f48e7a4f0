/*
 * A centered, vertical panel that shows a gray message and, when needed, one action button below
 * it. Both child views are built in code in the init block. showEmptyView shows the message alone,
 * showNetworkError also shows the button with the caller's label, and hide collapses the whole
 * panel. A button click runs whatever callback setRetryCallback stored last.
 */
package com.ixsatro.appbusinessui.lib.pages.anilive.widget

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class PEInteractiveEmptyView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val messageTv: TextView
    private val actionBtn: Button

    /**
     * The click listener reads this at click time, so it can be set or replaced at any point; when
     * it is null a click does nothing.
     */
    private var retryCallback: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        setPadding(40, 40, 40, 40)


        messageTv = TextView(context).apply {
            // View.generateViewId exists only from API 17, so on older devices both children keep
            // View.NO_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                id = generateViewId()
            }
            textSize = 14f
            setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray))
            gravity = Gravity.CENTER
        }


        actionBtn = Button(context).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                id = generateViewId()
            }
            textSize = 14f
            setOnClickListener {
                retryCallback?.invoke()
            }
        }


        addView(messageTv, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(actionBtn, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, 20, 0, 0)
        })
    }


    fun showEmptyView(message: String) {
        visibility = View.VISIBLE
        messageTv.text = message
        // GONE rather than INVISIBLE, so the button takes no space and the message is centered on
        // its own.
        actionBtn.visibility = View.GONE
    }


    fun showNetworkError(message: String, buttonText: String) {
        visibility = View.VISIBLE
        messageTv.text = message
        actionBtn.text = buttonText
        actionBtn.visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }


    fun setRetryCallback(callback: (() -> Unit)?) {
        retryCallback = callback
    }
}
