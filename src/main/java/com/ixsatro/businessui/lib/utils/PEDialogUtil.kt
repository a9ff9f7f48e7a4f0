/*
 * Builds and shows a centered confirm dialog with up to two buttons, and keeps one shared dialog
 * reference so that shows do not overlap. The Context? overload returns early while the stored
 * dialog is still showing. Otherwise it delegates to the full overload and stores the result. The
 * full overload always registers a dismiss listener that clears that reference, so the guard lifts
 * as soon as any dialog it built is dismissed.
 */
package com.ixsatro.businessui.lib.utils

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.ixsatro.ui.lib.R

object PEDialogUtil {
    private var dialog: Dialog? = null

    @kotlin.Deprecated("都是用统一的弹窗方案")
    fun confirm(
        context: Context?,
        title: String?,
        content: String?,
        subContent: String?,
        yesButton: String?,
        yesAction: Runnable?,
        noButton: String?,
        noAction: Runnable?,
        cancelable: Boolean,
        isNight: Boolean
    ) {
        if (context == null) {
            return
        }
        // Blocks a second dialog while one is visible. After a dismissal, release has already
        // nulled the field, so the next call proceeds.
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        dialog = confirm(
            context, title, content,
            subContent,
            yesButton, yesAction, noButton, noAction, false, if (isNight) 2 else -100
        )
    }

    @kotlin.Deprecated("都是用统一的弹窗方案")
    fun confirm(
        context: Context, title: String?, content: String?, subContent: String?,
        yesButton: String?, yesAction: Runnable?, noButton: String?, noAction: Runnable?,
        cancelable: Boolean,
        isNight: Int
    ): Dialog {
        val dialog = Dialog(context, R.style.PEAlertDialog)
        val window = dialog.window
        dialog.setCancelable(cancelable)
        // Clears the shared reference on every dismissal, whether from a button tap, back press or
        // outside touch.
        dialog.setOnDismissListener { release() }
        dialog.setCanceledOnTouchOutside(cancelable)
        window!!.attributes.gravity = Gravity.CENTER
        // A null label falls back to the default sure or cancel string, but an empty label hides
        // that button below.
        val sureStr = yesButton ?: context.getString(com.ixsatro.businessui.lib.R.string.pe_sure)
        val cancelStr = noButton ?: context.getString(com.ixsatro.businessui.lib.R.string.pe_cancel)
        val confirmDialogView = LayoutInflater.from(context).inflate(
            com.ixsatro.businessui.lib.R.layout.pe_dialog_confirm,
            null, false
        )
        window.setContentView(confirmDialogView)
        // Shared by both buttons: it dismisses first, then runs the action chosen by view id. Any
        // id other than the sure button counts as cancel, and a null action only dismisses.
        val listener =
            View.OnClickListener { v: View ->
                dialog.dismiss()
                if (v.id == com.ixsatro.businessui.lib.R.id.dialog_sure_but) {
                    if (yesAction != null) {
                        yesAction.run()
                    }
                } else {
                    if (noAction != null) {
                        noAction.run()
                    }
                }
            }
        val titleTV = confirmDialogView.findViewById<TextView>(com.ixsatro.businessui.lib.R.id.dialog_title_tv)
        val messageTV = confirmDialogView.findViewById<TextView>(com.ixsatro.businessui.lib.R.id.dialog_message_tv)
        val subMessageTV =
            confirmDialogView.findViewById<TextView>(com.ixsatro.businessui.lib.R.id.sub_message_tv)
        val sureButTV = confirmDialogView.findViewById<TextView>(com.ixsatro.businessui.lib.R.id.dialog_sure_but)
        val cancelButTV =
            confirmDialogView.findViewById<TextView>(com.ixsatro.businessui.lib.R.id.dialog_cancel_but)
        val contentLine =
            confirmDialogView.findViewById<View>(com.ixsatro.businessui.lib.R.id.content_line)
        val line = confirmDialogView.findViewById<View>(com.ixsatro.businessui.lib.R.id.line)
        val resources = context.resources
        // Hiding either button also hides the divider line, so a lone remaining button shows
        // without it.
        if (TextUtils.isEmpty(sureStr)) {
            sureButTV.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            sureButTV.text = sureStr
            sureButTV.setOnClickListener(listener)
        }
        if (TextUtils.isEmpty(cancelStr)) {
            cancelButTV.visibility = View.GONE
            line.visibility = View.GONE
        } else {
            cancelButTV.text = cancelStr
            cancelButTV.setOnClickListener(listener)
        }
        if (TextUtils.isEmpty(title)) {
            titleTV.visibility = View.GONE
        } else {
            titleTV.text = title
            titleTV.visibility = View.VISIBLE
        }
        // The message is set even when empty; only the title and sub-message are hidden when
        // blank.
        messageTV.text = content
        if (TextUtils.isEmpty(subContent)) {
            subMessageTV.visibility = View.GONE
        } else {
            subMessageTV.text = subContent
            subMessageTV.visibility = View.VISIBLE
        }
        // Shown here, so callers receive a dialog that is already on screen.
        dialog.show()
        return dialog
    }

    private fun release() {
        dialog = null
    }
}
