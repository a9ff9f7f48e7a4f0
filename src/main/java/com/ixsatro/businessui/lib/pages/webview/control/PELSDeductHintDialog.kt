/*
 * Shows one full-screen, non-cancellable hint dialog at a time and keeps it in showingDialog, so a
 * second show call is ignored while one is up. The dialog's title and text come from
 * PELSDeductHintStore. Its checkbox starts checked, and the confirm button dismisses the dialog
 * and passes the checkbox state to onConfirm.
 */
package com.ixsatro.businessui.lib.pages.webview.control

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.ixsatro.businessui.lib.R
import com.ixsatro.ui.widget.PETextView

/**
 * 抵扣失败统一提示浮层
 */
object PELSDeductHintDialog {

    /**
     * Kept so isShowing can answer. It is cleared by the dismiss listener, or when its owner
     * activity is no longer valid.
     */
    private var showingDialog: Dialog? = null

    fun isShowing(): Boolean {
        // A dialog whose activity died never ran its dismiss listener, so it is dropped here.
        val owner = showingDialog?.ownerActivity
        if (owner != null && !isActivityValid(owner)) {
            showingDialog = null
        }
        return showingDialog?.isShowing == true
    }

    fun show(activity: Activity, onConfirm: (skipThreeDays: Boolean) -> Unit) {
        if (!isActivityValid(activity)) {
            PELSLog.w("hintDialog show skip, activity invalid")
            return
        }
        if (isShowing()) {
            PELSLog.w("hintDialog already showing, ignore")
            return
        }
        val dialog = Dialog(activity, R.style.PELSDeductHintDialogStyle)
        dialog.setOwnerActivity(activity)
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so back cannot close the dialog; other keys
        // pass through.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        dialog.setContentView(R.layout.pe_dialog_ls_deduct_hint)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        bindViews(dialog, onConfirm)
        dialog.setOnDismissListener {
            // The identity check stops a late dismiss from an older dialog from clearing the
            // reference to a newer one.
            if (showingDialog === dialog) {
                showingDialog = null
            }
        }
        showingDialog = dialog
        PELSLog.i("hintDialog show")
        dialog.show()
    }

    private fun bindViews(dialog: Dialog, onConfirm: (Boolean) -> Unit) {
        val titleView = dialog.findViewById<PETextView>(R.id.ls_deduct_hint_title)
        titleView?.text = PELSDeductHintStore.getHintTitle(dialog.context)
        val contentView = dialog.findViewById<PETextView>(R.id.ls_deduct_hint_content)
        contentView?.text = PELSDeductHintStore.getHintContent(dialog.context)
        val checkBox = dialog.findViewById<CheckBox>(R.id.ls_deduct_hint_skip_cb)
        checkBox?.isChecked = true
        // Tapping anywhere on the row toggles the checkbox, not just the box itself.
        dialog.findViewById<View>(R.id.ls_deduct_hint_skip_row)?.setOnClickListener {
            if (checkBox != null) {
                checkBox.isChecked = !checkBox.isChecked
            }
        }
        dialog.findViewById<View>(R.id.ls_deduct_hint_know)?.setOnClickListener {
            // If the layout has no checkbox, skip is false.
            val skip = checkBox?.isChecked == true
            PELSLog.i("hintDialog confirm skipThreeDays=$skip")
            dialog.dismiss()
            onConfirm(skip)
        }
    }

    /**
     * A finishing activity counts as invalid. isDestroyed exists only from API 17, so older
     * versions rely on isFinishing alone.
     */
    fun isActivityValid(activity: Activity): Boolean {
        if (activity.isFinishing) {
            return false
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ||
            !activity.isDestroyed
    }
}
