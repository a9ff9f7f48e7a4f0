package com.ixsatro.ui.widget.dialog.control

/**
 * 弹窗文字内容配置
 */
interface IPEAlertDialogContentConfig {
    /**
     * Each setter returns the config so the calls can be chained.
     */
    fun setTitle(title: String): IPEAlertDialogContentConfig

    fun setContent(message: String): IPEAlertDialogContentConfig

    fun setLongContent(content: String): IPEAlertDialogContentConfig

    fun setExtraInfo(info: String): IPEAlertDialogContentConfig
}
