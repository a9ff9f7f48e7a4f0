/*
 * Shows centred toasts built from a custom layout with an optional icon-font glyph and a message.
 * Most entry points funnel through showToast into showToastInner, which builds its view with
 * createToastView. showShortToastCenter and showHintToast build their toasts directly. The paths
 * through showToastInner, showShortToastCenter and createToastView return null for a null context
 * and show nothing.
 */
package com.ixsatro.ui.util

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PETextView

object PEToastUtil {

    fun showShortToast(
        context: Context?,
        msg: String?,
    ) = showToast(context, msg = msg)

    fun showToast(
        context: Context?,
        iconFont: String? = null,
        @ColorInt
        iconColor: Int? = null,
        msg: String?,
        duration: Int? = Toast.LENGTH_SHORT,
    ) = showToastInner(context, iconFont, iconColor, msg, duration, 0)

    fun showToastInner(
        context: Context?,
        iconFont: String? = null,
        @ColorInt
        iconColor: Int? = null,
        msg: String?,
        duration: Int? = Toast.LENGTH_SHORT,
        yOffset: Int,
    ): Toast? {
        context ?: return null
        val toast =
            Toast.makeText(context, msg, duration ?: Toast.LENGTH_SHORT)
        // The custom view replaces the default toast view and shows msg itself.
        toast.view = createToastView(context, iconFont, iconColor, msg)
        toast.setGravity(Gravity.CENTER, 0, yOffset)
        toast.show()
        return toast
    }

    fun showShortToast(
        context: Context?,
        @StringRes msg: Int?,
    ) =
        if (context != null && msg != null) {
            showShortToast(context, context.getString(msg))
        } else null

    fun showShortToastCenter(
        context: Context?,
        iconFont: String? = null,
        @ColorInt iconColor: Int? = null,
        msg: String?,
    ): Toast? {
        context ?: return null
        // Same result as showToastInner with a short duration and a zero offset.
        val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        toast.view = createToastView(context, iconFont, iconColor, msg)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        return toast
    }

    fun showLongToast(
        context: Context?,
        msg: String?,
    ) = showLongToast(context, null, null, msg)

    fun showLongToast(
        context: Context?,
        iconFont: String? = null,
        @ColorInt iconColor: Int? = null,
        msg: String?,
    ) = showToast(context, iconFont, iconColor, msg, Toast.LENGTH_LONG)

    fun createToastView(
        context: Context?,
        iconFont: String? = null,
        @ColorInt
        iconColor: Int? = null,
        msg: String?,
    ): View? {
        context ?: return null
        val v =
            LayoutInflater.from(context).inflate(R.layout.pe_layout_toast, null)

        val iv =
            v.findViewById<PEIconFontView>(R.id.pe_tv_common_toast_icon)
        val tv = v.findViewById<PETextView>(R.id.pe_tv_common_toast_msg)
        tv.text = msg

        // An empty icon string hides the icon view entirely, leaving only the message.
        if (PEStringUtils.isEmpty(iconFont)) {
            iv.visibility = View.GONE
        } else {
            iv.visibility = View.VISIBLE
            iv.text = iconFont
            // A null or zero colour is treated as unset.
            if (iconColor != null && iconColor != 0) {
                iv.setTextColor(iconColor)
            }
        }
        return v
    }

    fun showHintToast(context: Context?, iconName: String?, @ColorInt iconColor: Int?, title: String?) {
        // Builds a separate hint layout and shows it long and centred, without going through
        // createToastView.
        val toastCommon = Toast(context)
        toastCommon.setDuration(Toast.LENGTH_LONG)
        val view: View = LayoutInflater.from(context).inflate(R.layout.pe_layout_toast_hint, null)
        toastCommon.setView(view)

        val tvIcon: PEIconFontView = view.findViewById(R.id.pe_tv_hint_toast_icon)
        val tv: TextView = view.findViewById(R.id.pe_tv_hint_toast_msg)
        tv.text = title
        toastCommon.setGravity(Gravity.CENTER, 0, 0)
        toastCommon.show()

        // The icon text and colour are set on the same view after show(). An empty icon name
        // leaves whatever text the layout gives the icon, and the icon view is never hidden.
        if (PEStringUtils.isNotEmpty(iconName)) {
            tvIcon.text = iconName
        }

        if (iconColor != null && iconColor!=0) {
            tvIcon.setTextColor(iconColor)
        }

    }

}
