package com.ixsatro.ui.widget.dialog.control

/**
 * 弹窗按钮、勾选框与自动关闭配置
 */
interface IPEAlertDialogInteractionConfig {
    /**
     * onClick may be null; dismissOnClick decides whether a tap also closes the dialog.
     */
    fun addButton(
        text: String,
        textColor: Int,
        onClick: (() -> Unit)?,
        dismissOnClick: Boolean
    ): IPEAlertDialogInteractionConfig

    fun setButtonLayout(layout: IPEAlertDialog.ButtonLayout): IPEAlertDialogInteractionConfig

    fun setCheckbox(text: String, onChanged: ((Boolean) -> Unit)?): IPEAlertDialogInteractionConfig

    fun setAutoDismissDelay(delayMillis: Long): IPEAlertDialogInteractionConfig
}
