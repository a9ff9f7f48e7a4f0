package com.ixsatro.ui.widget.dialog.control

/**
 * 弹窗构建器
 */
interface IPEAlertDialogBuilder {
    /**
     * Produces the dialog; nothing is displayed until show() is called on it.
     */
    fun build(): IPEAlertDialog
}
