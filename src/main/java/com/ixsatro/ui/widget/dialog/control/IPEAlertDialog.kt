package com.ixsatro.ui.widget.dialog.control

/**
 * 通用弹窗：显示、关闭与基础行为配置
 */
interface IPEAlertDialog {

    fun show()

    fun dismiss()

    /**
     * Configuration calls return IPEAlertDialog so they can be chained before show().
     */
    fun cancelable(cancelable: Boolean): IPEAlertDialog

    fun cancelOnTouchOutside(cancel: Boolean): IPEAlertDialog

    fun setOnShowListener(listener: () -> Unit): IPEAlertDialog

    fun setOnDismissListener(listener: () -> Unit): IPEAlertDialog

    fun setOnCancelListener(listener: () -> Unit): IPEAlertDialog

    /**
     * The delay is in milliseconds.
     */
    fun setAutoDismiss(delayMillis: Long): IPEAlertDialog

    /**
     * 按钮排布方式
     */
    enum class ButtonLayout {
        VERTICAL, HORIZONTAL, SINGLE
    }

    /**
     * 标题样式
     */
    enum class TitleStyle {
        NORMAL, BOLD, LARGE
    }
}
